/*
 * Provides checks and formatters for messaging, paging, prices, counts and profile display. Each
 * method works only from its arguments, plus the current clock for the time-based checks. No
 * method calls another or keeps state, so they can be used in any order.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.util.Locale;

public class TraceReporter {

    /**
     * Refuses once 20 greetings have been sent today. Otherwise at least 60 s must have passed
     * since the last one, so a lastGreetTime of 0 passes the time check.
     */
    public static boolean canSendGreeting(long lastGreetTime, int sendCountToday) {
        if (sendCountToday >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    /**
     * Inclusive window of 1 s to 60 s, in milliseconds.
     */
    private static boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 60000;
    }

    /**
     * Newlines become spaces and the result is trimmed. Beyond 31 chars, the first 31 are kept
     * plus "...".
     */
    public static String trimMessagePreview(String rawText) {
        if (rawText == null) return "";
        String normalized = rawText.replace("\n", " ").trim();
        if (normalized.length() > 31) {
            return normalized.substring(0, 31) + "...";
        }
        return normalized;
    }

    /**
     * Maps type codes 1 to 5 to bracketed placeholders; any other code gives "".
     */
    protected String getMessageTypeLabel(int messageType) {
        if (messageType == 1) return "[Image]";
        if (messageType == 2) return "[Voice]";
        if (messageType == 3) return "[Video]";
        if (messageType == 4) return "[Gift]";
        if (messageType == 5) return "[Call]";
        return "";
    }

    // discountRate is a percentage, clamped to 0..100
    public static int calculateDiscountPrice(int originalPrice, int discountRate) {
        int safeDiscountRate = Math.max(0, Math.min(100, discountRate));
        // Integer math truncates: 999 at 85 gives 84915 / 100 = 849.
        return originalPrice * safeDiscountRate / 100;
    }

    /**
     * Negative inputs clamp to 0 before adding, so offset -5 with page size 20 gives 20.
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        return safeOffset + Math.max(pageSize, 0);
    }

    /**
     * A non-positive total means no data. Otherwise more remains while the offset is below the
     * total.
     */
    public static boolean hasMoreData(int currentOffset, int totalCount) {
        if (totalCount <= 0) return false;
        return currentOffset < totalCount;
    }

    /**
     * Non-positive gives "0", and below 1000 prints as is. Under 10000 it shows thousands with one
     * decimal (1500 gives "1.5k"). From 10000 it shows units of ten thousand with "w", so 25000
     * gives "2.5w".
     */
    protected String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000.0f);
    }

    public int computeLikeCountAfterToggle(int currentLikeCount, boolean isLiked) {
        if (isLiked) return currentLikeCount + 1;
        return Math.max(0, currentLikeCount - 1);
    }

    /**
     * A non-positive maxLength leaves the name whole; otherwise the first maxLength chars are kept
     * plus "...".
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0) return nickname;
        if (nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Every char counts as one toward the limit. A non-positive limit or a name already within it
     * is returned unchanged.
     */
    protected String limitNicknameLength(String nickname, int maxChineseLimit) {
        if (nickname == null) return "";
        if (maxChineseLimit <= 0 || nickname.length() <= maxChineseLimit) return nickname;
        return nickname.substring(0, maxChineseLimit) + "...";
    }

    /**
     * Below 1000 prints as is, with negatives shown as 0. Then it uses thousands with "k" and
     * millions with "m", each with one decimal.
     */
    private static String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    /**
     * Matches "M" or "F" ignoring case; null or anything else gives "Unknown".
     */
    public static String getGenderText(String userGender) {
        if ("M".equalsIgnoreCase(userGender)) return "Male";
        if ("F".equalsIgnoreCase(userGender)) return "Female";
        return "Unknown";
    }

    protected String resolveSexLabel(String userSex) {
        if ("M".equalsIgnoreCase(userSex)) return "Male";
        if ("F".equalsIgnoreCase(userSex)) return "Female";
        return "Unknown";
    }

    /**
     * Inputs shorter than 7 chars come back unchanged. Otherwise the first 3 and last 4 chars stay
     * and "****" replaces the middle whatever its length: "1234567890" gives "123****7890".
     */
    protected String formatDisplayPhone(String originalPhone) {
        if (originalPhone == null || originalPhone.length() < 7) return originalPhone;
        return originalPhone.substring(0, 3) + "****" + originalPhone.substring(originalPhone.length() - 4);
    }

    /**
     * Drops a ".00" tail after rounding to cents: 300 gives "3" and 305 gives "3.05".
     */
    public static String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * Zero or negative gives "" so no count is shown. 1000 to 9999 print in thousands with "k",
     * and larger values in ten-thousands with "w".
     */
    public String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000.0f);
    }

    /**
     * A message can be recalled only within five minutes of its send time, and a non-positive time
     * never can.
     */
    protected boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000;
    }

    /**
     * Rounds remaining ms up to whole days, so 25 h gives 2; expired gives 0.
     */
    public static int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Partial days count as a full day
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Takes up to four non-blank trimmed tags joined with " | ".
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder tagBuilder = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (validCount > 0) tagBuilder.append(" | ");
                tagBuilder.append(tag.trim());
                validCount++;
                if (validCount >= 4) break;
            }
        }
        return tagBuilder.toString();
    }
}
