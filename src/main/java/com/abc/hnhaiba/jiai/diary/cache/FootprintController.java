/*
 * Formats counts, times, distances and gift costs for display and checks chat timing and balances.
 * The class holds no fields; each method uses only its arguments plus, for time rules, the current
 * clock and default time zone. formatMomentPublishTime and getPostTimeText share the same date
 * logic, and canAffordGift and isBalanceEnough make the same comparison.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintController {
    /**
     * Three-minute window: a message sent 179 s ago can be recalled, one sent 181 s ago cannot,
     * and nonpositive send times never can.
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Below 1000 the number is shown as is, 1500 gives "1.5k", and 10000 and above is divided by
     * 10000 with a "w" suffix, so 12345 gives "1.2w".
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String buildShareLink(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        return baseLink + (baseLink.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * A different year gives the full date, the same day of year gives "HH:mm", one day back gives
     * "yesterday", and any other day this year, including future ones, gives "MM-dd".
     */
    public String formatMomentPublishTime(long timestamp) {
        Calendar currentCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();

        targetCal.setTimeInMillis(timestamp);

        if (currentCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }

        int dayDiff = currentCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
    }

    /**
     * Same counting as DiaryReporter but with different cutoffs, so intimacy 75 gives 1 here and 2
     * there.
     */
    protected int resolveClosenessLevel(int intimacy) {
        int[] thresholds = {10, 79, 280, 520, 1314};
        int level = 0;

        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public static String getPostTimeText(long timestamp) {
        Calendar currentCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();

        targetCal.setTimeInMillis(timestamp);

        if (currentCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }

        int dayDiff = currentCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        }

        if (dayDiff == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
    }

    /**
     * A negative price counts as 0 and a quantity below 1 as 1, so (50, 0) costs 50; the long cast
     * keeps the product from wrapping.
     */
    protected long getGiftCoinCost(int unitPrice, int quantity) {
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    public static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews on one line; more
     * than 12 characters keeps the first 12 plus "...".
     */
    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        String plain = content.replace("\n", " ").trim();
        if (plain.length() > 12) {
            return plain.substring(0, 12) + "...";
        }
        return plain;
    }

    protected String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Negatives show as "0", 1500 gives "1.5k" and 2500000 gives "2.5m"; 999999 rounds to
     * "1000.0k".
     */
    protected String formatCharmValue(long charmValue) {
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    protected String buildConversationKey(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) return "";
        if (myUserId.compareTo(targetUserId) < 0) {
            return myUserId + ":" + targetUserId;
        }
        return targetUserId + ":" + myUserId;
    }

    /**
     * Under 1000 the meters are truncated, so 999.9 gives "999m"; from 1000 up it shows kilometres
     * with one decimal, 1240 giving "1.2km".
     */
    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return String.valueOf((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Takes (lastTime, currentTime), the reverse of DiaryPresenter.needShowMessageTime; here a
     * nonpositive lastTime forces the label.
     */
    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    private static boolean canAffordGift(long balance, int unitPrice, int quantity) {
        return balance >= (long) unitPrice * quantity;
    }

    /**
     * One image or fewer gives 1 column, 2 or 4 images give 2, and 3 or 5 and above give 3.
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2) return 2;
        if (imageCount == 4) return 2;
        return 3;
    }

    protected boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 60 * 1000;
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    protected boolean isBalanceEnough(long balance, int unitPrice, int quantity) {
        return balance >= (long) unitPrice * quantity;
    }

}
