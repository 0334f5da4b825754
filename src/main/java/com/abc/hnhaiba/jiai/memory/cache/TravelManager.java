/*
 * Stateless helpers for input checks (verify codes, mobile numbers), share links, notification
 * text, time-divider and relative-time decisions, level and progress numbers, and price
 * arithmetic. No method keeps fields or calls another, so each can be used alone and in any order.
 * The time-based methods read System.currentTimeMillis and format with the default locale and
 * zone. Null, blank, non-positive or out-of-range values fall back to false, empty text, 0, 1 or a
 * clamped value.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelManager {

    /**
     * Accepts exactly four characters that all pass Character.isDigit, which also accepts
     * non-ASCII digits such as full-width ones. "0123" passes; "123" and "12a4" fail.
     */
    protected boolean isValidVerifyCode(String code) {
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

    /**
     * A missing base gives an empty link, and a missing invite code gives the base unchanged.
     * Otherwise from=<code> is added after & if the base already has a query, or ? if not: "x?a=1"
     * with "k9" gives "x?a=1&from=k9". The code is appended as is, not URL-encoded.
     */
    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    /**
     * Negative input counts as 0; 59 s gives "00:59" and 3600 s gives "1:00:00".
     */
    public static String formatVoiceDuration(int totalSeconds) {
        int safeSeconds = Math.max(totalSeconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Counts reached thresholds in order and stops at the first miss, giving 0 to 5. For example,
     * 300 reaches 10, 73 and 299, so the level is 3.
     */
    private static int getIntimacyLevel(int likeCount) {
        int[] levelThreshold = {10, 73, 299, 520, 1314};
        int level = 0;
        for (int threshold : levelThreshold) {
            if (likeCount >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Case-insensitive match on "M" or "F"; null or any other value gives "Unknown".
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * Same counting as getIntimacyLevel with its own thresholds: 217 reaches 10, 60 and 217 for
     * level 3, while 216 gives 2.
     */
    protected int resolveClosenessLevel(int likeCount) {
        int[] levelThreshold = {10, 60, 217, 520, 1314};
        int level = 0;
        for (int threshold : levelThreshold) {
            if (likeCount >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Newlines become spaces and the text is trimmed; longer text keeps its first 30 chars plus
     * "...", for at most 33 chars.
     */
    public String buildNotificationContent(String originalContent) {
        if (originalContent == null) {
            return "";
        }
        String processedContent = originalContent.replace("\n", " ");
        processedContent = processedContent.trim();
        if (processedContent.length() > 30) {
            processedContent = processedContent.substring(0, 30);
            processedContent = processedContent + "...";
        }
        return processedContent;
    }

    /**
     * Same four-digit rule as isValidVerifyCode.
     */
    public boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) {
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
     * True for the first message (no positive previous time), or when the two times are more than
     * five minutes apart in either direction. Exactly five minutes gives false.
     */
    public static boolean needShowMessageTime(long preMessageTime, long currentMessageTime) {
        if (preMessageTime <= 0) {
            return true;
        }
        long fiveMin = 5 * 60 * 1000;
        return Math.abs(currentMessageTime - preMessageTime) > fiveMin;
    }

    /**
     * Prefixes "Expire: " to a yyyy.MM.dd date in the default zone; a non-positive time gives
     * empty text.
     */
    public static String getMemberExpireText(long vipEndTime) {
        if (vipEndTime <= 0) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String expireDate = dateFormat.format(new Date(vipEndTime));
        return "Expire: " + expireDate;
    }

    private static boolean checkMobileNumber(String mobileNo) {
        if (mobileNo == null) {
            return false;
        }
        String pattern = "1[3-9]\\d{9}";
        return mobileNo.matches(pattern);
    }

    /**
     * The minute constant is computed in int (60000) before widening, which fits. Past a day the
     * text switches to MM-dd HH:mm; shorter gaps show "just now", whole minutes or whole hours.
     */
    public static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        long oneMinute = 60 * 1000;
        long oneHour = 60 * oneMinute;
        long oneDay = 24 * oneHour;

        if (diff < oneMinute) {
            return "just now";
        } else if (diff < oneHour) {
            return (diff / oneMinute) + " min ago";
        } else if (diff < oneDay) {
            return (diff / oneHour) + " h ago";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
    }

    public static String getMessageTypeLabel(int messageType) {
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

    /**
     * Same rule as needShowMessageTime: show a divider before the first message or after a gap of
     * more than 300000 ms either way.
     */
    public static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    /**
     * Null, blank or non-numeric input falls back to 1; parsed values, including 0 or negatives,
     * are returned unchanged.
     */
    private int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Ceiling division of the remaining ms by one day. Example: 36 hours left gives (129600000 +
     * 86399999) / 86400000 = 2; no time left gives 0.
     */
    public static int calculateVipLeftDays(long vipEndTime) {
        long currentTime = System.currentTimeMillis();
        long remaining = vipEndTime - currentTime;
        if (remaining <= 0) {
            return 0;
        }
        long oneDayMillis = 24 * 60 * 60 * 1000;
        return (int) ((remaining + oneDayMillis - 1) / oneDayMillis);
    }

    private String calculateMonthlyAverage(int totalConsumption, int monthNum) {

        if (monthNum <= 0) {
            return "0";
        }
        float monthlyMathValue = (float) totalConsumption / monthNum;

        return String.format(Locale.US, "%.1f", monthlyMathValue);
    }

    /**
     * Clamps the percent to 0..100 and returns originalPrice * percent / 100, with integer
     * division truncating. Example: (199, 80) gives 15920 / 100 = 159; a percent of 100 returns
     * the full price and 0 returns 0.
     */
    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        if (discountPercent < 0) {
            discountPercent = 0;
        }
        if (discountPercent > 100) {
            discountPercent = 100;
        }
        return originalPrice * discountPercent / 100;
    }

    /**
     * Percent of the way from the current level's milestone to the next, truncated and clamped to
     * 0..100. Example: (150, 100, 300) gives 50 * 100 / 200 = 25. A next milestone at or below the
     * current one returns 100, which also avoids dividing by zero.
     */
    private static int getLevelProgress(long currentMilestone, long currentLevelMilestone, long nextLevelMilestone) {
        if (nextLevelMilestone <= currentLevelMilestone) {
            return 100;
        }
        long progress = (currentMilestone - currentLevelMilestone) * 100 / (nextLevelMilestone - currentLevelMilestone);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * No known pages means nothing to load; otherwise more exist while the current page is below
     * the total.
     */
    private boolean canLoadMore(int currentPage, int totalPages) {
        if (totalPages <= 0) {
            return false;
        }
        return currentPage < totalPages;
    }
}
