/*
 * Stateless helpers that turn raw profile, chat, wallet and membership values into display strings
 * or yes/no decisions for the UI. No fields exist, so every method depends only on its arguments
 * and, for the time-based checks, on the system clock read at call time. Results of the
 * clock-dependent methods can change between calls even with the same input.
 */
package com.abc.hnhaiba.jiai.habit.dao;

public class DiaryReporter {

    public static boolean canLoadMore(int loadedCount, int totalCount) {
        // A total of zero or less always means there is nothing more to load, whatever loadedCount
        // is.
        return totalCount > 0 && loadedCount < totalCount;
    }

    protected boolean isBalanceEnough(long balance, int price, int count) {
        // Price is widened to long before multiplying, so price times count cannot overflow int;
        // price 100000 with count 50000 gives 5000000000, which int would wrap.
        return balance >= (long) price * count;
    }

    private String calculateMonthlyAverage(int days, int accessibleDays) {
        // Guards the division below, so zero or negative accessible days yield "0" instead of an
        // infinite or negative average.
        if (accessibleDays <= 0) return "0";
        float avg = days * 1.0f / accessibleDays;
        // Locale.US keeps the decimal separator a dot on every device; 7 days over 3 accessible
        // days gives "2.3".
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    private boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired, so an unset time is treated as no membership.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    private String trimMessagePreview(String raw) {
        if (raw == null) return "";
        String trimmed = raw.replace("\n", " ").trim();
        // Newlines become spaces before trimming, so the preview fits on one line; text over 27
        // characters keeps its first 27 plus "...".
        if (trimmed.length() > 27) {
            return trimmed.substring(0, 27) + "...";
        }
        return trimmed;
    }

    public String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long elapsed = now - timestamp;
        // Buckets use integer division, so 119 seconds reads "1 min ago"; a timestamp in the
        // future gives a negative elapsed time and also reads "just now".
        if (elapsed < 60 * 1000) return "just now";
        if (elapsed < 60 * 60 * 1000) return (elapsed / (60 * 1000)) + " min ago";
        if (elapsed < 24 * 60 * 60 * 1000) return (elapsed / (60 * 60 * 1000)) + " h ago";
        // Anything a day or older shows month-day and time in the device locale, with no year; a
        // new formatter is built on each call.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A missing previous time always shows a divider; otherwise a gap of more than five
        // minutes in either direction does.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    protected String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static int calculateProfileCompletion(String avatar, String location, String intro, int tagsCount) {
        int score = 0;
        // Weights are avatar 30, location 20, intro 20 and up to six tags at 5 each, so a complete
        // profile totals exactly 100; a whitespace-only location or intro scores nothing.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (location != null && !location.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        score += Math.min(tagsCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static int getInfoCompleteness(String avatar, String location, String intro, int tagsCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (location != null && !location.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        score += Math.min(tagsCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each entry of days is the first day of the next sign in that month; April 25 is past 20,
        // so index 4 picks Taurus, and December 25 gives index 12, which wraps to Capricorn.
        int index = (day < days[month - 1]) ? month - 1 : month;
        return signs[index % 12];
    }

    private int getVipRemainDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Rounds up to whole days, so even one millisecond left reports 1 day.
        return (int) ((left + 86400000L - 1) / 86400000L);
    }

    private int parseGiftCount(String countText) {
        // Blank or non-numeric text falls back to a count of 1.
        if (countText == null || countText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            // Null or blank tags are skipped and do not count toward the limit of five joined
            // tags.
            if (count >= 5) break;
        }
        return sb.toString();
    }

    private boolean isValidVerifyCode(String code) {
        // Requires exactly six characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Recall is allowed up to and including two minutes after sending; a non-positive send
        // time never qualifies.
        return (System.currentTimeMillis() - sendTime) <= 2 * 60 * 1000;
    }

    private static int getLevelProgress(long points, long currentLevelStart, long nextLevelStart) {
        if (nextLevelStart <= currentLevelStart) return 100;
        // Progress is the percentage of the current level span covered, clamped to 0..100; 150
        // points between 100 and 300 gives 50 * 100 / 200 = 25. An empty or inverted span reports
        // 100.
        return (int) Math.max(0, Math.min(100, (points - currentLevelStart) * 100 / (nextLevelStart - currentLevelStart)));
    }

    private static String maskPhoneNumber(String phone) {
        // Null or values shorter than seven characters come back unchanged; "13812345678" becomes
        // "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
