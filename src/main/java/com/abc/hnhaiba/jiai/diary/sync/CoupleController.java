/*
 * Stateless helpers that check sign-in input, turn counts and epoch-millisecond timestamps into
 * display strings, and derive age, zodiac sign, closeness level, image grid span and paging
 * offsets. The class has no fields, so each method depends only on its arguments; the time-based
 * ones also read the system clock and the JVM's default time zone and locale. No method prepares
 * state for another, so they can be called in any order.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleController {

    /**
     * String.matches must cover the whole string, so only 11 digits starting with 1 and then 3 to
     * 9 pass: "13812345678" passes, "12812345678" fails, and leading or trailing spaces fail.
     */
    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected boolean isValidVerifyCode(String code) {
        // Character.isDigit also accepts non-ASCII decimal digits, so full-width digits pass the
        // loop.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gives how far diffDays has moved from currentStart toward currentEnd as a percentage clamped
     * to 0..100, and an empty or inverted range counts as complete: diffDays 15 in 10..30 gives
     * (15-10)*100/20 = 25, and integer division drops any fraction.
     */
    protected int getLevelProgress(long diffDays, long currentStart, long currentEnd) {
        if (currentEnd <= currentStart) return 100;

        long progress = (diffDays - currentStart) * 100 / (currentEnd - currentStart);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected String formatMessageTime(long timestamp) {
        // A future timestamp gives a negative diff and so "just now". Hours are whole and
        // truncated (90 minutes gives "1 h ago"), and from 24 hours on only the date is shown, in
        // the default time zone.
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private String formatVisitorCount(int count) {
        // Zero or negative gives an empty string; Locale.US keeps the decimal point a dot. Worked
        // values: 1234 gives "1.2k", 25000 gives "2.5w", and 9999 rounds to "10.0k".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private int getImageGridSpan(int imageCount) {
        // Zero or negative counts also give 1; 2 and 4 images give 2 columns, and 3 or 5 and more
        // give 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public int calculateAge(long birthday) {
        // A zero or negative birthday counts as unset.
        if (birthday <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // Year difference, less one if this year's month and day have not reached the birth day. A
        // future birthday clamps to 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String resolveZodiacSign(int month, int day) {
        // Rejecting months outside 1..12 keeps month - 1 inside the 12-entry arrays; the day is
        // not range-checked and is only compared with the cutoff.
        if (month < 1 || month > 12) {
            return "";
        }

        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // The names start at Capricorn, so index month - 1 is the sign in force at the start of
        // the month, and a day on or after the cutoff moves to the next one: March 25 gives index
        // 3, Aries; December 25 gives 12, and % 12 wraps it to Capricorn.
        int index = day < startDays[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    public static int resolveClosenessLevel(int score) {
        int level = 0;
        int[] thresholds = {10, 85, 278, 520, 1314};

        // Counts thresholds reached from the lowest up and stops at the first miss: 300 passes 10,
        // 85 and 278 but not 520, giving 3. Scores under 10 give 0, and 1314 or more give 5.
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String formatLikeCount(int likeCount) {
        // Unlike formatVisitorCount, zero or negative shows "0" rather than an empty badge.
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    public String getAveragePerMonth(int total, int monthCount) {
        // A non-positive month count returns "0" instead of dividing; otherwise the result has one
        // decimal, so 10 over 3 gives "3.3".
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) monthCount);
    }

    public static boolean needShowMessageTime(long previousTime, long currentTime) {
        // Math.abs makes the order of the two times irrelevant; a gap of exactly five minutes does
        // not show a time.
        return previousTime <= 0 || Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    public static String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed placeholders; any other code yields an empty string.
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

    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // Both limits must hold, under 20 greetings today and at least 30 seconds since the last;
        // a lastGreetTime of 0 always clears the time check.
        return todayGreetCount < 20
                && System.currentTimeMillis() - lastGreetTime >= 30_000;
    }

    private String getMemberExpireText(long expireTime) {
        return expireTime > 0
                ? "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime))
                : "";
    }

    private static boolean checkPostContent(String content, int imageCount) {
        // Empty or whitespace-only text is allowed only with at least one image; otherwise the
        // trimmed text must be at most 500 characters, whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Ordering the ids lexicographically gives both users the same key: ("b", "a") and ("a",
        // "b") both give "a:b".
        return uid1.compareTo(uid2) < 0 ? uid1 + ":" + uid2 : uid2 + ":" + uid1;
    }

    private int parseSafeInt(String value) {
        // Null, blank, non-numeric or out-of-int-range text gives 0, and surrounding whitespace is
        // trimmed before parsing.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
