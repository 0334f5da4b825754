/*
 * Holds stateless helpers that turn raw profile, chat and media values into display text or yes/no
 * checks. Counts become short labels, and timestamps become activity text measured against
 * System.currentTimeMillis(). URLs gain query parameters, and nicknames, phone numbers and
 * durations are tested against fixed ranges or patterns. The class keeps no fields, so calls need
 * no order, and each result depends only on its arguments and, for time-based methods, the clock.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {

    /**
     * Zero or negative yields an empty string so no badge shows; 150 yields "99+".
     */
    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Length is checked after trimming, so surrounding spaces are ignored but inner spaces fail
     * the pattern: "ab" passes, while "a" and "a b" fail.
     */
    protected boolean isValidNickname(String name) {
        if (name == null) return false;
        String trimmed = name.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Picks "&" when the URL already has a query, else "?": "p?x=1" with "K9" gives
     * "p?x=1&code=K9". An empty code returns the URL as is.
     */
    protected String buildShareLink(String profileUrl, String inviteCode) {
        if (profileUrl == null || profileUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return profileUrl;
        return profileUrl + (profileUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * Values are divided as floats and printed with one decimal in US format, so 1500 gives "1.5k"
     * and 25000 gives "2.5w".
     */
    private static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Skips null or blank entries without counting them, trims the rest and stops after four, so
     * {"a", " ", "b"} gives "a / b".
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(t.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * Level 1 is "VIP" and 2 is "SVIP", while higher levels append the number, as 3 gives "SVIP3";
     * zero or negative gives "".
     */
    public String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * String.matches needs the whole string to fit: eleven digits, starting with 1 and then a
     * digit from 3 to 9.
     */
    public boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static String buildThumbnailUrl(String url, int size) {
        // Null, empty or a non-positive size returns the input unchanged, null included.
        if (url == null || url.isEmpty() || size <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    private boolean isValidPhone(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A message is recallable for 180 seconds after sending, boundary included; a non-positive
     * send time is never recallable.
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 180 * 1000L;
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Only IDs with the "sys_" prefix or exactly "10000" count.
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        // Works in whole minutes: under 10 is "Online", 125 minutes gives "Active 2 h ago", and 24
        // hours or more is "Offline". A future time makes diff negative and so shows "Online".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long min = diff / 60000;
        if (min < 10) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        long hour = min / 60;
        if (hour < 24) return "Active " + hour + " h ago";
        return "Offline";
    }

    /**
     * The absolute gap makes argument order irrelevant; a time label shows when there is no
     * earlier time or the gap exceeds three minutes.
     */
    public boolean needShowMessageTime(long preTime, long sendTime) {
        if (preTime <= 0) return true;
        return Math.abs(sendTime - preTime) > 3 * 60 * 1000L;
    }

    /**
     * Below 1000 the meters are truncated, so 999.9 gives "999m"; 1234 gives "1.2km" and a
     * negative distance gives "".
     */
    protected String formatDistance(double distanceM) {
        if (distanceM < 0) return "";
        if (distanceM < 1000) return ((int) distanceM) + "m";
        return String.format(Locale.US, "%.1fkm", distanceM / 1000.0);
    }

    /**
     * Collects each "#word" in order, without the "#" and keeping repeats: "#sea and #sea_2" gives
     * ["sea", "sea_2"].
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * One image or fewer takes one column, two or four take two, and three, five or more take
     * three.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Accepts 1 to 30 seconds inclusive.
     */
    private boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 30 * 1000L;
    }

    public static boolean isBalanceEnough(long balance, int pricePerMin, int minutes) {
        // The price is widened to long before multiplying so the product can't overflow int; 100
        // per minute for 5 minutes needs a balance of at least 500.
        return balance >= (long) pricePerMin * minutes;
    }

    /**
     * Accepts 2 to 30 seconds inclusive.
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 30 * 1000L;
    }
}
