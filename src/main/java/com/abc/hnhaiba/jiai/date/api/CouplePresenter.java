/*
 * Turns raw values from profiles, chats, calls, gifts and memberships into display text, costs,
 * percentages and show-or-hide decisions. No method reads a field or calls another, so they can be
 * called in any order. The only outside state they touch is the system clock and the default
 * calendar, time zone and locale.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 用户展示
 * 聊天展示
 * 礼物展示
 * 会员展示
 */
public class CouplePresenter {
    /**
     * Whole minutes since the last activity choose the text. Under 10 is Online, under 60 shows
     * minutes, under 1440 shows whole hours (90 minutes gives "Active 1 h ago"), and anything
     * longer is Offline. A future time gives negative minutes and so shows Online.
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;

        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;

        // Hours show only when non-zero: 3725 s gives "1:02:05" and 65 s gives "01:05".
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100D);
        // Only an exact ".00" is cut, so 1500 cents gives "15" while 1510 gives "15.10".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to started minutes, so 61 s bills (61 + 59) / 60 = 2 minutes.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    private static int calculateProfileCompletion(String avatar, String nickname, String intro, int photoCount) {
        int percent = 0;
        // Scores avatar 30, nickname 20 and intro 20, plus 5 per photo up to six; avatar, nickname
        // and three photos give 65. The avatar is not trimmed, so a whitespace-only avatar still
        // counts.
        if (avatar != null && !avatar.isEmpty()) {
            percent += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            percent += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    protected boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        // True only while the expiry is still ahead by at most seven days (604 800 000 ms).
        return remain > 0 && remain <= 604_800_000L;
    }

    private static boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        // A value of 0 or less means there is no earlier message, so a stamp is always shown;
        // otherwise the gap must exceed ten minutes in either direction.
        return Math.abs(currentMessageTime - lastMessageTime) > 600_000L;
    }

    private static int getVipPackagePrice(int originPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        // Integer division drops the remainder, so 999 at 85 percent gives 849.
        return originPrice * safeDiscount / 100;
    }

    private static int getLevelProgress(long currentExp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) {
            return 100;
        }
        // With start 100, next 300 and current 250 this gives 150 × 100 / 200 = 75, which is then
        // clamped to 0–100. An empty or inverted range counts as complete.
        long ratio = (currentExp - levelStartExp) * 100 / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, ratio));
    }

    private String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Both times fall in the same year here, so the day-of-year gap is exact. A later day this
        // year gives a negative gap and falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected String buildConversationKey(String a, String b) {
        if (a == null || b == null) {
            return "";
        }
        // Lexicographic order gives the same key from either side: ("bob", "amy") gives "amy:bob".
        return a.compareTo(b) < 0 ? a + ":" + b : b + ":" + a;
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator goes in only after a height, so weight alone gives "60kg".
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    public int parseGiftCount(String giftCount) {
        // The text is trimmed before parsing. Null, blank or unparsable text such as "1.5" gives
        // 0.
        if (giftCount == null || giftCount.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Rounds to one decimal, so 1234 gives "1.2k" and 9999 gives "10.0k".
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected long getGiftCoinCost(int giftCount, int giftPrice) {
        int safePrice = Math.max(giftPrice, 1);
        // The price is floored at 1 and a negative count becomes 0; the long product cannot
        // overflow int.
        return (long) Math.max(giftCount, 0) * safePrice;
    }

    private static boolean isOfficialAccount(String account) {
        if (account == null || account.isEmpty()) {
            return false;
        }
        return account.startsWith("system_") || "8888".equals(account);
    }

    public static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1_000L && durationMs <= 30_000L;
    }

    public boolean isBalanceEnough(long balance, int price, int count) {
        long cost = (long) price * count;
        return balance >= cost;
    }
}
