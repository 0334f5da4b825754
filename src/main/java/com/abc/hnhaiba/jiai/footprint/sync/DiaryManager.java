/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, or check user
 * input, for footprint screens. The class has no fields, so the methods share no state and can be
 * called in any order. Each method reads only its arguments, except getPostTimeText, which also
 * reads the current clock and the default time zone and locale. Numeric formatting uses Locale.US
 * so that decimal points stay dots.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 足迹相关的展示文案与输入校验工具
 */
public class DiaryManager {

    /**
     * Level 1 gives "VIP", level 2 gives "SVIP", and higher levels append the number, so 3 gives
     * "SVIP3". Zero and negative levels give no badge. getVipLevelName in this class applies the
     * same mapping.
     */
    public String resolveVipBadge(int userLevel) {
        if (userLevel <= 0) {
            return "";
        } else if (userLevel == 1) {
            return "VIP";
        } else if (userLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + userLevel;
        }
    }

    private boolean checkSmsCode(String code) {
        // Exactly four characters are required; null fails here before the loop runs.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is forced into 0 to 100, so 150 acts as 100 (full price) and -10 acts as 0.
        int clamped = Math.max(0, Math.min(100, discountPercent));
        // Integer division truncates: a price of 999 at 85 gives 84915 / 100 = 849.
        return originalPrice * clamped / 100;
    }

    /**
     * 解析用户等级文本，为空或非法时返回 0
     *
     * @param levelStr 等级文本
     * @return 等级数值
     */
    public static int parseUserLevel(String levelStr) {
        // Null and blank text both map to level 0 without trying to parse.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            // Surrounding spaces are trimmed first, so "  3 " gives 3. A negative text such as
            // "-2" passes through as -2.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            // Letters, decimals and values beyond the int range all land here and give 0.
            return 0;
        }
    }

    /**
     * 将未读消息数转成角标文案
     *
     * @param count 未读消息数
     * @return "" / "3" / "99+"
     */
    private static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // 100 and above collapse to "99+", which keeps the badge at no more than three characters.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 昵称超过最大长度时截断并追加省略号
     *
     * @param name 原始昵称
     * @param maxLength 最大显示长度
     * @return 安全显示文本
     */
    private static String limitNicknameLength(String name, int maxLength) {
        if (name == null) {
            return "";
        }
        // A maxLength of zero or less turns truncation off and returns the name unchanged.
        if (maxLength <= 0 || name.length() <= maxLength) {
            return name;
        }
        // The result can be up to maxLength + 3 characters long because of the appended ellipsis.
        return name.substring(0, maxLength) + "...";
    }

    /**
     * 按月、日推算星座
     * cutoffDays 为每月进入下一星座的日期
     *
     * @param month 月份 1-12
     * @param day 日
     * @return 星座英文名，月份非法时返回空字符串
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's cutoff keeps the sign at month - 1; otherwise the index moves
        // to the next sign. For example, January 19 gives index 0, Capricorn, and January 20 gives
        // index 1, Aquarius.
        int index = day < cutoffDays[month - 1] ? month - 1 : month;
        // The modulo wraps the late-December case: December 22 gives index 12, and 12 % 12 is 0,
        // which is Capricorn again.
        return signs[index % 12];
    }

    /**
     * 格式化分单位金额为元文案
     */
    protected String formatCentToYuan(long cents) {
        // For example, 12345 cents becomes "123.45" and 1250 cents becomes "12.50".
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        if (text.endsWith(".00")) {
            // Only whole amounts lose their decimals: 1200 cents gives "12.00", then "12".
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 将身高体重拼成说明文字
     *
     * @param height 身高
     * @param weight 体重
     * @return 例如 "170cm, 65kg"
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written, so weight alone gives "65kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 格式化访客数
     *
     * @param count 访客数
     * @return "" / "99" / "1.2k" / "3.6w"
     */
    public static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // One decimal after dividing by 1000, so 1240 gives "1.2k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // Counts of 10000 and above are divided by 10000 and tagged "w", so 36000 gives "3.6w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 拼接资料标签，跳过空标签，最多取 5 个
     *
     * @param tags 标签数组
     * @return 以 " / " 分隔的标签文本
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting toward the limit of five.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            // Only tags that were actually appended count, so the loop ends after the fifth
            // non-blank tag.
            if (++count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 在邀请链接后追加邀请码参数
     *
     * @param inviteLink 邀请链接
     * @param inviteCode 邀请码
     * @return 拼接后的链接
     */
    public static String appendInviteCode(String inviteLink, String inviteCode) {
        if (inviteLink == null || inviteLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteLink;
        // An existing query string gets "&" and no query gets "?". For example, "page?x=1" with
        // code AB gives "page?x=1&inviteCode=AB".
        return inviteLink + (inviteLink.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * 判断是否为官方或系统会话
     *
     * @param conversationId 会话 id
     * @return true 表示系统会话
     */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation matches either by its prefix or by an exact id.
        return conversationId.startsWith("official_") || "10000".equals(conversationId);
    }

    /**
     * 计算足迹列表网格列数
     * 单图撑满，2 张或 4 张两列，其余三列
     *
     * @param imageCount 图片数量
     * @return 网格列数
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Three images, and five or more, fall through to three columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 判断语音时长是否有效
     * 太短或太长都不允许发送
     *
     * @param durationMs 语音时长
     * @return true 表示允许发送
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, so exactly 2000 ms and exactly 30000 ms are accepted.
        return durationMs >= 2_000L && durationMs <= 30_000L;
    }

    /**
     * 判断余额是否足够赠送礼物
     *
     * @param diamondBalance 余额
     * @param giftPrice 礼物单价
     * @param giftCount 数量
     * @return true 表示余额足够
     */
    public boolean canAffordGift(long diamondBalance, int giftPrice, int giftCount) {
        // Casting giftCount to long makes the multiplication run in long, so the total cannot
        // overflow int even for large prices and counts.
        long total = giftPrice * (long) giftCount;
        return diamondBalance >= total;
    }

    /**
     * 解析礼物数量，为空或非法时默认 1
     *
     * @param countStr 数量文本
     * @return 礼物数量
     */
    private static int parseGiftCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) return 1;
        try {
            // A parsed "0" or a negative number is returned as is; only null, blank and
            // non-numeric text fall back to 1.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 将 VIP 等级转成足迹页使用的 VIP 标签名称
     *
     * @param level 0=普通用户，1=VIP，2=SVIP，更高等级带数字后缀
     * @return "" / "VIP" / "SVIP" / "SVIP3"
     */
    public static String getVipLevelName(int level) {
        if (level <= 0) return "";

        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * 将时间戳转成足迹列表底部的日期文案
     * 今天显示 时:分，昨天显示 yesterday，今年其余日期显示 月-日，跨年显示 年-月-日
     *
     * @param timeMs 时间戳
     * @return "14:30" / "yesterday" / "03-15" / "2023-03-15"
     */
    public String getPostTimeText(long timeMs) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMs);

        // The year is checked first because day-of-year values can only be compared within the
        // same year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // A timestamp later today gives 0 and shows the time. A future date in the same year gives
        // a negative difference and falls through to the month-day format.
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 将通知内容压成单行，超过 21 个字符时截断
     */
    private String buildNotificationContent(String content) {
        if (content == null) return "";
        // Only "\n" is replaced before trimming; other line-break characters stay in the text.
        String text = content.replace("\n", " ").trim();
        // Text longer than 21 characters is cut to its first 21 characters plus "...", for a total
        // of 24.
        return text.length() > 21 ? text.substring(0, 21) + "..." : text;
    }

}
