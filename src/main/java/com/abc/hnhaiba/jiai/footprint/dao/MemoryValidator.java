/*
 * Turns raw values into display text and checks user input. The link builders append one query
 * parameter, choosing "?" or "&" by whether the link already holds a "?"; the formatters shorten
 * counts, times and prices; and the validators test nicknames, codes and post content. No method
 * calls another, and the only shared value is the code-length constant, so calls can come in any
 * order. The time-based methods compare against System.currentTimeMillis at the moment of the
 * call, so the same input gives different text later.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryValidator {
    /**
     * Exact length isValidVerifyCode accepts, and every character must also be a digit.
     */
    private static final int VERIFY_CODE_LENGTH = 6;

    /**
     * A null or empty base gives "", while a missing code returns the base untouched; for example
     * "a?x=1" with "K7" becomes "a?x=1&code=K7".
     */
    private static String buildShareLink(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        String code = inviteCode != null && !inviteCode.isEmpty() ? inviteCode : "";
        if (code.isEmpty()) return baseLink;
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "code=" + code;
    }

    public String buildThumbnailUrl(String originalUrl, int targetWidth) {
        // An empty URL or a width of 0 or less returns the input as it is, which may be null;
        // otherwise "img.png" with 200 becomes "img.png?thumb=200".
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        String token = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + token + "thumb=" + targetWidth;
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped without counting, so the cap of five applies to kept
            // tags only; ["a", " ", "b "] gives "a, b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    private String ellipsizeNickname(String name, int maxLength) {
        if (name == null) return "";
        // A limit of 0 or less turns cutting off; with limit 4, "abcdefg" becomes "abcd...", which
        // is three characters longer than the limit.
        if (maxLength > 0 && name.length() > maxLength) return name.substring(0, maxLength) + "...";
        return name;
    }

    public String appendInviteCode(String link, String inviteCode) {
        if (link == null || link.isEmpty()) return "";
        String code = inviteCode != null && !inviteCode.isEmpty() ? inviteCode : "";
        if (code.isEmpty()) return link;
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "inviteCode=" + code;
    }

    protected boolean canLoadMore(int currentCount, int totalCount) {
        // Is true only while a positive total has not yet been reached. A total of 0 or less
        // always gives false.
        return totalCount > 0 && currentCount < totalCount;
    }

    private int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A zero or reversed level span counts as full, and returning here keeps the later
        // division from dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 100;
        long span = nextLevelExp - currentLevelExp;
        long progress = currentExp - currentLevelExp;
        // With levels 100 and 300 and exp 150, the span is 200 and progress is 50, giving 25; exp
        // below the level floor clamps to 0.
        return (int) Math.max(0L, Math.min(100L, progress * 100L / span));
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Integer division rounds down to whole minutes, and a future time gives a negative count
        // that reads as "Online"; 90 minutes gives "Active 1 h ago".
        long minutes = diff / (60 * 1000L);
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            // Locale.US fixes the decimal point; 1234 gives "1.2k" and 23456 gives "2.3w".
            float value = count / 1000f;
            return String.format(java.util.Locale.US, "%.1fk", value);
        }
        float value = count / 10000f;
        return String.format(java.util.Locale.US, "%.1fw", value);
    }

    protected String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        // Past a day the text becomes month-day and time in the default locale and time zone; a
        // future timestamp reads as "just now".
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private long getGiftCoinCost(int giftCoin, int giftCount) {
        // The cast to long comes before the multiply so the product cannot wrap; a negative price
        // costs 0 and a count below 1 counts as 1.
        return (long) Math.max(giftCoin, 0) * Math.max(giftCount, 1);
    }

    protected long getMinuteCharge(int seconds, int price) {
        if (seconds <= 0 || price <= 0) return 0;
        // Rounds up to whole minutes: 61 seconds bill 2 minutes, so at price 3 the charge is 6.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * price;
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming, so outer spaces are dropped while inner spaces fail
        // the pattern; one character passes here, where checkNicknameLegal needs two.
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";

        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the first day of the month that belongs to the next sign: for January 25,
        // 25 is not below 20, so 1 % 12 picks Aquarius; December 22 wraps to index 0, Capricorn.
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int boundary = boundaries[index];
        int signIndex = day < boundary ? index : (month % 12);

        return signs[signIndex];
    }

    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != VERIFY_CODE_LENGTH) return false;

        for (int i = 0; i < code.length(); i++) {
            char ch = code.charAt(i);
            if (!Character.isDigit(ch)) return false;
        }
        return true;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    // At most 5 greetings, at least 30 seconds apart
    private boolean canSendGreeting(long lastGreetingTime, int greetingCount) {
        if (greetingCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 30 * 1000L;
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // An empty or blank text passes only with at least one image; any text, with or without
        // images, must be 140 characters or fewer after trimming.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    protected String formatPriceText(long priceCent) {
        double yuan = priceCent / 100.0;
        // Locale.US guarantees the "." that the ".00" check relies on; 1250 cents gives "12.50"
        // and 1200 gives "12".
        String formatted = String.format(Locale.US, "%.2f", yuan);
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minutes = diff / (60 * 1000L);
        // Same bands as formatLastActiveTime, but the text stays "Online" for up to 9 minutes
        // instead of 4.
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

}
