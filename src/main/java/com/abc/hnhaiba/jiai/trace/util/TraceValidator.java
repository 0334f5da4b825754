/*
 * Validates post text, greeting and voice-length limits, and formats badges, tags, post times, VIP
 * day counts, body stats and URLs for display. The class keeps no fields, and no method calls
 * another. Each method reads only its arguments and, for the time-based ones, the system clock,
 * the default time zone and the default locale.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceValidator {

private static boolean isValidPhone(String digitString) {
    if (digitString == null) return false;
    return digitString.matches("1[3-9]\\d{9}");
}

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs clamp to 0 before adding: offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String formatMomentPublishTime(long momentTime) {
        Calendar now = Calendar.getInstance();
        Calendar momentCal = Calendar.getInstance();
        momentCal.setTimeInMillis(momentTime);

        // The year check runs first, so a date from another calendar year prints in full. Within
        // the same year, the day-of-year difference picks the clock time for today, "yesterday"
        // for one day back, and month-day otherwise.
        if (now.get(Calendar.YEAR) != momentCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - momentCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentCal.getTime());
    }

    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // Calendar.getInstance uses the default time zone, so "today" and "yesterday" follow the
        // device zone rather than UTC.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /** 计算 VIP 剩余天数（不足一天按一天算） */
    public static int getVipRemainDays(long expireStamp) {
        long remain = expireStamp - System.currentTimeMillis();
        if (remain <= 0) return 0;
        long day = 24 * 60 * 60 * 1000L;
        // Rounds up to whole days: 1 ms left gives (1 + 86399999) / 86400000 = 1 day, and exactly
        // 2 days left gives 2.
        return (int) ((remain + day - 1) / day);
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Caps at "999+", unlike the 99 cap of the unread badges.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder tagText = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting, each kept tag is trimmed, and the
            // loop stops after the fourth, so {" a ", null, "b"} gives "a | b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) tagText.append(" | ");
            tagText.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return tagText.toString();
    }

    protected String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 发布动态文本上限校验 */
    private boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Empty or whitespace-only text is accepted only when at least one image is attached;
            // otherwise the trimmed text may hold up to 500 characters.
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    // ===================== 通话计费（秒数向上取整到分钟） =====================
    public static long getMinuteCharge(int callSeconds, int coinPerMinute) {
        if (callSeconds <= 0 || coinPerMinute <= 0) return 0;
        // Seconds round up to whole minutes before pricing: 61 seconds at 5 coins a minute bills
        // (61 + 59) / 60 = 2 minutes, or 10 coins.
        return (long) ((callSeconds + 59) / 60) * coinPerMinute;
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            // The comma goes in only when a height was written, so (170, 0) gives "170cm" and (0,
            // 60) gives "60kg".
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public int calculateVipLeftDays(long expireY) {
        long residual = expireY - System.currentTimeMillis();
        if (residual <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        return (int) ((residual + oneDay - 1) / oneDay);
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // True only inside the last 24 hours before expiry; an already expired stamp gives a
        // non-positive left and so false.
        return left > 0 && left <= 24 * 60 * 60 * 1000L;
    }

    private static String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        // Null, empty or non-positive width return the URL unchanged; otherwise "a.jpg?v=1" with
        // width 200 gives "a.jpg?v=1&x-oss-process=image/resize,w_200".
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    private static String buildShareLink(String baseShareUrl, String inviteCode) {
        if (baseShareUrl == null || baseShareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseShareUrl;

        String separator = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + separator + "code=" + inviteCode;
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Once greetCount reaches 20 the answer is false whatever the elapsed time; below that, at
        // least 10000 ms must have passed since lastGreetTime.
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Uses the same empty-text rule as checkPostContent, but the trimmed text limit here is
        // 300 characters.
        return text.length() <= 300;
    }

    public boolean isVoiceDurationValid(long duration) {
        // Milliseconds, inclusive: 2000 through 30000 pass.
        return duration >= 2 * 1000L && duration <= 30 * 1000L;
    }
}
