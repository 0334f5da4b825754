/*
 * Formats distances, time and status labels, share links and previews, and validates post content,
 * codes, phone numbers and greeting limits. The class keeps no fields, so each method works from
 * its arguments alone and calls need no order; the time-based methods read the system clock.
 * Several methods repeat ones in the other classes of this package but with their own limits, such
 * as the 500-character post cap and the three-minute online window.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.util.Locale;

public class FootprintController {

    /**
     * Below 1000 m the fraction is dropped by the int cast, so 999.9 gives "999m". From 1000 m it
     * shows kilometres to one decimal, so 1234 gives "1.2km". Negative input gives an empty
     * string.
     */
    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        // A post needs text or at least one image, and text made only of whitespace counts as
        // empty.
        if (trimmed.isEmpty() && imageCount <= 0) return false;
        // The 500-character limit applies to the trimmed text.
        if (!trimmed.isEmpty() && trimmed.length() > 500) return false;
        return true;
    }

    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        String link = baseUrl;
        if (inviteCode != null && !inviteCode.isEmpty()) {
            // Extends an existing query string with '&', or starts one with '?'.
            String separator = link.contains("?") ? "&" : "?";
            link += separator + "inviteCode=" + inviteCode;
        }
        return link;
    }

    private static String getOnlineStatusText(long lastOnlineTime) {
        // Counts whole minutes since the user was last online, truncated. Under three minutes
        // counts as online, and 150 minutes gives "Active 2 h ago".
        long diffMin = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000L);
        if (diffMin < 3) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + diffMin / 60 + " h ago";
        return "Offline";
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches either by the id prefix or by one exact id.
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    public String buildConversationKey(String myId, String otherId) {
        if (myId == null || otherId == null) return "";
        // Orders the two ids lexicographically so both participants get the same key: ("b","a")
        // and ("a","b") both give "a_b".
        return myId.compareTo(otherId) < 0 ? myId + "_" + otherId : otherId + "_" + myId;
    }

    protected boolean isValidVerifyCode(String code) {
        // Requires exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String trimMessagePreview(String raw) {
        if (raw == null) return "";
        // Newlines become spaces before trimming so a multi-line message previews on one line.
        // Text longer than 19 characters keeps the first 19 plus "...".
        String text = raw.replace("\n", " ").trim();
        if (text.length() > 19) {
            return text.substring(0, 19) + "...";
        }
        return text;
    }

    protected boolean checkMobileNumber(String phone) {
        // matches() requires the whole string to fit: eleven digits, a leading 1 and a second
        // digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String ellipsizeNickname(String raw, int firstLineLimit) {
        if (raw == null) return "";
        // A non-positive limit means no truncation. The ellipsis is added after the limit, so the
        // result can be three characters longer than the limit.
        if (firstLineLimit <= 0 || raw.length() <= firstLineLimit) return raw;
        return raw.substring(0, firstLineLimit) + "...";
    }

    public int computeLikeCountAfterToggle(int currentCount, boolean likedBefore) {
        if (likedBefore) {
            // Unliking never goes below zero.
            return Math.max(0, currentCount - 1);
        }
        return currentCount + 1;
    }

    public boolean canSendGreeting(long lastTime, int countToday) {
        // Allows at most five greetings a day with at least a minute between them; a last time of
        // zero passes the gap check.
        if (countToday >= 5) return false;
        long now = System.currentTimeMillis();
        return now - lastTime >= 60 * 1000L;
    }

    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Day of each month from which the next sign applies
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Index month-1 names the sign in force at the start of the month, and from the boundary
        // day on the next sign applies: 25 January gives index 1, Aquarius.
        int index = month - 1;
        if (day < boundaries[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        // The modulo wraps late December back to the first sign: 25 December gives index 12, then
        // 0.
        return signs[index % 12];
    }

    public boolean isVipExpired(long expireTime) {
        // An expiry of zero or less counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public int parseGiftCount(String inputVal) {
        // Blank or unparsable input falls back to a count of one; any other value, including a
        // negative one, is returned as parsed.
        if (inputVal == null || inputVal.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(inputVal.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        // Uses the same relative buckets as above, with a month-day date and time for anything a
        // day or older.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters, so "13812345678" becomes "138****5678".
        // Null and strings shorter than seven characters come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean canAffordGift(long balance, int unitPrice, int quantity) {
        // The long cast happens before multiplying, so a large price times quantity does not wrap
        // in int.
        long total = (long) unitPrice * quantity;
        return balance >= total;
    }
}
