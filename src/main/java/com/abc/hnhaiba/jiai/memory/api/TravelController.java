/*
 * Helpers that turn raw user, chat, VIP and media values into display strings, yes/no checks or
 * adjusted URLs. The class has no fields, and none of its methods calls another, so each one can
 * be used or changed on its own, in any order. The time-based methods read
 * System.currentTimeMillis() and the default Calendar on every call, so their results change with
 * the clock and the device time zone. Null, empty or out-of-range input maps to a fixed fallback
 * (0, "", false or the input itself) instead of throwing.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController
{

    // 安全数字解析：字符串转整数，空值或异常返回0
    public static int parseSafeInt(String text)
    {
        if (text == null || text.trim().isEmpty()) return 0;
        try
        {
            // trim() lets " 42 " parse as 42. Text beyond the int range also throws
            // NumberFormatException, so it returns 0 as well.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e)
        {
            return 0;
        }
    }

    // 金额格式化：分 → 元（示例 100 → "1"，150 → "1.50"）
    protected String formatCentToYuan(long cent)
    {
        // The division is done in double and printed with two decimals in Locale.US, so the
        // separator is always a dot. 150 gives "1.50", and 100 gives "1.00", which the next line
        // shortens to "1".
        String result = String.format(Locale.US, "%.2f", cent / 100.0);
        if (result.endsWith(".00")) return result.substring(0, result.length() - 3);
        return result;
    }

    // 邀请好友链接拼接
    private static String appendInviteCode(String baseUrl, String inviteCode)
    {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The connector depends on whether a query string already exists: "a.com/p" becomes
        // "a.com/p?from=X", and "a.com/p?x=1" becomes "a.com/p?x=1&from=X". The code is appended
        // as given, without encoding.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "from=" + inviteCode;
    }

    // 校验手机号格式：1开头、第二位3-9、共11位数字
    private boolean checkMobileNumber(String phone)
    {
        // matches() must cover the whole string, so "13812345678" passes while a 12-digit or
        // space-padded value fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 图片OSS URL 追加宽度缩放参数
    public String appendImageResizeParam(String originUrl, int width)
    {
        // When the URL or width is unusable, originUrl comes back unchanged, which may be null or
        // empty rather than "".
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        String connector = originUrl.contains("?") ? "&" : "?";
        return originUrl + connector + "x-oss-process=image/resize,w_" + width;
    }

    // 年龄计算：当前年份 - 出生年份，今年生日未到则减1岁
    private int calculateAge(long birthday)
    {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Only the year fields are subtracted here; the month/day check below corrects for a
        // birthday not yet reached. For someone born in June, asked in May thirty calendar years
        // later, the result is 30 - 1 = 29.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year comes off while today's month and day are before the birth month and day. A
        // non-positive birthday gives 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        // The clamp covers a birth in the current year whose birthday is still ahead, and future
        // times, both of which would otherwise give -1 or less.
        return Math.max(age, 0);
    }

    // 点赞数展示格式化：>=10000显示`1.0w`，>=1000显示`1.0k`，<=0显示`0`
    protected String formatLikeCount(int count)
    {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k". %.1f rounds rather than truncates, so 9999 gives "10.0k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // The count is shown in units of 10,000: 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 聊天会话时间展示：<1分钟 just now，<1小时 xx min ago，<1天 xx h ago，更早显示日期
    protected String getChatTimeLabel(long timestamp)
    {
        // A future timestamp makes diff negative, which falls into the first branch and shows
        // "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        // Integer division floors: 150,000 ms gives "2 min ago", and 5,400,000 ms gives "1 h ago".
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        // Anything a day or older shows its calendar date in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    // VIP剩余时间在24小时以内时需显示弹窗
    protected boolean needShowVipDialog(long vipExpireMs)
    {
        long remain = vipExpireMs - System.currentTimeMillis();
        // The window is (0, 86,400,000] ms, so exactly 24 hours left still counts, while an
        // expired VIP gives false. The 24L keeps the product in long arithmetic.
        return remain > 0 && remain <= 24L * 60 * 60 * 1000;
    }

    // VIP剩余天数计算，不足一天按一天计
    protected int getVipRemainDays(long vipExpireMs)
    {
        long remain = vipExpireMs - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up: 1 ms left gives 1 day, 25 hours
        // gives 2, and exactly 48 hours gives 2.
        return (int) ((remain + (24 * 60 * 60 * 1000 - 1)) / (24 * 60 * 60 * 1000));
    }

    // 验证码格式校验：6位纯数字
    protected boolean checkSmsCode(String code)
    {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++)
        {
            // Character.isDigit also accepts non-ASCII decimal digits, such as full-width ones.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 会话标识生成：两个用户ID排序后用`-`拼接
    protected String buildConversationKey(String userIdA, String userIdB)
    {
        if (userIdA == null || userIdB == null) return "";
        // Ordering by compareTo makes the key independent of argument order: ("u9","u1") and
        // ("u1","u9") both give "u1-u9". The comparison is lexicographic, so "10" sorts before
        // "9".
        return userIdA.compareTo(userIdB) < 0 ? userIdA + "-" + userIdB : userIdB + "-" + userIdA;
    }

    // 礼物余额足够判断：当前余额 >= 礼物价格 * 数量
    protected boolean canAffordGift(long balance, int unitPrice, int count)
    {
        // unitPrice is cast to long before the multiply, so a large price × count such as 100,000
        // × 50,000 does not overflow int.
        return balance >= (long) unitPrice * count;
    }

    // 用户信息完善度百分比：昵称30% + 头像20% + 简介20% + 每个标签5%(最多6个)，封顶100
    public static int getInfoCompleteness(String nickname, String avatar, String bio, int tagCount)
    {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        // The nickname is not trimmed, so spaces alone still score, unlike avatar and bio. The
        // most reachable with non-negative tags is 30 + 2 × 20 + 6 × 5 = 100.
        if (avatar != null && !avatar.trim().isEmpty()) percent += 20;
        if (bio != null && !bio.trim().isEmpty()) percent += 20;
        percent += Math.min(tagCount, 6) * 5;
        return Math.min(percent, 100);
    }

    // 语音时长格式化：超过1小时显示 H:mm:ss，否则 mm:ss，负数按0处理
    public static String formatVoiceDuration(int seconds)
    {
        // Negative input is treated as 0 seconds, which gives "00:00".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        // 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05". Hours are not padded; minutes
        // and seconds are.
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        // Under an hour, 65 gives "01:05".
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    // 昵称超过最大长度时截断并追加省略号
    private static String ellipsizeNickname(String nickname, int maxLength)
    {
        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off. Otherwise the result is maxLength UTF-16
        // units plus "...", e.g. ("abcdef", 4) gives "abcd...".
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "...";
        return nickname;
    }

    // 图片URL追加缩略图宽度参数
    private static String buildThumbnailUrl(String originUrl, int width)
    {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        String connector = originUrl.contains("?") ? "&" : "?";
        // This uses the same query-connector rule as appendImageResizeParam, but adds a thumb
        // parameter.
        return originUrl + connector + "thumb=" + width;
    }

    // 动态内容校验：无文字时需有图片，有文字时不超过300字符
    private static boolean isMomentContentValid(String content, int imageCount)
    {
        String text = content == null ? "" : content.trim();
        // Text of only whitespace counts as no text, so it is valid only with at least one image.
        if (text.isEmpty()) return imageCount > 0;
        // The 300 limit is checked on the trimmed text, counted in UTF-16 units.
        return text.length() <= 300;
    }

    // 身高体重文案：如 "170cm, 60kg"
    private static String buildBodyInfo(int height, int weight)
    {
        StringBuilder sb = new StringBuilder();
        if (height > 0)
        {
            sb.append(height).append("cm");
        }
        if (weight > 0)
        {
            // The separator is added only after a height, so (0, 60) gives "60kg" and (170, 60)
            // gives "170cm, 60kg". When both are non-positive the result is "".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // 提取内容中的 #话题 标签（字母、数字、下划线）
    private static String[] parseHashTags(String content)
    {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on every call. Only ASCII letters, digits and underscore form a
        // tag, so "#trip_1 ##go" yields ["trip_1", "go"], and a non-ASCII letter ends a tag.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find())
        {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
