/*
 * Turns raw counts, timestamps, profile fields and URLs into short display strings, and answers a
 * few display and rate-limit checks. No method calls another, and the class holds no fields.
 * Numbers are formatted with Locale.US, so the decimal mark is always a dot. Dates use the default
 * locale and the default time zone. Clock-based checks read the system time on each call, so the
 * same input can give a different answer later.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelParser {
    /**
     * A non-positive lastTs means there is no earlier item, so a divider is shown. Otherwise a
     * divider appears only when the gap is over three minutes, in either direction because of
     * Math.abs.
     */
    protected boolean shouldShowTimeDivider(long lastTs, long currentTs) {
        if (lastTs <= 0) {
            return true;
        }
        return Math.abs(currentTs - lastTs) > 3 * 60 * 1000L;
    }

    // 数字格式化：点赞数达到 1.2w 时，展示为"1.2w"
    public static String formatLikeCount(int count) {
        // Non-positive counts show "0". Otherwise 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Keeps the first 3 and last 4 characters with exactly four asterisks between them, whatever
     * the length of the middle. Null and strings under 7 characters come back unchanged.
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * An out-of-range month gives an empty string. startDays holds the day on which a month's
     * second sign begins: a day before it picks signs[month - 1], and a later day picks
     * signs[month]. The % 12 wraps month 12 back to index 0, so month 12, day 25 gives 12 % 12 =
     * 0, which is "Capricorn".
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        return signs[(day < startDays[index] ? index : month) % 12];
    }

    /**
     * Zero or negative months give "0" instead of dividing. For example, 10 over 4 months gives
     * "2.5".
     */
    public String calculateMonthlyAverage(int total, int joinMonths) {
        if (joinMonths <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) joinMonths);
    }

    /**
     * userLiked is the state after the toggle. Unliking never takes the count below 0.
     */
    private static int computeLikeCountAfterToggle(int currentLikeCount, boolean userLiked) {
        if (userLiked) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    /**
     * Each part appears only when positive, and the separator only when both do. So 170 and 60
     * give "170cm / 60kg", and 0 and 60 give "60kg".
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder buffer = new StringBuilder();
        if (height > 0) {
            buffer.append(height).append("cm");
        }
        if (weight > 0) {
            if (buffer.length() > 0) {
                buffer.append(" / ");
            }
            buffer.append(weight).append("kg");
        }
        return buffer.toString();
    }

    // 数字格式化：评论数达到 1.2w 时，展示为"1.2w"
    private String formatCommentCount(int count) {
        // Non-positive counts give an empty string, so no number is shown.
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

    // 打招呼：当日少于10次且距上次至少10秒
    private static boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        // The daily cap is checked before the time gap. A lastGreetTime of 0 always passes the
        // time test.
        if (todayGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    /**
     * The year is compared first, so a post from the last day of the previous year shows its full
     * date rather than "yesterday". A negative day difference, which means a later time this year,
     * falls through to month and day.
     */
    private static String formatMomentPublishTime(long publishTime) {
        Calendar today = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(publishTime);
        // 跨年判断
        if (today.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int dayOfYearDiff = today.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayOfYearDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder bodyBuilder = new StringBuilder();
        if (height > 0) {
            bodyBuilder.append(height).append("cm");
        }
        if (weight > 0) {
            if (bodyBuilder.length() > 0) {
                bodyBuilder.append(" | ");
            }
            bodyBuilder.append(weight).append("kg");
        }
        return bodyBuilder.toString();
    }

    /**
     * Newlines become spaces before trimming. Text longer than 12 characters is cut to 12 and gets
     * "..." added.
     */
    private String buildNotificationContent(String textContent) {
        if (textContent == null) {
            return "";
        }
        String content = textContent.replace("\n", " ").trim();
        if (content.length() > 12) {
            content = content.substring(0, 12) + "...";
        }
        return content;
    }

    /**
     * Integer division floors each unit, so a 90 s gap shows "1 min ago". A future timestamp gives
     * a negative gap and shows "just now".
     */
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Null, blank, non-numeric and out-of-int-range text all give 0. Surrounding spaces are
     * trimmed, so " 42 " gives 42.
     */
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String appendImageResizeParam(String url, int targetWidth) {
        // A null or empty URL, or a non-positive width, returns the URL unchanged. Otherwise "&"
        // is used when a query is already present and "?" when not, so "a.jpg" with 300 gives
        // "a.jpg?imageView2/2/w/300".
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + targetWidth;
    }

    // 昵称省略：长度超过 maxLen 的部分用"..."替代
    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of 0 or less turns truncation off.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    private String getAveragePerMonth(int totalWins, int joinMonths) {
        if (joinMonths <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalWins / (float) joinMonths);
    }

    /**
     * An expiry already in the past gives false. A remaining time of exactly 86400000 ms is still
     * included.
     */
    public boolean needShowVipDialog(long vipExpireTime) {
        long remainingMs = vipExpireTime - System.currentTimeMillis();
        // 剩余 ≤ 24 小时时返回 true
        return remainingMs > 0 && remainingMs <= 86400000L;
    }

    // 时长需在2s~30s之间
    private boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000 && durationMs <= 30000;
    }
}
