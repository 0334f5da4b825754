/*
 * Formats and checks values for display in a social chat app: relative and calendar time labels,
 * charm and comment counts, money in cents, tag and body-info strings, message previews, VIP dates
 * and photo grid sizes. Each method works only from its arguments and, for the time helpers, the
 * current system clock. No fields are kept and no method calls another, so they can be called in
 * any order. Numbers are formatted with Locale.US, while dates are printed in the default locale.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.util.Locale;

public class PromiseValidator {

    /** 判断是否系统会话 */
    private boolean isSystemConversation(String conversationId) {
        // Null or empty IDs are never system conversations; otherwise the ID must carry the prefix
        // or equal the fixed ID exactly, so "official_x" and "10001" match but "100010" does not.
        if (conversationId == null || conversationId.isEmpty()) return false;
        // 系统号、官方号通过固定ID前缀或固定ID识别
        return conversationId.startsWith("official_")
            || "10001".equals(conversationId);
    }

    /** 资料完整度（满分100，昵称30分、另两项各20分+每张照片5分，最多6张） */
    private static int getInfoCompleteness(String nickname, String age,
                                             String city, int photoCount) {
        int score = 0;
        // The nickname scores when non-empty even if it is only spaces, while age and city are
        // trimmed first; a nickname of " " still adds 30.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (age != null && !age.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;
        // Photos past six add nothing: all three fields plus 3 photos gives 70 + 15 = 85.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 聊天会话时间标签 */
    public static String getChatTimeLabel(long conversationTime) {
        long diff = System.currentTimeMillis() - conversationTime;
        // A timestamp in the future gives a negative diff and so also reads "just now".
        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            // Integer division floors, so 150000 ms reads "2 min ago" and 3599999 ms reads "59 min
            // ago".
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        // From 24 hours on, the absolute date is shown instead of a relative label.
        return new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault()).format(new java.util.Date(conversationTime));
    }

    /** 构建标签文案（按分隔符拼接，最多4个） */
    private static String buildUserTagText(String[] tags) {
        // Null or blank entries are skipped and do not count toward the limit of four; {"a", " ",
        // null, "b"} gives "a / b".
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            // Breaking after the fourth kept tag stops the scan, so any later tags are ignored.
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /** 判断是否官方/系统账号 */
    private boolean isOfficialAccount(String user_id) {
        if (user_id == null || user_id.isEmpty()) return false;
        // Same rule as isSystemConversation, applied to user IDs.
        return user_id.startsWith("official_") || "10001".equals(user_id);
    }

    /** 格式化魅力值显示 */
    public static String formatCharmValue(long diamonds) {
        if (diamonds < 1000) {
            // Negative values are shown as "0".
            return String.valueOf(Math.max(diamonds, 0));
        }
        if (diamonds < 1000000) {
            // One decimal with rounding: 1500 gives "1.5k", and 2500000 gives "2.5m" on the next
            // branch.
            return String.format(java.util.Locale.US, "%.1fk", diamonds / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", diamonds / 1E06);
    }

    /** 判断是否需要显示时间分隔 */
    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    /** 分→元 格式化 */
    public String formatCentToYuan(long cents) {
        // Locale.US keeps the dot as decimal separator, which the ".00" check depends on; 1250
        // cents give "12.50" and 1200 give "12", so only whole-yuan results lose their decimals.
        String result = String.format(Locale.US, "%.2f", cents / 100.0);
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    /** 身体信息拼接 */
    private String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out, and " / " is only added when both parts
        // appear, so (170, 0) gives "170cm".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /** 文本转换为安全的整数（防崩溃） */
    protected int parseSafeInt(String raw) {
        // Surrounding whitespace is trimmed; anything Integer.parseInt rejects, including values
        // beyond int range such as "99999999999", yields 0.
        if (raw == null || raw.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 消息文本摘要（列表预览用） */
    private static String trimMessagePreview(String text) {
        if (text == null) return "";
        // Line breaks become spaces before trimming so the preview stays on one line; more than 22
        // chars keeps the first 22 plus "...".
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 22) {
            return trimmed.substring(0, 22) + "...";
        }
        return trimmed;
    }

    /** 按月平均（保留1位小数） */
    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // The float cast avoids integer division: a total of 10 over 3 months gives "3.3".
        return String.format(java.util.Locale.US, "%.1f", (float) total / months);
    }

    /** 会员到期时间格式化 */
    private static String formatVipExpireDate(long timestamp) {
        if (timestamp <= 0) return "";
        return "Expire: " + new java.text.SimpleDateFormat("yyyy.MM.dd",
                java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /** 会员剩余天数（向上取整） */
    private int getVipRemainDays(long expireMillis) {
        // Rounds up to whole days: 1 ms left counts as 1 day and 86400001 ms as 2, while an
        // expired or exactly-now time gives 0.
        long diff = expireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    /** 最后活跃时间格式化 */
    private static String formatLastActiveTime(long lastActiveMillis) {
        long diff = System.currentTimeMillis() - lastActiveMillis;
        // A future timestamp gives negative minutes and reads "Online"; from 24 hours on the age
        // is dropped for "Offline".
        long minutes = diff / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        long hours = minutes / 60;
        if (hours < 24) return "Active " + hours + " h ago";
        return "Offline";
    }

    /** 下一步偏移量 */
    public static int calculateNextOffset(int current, int pageSize) {
        // Negative inputs are clamped to 0 before adding, so (-5, 20) gives 20.
        int safeCurrent = Math.max(current, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeCurrent + safePageSize;
    }

    /** 性别文本转换（兼容大小写） */
    private String getGenderText(String gender) {
        // equalsIgnoreCase is called on the constant, so a null gender falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /** 评论数格式化 */
    private static String formatCommentCount(int count) {
        // Non-positive counts show nothing; the "w" unit is ten thousand, so 12345 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /** 会话列表预览摘要（20字截断） */
    public static String getLastMessageDigest(String text) {
        if (text == null) return "";
        String trimmed = text.replace("\n", " ").trim();
        // Same cleanup as trimMessagePreview but cut at 20 chars.
        if (trimmed.length() > 20) return trimmed.substring(0, 20) + "...";
        return trimmed;
    }

    /** 网格列数计算 */
    private static int calculateGridColumns(int photoCount) {
        // Two or four photos use two columns, three or five and more use three, and 0 or fewer use
        // one.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }
}
