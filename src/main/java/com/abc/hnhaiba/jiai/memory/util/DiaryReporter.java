/*
 * Stateless helpers for posts, links, VIP time, recordings, phone numbers, distance, publish
 * times, gift costs, tags, SMS codes, income averages, activity status, masking and charm values.
 * The class has no fields, and no method calls another. Time-based methods compare against
 * System.currentTimeMillis() or Calendar.getInstance() on every call. Dates use the default locale
 * and time zone, while numeric formats pin Locale.US so the decimal separator is a dot.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryReporter {

    /**
     * Trimmed text up to 200 characters passes. Empty text passes only with at least one image.
     */
    private boolean checkPostContent(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 200;
    }

    /**
     * A null or empty link gives "", not null. A missing code returns the link unchanged.
     * Otherwise "&" or "?" is chosen by whether a query already exists.
     */
    public static String buildShareLink(String shareLink, String inviteCode) {
        if (shareLink == null || shareLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareLink;
        }
        String separator = shareLink.contains("?") ? "&" : "?";
        return shareLink + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Rounds up to whole days: 1 ms left gives 1, exactly 24 h gives 1. Past expiry gives 0. The
     * day length fits in int, and adding it to the long diff widens it to long.
     */
    private static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Accepts 1 s to 15 s inclusive.
     */
    public boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15000;
    }

    /**
     * The whole string must be 11 digits: "1", then a digit from 3 to 9, then nine more digits.
     * Spaces or a country prefix fail.
     */
    protected boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Below 1000 the meters are truncated, so 999.9 gives "999m". Above that, one decimal in km,
     * so 1234 gives "1.2km". Negative input gives "".
     */
    public String getDistanceText(double meter) {
        if (meter < 0) {
            return "";
        }
        if (meter < 1000) {
            return (int) meter + "m";
        }
        return String.format(Locale.US, "%.1fkm", meter / 1000d);
    }

    /**
     * Each '#' followed by ASCII letters, digits or underscore yields one tag, without the '#'.
     * The tag ends at the first other character. "#a #b_2 #" gives ["a", "b_2"]. Duplicates are
     * kept in order of appearance.
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tags = new java.util.ArrayList<String>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * Another year shows the full date. The same year shows HH:mm for day difference 0,
     * "yesterday" for 1, and MM-dd otherwise, including for future times.
     */
    protected String formatMomentPublishTime(long time) {
        Calendar current = Calendar.getInstance();
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(time);

        boolean sameYear = current.get(Calendar.YEAR) == ca.get(Calendar.YEAR);
        if (!sameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(ca.getTime());
        }

        int day = current.get(Calendar.DAY_OF_YEAR) - ca.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(ca.getTime());
        } else if (day == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(ca.getTime());
    }

    /**
     * Negative price counts as 0 and count below 1 counts as 1. The long cast before multiplying
     * avoids int overflow.
     */
    public long getGiftCoinCost(int giftCoin, int giftCount) {
        return (long) Math.max(giftCoin, 0) * Math.max(giftCount, 1);
    }

    /**
     * Blank or unparseable text gives 0. Trimmed numbers parse as is.
     */
    private int parseGiftCount(String count) {
        if (count == null || count.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Null and blank entries are skipped and the rest trimmed. At most three tags are joined with
     * " / ". {" a ", null, "b", "c", "d"} gives "a / b / c".
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Exactly 6 characters, each passing Character.isDigit, which also accepts non-ASCII digits.
     */
    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Float division with one decimal: 1000 over 3 months gives "333.3". Zero or negative months
     * gives "0".
     */
    protected String calculateMonthlyAverage(int totalIncome, int months) {
        if (months <= 0) {
            return "0";
        }

        float average = (float) totalIncome / months;

        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * Same extraction as extractTopicTags. "#a x #b" gives ["a", "b"].
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> hashTags = new java.util.ArrayList<String>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            hashTags.add(matcher.group(1));
        }

        return hashTags.toArray(new String[0]);
    }

    /**
     * A non-positive expiry counts as expired. Expiry equal to now is not yet expired.
     */
    public static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Minutes are floored. Under 10 minutes, including future times, gives "Online". 90 minutes
     * gives "Active 1 h ago". From 24 h on, it gives "Offline".
     */
    public String formatLastActiveTime(long lastActiveTime) {
        long minute = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minute < 10) {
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

    /**
     * Keeps the first 3 and last 4 characters, so "13812345678" gives "138****5678". Null or
     * anything shorter than 7 characters is returned unchanged. With exactly 7 characters, nothing
     * is hidden.
     */
    public static String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3)
                + "****"
                + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * Same rules as buildShareLink: an empty base gives "", and a missing code leaves the URL
     * unchanged.
     */
    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Negative values show "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m".
     */
    public static String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    /**
     * Allowed only for a positive send time within the last 3 minutes, inclusive.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

}
