/*
 * Stateless helpers that format money, ages, relative times, counts, body info and profile tags,
 * and mask or validate phone numbers for display. Nothing is stored between calls, so methods can
 * run in any order. The time-based methods read the system clock, and the date ones read the
 * default time zone and locale. Inputs that cannot be shown usually become empty text, "0" or a
 * fallback label rather than an exception, and progress values are clamped to 0..100.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {
    protected String formatCentToYuan(long cent) {
        // An exact ".00" is dropped, so 1500 cents gives "15" and 1510 gives "15.10".
        String priceText = String.format(Locale.US, "%.2f", cent / 100.0);
        if (priceText.endsWith(".00")) {
            priceText = priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }

    /**
     * Subtracts one when this year's month and day are before the birth month and day. Non-positive
     * input and future births give 0.
     */
    public static int calculateAge(long birthDate) {
        if (birthDate <= 0) return 0;
        // Both Calendars use the default time zone, so the birth instant's year, month and day are
        // read in local time.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String formatConversationTime(long timestamp) {
        // Future timestamps give a negative difference and fall into "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L) return "just now";
        // Minutes and hours are truncated: 150000 ms gives "2 min ago" and 7200000 ms gives "2 h
        // ago". From 24 hours on, the absolute month, day and time are shown.
        if (diff < 3600000L) return (diff / 60000L) + " min ago";
        if (diff < 24 * 3600000L) return (diff / 3600000L) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal lets a null sex fall through to "Unknown"; "m"
        // and "f" match too.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }


    private static String formatLikeCount(int likeCount) {
        // Non-positive counts show "0"; 1234 gives "1.2k" and 12345 gives "1.2w".
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming; past 22 chars the text is cut to 22 plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 22) return text.substring(0, 22) + "...";
        return text;
    }

    public String formatCharmValue(long value) {
        // Negatives print as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }


    public static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // An empty or inverted level span gives 100 and avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 100;
        long span = nextLevelExp - currentLevelExp;
        long cur = currentExp - currentLevelExp;
        // Exp 150 with levels at 100 and 300 gives 50 * 100 / 200 = 25. Exp below the start clamps
        // to 0, and exp past the end clamps to 100.
        return (int) Math.max(0, Math.min(100, cur * 100 / span));
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The ", " separator appears only when both height and weight are present.
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 come back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four chars with a fixed "****" between, so an 11-digit
        // number shows "138****" style output with 7 digits visible.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated. Under 3 counts as online, a shorter window than the 10 minutes
        // TravelParser uses.
        long minutes = diff / 60000L;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            // 150 minutes gives "Active 2 h ago"; 24 hours or more gives "Offline".
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // " / " appears only when both parts are present.
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private boolean isValidPhone(String phone) {
        // Whole-string match: 11 digits, a leading 1, then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Partial days round up: 1 ms left gives 1, and 86400001 ms gives 2.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        // Meters below 1000 are truncated, so 999.9 gives "999m"; 1500 gives "1.5km".
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000d);
    }


    private String calculateMonthlyAverage(int gifts, int months) {
        // Non-positive months give "0" instead of dividing.
        if (months <= 0) return "0";
        float avg = (float) gifts / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }


    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Collects each ASCII word after "#" in order, keeping duplicates: "#a #b #a" gives ["a",
        // "b", "a"].
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            // Stops after four kept tags: [" a", "", "b", "c", "d", "e"] gives "a / b / c / d".
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    public int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // An empty or inverted span means full progress and avoids division by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long current = currentExp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        // The same clamped percentage as getLevelProgress.
        return (int) Math.max(0, Math.min(100, current * 100 / total));
    }

    private boolean hasMoreData(int currentCount, int totalCount) {
        // True only when the total is positive and currentCount is still below it.
        return totalCount > 0 && currentCount < totalCount;
    }
}
