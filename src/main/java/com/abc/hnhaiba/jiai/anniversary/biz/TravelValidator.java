/*
 * Independent helpers that validate user input (nicknames, phone numbers), parse numbers
 * leniently, build URLs and format distances, times, tags and counts for display. The class holds
 * no fields, so each call depends only on its arguments, plus the clock for the time-based checks.
 * Parsers map bad input to 0 instead of throwing. URL builders choose "?" or "&" by whether a
 * query string already exists.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelValidator {

    /**
     * Metres are truncated to whole numbers below 1000, so 999.9 gives "999m". From 1000 upward
     * the value is shown in kilometres with one decimal, so 1234 gives "1.2km". Negative distances
     * give "".
     */
    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * The length check of 1 to 20 runs on the trimmed value. Only ASCII letters, digits and
     * underscore pass, because matches() must cover the whole string.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        if (nickname.length() < 1 || nickname.length() > 20) {
            return false;
        }
        return nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * The discount is clamped to 0 to 100 percent and the result truncates: 199 at 85 gives
     * 16915/100 = 169.
     */
    private int getVipPackagePrice(int originPrice, int discount) {
        int d = Math.max(0, Math.min(100, discount));
        return originPrice * d / 100;
    }

    /**
     * Up to 3 trimmed, non-blank tags are joined with " | ". Blank entries do not use up a slot.
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int max = 3;
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(" | ");
                }
                sb.append(tag.trim());
                count++;
                if (count >= max) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Null, blank, non-numeric and out-of-int-range input all return 0, so a literal "0" cannot be
     * told apart from bad input.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Only types 1 to 5 have a placeholder. Every other value, including plain text, gives "".
     */
    public String resolveMessageDigest(int msgType) {
        switch (msgType) {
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
     * A future timestamp gives a negative difference and shows "just now". Anything older than a
     * day prints month, day and time without the year, in the default locale.
     */
    public static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * The referral code is added as a "code" parameter, joined with "&" if the base already has a
     * query and with "?" otherwise. An empty code returns the base unchanged.
     */
    private static String buildShareLink(String baseUrl, String referralCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (referralCode == null || referralCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + referralCode;
    }

    /**
     * Accepts exactly 11 digits that start with 1 and have a second digit from 3 to 9.
     */
    private boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Levels count the thresholds met in ascending order, stopping at the first one missed: 300
     * meets 10, 75 and 290 but not 520, so the level is 3. The range is 0 to 5.
     */
    public static int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 75, 290, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Rounds up to whole days, so 1 ms left gives 1 day and one day plus 1 ms gives 2. An expiry
     * that has passed gives 0.
     */
    protected int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    private static boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * True only while the expiry is still ahead and at most three days away.
     */
    public static boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        long threeDays = 3L * 24 * 60 * 60 * 1000;
        return remain > 0 && remain <= threeDays;
    }

    /**
     * Lenient like parseSafeInt: blank, null or invalid text all yield level 0.
     */
    protected int parseUserLevel(String vipLevel) {
        if (vipLevel == null || vipLevel.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(vipLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Adds a resize parameter carrying the width. Null, empty or non-positive width returns the
     * URL unchanged.
     */
    private String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Newlines become spaces before trimming, so the preview stays on one line. Text longer than
     * 26 characters is cut to 26 and gets "..." added.
     */
    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        content = content.replace("\n", " ").trim();
        int maxLen = 26;
        if (content.length() > maxLen) {
            return content.substring(0, maxLen) + "...";
        }
        return content;
    }

    /**
     * Each "#" followed by letters, digits or underscore yields that word without the "#": "#abc_1
     * and #x!" gives ["abc_1", "x"]. Duplicates are kept in order of appearance, and a bare "#" is
     * ignored.
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * One decimal with a k or m suffix. Negative values print as "0".
     */
    public String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
        }
    }

    protected boolean canAffordGift(long balance, int giftPrice, int count) {
        // Multiplies in long to avoid int overflow before comparing with the balance.
        long total = (long) giftPrice * count;
        return balance >= total;
    }

}
