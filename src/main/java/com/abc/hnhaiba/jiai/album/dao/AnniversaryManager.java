/*
 * Stateless display and validation helpers for profiles, chat, posts and pricing: activity-status
 * text, phone and content checks, count and price formatting, and invite and notification strings.
 * The methods share no fields and never call one another, so each can be used on its own. Several
 * read System.currentTimeMillis, so their output depends on when they run; the rest depend only on
 * their arguments.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryManager {

    private String formatLastActiveTime(long lastActiveTime) {
        // Integer division truncates to whole minutes, so 4 min 59 s still counts as "Online", and
        // 90 minutes gives "Active 1 h ago". A day or more is "Offline". A future time gives a
        // negative count and so also "Online".
        long minute = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60L);
        if (minute < 5) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A zero or negative maxLength disables the cut. When a cut happens, "..." is appended
        // past maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public static boolean isValidPhone(String phone) {
        // The whole string must be exactly 11 digits: a 1, then 3 to 9, then nine more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String resolveMessageDigest(int messageType) {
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
            default:
                return "";
        }
    }

    /**
     * Negative values print as "0". Values below one million are divided by 1000, so 1500 gives
     * "1.5k". Larger values are divided by a million, so 2500000 gives "2.5m".
     */
    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", charmValue / 1000d);
        }
        return String.format(java.util.Locale.US, "%.1fm", charmValue / 1000000d);
    }

    /**
     * A negative distance gives an empty string. Under 1000 metres the fraction is dropped, so
     * 999.9 gives "999m". Otherwise the value shows in kilometres with one decimal, so 1530 gives
     * "1.5km".
     */
    private String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distance / 1000d);
    }

    /**
     * Trimmed whitespace-only text is valid only with images; otherwise the limit is 200
     * characters.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String normalizedContent = content == null ? "" : content.trim();
        if (normalizedContent.isEmpty()) {
            return imageCount > 0;
        }
        return normalizedContent.length() <= 200;
    }

    /**
     * Five or more greetings block greeting whatever the time. Below that, at least 10000 ms must
     * have passed since the last greeting, bound included.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        // Uses the same thresholds and truncation as formatLastActiveTime: under 5 minutes
        // "Online", under an hour in minutes, under a day in whole hours.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60L);

        if (diffMinutes < 5) {
            return "Online";
        }

        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }

        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }

        return "Offline";
    }

    /**
     * Surrounding whitespace is trimmed before parsing. Null, blank, non-numeric or
     * out-of-int-range text falls back to 1, not 0.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String[] extractTopicTags(String postContent) {
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Matches "#" plus letters, digits or underscores and returns the captures in order,
        // duplicates included.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(postContent);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 1000 to 9999 are shown in thousands ("1.2k" for 1234), and larger values are divided by
     * 10000 with a "w" suffix.
     */
    public String formatCommentCount(int count) {
        if (count <= 0) {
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

    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The discount is clamped to 0 to 100 and integer division rounds down. For example, price
        // 199 at 85 gives 16915 / 100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    public String formatPriceText(long priceCent) {
        // Only a ".00" tail is removed: 1200 gives "12", while 1250 stays "12.50".
        String price = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Null or empty ids are never system conversations. Otherwise an id qualifies by the
        // "system_" prefix or by equalling the literal "10001".
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    private static String appendInviteCode(String inviteUrl, String inviteCode) {
        if (inviteUrl == null || inviteUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return inviteUrl;
        }
        // The separator depends on whether a query already exists. "a?x=1" with code "c" gives
        // "a?x=1&from=c", and "a" gives "a?from=c".
        String separator = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + separator + "from=" + inviteCode;
    }

    /**
     * Level 1 is "VIP", level 2 is "SVIP", and higher levels append the number, so 3 gives
     * "SVIP3". Zero or below gives "".
     */
    public String getVipLevelName(int vipLevel) {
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

    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming. Text longer than 15 characters is then cut to 15
        // plus "...".
        String normalizedContent = content.replace("\n", " ").trim();
        if (normalizedContent.length() > 15) {
            return normalizedContent.substring(0, 15) + "...";
        }
        return normalizedContent;
    }

    private boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive, so exactly 2000 and 30000 pass.
        return duration >= 2000L && duration <= 30000L;
    }

}
