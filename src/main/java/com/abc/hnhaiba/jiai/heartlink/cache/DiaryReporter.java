/*
 * Turns raw profile, chat, membership and billing values into display text, scores and yes/no
 * flags. The class has no fields, so its methods share no state and need no call order. Each
 * method takes plain values and returns a result. The time-relative helpers read
 * System.currentTimeMillis() on every call, so the same input can give different results later.
 * Date patterns use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryReporter {

    /**
     * Matching ignores case, so "m" and "M" both give "Male"; null and any other code fall through
     * to "Unknown".
     */
    private static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * The picture gives 30 points, residence 20, signature 20, and each tag 5 up to six tags, for
     * a top score of 100. Residence and signature count only if they hold more than whitespace,
     * while the picture only has to be non-empty. A negative tagCount lowers the score, and only
     * the upper bound of 100 is applied.
     */
    private static int getInfoCompleteness(String profilePicture, String residence, String signature, int tagCount) {
        int score = 0;
        if (profilePicture != null && !profilePicture.isEmpty()) score += 30;
        if (residence != null && !residence.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String formatConversationTime(long timestamp) {
        // A timestamp in the future gives a negative diff, which lands in "just now". Results
        // under a day use integer division, so 119 minutes shows "1 h ago".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        // From one day old onward, the month, day and time are shown without the year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean isVipExpired(long vipExpireTime) {
        // A zero or negative expiry counts as expired, as does any instant already passed.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private String maskPhoneNumber(String phone) {
        // Strings shorter than seven characters, including null, come back unchanged. Otherwise
        // the first three and last four characters stay, so "12345678901" becomes "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String getMemberExpireText(long vipExpireTime) {
        // A non-positive expiry means there is no date to show, so an empty string is returned
        // rather than a formatted epoch.
        if (vipExpireTime <= 0) return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Valid until " + sdf.format(new java.util.Date(vipExpireTime));
    }

    private static boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private static String buildBadgeLabel(int count) {
        // Counts above 99 collapse to "99+", and zero or negative counts give an empty label, so
        // no badge text appears.
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public static long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before the integer division rounds any started minute up: 61 seconds gives 2
        // minutes, and 60 gives 1. The multiply is done in long so a large price times minutes
        // cannot overflow int.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public int calculateProfileCompletion(String profilePicture, String residence, String signature, int tagCount) {
        int score = 0;
        if (profilePicture != null && !profilePicture.isEmpty()) score += 30;
        if (residence != null && !residence.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String formatCommentCount(int count) {
        // Negative counts show as "0". Rounding to one decimal means 9999 shows as "10.0k", and
        // 25000 as "2.5w".
        if (count < 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // Group 1 leaves out the '#', and only ASCII letters, digits and underscore are taken. So
        // "#a #b_1 #!" yields ["a", "b_1"], in order of appearance.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    protected boolean isOfficialAccount(String account) {
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("official_") || "8888".equals(account);
    }

    protected int resolveClosenessLevel(int score) {
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // A score of 300 passes 10, 63 and 270, then fails 520, giving level 3; level 5 is the
        // maximum.
        int[] thresholds = {10, 63, 270, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    public static String formatWealthValue(long wealth) {
        // Negative values show as "0". 1500 shows as "1.5k", 2500000 as "2.5m", and 999999 rounds
        // to "1000.0k".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000d);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000d);
    }

    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown. Otherwise the gap must exceed three minutes; abs makes the argument order
        // irrelevant.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    protected String resolveMessageDigest(int type) {
        // Codes 1 to 5 map to bracketed placeholders, and any other type gives an empty digest.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, from 2000 ms to 30000 ms.
        return durationMs >= 2000 && durationMs <= 30 * 1000;
    }

}
