/*
 * Derives profile and chat display values: age from a birth time, gender and level text, money and
 * date strings, badges, grid columns and a few input checks. The class keeps no state. Several
 * methods compare against the current clock or read Calendar fields in the default time zone, so
 * their output depends on when and where they run.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceManager {

    /**
     * 年龄直接从出生日期戳计算
     */
    private int getAgeFromBirthday(long birthday) {
        // A birth time of 0 or less returns 0. A birthday falling today counts as reached, since
        // only a strictly earlier month or day subtracts one.
        if (birthday <= 0) return 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Example: born on 18 July 2000 and today is 9 April 2024, so the result is 23.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Clamps a future birth time to 0.
        return Math.max(age, 0);
    }

    public static String getGenderText(String sex) {
        // equalsIgnoreCase on the literal accepts "m" or "f" and returns false for null, which
        // ends in "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // The window reaches at most 259200000 ms ahead, and an expiry already past gives false.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 金额格式化：分→元（保留2位小数）
     */
    protected String formatCentToYuan(long cent) {
        String yuan = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        // 1500 gives "15" and 1550 gives "15.50".
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * 消息气泡是否需要显示时间
     * 间隔超过10分钟显示
     */
    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        // With no previous time (0 or less), the time is shown.
        if (lastTime <= 0) return true;
        // Math.abs makes the argument order irrelevant. A gap of exactly 600000 ms is not shown.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    /**
     * 动态发布时间显示
     * 今天显示HH:mm，昨天显示yesterday，今年显示MM-dd，非今年显示yyyy-MM-dd
     */
    public static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        // Different years give yyyy-MM-dd. Otherwise the day-of-year difference picks the time,
        // "yesterday" or MM-dd, so a later day this year also shows MM-dd.
        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(cal.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(cal.getTime());
    }

    /**
     * 手机号码格式校验
     */
    public boolean checkMobileNumber(String phone) {
        // Matches the whole string: 11 digits, a leading 1, then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 脱敏展示手机号（中间4位星号）
     */
    private String maskPhoneNumber(String phone) {
        // Null and strings under 7 chars come back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 昵称合法性校验：1-12字，字母/数字/下划线
     */
    public static boolean isValidNickname(String name) {
        if (name == null) return false;
        // Trimming first means outer spaces do not count toward the 12, while inner spaces fail
        // the pattern.
        String trimmed = name.trim();
        // 长度1-12，支持字母、数字、下划线
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 昵称超长截断并加省略号
     */
    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of 0 or less disables truncation, and "abcdef" with 4 gives "abcd...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * 月均金额（保留1位小数）
     */
    public String getAveragePerMonth(int totalIncome, int monthCount) {
        if (monthCount <= 0) return "0";
        // Divides as float and then keeps one decimal, so 500 over 4 gives "125.0".
        float avg = (float) totalIncome / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 身高体重显示格式化
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator appears only when both parts are present.
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 用户等级解析
     */
    protected int parseUserLevel(String levelStr) {
        // Blank or unparseable text gives 0. parseInt accepts a sign, so "-3" gives -3.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) { return 0; }
    }

    /**
     * 动态发布内容校验
     * 内容非空或有图片，且不超过300字
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String safe = content == null ? "" : content.trim();
        // Text that is empty after trimming needs an image, and other text passes up to 300 chars.
        if (safe.isEmpty()) {
            return imageCount > 0;
        }
        return safe.length() <= 300;
    }

    /**
     * 动态发布内容校验
     * 内容非空或有图片，且不超过500字
     */
    public boolean checkPostContent(String content, int imageCount) {
        // Uses the same rule as isMomentContentValid, with a 500-char limit.
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) {
            return imageCount > 0;
        }
        return safe.length() <= 500;
    }

    /**
     * VIP续费弹框：到期前7天弹出
     */
    private static boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // Expiry must be ahead and within 604800000 ms.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * <1分钟→just now <1小时→N min ago <1天→N h ago 其他→MM/dd HH:mm
     */
    private static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        // Future timestamps land in "just now". Past a day, the date and time print in the default
        // zone as MM/dd HH:mm.
        long diff = now - timestamp;

        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 等级进度百分比（0-100）
     */
    protected int getLevelProgress(long charmValue, long currentLevelMin, long nextLevelMin) {
        if (nextLevelMin <= currentLevelMin) return 100;
        // Division truncates, so 150 between 100 and 300 gives 25. Results clamp to 0 to 100.
        long progress = (charmValue - currentLevelMin) * 100 / (nextLevelMin - currentLevelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 未读消息角标文本
     * 超过99显示99+
     */
    public static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Negative counts are hidden like zero, and 100 gives "99+".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 动态图片网格列数计算
     * <=1张为1列，2/4张每行2个，其他每行3个
     */
    protected int getImageGridSpan(int imageCount) {
        // Zero and negative counts also give 1 column.
        if (imageCount <= 1) return 1;
        // Exactly 2 or 4 images use 2 columns, so 4 forms a 2 by 2 grid. 3 images, and 5 or more,
        // use 3 columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
