/*
 * Computes display values and input checks for likes, verification codes, nicknames, prices, ages,
 * chat ids, message previews, labels, distances and posts. The class holds no fields, and each
 * method works from its arguments alone or, for the time-based ones, from the current clock or
 * Calendar. Nothing is shared between calls, so no call order is needed. Parsing helpers fall back
 * to 1 rather than throwing on bad text.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelManager {

    /**
     * Unliking never goes below zero, so turning a like off at 0 stays 0.
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public static boolean checkSmsCode(String code) {
        // Needs exactly four characters, each passing Character.isDigit, so "123" and "12a4" fail.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private int getVipPackagePrice(int originPrice, int discountRate) {
        // The rate is clamped to 0–100 percent and the product is taken before dividing with
        // integer truncation, so 199 at 85 gives 169.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeRate / 100;
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // After trimming, 2 to 20 ASCII letters, digits or underscores; a single character fails.
        return value.length() >= 2 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    public boolean shouldShowRenewTip(long expireTime) {
        long currentTime = System.currentTimeMillis();
        long leftTime = expireTime - currentTime;
        // True only while the expiry is ahead and no more than three days away.
        long threeDays = 3 * 24 * 60 * 60 * 1000L;
        return leftTime > 0 && leftTime <= threeDays;
    }

    private static boolean checkMobileNumber(String phone) {
        // The whole string must be 11 digits, a leading 1, then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Calendar.getInstance uses the default time zone, so both dates are compared in local
        // time.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Drops a year while this year's month and day have not reached the birth month and day; a
        // birthday in the future clamps to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String getMessageTypeLabel(int messageType) {
        // Any type outside 1 to 5 gives an empty label.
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

    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces and the text is trimmed before the 23-character cut, after which
        // "..." is appended.
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 23) {
            return preview.substring(0, 23) + "...";
        }
        return preview;
    }

    public static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Ordering the ids lexicographically gives both users the same key: ("b","a") and
        // ("a","b") both produce "a-b"; null on either side gives "".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        }
        return uid2 + "-" + uid1;
    }

    protected String buildBadgeLabel(int num) {
        if (num <= 0) {
            return "";
        }
        return num > 999 ? "999+" : String.valueOf(num);
    }

    protected int parseUserLevel(String levelName) {
        // Null, blank, non-numeric or out-of-int-range text all fall back to level 1; negative
        // numbers are returned as parsed.
        if (levelName == null || levelName.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelName.trim());
        } catch (NumberFormatException ignore) {
            return 1;
        }
    }

    public String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLen disables the cut; a cut result is maxLen characters plus "...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        if (distanceMeter < 1000) {
            // The cast truncates, so 999.9 gives "999m"; from 1000 on it shows km with one
            // decimal, e.g. 1234 gives "1.2km"; negative distances give "".
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000.0);
    }

    protected int parseGiftCount(String text) {
        // A missing, blank or unparsable count falls back to 1.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignore) {
            return 1;
        }
    }

    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String getPraiseText(int count) {
        // Below 10000 the count is shown in thousands, e.g. 1530 gives "1.5k"; above that it is
        // divided by 10000 with "w".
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

    private String formatMessageTime(long timeMillis) {
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        // A time in the future makes diff negative and so shows "just now"; 90 minutes shows "1 h
        // ago" because the division truncates; anything a day or older shows month-day and time in
        // the default time zone.
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timeMillis));
    }

    protected String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // "a.jpg" with size 100 gives "a.jpg?thumb=100"; a URL with a query gets "&" instead.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    public boolean checkPostContent(String content, int imageCount) {
        // Blank text passes only with at least one image; non-blank text passes up to 500 trimmed
        // characters, with or without images.
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 500;
    }
}
