/*
 * Stateless display and rule helpers for paging, call and gift costs, counts, message previews,
 * post times, zodiac signs, tag lists, greeting limits and chat ids. The class has no fields, and
 * no method calls another, so each result depends only on its arguments, except for the methods
 * that read the current time. getPostTimeText compares calendar fields in the default time zone.
 * isGreetCooldownFinished compares against System.currentTimeMillis.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleController {

    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0 before adding, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static long calculateGiftTotal(int unitPrice, int count) {
        // The price is floored at 0 and the count at 1, so a count of 0 still charges one unit:
        // (100, 0) gives 100.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // The cut is after 20 characters, and "..." is then appended.
        String value = content.replace("\n", " ").trim();
        if (value.length() <= 20) {
            return value;
        }
        return value.substring(0, 20) + "...";
    }

    private static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(postTime);
        // A different calendar year shows the full date. Within the year, the day-of-year
        // difference picks the form: 0 shows "HH:mm", 1 shows "yesterday" and anything else shows
        // "MM-dd".
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
    }

    public static String getVipLevelName(int vipLevel) {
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

    public static boolean isValidVerifyCode(String code) {
        // Accepts exactly six characters, each passing Character.isDigit.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each threshold is the first day of the next sign in that month. For example, January 20
        // moves the index from 0 to 1, "Aquarius", and December 22 moves it to 12, which % 12
        // wraps to "Capricorn".
        int[] thresholds = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= thresholds[index]) {
            index = month;
        }
        return names[index % 12];
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        // Blank and null tags are skipped, the rest are trimmed and joined with " | ", and the
        // loop stops after 5 tags.
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    protected long getGiftCoinCost(int giftPrice, int number) {
        return (long) Math.max(giftPrice, 0) * Math.max(number, 1);
    }

    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Partial minutes round up, so 61 s at 10 per minute costs 20.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // 10 or more greetings today blocks further greetings regardless of time. Below that, at
        // least 60 s must have passed since lastGreetTime.
        if (todayGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    private static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        // Same flattening as trimMessagePreview, but cut after 14 characters.
        if (value.length() <= 14) {
            return value;
        }
        return value.substring(0, 14) + "...";
    }

    protected String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division with one decimal, for example (7, 2) -> "3.5". A non-positive months
        // value gives "0" instead of dividing.
        return String.format(Locale.US, "%.1f", totalCount / (float) months);
    }

    private String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalCount / (float) months);
    }

    private static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches a fixed id prefix or one exact id. Null or empty ids are never system
        // conversations.
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private String getPrivateChatId(String userId, String targetId) {
        if (userId == null || targetId == null) {
            return "";
        }
        // Orders the two ids lexicographically, so both participants get the same id: ("b", "a")
        // and ("a", "b") both give "a_b".
        return userId.compareTo(targetId) < 0
                ? userId + "_" + targetId
                : targetId + "_" + userId;
    }
}
