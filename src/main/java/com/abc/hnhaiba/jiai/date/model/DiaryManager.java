/*
 * Turns raw profile, chat, gift and paging values into display text or yes/no answers, each
 * through a standalone method. The class keeps no fields and no method calls another, so calls can
 * come in any order. Methods that read the clock or the default locale give results that depend on
 * when and where they run.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryManager {

    /**
     * Adds fixed weights: 30 for a non-empty nickname, 20 each for a non-blank avatar and city,
     * and 5 per interest up to six. Only the nickname is not trimmed, so a nickname of spaces
     * still earns its 30. Example: nickname, city and 3 interests give 30 + 20 + 15 = 65.
     */
    protected int calculateProfileCompletion(String nickname, String headImg, String city, int interestCount) {
        int completion = 0;

        if (nickname != null && !nickname.isEmpty()) {
            completion += 30;
        }

        if (headImg != null && !headImg.trim().isEmpty()) {
            completion += 20;
        }

        if (city != null && !city.trim().isEmpty()) {
            completion += 20;
        }

        // Only the upper bound is clamped, so a negative interest count lowers the total.
        completion += Math.min(interestCount, 6) * 5;
        return Math.min(completion, 100);
    }

    /**
     * Message type codes 1 to 5 map to bracketed placeholders, and any other code gives an empty
     * string.
     */
    public String resolveMessageDigest(int type) {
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

    /**
     * A part that is not positive is left out, and the separator appears only when both parts are
     * present: (175, 60) gives "175cm / 60kg", and (0, 60) gives "60kg".
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder bodyInfo = new StringBuilder();

        if (height > 0) {
            bodyInfo.append(height).append("cm");
        }

        if (weight > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / ");
            }
            bodyInfo.append(weight).append("kg");
        }

        return bodyInfo.toString();
    }

    protected int calculateDiscountPrice(int originalPrice, int discountRate) {
        // The rate is clamped to 0..100 and taken as the percent of the price that is kept. So 200
        // at rate 80 gives 160, and integer division makes 99 at 50 give 49.
        int rate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * rate / 100;
    }

    /**
     * Counts from 1000 use "k" and from 10000 "w", each with one decimal: 1500 gives "1.5k" and
     * 23456 gives "2.3w".
     */
    public String formatCommentCount(int count) {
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

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Only a non-empty id with the "sys_" prefix or exactly "8888" matches.
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    protected boolean isValidPhone(String phone) {
        // The pattern must match the whole string: eleven digits, a leading 1, and a second digit
        // from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String formatVipExpireDate(long expireTimeMillis) {
        if (expireTimeMillis <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTimeMillis));
    }

    public static int getNextPageOffset(int currentOffset, int loadedSize) {
        // Negative inputs count as zero, so (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(loadedSize, 0);
    }

    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // The float division keeps the fraction, so a total of 7 over 2 months gives "3.5".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    public static String getChatTimeLabel(long timestamp) {
        // A future timestamp gives a negative difference and so reads "just now". Minutes and
        // hours are truncated, so 119 minutes shows "1 h ago".
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 84, 241, 520, 1314};
        int level = 0;
        // The level is the number of thresholds reached in order, and counting stops at the first
        // one missed. Score 100 meets 10 and 84 but not 241, so it is level 2; 1314 or more is
        // level 5.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public static int computeLikeCountAfterToggle(int current, boolean liked) {
        // liked is the new state: liking adds one, and unliking subtracts one but never goes below
        // zero.
        return liked ? current + 1 : Math.max(0, current - 1);
    }

    private static int parseGiftCount(String value) {
        // Blank text, non-numeric text and values outside int range all give 0 instead of
        // throwing.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static long calculateGiftTotal(int price, int count) {
        // A negative price counts as 0 and a count under 1 as 1. Widening to long before
        // multiplying keeps 100000 x 100000 from overflowing int.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static String limitNicknameLength(String nickname, int maxChars) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit turns truncation off; otherwise "abcdefgh" with a limit of 5
        // becomes "abcde...".
        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "...";
        }
        return nickname;
    }

    private static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15000;
    }

    private boolean hasMoreData(int loadedCount, int pageSize) {
        // A page filled up to pageSize means more may remain. A short page or a non-positive page
        // size stops loading.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    protected int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        // 2 or 4 images use two columns; 3, and 5 or more, use three.
        return count == 2 || count == 4 ? 2 : 3;
    }
}
