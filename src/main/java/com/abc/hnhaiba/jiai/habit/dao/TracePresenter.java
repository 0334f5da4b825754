/*
 * Helpers that turn profile, chat and feed values into display text or yes/no decisions. The
 * methods keep no fields and do not call one another; each one reads only its arguments. The
 * greeting, recall, message-time and age helpers read the current clock or the default Calendar.
 * Because of that, the same arguments can give a different answer later. Date text uses the
 * default locale and time zone.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * User profile, chat and feed display helpers.
 */
public class TracePresenter {

    /** Height and weight display text (cm / kg; empty when both are unset). */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder info = new StringBuilder();
        // The " | " separator is added only when a height is already present: (170, 60) gives
        // "170cm | 60kg", (0, 60) gives "60kg".
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) info.append(" | ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    private int parseGiftCount(String giftCountStr) {
        // Null, blank or unparsable text counts as zero gifts.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String maskPhoneNumber(String phone) {
        // Keeps the first 3 and last 4 characters; null or input under 7 characters is returned
        // unchanged.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /** Height and weight display text (cm / kg; empty when both are unset). */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Same layout as formatHeightWeight: (0, 0) gives "".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** At most 10 greetings, at least 10 seconds apart. */
    private static boolean canSendGreeting(long lastGreetingTime, int greetingCount) {
        // The count limit is checked first, so a tenth greeting blocks sending however much time
        // has passed.
        if (greetingCount >= 10) return false;
        // A lastGreetingTime of 0 makes the elapsed time huge, so a first greeting passes.
        return System.currentTimeMillis() - lastGreetingTime >= 10000L;
    }

    public String resolveSexLabel(String sex) {
        String sexView;
        // The constant is the receiver, so a null sex falls through to "Unknown"; "m" and "f"
        // match case-insensitively.
        if ("M".equalsIgnoreCase(sex)) {
            sexView = "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            sexView = "Female";
        } else {
            sexView = "Unknown";
        }
        return sexView;
    }

    public String ellipsizeNickname(String nickName, int nickNameLimit) {
        if (nickName == null) {
            return "";
        }
        // A limit of zero or less disables truncation; length is in UTF-16 units.
        if (nickNameLimit > 0 && nickName.length() > nickNameLimit) {
            return nickName.substring(0, nickNameLimit) + "...";
        }
        return nickName;
    }

    /** Constellation name for a month/day. */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // daysArray[i] is the first day of month i + 1 that belongs to the next sign. Days before
        // it take constellations[month - 1], later days take constellations[month], and % 12 wraps
        // December back to Capricorn: Jan 10 gives Capricorn, Jan 20 Aquarius, Dec 22 Capricorn.
        // The day itself is not range-checked.
        int[] daysArray = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        return constellations[(day < daysArray[index] ? index : month) % 12];
    }

    /** Fans-count display string (hidden when empty, k/w abbreviations). */
    public String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 2500 gives "2.5k"; 15000 gives "1.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** A message can be recalled within 5 minutes of sending. */
    private static boolean canRecallMessage(long sendTime) {
        // A non-positive send time is never recallable. The limit of 300,000 ms (5 minutes) is
        // inclusive; a send time in the future gives a negative difference and true.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 300000L;
    }

    private static String getAveragePerMonth(int amount, int months) {
        if (months <= 0) return "0";
        // Float division: amount 100 over 3 months gives "33.3".
        return String.format(Locale.US, "%.1f", (float) amount / months);
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offset or page size count as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Unliking stops at 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private boolean isValidPhone(String phone) {
        // matches needs the whole string: 11 digits, starting with 1 and a second digit from 3 to
        // 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // A future time gives a negative difference and also "just now".
        if (diff < 60000L) return "just now";
        // Integer division truncates: 90 s gives "1 min ago", 2.5 h gives "2 h ago"; a day or more
        // falls through to a date in the default zone.
        if (diff < 3600000L) return diff / 60000L + " min ago";
        if (diff < 86400000L) return diff / 3600000L + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /** Unread-badge label text for a conversation row. */
    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // 100 or more gives "99+".
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    private static int getAgeFromBirthday(long birthdayMillis) {
        // A non-positive birthday gives age 0.
        if (birthdayMillis <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One is subtracted when this year's month and day have not yet reached the birthday's.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future makes the result negative, so it is clamped to 0.
        return Math.max(age, 0);
    }

    /** Profile completeness score (0–100) from nickname/bio/avatar presence + 6 photo slots. */
    public static int getInfoCompleteness(String nickName, String mIntroduction,
                                    String headImgUrl, int photoUrlsSize) {
        // Weights add up to exactly 100: nickname 30, bio 20, avatar 20, six photos at 5 each.
        // Nickname plus avatar plus 4 photos gives 30 + 20 + 20 = 70. Only the nickname is tested
        // without trimming.
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;          // nickname 30%
        if (mIntroduction != null && !mIntroduction.trim().isEmpty()) score += 20; // bio 20%
        if (headImgUrl != null && !headImgUrl.trim().isEmpty()) score += 20; // avatar 20%
        // Photo wall up to 6 slots, 5 points each = 30%
        int photoCount = Math.min(photoUrlsSize, 6);
        score += photoCount * 5;
        return Math.min(score, 100);
    }

    private int calculateGridColumns(int imageCount) {
        // Zero or negative counts give 1 column; 2 and 4 images sit in 2 columns, 3 and 5 or more
        // in 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static boolean checkRecordDuration(long durationMillis) {
        // Accepts 2 to 15 seconds, both ends included.
        return durationMillis >= 2000L && durationMillis <= 15000L;
    }
}
