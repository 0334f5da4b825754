/*
 * Stateless display helpers for user profiles, chat and gift screens, plus checks on balance,
 * expiry and recording length. The two constants feed formatLastActiveTime and getIntimacyLevel,
 * and the private maskPhoneNumber is reached through formatDisplayPhone. Methods that read
 * System.currentTimeMillis or the default-zone Calendar give results that depend on the moment of
 * the call.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("unused")
public class CoupleManager {
    private static final long ONLINE_THRESHOLD_MS = 10 * 60 * 1000L;
    /**
     * Must stay in ascending order, because getIntimacyLevel stops counting at the first threshold
     * not reached.
     */
    private static final int[] INTIMACY_LEVELS = {10, 85, 266, 520, 1314};

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        // If this year's birthday has not been reached by month and day, the age drops by one.
        if (now.get(Calendar.MONTH) < bd.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == bd.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < bd.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public long calculateGiftTotal(int count, int giftPrice) {
        // The count is floored at 0 and the price at 1, so (0, 50) gives 0 and (3, 0) gives 3.
        return (long) Math.max(count, 0) * Math.max(giftPrice, 1);
    }

    private static String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalCount / (float) months);
    }

    private static String formatCommentCount(int commentCount) {
        // Zero and negative counts give an empty string, so nothing is shown. Larger values use
        // the k/w format.
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    public String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        // The online check uses the raw milliseconds against the 10-minute threshold. Later labels
        // use the floored minutes, for example 150 min -> "Active 2 h ago".
        if (diff < ONLINE_THRESHOLD_MS) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        if (distanceMeter < 1000) {
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private long getGiftCoinCost(int giftPrice, int count) {
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    private boolean checkRecordDuration(long duration) {
        // The duration is in milliseconds, and 1 s to 60 s are both accepted inclusively.
        return duration >= 1000 && duration <= 60 * 1000;
    }

    private static boolean isMemberExpired(long expireTime) {
        // A non-positive expiry is treated as expired, and so is any time before now.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String formatDisplayPhone(String phone) {
        return maskPhoneNumber(phone);
    }

    public boolean canAffordGift(long coinBalance, int count, int giftPrice) {
        // The long cast happens before the multiply, so the int product cannot overflow. The count
        // and price are used unclamped.
        return coinBalance >= (long) count * giftPrice;
    }

    protected String getChatTimeLabel(long timestamp) {
        // A future timestamp gives a negative gap and reads "just now". Otherwise the gap is
        // floored to minutes or hours, for example 90 min -> "1 h ago", and from one day up a
        // default-locale date is shown.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public boolean isBalanceEnough(long balance, int count, int giftPrice) {
        return balance >= (long) count * giftPrice;
    }

    private int getIntimacyLevel(int intimacy) {
        // Counts how many thresholds, from the lowest, the intimacy meets, for example 300 meets
        // 10, 85 and 266 but not 520, giving 3. The range is 0 to 5.
        int level = 0;
        for (int threshold : INTIMACY_LEVELS) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean canLoadMore(int currentCount, int pageSize) {
        return pageSize > 0 && currentCount >= pageSize;
    }

    public boolean isSystemConversation(String user) {
        if (user == null || user.isEmpty()) {
            return false;
        }
        // Matches a fixed prefix or one exact id. Null and empty ids give false.
        return user.startsWith("sys_") || "10001".equals(user);
    }
}
