/*
 * Turns raw values into short display text and checks simple input rules. It masks phone numbers,
 * joins tags and shortens counts to k, m or w forms. It also renders distances and decides time
 * dividers, paging offsets, grid columns and allowed recording lengths. The class has no fields
 * and no method calls another, so each result depends only on its arguments and calls may come in
 * any order.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.util.Locale;

public class MemoryController {
    private int calculateDiscountPrice(int price, int discount) {
        // The discount is clamped to 0..100 first, so 150 acts as 100; price 250 at 80 gives
        // 250*80/100 = 200, and integer division drops any fraction.
        int rate = Math.max(0, Math.min(100, discount));
        return price * rate / 100;
    }

    public String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        // Keeps the first 3 and last 4 characters, so "13812345678" becomes "138****5678"; null or
        // anything under 7 characters is returned as is.
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Non-positive parts are left out, and the separator appears only between two present
        // parts, so (175, 0) gives "175cm".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0d) {
            return "";
        }
        if (distanceMeters < 1000d) {
            // Values under 1000 are truncated, so 999.9 gives "999m"; larger ones get one decimal
            // in km, so 2345 gives "2.3km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000d);
    }

    public static boolean shouldShowTimeDivider(long previousTimestamp, long currentTimestamp) {
        if (previousTimestamp <= 0L) {
            return true;
        }
        // The order of the timestamps does not matter; a gap above 180000 shows a divider, which
        // is three minutes if the values are milliseconds.
        return Math.abs(currentTimestamp - previousTimestamp) > 3L * 60L * 1000L;
    }

    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming; text over 13 characters is cut to 13 plus "...",
        // so 20 characters yield 16.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 13 ? trimmed.substring(0, 13) + "..." : trimmed;
    }

    public String buildUserTagText(String[] rawTags) {
        if (rawTags == null || rawTags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : rawTags) {
            // Null or blank entries are skipped without counting toward the cap of five, and kept
            // tags are trimmed: {" a ", null, "b"} gives "a, b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    public static String formatWealthValue(long value) {
        if (value < 1000L) {
            // Negative values print "0"; 1500 gives "1.5k", 2500000 gives "2.5m", and rounding
            // shows 999999 as "1000.0k".
            return String.valueOf(Math.max(value, 0L));
        } else if (value < 1000000L) {
            double number = value / 1000.0;
            return String.format(Locale.US, "%.1fk", number);
        } else {
            double number = value / 1000000.0;
            return String.format(Locale.US, "%.1fm", number);
        }
    }

    private static int computeLikeCountAfterToggle(int currentLikeCount, boolean isNowLiked) {
        if (isNowLiked) {
            return currentLikeCount + 1;
        }
        // The flag is the state after the toggle; unliking at 0 stays at 0.
        return Math.max(0, currentLikeCount - 1);
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String rawTag : tags) {
            // Uses the same skipping rule as buildUserTagText, but joins with " | " and caps at
            // three tags.
            if (rawTag == null || rawTag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(rawTag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }


    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }


    public int getLevelProgress(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        // Percentage of the way from minExp to maxExp: 150 in 100..300 gives 50*100/200 = 25,
        // clamped to 0..100; an empty or inverted range reports 100.
        long progress = (currentExp - minExp) * 100L / (maxExp - minExp);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    protected boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        return uid.startsWith("official_") || "10001".equals(uid);
    }
    protected boolean isValidVerifyCode(String code) {
        // Needs exactly six characters that each pass Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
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


    private int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // 1000..9999 are shown in thousands and 10000 up in ten thousands with "w": 2500 gives
        // "2.5k", 12345 gives "1.2w", and non-positive gives an empty string.
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images get two columns; three, or five and more, get three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean canLoadMore(int loadedSize, int total) {
        if (total <= 0) {
            return false;
        }
        return loadedSize < total;
    }


    protected boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive: 1000 and 30000 pass, 999 fails.
        return durationMillis >= 1000L && durationMillis <= 30000L;
    }
}
