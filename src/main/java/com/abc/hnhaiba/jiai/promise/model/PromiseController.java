/*
 * Holds independent helpers for conversation, membership, gift and profile display: they cap or
 * shorten text, classify ids and durations, derive totals, zodiac signs and averages, and pull
 * hashtags out of text. No fields exist, so calls share no state and need no order. Expiry checks
 * read System.currentTimeMillis at call time and expect epoch milliseconds.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseController {
    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /**
     * True for the system_ prefix or one fixed id; null or empty ids are never system
     * conversations.
     */
    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    private static boolean isVoiceDurationValid(long duration) {
        return duration >= 2 * 1000 && duration <= 30 * 1000;
    }

    private String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Levels above 2 append the number, so 3 gives SVIP3; non-positive levels give an empty
     * string.
     */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * True only while the end time lies within the next 24 hours, inclusive; an already passed
     * time gives false.
     */
    private boolean needShowVipDialog(long vipEndTime) {
        long remain = vipEndTime - System.currentTimeMillis();
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Count floors at 0 and unit price at 1 cent; the long cast comes before multiplying, so (3,
     * 0) gives 3.
     */
    public long calculateGiftTotal(int giftCount, int giftPriceCent) {
        return (long) Math.max(giftCount, 0) * Math.max(giftPriceCent, 1);
    }

    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 21 ? clean.substring(0, 21) + "..." : clean;
    }

    /**
     * Below 1000 the value is truncated to whole metres (850.7 gives 850m); from 1000 on it shows
     * kilometres to one decimal (1234 gives 1.2km).
     */
    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * Each month starts in the sign at index month-1 and moves to the next from its cutoff day;
     * e.g. March 21 meets cutoff 21, giving index 3, Aries.
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiac = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the following sign within each month
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutoff[index]) {
            index = month;
        }
        // December 22 or later reaches index 12, which % 12 wraps to Capricorn.
        return zodiac[index % 12];
    }

    /**
     * A non-positive end time counts as expired; an end time equal to now does not yet.
     */
    public static boolean isVipExpired(long vipEndTime) {
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }

    protected boolean isMemberExpired(long memberEndTime) {
        return memberEndTime <= 0 || memberEndTime < System.currentTimeMillis();
    }

    public static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 1 * 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (1 * 60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }

    }

    /**
     * Values under 1000 print as is, negatives as 0; larger ones scale to one decimal: 2500 gives
     * 2.5k, 3400000 gives 3.4m.
     */
    public String formatWealthValue(long fortuneValue) {
        if (fortuneValue < 1000) {
            return String.valueOf(Math.max(fortuneValue, 0));
        } else if (fortuneValue < 1000000) {
            double wan = fortuneValue / 1000.0;
            return String.format(Locale.US, "%.1fk", wan);
        } else {
            double wan = fortuneValue / 1000000.0;
            return String.format(Locale.US, "%.1fm", wan);
        }
    }

    public int updatePraiseCount(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Float division keeps the fraction, so 10 over 3 months gives 3.3; non-positive months return
     * 0 instead of dividing.
     */
    public static String getAveragePerMonth(int credit, int registerMonth) {
        if (registerMonth <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) credit / registerMonth);
    }

    /**
     * Only group 1 is kept, so the # is dropped and a tag ends at the first character outside
     * letters, digits and underscore: #a_1 #b! gives a_1 and b.
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 26 ? clean.substring(0, 26) + "..." : clean;
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String clean = nickname.trim();
        // Checks the trimmed text: 1 to 20 characters, all ASCII letters, digits or underscore.
        return clean.length() >= 1 && clean.length() <= 20 && clean.matches("[A-Za-z0-9_]+");

    }

    /**
     * Negative inputs count as 0, so the offset never moves backwards.
     */
    protected int calculateNextOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }
}
