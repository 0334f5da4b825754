/*
 * Formats times, counts, prices and profile data for display and answers small checks on daily
 * counts, elapsed time, score ranges and durations. Nothing is stored between calls; results come
 * from the arguments and, for the time-based methods, the current clock and default time zone.
 * Several rules match ones in TravelValidator but with their own limits, such as a three-minute
 * "Online" window here and a four-tag cap.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryManager {

    private static boolean isGreetCooldownFinished(long lastGreetTime, int sentToday) {
        if (sentToday >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10_000L;
    }

    protected String calculateMonthlyAverage(int totalDays, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalDays / (float) months);
    }

    private static String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private String formatMessageTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // Each step compares elapsed milliseconds: under 60,000 is "just now", 90,000 gives "1 min
        // ago", 7,200,000 gives "2 h ago", and a day or more falls back to month, day and time. A
        // future time has negative elapsed time and also shows "just now".
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * The nickname scores 30, each other filled field 20 and each photo 5, up to 6 photos. With
     * these weights the top score is 100, so the cap at 100 is not exceeded.
     */
    private static int getInfoCompleteness(String nickname, String signature, String location, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (location != null && !location.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String getAveragePerMonth(int totalDays, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalDays / (float) months);
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the day of that month from which the next sign begins; month 3, day 25
        // starts at index 2, and since 25 >= 21 it moves to index 3, "Aries".
        int[] boundaries = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= boundaries[index]) {
            index = month;
        }
        // The modulo wraps December from day 22 onward to index 0, "Capricorn".
        return signs[index % 12];
    }

    public static int getLevelProgress(long score, long levelStart, long nextLevelStart) {
        // When the next level does not start above the current one there is no range to divide, so
        // progress is reported as full.
        if (nextLevelStart <= levelStart) {
            return 100;
        }
        // Multiplying by 100 before dividing keeps integer precision: score 150 between 100 and
        // 300 gives 50 * 100 / 200 = 25; scores outside the range clamp to 0 or 100.
        long value = (score - levelStart) * 100 / (nextLevelStart - levelStart);
        return (int) Math.max(0, Math.min(100, value));
    }

    public static String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        // The window here is three minutes, and truncated, so 2 minutes 59 seconds still counts as
        // "Online".
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    protected String formatUnreadCount(int count) {
        // Zero or less shows nothing and anything above 99 collapses to "99+", so the text never
        // exceeds three characters.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public int calculateDiscountPrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            // Stops after the fourth non-blank tag; null and blank tags are skipped without
            // counting.
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    private String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    private static String ellipsizeNickname(String nickname, int max) {
        if (nickname == null) {
            return "";
        }
        if (max <= 0 || nickname.length() <= max) {
            return nickname;
        }
        return nickname.substring(0, max) + "...";
    }

    public static int resolveClosenessLevel(int closenessScore) {
        // The thresholds must stay ascending: the loop keeps the last one reached, so the level
        // equals the number met, 0 to 5; a score of 80 meets 10 and 75 and gives 2.
        int[] thresholds = new int[]{10, 75, 211, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closenessScore >= thresholds[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming and cutting, so a multi-line message previews on
        // one line; past 27 characters the text is cut to 27 plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 27) {
            return text.substring(0, 27) + "...";
        }
        return text;
    }

    private boolean canAffordGift(long coins, int giftPrice, int giftCount) {
        return coins >= (long) giftPrice * giftCount;
    }

    public boolean checkRecordDuration(long duration) {
        // Both ends are inclusive: 2,000 and 60,000 ms pass, 1,999 does not.
        return duration >= 2000L && duration <= 60000L;
    }
}
