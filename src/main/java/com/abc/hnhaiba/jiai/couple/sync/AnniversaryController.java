/*
 * Display and check helpers for accounts, chat lists, gifts, moments and VIP status: they shorten
 * counts, format dates and durations, join tag lists, parse levels, build share links and compare
 * balances. The class has no fields; results depend on the arguments, on
 * System.currentTimeMillis() for message times, and on the default locale and time zone for the
 * date texts. Each date method builds a new SimpleDateFormat per call.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryController {
    /**
     * True for ids starting with "official_" or equal to "10000"; null or empty is false.
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    /**
     * The text is trimmed before parsing, so " 12 " gives 12. A blank value, a value like "12a" or
     * a number outside the int range gives 0.
     */
    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Below 1000 the value shows as is, with negatives shown as "0"; 15300 gives "15.3k" and
     * 2500000 gives "2.5m".
     */
    protected String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000 * 1000L) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Null and blank tags are skipped and do not count toward the limit of four, so {" a", null,
     * "b", "c", "d", "e"} gives "a, b, c, d".
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    /**
     * Zero or less gives an empty string, so no badge text shows; above 99 the count is capped as
     * "99+".
     */
    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Calling equalsIgnoreCase on the literal means a null gender gives "Unknown" rather than
     * throwing.
     */
    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Formats the date with dots in the default locale and time zone; zero or negative gives an
     * empty string.
     */
    public String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * Liking adds one with no upper cap; unliking stops at zero.
     */
    private static int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * Trimmed empty text is valid only with at least one image; non-empty text is valid up to 300
     * characters whatever the image count.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message shows on one line; text
     * longer than 25 characters keeps 25 and gets "...".
     */
    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        if (text.length() > 25) return text.substring(0, 25) + "...";
        return text;
    }

    /**
     * Same rule as buildUserTagText: up to four non-blank trimmed tags, here joined with " | ".
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    /**
     * True for ids starting with "official_" or equal to "10001".
     */
    public static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    /**
     * 59 seconds gives "00:59"; 3600 gives "1:00:00" because hours show only when nonzero.
     */
    private String formatCallDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Takes price first, then count; a negative price costs 0, and a count below 1 is billed as
     * one gift.
     */
    protected long getGiftCoinCost(int singlePrice, int giftCount) {
        return (long) Math.max(singlePrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * The separator depends on whether the base already has a query: "/share?from=app" with code K
     * gives "/share?from=app&inviteCode=K". A missing code returns the base unchanged.
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String split = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + split + "inviteCode=" + inviteCode;
    }

    /**
     * A timestamp in the future gives a negative delta and shows "just now"; one day or older
     * switches to the month/day and time format.
     */
    private String formatMessageTime(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000L) return "just now";
        if (delta < 60 * 60 * 1000L) return (delta / (60 * 1000L)) + " min ago";
        if (delta < 24 * 60 * 60 * 1000L) return (delta / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Types 1 to 5 map to bracketed labels; any other type gives an empty string.
     */
    public String resolveMessageDigest(int messageType) {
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
     * The product is computed in long so it does not overflow int; a balance equal to the cost is
     * enough.
     */
    protected boolean isBalanceEnough(long balance, int singlePrice, int giftCount) {
        return balance >= (long) singlePrice * giftCount;
    }
}
