/*
 * Stateless helpers for chat and feed screens. They validate post content, format counts, prices,
 * distances and publish times, parse numeric text, and check time windows. There are no fields, so
 * every method reads only its arguments. The time methods also read the current clock or the
 * default time zone and locale. Bad input maps to a fallback value instead of an exception.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceParser {

    /**
     * Null counts as empty, and blank text is valid only with at least one image. Non-blank text
     * is valid up to 140 characters after trimming, whatever the image count.
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * Counts of 0 or less show nothing, and counts above 99 show "99+".
     */
    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Converts fen to yuan with two decimals and drops only a ".00" tail. So 2000 gives "20", 1999
     * gives "19.99", and 150 keeps "1.50".
     */
    public String formatPriceText(long priceFen) {
        String text = String.format(Locale.US, "%.2f", priceFen / 100D);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private static String formatDistance(double meter) {
        if (meter < 0) {
            return "";
        }
        if (meter < 1000D) {
            return ((int) meter) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meter / 1000D);
    }

    /**
     * Compares calendar fields in the default time zone. A different year gives the full date,
     * even for Dec 31 viewed on Jan 1. The same day gives HH:mm and one day earlier gives
     * "yesterday". Any other day of the same year, including later days, gives MM-dd.
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Uses the same rules: different year, same day, previous day, or any other day of this year.
     */
    private String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Null, blank or non-numeric text gives 0.
     */
    private static int parseSafeInt(String text) {
        try {
            return text == null || text.trim().isEmpty() ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Null, blank or non-numeric text gives 1, so an unreadable count still sends one gift.
     */
    private int parseGiftCount(String text) {
        try {
            return text == null || text.trim().isEmpty() ? 1 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Negative counts cost 0 and prices below 1 become 1. The cast to long comes before the
     * multiply.
     */
    public long getGiftCoinCost(int giftCount, int unitPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    /**
     * Recall is allowed up to exactly 3 minutes after sending. A send time ahead of the clock
     * gives a negative gap and also passes.
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 3L * 60L * 1000L;
    }

    /**
     * Orders the ids with String.compareTo so both users get the same key. Both ("u2", "u10") and
     * ("u10", "u2") give "u10-u2", because '1' sorts before '2'.
     */
    public static String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "-" + uidB;
        }
        return uidB + "-" + uidA;
    }

    /**
     * True only when the expiry is in the future and at most 7 days away. Expired accounts return
     * false.
     */
    private static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7L * 24L * 60L * 60L * 1000L;
    }

    /**
     * Newlines become spaces before trimming. Text over 22 characters is cut to 22 plus "...", 25
     * characters in all.
     */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 22 ? trimmed.substring(0, 22) + "..." : trimmed;
    }

    /**
     * A maxLength of 0 or less turns truncation off. Otherwise the first maxLength characters are
     * kept and "..." is added.
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Greetings stop after 10 have been counted. Below that, at least 30 seconds must pass since
     * the last one, and an old or zero last time passes.
     */
    public boolean canSendGreeting(long lastGreetingTime, int greetingCount) {
        if (greetingCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 30L * 1000L;
    }

    private static boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7L * 24L * 60L * 60L * 1000L;
    }

    /**
     * For example, 61 seconds at 5 coins is (61 + 59) / 60 = 2 minutes, so 10 coins. Zero or
     * negative inputs charge 0.
     */
    protected long getMinuteCharge(int callSeconds, int coinPerMinute) {
        if (callSeconds <= 0 || coinPerMinute <= 0) {
            return 0;
        }
        // Any started minute is charged in full.
        return (long) ((callSeconds + 59) / 60) * coinPerMinute;
    }

    /**
     * Counts under 1000 print as they are. For example 1234 gives "1.2k" and 12345 gives "1.2w"
     * (units of 10,000). Counts of 0 or less give "".
     */
    public static String formatCommentCount(int count) {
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
}
