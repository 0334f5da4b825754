/*
 * Static and instance helpers that turn raw profile, message, price and paging values into display
 * text or yes/no checks. Each method depends only on its arguments, except the age calculation,
 * which also reads the current clock. No fields or shared state exist, so the methods can be
 * called in any order.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.util.Calendar;
import java.util.Locale;

public class DiaryManager {

    /**
     * The birthday is epoch millis and is read in the default time zone. A non-positive value
     * returns 0, and a birthday in the future is clamped to 0 by the final Math.max.
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Takes a year off when this year's month and day are before the birth month and day. For
        // example, birthday 19 July and today 30 May gives one year less.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Type codes 1 to 5 map to bracketed labels. Any other code yields an empty string, so callers
     * can concatenate the result without a null check.
     */
    private static String getMessageTypeLabel(int type) {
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
     * Gives the same label as getMessageTypeLabel for each code, and an empty string for codes
     * outside 1 to 5.
     */
    private String resolveMessageDigest(int type) {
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
     * The cut keeps maxLength characters and adds "...", so the result can be three characters
     * longer than maxLength. For example, "abcdefgh" with 5 gives "abcde...". A maxLength of 0 or
     * less turns the cut off.
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Same rule as limitNicknameLength: null gives "", and text longer than a positive maxLength
     * is cut to maxLength characters plus "...".
     */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    // Counts how many closeness thresholds the point value has reached.
    protected int resolveClosenessLevel(int point) {
        // The thresholds rise, and the loop stops at the first one not reached, so the result
        // ranges from 0 to 5. For example, point 300 reaches 10, 82 and 246 but not 520, giving 3.
        int[] arr = {10, 82, 246, 520, 1314};
        int level = 0;
        for (int i = 0; i < arr.length && point >= arr[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * True only when limit is positive and offset has reached it. For example, offset 20 with
     * limit 20 is true, 19 is false, and any offset with limit 0 is false.
     */
    public static boolean hasMoreData(int offset, int limit) {
        return limit > 0 && offset >= limit;
    }

    /**
     * Joins at most five tags with ", ", each trimmed. Null or blank entries are skipped and do
     * not count toward the five. For example, {" a", null, "", "b"} gives "a, b".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                result.append(", ");
            }
            result.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return result.toString();
    }

    /**
     * A non-positive value leaves its part out, and the separator appears only when both parts are
     * present. For example, 170,0 gives "170cm", 170,60 gives "170cm | 60kg", and 0,0 gives "".
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" | ");
            }
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    /**
     * A null or empty base gives "", and a missing code returns the base unchanged. For example,
     * "/p?id=1" with "AB" gives "/p?id=1&from=AB".
     */
    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Adds the parameter with '&' when the URL already has a query part, otherwise with '?'.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "from=" + inviteCode;
    }

    /**
     * 0 or 1 images use one column, exactly 2 or 4 use two columns, and any other count uses
     * three.
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * The amount is in hundredths. For example, 1990 gives "19.90" and 2000 gives "20", because
     * only an exact ".00" ending is dropped. Locale.US keeps the decimal point a dot.
     */
    public String formatPriceText(long fen) {
        String value = String.format(Locale.US, "%.2f", fen / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * Same joining rule as buildShareLink, but the parameter is named inviteCode.
     */
    private String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String connector = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + connector + "inviteCode=" + inviteCode;
    }

    /**
     * Null, blank and unparsable text all fall back to 1, not 0. For example, " 7 " gives 7 and
     * "abc" gives 1.
     */
    private static int parseSafeInt(String valueText) {
        try {
            return valueText == null || valueText.trim().isEmpty() ? 1 : Integer.parseInt(valueText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Same rule as parseSafeInt: surrounding spaces are trimmed, and null, blank or non-numeric
     * text gives 1.
     */
    private int parseGiftCount(String valueText) {
        try {
            return valueText == null || valueText.trim().isEmpty() ? 1 : Integer.parseInt(valueText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Surrounding whitespace is ignored before checking. The trimmed text must be 2 to 12
     * characters of ASCII letters, digits or underscore, so " ab_1 " passes and "a b" fails.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Same rule as buildBodyInfo, but the separator is " / ".
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / ");
            }
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    /**
     * Negative inputs count as 0. For example, 20,10 gives 30 and -5,10 gives 10.
     */
    public int calculateNextOffset(int currentSize, int pageSize) {
        return Math.max(currentSize, 0) + Math.max(pageSize, 0);
    }

    /**
     * Level 1 is "VIP", 2 is "SVIP", and higher levels append the number, so 3 gives "SVIP3". Zero
     * or below gives "".
     */
    public String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * String.matches must cover the whole string, so only eleven digits pass: a leading 1, then a
     * digit from 3 to 9, then nine more digits.
     */
    public static boolean checkMobileNumber(String uid) {
        return uid != null && uid.matches("1[3-9]\\d{9}");
    }

}
