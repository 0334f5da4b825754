/*
 * Builds display strings and simple rule checks: body size text, an intimacy level from fixed
 * thresholds, publish-time labels, compact counts, greeting and recall time windows, call
 * durations, badge labels, grid spans, code checks, gift cost and membership expiry. The class has
 * no fields; each method depends only on its arguments plus, for some, the system clock, default
 * time zone and locale. Methods do not call one another, so no call order is required.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {
    /**
     * Each part appears only when positive: (170, 0) -> "170cm", (170, 60) -> "170cm / 60kg", both
     * non-positive -> "".
     */
    public String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * The level is how many leading thresholds value reaches; the array ascends, so the loop stops
     * at the first miss. 300 passes 10, 66 and 236 but not 520, giving 3; below 10 gives 0; 1314
     * or more gives 5.
     */
    protected int getIntimacyLevel(int value) {
        int[] thresholds = {10, 66, 236, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Compares calendar fields in the default zone: a different year -> full date, same day ->
     * hour and minute, one day earlier -> "yesterday", otherwise month and day.
     */
    public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar src = Calendar.getInstance();
        src.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != src.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(src.getTime());
        }
        // Day-of-year subtraction is only meaningful because the years were found equal above; a
        // timestamp later this year gives a negative value and falls through to month and day.
        int can = now.get(Calendar.DAY_OF_YEAR) - src.get(Calendar.DAY_OF_YEAR);
        if (can == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(src.getTime());
        }
        if (can == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(src.getTime());
    }

    /**
     * Negative values print as "0"; 1,500 -> "1.5k", 2,345,678 -> "2.3m".
     */
    protected String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000d);
    }

    /**
     * 999 stays "999", 1234 -> "1.2k", 25000 -> "2.5w"; zero or negative -> "0".
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10 * 1000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Refuses once five greetings have been sent today, then requires at least one minute since
     * the last send; a lastSendTime of 0 makes the elapsed time huge, so the minute check passes.
     */
    private boolean canSendGreeting(long lastSendTime, int todaySendCount) {
        if (todaySendCount >= 5) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 60 * 1000L;
    }

    /**
     * Recall window is three minutes, inclusive; non-positive times are never recallable.
     */
    protected boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 3 * 60 * 1000L;
    }

    /**
     * Same rule as formatHeightWeight, but the parts are joined with ", ".
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Under a day the labels match formatConversationTime; older times show month, day and 24-hour
     * time in the default zone.
     */
    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Negative input becomes 0 -> "00:00"; 125 -> "02:05"; 3725 splits into 1 h, 2 min, 5 s ->
     * "1:02:05", the hour unpadded.
     */
    protected String formatCallDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Accepts 2 to 30 seconds inclusive, given in milliseconds.
     */
    public static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000 && durationMs <= 30000;
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Needs exactly four characters, each passing Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    private static boolean checkSmsCode(String code) {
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
     * Count clamps to 0 and price to at least 1; casting to long before multiplying keeps large
     * products exact, e.g. 100,000 × 100,000 = 10,000,000,000.
     */
    public long getGiftCoinCost(int giftCount, int coinPerGift) {
        int count = Math.max(giftCount, 0);
        int price = Math.max(coinPerGift, 1);
        return (long) count * price;
    }

    /**
     * A non-positive expiry counts as expired.
     */
    public static boolean isMemberExpired(long memberExpireTime) {
        if (memberExpireTime <= 0) return true;
        return memberExpireTime < System.currentTimeMillis();
    }

    private boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Keeps the first three non-blank tags, trimmed, joined with " | "; null and blank entries are
     * skipped and do not count toward the limit.
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int idx = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (idx > 0) sb.append(" | ");
            sb.append(tag.trim());
            idx++;
            if (idx >= 3) break;
        }
        return sb.toString();
    }

    /**
     * True only when expiry is still ahead and at most three days away; past or farther-off times
     * give false.
     */
    public boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Same arithmetic as getGiftCoinCost.
     */
    protected long calculateGiftTotal(int giftCount, int coinPerGift) {
        int count = Math.max(giftCount, 0);
        int price = Math.max(coinPerGift, 1);
        return (long) count * price;
    }
}
