/*
 * Turns timestamps, counts, prices and strings into display text or yes/no checks: relative and
 * calendar time labels, masked phone numbers, membership badges and days left, charges, discounts
 * and like counts, plus nickname and post validation. No fields are kept and no method calls
 * another, so calls may come in any order. Time-based results also depend on the system clock,
 * default locale and time zone at call time.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {
    /**
     * Counts thresholds reached, scanning upward and stopping at the first one not reached, so the
     * level runs from 0 to 5; 300 passes 10, 70 and 275, stops at 520 and gives 3.
     */
    private static int resolveClosenessLevel(int value) {
        int[] thresholds = new int[]{10, 70, 275, 520, 1314};
        int level = 0;
        for (int index = 0; index < thresholds.length && value >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }


    public String buildConversationKey(String user1, String user2) {
        if (user1 == null || user2 == null) {
            return "";
        }
        // Orders the pair by compareTo so both sides get the same key whichever is passed first:
        // ("b", "a") and ("a", "b") both give "a:b".
        return user1.compareTo(user2) < 0
                ? user1 + ":" + user2
                : user2 + ":" + user1;
    }


    private int calculateExpPercent(long current, long levelStart, long nextLevelExp) {
        // A zero-width level is reported as full before any division; otherwise progress is
        // clamped to 0..100 and truncated, so 150 in a level from 100 to 300 gives 25.
        if (nextLevelExp <= levelStart) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (current - levelStart) * 100 / (nextLevelExp - levelStart)));
    }


    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }


    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length and pattern apply to the trimmed text, so outer spaces are ignored but an inner
        // space fails.
        String safeNickname = nickname.trim();
        return safeNickname.length() >= 2
                && safeNickname.length() <= 20
                && safeNickname.matches("[A-Za-z0-9_]+");
    }


    private boolean checkPostContent(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        // Blank or null text passes only with at least one image; non-blank text must be at most
        // 140 characters whatever the image count.
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 140;
    }


    private static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        // A future timestamp gives a negative difference and reads "just now"; minutes and hours
        // truncate, so 90 minutes reads "1 h ago", and a day or more shows month, day and time.
        long diff = now - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }


    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters around a fixed mask, so "12345678901"
        // becomes "123****8901"; null or under seven characters come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }


    private static int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole days by adding one day minus one millisecond before dividing: one
        // millisecond left counts as 1 day, one day plus one millisecond as 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }


    protected boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }


    private String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }


    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }


    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // The absolute gap ignores which time comes first; a divider needs more than ten minutes,
        // so exactly ten gives none, and a missing previous time always gives one.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }


    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("sys_") || "10001".equals(userId);
    }


    public int calculateDiscountPrice(int price, int discountRate) {
        // The rate is clamped to 0..100 and the result truncates: price 199 at rate 85 gives 16915
        // / 100 = 169, and rate 120 charges full price.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return price * safeRate / 100;
    }


    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }


    protected long getMinuteCharge(int seconds, int videoRatePerMin) {
        if (seconds <= 0 || videoRatePerMin <= 0) {
            return 0;
        }
        // Every started minute is charged in full, so 61 seconds gives (61 + 59) / 60 = 2 minutes;
        // the product is widened to long.
        int chargeMinutes = (seconds + 59) / 60;
        return (long) chargeMinutes * videoRatePerMin;
    }


    public static String formatMomentPublishTime(long timestamp) {
        Calendar today = Calendar.getInstance();
        Calendar postDay = Calendar.getInstance();
        postDay.setTimeInMillis(timestamp);
        // Another calendar year shows the full date, so a post from a year's last day viewed on
        // the next year's first day shows a date, not "yesterday"; within a year, a day-of-year
        // difference of 0 gives the time, 1 gives "yesterday", anything else month and day.
        if (today.get(Calendar.YEAR) != postDay.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDay.getTime());
        }
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postDay.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDay.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDay.getTime());
    }


    public int updatePraiseCount(int oldCount, boolean isLike) {
        if (isLike) {
            return oldCount + 1;
        }
        return Math.max(0, oldCount - 1);
    }


    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images get two columns; three, or five and more, get three; zero or one get
        // one.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
