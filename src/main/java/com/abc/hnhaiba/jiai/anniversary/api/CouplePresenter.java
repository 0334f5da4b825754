/*
 * Stateless helpers for profile, conversation and post screens: age and zodiac sign from birth
 * data, relative and calendar time text, unread and VIP labels, masked phone numbers, price text
 * and simple content checks. No fields exist and no method calls another, so each can be used
 * alone in any order. Results from the methods that use Calendar, SimpleDateFormat or the system
 * clock depend on the current moment, the default time zone and the locale.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouplePresenter {
    /**
     * Matching is case-sensitive: only the "official_" prefix or the exact id qualifies, and null
     * or empty is not a system conversation.
     */
    private static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    protected int calculateAge(long birthday) {
        // A non-positive birthday is treated as unknown and gives age 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtract a year while this year's month and day haven't reached the birth month and day.
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        // A birthday in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore after '#' are captured; repeats stay in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean canSendGreeting(long lastGreetTime, int greetCountToday) {
        // A cap of five per day applies first, and then a ten-second gap since the last greeting.
        if (greetCountToday >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    public static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Same-year day-of-year gap: 0 shows the clock time, 1 shows yesterday, and anything else
        // shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line.
        String cleaned = content.replace("\n", " ").trim();
        // Keeps the first 24 characters and adds "...", so a 30-character message shows 27
        // characters.
        return cleaned.length() > 24 ? cleaned.substring(0, 24) + "..." : cleaned;
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private boolean isVipExpired(long vipExpireTime) {
        // Zero or negative counts as never having VIP and is reported as expired, as is any past
        // time.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static String resolveSexLabel(String sex) {
        // equalsIgnoreCase returns false for a null argument, so null falls through to "Unknown";
        // lowercase "m" counts as male.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // Index 0 is the sign that starts late in month 12 and runs into month 1; each later index
        // starts in the month with that number.
        String[] signs = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // cutDays[i] is the day of month i + 1 from which the next sign applies.
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Before the cut day the sign that started last month still applies
        index = (day < cutDays[index] ? index : month) % 12;
        // Example: month 3 day 25 reaches cut day 21, so the index becomes 3, Aries; month 12 day
        // 25 gives 12 % 12 = 0, Capricorn.
        return signs[index];
    }

    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        // Older than a day, a full date in the default time zone replaces the relative text.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Ordering the ids gives the same key whichever user comes first: ("b", "a") and ("a",
        // "b") both give "a:b"; compareTo compares char codes, so case matters.
        return userId1.compareTo(userId2) < 0 ? userId1 + ":" + userId2 : userId2 + ":" + userId1;
    }

    private int parseGiftCount(String rawCount) {
        if (rawCount == null || rawCount.trim().isEmpty()) return 0;
        try {
            // Surrounding whitespace is trimmed; "3" gives 3, "3.5" or "abc" give 0, and negative
            // numbers parse as they are.
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatDisplayPhone(String phone) {
        // Null and strings shorter than seven characters come back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters: "12345678901" gives "123****8901".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels from 3 upward append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private String formatPriceText(long fen) {
        // fen -> 元
        double yuan = fen / 100.0;
        // The US locale forces a dot; 150 gives "1.50", which stays, while 200 gives "2.00", which
        // is trimmed to "2".
        String text = String.format(java.util.Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        // The length is measured after trimming, in UTF-16 chars.
        return text.length() <= 200;
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator appears only when a height was written first.
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
