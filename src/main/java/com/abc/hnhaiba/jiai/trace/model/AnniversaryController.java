/*
 * Stateless display and validation helpers: verification-code and nickname checks, gift and
 * discount arithmetic, relative time labels, count and distance abbreviations, tag joining and
 * hashtag extraction. The class has no fields, so each method works only from its arguments plus,
 * for the time helpers, the current clock and the default locale and time zone. No call order
 * matters, and instance methods behave the same on any instance.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 纪念相关控制器，整合校验、金额、时间格式化等逻辑
 */
public class AnniversaryController {

    // 校验短信验证码（必须为4位数字）
    public static boolean isValidVerifyCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII decimal digits. The length test above
            // guarantees exactly four iterations.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    // 计算发帖时间文案用于展示
    private static String getPostTimeText(long postTimeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postTimeMillis);

        // The year is compared before the day of year because DAY_OF_YEAR alone would match the
        // same date in different years. A post from another year always gets the full yyyy-MM-dd
        // date.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            // 跨年展示完整日期
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // Within the same year, today at day 100 and a post at day 98 give dayDiff 2, which falls
        // to the MM-dd branch. Day 99 gives 1 and returns "yesterday".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 同一天展示时分
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    // 根据数量与单价计算礼物总额
    public long calculateGiftTotal(int count, int priceOfCoin) {
        // Negative counts become 0 and prices below 1 become 1. The cast to long before
        // multiplying keeps the product in 64 bits. Count 3 at price 520 gives 1560, count 3 at
        // price 0 gives 3, and count -2 gives 0.
        return (long) Math.max(count, 0) * Math.max(priceOfCoin, 1);
    }

    // 判断消息是否在可撤回时间窗口内
    private boolean canRecallMessage(long createTimeMillis) {
        if (createTimeMillis <= 0) return false;
        // The window is 2*60*1000 = 120000 ms and is inclusive, so exactly two minutes elapsed
        // still allows recall.
        return System.currentTimeMillis() - createTimeMillis <= 2 * 60 * 1000L;
    }

    // 安全解析整数，失败返回0
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            // Trimming before parsing turns " 42 " into 42. Text outside the int range also throws
            // NumberFormatException and falls back to 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    // 根据 VIP 等级构建标识文本
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels 3 and above append the number, so 3 gives "SVIP3". Levels 1 and 2 have fixed
        // names.
        return "SVIP" + vipLevel;
    }

    // 拼接用户标签文本，限制最大5个
    protected String buildUserTagText(String[] labels) {
        if (labels == null || labels.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String label : labels) {
            // Null and blank labels are skipped without counting, so the cap of five applies only
            // to labels actually added.
            if (label == null || label.trim().isEmpty()) continue;
            if (added > 0) builder.append(" / ");
            builder.append(label.trim());
            added++;
            // The check after incrementing stops at five labels. For example, {"a", " ", "b"}
            // gives "a / b".
            if (added >= 5) break;
        }
        return builder.toString();
    }

    // 折扣后价格，入参为分，discountPercent为百分比（如90表示九折）
    public static int calculateDiscountPrice(int originalPriceInCent, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The discount is clamped to 0..100 and integer division truncates: 999 cents at 90 gives
        // 89910 / 100 = 899.
        return originalPriceInCent * safeDiscount / 100;
    }

    // 聊天时间文案格式化
    private static String formatMessageTime(long messageTimeMillis) {
        // The thresholds are one minute, one hour and one day in ms. A diff of 150000 gives 150000
        // / 60000 = "2 min ago", and 7200000 gives "2 h ago". Anything a day or older shows the
        // full date.
        long diff = System.currentTimeMillis() - messageTimeMillis;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTimeMillis));
    }

    // 消息预览文本，换行替换并限制最多15字
    private String trimMessagePreview(String rawContent) {
        if (rawContent == null) return "";
        // Newlines are replaced before trimming, so trailing newlines vanish too. The 15-char cut
        // counts UTF-16 units, so a 20-char text becomes its first 15 chars plus "...".
        String preview = rawContent.replace("\n", " ").trim();
        if (preview.length() > 15) {
            return preview.substring(0, 15) + "...";
        }
        return preview;
    }

    // 未读数量展示文案
    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // 1000 and above show "999+", while 999 itself still shows the number.
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    // 月均值（保留一位小数）
    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division with Locale.US keeps a dot as the separator. A total of 10 over 3 months
        // gives 3.333…, formatted as "3.3".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    // 粉丝数简写展示
    protected String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives 1.5, shown as "1.5k", and 25000 gives 2.5, shown as "2.5w". Rounding follows
        // %.1f.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 计算会员剩余天数
    public int getVipRemainDays(long expireTimeMillis) {
        long diff = expireTimeMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up. So 1 ms left counts as 1 day, and
        // exactly 48 h counts as 2.
        return (int) ((diff + 24 * 3600000L - 1) / (24 * 3600000L));
    }

    // 格式化时间用于聊天展示
    private String getChatTimeLabel(long messageTime) {
        // Uses the same minute, hour and day thresholds as formatMessageTime, but anything a day
        // or older shows MM-dd HH:mm without the year.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
        }
    }

    // 格式化距离文案（米或千米）
    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            // Below 1000 the cast truncates, so 999.9 shows "999m". From 1000 up, 1234 shows
            // "1.2km".
            return (int) distanceMeters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceMeters / 1000f);
        }
    }

    // 会员到期文案格式化
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // A non-positive expiry returns an empty string instead of formatting a date near the
        // epoch.
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // 昵称合法性校验（英文、数字、下划线），长度1-12
    public static boolean isValidNickname(String text) {
        if (text == null) {
            return false;
        }
        String name = text.trim();
        // Length is checked on the trimmed text, so " ab " passes as "ab". The regex needs one or
        // more ASCII letters, digits or underscores and rejects any other char.
        return name.length() >= 1 && name.length() <= 12 && name.matches("[A-Za-z0-9_]+");
    }

    // 会话时间展示
    private static String formatConversationTime(long timestamp) {
        // Follows the same rules as getChatTimeLabel, including the MM-dd HH:mm fallback after a
        // day.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    // 提取文本中的话题标签
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The capture group drops the '#' and stops at the first char outside [A-Za-z0-9_]. "#fun
        // #day1!" yields {"fun", "day1"}, and a lone '#' yields nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        // Tags keep their order of appearance, and duplicates are retained.
        return tags.toArray(new String[0]);
    }
}
