/*
 * Prepares display strings and checks for profile, call and feed screens: levels, truncated text,
 * call cost and duration, distances, zodiac signs, gift cost, wealth values, post validity and
 * image URLs. The class has no fields, so each method works only from its arguments.
 * getVipRemainDays also depends on the current clock.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.util.Locale;

public class AnniversaryPresenter {
    protected int parseUserLevel(String userLevel) {
        // Null, blank or unparseable text falls back to 0.
        if (userLevel == null || userLevel.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        // Turns newlines into spaces, trims, then cuts at 12 characters plus an ellipsis.
        return value.length() > 12 ? value.substring(0, 12) + "..." : value;
    }

    // Partial days are rounded up.
    private int getVipRemainDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // 24L makes the whole product long. Adding a day minus one millisecond rounds any partial
        // day up.
        return (int) ((left + 24L * 3600 * 1000 - 1) / (24L * 3600 * 1000));
    }

    public static boolean checkSmsCode(String code) {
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

    private String formatHeightWeight(int height, int weight) {
        // Each positive part is printed with its unit, and " | " joins them only when both exist.
        // (170, 0) gives 170cm and (170, 60) gives 170cm | 60kg.
        if (height <= 0 && weight <= 0) {
            return "";
        }
        StringBuilder value = new StringBuilder();
        if (height > 0) {
            value.append(height).append("cm");
        }
        if (weight > 0) {
            if (value.length() > 0) {
                value.append(" | ");
            }
            value.append(weight).append("kg");
        }
        return value.toString();
    }

    public int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Accepts a single character, unlike the other nickname checks, which require at least
        // two.
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    // Charges every started minute.
    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Ceiling to whole minutes: 1 s to 60 s costs one minute and 61 s costs two.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    private String formatCallDuration(int callTimeSeconds) {
        // Negative input shows as 00:00. Hours appear only from 3600 s: 3725 s gives 1:02:05 and
        // 125 s gives 02:05.
        int safe = Math.max(callTimeSeconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return ((int) distanceMeters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return ((int) distanceMeters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // Each boundary is the first day of the month that belongs to the next sign.
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Starts from the sign that ends in this month. A day on or after the boundary moves to
        // the next sign, so March 20 gives Pisces and March 21 gives Aries.
        int index = month - 1;
        if (day >= boundaries[index]) {
            index = month;
        }
        // Wraps index 12, reached by December days from the 22nd, back to Capricorn. The day
        // itself is not range-checked.
        index = index % 12;
        return signs[index];
    }

    private long getGiftCoinCost(int giftPrice, int giftCount) {
        // A price below 0 counts as 0 and a count below 1 counts as 1. The price is widened to
        // long before multiplying.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    private String resolveMessageDigest(int messageType) {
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

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public static String formatWealthValue(long wealthValue) {
        // Uses the same scaling as formatCharmValue in the manager class; negative values show as
        // 0.
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    public boolean checkPostContent(String content, int imageCount) {
        // A blank post is valid only with at least one image. Trimmed text over 500 characters
        // fails even with images.
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 500;
    }

    public static String appendImageResizeParam(String imageUrl, int width) {
        // Builds the same resize URL as buildThumbnailUrl in the parser class.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String suffix = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + suffix + "x-oss-process=image/resize,w_" + width;
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // Truncates the same way as ellipsizeNickname: maxLength characters plus an ellipsis, or
        // no cut when maxLength is zero or less.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

}
