/*
 * Formats chat and profile values for display: relative message times, tag lists, praise counts,
 * cent amounts, nickname and message previews, zodiac signs and thumbnail URLs. It also has
 * scoring, parsing and paging helpers. The time-based methods compare against
 * System.currentTimeMillis at call time, and the others depend only on their arguments. No fields
 * are shared and no method calls another.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryParser {
    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        // True only while expiry lies ahead by at most seven days; a past or zero expiry gives
        // false.
        return leftTime > 0 && leftTime <= 7L * 24L * 60L * 60L * 1000L;
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // A negative offset or size counts as zero, so offset 20 with size -5 stays 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String rawTag : tags) {
            // Null or blank tags are skipped without using up the cap of five; kept tags are
            // trimmed and joined by ", ".
            if (rawTag == null || rawTag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(rawTag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }


    public static String formatMessageTime(long timestamp) {
        // A future timestamp makes diff negative and shows "just now". Under an hour gives whole
        // minutes, so 150000 ms ago is "2 min ago", and under a day gives whole hours. Older times
        // print as "MM-dd HH:mm" in the default locale and time zone.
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
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }


    private static String formatCentToYuan(long cents) {
        // Formats two decimals first, then drops a trailing ".00": 1250 gives "12.50", 1200 gives
        // "12" and -100 gives "-1".
        String value = String.format(Locale.US, "%.2f", cents / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    public String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // 2500 gives "2.5k" and 12345 gives "1.2w", while 9999 rounds up to "10.0k".
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // Joined by " / ", so (0, 60) gives just "60kg".
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private int getVipPackagePrice(int basePrice, int discountValue) {
        // A discount outside 0..100 is clamped; 199 at 80 gives 15920/100 = 159, with the fraction
        // dropped.
        int rate = Math.max(0, Math.min(100, discountValue));
        return basePrice * rate / 100;
    }

    /**
     * The nickname gives 30 points, avatar and signature 20 each; images give 5 each, counting at
     * most 6. The highest reachable total is 100. The nickname is not trimmed, so whitespace
     * counts, and a negative image count lowers the score.
     */
    private int calculateProfileCompletion(String nickname, String avatarUrl, String signature, int imageCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(imageCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less leaves the name whole; otherwise "abcdef" with 4 gives
        // "abcd...".
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts over 99 collapse to "99+", and zero or less gives an empty string.
        return count > 99 ? "99+" : String.valueOf(count);
    }


    public String getConstellation(int month, int day) {

        if (month < 1 || month > 12) {
            return "";
        }

        final String[] SIGN_NAMES = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        final int[] BOUNDARY_DAYS = {
                20, 19, 21, 20, 21, 22,
                23, 23, 23, 24, 23, 22
        };

        // BOUNDARY_DAYS[month-1] is the day from which the next sign applies: month 3 day 21 moves
        // the index to 3, Aries, while day 20 keeps Pisces. December from the 22nd reaches 12,
        // which the modulo wraps to Capricorn, and day is not range-checked.
        int index = month - 1;
        if (day < BOUNDARY_DAYS[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        index = index % 12;

        return SIGN_NAMES[index];
    }

    public String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        // Adds "&" when the URL already contains "?", else "?": "a.jpg" with 200 gives
        // "a.jpg?thumb=200", and null, empty or non-positive size returns the input.
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    public String getChatTimeLabel(long timestamp) {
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
        // Uses the same bands as formatMessageTime, but older times print as "MM/dd HH:mm".
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }


    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Blank or unparsable input defaults to 1, not 0, while " 7 " gives 7.
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String getLastMessageDigest(String lastMessageContent) {
        if (lastMessageContent == null) {
            return "";
        }
        String normalized = lastMessageContent.replace("\n", " ").trim();
        // Newlines become spaces, and the preview is cut at 22 characters plus "...".
        return normalized.length() > 22 ? normalized.substring(0, 22) + "..." : normalized;
    }

    private String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed labels, and any other code gives an empty string.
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


    public String buildBodyInfo(int height, int weight) {
        StringBuilder bodyInfoBuilder = new StringBuilder();
        if (height > 0) {
            bodyInfoBuilder.append(height).append("cm");
        }
        if (weight > 0) {
            if (bodyInfoBuilder.length() > 0) {
                // Joined by ", ", so (175, 60) gives "175cm, 60kg".
                bodyInfoBuilder.append(", ");
            }
            bodyInfoBuilder.append(weight).append("kg");
        }
        return bodyInfoBuilder.toString();
    }

    public static boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive: 1000 and 30000 pass.
        return durationMillis >= 1000L && durationMillis <= 30000L;
    }

    protected boolean canLoadMore(int loadedSize, int total) {
        // A non-positive total never allows loading more.
        if (total <= 0) {
            return false;
        }
        return loadedSize < total;
    }
}
