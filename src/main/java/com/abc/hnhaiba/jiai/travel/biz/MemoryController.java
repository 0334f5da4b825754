/*
 * Stateless helpers for profile, membership and chat screens: praise text, post times, membership
 * badges, days left and package prices, greeting cooldown, body info, previews, closeness levels,
 * conversation keys, level progress, thumbnail and share links, tag joining and layout spans. The
 * class has no fields, so nothing is shared between calls. getPostTimeText,
 * isGreetCooldownFinished and calculateVipLeftDays read the current clock, so their results depend
 * on when they run.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryController {

    /**
     * Non-positive counts give "0", not "". Up to 999 the count is shown as is, then with one
     * decimal place in "k" below 10000 and in "w" from 10000 up.
     */
    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * A different year gives the full date. In the same year, the day-of-year difference picks the
     * form: 0 gives the time, 1 gives "yesterday", and anything else, including later days, gives
     * month-day.
     */
    protected String getPostTimeText(long createTime) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int day = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (day == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Level 1 gives "VIP" and level 2 gives "SVIP". From level 3 up the number is appended, so 3
     * gives "SVIP3". Non-positive levels give "".
     */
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

    /**
     * False once 20 greetings have been sent. Below that, at least 10000 ms must have passed since
     * lastGreetTime.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10000L;
    }

    /**
     * The percentage is clamped to 0..100 and the result truncates toward zero: 30 at 85 gives
     * 2550 / 100 = 25.
     */
    protected int getVipPackagePrice(int dailyPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return dailyPrice * safeDiscount / 100;
    }

    /**
     * Only positive values are shown, joined by " / " when both are present. Neither gives "".
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Line breaks become spaces before trimming. Text longer than 21 characters keeps its first 21
     * characters plus "...".
     */
    public static String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() <= 21) {
            return trimmed;
        }
        return trimmed.substring(0, 21) + "...";
    }

    // Level = number of thresholds reached.
    private static int getIntimacyLevel(int intimacy) {
        // The loop stops at the first threshold not reached, so the thresholds must stay in
        // ascending order.
        int[] thresholds = {10, 86, 284, 520, 1314};
        int level = 0;
        // For example, 300 reaches 10, 86 and 284 but not 520, giving 3. Any value of 1314 or more
        // gives 5, and values below 10 give 0.
        for (int index = 0; index < 5 && intimacy >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    // Same key for both participants, whichever order they are passed in.
    private static String buildConversationKey(String userId, String targetId) {
        // Either id being null gives "". Ids are ordered by String.compareTo, which compares
        // character by character, so "9" sorts after "10". For example, ("b", "a") gives "a_b",
        // and equal ids give "x_x".
        if (userId == null || targetId == null) {
            return "";
        }
        if (userId.compareTo(targetId) < 0) {
            return userId + "_" + targetId;
        }
        return targetId + "_" + userId;
    }

    /**
     * Null gives "". A non-positive maxLength turns off the cut. A cut result is maxLength
     * characters plus "...".
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Partial days count as whole: 1 ms left gives 1, exactly 24 h gives 1, and 25 h gives 2.
     * Expiry at or before now gives 0.
     */
    protected int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * An empty or reversed range gives 100. Otherwise the share is truncated and clamped to
     * 0..100: a score of 150 in 100..300 gives 50 × 100 / 200 = 25, and a score below the start
     * gives 0.
     */
    public int getLevelProgress(long currentScore, long levelStartScore, long levelEndScore) {
        if (levelEndScore <= levelStartScore) {
            return 100;
        }
        long progress = (currentScore - levelStartScore) * 100L / (levelEndScore - levelStartScore);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    /**
     * The input is returned unchanged, null included, when it is null or empty or when size is not
     * positive. Otherwise "thumb=" is joined with "&" or "?", depending on whether the URL already
     * has a query.
     */
    private String buildThumbnailUrl(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    /**
     * Keeps at most four trimmed, non-blank tags joined by ", ". Null and blank entries are
     * skipped without counting.
     */
    public String buildUserTagText(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * A non-positive monthCount gives "0". Otherwise the result has one decimal place, so 5 / 2
     * gives "2.5".
     */
    private static String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / monthCount);
    }

    /**
     * An empty URL gives "" and an empty code leaves the URL as is. Otherwise "code=" is added
     * after "&" or "?", depending on whether a query already exists.
     */
    private static String buildShareLink(String url, String code) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "code=" + code;
    }

    public static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Same rule as trimMessagePreview: newlines become spaces, the text is trimmed, and anything
     * past 21 characters becomes "...".
     */
    public String buildNotificationContent(String text) {
        if (text == null) {
            return "";
        }
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() <= 21) {
            return trimmed;
        }
        return trimmed.substring(0, 21) + "...";
    }

    /**
     * Accepts 1000 to 60000 ms, both ends included.
     */
    public boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 60000;
    }

    /**
     * Zero or one image gives 1 column, 2 or 4 images give 2, and every other count, such as 3 or
     * 5, gives 3.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
