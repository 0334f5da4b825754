/*
 * Validation and display helpers for star signs, VIP renewal, posts, chat timing, activity status,
 * paging, voice length, call charges, levels, image URLs and tags. None of the methods read or
 * write fields, so each call stands alone. The time-based methods use the system clock, default
 * time zone and default locale on each call. Invalid input maps to fallbacks such as an empty
 * string, 0, false or the unchanged URL.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 纪念日业务逻辑工具类
 */
public class AnniversaryValidator {

    // ==================== 7. 星座 ====================
    /**
     * 根据生日的月、日计算星座。
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Boundary days are indexed by month - 1. From that day on, the date belongs to the next
        // sign in the names array.
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 到达当月分界日后进入下一个星座
        if (day >= boundary[index]) {
            // Example: month 3 day 21 reaches boundary 21, so the index moves from 2 to 3 and the
            // result is "Aries". Month 3 day 20 stays at "Pisces".
            index = month;
        }
        // The modulo wraps December: month 12 day 25 sets index 12, which maps back to
        // "Capricorn". The day itself is not range-checked.
        return names[index % 12];
    }

    /**
     * 是否需要展示会员续费提醒弹窗（剩余时间小于等于3天）
     *
     * @param expireTime 会员到期时间戳（毫秒）
     */
    public boolean shouldShowRenewTip(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // Memberships that have already expired never trigger the tip.
        if (diff <= 0) {
            return false;
        }
        long threeDayMill = 3 * 24 * 60 * 60 * 1000L;
        // The limit is inclusive, so exactly three days left still shows the tip.
        return diff <= threeDayMill;
    }

    // ==================== 11. 发布内容校验 ====================
    public static boolean isMomentContentValid(String content, int imageCount) {
        // Null is treated as empty text, and other text is trimmed before the checks.
        if (content == null) {
            content = "";
        } else {
            content = content.trim();
        }
        // A post with no text is valid only when it has images. Text on its own must be 1 to 300
        // characters.
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 300;
    }

    // ==================== 20. 其他工具 ====================
    public boolean needShowMessageTime(long preMsgTime, long curMsgTime) {
        if (preMsgTime <= 0) {
            return true;
        }
        // The gap here is three minutes, compared strictly. The absolute value makes the order of
        // the two times irrelevant, and a non-positive previous time always shows the time.
        return Math.abs(curMsgTime - preMsgTime) > 3 * 60 * 1000L;
    }

    private boolean canLoadMore(int currentSize, int totalSize) {
        // True only when totalSize is positive and currentSize is still below it.
        if (totalSize <= 0) {
            return false;
        }
        return currentSize < totalSize;
    }

    // ==================== 25. 工具方法 ====================
    private String formatMomentPublishTime(long momentTime) {
        long currentTime = System.currentTimeMillis();
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(currentTime);
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(momentTime);

        // A different calendar year forces the full date, even for a post made minutes before the
        // year changed.
        if (current.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(publish.getTime());
        }

        int currentDay = current.get(Calendar.DAY_OF_YEAR);
        int publishDay = publish.get(Calendar.DAY_OF_YEAR);
        // A difference of 0 shows the clock time and 1 shows "yesterday". Larger or negative
        // differences, the latter from future times, show month-day.
        int diff = currentDay - publishDay;
        if (diff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(publish.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(publish.getTime());
    }

    private static boolean isVoiceDurationValid(long recordDurationMs) {
        // Accepts recordings from 1 to 15 seconds, both ends inclusive.
        return recordDurationMs >= 1000 && recordDurationMs <= 15 * 1000;
    }

    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The five-minute window is inclusive, and a send time ahead of the clock also passes.
        return now - sendTime <= 5 * 60 * 1000;
    }

    private String getOnlineStatusText(long lastActiveTimestamp) {
        long now = System.currentTimeMillis();
        // Floors to whole minutes; future timestamps give negative minutes and read as online.
        long minutes = (now - lastActiveTimestamp) / (60 * 1000L);
        // The online threshold here is 10 minutes. 90 minutes shows "Active 1 h ago", and a full
        // day or more shows offline.
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    protected String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Future timestamps make diff negative and show "just now". Minutes and hours below are
        // floored.
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // After a day, the text switches to month, day and clock time in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    protected int calculateVipLeftDays(long expireTime) {
        long diffTime = expireTime - System.currentTimeMillis();
        if (diffTime <= 0) {
            return 0;
        }
        long oneDayMs = 24 * 60 * 60 * 1000L;
        // Ceiling division counts a partial day as one, so 25 hours left gives 2.
        return (int) ((diffTime + oneDayMs - 1) / oneDayMs);
    }
    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Half-up to one decimal: 1500 gives "1.5k". From 10000 on, the count is divided by
            // 10000, so 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    private static int parseUserLevel(String levelStr) {
        // Blank or non-numeric text falls back to 0 here, not 1.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    private long calculateCallCost(int durationSec, int sapPerMin) {
        if (durationSec <= 0 || sapPerMin <= 0) {
            return 0;
        }
        // Rounds partial minutes up: 61 seconds at 5 per minute is 2 minutes, costing 10.
        int totalMinute = (durationSec + 59) / 60;
        return (long) totalMinute * sapPerMin;
    }
    private static int resolveClosenessLevel(int exp) {
        // The thresholds are ascending, and the level is how many are reached in order, so exp 232
        // gets 3 and exp 9 gets 0.
        int[] levelArray = new int[]{10, 62, 232, 520, 1314};
        int level = 0;
        for (int levelValue : levelArray) {
            if (exp >= levelValue) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    public String appendImageResizeParam(String originUrl, int maxWidth) {
        if (originUrl == null || originUrl.isEmpty()) {
            return originUrl;
        }
        if (maxWidth <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        // Appends a resize instruction carrying the width, using '&' or '?' depending on whether a
        // query is already present.
        return originUrl + separator + "x-oss-process=image/resize,w_" + maxWidth;
    }
    public static String buildThumbnailUrl(String originUrl, int maxWidth) {
        // One combined guard: a null or empty URL or a non-positive width returns the input, which
        // may be null.
        if (originUrl == null || originUrl.isEmpty() || maxWidth <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "x-oss-process=image/resize,w_" + maxWidth;
    }
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // "12345678901" becomes "123****8901". Null or fewer than 7 characters is returned
        // unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Collects each run of ASCII letters, digits and underscores after a '#', in order and
        // with repeats.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }
    private int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        // Example: 50 exp between 0 and 200 gives 25. Results outside the range clamp to 0 or 100,
        // and an empty range reports 100.
        long progress = (currentExp - levelStartExp) * 100L / (levelEndExp - levelStartExp);
        progress = Math.max(0, Math.min(100, progress));
        return (int) progress;
    }
}
