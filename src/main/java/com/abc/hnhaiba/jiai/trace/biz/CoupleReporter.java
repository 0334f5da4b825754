/*
 * Helpers that turn timestamps, amounts, sizes and scores into display text or small derived
 * numbers. The class has no fields: each method reads only its arguments, plus
 * System.currentTimeMillis() or a fresh Calendar in the default time zone, so calls can be made in
 * any order. Most time methods run a cascade of bands (minutes, then hours, then a fallback), and
 * the first band that matches decides the text.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleReporter {

    public static String formatLastActiveTime(long lastActiveTime) {
        // A future lastActiveTime makes diffMs negative, which still lands in the first band and
        // reads "Online".
        long diffMs = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates, so 179 seconds counts as 2 minutes.
        long minutes = diffMs / (1000 * 60);

        // Under 3 minutes is online, 3 to 59 minutes are shown in minutes, and 60 to 1439 are
        // shown in whole hours (150 minutes gives "Active 2 h ago"); a full day or more reads
        // "Offline".
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired, and because the comparison is strict an expiry
        // equal to now is still valid.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // The thresholds are one minute, one hour and one day in milliseconds; for example, a diff
        // of 125,000 ms gives "2 min ago".
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";

        // Anything older than a day switches to an absolute month, day and time in the default
        // locale and time zone, with a new formatter built on each call.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    protected long calculateCallCost(int seconds, int ratePerMinute) {
        if (seconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }

        // Adding 59 before the integer division charges every started minute, so 61 s becomes 120
        // / 60 = 2 minutes; the long cast makes the multiplication run in long arithmetic.
        return (seconds + 59) / 60 * (long) ratePerMinute;
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less disables cutting; a cut result is maxLength characters plus
        // "...", so it ends up three characters longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static int calculateExpPercent(long currentExp, long currentLevelMinExp, long nextLevelMinExp) {
        // A zero or inverted level span counts as full progress, which also keeps the division
        // below from dividing by zero.
        if (nextLevelMinExp <= currentLevelMinExp) return 100;
        long progress = currentExp - currentLevelMinExp;
        long range = nextLevelMinExp - currentLevelMinExp;
        // For example, currentExp 150 in the band 100 to 300 gives 50 * 100 / 200 = 25; values
        // outside the band are clamped to 0 or 100.
        return (int) Math.max(0, Math.min(100, progress * 100 / range));
    }

    private String formatPriceText(long priceCent) {
        // The US locale always gives a dot separator; 1250 cents becomes "12.50".
        String yuan = String.format(Locale.US, "%.2f", priceCent / 100.0);
        // Only whole amounts lose their decimals: "12.00" becomes "12", while "12.50" keeps its
        // trailing zero.
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public static String formatConversationTime(long timestamp) {
        // The thresholds and date pattern match formatMessageTime, so both return the same text
        // for the same timestamp.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String getPostTimeText(long timestamp) {
        // Both Calendars use the default time zone, so "today" and "yesterday" follow local
        // calendar days, not 24-hour spans.
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        Calendar nowCal = Calendar.getInstance();
        // This year check must come first, because a DAY_OF_YEAR difference only makes sense
        // inside one year.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postCal.getTime());
        }

        // A later day in the same year gives a negative dayDiff and falls through to the month-day
        // branch.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The cast truncates, so 999.9 gives "999m"; from 1000 on the text shows km with one
            // decimal, so 1530 gives "1.5km".
            return (int) distanceMeters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
        }
    }

    protected int parseUserLevel(String level) {
        // Null, blank and non-numeric text all fall back to level 1, and surrounding whitespace is
        // trimmed before parsing.
        if (level == null || level.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // The age starts as the year difference and drops by one if the birthday has not yet come
        // this year; for example, someone born in May gets one year less while it is still March.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        // A birthday in the future gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd",
                Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    private static int resolveClosenessLevel(int score) {
        // Each threshold reached adds one level, giving 0 to 5; a score of 300 passes 10, 91 and
        // 291, so it is level 3.
        int[] levelScores = {10, 91, 291, 520, 1314};
        int level = 0;
        for (int threshold : levelScores) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
    }

    protected boolean needShowVipDialog(long expireTime) {
        // The result is true only within the last 24 hours before expiry; an expiry already past
        // or more than a day away gives false.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    private String formatCommentCount(int count) {
        // Zero or a negative count shows an empty string here, while the CoupleValidator version
        // shows "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // 1500 gives "1.5k"; from 10,000 on, the "w" suffix counts in ten-thousands, so 25000
            // gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive parts are skipped, and the separator is added only when both parts are
        // present: (170, 60) gives "170cm, 60kg" and (0, 60) gives "60kg".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static int getIntimacyLevel(int closeness) {
        int[] levels = {10, 96, 285, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached; closeness 100 passes 10 and 96, so it
        // is level 2.
        for (int threshold : levels) {
            if (closeness >= threshold) level++;
            else break;
        }
        return level;
    }

    public long getMinuteCharge(int duration, int ratePerMinute) {
        if (duration <= 0 || ratePerMinute <= 0) return 0L;
        // This uses the same round-up as calculateCallCost: 90 s is billed as 2 minutes.
        int minutes = (duration + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    private String getOnlineStatusText(long lastActiveMs) {
        long diff = System.currentTimeMillis() - lastActiveMs;
        long minutes = diff / 60_000;
        // The bands match formatLastActiveTime, except that "Online" lasts under 10 minutes
        // instead of 3.
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

}
