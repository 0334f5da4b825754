/*
 * Validation and formatting helpers for badges, counts, phone numbers, nicknames, SMS codes,
 * posts, distances, prices and hashtags. No fields exist, so each call stands alone and order
 * doesn't matter. The expiry and dialog checks read the system clock, and date text uses the
 * default locale and time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HeartLink 展示逻辑
 */
public class CouplePresenter {

    /**
     * Counts over 999 show 999+, and zero or less shows nothing.
     */
    public static String formatUnreadCount(int unread) {
        if (unread <= 0) {
            return "";
        }
        if (unread > 999) {
            return "999+";
        }
        return String.valueOf(unread);
    }

    public static boolean isMemberExpired(long expireMs) {
        return expireMs <= 0L || expireMs < System.currentTimeMillis();
    }

    /**
     * Nickname gives 30, introduce and avatar 20 each, and each photo gives 5, counted up to six.
     * The highest total reachable is 100. Nickname is tested for empty, the other two for blank.
     */
    private int getInfoCompleteness(String nickname, String introduce, String avatar, int photoCount) {
        int point = 0;
        if (nickname != null && !nickname.isEmpty()) {
            point += 30;
        }
        if (introduce != null && !introduce.trim().isEmpty()) {
            point += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            point += 20;
        }
        point += Math.min(photoCount, 6) * 5;
        // For example, all three fields plus two photos give 30+20+20+10 = 80.
        return Math.min(point, 100);
    }

    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * Trims first, then requires 2 to 12 characters, all ASCII letters, digits or underscore, so
     * inner spaces fail.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        if (value.length() < 2 || value.length() > 12) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Needs exactly six characters, each a decimal digit as Character.isDigit defines it, which
     * includes non-ASCII digits.
     */
    private static boolean checkSmsCode(String code) {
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
     * True while more than zero and at most seven days remain.
     */
    public static boolean needShowVipDialog(long vipExpireMs) {
        long left = vipExpireMs - System.currentTimeMillis();
        return left > 0L && left <= 7L * 24L * 60L * 60L * 1000L;
    }

    /**
     * A count of 20 or more blocks greeting; otherwise one minute must have passed.
     */
    private static boolean canSendGreeting(long lastGreetTime, int maxGreetCount) {
        if (maxGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60L * 1000L;
    }

    /**
     * Trimmed text passes up to 200 characters. Empty or null text passes only with at least one
     * media item.
     */
    public static boolean checkPostContent(String content, int mediaCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        return text.length() <= 200;
    }

    /**
     * Appends the width segment with & when a query exists, else with ?. A null or empty URL, or a
     * non-positive width, returns the URL unchanged.
     */
    public static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String splitter = url.contains("?") ? "&" : "?";
        return url + splitter + "imageView2/2/w/" + width;
    }

    /**
     * Types 1 to 5 map to bracketed labels; any other value gives an empty string.
     */
    private static String resolveMessageDigest(int msgType) {
        if (msgType == 1) {
            return "[Image]";
        }
        if (msgType == 2) {
            return "[Voice]";
        }
        if (msgType == 3) {
            return "[Video]";
        }
        if (msgType == 4) {
            return "[Gift]";
        }
        if (msgType == 5) {
            return "[Call]";
        }
        return "";
    }

    public static String formatCharmValue(long charm) {
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000L) {
            return String.format(Locale.US, "%.1fk", charm / 1000D);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000D);
    }

    /**
     * Level 1 is VIP, level 2 is SVIP, and higher levels append the number, so 4 gives SVIP4.
     */
    public static String resolveVipBadge(int vipLevel) {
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

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // String.matches tests the whole string: exactly 11 digits, with 1 first and 3 to 9
        // second.
        return phone.matches("1[3-9]\\d{9}");
    }

    private String formatVipExpireDate(long expireMs) {
        if (expireMs <= 0L) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireMs));
    }

    /**
     * Below 1000 the value is shown as whole meters, truncated, so 999.9 gives 999m. From 1000 it
     * is shown in km with one decimal, and negative input gives an empty string.
     */
    protected String formatDistance(double meters) {
        if (meters < 0D) {
            return "";
        }
        if (meters < 1000D) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000D);
    }

    protected String formatCentToYuan(long fen) {
        String yuan = String.format(Locale.US, "%.2f", fen / 100D);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * Accepts 2 to 30 seconds given in milliseconds, with both ends included.
     */
    private boolean isVoiceDurationValid(long audioTime) {
        return audioTime >= 2000L && audioTime <= 30000L;
    }

    /**
     * Collects the word after each #, in order and with repeats. Any character other than a
     * letter, digit or underscore ends a tag, so #a #b_1! gives a and b_1.
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        Pattern tagPattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = tagPattern.matcher(content);
        List<String> tagList = new ArrayList<>();
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }
}
