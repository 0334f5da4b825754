/*
 * Stateless formatting and parsing helpers that turn timestamps, counts, experience values and
 * profile numbers into display text, and check phone strings, voice durations and gift
 * affordability. There are no fields, and each method depends only on its arguments. The time
 * helpers also read the system clock, and the date formatters read the default time zone and
 * locale. Bad input is absorbed instead of thrown: null strings mostly give empty text,
 * non-numeric text parses to zero and percentages are clamped to 0..100.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelParser {

    public static String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // A different calendar year always shows the full date; within the same year the
        // day-of-year difference, in the default time zone, picks the form.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A difference of 0 gives the clock time and 1 gives "yesterday". Anything else, including
        // future times in the same year, gives month and day. Across New Year the year check above
        // wins, so a post from the previous December 31 shows its full date.
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (days == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // Expired, or expiring right now, gives 0.
        if (diff <= 0) return 0;
        // Ceiling division by one day in ms: 1 ms left counts as 1 day, exactly 86400000 as 1, and
        // 86400001 as 2.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    /**
     * 计算经验进度百分比
     */
    protected int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A zero or negative level span counts as complete, which also keeps the division below
        // from dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 100;
        long span = nextLevelExp - currentLevelExp;
        long cur = currentExp - currentLevelExp;
        // Exp 150 in a level spanning 100..300 gives 50 * 100 / 200 = 25; exp below the level
        // start clamps to 0.
        return (int) Math.max(0, Math.min(100, cur * 100 / span));
    }

    protected String formatCharmValue(long value) {
        // Negatives print as "0". One-decimal rounding means 999999 shows "1000.0k" rather than
        // switching to "m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private int parseGiftCount(String content) {
        try {
            // Null, blank and non-numeric text give 0; the text is trimmed before parsing.
            return (content == null || content.trim().isEmpty()) ? 0 : Integer.parseInt(content.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated. A timestamp in the future gives a negative count and so reads
        // "Online".
        long minutes = diff / 60000L;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        // Hours are truncated, so 150 minutes shows "Active 2 h ago"; from 24 hours on the text is
        // "Offline".
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    protected String formatVipExpireDate(long expireTime) {
        // Non-positive times mean no expiry date is shown.
        if (expireTime <= 0L) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public String formatCommentCount(int count) {
        // 1234 gives "1.2k" and 12345 gives "1.2w"; non-positive gives empty text.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 89, 270, 520, 1314};
        int level = 0;
        // Thresholds are checked in ascending order and counting stops at the first one missed. So
        // 300 passes 10, 89 and 270 and gives 3, below 10 gives 0, and 1314 or more gives 5.
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }


    public boolean isValidPhone(String phone) {
        // matches needs the whole string to fit: 11 digits, a leading 1, then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // The same steps and output as formatMomentPublishTime.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (days == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected String calculateMonthlyAverage(int gifts, int months) {
        // Non-positive months give "0" instead of dividing; 7 gifts over 3 months gives "2.3".
        if (months <= 0) return "0";
        float avg = (float) gifts / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    private static int computeLikeCountAfterToggle(int currentLikeCount, boolean following) {
        // true adds one; false removes one but never drops below 0.
        return following ? currentLikeCount + 1 : Math.max(0, currentLikeCount - 1);
    }

    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLen disables truncation.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private static int parseUserLevel(String levelText) {
        try {
            // Null, blank or non-numeric text gives level 0.
            return (levelText == null || levelText.trim().isEmpty()) ? 0 : Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected boolean canAffordGift(long coinBalance, int giftPrice, int giftCount) {
        // The cast to long happens before multiplying, so the product of two ints cannot overflow.
        return coinBalance >= (long) giftPrice * giftCount;
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The " | " separator appears only when both parts are present: (170, 0) gives "170cm"
            // and (0, 0) gives empty text.
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 格式化访客数
     */
    protected String formatVisitorCount(int count) {
        // Non-positive counts give empty text; 2500 gives "2.5k".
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

    public String buildConversationKey(String mobile1, String mobile2) {
        if (mobile1 == null || mobile2 == null) return "";
        // Lexicographic order makes the key independent of argument order; the pair is joined with
        // ":".
        if (mobile1.compareTo(mobile2) < 0) {
            return mobile1 + ":" + mobile2;
        }
        return mobile2 + ":" + mobile1;
    }

    private boolean isVoiceDurationValid(long duration) {
        // Both bounds are inclusive: 2000 and 15000 pass, 1999 and 15001 fail.
        return duration >= 2000L && duration <= 15000L;
    }

}
