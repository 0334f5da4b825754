/*
 * Stateless formatting and validation helpers for voice, call, wallet, post and greeting features.
 * Each method works only on its arguments, with canSendGreeting also reading the system clock.
 * Durations are split into hours, minutes and seconds, money stays in cents and calls are charged
 * per started minute, while balance checks multiply in long arithmetic.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.util.Locale;

public class AnniversaryReporter {
    /**
     * 3725 seconds gives "1:02:05" and 65 gives "01:05"; negatives count as 0, giving "00:00".
     */
    protected String formatVoiceDuration(int durationSec) { int sec = Math.max(durationSec, 0); int h = sec / 3600; int m = (sec % 3600) / 60; int s = sec % 60; if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s); return String.format(java.util.Locale.US, "%02d:%02d", m, s); }

    private static String formatWealthValue(long wealth) { if (wealth < 1000) return String.valueOf(Math.max(wealth, 0)); if (wealth < 1000000) return String.format(Locale.US, "%.1fk", wealth / 1000.0); return String.format(Locale.US, "%.1fm", wealth / 1000000.0); }

    /**
     * wasLiked is the state before the toggle: true removes one, floored at 0, and false adds one.
     */
    protected int computeLikeCountAfterToggle(int original, boolean wasLiked) { return wasLiked ? Math.max(0, original - 1) : original + 1; }

    private int calculateDiscountPrice(int original, int discount) { return original * Math.max(0, Math.min(100, discount)) / 100; }

    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * This badge caps at "999+", so 1000 shows "999+" and 999 shows "999".
     */
    private String getUnreadBadgeText(int count) { if (count <= 0) return ""; if (count > 999) return "999+"; return String.valueOf(count); }

    public static String formatCallDuration(int seconds) { int s = Math.max(seconds, 0); int h = s / 3600; int m = (s % 3600) / 60; int sec = s % 60; if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, sec); return String.format(java.util.Locale.US, "%02d:%02d", m, sec); }

    public static String formatCentToYuan(long cent) { String s = String.format(java.util.Locale.US, "%.2f", cent / 100.0); return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s; }

    /**
     * Each tag is the run of ASCII letters, digits or underscore after "#", so "#a #b_1 #!" gives
     * "a" and "b_1" and a lone "#" is skipped.
     */
    protected String[] parseHashTags(String content) { if (content == null || content.isEmpty()) return new String[]{}; java.util.List<String> tags = new java.util.ArrayList<>(); java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)"); java.util.regex.Matcher matcher = pattern.matcher(content); while (matcher.find()) { tags.add(matcher.group(1)); } return tags.toArray(new String[0]); }

    /**
     * Character.isDigit also accepts non-ASCII Unicode digits.
     */
    public static boolean isValidVerifyCode(String code) { if (code == null || code.length() != 4) return false; for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; } return true; }

    private boolean checkPostContent(String content, int imageCount) { String clean = content == null ? "" : content.trim(); if (clean.isEmpty()) return imageCount > 0; return clean.length() <= 500; }

    /**
     * Official means a "official_" prefix or the exact id "8888".
     */
    private boolean isOfficialAccount(String userId) { if (userId == null || userId.isEmpty()) return false; return userId.startsWith("official_") || "8888".equals(userId); }

    private boolean checkNicknameLegal(String nickname) { if (nickname == null) return false; String trimmed = nickname.trim(); if (trimmed.length() < 2 || trimmed.length() > 16) return false; return trimmed.matches("[A-Za-z0-9_]+"); }

    protected boolean isValidPhone(String phone) { return phone != null && phone.matches("1[3-9]\\d{9}"); }

    /**
     * Every started minute is billed: (61 + 59) / 60 = 2 minutes, while 60 seconds is 1; the
     * product is taken in long.
     */
    private static long getMinuteCharge(int durationSec, int price) { if (durationSec <= 0 || price <= 0) return 0; int billMinutes = (durationSec + 59) / 60; return (long) billMinutes * price; }

    protected boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // Ten greetings block further sends regardless of time.
        if (greetCount >= 10) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        // Needs 10000 ms since the last greeting; a lastGreetTime of 0 makes elapsed huge, so it
        // passes.
        return elapsed >= 10 * 1000;
    }

    /**
     * Uses " / " between parts, only when height was written.
     */
    public String formatHeightWeight(int height, int weight) { StringBuilder sb = new StringBuilder(); if (height > 0) { sb.append(height).append("cm"); } if (weight > 0) { if (sb.length() > 0) sb.append(" / "); sb.append(weight).append("kg"); } return sb.toString(); }

    /**
     * Inclusive 1000 ms to 30000 ms.
     */
    private static boolean checkRecordDuration(long durationMillis) { return durationMillis >= 1000 && durationMillis <= 30000; }

    public int calculateGridColumns(int imageCount) { if (imageCount <= 1) return 1; if (imageCount == 2 || imageCount == 4) return 2; return 3; }

    protected boolean canAffordGift(long balance, int giftPrice, int giftCount) { return balance >= (long) giftPrice * giftCount; }

}
