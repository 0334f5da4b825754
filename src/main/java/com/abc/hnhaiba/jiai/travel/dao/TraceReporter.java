/*
 * Converts raw profile, membership, counter and URL values into short display strings and yes/no
 * checks for a UI layer. Each method is a standalone calculation over its arguments, and the
 * methods do not call one another. The class keeps no mutable state; its two constants are read
 * only by the greeting cooldown check. Several methods compare against System.currentTimeMillis,
 * so their results depend on when they are called and assume epoch-millisecond timestamps.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.util.Locale;

public class TraceReporter {
    /**
     * Minimum gap in milliseconds between greetings; MAX_GREET_COUNT caps how many may be sent in
     * total.
     */
    private static final int GREET_INTERVAL_MS = 30000;
    private static final int MAX_GREET_COUNT = 10;

    /**
     * Each part is omitted when it is not positive: 170 and 0 give "170cm", 170 and 60 give "170cm
     * / 60kg", and both zero give an empty string.
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Null, blank or non-numeric text, including numbers beyond int range, yields 0 instead of
     * throwing. Surrounding spaces are trimmed before parsing.
     */
    private int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * The level is the number of leading thresholds reached, and the loop stops at the first miss.
     * For example, 300 passes 10, 66 and 226, fails 520, and gives 3. Below 10 gives 0; 1314 or
     * more gives 5.
     */
    private static int resolveClosenessLevel(int point) {
        int[] thresholds = {10, 66, 226, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (point >= threshold) level++; else break;
        }
        return level;
    }

    /**
     * Skips null and blank entries and trims the rest. It stops after five kept tags, so later
     * valid tags are dropped.
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    /**
     * Rounds up by adding one day minus a millisecond before dividing. So 25 hours left gives 2,
     * exactly 24 hours gives 1, and an expiry at or before now gives 0.
     */
    private int calculateVipLeftDays(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long oneDay = 24L * 60 * 60 * 1000;
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    public boolean isVipExpired(long expireAt) {
        return expireAt <= 0 || System.currentTimeMillis() > expireAt;
    }

    /**
     * Two or four images use two columns, zero or one use a single column, and any other count
     * uses three.
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static int getVipRemainDays(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long dayMs = 24L * 60L * 60L * 1000L;
        // Partial days count as a whole day
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    /**
     * Uses float division with one decimal and Locale.US, so the separator is always a dot; 10
     * over 3 gives "3.3". Non-positive months return "0" before dividing.
     */
    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * Keeps the first three and last four characters, so an 11-character number shows 3
     * characters, "****", then 4. Inputs shorter than seven characters, or null, come back
     * unchanged.
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Counts from 1000 get one decimal and a "k" suffix, and counts from 10000 get a "w" suffix.
     * So 1500 gives "1.5k" and 25000 gives "2.5w".
     */
    private static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean hasMoreData(int loadedTrendCount, int totalTrendCount) {
        // True while the loaded count is below a positive total. A total of 0 or less always gives
        // false.
        return totalTrendCount > 0 && loadedTrendCount < totalTrendCount;
    }

    /**
     * Negative inputs are clamped to 0 before adding, so offset 20 with count -5 gives 20.
     */
    public int getNextPageOffset(int offset, int count) {
        return Math.max(offset, 0) + Math.max(count, 0);
    }

    /**
     * Newlines become spaces and the text is trimmed before the cut. A 30-character message
     * therefore shows its first 26 characters plus "...".
     */
    public String getLastMessageDigest(String fullText) {
        if (fullText == null) {
            return "";
        }
        String plain = fullText.replace("\n", " ").trim();
        if (plain.length() > 26) {
            return plain.substring(0, 26) + "...";
        }
        return plain;
    }

    /**
     * Once the count reaches MAX_GREET_COUNT the answer stays false however much time has passed.
     */
    public boolean isGreetCooldownFinished(long lastGreetAt, int greetCount) {
        if (greetCount >= MAX_GREET_COUNT) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAt >= GREET_INTERVAL_MS;
    }

    /**
     * Orders the two ids lexicographically so both participants get the same key: ("b","a") and
     * ("a","b") both give "a-b". A null id gives an empty string.
     */
    protected String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "-" + uidB;
        }
        return uidB + "-" + uidA;
    }

    /**
     * Chooses "&" when the URL already has a query string and "?" otherwise. Null or empty URLs
     * and non-positive widths are returned untouched.
     */
    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * A missing share URL yields an empty string, while a missing code returns the URL unchanged.
     */
    private static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + inviteCode;
    }

    /**
     * Filters like buildUserTagText, but joins with " | " and stops at four tags.
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }
}
