/*
 * Stateless helpers that turn raw numbers, strings and epoch-millisecond timestamps into display
 * text or simple yes/no checks: paging offsets, shortened previews, relative and calendar times,
 * cent prices, abbreviated counts, chat ids and expiry tests. No method keeps state or calls
 * another, so they can be called in any order. The time-based methods read the system clock,
 * default time zone and default locale on every call, so the same input can give different text at
 * different moments.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {
    /**
     * Negative inputs count as 0, so offset -5 with page size 20 gives 20.
     */
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so a multi-line message previews on one line.
        String clean = content.replace("\n", " ").trim();
        // Over 22 characters keeps the first 22 plus "...": a 30-character text gives a
        // 25-character result, while exactly 22 comes back unchanged.
        return clean.length() > 22 ? clean.substring(0, 22) + "..." : clean;
    }

    protected String formatMessageTime(long timestamp) {
        // A timestamp in the future makes diff negative, which lands in "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division floors, so 119000 ms shows "1 min ago".
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }

        // Past one day the text switches to month, day and time in the default time zone, with no
        // year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public String formatPriceText(long priceCent) {
        double yuan = priceCent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        // Only a whole amount loses its decimals: 1500 cents gives "15", 1550 gives "15.50", 1999
        // gives "19.99".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date, even for Dec 31 seen on Jan 1.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day-of-year difference within one year: 0 shows the time, 1 shows "yesterday", and
        // anything else, including a negative value for a later date, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String getPostTimeText(long timestamp) {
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

    private String formatUnreadCount(int unreadCount) {
        // Zero or negative hides the badge text; 1000 and above shows "999+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less turns truncation off.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public String formatWealthValue(long value) {
        // Negative values print as "0"; 1500 gives "1.5k", and 999999 rounds up to "1000.0k".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        // Cuts at 16 characters, adding "...".
        return clean.length() > 16 ? clean.substring(0, 16) + "..." : clean;
    }

    protected long getGiftCoinCost(int unitPrice, int count) {
        // A negative price counts as 0 and a count below 1 as 1, so count 0 still charges one
        // unit; the long cast makes the product long arithmetic.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    // True when the expiry lies within the next three days.
    public boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // An expiry already passed gives false; exactly three days away still gives true.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    private static boolean canSendGreeting(long lastSentTime, int sentCountToday) {
        // At most 20 sends per day, and at least 10 seconds since the last send; a lastSentTime of
        // 0 always passes the interval check.
        if (sentCountToday >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSentTime >= 10 * 1000L;
    }

    private static int parseUserLevel(String levelText) {
        // Blank or non-numeric text gives level 1; surrounding spaces are trimmed, so " 5 " gives
        // 5.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public int updatePraiseCount(int currentCount, boolean hasPraised) {
        // Already praised means this call removes the praise, floored at 0; otherwise adds one.
        return hasPraised ? Math.max(0, currentCount - 1) : currentCount + 1;
    }

    // Same id for both participants regardless of argument order.
    public static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordered by String.compareTo, so ("u2", "u1") and ("u1", "u2") both give "u1:u2".
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    private static String resolveSexLabel(String sex) {
        // equalsIgnoreCase on a null argument returns false, so null maps to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private static boolean isVipExpired(long vipExpireTime) {
        // Zero or negative counts as expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private boolean hasMoreData(int resultSize, int pageSize) {
        // A page as large as pageSize signals more data, so a last page that is exactly full still
        // returns true; pageSize 0 returns false.
        return pageSize > 0 && resultSize >= pageSize;
    }

    private static boolean isBalanceEnough(long balance, int unitPrice, int count) {
        // Unlike getGiftCoinCost, neither value is clamped here; the long cast makes the product
        // long arithmetic.
        return balance >= (long) unitPrice * count;
    }

}
