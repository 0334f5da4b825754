/*
 * Stateless display and validation helpers for user, message and sharing screens. Each method
 * works from its arguments alone, and several compare a stored millisecond timestamp against
 * System.currentTimeMillis, so results change as time passes and a caller must recompute them
 * rather than cache them. Several rules resemble those in sibling classes but with different
 * thresholds or empty-value results.
 */
package com.abc.hnhaiba.jiai.diary.cache;

public class DiaryController {

    public static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds any partial remaining day up to a whole day, and gives 0 once expired.
        return (int) ((diff + (24 * 60 * 60 * 1000 - 1)) / (24 * 60 * 60 * 1000));
    }

    public String formatPriceText(long coin) {
        String price = String.format(java.util.Locale.US, "%.2f", coin / 100.0);
        // The coin value is treated as hundredths: 1234 gives "12.34", 1250 stays "12.50", and
        // 1200 drops ".00" to give "12".
        if (price.endsWith(".00")) price = price.substring(0, price.length() - 3);
        return price;
    }

    private int parseUserLevel(String levelText) {
        // Null, blank or non-numeric text all fall back to level 1.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try { return Integer.parseInt(levelText.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    public static long calculateGiftTotal(int giftCount, int giftPrice) {
        // A negative count becomes 0 and a price below 1 becomes 1; the long cast keeps the
        // product from wrapping.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    protected String maskPhoneNumber(String phone) {
        // Values under 7 characters, including null, are returned unchanged; "13812345678" becomes
        // "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "...";
        return nickname;
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Whole minutes, truncated; a timestamp in the future gives a negative value and so shows
        // "Online".
        long minutes = diff / 60000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // E.g. 125 minutes gives "Active 2 h ago"; from 1440 minutes on the result is "Offline".
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        // The daily cap of 5 is checked first, so no elapsed time helps once it is reached.
        if (todayCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Older than a day, the absolute time is shown in the device's default locale.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return ((int) meters) + "m";
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }

    private static boolean checkMobileNumber(String phone) {
        // Accepts exactly 11 digits starting with 1 followed by a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 999 collapse to "999+"; zero or less gives an empty label.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    protected boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // The absolute difference makes argument order irrelevant; exactly 5 minutes apart does
        // not show a time.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    public String formatFansCount(int fansCount) {
        // Unlike similar count formatters elsewhere, zero or less gives an empty string rather
        // than "0".
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(java.util.Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", fansCount / 10000f);
    }

    private static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Uses "&" when the URL already has a query string, so "a?x=1" with "Q" gives
        // "a?x=1&from=Q".
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    protected boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        // Recall is allowed up to and including 2 minutes after sending; a non-positive time is
        // refused.
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000;
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String safe = nickname.trim();
        // Length is checked on the trimmed text: 2 to 12 ASCII letters, digits or underscores.
        return safe.length() >= 2 && safe.length() <= 12 && safe.matches("[A-Za-z0-9_]+");
    }

    public static boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 2 to 15 seconds inclusive.
        return durationMillis >= 2000L && durationMillis <= 15000L;
    }
}
