/*
 * Stateless helpers for nickname, message, voice and balance checks, zodiac lookup, count and
 * distance labels, calendar-aware publish times and paging. The class has no fields and its
 * methods do not call one another. Results that depend on the date or time use the current clock
 * and the default locale and time zone. resolveZodiacSign and getConstellation share the same
 * tables, and resolveMessageDigest and getMessageTypeLabel return the same labels.
 */
package com.abc.hnhaiba.jiai.habit.sync;

public class AnniversaryController {

    /**
     * The length after trimming must be 2 to 12, using only ASCII letters, digits and underscore.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    private static boolean isMemberExpired(long memberExpireTime) {
        // A time of 0 or less counts as expired. An expiry equal to the current millisecond does
        // not count as expired yet.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * The date is written in the default time zone, so the same instant can show a different day
     * on devices set to other zones.
     */
    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Valid until " + format.format(new java.util.Date(expireTime));
    }

    public boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        long passed = System.currentTimeMillis() - messageTime;
        // Allows recall up to and including five minutes after sending. A message time in the
        // future gives a negative value here, which also passes.
        return passed <= 5 * 60 * 1000;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // days[m-1] is the cutoff day for month m. From that day on, names[m] is used; earlier
        // days use names[m-1]. The % 12 wraps December: 12/25 gives index 12, which becomes 0.
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // March 21 reaches days[2] = 21 and moves to index 3, "Aries", while March 20 stays at
        // index 2, "Pisces". The day is not range-checked.
        if (day >= days[index]) {
            index = month;
        }
        return names[index % 12];
    }

    public String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * True for ids that start with "sys_" or equal "8888". Both checks are case-sensitive.
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    /**
     * Compares calendar fields in the default time zone. Any other year gives the full date. In
     * the same year, the same day gives the clock time, the day before gives "yesterday", and
     * other days give "MM-dd".
     */
    private String formatMomentPublishTime(long publishTime) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        // The difference is taken only within one year, so December 31 viewed on January 1 goes to
        // the year branch above. A later day in the same year gives a negative value and falls
        // through to "MM-dd".
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    public static String formatCommentCount(int comments) {
        // A count of 0 or less gives "0". 1234 gives "1.2k" and 12000 gives "1.2w".
        if (comments <= 0) return "0";
        if (comments < 1000) return String.valueOf(comments);
        if (comments < 10000) return String.format(java.util.Locale.US, "%.1fk", comments / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", comments / 10000f);
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public int computeLikeCountAfterToggle(int likeCount, boolean isLiked) {
        // isLiked is the state after the toggle: true adds one and false removes one. Removing
        // never goes below 0.
        return isLiked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    private String buildBadgeLabel(int badgeCount) {
        if (badgeCount <= 0) return "";
        // 100 and above collapse to "99+". 0 or less gives no badge.
        if (badgeCount > 99) return "99+";
        return String.valueOf(badgeCount);
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // December 22 reaches days[11] = 22 and sets index 12, which % 12 turns into 0,
        // "Capricorn".
        if (day >= days[index]) index = month;
        return names[index % 12];
    }

    private static boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        // The daily cap of 10 applies regardless of elapsed time. Below the cap, at least 30
        // seconds must have passed since the last greeting.
        if (todayGreetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    protected String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // The cast drops the fraction, so 999.9 shows "999m". From 1000 on, 1500 gives
            // "1.5km".
            return (int) distance + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distance / 1000.0);
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or less turns the limit off. ("abcdef", 3) gives "abc...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static boolean hasMoreData(int startIndex, int totalCount) {
        if (totalCount <= 0) return false;
        return startIndex < totalCount;
    }

    private static boolean isBalanceEnough(long coinBalance, int giftPrice, int count) {
        // The product is formed in long, so a large price times count is compared without int
        // wraparound.
        return coinBalance >= (long) giftPrice * count;
    }

    public boolean isVoiceDurationValid(long durationMs) {
        // Accepts 1 to 60 seconds, with both ends included.
        return durationMs >= 1000 && durationMs <= 60000;
    }
}
