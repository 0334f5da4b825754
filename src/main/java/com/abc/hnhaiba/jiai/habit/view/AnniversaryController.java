/*
 * Pure display and validation helpers: experience percentages, message-type labels, gift totals,
 * order-independent chat ids, hashtag extraction, membership expiry checks and remaining days,
 * share and thumbnail URL building, relative chat times, and phone-number format checks. The class
 * keeps no state and no method calls another. Time-based results depend on the system clock and,
 * for formatted dates, on the default locale and time zone at call time.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryController {

    /**
     * Multiplies before dividing and clamps to 0..100: 150 between 100 and 200 gives 50. A
     * non-increasing range returns 100 instead of dividing by zero.
     */
    public static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        long progress = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Only codes 1 through 5 have labels; 0, negatives and anything else give an empty string, so
     * callers can concatenate the result unconditionally.
     */
    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: // 图片
                return "[Image]";
            case 2: // 语音
                return "[Voice]";
            case 3: // 视频
                return "[Video]";
            case 4: // 礼物
                return "[Gift]";
            case 5: // 通话
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * A negative price counts as 0 and a count below 1 is raised to 1, so (50, 0) charges one gift
     * and gives 50. The long cast before multiplying keeps large totals out of int range.
     */
    public long calculateGiftTotal(int unitPrice, int giftCount) {
        int safePrice = Math.max(unitPrice, 0);
        int safeCount = Math.max(giftCount, 1);
        return (long) safePrice * safeCount;
    }

    /**
     * Ordering by compareTo gives both participants the same id with a ":" separator; equal ids
     * take the second branch.
     */
    private String getPrivateChatId(String fromId, String toId) {
        if (fromId == null || toId == null) {
            return "";
        }
        // 私聊 ID 按字符串升序拼接
        if (fromId.compareTo(toId) < 0) {
            return fromId + ":" + toId;
        } else {
            return toId + ":" + fromId;
        }
    }

    /**
     * The Online window here is 5 minutes; later ranges truncate to whole minutes or hours, and
     * anything from a day on is "Offline".
     */
    private static String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Each "#" followed by one or more ASCII letters, digits or underscores contributes the text
     * after "#", in order and with duplicates kept: "#a #b #a" gives [a, b, a]. A bare "#" or one
     * followed by other characters adds nothing.
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        // 话题格式匹配：# 开头的字母、数字或下划线
        List<String> tags = new ArrayList<String>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A non-positive timestamp counts as expired, and the strict comparison leaves a timestamp
     * equal to the current time unexpired.
     */
    private boolean isMemberExpired(long expireTimestamp) {
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }

    public boolean isVipExpired(long expireTimestamp) {
        if (expireTimestamp <= 0) return true;
        return expireTimestamp < System.currentTimeMillis();
    }

    /**
     * Rounds the remaining milliseconds up to whole days: 1 ms left gives 1, exactly 86,400,000 ms
     * gives 1, and one millisecond more gives 2. Past or current expiry gives 0.
     */
    public int getVipRemainDays(long expireTimestamp) {
        long diffMillis = expireTimestamp - System.currentTimeMillis();
        if (diffMillis <= 0) return 0;
        long msPerDay = 24 * 60 * 60 * 1000L;
        return (int) ((diffMillis + msPerDay - 1) / msPerDay);
    }

    /**
     * The separator is "&" if the URL already contains "?", so "/s?id=1" with "abc" becomes
     * "/s?id=1&code=abc". The code is appended as given, and an empty code returns the URL
     * unchanged.
     */
    public static String buildShareLink(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String splitChar = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + splitChar + "code=" + inviteCode;
    }

    /**
     * Non-positive timestamps give an empty string; otherwise the date is formatted yyyy/MM/dd in
     * the default time zone.
     */
    public String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * Thresholds are one minute, one hour and one day: 90,000 ms ago gives "1 min ago". A future
     * timestamp makes the difference negative and shows "just now".
     */
    protected String getChatTimeLabel(long timestamp) {
        long diffMillis = System.currentTimeMillis() - timestamp;
        if (diffMillis < 60 * 1000) {
            return "just now";
        } else if (diffMillis < 60 * 60 * 1000) {
            return (diffMillis / (60 * 1000)) + " min ago";
        } else if (diffMillis < 24 * 60 * 60 * 1000) {
            return (diffMillis / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Both bounds are inclusive, so exactly 1,000 ms and 30,000 ms are accepted.
     */
    public boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 30000;
    }

    protected boolean checkMobileNumber(String mobile) {
        // 手机号匹配：1 开头，第二位 3-9，再接 9 位数字
        if (mobile == null) return false;
        String regex = "1[3-9]\\d{9}";
        // String.matches needs the whole string to fit, so the length must be exactly 11 with no
        // spaces or prefix.
        return mobile.matches(regex);
    }

    /**
     * Blank or unparseable input gives 0 here, whereas AnniversaryManager.parseGiftCount gives 1
     * for the same input.
     */
    private static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Null or empty URLs and non-positive widths come back untouched; otherwise "thumb=" is joined
     * with "&" or "?" depending on whether a query already exists.
     */
    private String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + targetWidth;
    }

    /**
     * Same month/cutoff-day lookup as TravelValidator.getConstellation, with the modulo wrapping
     * December's late days to Capricorn.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dates = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = month - 1;
        if (day >= dates[index]) {
            index = index + 1; // 过了分界日，进入下一个星座
        }
        index = index % 12;
        return names[index];
    }

    private String resolveSexLabel(String sexCode) {
        if ("M".equalsIgnoreCase(sexCode)) return "Male";
        if ("F".equalsIgnoreCase(sexCode)) return "Female";
        return "Unknown";
    }

    /**
     * Non-positive counts hide the badge with an empty string, and counts above 99 are capped as
     * "99+".
     */
    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Same ordering rule as getPrivateChatId, producing "a:b" for either argument order.
     */
    private String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + ":" + userIdB;
        }
        return userIdB + ":" + userIdA;
    }
}
