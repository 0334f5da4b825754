/*
 * Helpers that validate user input such as moment text, nicknames, SMS codes and recording
 * lengths, and turn raw numbers and timestamps into display text such as ages, counts, distances
 * and relative times. The class has no fields, so no method depends on another or on call order,
 * and each works from its arguments alone. Methods that call Calendar.getInstance or
 * System.currentTimeMillis depend on the current time and the default time zone. The
 * SimpleDateFormat ones also depend on the default locale.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.util.Locale;

public class AnniversaryPresenter {
    /**
     * Text is trimmed first, so whitespace-only text counts as empty. Empty text passes only with
     * at least one image; otherwise up to 200 trimmed characters pass, with or without images. For
     * example, ("  ", 0) is false and ("hi", 0) is true.
     */
    public static boolean isMomentContentValid(String momentContent, int imageCount) {
        String text = momentContent == null ? "" : momentContent.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    /**
     * Compares calendar fields of now and the birthday in the default time zone. Zero or negative
     * millis return 0, and a birthday in the future is clamped to 0 by the final max.
     */
    public static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // Subtracts a year while today's month and day are before the birthday's. For example, birth
        // on 10 April and today on 19 February gives one year less.
        if (today.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * Null, blank or non-numeric text falls back to 1. Surrounding spaces are trimmed, so " 3 "
     * gives 3, and a parsable zero or negative value such as "-2" is returned as is.
     */
    public static int parseGiftCount(String giftCount) {
        if (giftCount == null || giftCount.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Picks "&" when the base already has a query string, so base "base?a=1" with code "AB" gives
     * "base?a=1&code=AB". A null or empty base gives "", and a missing code returns the base
     * alone.
     */
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * The trimmed length must be 2 to 16 and every character an ASCII letter, digit or underscore,
     * so "ab" passes while "a b" or a 17-character name fails.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Below 1000 the count is shown as is. From 1000 to 9999 it is shown in thousands with one
     * decimal, so 1500 gives "1.5k". From 10000 it is shown in ten-thousands, so 12345 gives
     * "1.2w". Locale.US keeps the decimal point a dot.
     */
    private String formatCommentCount(int count) {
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
     * Chooses a format by how far the time is from now. Another calendar year shows the full date,
     * the same day shows HH:mm, the previous day of the year shows "yesterday", and any other day
     * shows MM-dd. A later day this year gives a negative difference and falls to MM-dd.
     */
    public static String formatMomentPublishTime(long publishTime) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publish = java.util.Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        boolean sameYear = now.get(java.util.Calendar.YEAR) == publish.get(java.util.Calendar.YEAR);
        if (!sameYear) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - publish.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * Negative input gives an empty string. Below 1000 the meters are truncated, so 999.9 gives
     * "999m"; from 1000 the value is shown in kilometres with one decimal, so 2300 gives "2.3km".
     */
    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /**
     * Zero or negative parts are left out, and the separator is added only when both parts are
     * present. So (170, 0) gives "170cm" and (170, 60) gives "170cm, 60kg".
     */
    public String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * An avatar counts when it is non-empty, while nickname and signature count only when they
     * hold non-blank text after trimming. For example, an avatar and a nickname with 2 photos give
     * 30 + 20 + 10 = 60.
     */
    private int calculateProfileCompletion(String avatar, String nickname, String signature, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // The avatar adds 30, each other filled field 20 and each photo 5, counting at most 6
        // photos. The most this can reach is 70 + 30 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Empty or whitespace-only content passes only with at least one image. Otherwise trimmed text
     * of up to 500 characters passes.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /**
     * Non-positive times give an empty string. Otherwise the date is written as yyyy-MM-dd in the
     * default time zone after the fixed prefix.
     */
    protected String formatVipExpireDate(long expireTimeMillis) {
        if (expireTimeMillis <= 0) {
            return "";
        }
        return "Valid until " + new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(expireTimeMillis));
    }

    /**
     * Age is measured from now. Under a minute, including future times, gives "just now"; under an
     * hour gives whole minutes, so 150 seconds gives "2 min ago". Under a day gives whole hours,
     * so 90 minutes gives "1 h ago", and anything older shows the date.
     */
    private static String formatConversationTime(long messageTime) {
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(messageTime));
    }

    /**
     * Rounds the remaining milliseconds up to whole days by adding one day less a millisecond
     * before dividing. One millisecond left gives 1, exactly two days gives 2 and two days plus a
     * millisecond gives 3; a past or current expiry gives 0.
     */
    protected int calculateVipLeftDays(long expireTimeMillis) {
        long diff = expireTimeMillis - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 86400000L - 1L) / 86400000L);
    }

    /**
     * Needs exactly six characters, each accepted by Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    public boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the URL unchanged when it is null or empty or the width is not positive. Otherwise
     * it appends a resize parameter, joined with "&" when a query string already exists and "?"
     * otherwise.
     */
    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Recall is allowed up to and including three minutes after sending, and non-positive times
     * are rejected. A time in the future gives a negative age and so passes.
     */
    public boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 3 * 60 * 1000L;
    }

    private boolean hasMoreData(int currentCount, int totalCount) {
        // True only when the total is positive and the current count is still below it.
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * Accepts 1 to 60 seconds inclusive, given in milliseconds.
     */
    public static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 60 * 1000L;
    }

    /**
     * Keeps the same lower bound but caps at 30 seconds, so 45000 passes the voice check above but
     * fails here.
     */
    public boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 30 * 1000L;
    }
}
