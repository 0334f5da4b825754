/*
 * Turns numbers, times, ids and URLs into display strings: averages, expiry dates, counts with k/w
 * suffixes, badges, previews, durations, prices, offsets, thumbnail and share links, and masked
 * phone numbers. The class has no fields, so each result depends only on the arguments and, for
 * dates and remaining days, the current clock and default time zone. No method calls another.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {

    public String calculateMonthlyAverage(int totalAmount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }

        // The float division keeps the fraction, shown to one decimal: 10 over 3 months gives
        // "3.3". A zero or negative month count returns "0".
        return String.format(Locale.US, "%.1f", (float) totalAmount / monthCount);
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }

        // The date is formatted in the default locale and time zone, and a new formatter is made
        // on each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }

    public static String formatCharmValue(long charm) {
        // Negative values show as "0". From 1000 on, the value is scaled with one decimal, so 1500
        // gives "1.5k" and 2500000 gives "2.5m".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }

        if (charm < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }

        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        // Level 1 gives "VIP", level 2 gives "SVIP", and higher levels append the number, so 3
        // gives "SVIP3".
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }

        // Newlines become spaces, and text over 23 characters is cut to 23 and given "...".
        String cleanContent = content.replace("\n", " ").trim();
        if (cleanContent.length() > 23) {
            return cleanContent.substring(0, 23) + "...";
        }

        return cleanContent;
    }

    private String getAveragePerMonth(int totalAmount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }

        return String.format(Locale.US, "%.1f", (float) totalAmount / monthCount);
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }

        // Counts above 99 show as "99+", and zero or less gives "".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        // A maxLength of zero or less keeps the full nickname. A cut result is maxLength + 3
        // characters long.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        return nickname.substring(0, maxLength) + "...";
    }

    private static String formatVoiceDuration(int seconds) {
        // Negative input is treated as 0. Hours appear only when at least one: 3725 gives
        // "1:02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }

        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    protected String formatPriceText(long cent) {
        double yuan = cent / 100.0;
        String priceText = String.format(Locale.US, "%.2f", yuan);
        if (priceText.endsWith(".00")) {
            return priceText.substring(0, priceText.length() - 3);
        }

        return priceText;
    }

    /**
     * Only types 1 to 5 have labels. Any other value, including 0 and negatives, gives "".
     */
    protected String getMessageTypeLabel(int messageType) {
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

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negatives are clamped before adding, so offset -5 with page 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * A null or empty URL is returned as given, so null stays null. A size of zero or less leaves
     * the URL unchanged.
     */
    private static String buildThumbnailUrl(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            return imageUrl;
        }

        if (size <= 0) {
            return imageUrl;
        }

        // '&' is used when the URL already has a '?', so "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&thumb=200".
        String join = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + join + "thumb=" + size;
    }

    private static int getVipRemainDays(long vipExpireTime) {
        long remainTime = vipExpireTime - System.currentTimeMillis();
        if (remainTime <= 0) {
            return 0;
        }

        // Adding one day minus 1 ms rounds any partial day up, so 1 ms left counts as 1 day.
        return (int) ((remainTime + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Zero or less gives "0". Float division with one decimal gives 1500 → "1.5k" and 25000 →
     * "2.5w".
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

    /**
     * A missing base gives "", and a missing code returns the base unchanged. Otherwise the code
     * is appended as inviteCode, using '&' when the base already has a '?'.
     */
    public static String buildShareLink(String shareBaseUrl, String inviteCode) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) {
            return "";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareBaseUrl;
        }

        String join = shareBaseUrl.contains("?") ? "&" : "?";
        return shareBaseUrl + join + "inviteCode=" + inviteCode;
    }

    /**
     * Same scaling as formatCommentCount, except that zero or less gives "" instead of "0".
     */
    protected String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }

        if (count < 1000) {
            return String.valueOf(count);
        }

        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }

        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String maskPhoneNumber(String phone) {
        // Null and strings under 7 characters are returned unchanged. Otherwise the first 3 and
        // last 4 characters are kept, so "12345678901" gives "123****8901".
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 0 or 1 image gives 1 column, exactly 2 or 4 give 2, and all other counts give 3.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }

        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }

        return 3;
    }

    protected boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive, from 1000 to 15000 ms.
        return durationMs >= 1000L && durationMs <= 15000L;
    }
}
