/*
 * Validates nicknames, posts and phone numbers, computes gift totals, call charges, VIP days left
 * and profile completeness, and formats times, counts, tags and links. The class has no fields, so
 * its methods depend only on their arguments and, for the time helpers, the clock and the default
 * calendar and locale; no order of calls is required. Its limits differ from the other classes
 * here in places: posts allow 200 characters and profile tags are joined with commas.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.util.Calendar;
import java.util.Locale;

public class FootprintParser {

    protected long getMinuteCharge(int seconds, int pricePerMin) {
        if (seconds <= 0 || pricePerMin <= 0) return 0;
        // Rounds up to whole minutes before charging: 90 seconds gives (90+59)/60 = 2.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    private boolean isValidNickname(String name) {
        if (name == null) return false;
        String trimmed = name.trim();
        // Requires 2 to 20 characters after trimming, using only ASCII letters, digits and
        // underscores, so inner spaces fail.
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public String limitNicknameLength(String raw, int firstLineLimit) {
        if (raw == null) return "";
        // A non-positive limit returns the text unchanged; otherwise the first limit characters
        // get "...".
        if (firstLineLimit <= 0 || raw.length() <= firstLineLimit) return raw;
        return raw.substring(0, firstLineLimit) + "...";
    }

    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year shows the full date, so 31 December seen on 1 January gives a
        // full date rather than "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within the same year, the day-of-year gap picks the label; a future time gives a
        // negative gap and falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        // Within five minutes counts as online; after that it shows minutes, then whole hours,
        // then offline after a day.
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + diffMin / 60 + " h ago";
        return "Offline";
    }

    private long calculateGiftTotal(int giftPrice, int giftCount) {
        // A price below zero counts as zero and a count below one as one, so price 10 with count 0
        // gives 10.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    private boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty() && imageCount <= 0) return false;
        // Caps trimmed text at 200 characters; a post with only images passes.
        if (!trimmed.isEmpty() && trimmed.length() > 200) return false;
        return true;
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Joins at most four non-blank, trimmed tags with commas.
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    public static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // Uses a "w" unit of ten thousand: 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        String link = baseUrl;
        if (inviteCode != null && !inviteCode.isEmpty()) {
            String separator = link.contains("?") ? "&" : "?";
            link += separator + "inviteCode=" + inviteCode;
        }
        return link;
    }

    public boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        String link = baseUrl;
        if (inviteCode != null && !inviteCode.isEmpty()) {
            // Starts the query with '?', or extends an existing one with '&'.
            String separator = link.contains("?") ? "&" : "?";
            link += separator + "inviteCode=" + inviteCode;
        }
        return link;
    }

    private static int getInfoCompleteness(String avatarUrl, String bio, String area, int photoCount) {
        int score = 0;
        // Weights are avatar 30, bio 20, area 20 and 5 per photo for up to six photos, so a full
        // profile reaches 100. Bio and area earn nothing if blank after trimming, while the avatar
        // only needs to be non-empty.
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (area != null && !area.trim().isEmpty()) score += 20;
        int safePhoto = Math.min(photoCount, 6);
        score += safePhoto * 5;
        // Keeps the result at most 100.
        return Math.min(score, 100);
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean likedBefore) {
        if (likedBefore) {
            return Math.max(0, currentCount - 1);
        }
        return currentCount + 1;
    }

    public int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by a day in milliseconds, so 36 hours left gives 2 days.
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    private boolean canAffordGift(long coins, int giftPrice, int giftCount) {
        // Widens to long first so the product cannot overflow int.
        long totalPrice = (long) giftPrice * giftCount;
        return coins >= totalPrice;
    }

    public int parseGiftCount(String inputVal) {
        // Blank or unparsable input parses to zero; negative numbers pass through unchanged.
        if (inputVal == null || inputVal.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(inputVal.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures the word after each '#', dropping the '#'; repeated tags are kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        // Folds newlines into spaces, then keeps 13 characters plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 13) {
            return text.substring(0, 13) + "...";
        }
        return text;
    }

    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        // Gives relative labels for up to a day, then a full year-month-day date.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(timestamp));
    }
}
