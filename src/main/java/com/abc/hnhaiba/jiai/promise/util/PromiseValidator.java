/*
 * Formats and checks user-facing values: durations as clock text, height and weight, VIP names and
 * remaining days, shortened counts, message type labels, prices from cents, publish times and
 * zodiac names, plus a profile completeness score of 0 to 100. Every method is stateless and
 * stands alone, and none calls another. Methods tied to time read the system clock on each call;
 * calendar fields and date patterns also use the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PromiseValidator {

    public static String formatVoiceDuration(int duration) {
        // Negative input is clamped to 0 and shown as "00:00". Example: 3725 s splits into 1 h, 2
        // min and 5 s, giving "1:02:05"; 125 s stays under an hour and gives "02:05".
        int safeDuration = Math.max(duration, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is written only when a height came first, so (170, 60) gives "170cm |
            // 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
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
        // From level 3 up the number is appended, as "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * The nickname gives 30, the other two text fields 20 each, and photos 5 each for up to 6
     * photos, so the total is at most 100. The nickname counts even when it is only whitespace,
     * unlike bio and avatar.
     */
    private int getInfoCompleteness(String nickname, String bio, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // Example: nickname and avatar set, bio blank, 2 photos gives 30 + 20 + 2 * 5 = 60.
        return Math.min(score + (Math.min(photoCount, 6) * 5), 100);
    }

    private String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1500 gives "1.5k" and 25000 gives "2.5w"; Locale.US keeps a dot as the decimal
            // separator.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Any count of 1000 or more is capped as "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    private String getOnlineStatusText(long lastActiveTime) {
        long diff = (System.currentTimeMillis() - lastActiveTime) / (1000L * 60L);
        // Up to 4 whole minutes still counts as online here. 90 minutes gives 90 / 60 = 1, "Active
        // 1 h ago"; a future time makes diff negative and gives "Online".
        if (diff < 5) {
            return "Online";
        } else if (diff < 60) {
            return "Active " + diff + " min ago";
        } else if (diff < 1440) {
            return "Active " + (diff / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long dayMs = 24L * 60L * 60L * 1000L;
        // Adding dayMs - 1 before dividing rounds up, so any started day counts: 1 ms left gives
        // 1, and one day plus 1 ms gives 2. Expiry at or before now gives 0.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    public static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long dayMs = 24L * 60L * 60L * 1000L;
        // Rounds partial days up in the same way: exactly one day left gives 1.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    private static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        final String pattern;
        SimpleDateFormat format;
        // The year is compared first, so a post from the last day of the previous year shows
        // "yyyy-MM-dd" even though it was yesterday.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
            format = new SimpleDateFormat(pattern, Locale.getDefault());
            return format.format(target.getTime());
        }
        // Within this year, a difference of 0 shows the time and 1 shows "yesterday". Anything
        // else, including a future time with a negative difference, shows "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    public String formatCharmValue(long value) {
        if (value < 1000) {
            // Negative values are clamped to "0". Example: 1500 gives "1.5k" and 2500000 gives
            // "2.5m".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000L * 1000L) {
            double thousands = value / 1000.0;
            return String.format(Locale.US, "%.1fk", thousands);
        } else {
            double millions = value / (1000.0 * 1000.0);
            return String.format(Locale.US, "%.1fm", millions);
        }
    }

    public String getMessageTypeLabel(int type) {
        // Codes 1 to 5 map to bracketed labels, and every other code gives "".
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

    public static int getImageGridSpan(int photoCount) {
        // 0 or 1 gives 1, exactly 2 or 4 give 2, and 3 or 5 and up give 3.
        if (photoCount <= 1) {
            return 1;
        } else if (photoCount == 2 || photoCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    public static int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutOffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Month 1, day 19 is below cutoff 20 and gives index 0, Capricorn; day 20 gives index 1,
        // Aquarius. Day itself is not range checked.
        int index = day < cutOffs[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    public String formatPriceText(long valueInCent) {
        double value = valueInCent / 100.0;
        // Cents are divided by 100 and printed to two decimals, and a whole amount drops ".00":
        // 2000 gives "20", 1999 gives "19.99" and 2050 stays "20.50".
        String text = String.format(Locale.US, "%.2f", value);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public static boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 1 s to 15 s, both ends inclusive.
        return durationMillis >= 1000L && durationMillis <= 15000L;
    }

    protected boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000L && durationMillis <= 15000L;
    }

    public String formatVisitorCount(int count) {
        // Zero or negative counts give ""; larger ones are shortened with k and w as in
        // getPraiseText.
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

    public String resolveMessageDigest(int messageType) {
        switch (messageType) {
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
}
