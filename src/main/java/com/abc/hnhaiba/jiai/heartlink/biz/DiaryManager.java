/*
 * Stateless helpers for a social feed and chat interface: badges, coin and price arithmetic,
 * durations and counts as text, message previews, activity and post-time labels, content
 * validation, account checks and image grid sizing. No field is shared, so each method works only
 * from its arguments plus, for the time-based ones, the system clock, default time zone and
 * locale. Out-of-range input is clamped or mapped to an empty string, zero or false rather than
 * thrown.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

public class DiaryManager {

    public static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Counts completed years, taking one off when this year's birthday has not yet arrived;
        // future birthdays give zero.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public static String buildBadgeLabel(int count) {
        // Zero or negative shows no badge, and anything above 99 is capped as "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private long getGiftCoinCost(int giftCount, int coinPerGift) {
        int safeCount = Math.max(giftCount, 0);
        // A negative count becomes 0 but a price below 1 becomes 1, so (3, 0) costs 3 coins; the
        // long product keeps large totals out of int range.
        int safePrice = Math.max(coinPerGift, 1);
        return (long) safeCount * safePrice;
    }

    private static String formatCallDuration(int duration) {
        // Negative durations show as zero; 3725 seconds splits into 1 h, 2 min, 5 s and gives
        // "1:02:05", while 65 seconds gives "01:05" with no hour part.
        int safe = Math.max(duration, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, secs);
    }

    protected String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Rounded to one decimal: 1500 gives "1.5k", 12345 gives "1.2w", and 9999 rounds up to
        // "10.0k".
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public static String buildShareLink(String baseUrl, String shareUserId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (shareUserId == null || shareUserId.isEmpty()) return baseUrl;
        // Adds "&from=" when baseUrl already has a query string and "?from=" otherwise.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + shareUserId;
    }

    private String formatCentToYuan(long cent) {
        String yuan = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    private String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Type 0 and any unlisted type give an empty preview.
            case 0:
            default: return "";
        }
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength)
            return nickname.substring(0, maxLength) + "...";
        return nickname;
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static String formatLastActiveTime(long lastActive) {
        // Minutes are truncated, so under ten minutes, including a future time, reads "Online", 90
        // minutes gives "Active 1 h ago", and a full day or more gives "Offline".
        long diffMin = (System.currentTimeMillis() - lastActive) / (60 * 1000);
        if (diffMin < 10) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Whitespace-only content counts as empty and passes only when imageCount is positive. The
        // 140 limit applies to the trimmed length.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // A user is official either by the prefix or by the exact ID "8888".
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    public String getMemberExpireText(long expireTime) {
        // A non-positive time means no membership and yields an empty string.
        if (expireTime <= 0) return "";
        return "Valid until " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireTime));
    }

    private static String getPostTimeText(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.setTimeInMillis(timestamp);

        // The checks run in order: a different calendar year shows the full date, the same day of
        // year shows only the time, the previous day of the same year shows "yesterday", and
        // anything else shows month and day, so December 31 seen on January 1 shows the full date.
        if (now.get(java.util.Calendar.YEAR) != date.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(date.getTime());
        }
        if (now.get(java.util.Calendar.DAY_OF_YEAR) == date.get(java.util.Calendar.DAY_OF_YEAR)) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(date.getTime());
        }
        if (now.get(java.util.Calendar.DAY_OF_YEAR) - date.get(java.util.Calendar.DAY_OF_YEAR) == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(date.getTime());
    }

    protected int calculateDiscountPrice(int originalPrice, int discount) {
        // discount is a percentage clamped to 0 to 100 and the result is truncated: 199 at 85
        // gives 16915 / 100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    private int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 92, 216, 520, 1314};
        int level = 0;
        // Same threshold stepping as the other level helpers: 92 reaches level 2 and 91 stays at
        // 1.
        for (int t : thresholds) { if (score >= t) level++; else break; }
        return level;
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation is a system one by its prefix or by the exact ID "10000".
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    private static int calculateGridColumns(int imageCount) {
        // One image or fewer gets one column, two or four get two, and any other count such as 3
        // or 5 gets three; getImageGridSpan below uses the same mapping.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
