/*
 * Turns timestamps, counts, cent amounts and URLs into short display strings, and computes small
 * derived numbers such as a profile score, an age, call and gift costs and level progress. The
 * class has no fields, so its methods share no state and can be called in any order. The
 * clock-based methods read the current time on each call and format dates in the default locale
 * and time zone, so the same input gives different text as time passes.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {

    /**
     * Buckets the age of a timestamp by elapsed milliseconds: 90,000 gives "1 min ago", 7,200,000
     * gives "2 h ago", and a day or more falls through to a plain date; a future timestamp has a
     * negative difference and shows "just now".
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Abbreviates with one rounded decimal: 1234 gives "1.2k" and 25000 gives "2.5w"; zero and
     * negatives show "0".
     */
    protected String formatLikeCount(int count) {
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
     * The highest reachable total here is 100: the user name at 30, two fields at 20 each plus at
     * most six photos at 5.
     */
    public static int getInfoCompleteness(String userName, String signature, String height, int photoCount) {
        int score = 0;
        if (userName != null && !userName.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (height != null && !height.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Takes epoch milliseconds; zero or negative means unknown and yields 0.
     */
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's month and day have not reached the birth month and day; a birthday
        // in the future clamps to 0 below.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * isLiked is the state after the toggle; an unlike never takes the count below 0.
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * Uses the same k/w abbreviation as formatLikeCount, but zero or a negative count gives an
     * empty string instead of "0".
     */
    private String formatFansCount(int count) {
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

    /**
     * Null, blank, non-numeric or out-of-int-range text falls back to 0, because Integer.parseInt
     * throws NumberFormatException for each; surrounding spaces are trimmed, so " 42 " gives 42.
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
     * Maps type codes 1 to 5 to bracketed placeholders; any other code gives an empty string.
     */
    public static String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Picks "&" when the URL already holds a "?", so "a?x=1" becomes "a?x=1&code=..." and "a"
        // becomes "a?code=..."; the code is appended without encoding.
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    protected long calculateCallCost(int seconds, int price) {
        if (seconds <= 0 || price <= 0) return 0;
        // Rounds up to whole started minutes: 61 seconds gives (61 + 59) / 60 = 2 minutes, so the
        // cost is twice the price.
        long minute = (seconds + 59) / 60;
        return minute * price;
    }

    /**
     * The user name counts even when it is only whitespace, since it is not trimmed, while
     * signature and height need visible text.
     */
    private int calculateProfileCompletion(String userName, String signature, String height, int photoCount) {
        int score = 0;
        if (userName != null && !userName.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (height != null && !height.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        // Gives the percentage of the way from this level's threshold to the next: 150 exp between
        // 100 and 200 gives 50 * 100 / 100 = 50; values outside the span clamp to 0 or 100.
        long progress = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected long getGiftCoinCost(int giftCount, int giftPrice) {
        // A negative count costs nothing and a price below 1 counts as 1; the cast to long before
        // multiplying keeps large products from wrapping around int.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * Uses the same buckets as formatConversationTime, but older timestamps show month, day and
     * time without the year.
     */
    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String formatCentToYuan(long amountCent) {
        // Shows cents as units with two decimals and drops a ".00" tail: 1250 gives "12.50", 1200
        // gives "12" and 5 gives "0.05".
        String amount = String.format(Locale.US, "%.2f", amountCent / 100d);
        if (amount.endsWith(".00")) {
            return amount.substring(0, amount.length() - 3);
        }
        return amount;
    }

    private String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * A post with no text passes only with at least one image; otherwise the trimmed text may hold
     * up to 500 UTF-16 characters, whatever the image count.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 500;
    }

    /**
     * One image takes one column, two or four images use two, and three, five or more use three.
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
