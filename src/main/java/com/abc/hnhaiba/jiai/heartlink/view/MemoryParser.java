/*
 * Standalone display and validation helpers for chat keys, tags, durations, counts, money, phone
 * masks, relative times, ages and star signs. The class has no fields and no method calls another,
 * so each can be used alone and in any order. The relative-time labels and the age calculation
 * also read the current clock, so the same input can give a different answer later.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryParser {

    /**
     * Orders the ids with compareTo so both sides of a chat get one key: ("u2", "u1") and ("u1",
     * "u2") both give "u1:u2". A null on either side gives an empty string.
     */
    private String getPrivateChatId(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) {
            return "";
        }
        if (userId.compareTo(targetUserId) < 0) {
            StringBuilder item = new StringBuilder();
            item.append(userId);
            item.append(":");
            item.append(targetUserId);
            return item.toString();
        }
        StringBuilder item = new StringBuilder();
        item.append(targetUserId);
        item.append(":");
        item.append(userId);
        return item.toString();
    }

    /**
     * Length and character checks run on the trimmed text, so outer spaces are ignored but an
     * inner space fails the regex.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String item = nickname.trim();
        return item.length() >= 1 && item.length() <= 12 && item.matches("[A-Za-z0-9_]+");
    }

    /**
     * Blank and null entries are skipped without using a slot, and at most three are kept: {" a ",
     * null, "b", "c", "d"} gives "a / b / c".
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder item = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                item.append(" / ");
            }
            item.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return item.toString();
    }

    /**
     * Negative input counts as zero, and hours appear only when non-zero: 65 gives "01:05", 3725
     * gives "1:02:05".
     */
    private String formatVoiceDuration(int durationSeconds) {
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Blank text passes only with at least one image; non-blank text passes up to 300 trimmed
     * characters whatever the image count.
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String item = content == null ? "" : content.trim();
        if (item.isEmpty()) {
            return imageCount > 0;
        }
        return item.length() <= 300;
    }

    /**
     * Same rule as the moment check, with a media count and a 500-character limit.
     */
    private static boolean checkPostContent(String content, int mediaCount) {
        String item = content == null ? "" : content.trim();
        if (item.isEmpty()) {
            return mediaCount > 0;
        }
        return item.length() <= 500;
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    /**
     * Takes one year off while today's month and day are still before the birthday's. A future
     * birthday gives 0 rather than a negative age, and non-positive millis also give 0.
     */
    private static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Non-positive counts give no badge; 1000 and up give "999+".
     */
    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Minutes and hours are truncated: 90 seconds gives "1 min ago", 150 minutes gives "2 h ago".
     * A future timestamp makes diff negative and so gives "just now"; from one day on, the month,
     * day and time are shown.
     */
    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Falls back to 1 rather than 0: " 42 " gives 42, while null, "abc" or a value beyond the int
     * range all give 1.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Locale.US fixes the dot separator that the ".00" check depends on: 12345 gives "123.45",
     * 1200 gives "12", and 1250 keeps "12.50".
     */
    private String formatCentToYuan(long centAmount) {
        double yuan = centAmount / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * Keeps the first three and last four characters: "13812345678" gives "138****5678". Null and
     * inputs under 7 characters come back unchanged.
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Same thresholds as formatMessageTime, but past one day only the date is shown.
     */
    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * The rate is the percent paid, clamped to 0–100, and integer division truncates: 199 at 85
     * gives 16915 / 100 = 169.
     */
    private int calculateDiscountPrice(int priceYuan, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return priceYuan * safeRate / 100;
    }

    /**
     * days[m - 1] is the first day of month m that belongs to the next sign, whose index is month:
     * January 19 gives Capricorn, January 20 Aquarius, and December 22 gives index 12, which % 12
     * wraps to Capricorn. The day is not range-checked.
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio",
                "Sagittarius"};
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int sign = day < days[index] ? index : month;
        return signs[sign % 12];
    }

    /**
     * 1234 gives "1.2k" and 25000 gives "2.5w".
     */
    public String formatLikeCount(int count) {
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

    private static String getPraiseText(int count) {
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

    /**
     * A non-positive total means no more data regardless of currentCount.
     */
    public static boolean hasMoreData(int currentCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        return currentCount < totalCount;
    }
}
