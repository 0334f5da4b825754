/*
 * Checks and formatters for SMS codes, posts, share links, VIP time and level names, progress,
 * counts and notification previews. No fields exist, so methods share no state and can be called
 * in any order. The recall, greeting and VIP-day methods read the system clock.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HeartLink 校验逻辑
 */
public class CoupleValidator {

    protected boolean checkSmsCode(String code) {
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
     * Returns tag names without the #, in the order found and with duplicates kept; null or empty
     * content gives an empty array.
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        List<String> result = new ArrayList<>();
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * A positive time at most two minutes old is recallable.
     */
    private boolean isMessageRecallable(long time) {
        if (time <= 0L) {
            return false;
        }
        long diff = System.currentTimeMillis() - time;
        return diff <= 2L * 60L * 1000L;
    }

    /**
     * Zero or one photo gives 1 column, two or four give 2, and every other count gives 3.
     */
    public static int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Adds from=inviteCode, joined by & when a query already exists, else by ?. An empty base
     * gives an empty string, a missing code returns the base unchanged, and the code is appended
     * without URL encoding.
     */
    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String split = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + split + "from=" + inviteCode;
    }

    /**
     * Rounds the remaining time up to whole days, so 1 ms or exactly 24 h left both give 1, and an
     * expiry now or earlier gives 0.
     */
    public static int getVipRemainDays(long vipexpire) {
        long diff = vipexpire - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        }
        return (int) ((diff + 86399999L) / (24L * 60L * 60L * 1000L));
    }

    public static String getVipLevelName(int vipLevel) {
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

    /**
     * Gives the percent of the way from min to max, truncated and clamped to 0 to 100; for example
     * 150 between 100 and 200 gives 50. An empty or inverted range counts as 100.
     */
    protected int getLevelProgress(long currentExp, long min, long max) {
        if (max <= min) {
            return 100;
        }
        long percent = (currentExp - min) * 100L / (max - min);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    public int calculateVipLeftDays(long vipexpire) {
        long diff = vipexpire - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        }
        return (int) ((diff + 86399999L) / (24L * 60L * 60L * 1000L));
    }

    /**
     * Parts appear only when positive, joined by a pipe.
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String formatCharmValue(long charm) {
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000L) {
            return String.format(Locale.US, "%.1fk", charm / 1000D);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000D);
    }

    public static int computeLikeCountAfterToggle(int current, boolean praised) {
        if (praised) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    /**
     * The discount is a percent clamped to 0 to 100 and the result truncates, so 999 at 85 gives
     * 849.
     */
    private static int calculateDiscountPrice(int price, int discount) {
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * Trimmed text passes up to 140 characters; empty text needs at least one photo.
     */
    private static boolean checkPostContent(String content, int photoCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return photoCount > 0;
        }
        return text.length() <= 140;
    }

    protected String resolveMessageDigest(int msgType) {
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

    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Joins the same way as appendInviteCode, but uses code= as the parameter name.
     */
    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String split = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + split + "code=" + inviteCode;
    }

    /**
     * Ten or more greetings today block greeting; otherwise one minute must have passed.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        if (todayCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60L * 1000L;
    }

    /**
     * Zero or less gives an empty string. Counts up to 9999 show in k and from 10000 in w, so
     * 15000 gives 1.5w.
     */
    public static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000F);
    }

    /**
     * Newlines become spaces, and text over 23 characters is cut to 23 plus three dots.
     */
    private static String buildNotificationContent(String body) {
        if (body == null) {
            return "";
        }
        String content = body.replace("\n", " ").trim();
        int maxLen = 23;
        if (content.length() <= maxLen) {
            return content;
        }
        return content.substring(0, maxLen) + "...";
    }
}
