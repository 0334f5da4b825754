/*
 * Profile, chat and gift helpers: call cost, VIP days and badge, zodiac sign, count and badge
 * labels, closeness level, distance text, phone, level and gift-count parsing, message time and
 * preview text, age and paging checks. No state is kept, and each method depends only on its
 * arguments, plus the clock, Calendar or default locale for the time-based ones. Invalid or
 * missing input maps to a fixed value such as 0, 1 or "".
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryManager {
    public long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 61 s and rate 10 give 2 * 10 = 20.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * ratePerMinute;
    }

    private int calculateVipLeftDays(long vipEndTime) {
        long left = vipEndTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Partial days round up, so any positive remainder counts as at least one day.
        return (int) ((left + 86_399_999L) / 86_400_000L);
    }

    private static String resolveVipBadge(int vipLevel) {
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

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cuttingDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The boundary table and wrap are the same as FootprintValidator.resolveZodiacSign: Dec 22
        // gives index 12, which is 0 (Capricorn).
        int index = day < cuttingDay[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    protected String getPraiseText(int count) {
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

    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 71, 295, 520, 1314};
        int level = 0;
        // The level is how many thresholds in a row the score reaches. The loop stops at the first
        // one missed, so 300 reaches 10, 71 and 295 and gives 3, and the top level is 5.
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast drops the fraction: 999.9 gives "999m". From 1000 on the result is
            // kilometres with one decimal: 1500 gives "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean isValidPhone(String phone) {
        // matches() needs the whole string to fit: 11 digits, starting with 1 and then 3-9. No
        // spaces or '+' prefix are allowed.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Any integer text parses, negatives included ("-3" gives -3). Non-numeric text, blank
            // text or values out of int range give 0.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String formatMessageTime(long timestamp) {

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        // From one day on, an absolute month/day and time is shown in the default time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Only '\n' is replaced before trimming. The cut is at 19 chars, then "..." is added.
        String trimmed = content.replace("\n", " ").trim();
        int maxLen = 19;
        if (trimmed.length() <= maxLen) {
            return trimmed;
        }
        return trimmed.substring(0, maxLen) + "...";
    }

    private String getMessageTypeLabel(int type) {
        // Codes 1 to 5 map to bracketed labels. Any other code, including plain text, gives "".
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    protected int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age goes down by one until this year's birthday month and day are reached: born
        // March 10, on March 9 the age is one less.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, so the result is floored at 0.
        return Math.max(age, 0);
    }


    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // 两条消息超过3分钟时显示时间分割线
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    /**
     * 礼物数量解析：非法输入兜底为 1
     */
    private int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            // Only unparsable or blank input falls back to 1. "0" and negative numbers come back
            // as they are.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        String trimmed = message.replace("\n", " ").trim();
        // The preview is cut at 21 chars, longer than the 19 used in buildNotificationContent.
        int maxLen = 21;
        if (trimmed.length() <= maxLen) {
            return trimmed;
        }
        return trimmed.substring(0, maxLen) + "...";
    }

    public boolean canLoadMore(int currentSize, int totalCount) {
        // True only when totalCount is positive and currentSize is still below it.
        return totalCount > 0 && currentSize < totalCount;
    }
}
