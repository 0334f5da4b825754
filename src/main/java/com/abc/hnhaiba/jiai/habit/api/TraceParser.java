/*
 * Display and rule helpers for chat, calls, VIP status and profiles: recall windows, per-minute
 * charges, relative and calendar-based times, level and price text, progress bars, count
 * formatting, account and phone checks, tag joining, nickname truncation and zodiac lookup. The
 * class has no fields and its methods do not call each other. Time-dependent results read the
 * system clock, or Calendar.getInstance in the default time zone, on every call.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceParser {

    /**
     * Check if message can be recalled (within time window)
     */
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The 2-minute window is inclusive, and a future sendTime gives a negative gap, which is
        // also accepted.
        return now - sendTime <= 2 * 60 * 1000;
    }

    /**
     * Get call duration charge (per minute)
     */
    private long getMinuteCharge(int callSeconds, int pricePerMin) {
        if (callSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up to whole minutes, so 61 seconds bills 2 minutes and
        // 60 seconds bills 1.
        int minutes = (callSeconds + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    /**
     * Format conversation time
     */
    public static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            int minutes = (int) (diff / (60 * 1000));
            return minutes + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            int hours = (int) (diff / (60 * 60 * 1000));
            return hours + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Calculate VIP remaining days
     */
    public int calculateVipLeftDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division by one day in milliseconds, so 1 ms left counts as 1 day and 86,400,001
        // ms as 2 days.
        int day = (int) ((remain + 86400000 - 1) / 86400000);
        return day;
    }

    /**
     * Check if message can be recalled
     */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // This check allows 5 minutes, while isMessageRecallable allows 2.
        return now - sendTime <= 5 * 60 * 1000;
    }

    /**
     * Parse user level safely
     */
    protected int parseUserLevel(String levelStr) {
        // Blank or unparsable input defaults to level 1 here.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Format price display
     */
    private static String formatPriceText(long cents) {
        // Only an exact ".00" is trimmed, so 1000 gives "10" and 1005 gives "10.05".
        double yuan = cents / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * Calculate experience bar progress
     */
    protected int calculateExpPercent(long exp, long levelMin, long levelMax) {
        // A zero or inverted range returns 100, which also keeps the division below from dividing
        // by zero.
        if (levelMax <= levelMin) return 100;
        // Multiplying by 100 before dividing keeps integer precision. exp 150 in the range 100 to
        // 300 gives 50*100/200 = 25, and results are clamped to 0-100.
        long progress = (exp - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Check if show time divider in chat
     */
    public static boolean shouldShowTimeDivider(long lastTime, long curTime) {
        if (lastTime <= 0) return true;
        // Math.abs makes argument order irrelevant. Gaps must exceed 3 minutes, so exactly 180000
        // ms shows no divider.
        long diff = Math.abs(curTime - lastTime);
        return diff > 3 * 60 * 1000;
    }

    /**
     * Format like count display
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            float k = count / 1000f;
            // Float division with one decimal, so 1500 gives "1.5k".
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        // Counts of 10000 or more are divided by 10000 with a "w" suffix, so 12000 gives "1.2w".
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * Check if official account
     */
    private static boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches the "system_" prefix or one fixed id. Null and empty ids are rejected first.
        return accountId.startsWith("system_") || "10001".equals(accountId);
    }

    /**
     * Validate china mobile number
     */
    public static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // The whole string must be 11 digits, starting with 1 and then 3-9.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Get VIP badge text
     */
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Get VIP level name
     */
    private static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * Build private chat ID (sorted)
     */
    protected String getPrivateChatId(String myId, String targetId) {
        if (myId == null || targetId == null) return "";
        if (myId.compareTo(targetId) < 0) {
            // Sorting by compareTo gives both users the same id, joined with '_' in this class.
            return myId + "_" + targetId;
        }
        return targetId + "_" + myId;
    }

    /**
     * Resolve display text for gender
     */
    private String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Join profile tags for display
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped, kept tags are trimmed and joined with ", ", and
            // joining stops after five.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Limit nickname display length
     */
    protected String limitNicknameLength(String nick, int maxLen) {
        if (nick == null) return "";
        // A maxLen of 0 or less turns truncation off. Otherwise "abcdef" with maxLen 3 becomes
        // "abc...".
        if (maxLen > 0 && nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "...";
        }
        return nick;
    }

    /**
     * Format moment publish time
     */
    private static String formatMomentPublishTime(long timestamp) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year, past or future, shows the full date.
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // The day-of-year difference is only compared within the same year. 0 shows the time, 1
        // shows "yesterday", and any other value, including future days, shows month-day.
        int todayDiff = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (todayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (todayDiff == 1) {
            return "yesterday";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(target.getTime());
    }

    /**
     * Resolve zodiac sign name for display
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int offset = month - 1;
        // Same boundary table as a month-to-sign lookup: January 19 stays at index 0 (Capricorn),
        // January 20 moves to Aquarius, and December 22 wraps 12 to 0.
        if (day >= endDays[offset]) offset = month;
        return signs[offset % 12];
    }
}
