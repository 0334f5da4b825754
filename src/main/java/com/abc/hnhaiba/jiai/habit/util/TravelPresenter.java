/*
 * Stateless formatters and checks for profile counts, message timing, greetings, VIP pricing and
 * input limits. No method depends on another or on object state, so any can be called alone.
 * Clock-based results use System.currentTimeMillis and the default locale and time zone at call
 * time. Number text is fixed to Locale.US so decimals always use '.'.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {

    protected String formatFansCount(int count) {
        if (count <= 0) {
            // Zero and negative counts show "0" rather than an empty label.
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // Uses a 5-minute gap in either direction. Exactly 300000 ms does not count as a new time
        // group.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    protected boolean canSendGreeting(long lastGreetingTime, int greetingCount) {
        // The 20-greeting cap is checked first. Below it, at least 60 s must have passed since the
        // last greeting.
        if (greetingCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 60 * 1000L;
    }

    protected int getVipPackagePrice(int originPrice, int discount) {
        // The discount is a percentage clamped to 0..100. Integer division then truncates: 199 at
        // 85 gives 16915 / 100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    protected String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // Older than a day switches to a month/day and time stamp. Future times give a negative
        // diff and show "just now".
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Parts that are zero or negative are left out, and the separator is added only when both
        // are present. For example, (170, 60) gives "170cm / 60kg", (0, 60) gives "60kg" and (0,
        // 0) gives "".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // Newlines become spaces first. The text is then cut at 30 characters with "..." added.
        if (text.length() > 30) {
            return text.substring(0, 30) + "...";
        }
        return text;
    }

    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signNames = new String[] {
            "Capricorn",
            "Aquarius",
            "Pisces",
            "Aries",
            "Taurus",
            "Gemini",
            "Cancer",
            "Leo",
            "Virgo",
            "Libra",
            "Scorpio",
            "Sagittarius"
        };
        int[] endDays = new int[] {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (day < endDays[month - 1]) {
            month--;
        }
        // Same lookup as the other sign resolvers: a day before the month's boundary moves back
        // one sign. Month 1 becomes index 0, and month 12 wraps through % 12 to index 0.
        return signNames[month % 12];
    }

    protected String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Tags are ASCII word runs after '#'. Duplicates are kept in the order they appear.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        return phone.matches("1[3-9]\\d{9}");
    }

    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            // Blank or non-numeric text falls back to level 1. A parsed value such as "0" or "-3"
            // is returned as it is.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean canLoadMore(int currentSize, int total) {
        return total > 0 && currentSize < total;
    }

    public boolean canAffordGift(long balanceCents, int price, int count) {
        // The product is taken in long, so large counts do not wrap before the comparison.
        return balanceCents >= (long) price * count;
    }

    public boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 2 to 60 seconds, both ends inclusive.
        return durationMillis >= 2000L && durationMillis <= 60 * 1000L;
    }
}
