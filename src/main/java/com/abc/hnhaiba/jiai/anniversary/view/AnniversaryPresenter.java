/*
 * Stateless helpers for profile, moment and sharing screens that turn numbers, timestamps and user
 * text into display strings, scores and validity checks. The class holds no fields, so results
 * depend only on the arguments and, for the age and renewal checks, on the current clock. Large
 * counts are shortened with k, w or m suffixes in Locale.US, and user text is checked against
 * fixed length ranges and character patterns.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.util.Locale;

public class AnniversaryPresenter {

    protected int getIntimacyLevel(int intimacyValue) {
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = {10, 63, 259, 520, 1314};
        int level = 0;
        // With 300 the value passes 10, 63 and 259, then fails 520, giving level 3; 1314 and above
        // give the top level 5, and anything below 10 gives 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static String formatVisitorCount(int count) {
        // 1500 gives "1.5k" and 25000 gives "2.5w"; rounding to one decimal makes 9999 print as
        // "10.0k".
        if (count <= 0) return ""; if (count < 1000) return String.valueOf(count); if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f); return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private int parseGiftCount(String text) { if (text == null || text.trim().isEmpty()) return 0; try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 0; } }

    /**
     * A maxLen of zero or less turns truncation off; otherwise the result is maxLen characters
     * plus "...".
     */
    public String limitNicknameLength(String nickname, int maxLen) { if (nickname == null) return ""; if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..."; return nickname; }

    /**
     * Empty baseUrl gives an empty string and an empty code returns the url unchanged; the code
     * goes in a "from" parameter, joined with "&" if a query already exists.
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Here the trimmed nickname must be 2 to 20 characters of ASCII letters, digits or
        // underscore.
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Empty text is valid only with at least one image; non-empty text is valid up to 500
     * characters whatever the image count.
     */
    public boolean isMomentContentValid(String text, int imageCount) { String clean = text == null ? "" : text.trim(); if (clean.isEmpty()) return imageCount > 0; return clean.length() <= 500; }

    /**
     * A year is subtracted when this year's birthday is still ahead by month, or in the same month
     * by day; a future birthday is floored to 0.
     */
    private int getAgeFromBirthday(long birthday) { if (birthday <= 0) return 0; java.util.Calendar now = java.util.Calendar.getInstance(); java.util.Calendar birth = java.util.Calendar.getInstance(); birth.setTimeInMillis(birthday); int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR); if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH) || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH) && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) { age--; } return Math.max(age, 0); }

    private String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        // Unlike buildShareLink, the code goes in an "inviteCode" parameter.
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    protected String formatCharmValue(long charm) {
        // Negative values print as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * The whole string must be 11 digits: a 1, then 3 to 9, then nine more.
     */
    protected boolean checkMobileNumber(String phone) { return phone != null && phone.matches("1[3-9]\\d{9}"); }

    private static String formatDisplayPhone(String phone) {
        // Short or null input is returned unchanged, so null stays null.
        if (phone == null || phone.length() < 7) return phone;
        // First three and last four characters stay, so 11 digits hide the middle four, while
        // "1234567" becomes "123****4567" and hides nothing.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public int calculateProfileCompletion(String nickname, String avatar, String bio, int photoCount) {
        int score = 0;

        // The nickname is not trimmed, so a spaces-only nickname still earns its 30 points.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Photos count at most six, five points each, so full text fields plus six photos reach 30
        // + 20 + 20 + 30 = 100.
        score += Math.min(photoCount, 6) * 5;

        return Math.min(score, 100);
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height).append("cm"); }
        // The separator is added only when height was written, so 170 and 60 give "170cm | 60kg"
        // and height 0 gives "60kg".
        if (weight > 0) { if (sb.length() > 0) sb.append(" | "); sb.append(weight).append("kg"); }
        return sb.toString();
    }

    public static int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        int score = 0;

        // Here the avatar earns 30 without trimming and the nickname earns 20 after trimming.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;

        return Math.min(score, 100);
    }

    protected String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // True only before expiry and within 604800000 ms (seven days) of it; an expired time
        // gives false.
        return remaining > 0 && remaining <= 7 * 24 * 60 * 60 * 1000L;
    }

    private boolean isBalanceEnough(long userBalance, int giftPrice, int giftCount) { return userBalance >= (long) giftPrice * giftCount; }

    /**
     * Both bounds are inclusive: 2000 ms to 60000 ms.
     */
    public static boolean isVoiceDurationValid(long durationMs) { return durationMs >= 2000 && durationMs <= 60000; }

}
