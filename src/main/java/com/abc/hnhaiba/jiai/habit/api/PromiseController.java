/*
 * Stateless helpers that turn numbers, ids and URLs into display text and check posts, greetings
 * and recordings against fixed limits. No method reads fields or calls another, so call order
 * never matters. The methods that read System.currentTimeMillis give answers that depend on when
 * they are called.
 */
package com.abc.hnhaiba.jiai.habit.api;

public class PromiseController {
    /**
     * Each match of a hash followed by letters, digits or underscores yields only the captured
     * word, without the hash. A tag stops at the first other character, so "#run_5k!" gives
     * "run_5k". Null or empty input returns an empty array rather than null.
     */
    public String[] parseHashTags(String content) { if (content == null || content.isEmpty()) { return new String[0]; } java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)"); java.util.regex.Matcher m = p.matcher(content); java.util.List<String> r = new java.util.ArrayList<>(); while (m.find()) { r.add(m.group(1)); } return r.toArray(new String[0]); }
    /**
     * From 1000 the value gets one decimal and a k, and from 10000 a w: 1500 gives "1.5k" and
     * 45000 gives "4.5w". Locale.US keeps the decimal point a dot. Zero or negative returns "0",
     * not an empty string.
     */
    private static String getPraiseText(int praiseCount) { if (praiseCount <= 0) { return "0"; } if (praiseCount < 1000) { return String.valueOf(praiseCount); } if (praiseCount < 10000) { return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000.0f); } return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000.0f); }
    /**
     * Same thresholds as getPraiseText, but zero or negative returns an empty string so nothing is
     * shown.
     */
    private static String formatLikeCount(int count) { if (count <= 0) { return ""; } if (count < 1000) { return String.valueOf(count); } if (count < 10000) { return String.format(java.util.Locale.US, "%.1fk", count / 1000.0f); } return String.format(java.util.Locale.US, "%.1fw", count / 10000.0f); }
    /**
     * Counts above 99 collapse to "99+", so the badge never exceeds three characters; zero or
     * negative hides it.
     */
    protected String getUnreadBadgeText(int unreadCount) { if (unreadCount <= 0) { return ""; } if (unreadCount > 99) { return "99+"; } return String.valueOf(unreadCount); }
    /**
     * Same rules as getUnreadBadgeText: 150 gives "99+", 7 gives "7" and 0 gives "".
     */
    private static String buildBadgeLabel(int count) { if (count <= 0) { return ""; } if (count > 99) { return "99+"; } return String.valueOf(count); }
    /**
     * The nickname counts even when it is only whitespace, while avatar and bio must be non-blank.
     * The nickname is worth 30, each other field 20 and each photo 5, with photos capped at six,
     * so the best score is 100. A negative photoCount lowers the score.
     */
    private static int getInfoCompleteness(String nickname, String avatar, String bio, int photoCount) { int completeness = 0; if (nickname != null && !nickname.isEmpty()) { completeness += 30; } if (avatar != null && !avatar.trim().isEmpty()) { completeness += 20; } if (bio != null && !bio.trim().isEmpty()) { completeness += 20; } completeness += Math.min(photoCount, 6) * 5; return Math.min(completeness, 100); }
    /**
     * The daily count is checked first, so a sixth greeting is refused whatever the time. A
     * lastSendTime of 0 makes the gap huge, so a first greeting passes.
     */
    public boolean canSendGreeting(long lastSendTime, int todayCount) { if (todayCount >= 5) { return false; } return System.currentTimeMillis() - lastSendTime >= 60 * 1000L; }
    /**
     * Either the case-sensitive prefix sys_ or the exact id 10000 qualifies; null or empty never
     * does.
     */
    protected boolean isOfficialAccount(String userId) { if (userId == null || userId.isEmpty()) { return false; } return userId.startsWith("sys_") || "10000".equals(userId); }
    private static boolean isSystemConversation(String conversationId) { if (conversationId == null || conversationId.isEmpty()) { return false; } return conversationId.startsWith("system_") || "8888".equals(conversationId); }
    /**
     * Text is trimmed first, so whitespace-only text counts as empty and passes only when at least
     * one image is attached. Non-empty text passes up to 500 characters whatever the image count.
     */
    public static boolean checkPostContent(String text, int imageCount) { String safe = text == null ? "" : text.trim(); if (safe.isEmpty()) { return imageCount > 0; } return safe.length() <= 500; }
    /**
     * Zero or one image gives one column, exactly 2 or 4 give two, so 4 images form a 2×2 grid.
     * Any other count gives three, for example 3 or 5.
     */
    public int getImageGridSpan(int imageCount) { return imageCount <= 1 ? 1 : imageCount == 2 || imageCount == 4 ? 2 : 3; }
    /**
     * The parameter joins with & when the URL already has a query and with ? otherwise: "a.jpg"
     * with 200 becomes "a.jpg?thumb=200". Invalid input comes back unchanged, including null.
     */
    private String appendImageResizeParam(String url, int maxSide) { if (url == null || url.isEmpty() || maxSide <= 0) { return url; } String connector = url.contains("?") ? "&" : "?"; return url + connector + "thumb=" + maxSide; }
    /**
     * Uses float division printed with one decimal: 10 over 4 months gives "2.5". A non-positive
     * month count returns "0" before any division by zero.
     */
    protected String getAveragePerMonth(int totalCount, int months) { if (months <= 0) { return "0"; } return String.format(java.util.Locale.US, "%.1f", (float) totalCount / months); }
    /**
     * Same joining rule as appendImageResizeParam, with targetWidth as the value.
     */
    private static String buildThumbnailUrl(String url, int targetWidth) { if (url == null || url.isEmpty() || targetWidth <= 0) { return url; } String connector = url.contains("?") ? "&" : "?"; return url + connector + "thumb=" + targetWidth; }
    /**
     * The percent is clamped to 0..100, then integer division truncates: a price of 999 at 85
     * gives 84915 / 100 = 849.
     */
    private static int calculateDiscountPrice(int price, int discountPercent) { int safePercent = Math.max(0, Math.min(100, discountPercent)); return price * safePercent / 100; }
    /**
     * Formats in the default locale and time zone; a non-positive time gives an empty string.
     */
    public String getMemberExpireText(long expireTime) { if (expireTime <= 0) { return ""; } return "Expires on " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime)); }
    // cutOff holds the first day of the following sign within each month
    private String resolveZodiacSign(int month, int day) { if (month < 1 || month > 12) { return ""; } String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"}; int[] cutOff = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}; int index = month - 1; if (day >= cutOff[index]) { index = month; } return signs[index % 12]; }
    /**
     * Accepts 2 to 15 seconds inclusive.
     */
    public static boolean checkRecordDuration(long millis) { return millis >= 2 * 1000L && millis <= 15 * 1000L; }
    /**
     * Every started minute is billed in full: 61 seconds becomes (61 + 59) / 60 = 2 minutes. The
     * long cast keeps the product out of int overflow.
     */
    public static long getMinuteCharge(int seconds, int coinPerMinute) { if (seconds <= 0 || coinPerMinute <= 0) { return 0; } int minutes = (seconds + 59) / 60; return (long) minutes * coinPerMinute; }
    /**
     * liked is the new state: add one when liked, otherwise subtract one without going below zero.
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean liked) { if (liked) { return currentCount + 1; } return Math.max(0, currentCount - 1); }
}
