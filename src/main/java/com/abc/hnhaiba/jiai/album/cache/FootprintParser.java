/*
 * Validates user input and formats chat, post and membership values for display. Each helper takes
 * plain values and returns a string, boolean or count. The class declares no fields and no method
 * calls another. Methods that compare against now read System.currentTimeMillis or the default
 * calendar on each call, so results depend on the device clock and time zone.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintParser {

    /**
     * The trimmed nickname must be 2 to 16 chars of ASCII letters, digits or underscores. Null
     * fails.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String text = nickname.trim();
        if (text.length() < 2 || text.length() > 16) return false;
        return text.matches("[A-Za-z0-9_]+");
    }

    /**
     * Uses the query key "code", joined with "&" when the URL already has "?", else with "?". So
     * "a" with "7" gives "a?code=7". A missing code returns the URL unchanged.
     */
    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String join = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + join + "code=" + inviteCode;
    }

    /**
     * Returns each "#tag" name without the "#", in order and with duplicates kept. A tag holds
     * only ASCII letters, digits and underscores.
     */
    private static String[] parseHashTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(momentContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The level is the number of thresholds reached, from 0 to 5. A score of 300 passes 10, 90 and
     * 250, giving 3.
     */
    private static int getIntimacyLevel(int intimacyScore) {
        int[] thresholds = {10, 90, 250, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyScore >= threshold) level++;
        }
        return level;
    }

    protected String getVipLevelName(int memberLevel) {
        if (memberLevel <= 0) return "";
        if (memberLevel == 1) return "VIP";
        if (memberLevel == 2) return "SVIP";
        return "SVIP" + memberLevel;
    }

    /**
     * Negative inputs are clamped to 0 first, so (-5, 20) gives 20.
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        currentOffset = Math.max(currentOffset, 0);
        pageSize = Math.max(pageSize, 0);
        return currentOffset + pageSize;
    }

    /**
     * Allowed only under 10 greets today and at least 30 seconds after lastGreetTime.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCountToday) {
        if (greetCountToday >= 10) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 30 * 1000;
    }

    /**
     * Newlines become spaces and trimmed text over 29 chars is cut to 29 plus "...".
     */
    public static String getLastMessageDigest(String messageText) {
        if (messageText == null) return "";
        String clean = messageText.replace("\n", " ").trim();
        if (clean.length() > 29) return clean.substring(0, 29) + "...";
        return clean;
    }

    /**
     * Allowed within five minutes of sendTime, boundary included. A non-positive send time is
     * never recallable.
     */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - sendTime <= 5 * 60 * 1000;
    }

    /**
     * Appends a width resize parameter, joined with "&" or "?". A null or empty URL, or a
     * non-positive width, returns imageUrl unchanged.
     */
    private static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String join = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + join + "x-oss-process=image/resize,w_" + width;
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /**
     * Types 1 to 5 map to bracketed labels. Any other type gives "".
     */
    private static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * A non-positive expiry counts as expired, as does any time before now.
     */
    public static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Requires exactly 11 digits: a leading 1, then 3 to 9, then nine more digits.
     */
    protected boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Requires exactly four chars, each passing Character.isDigit.
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Counts from 1 to 99 show as is, counts above 99 show "99+", and non-positive counts give "".
     */
    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * A different calendar year shows the full date. Within the same year, a day-of-year
     * difference of 0 shows "HH:mm", 1 shows "yesterday", and anything else shows "MM-dd". A post
     * on Dec 31 viewed on Jan 1 therefore shows the full date.
     */
    private String getPostTimeText(long momentTime) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(momentTime);

        int nowYear = now.get(java.util.Calendar.YEAR);
        int postYear = post.get(java.util.Calendar.YEAR);
        if (nowYear != postYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int nowDay = now.get(java.util.Calendar.DAY_OF_YEAR);
        int postDay = post.get(java.util.Calendar.DAY_OF_YEAR);
        int diff = nowDay - postDay;
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * A like adds one. An unlike never takes the count below 0.
     */
    public int updatePraiseCount(int oldCount, boolean isLiked) {
        return isLiked ? oldCount + 1 : Math.max(0, oldCount - 1);
    }

    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
