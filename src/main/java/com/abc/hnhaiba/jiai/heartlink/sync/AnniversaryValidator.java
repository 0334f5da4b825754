/*
 * Stateless checks and formatters for hashtags, wealth and charm values, membership expiry,
 * nicknames, phone numbers, intimacy levels and call durations. Without fields, each method
 * depends only on its arguments, apart from isMemberExpired and isVipExpired, which compare
 * against the system clock. Limits differ from the same-named helpers elsewhere in the package,
 * e.g. a 3-minute message-time gap, 2 to 12 character nicknames and at most four joined tags.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryValidator {

    /**
     * Null, blank or unparsable text gives 1 after trimming.
     */
    private static int parseSafeInt(String val) {
        if (val == null || val.trim().isEmpty()) return 1;
        try { return Integer.parseInt(val.trim()); } catch (NumberFormatException e) { return 1; }
    }

    /**
     * Collects the run of ASCII letters, digits and underscore after each '#', without the '#', in
     * order with duplicates kept: "#a hi #a #b_2!" gives {"a", "a", "b_2"}. A '#' followed by any
     * other character yields nothing.
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Negative values print "0"; 2500 gives "2.5k" and 1200000 gives "1.2m". Rounding can reach
     * the next unit, so 999999 prints "1000.0k".
     */
    protected String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    /**
     * Percent clamped to 0..100 before the integer multiply: 80 at 120 gives 80.
     */
    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int p = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * p / 100;
    }

    private static int updatePraiseCount(int current, boolean isPraised) {
        return isPraised ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * The gap here must exceed 180000 ms; a non-positive previous time always shows.
     */
    private static boolean needShowMessageTime(long lastMsgTime, long currMsgTime) {
        if (lastMsgTime <= 0) return true;
        return Math.abs(currMsgTime - lastMsgTime) > 3 * 60 * 1000L; // 3min
    }

    protected boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Zero or below gives an empty badge; 1 and 2 are named, and 3 gives "SVIP3".
     */
    private String resolveVipBadge(int vipType) {
        if (vipType <= 0) return "";
        if (vipType == 1) return "VIP";
        if (vipType == 2) return "SVIP";
        return "SVIP" + vipType;
    }

    // 两个用户按字典序拼接，保证双方得到相同的会话键
    private static String buildConversationKey(String userA, String userB) {
        // Null on either side gives an empty key; ("bob", "amy") and ("amy", "bob") both give
        // "amy:bob".
        if (userA == null || userB == null) return "";
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    /**
     * After trimming, 2 to 12 ASCII letters, digits or underscores are required, so "a" fails.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Null or blank tags are skipped, and joining stops after the fourth kept tag.
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * Same scale as formatWealthValue: 999 gives "999", 2500 "2.5k", 1200000 "1.2m".
     */
    public String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    public boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Counts thresholds reached from the lowest and stops at the first miss: 100 gives 2, 9 gives
     * 0, and 1314 or more gives 5.
     */
    public static int getIntimacyLevel(int value) {
        int[] levels = {10, 79, 227, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (value >= levels[i]) level++; else break;
        }
        return level;
    }

    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Inclusive range in milliseconds: 2000 and 15000 pass, 1999 fails.
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 15000;
    }

    /**
     * String.matches needs the whole string to fit: 11 digits, a 1, then 3 to 9, then nine more,
     * so spaces or a "+" prefix fail.
     */
    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 59 gives "00:59" and 3600 gives "1:00:00"; negatives count as zero.
     */
    private static String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * A zero or negative total gives false; 20 loaded of 45 gives true.
     */
    private static boolean hasMoreData(int currentSize, int total) {
        return total > 0 && currentSize < total;
    }
}
