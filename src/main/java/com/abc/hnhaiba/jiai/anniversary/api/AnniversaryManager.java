/*
 * Builds membership, relationship and profile display values and checks input formats. Time-based
 * methods measure against System.currentTimeMillis() and format dates with the default locale and
 * time zone. Levels come from walking fixed threshold tables, and URLs and phone numbers are
 * rewritten by string concatenation. The class holds no state, so each method stands alone.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryManager {
    /**
     * Keeps at most three non-blank tags, trimmed and joined by " | ", skipping null or blank
     * entries without counting them.
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * A non-positive expiry gives ""; otherwise the date is printed as year.month.day.
     */
    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        String date = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
        return "Expires on " + date;
    }

    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Rounds up to whole days: 1.5 days left gives 2, one millisecond gives 1, and expired gives
     * 0.
     */
    protected int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    /**
     * Follows the same ceiling rule as calculateVipLeftDays.
     */
    private static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    /**
     * Negative parts count as zero before adding.
     */
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    /**
     * Needs exactly six characters, each a digit by Character.isDigit, which also accepts
     * non-ASCII digits.
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Null, empty or a non-positive width returns the input as is.
     */
    public static String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    // Determine whether the message is allowed to be recalled.
    // Allow recall within 5 minutes
    private static boolean canRecallMessage(long sendTime) {
        // A non-positive send time can't be recalled; the five-minute boundary is included.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    // Calculate the relationship level based on the intimacy value.
    private int getIntimacyLevel(int intimacyValue) {
        // Counts thresholds in order until the first one not reached, giving 0 to 5: 300 passes
        // 10, 81 and 201 but not 520, so the level is 3.
        int level = 0;
        int[] thresholds = {10, 81, 201, 520, 1314};
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) level++;
            else break;
        }
        return Math.min(level, thresholds.length);
    }

    // Check whether the nickname is valid.
    // Nickname length: 2-16 characters, English letters / digits / underscore
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        // Length is measured after trimming, so surrounding spaces are allowed but inner spaces
        // fail the pattern.
        if (name.length() < 2 || name.length() > 16) return false;
        return name.matches("[A-Za-z0-9_]+");
    }

    /**
     * Meters under 1000 are truncated to whole numbers; 1234 gives "1.2km".
     */
    protected String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return ((int) distanceMeters) + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Float division to one decimal: 100 over 3 months gives "33.3", and zero or negative months
     * give "0".
     */
    private static String getAveragePerMonth(int totalAmount, int relationMonths) {
        if (relationMonths <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalAmount / relationMonths);
    }

    private int resolveClosenessLevel(int intimacyScore) {
        // Same stepwise count as getIntimacyLevel but with its own thresholds: 100 passes 10 and
        // 88, so the level is 2.
        int[] thresholds = {10, 88, 220, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyScore >= threshold) level++;
            else break;
        }
        return Math.min(level, thresholds.length);
    }

    /**
     * Types outside 1 to 5 yield "".
     */
    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Allows 1 to 16 trimmed characters of letters, digits or underscore.
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Masks the middle digits of a phone number for display.
     */
    private String maskPhoneNumber(String mobile) {
        // Keeps the first 3 and last 4 characters around "****", so "13812345678" gives
        // "138****5678"; null or shorter than 7 is returned unchanged.
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public int getAgeFromBirthday(long birthday) {
        // A non-positive birthday gives 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        // Subtracts a year when today's month and day are before the birth month and day. A birthday in
        // the future ends at 0.
        if (now.get(Calendar.MONTH) < bday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == bday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < bday.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Uses "code" as the parameter name, after "&" or "?".
     */
    private static String appendInviteCode(String profileUrl, String inviteCode) {
        if (profileUrl == null || profileUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return profileUrl;
        return profileUrl + (profileUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    private long getMinuteCharge(int callDurationSeconds, int pricePerMin) {
        // A zero or negative duration or price charges nothing; 61 seconds at 5 per minute rounds
        // to 2 minutes, so 10, with the product computed as long.
        if (callDurationSeconds <= 0 || pricePerMin <= 0) return 0;
        int minutes = (callDurationSeconds + 59) / 60; // round up to whole minutes
        return (long) minutes * pricePerMin;
    }
}
