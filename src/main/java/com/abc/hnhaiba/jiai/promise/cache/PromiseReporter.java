/*
 * Stateless helpers that turn raw amounts, counts, timestamps and codes into short display text or
 * simple yes/no display decisions. The class holds no fields, so its methods never depend on one
 * another or on call order. Each result comes only from the arguments, plus the system clock at
 * call time for the expiry, renewal and day-count checks. Number formatting pins Locale.US so the
 * decimal separator is always a dot, whatever the device locale. Out-of-range inputs are clamped
 * or mapped to an empty string rather than raising errors.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 工具型逻辑集合：通用数值、文本、时间计算方法
 */
public class PromiseReporter {
    /**
     * 格式化分为人民币
     */
    protected String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        // Locale.US keeps the separator a dot, which the ".00" check below relies on. Example:
        // 1234 cents gives "12.34", 1200 gives "12.00" and is cut to "12", while 1250 stays
        // "12.50".
        String formatted = String.format(Locale.US, "%.2f", yuan);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * 计算礼物总消耗的金币数
     */
    public long getGiftCoinCost(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 counts as 1, so the cost is never
        // negative.
        int price = Math.max(giftPrice, 0);
        int count = Math.max(giftCount, 1);
        // Widening to long before multiplying keeps a large price times count from overflowing
        // int.
        return (long) price * count;
    }
    /**
     * 拼接身高体重
     */
    public static String buildBodyInfo(int userHeight, int userWeight) {
        StringBuilder bodyInfo = new StringBuilder();
        // Zero or negative values are left out, and with both left out the result is empty. The
        // separator appears only when both parts are present, e.g. 170 and 60 give "170cm | 60kg".
        if (userHeight > 0) {
            bodyInfo.append(userHeight).append("cm");
        }
        if (userWeight > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" | ");
            }
            bodyInfo.append(userWeight).append("kg");
        }
        return bodyInfo.toString();
    }

    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so multi-line text shows as one line. Text longer
        // than 24 characters is cut to its first 24 plus "...".
        String grubContent = content.replace("\n", " ").trim();
        if (grubContent.length() > 24) {
            return grubContent.substring(0, 24) + "...";
        }
        return grubContent;
    }

    public int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by one day in milliseconds, so any part of a day counts as a full day:
        // 1 ms left gives 1, and a day and a half gives 2.
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }
    private String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // Below 1000 the value is truncated to whole metres, so 999.9 shows "999m". From 1000
            // up it shows kilometres with one decimal, e.g. 1530 gives "1.5km".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }
    protected String getMessageTypeLabel(int messageType) {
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
                // Any type outside 1 to 5 gets no label.
                return "";
        }
    }
    public static boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only for an expiry still ahead and at most seven days away; an already expired time
        // gives a non-positive diff and false.
        return diff > 0 && diff <= 7L * 24 * 60 * 60 * 1000;
    }
    protected boolean shouldShowTimeDivider(long preTime, long currentTime) {
        // A non-positive previous time, as for the first message, always gets a divider.
        if (preTime <= 0) {
            return true;
        }
        long interval = 3 * 60 * 1000;
        // Math.abs makes the 3-minute rule hold whichever timestamp is later.
        return Math.abs(currentTime - preTime) > interval;
    }
    protected String formatCharmValue(long charmVal) {
        if (charmVal < 1000) {
            // Negative values show as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(charmVal, 0));
        } else if (charmVal < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", charmVal / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", charmVal / (1000.0 * 1000));
        }
    }
    public String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", wealth / (1000.0 * 1000));
        }
    }
    private static long getMinuteCharge(int durationSecond, int pricePerMinute) {
        if (durationSecond <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Seconds round up to whole minutes before pricing: 61 seconds at 10 per minute is 2
        // minutes, so 20.
        return (long) ((durationSecond + 59) / 60) * pricePerMinute;
    }

    private boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired, as does any time already past.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }
    public int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            // Blank, non-numeric or out-of-int-range text all give 0, so callers cannot tell them
            // from a real 0.
            return 0;
        }
    }
    private int calculateDiscountPrice(int price, int discountRate) {
        // The rate is clamped to 0..100 and the product is divided with integer truncation: 199 at
        // 85 gives 16915 / 100 = 169.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return price * safeRate / 100;
    }
    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // A new formatter per call uses the default locale and time zone and keeps no
        // SimpleDateFormat shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }
    public static String getGenderText(String sex) {
        // Comparing from the literal lets a null sex fall through to "Unknown" without a
        // NullPointerException; matching ignores case.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }
    private static boolean canLoadMore(int currentCount, int totalCount) {
        // A non-positive total means there is nothing more to load.
        return (totalCount > 0 && currentCount < totalCount);
    }
    private boolean isVoiceDurationValid(long duration) {
        // Both bounds are inclusive.
        return duration >= 1000 && duration <= 15000;
    }
    public int calculateGridColumns(int size) {
        if (size <= 1) {
            return 1;
        } else if (size == 2 || size == 4) {
            return 2;
        } else {
            return 3;
        }
    }
}
