/*
 * Helpers that format ages, body stats, times, counts, previews and links for display, plus small
 * checks on validity, cost and progress. No state is kept. The time-based methods read the system
 * clock and the default calendar on each call, so their results depend on when they run. The
 * methods are independent of one another and can be called in any order.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceParser {

    private static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole days: 36 h left gives 2. The 24L operand keeps the arithmetic in
        // long.
        return (int) ((diff + 24L * 3600 * 1000 - 1) / (24L * 3600 * 1000));
    }

    protected int getAgeFromBirthday(long birthday) {
        // A non-positive birthday is treated as unknown and gives 0.
        if (birthday <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Years are counted first. One is taken off when today's month and day come before the
        // birth month and day.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * Each part is added only when positive, and " | " is added only when both are present: (170,
     * 0) gives "170cm", (170, 60) gives "170cm | 60kg", and (0, 0) gives an empty string.
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public int getNextPageOffset(int offset, int pageSize) {
        // Negative inputs count as 0: (-5, 20) gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    protected String formatConversationTime(long timestamp) {
        // Buckets the elapsed time and truncates within each: 90 s gives "1 min ago" and 23.9 h
        // gives "23 h ago". A day or more shows the date in the default time zone. A future
        // timestamp gives a negative difference and so "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    public static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }

        // Same check as elsewhere in these helpers, but here the fixed ID is "10001".
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    private static boolean checkMobileNumber(String mobileNumber) {
        return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        // Unlike the 10-minute threshold in TraceController, fewer than 3 whole minutes counts as
        // online here.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMin < 3) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + diffMin / 60 + " h ago";
        return "Offline";
    }

    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }

        // Only "\n" is replaced before trimming. Text longer than 13 characters is cut to 13 plus
        // "...", so the result is at most 16 characters.
        String value = content.replace("\n", " ").trim();
        if (value.length() > 13) {
            return value.substring(0, 13) + "...";
        }
        return value;
    }

    private static String resolveMessageDigest(int contentType) {
        // Content types 1 to 5 map to bracketed labels. Any other value gives an empty string.
        switch (contentType) {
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

    private static boolean checkPostContent(String content, int maxWords) {
        // Empty content passes only when maxWords is positive. Non-empty content is held to
        // maxWords characters.
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            // With maxWords at 0 or below, every input fails, because non-empty text always has at
            // least one character.
            return maxWords > 0;
        }

        return value.length() <= maxWords;
    }

    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        // Float division with one decimal: 1500 gives "1.5k". 9999 rounds to "10.0k" because the
        // band is chosen on the raw count.
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        // Counts of 10000 and up are divided by 10000 and given the "w" suffix: 25000 gives
        // "2.5w".
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private static long getMinuteCharge(int durationSec, int pricePerMin) {
        if (durationSec <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // partial minutes are charged as full minutes
        int minutes = (durationSec + 59) / 60;
        // The long cast makes the product in long arithmetic.
        return (long) minutes * pricePerMin;
    }

    private static int calculateExpPercent(long currentExp, long levelExp, long nextLevelExp) {
        // A zero or negative level span returns 100, which also keeps the division below from
        // dividing by zero.
        if (nextLevelExp <= levelExp) {
            return 100;
        }

        // Progress within the level, clamped to 0 to 100: level 100, next 300 and current 150 give
        // 50 * 100 / 200 = 25.
        return (int) Math.max(0, Math.min(100, (currentExp - levelExp) * 100L / (nextLevelExp - levelExp)));
    }

    private static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }

        // Same rule as buildNotificationContent, with a 31-character cutoff.
        String value = message.replace("\n", " ").trim();
        if (value.length() > 31) {
            return value.substring(0, 31) + "...";
        }
        return value;
    }

    /**
     * Same bands as getPraiseText: 0 or less gives "0", then plain, "k" and "w".
     */
    public String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean canAffordGift(long coinBalance, int giftCount, int unitPrice) {
        // The long cast keeps the product from wrapping at int range.
        return coinBalance >= (long) giftCount * unitPrice;
    }

    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        // "&" is used when the URL already has a query. The invite code is appended as given,
        // without encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    private String maskPhoneNumber(String mobileNumber) {
        // Null or strings shorter than 7 characters are returned unchanged.
        if (mobileNumber == null || mobileNumber.length() < 7) {
            return mobileNumber;
        }

        // Keeps the first 3 and last 4 characters and puts exactly four stars between them,
        // whatever the middle length: "1234567" gives "123****4567".
        return mobileNumber.substring(0, 3) + "****" + mobileNumber.substring(mobileNumber.length() - 4);
    }
}
