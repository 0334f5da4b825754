/*
 * Formatting and validation helpers for chat, notifications, profiles and billing. Each method
 * computes its result from its arguments and, where time matters, the current clock, the default
 * time zone and the default locale. The one shared value is the five-minute gap constant that
 * decides when a chat time divider appears. Relative labels step from "just now" through minutes
 * and hours to a calendar date, and counts are abbreviated with one decimal place.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceParser {

    /**
     * Five minutes in milliseconds (300,000); only gaps strictly longer than this start a new time
     * divider.
     */
    private static final long MSG_TIME_INTERVAL = 5 * 60 * 1000L;

    public String buildNotificationContent(String text) {
        if (text == null) {
            return "";
        }
        // The limit here is 26 characters, applied after newlines are flattened to spaces and the
        // text is trimmed.
        String cleaned = text.replace("\n", " ").trim();
        if (cleaned.length() > 26) {
            return cleaned.substring(0, 26) + "...";
        }
        return cleaned;
    }
/**
     * 校验 valid verify code 是否合法
     */
    protected boolean isValidVerifyCode(String code) {
        // The code must be exactly four characters, each a digit by Character.isDigit, which also
        // accepts non-ASCII digits.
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
     * 格式化 height weight 文本
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do, so (170, 0)
        // gives "170cm" and (170, 60) gives "170cm | 60kg".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected int getVipRemainDays(long vipEndDate) {
        long remaining = vipEndDate - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Rounds up to whole days, so 1 ms left still counts as 1 day and 25 hours counts as 2.
        return (int) ((remaining + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    protected int parseSafeInt(String value) {
        // Blank, null and unparsable values all fall back to 1, not 0; surrounding spaces are
        // trimmed before parsing.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A missing previous time always shows a divider, and abs makes the gap test work in
        // either time order.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > MSG_TIME_INTERVAL;
    }

    /**
     * 格式化 wealth value 文本
     */
    public static String formatWealthValue(long value) {
        // Negatives clamp to "0". For example, 2500 gives "2.5k" and 3,400,000 gives "3.4m",
        // always with a dot.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 格式化 chat time label 文本
     */
    public String getChatTimeLabel(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return diff / 60_000 + " min ago";
        }
        if (diff < 86_400_000) {
            return diff / 3_600_000 + " h ago";
        }
        // After a day, the month, day and time are shown with dashes in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    private static String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // Zero or negative counts give an empty string, and 1000 to 9999 show thousands with "k".
        // Larger values are divided by 10000 and get a "w" suffix.
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private int getIntimacyLevel(int value) {
        // Counts how many ascending thresholds the value reaches before the first miss, so 300
        // gives 3 and 1314 or more gives the maximum of 5.
        int[] thresholds = new int[]{10, 64, 245, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (value >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String formatVipExpireDate(long vipEndDate) {
        if (vipEndDate <= 0L) {
            return "";
        }
        // A non-positive date gives an empty string; the day shown depends on the default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(vipEndDate));
    }

    private static String getMessageTypeLabel(int contentType) {
        switch (contentType) {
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

    private long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0L;
        }
        // Partial minutes bill as whole ones, so 121 seconds is (121 + 59) / 60 = 3 minutes.
        // Widening to long before multiplying keeps large totals exact.
        int billingMinutes = (durationSeconds + 59) / 60;
        return (long) billingMinutes * ratePerMinute;
    }

    public String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // A different calendar year shows the full date. Within the year, days are compared by
        // day-of-year, so a time just after midnight yesterday still counts as "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearSdf.format(target.getTime());
        }
        // A future time in the same year gives a negative difference and falls through to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat todaySdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return todaySdf.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(target.getTime());
    }

    private String formatCentToYuan(long cent) {
        // The value is divided by 100 and fixed to two decimals, then a trailing ".00" is dropped,
        // so 1200 gives "12" and 1250 gives "12.50".
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    private int getVipPackagePrice(int originalCoin, int salePercent) {
        int safeSalePercent = Math.max(0, Math.min(100, salePercent));
        // The percentage is clamped to 0..100 and the result floor-divided, so 99 at 50 gives 4950
        // / 100 = 49.
        return originalCoin * safeSalePercent / 100;
    }

    /**
     * 获取 next page offset 相关数据
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /**
     * 判断 official account 条件
     */
    public static boolean isOfficialAccount(String userCoding) {
        if (userCoding == null || userCoding.isEmpty()) {
            return false;
        }
        // An account qualifies by the "sys_" prefix or one exact id; null or empty never does.
        return userCoding.startsWith("sys_") || "10001".equals(userCoding);
    }

    /**
     * 构建 image resize url 相关数据
     */
    public String appendImageResizeParam(String url, int sizePx) {
        if (url == null || url.isEmpty() || sizePx <= 0) {
            return url;
        }
        // Adds "&" when a query string exists and "?" otherwise; a null or empty url, or a
        // non-positive size, returns the input unchanged.
        String joinToken = url.contains("?") ? "&" : "?";
        return url + joinToken + "imageView2/2/w/" + sizePx;
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int greetWindowCount) {
        // Five or more greetings in the window block greeting regardless of time. Below that, at
        // least 30 seconds must have passed since the last one.
        if (greetWindowCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }
}
