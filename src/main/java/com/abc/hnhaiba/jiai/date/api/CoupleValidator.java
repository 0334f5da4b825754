/*
 * Formats charm values, call times, phone numbers and membership dates. It also decides recall,
 * renew-tip, timestamp, level, grid and paging questions. The methods hold no state and do not
 * call one another. Those that read the clock or the default calendar, locale or time zone give
 * answers that depend on when and where they run.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {
    public static String formatCharmValue(long charm) {
        if (charm < 1_000) {
            // Below 1000 the value prints as is, with negatives shown as "0".
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            double value = charm / 1_000D;
            // Uses one rounded decimal, so 1500 gives "1.5k" and 999 999 gives "1000.0k" before
            // the m unit starts.
            return String.format(Locale.US, "%.1fk", value);
        }
        double value = charm / 1_000_000D;
        return String.format(Locale.US, "%.1fm", value);
    }

    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;

        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // Allows recall within two minutes of sending; a future time also passes, and 0 or less
        // never does.
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000L;
    }

    public static String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        // Keeps the first three and last four characters with exactly four asterisks between them,
        // whatever the length: "12345678901" gives "123****8901". Null input, or input under seven
        // characters, comes back unchanged.
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public boolean shouldShowRenewTip(long expiredTime) {
        long remain = expiredTime - System.currentTimeMillis();
        // True only while the expiry is still ahead by at most three days.
        return remain > 0 && remain <= 3L * 24 * 60 * 60 * 1000;
    }

    private static int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // Integer division truncates, so 999 at 85 percent gives 849.
        return originalPrice * safeDiscount / 100;
    }

    public String buildConversationKey(String myId, String otherId) {
        if (myId == null || otherId == null) {
            return "";
        }
        // Either argument order yields one key joined by "-": ("bob", "amy") gives "amy-bob".
        return myId.compareTo(otherId) < 0 ? myId + "-" + otherId : otherId + "-" + myId;
    }

    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        // A stamp shows when the gap exceeds three minutes in either direction.
        return Math.abs(currentMessageTime - lastMessageTime) > 3 * 60 * 1000L;
    }

    private int parseGiftCount(String giftCount) {
        if (giftCount == null || giftCount.trim().isEmpty()) {
            // Unlike parseSafeInt, missing or bad input here defaults to 1.
            return 1;
        }
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private int calculateProfileCompletion(String avatar, String nickname, String intro, int photoCount) {
        int percent = 0;
        // Photos add 5 each up to six, so avatar, nickname and three photos give 30 + 20 + 15 =
        // 65.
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

    public int getIntimacyLevel(int intimacyValue) {
        int level = 0;
        // Counts the thresholds reached, giving 0 to 5; 300 reaches 10, 58 and 273, for level 3.
        int[] levelScore = new int[]{10, 58, 273, 520, 1314};
        for (int score : levelScore) {
            if (intimacyValue >= score) {
                level++;
            }
        }
        return level;
    }

    private static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Both times share a year here. A future day gives a negative gap and shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected boolean isMemberExpired(long vipExpireTime) {
        // A value of 0 or less counts as expired; an expiry equal to now does not.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private static String calculateMonthlyAverage(int totalCoin, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division: 100 coins over 3 months gives "33.3".
        float avg = (float) totalCoin / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static int getInfoCompleteness(String avatar, String nickname, String bio, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // The maximum is 30 + 20 × 2 + 30 = 100, so the cap of 100 is never exceeded.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static int getImageGridSpan(int imageCount) {
        // Span 1 for zero or one image, 2 for exactly two or four, and 3 for three or for five and
        // more.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    protected boolean canLoadMore(int currentSize, int pageSize) {
        // True when currentSize reaches pageSize; a page size of 0 or less always gives false.
        return pageSize > 0 && currentSize >= pageSize;
    }
}
