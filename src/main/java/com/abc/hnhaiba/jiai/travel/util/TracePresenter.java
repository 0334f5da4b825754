/*
 * Turns raw counts, timestamps, prices, ids and free text into display strings and simple yes/no
 * checks for chat, profile and sharing screens. The class declares no fields, so its methods share
 * no state and can be called in any order. The time-based methods read System.currentTimeMillis,
 * so their results change with the device clock. Dates use the default locale and time zone, while
 * abbreviated numbers are pinned to Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {
    /**
     * Both bounds are inclusive, so exactly 1000 ms or 60000 ms passes and 999 ms fails.
     */
    private static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 60000;
    }

    /**
     * Rounding comes from String.format with one decimal. For example, 999 stays "999", 1500 gives
     * "1.5k", 9999 gives 9.999 and so shows as "10.0k", and 12345 gives 1.2345, shown as "1.2w".
     * Zero and negative counts return an empty string.
     */
    private String formatVisitorCount(int count) {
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

    private boolean checkMobileNumber(String mobile) {
        // String.matches must cover the whole string, so the input needs exactly 11 digits, a
        // leading 1 and a second digit from 3 to 9. Spaces or a country prefix make it fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private boolean isMemberExpired(long expireAt) {
        // A non-positive timestamp counts as expired, so an unset expiry is never treated as
        // active.
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    public int getVipPackagePrice(int originalPrice, int discountRate) {
        // The discount is clamped to 0..100 before multiplying, and the division truncates. For
        // example, a price of 199 at 80 gives 199*80/100 = 159.
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeDiscount / 100;
    }

    public static long getMinuteCharge(int callSeconds, int coinPerMin) {
        // Any non-positive duration or rate charges nothing.
        if (callSeconds <= 0 || coinPerMin <= 0) {
            return 0;
        }
        // This rounds up to whole started minutes: 61 seconds gives (61+59)/60 = 2, so at 10 coins
        // per minute the charge is 20. The cast to long applies after the division, so only the
        // multiplication is widened.
        return ((long) ((callSeconds + 59) / 60)) * coinPerMin;
    }

    public int parseGiftCount(String input) {
        // Null, blank, non-numeric and out-of-int-range text all map to 0, so a typed "0" cannot
        // be told apart from bad input.
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            // Integer.parseInt accepts a leading sign, so "-3" returns -3 rather than 0.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    private String getMemberExpireText(long expireAt) {
        if (expireAt <= 0) {
            return "";
        }
        // A new SimpleDateFormat is made on every call, so no formatter instance is shared between
        // threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireAt));
    }

    /**
     * 将未读数转换为红点展示文案。
     *
     * @param unreadCount 未读数量。
     * @return 未读红点文案。
     */
    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Exactly 99 is shown as is; only 100 and above collapse.
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    private boolean isGreetCooldownFinished(long lastGreetAt, int dayCount) {
        // Ten or more greetings in the day block greeting regardless of elapsed time.
        if (dayCount >= 10) {
            return false;
        }
        // Otherwise at least 10 seconds must have passed. A lastGreetAt of 0 makes the difference
        // the whole epoch time, so the check passes.
        return System.currentTimeMillis() - lastGreetAt >= 10 * 1000;
    }

    /**
     * 获取会话消息类型标签。
     *
     * @param messageType 消息类型。
     * @return 消息类型标签。
     */
    private String getMessageTypeLabel(int messageType) {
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
            // Any code outside 1 to 5 gives an empty label.
            default:
                return "";
        }
    }

    private static String formatMessageTime(long messageTime) {
        // A timestamp in the future makes diff negative, so it falls into "just now".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        // The divisions truncate, so 59 seconds is "just now" and 125 minutes is "2 h ago". A day
        // or more falls through to month-day and time with no year.
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    public static String buildShareLink(String domain, String referCode) {
        if (domain == null || domain.isEmpty()) {
            return "";
        }
        if (referCode == null || referCode.isEmpty()) {
            return domain;
        }
        // The code is appended without URL-encoding. "share?a=1" with "AB" gives
        // "share?a=1&code=AB", and "share" gives "share?code=AB".
        String separator = domain.contains("?") ? "&" : "?";
        return domain + separator + "code=" + referCode;
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // The comparison is case-sensitive, so "Official_x" does not match the prefix.
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] list = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // 每月切换到下一个星座的起始日
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // For example, March 25 starts at index 2, and because 25 >= 21 it moves to index 3,
        // Aries. March 10 stays at 2, Pisces. The day is not checked against the length of the
        // month.
        int index = month - 1;
        if (day >= cutoff[index]) {
            index = month;
        }
        // When month is 12 and the day is not below the cutoff, index becomes 12, and % 12 wraps it
        // back to 0.
        return list[index % 12];
    }

    public static String formatVipExpireDate(long expireAt) {
        // A non-positive expiry means unset and yields an empty string. Otherwise the date is
        // rendered in the default time zone.
        if (expireAt <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireAt));
    }

    /**
     * 将手机号中间四位替换为星号。
     *
     * @param mobile 原始手机号。
     * @return 脱敏后的手机号。
     */
    private static String maskPhoneNumber(String mobile) {
        // Null stays null, and strings shorter than 7 come back unchanged.
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        // The first three and last four characters are kept, so 13812345678 becomes "138****5678".
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 追加 OSS 缩放参数。
     *
     * @param imageUrl 原始图片地址。
     * @param width 目标宽度。
     * @return 追加缩放参数后的地址。
     */
    public static String appendImageResizeParam(String imageUrl, int width) {
        // Null, empty and non-positive-width inputs are returned untouched.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // If the URL already has a query string, "&" is used so existing parameters are kept.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Only letters, digits and underscore count, so a lone "#" or "#-" yields nothing, and
        // "#a#b" gives "a" then "b". Tags keep text order and duplicates, and the pattern is
        // recompiled on each call.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    public boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A missing previous time always forces a divider.
        if (previousTime <= 0) {
            return true;
        }
        // Gaps in either direction count, and a gap of exactly five minutes does not show a
        // divider.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }
}
