/*
 * Validates sign-up and chat input and formats counts, times, distances, links and paging offsets
 * for display. Each method works only on its arguments and, for expiry, recall, greeting and
 * presence checks, the current clock, so nothing is shared and call order does not matter. Count
 * and distance text uses Locale.US, and zero or negative like and visitor counts give empty text
 * rather than "0".
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {
    public static boolean checkSmsCode(String code) {
        // Requires exactly 6 characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean shouldShowRenewTip(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();
        // True only within the last 3 days before expiry.
        return leftMs > 0 && leftMs <= 3L * 24 * 60 * 60 * 1000;
    }

    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, and text over 14 characters keeps its first 14
        // plus "...".
        String text = content.replace("\n", " ").trim();
        return text.length() > 14 ? text.substring(0, 14) + "..." : text;
    }

    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // Trimmed name of 2 to 16 ASCII letters, digits or underscores.
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The recall window is 3 minutes, inclusive.
        return System.currentTimeMillis() - sendTime <= 3L * 60 * 1000;
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int greetTimes) {
        if (greetTimes >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30_000L;
    }

    private static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        // 150 exp between 100 and 300 gives 25; results clamp to 0..100, and an empty or inverted
        // band reports 100.
        long percent = (currentExp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static String formatLikeCount(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public static int updatePraiseCount(int currentCount, boolean liked) {
        // Liking adds 1; unliking subtracts 1 but stops at 0.
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    public String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    public String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        // Under 3 minutes counts as online; 125 minutes gives "Active 2 h ago".
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 60 * 24) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs clamp to 0, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // "#a-b #c" gives ["a", "c"], since a match ends at the first character outside letters,
        // digits and underscore.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected String formatCharmValue(long charm) {
        // Negatives show "0"; 1500 gives "1.5k" and 2,500,000 gives "2.5m", while 999,999 rounds
        // to "1000.0k".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000L) return String.format(Locale.US, "%.1fk", charm / 1000D);
        return String.format(Locale.US, "%.1fm", charm / 1_000_000D);
    }

    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // A missing base gives "" and a missing code returns the base alone; the separator is '&'
        // when the base already has '?'.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Appends the literal segment and width after '?' or '&', so "a.jpg" at 200 gives
        // "a.jpg?imageView2/2/w/200".
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }
}
