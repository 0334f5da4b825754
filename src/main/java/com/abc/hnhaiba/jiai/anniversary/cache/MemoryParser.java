/*
 * Stand-alone helpers for display text, prices, durations, dates and simple checks over counts,
 * timestamps and strings. Methods depend only on their arguments, the system clock, and the
 * default locale and time zone for dates. The only shared value is the divider-gap constant, and
 * no call order is needed.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryParser {

    /**
     * This is five minutes in milliseconds. Only gaps strictly longer than it start a new time
     * divider.
     */
    private static final long SHOW_TIME_DIVIDER_INTERVAL = 5 * 60 * 1000L;
    /**
     * One decimal place, so 100 over 900 days gives "3.3". Non-positive days return "0" instead of
     * dividing by zero.
     */
    protected String calculateMonthlyAverage(int totalValue, int days) {
        if (days <= 0) {
            return "0";
        }
        // The per-day rate is scaled to a 30-day month, in float.
        float average = totalValue * 30f / days;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * Null and blank tags are skipped, and the rest are trimmed and joined with ", ", stopping
     * after three, so {" a", null, "b", "c", "d"} gives "a, b, c".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int appendCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (appendCount > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            appendCount++;
            if (appendCount >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * A non-positive previous time is treated as the first item, so the divider always shows. The
     * absolute gap makes argument order irrelevant.
     */
    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > SHOW_TIME_DIVIDER_INTERVAL;
    }

    /**
     * Invalid input comes back unchanged, null included. Otherwise the width is appended as a
     * query parameter, after "&" when the URL already has "?".
     */
    protected String buildThumbnailUrl(String originUrl, int widthDp) {
        if (originUrl == null || originUrl.isEmpty() || widthDp <= 0) {
            return originUrl;
        }

        String connector = originUrl.contains("?") ? "&" : "?";
        return originUrl + connector + "imageView2/2/w/" + widthDp;
    }

    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }

        String safeContent = content.replace("\n", " ").trim();
        if (safeContent.length() <= 24) {
            return safeContent;
        }
        return safeContent.substring(0, 24) + "...";
    }

    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Avatar adds 30, profile 20 and role 20, and each photo adds 5 up to six photos, so filling
     * everything reaches exactly 100. Avatar plus two photos scores 40, and blank profile or role
     * text earns nothing.
     */
    private int getInfoCompleteness(String avatarUrl, String profile, String role, int photoCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 30;
        }
        if (profile != null && !profile.trim().isEmpty()) {
            score += 20;
        }
        if (role != null && !role.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * The count rounds up to whole days, so 1 ms left counts as 1 day and 25 hours as 2. An expiry
     * now or in the past gives 0.
     */
    public int calculateVipLeftDays(long expireTimeMillis) {
        long diff = expireTimeMillis - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }

        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Non-positive values count as expired. An expiry equal to the current millisecond is not yet
     * expired.
     */
    public static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Seconds round up to minutes, so 61 seconds costs two minutes' price. The multiplication is
     * done in long.
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }

        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
     * Each cut-off day is the first day of the month's second sign. A day before it picks index
     * month-1, otherwise index month, which wraps through % 12. Month 1 day 10 gives index 0,
     * Capricorn; month 3 day 21 gives index 3, Aries; month 12 day 25 gives 12, wrapped to 0,
     * Capricorn. The day itself is not range-checked.
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        int[] cutOffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < cutOffDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * Anything under a minute, any future time included, reads "just now", and 90 minutes reads "1
     * h ago". From 24 hours on, the date is shown in the default locale and time zone.
     */
    private static String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    /**
     * Type 0 and any unlisted type give an empty label.
     */
    public static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            case 0:
            default:
                return "";
        }
    }

    public int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * This matches ids starting with "official_" or equal to "10001". Null and empty ids never
     * match.
     */
    private static boolean isSystemConversation(String conversationId) {
        return conversationId != null
                && !conversationId.isEmpty()
                && (conversationId.startsWith("official_") || "10001".equals(conversationId));
    }

    /**
     * True subtracts one but never goes below zero. False adds one.
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean currentLikeState) {
        if (currentLikeState) {
            return Math.max(0, currentCount - 1);
        }
        return currentCount + 1;
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }

        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }
}
