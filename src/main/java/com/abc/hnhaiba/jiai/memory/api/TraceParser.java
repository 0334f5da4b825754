/*
 * Turns raw profile, VIP, paging, media and text values into display strings, flags and numbers.
 * No fields are kept, so each result depends only on the arguments, except the renewal check,
 * which also reads the system clock. Out-of-range numbers are clamped or mapped to a fixed default
 * instead of raising errors. Methods do not call one another, so they can be used in any order.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formatting and validation helpers.
 */
public class TraceParser {

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Keeps the first three and last four characters around four stars: "13812345678" gives
     * "138****5678". Null or input shorter than seven characters comes back unchanged, which also
     * keeps both substring calls in range.
     */
    protected String maskPhoneNumber(String rawPhone) {
        if (rawPhone == null || rawPhone.length() < 7) {
            return rawPhone;
        }
        return rawPhone.substring(0, 3) + "****" + rawPhone.substring(rawPhone.length() - 4);
    }

    /**
     * True only while the expiry is still in the future and at most seven days (604,800,000 ms)
     * away; an expired time gives a negative difference and false.
     */
    public boolean shouldShowRenewTip(long vipTime) {
        long sevenDaysMs = 7L * 24 * 60 * 60 * 1000;
        long left = vipTime - System.currentTimeMillis();
        return left > 0 && left <= sevenDaysMs;
    }

    /**
     * dayLimits[i] is the first day of month i+1 that belongs to the next sign. For month 3, day
     * 25, index 2 becomes 3 because 25 >= 21, giving "Aries". For month 12, day 25, index becomes
     * 12, and % 12 wraps it to "Capricorn". Months outside 1..12 give an empty string.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] dayLimits = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = month - 1;
        if (day >= dayLimits[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * Negative counts become 0 and prices below 1 become 1. Casting to long before multiplying
     * lets 100,000 * 50,000 reach 5,000,000,000 without int overflow.
     */
    protected long getGiftCoinCost(int count, int price) {
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }

    protected String getVipLevelName(int level) {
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

    private int getNextPageOffset(int currentPage, int pageSize) {
        int safePage = Math.max(currentPage, 0);
        int safeSize = Math.max(pageSize, 0);
        return safePage * safeSize;
    }

    /**
     * Trims before checking, so " ab " passes as "ab". It then needs 2 to 20 ASCII letters, digits
     * or underscores, so spaces inside the name fail.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+"); // 仅允许字母、数字、下划线
    }

    private static String resolveVipBadge(int vipLevel) {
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

    public int calculateNextOffset(int currentCount, int pageSize) {
        int safeCurrent = Math.max(currentCount, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeCurrent + safeSize;
    }

    /**
     * Counts thresholds passed from the lowest upward and stops at the first one missed, so the
     * result runs from 0 to 5. A score of 300 passes 10, 96 and 283 and gives 3. The array must
     * stay ascending for the early break to give the right level.
     */
    private static int resolveClosenessLevel(int score) {
        int level = 0;
        int[] thresholds = {10, 96, 283, 520, 1314};
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Non-positive parts are left out, and the separator is written only after a height. (170, 60)
     * gives "170cm | 60kg"; (0, 60) gives "60kg".
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" | ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * Adds the resize parameter with "&" when a query string already exists and "?" otherwise.
     * Null, empty or a non-positive width return the URL as is.
     */
    private static String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        String connector = originUrl.contains("?") ? "&" : "?";
        return originUrl + connector + "x-oss-process=image/resize,w_" + width;
    }

    public static String buildShareLink(String shareBaseUrl, String inviteCode) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareBaseUrl;
        String connector = shareBaseUrl.contains("?") ? "&" : "?";
        return shareBaseUrl + connector + "code=" + inviteCode;
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+"); // 仅允许字母、数字、下划线
    }

    /**
     * Returns the word after each "#" in order, keeping duplicates. The capture stops at the first
     * character outside letters, digits and underscore, so "#fun-day" yields "fun". Null or empty
     * content gives an empty array.
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)"); // 仅匹配 # 后的字母/数字/下划线组合
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * String.matches must cover the whole input: eleven digits, the first being 1 and the second 3
     * to 9. Surrounding spaces or a "+" prefix fail.
     */
    public boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Negative input counts as 0, and hours appear only from 3600 seconds up. 75 gives "01:15" and
     * 3725 gives "1:02:05".
     */
    protected String formatVoiceDuration(int seconds) {
        int secondsValue = Math.max(seconds, 0);
        int hour = secondsValue / 3600;
        int minute = (secondsValue % 3600) / 60;
        int second = secondsValue % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    protected boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000L && durationMillis <= 60000L;
    }
}
