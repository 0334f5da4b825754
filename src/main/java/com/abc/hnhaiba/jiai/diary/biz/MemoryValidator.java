/*
 * Shapes user-facing text and small checks: message previews, an order-independent conversation
 * key, masked phones, per-minute call cost, zodiac sign from month and day, tag joining, gender
 * labels, content and nickname limits, durations, URL parameters, time labels and message-type
 * placeholders. No fields exist, so each method uses only its arguments and, for time methods, the
 * clock, default time zone and locale. Each method stands alone; none relies on another being
 * called first.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryValidator {
    /**
     * Newlines become spaces before trimming so the preview stays on one line; text over 27
     * characters is cut to 27 plus "...", 30 at most.
     */
    public String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() <= 27) return clean;
        return clean.substring(0, 27) + "...";
    }

    /**
     * Ordering the two ids lexicographically makes (a, b) and (b, a) give the same key: ("u2",
     * "u1") -> "u1_u2"; either null -> "".
     */
    private String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    /**
     * Keeps the first three and last four characters around four asterisks: "12345678901" ->
     * "123****8901"; null or fewer than 7 characters come back unchanged.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Rounds seconds up to whole minutes before pricing: 60 s -> 1 minute, 61 s -> 2; non-positive
     * seconds or price -> 0.
     */
    private long calculateCallCost(int seconds, int unitPricePerMinute) {
        if (seconds <= 0 || unitPricePerMinute <= 0) {
            return 0;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * unitPricePerMinute;
    }

    /**
     * cutDay[m-1] is the first day of month m that belongs to the next sign, so earlier days map
     * to names[m-1] and later ones to names[m]: (1, 19) -> Capricorn, (1, 20) -> Aquarius, (12,
     * 22) -> index 12 % 12 = 0 -> Capricorn.
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int realIdx = day < cutDay[month - 1] ? month - 1 : month;
        return names[realIdx % 12];
    }

    /**
     * Up to four non-blank trimmed tags joined with " | "; blank entries do not count.
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int idx = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (idx > 0) sb.append(" | ");
            sb.append(tag.trim());
            idx++;
            if (idx >= 4) break;
        }
        return sb.toString();
    }

    /**
     * Case-insensitive; null or any other value gives "Unknown", since equalsIgnoreCase(null) is
     * false.
     */
    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Blank text passes only with at least one image; non-blank text must be at most 500
     * characters after trimming, whatever the image count.
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /**
     * maxLen of zero or less turns truncation off; a cut result is maxLen + 3 characters long.
     */
    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Up to five non-blank trimmed tags joined with ", ".
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Same split as formatCallDuration: 3725 -> "1:02:05", 125 -> "02:05".
     */
    public static String formatVoiceDuration(int sec) {
        int s = Math.max(sec, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int r = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, r);
        }
        return String.format(Locale.US, "%02d:%02d", m, r);
    }

    /**
     * A non-positive total means nothing to load; otherwise more remains while offset is below
     * total.
     */
    private boolean hasMoreData(int offset, int total) {
        if (total <= 0) return false;
        return offset < total;
    }

    /**
     * Three-day window, same rule as MemoryReporter.needShowVipDialog.
     */
    private static boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Adds "from=" with '&' when the base already has a query, else '?'; empty code returns the
     * base, empty base returns "".
     */
    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String split = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + split + "from=" + inviteCode;
    }

    /**
     * Null, empty or non-positive px returns the input unchanged; otherwise appends a resize
     * parameter with width px, using '&' if a query already exists.
     */
    private static String buildThumbnailUrl(String imageUrl, int px) {
        if (imageUrl == null || imageUrl.isEmpty() || px <= 0) return imageUrl;
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "x-oss-process=image/resize,w_" + px;
    }

    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Same steps as buildShareLink.
     */
    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "from=" + inviteCode;
    }

    /**
     * Codes 1 to 5 map to bracketed placeholders; any other code gives "".
     */
    public String resolveMessageDigest(int contentType) {
        switch (contentType) {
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
            default:
                return "";
        }
    }
}
