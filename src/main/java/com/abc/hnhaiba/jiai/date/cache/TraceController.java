/*
 * Presentation helpers for moments, chat messages, gifts, call billing and profiles. Each method
 * depends only on its arguments, the system clock, and the default time zone and locale used for
 * dates. Counters use Locale.US formatting, and the price products are computed in long.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceController {

    /**
     * Compares calendar fields in the default time zone. A different year shows the full date, the
     * same day of the year shows the time, and the previous day shows "yesterday". Any other day
     * shows month and day. A future time later the same year gives a negative day difference, so
     * it also shows month and day.
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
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
     * A message can be recalled within two minutes of sending; a non-positive send time is
     * rejected.
     */
    public boolean isMessageRecallable(long sendTimeMillis) {
        if (sendTimeMillis <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sendTimeMillis <= 2 * 60 * 1000L;
    }

    private boolean shouldShowRenewTip(long expireTimeMs) {
        long remain = expireTimeMs - System.currentTimeMillis();
        // Uses a seven-day window: true only when the expiry is ahead and at most 604,800,000 ms
        // away.
        return remain > 0 && remain <= 7L * 24 * 60 * 60 * 1000L;
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private String formatCentToYuan(long cents) {
        String value = String.format(Locale.US, "%.2f", cents / 100D);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private int updatePraiseCount(int currentCount, boolean isLike) {
        // Liking adds one; unliking subtracts one but never goes below zero.
        return isLike ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Message types 1 to 5 map to a bracketed placeholder; any other type gives an empty string.
     */
    public static String resolveMessageDigest(int msgType) {
        switch (msgType) {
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

    public static long getMinuteCharge(int realSeconds, int priceCoin) {
        if (realSeconds <= 0 || priceCoin <= 0) {
            return 0L;
        }
        // Partial minutes are rounded up, so 61 seconds bills 2 minutes and 60 seconds bills 1.
        // The long cast keeps minutes * price from overflowing int.
        int minutes = (realSeconds + 59) / 60;
        return (long) minutes * priceCoin;
    }

    /**
     * Unlike the like count, zero or negative counts show "0" rather than an empty string.
     */
    public String formatCommentCount(int count) {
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
     * Falls back to 1, not 0, for null, blank or non-numeric text.
     */
    private int parseSafeInt(String numberText) {
        if (numberText == null || numberText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(numberText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Counts how many ascending thresholds the value reaches, stopping at the first one it misses,
     * so the level runs from 0 to 5. For example, 300 passes 10, 93 and 255 but not 520, giving 3.
     */
    private static int resolveClosenessLevel(int closeness) {
        int level = 0;
        int[] thresholds = new int[]{10, 93, 255, 520, 1314};
        for (int t : thresholds) {
            if (closeness >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Empty below 1 and capped at "99+" above 99.
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public static boolean checkSmsCode(String code) {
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
     * Height and weight each appear only when positive, comma-separated when both do.
     */
    public String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * A null or empty URL yields an empty string, while a missing code returns the URL unchanged.
     * Otherwise the code is added as a "code" query parameter after "?" or "&", depending on
     * whether a query is already present.
     */
    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        char separator = url.contains("?") ? '&' : '?';
        return url + separator + "code=" + inviteCode;
    }

    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Widening the price to long before multiplying keeps price * count from wrapping around.
     */
    protected boolean canAffordGift(long myCoin, int giftPrice, int giftCount) {
        return myCoin >= (long) giftPrice * giftCount;
    }
}
