/*
 * Provides standalone helpers for chat and membership screens: voice-length, phone and nickname
 * checks, per-minute call charges, message previews and recall windows, URL building and number
 * formatting. There are no fields, so the methods share no state and need no call order. Several
 * checks compare against System.currentTimeMillis, so their answers depend on when they run.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * UI/business helpers.
 */
public class AnniversaryManager {
    public boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive: 1000 ms and 30000 ms pass, while 999 ms and 30001 ms fail.
        return durationMillis >= 1000 && durationMillis <= 30000;
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // Partial days are rounded up.
    protected int calculateVipLeftDays(long expireTime) {
        // Uses the same round-up as elsewhere: 1.5 days left gives 2, and any non-positive
        // remainder gives 0.
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        return (int) ((left + 86400000L - 1) / 86400000L);
    }

    // Charges every started minute.
    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // (seconds + 59) / 60 is ceiling division, so 60 s bills 1 minute and 61 s bills 2. The
        // minute count is widened to long before multiplying by the price.
        return ((long) ((durationSeconds + 59) / 60)) * pricePerMinute;
    }

    private String buildConversationKey(String userId, String toId) {
        if (userId == null || toId == null) {
            return "";
        }
        // Orders the two ids lexicographically so both participants produce the same key. For
        // example, (b, a) and (a, b) both give a:b.
        return userId.compareTo(toId) < 0 ? userId + ":" + toId : toId + ":" + userId;
    }

    private static String formatCharmValue(long charmValue) {
        // Negative values land here and are clamped to 0. Larger values scale with one decimal, so
        // 1500 gives 1.5k and 2500000 gives 2.5m.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    private static String formatDisplayPhone(String phone) {
        // Null or short input is returned unchanged. Otherwise the first 3 and last 4 characters
        // frame four stars, so 12345678901 gives 123****8901.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean checkMobileNumber(String mobile) {
        // matches requires the whole string to fit the pattern: 11 digits, a leading 1, and a
        // second digit from 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Length is checked after trimming, so surrounding spaces are allowed but inner spaces
        // fail the pattern. It accepts 2 to 12 ASCII letters, digits or underscores.
        return value.length() >= 2 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    public String trimMessagePreview(String content) {
        // Null becomes empty, and longer previews keep 26 characters plus an ellipsis.
        String value = content == null ? "" : content.replace("\n", " ").trim();
        return value.length() > 26 ? value.substring(0, 26) + "..." : value;
    }

    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one while the current month and day are still before the birth
        // month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Clamps to 0 when the birthday is later than now.
        return Math.max(age, 0);
    }

    protected int parseUserLevel(String userLevel) {
        if (userLevel == null || userLevel.trim().isEmpty()) {
            // Unlike the other parseUserLevel methods here, failures default to 1 instead of 0.
            return 1;
        }
        try {
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // Messages can be recalled within five minutes of sending.
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Exactly five minutes still counts as recallable. A future sendTime gives a negative
        // difference and also passes.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    private static boolean isMemberExpired(long memberExpireTime) {
        // A zero or negative expiry counts as expired, while an expiry equal to the current
        // millisecond does not.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Uses & when the URL already has a query string and ? otherwise.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    public int calculateDiscountPrice(int price, int discountPercent) {
        // Clamps the percent to 0..100 and multiplies before dividing, so integer division
        // truncates: price 99 at 15 percent gives 1485 / 100 = 14.
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private static String buildThumbnailUrl(String imageUrl, int width) {
        // Null, empty or non-positive width returns the input unchanged, so null can come back.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String suffix = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + suffix + "imageView2/2/w/" + width;
    }

    private String resolveMessageDigest(int messageType) {
        // Maps types 1 to 5 to bracketed labels; any other value yields an empty string.
        if (messageType == 1) {
            return "[Image]";
        }
        if (messageType == 2) {
            return "[Voice]";
        }
        if (messageType == 3) {
            return "[Video]";
        }
        if (messageType == 4) {
            return "[Gift]";
        }
        if (messageType == 5) {
            return "[Call]";
        }
        return "";
    }

    // A divider is shown when messages are more than ten minutes apart.
    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A missing previous time always shows a divider. abs makes out-of-order timestamps count
        // the same way.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    public static boolean hasMoreData(int offset, int totalCount) {
        // More data remains while offset is below total, so offset 20 of 20 gives false.
        if (totalCount <= 0) {
            return false;
        }
        return offset < totalCount;
    }
}
