/*
 * Stateless helpers for user-facing text: tag joining, hashtag extraction, distances, expiry dates
 * and remaining days, previews, share links, nickname shortening and chat time labels. Each method
 * reads only its arguments and, for time labels and remaining days, the system clock and default
 * locale. Nothing is shared between methods, so they can be called in any order. Several
 * near-copies differ only in limits or formats, such as 5 versus 4 tags or "-" versus "/" dates.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.util.Locale;

public class FootprintController {

    /**
     * Skips null or blank entries, trims the rest and joins at most 5 with " | ". For example,
     * ["a", " ", "b"] gives "a | b".
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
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
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private String formatDistance(double meters) {
        if (meters < 0) return "";
        // Under 1 km the value is truncated to whole meters. For example, 1500 gives "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private String resolveVipBadge(int vipType) {
        if (vipType <= 0) return "";
        if (vipType == 1) return "VIP";
        if (vipType == 2) return "SVIP";
        return "SVIP" + vipType;
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures runs of ASCII letters, digits and underscore after "#". Any other character
        // ends the tag.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String getMemberExpireText(long expireAt) {
        if (expireAt <= 0) return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd",
                Locale.getDefault());
        // The slash date pattern differs from the dash pattern used elsewhere, and both follow the
        // default time zone.
        return "Expires on " + sdf.format(new java.util.Date(expireAt));
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= boundary[index]) index = month;
        return signs[index % 12];
    }

    protected int calculateVipLeftDays(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division: any partial day counts as a whole one, so 25 hours gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // The cutoff here is 31 characters, where similar previews use 30.
        return clean.length() > 31 ? clean.substring(0, 31) + "..." : clean;
    }

    public static int parseSafeInt(String value) {
        // Null, blank, non-numeric or out-of-range text gives 0, and surrounding spaces are
        // trimmed.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatDisplayPhone(String phone) {
        // Strings of 7 or more characters keep their first 3 and last 4 around "****". Null or
        // shorter strings are returned as they are.
        return phone != null && phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    private static int getIntimacyLevel(int value) {
        // Counts thresholds reached in order, stopping at the first miss. For example, 70 gives 2
        // and 1314 or more gives 5.
        int[] thresholds = new int[]{10, 70, 295, 520, 1314};
        int level = 0;
        for (int r = 0; r < thresholds.length; r++) {
            if (value >= thresholds[r]) level++; else break;
        }
        return level;
    }

    protected String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // A missing code returns the base URL unchanged. The code is appended as-is, with no URL
        // encoding; for example, "base?a=1" with "K9" gives "base?a=1&code=K9".
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + shareCode;
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tagList = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or less turns shortening off. For example, "abcdef" with 4 gives
        // "abcd...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public String formatMessageTime(long messageTime) {
        // A message time in the future makes diff negative and shows "just now". For example, 90
        // minutes ago gives "1 h ago", and 24 hours or more switches to a month-day date.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(messageTime));
    }

    private static String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Same buckets as formatMessageTime, but the fallback date uses slashes.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new java.util.Date(messageTime));
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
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
            // At most 4 non-blank tags are joined here, where buildUserTagText allows 5.
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // The divider appears when the gap in either direction is over 5 minutes, or when there is
        // no earlier message time.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private boolean canAffordGift(long walletFen, int priceFen, int count) {
        // The long cast happens before multiplying, so the total cost does not wrap in int.
        return walletFen >= (long) priceFen * count;
    }

}
