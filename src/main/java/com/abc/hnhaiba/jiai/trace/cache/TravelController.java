/*
 * Bundles helpers for masking, validation, number parsing, time labels, profile scoring and URL
 * building around profiles, moments and chat. Each method reads only its arguments and, where it
 * shows relative time or remaining days, the system clock and default calendar. Nothing is shared
 * between calls and no call order is needed.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {

    /**
     * Inputs shorter than 7 chars are returned as they are. Longer ones keep the first 3 and last
     * 4 chars around "****".
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Stops at 20 greetings today; otherwise at least 10 s must have passed since the last one.
     */
    protected boolean canSendGreeting(long lastGreetTime, int greetCountToday) {
        if (greetCountToday >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    /**
     * Whitespace-only text is valid only with images; otherwise the trimmed text may be up to 140
     * chars.
     */
    public static boolean isMomentContentValid(String momentText, int imageCount) {
        String content = momentText == null ? "" : momentText.trim();
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 140;
    }

    /**
     * Blank or unparsable text, including values past int range, returns 0 instead of throwing.
     * Spaces are trimmed first, so " 42 " gives 42.
     */
    public int parseSafeInt(String numberText) {
        if (numberText == null || numberText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(numberText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * One decimal of the float average: 10 over 4 months gives "2.5". Zero months gives "0".
     */
    protected String getAveragePerMonth(int totalCount, int activeMonthCount) {
        if (activeMonthCount <= 0) return "0";
        float avg = totalCount / (float) activeMonthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    // Order-independent id for a pair of users
    public static String getPrivateChatId(String userOneId, String userTwoId) {
        if (userOneId == null || userTwoId == null) return "";
        // Lexicographic order fixes the key whichever id comes first: ("b","a") gives "a:b".
        if (userOneId.compareTo(userTwoId) < 0) return userOneId + ":" + userTwoId;
        return userTwoId + ":" + userOneId;
    }

    /**
     * Another year prints the full date, today prints hour:minute, and the previous day in the
     * same year prints "yesterday". Older dates print month-day, all in the default locale.
     */
    private String getPostTimeText(long postAt) {
        Calendar currentCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(postAt);

        if (currentCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(targetCal.getTime());
        }

        // Because the year is compared first, this day difference is only taken within one
        // calendar year.
        int dayDiff = currentCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(targetCal.getTime());
        }
        if (dayDiff == 1) return "yesterday";

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormat.format(targetCal.getTime());
    }

    /**
     * Same choice of format by calendar distance from now: full date, hour:minute, "yesterday" or
     * month-day.
     */
    private String formatMomentPublishTime(long publishTimeMillis) {
        Calendar currentCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(publishTimeMillis);

        if (currentCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(targetCal.getTime());
        }

        int dayDiff = currentCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(targetCal.getTime());
        }
        if (dayDiff == 1) return "yesterday";

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormat.format(targetCal.getTime());
    }

    // 30 points for nickname, 20 each for description and location, 5 per post up to 6 posts
    private static int calculateProfileCompletion(String userNick, String userDesc, String userLoc, int postCount) {
        int score = 0;
        // The nickname only needs to be non-empty, so a space-only nickname still scores. The
        // description and location are trimmed first.
        if (userNick != null && !userNick.isEmpty()) score += 30;
        if (userDesc != null && !userDesc.trim().isEmpty()) score += 20;
        if (userLoc != null && !userLoc.trim().isEmpty()) score += 20;
        // Posts beyond 6 add nothing, so the score tops out at 100. Example: nickname, description
        // and 10 posts give 80.
        score += Math.min(postCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Blank or unparsable level text defaults to level 1 rather than 0.
     */
    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Positive height and weight are each included, with " | " only when both appear: 0, 55 gives
     * "55kg".
     */
    public static String buildBodyInfo(int userHeight, int userWeight) {
        StringBuilder bodyInfo = new StringBuilder();
        if (userHeight > 0) bodyInfo.append(userHeight).append("cm");
        if (userWeight > 0) {
            if (bodyInfo.length() > 0) bodyInfo.append(" | ");
            bodyInfo.append(userWeight).append("kg");
        }
        return bodyInfo.toString();
    }

    /**
     * Returns each '#' word (letters, digits, '_') without the mark, in order and with repeats;
     * null or empty input gives an empty array.
     */
    protected String[] parseHashTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) return new String[0];
        List<String> hashTagList = new ArrayList<>();
        Matcher hashTagMatcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(momentContent);
        while (hashTagMatcher.find()) {
            hashTagList.add(hashTagMatcher.group(1));
        }
        return hashTagList.toArray(new String[0]);
    }

    /**
     * A zero or inverted range returns 100. Otherwise progress is truncated and clamped to 0..100:
     * exp 250 in 200..300 gives 50.
     */
    private static int calculateExpPercent(long userExp, long levelExpMin, long levelExpMax) {
        if (levelExpMax <= levelExpMin) return 100;
        long expPercent = (userExp - levelExpMin) * 100 / (levelExpMax - levelExpMin);
        return (int) Math.max(0, Math.min(100, expPercent));
    }

    /**
     * The input comes back unchanged when it is null or empty, or the width is not positive.
     * Otherwise "thumb=" is appended after '?' or '&': "a.jpg?x=1" with 300 gives
     * "a.jpg?x=1&thumb=300".
     */
    protected String appendImageResizeParam(String imageRawUrl, int targetWidth) {
        if (imageRawUrl == null || imageRawUrl.isEmpty() || targetWidth <= 0) return imageRawUrl;
        return imageRawUrl + (imageRawUrl.contains("?") ? "&" : "?") + "thumb=" + targetWidth;
    }

    /**
     * Accepts 2 s to 30 s inclusive, in milliseconds.
     */
    public static boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 30000;
    }

    /**
     * Rounds remaining ms up to whole days: 1 ms left gives 1; expired gives 0.
     */
    public static int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Partial days count as a full day
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Counts are truncated, so 90 min gives "1 h ago". A day or more prints month-day hour:minute
     * in the default locale.
     */
    public static String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(messageTime));
    }

    /**
     * Newlines become spaces and the text is trimmed; beyond 30 chars the first 30 are kept plus
     * "...".
     */
    private static String getLastMessageDigest(String rawContent) {
        if (rawContent == null) return "";
        String content = rawContent.replace("\n", " ").trim();
        if (content.length() > 30) {
            return content.substring(0, 30) + "...";
        }
        return content;
    }

    /**
     * Negative counts become 0 and unit prices below 1 become 1. The long cast keeps large
     * products from wrapping.
     */
    private long getGiftCoinCost(int giftCount, int giftUnitPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(giftUnitPrice, 1);
    }

    /**
     * Takes up to four non-blank trimmed tags joined with " / ". Nulls and blanks do not count
     * toward the four.
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder tagBuilder = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (validCount > 0) tagBuilder.append(" / ");
                tagBuilder.append(tag.trim());
                validCount++;
                if (validCount >= 4) break;
            }
        }
        return tagBuilder.toString();
    }
}
