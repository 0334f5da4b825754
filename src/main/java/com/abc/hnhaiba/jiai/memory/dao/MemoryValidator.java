/*
 * Formats profile, post and membership values for display and checks user input such as phone
 * numbers, SMS codes and post drafts. The class keeps no state: each method depends only on its
 * arguments, with the time-based ones also reading the system clock and the calendar ones using
 * the default time zone. Number formatting passes Locale.US so decimals always use a dot.
 */
package com.abc.hnhaiba.jiai.memory.dao;

public class MemoryValidator {

    /**
     * Calculate age by birthday timestamp.
     */
    private static int calculateAge(long birthday) {
        // A non-positive birthday returns 0 before any calendar work.
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(birthday);

        int age = now.get(java.util.Calendar.YEAR) - target.get(java.util.Calendar.YEAR);
        // Takes a year off while the birthday has not been reached this year. The
        // result is floored at zero.
        if (now.get(java.util.Calendar.MONTH) < target.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == target.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < target.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Get tab badge label for home tab.
     */
    private static String buildBadgeLabel(int unread) {
        if (unread <= 0) return "";
        // Counts from 1000 upward all show the same "999+" label.
        if (unread > 999) return "999+";
        return String.valueOf(unread);
    }

    /**
     * Validate mainland phone number.
     */
    protected boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        // The whole string must match: eleven digits, a leading 1, then 3 to 9.
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Format phone for user display.
     */
    private String formatDisplayPhone(String mobile) {
        // Null or fewer than seven chars come back unchanged; otherwise the first three and last
        // four frame the mask, so "13812345678" gives "138****5678".
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * Calculate level progress by current integer.
     */
    protected int getLevelProgress(long value, long levelStart, long levelEnd) {
        // An empty or inverted range counts as complete; truncating division and clamping to
        // 0..100 give 25 for value 150 in 100..300.
        if (levelEnd <= levelStart) return 100;
        long progress = (value - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Extract topic tags in post content.
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<String>();
        // The group drops the "#" and only ASCII letters, digits and underscore are taken, so "hi
        // #Summer_24 #x!" gives ["Summer_24","x"], with repeats kept in order.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Format height/weight text in profile card.
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Non-positive parts are left out and the comma only appears when both are present: (170,
        // 0) gives "170cm".
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Join profile tags for card text.
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Keeps up to five trimmed non-blank tags, skipping blanks without counting them.
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    /**
     * Convert meter distance to display text.
     */
    private String formatDistance(double meter) {
        if (meter < 0) return "";
        if (meter < 1000) {
            // The cast truncates, so 999.9 gives "999m"; from 1000 it switches to kilometres with
            // one decimal, so 2340 gives "2.3km".
            return (int) meter + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meter / 1000);
    }

    /**
     * Format comment count for moment card.
     */
    private String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // From 1000 the count is scaled to thousands with "k" and from 10000 to ten-thousands with
        // "w": 1500 gives "1.5k", 25000 gives "2.5w".
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Format last active timestamp to short text.
     */
    private static String formatLastActiveTime(long last) {
        long diff = System.currentTimeMillis() - last;
        // Minutes truncate, so 90 minutes gives "Active 1 h ago"; a future stamp gives a negative
        // count and shows "Online".
        long minute = diff / 60000;
        if (minute < 3) return "Online";
        if (minute < 60) return "Active " + minute + " min ago";
        if (minute < 24 * 60) return "Active " + (minute / 60) + " h ago";
        return "Offline";
    }

    /**
     * Get vip remain days.
     */
    private static int getVipRemainDays(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day less a millisecond before dividing rounds up: 1 ms left gives 1 day,
        // exactly 24 h gives 1, and 24 h plus 1 ms gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Decide whether show renew tip dialog.
     */
    public boolean needShowVipDialog(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        // True only while the end is still ahead and at most 72 hours (259200000 ms, within int
        // range) away.
        return diff > 0 && diff <= 72 * 60 * 60 * 1000;
    }

    /**
     * Build zodiac name by month/day.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiac = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the day in that month from which the next sign applies; on or after it the
        // index moves forward and % 12 wraps, so (12, 25) gives Capricorn while (3, 10) stays
        // Pisces.
        int[] first = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day >= first[idx]) idx = month;
        return zodiac[idx % 12];
    }

    /**
     * Validate moment post draft.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text is accepted only with at least one image; non-blank text must be at most 200
        // chars after trimming, whatever the image count.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    /**
     * Format fans count for profile page.
     */
    private String formatFansCount(int fans) {
        // Unlike formatCommentCount, a non-positive value gives an empty string rather than "0".
        if (fans <= 0) return "";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10000) return String.format(java.util.Locale.US, "%.1fk", fans / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", fans / 10000f);
    }

    /**
     * Convert cents to readable price text.
     */
    public String formatPriceText(long cents) {
        String price = String.format(java.util.Locale.US, "%.2f", cents / 100.0);
        // Dropping a ".00" tail leaves whole amounts bare: 1500 cents gives "15", while 1550 gives
        // "15.50".
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    /**
     * Check SMS verify code format.
     */
    public static boolean checkSmsCode(String code) {
        // Only exactly six chars pass, each of which must satisfy Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Trim message preview text.
     */
    private String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, and text over 14 chars keeps its first 14 plus
        // "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 14) return text.substring(0, 14) + "...";
        return text;
    }

    /**
     * Check gift coin enough for send.
     */
    private boolean isBalanceEnough(long balance, int cost, int count) {
        // Casting cost to long before multiplying keeps cost times count from overflowing int.
        return balance >= (long) cost * count;
    }
}
