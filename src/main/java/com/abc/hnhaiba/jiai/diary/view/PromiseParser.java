/*
 * Formats averages, counts, phone numbers, prices, durations and labels, and checks post content,
 * phone format, record length and whether a balance covers a gift. No fields are held, so every
 * method depends only on its arguments, and none reads the clock.
 */
package com.abc.hnhaiba.jiai.diary.view;

import androidx.annotation.Nullable;

import java.util.Locale;

public class PromiseParser {
    public String getAveragePerMonth(int totalAmount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // The float cast keeps the fraction: 10 over 3 gives "3.3"; no months gives "0".
        return String.format(Locale.US, "%.1f", (float) totalAmount / monthCount);
    }

    private boolean isMomentContentValid(@Nullable String content, int imageCount) {
        // Text is trimmed first, so text of spaces only counts as empty and then needs at least
        // one image; non-empty text up to 500 characters passes whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negatives count as 0: (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images give 2 columns; other counts above one give 3.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    protected String maskPhoneNumber(@Nullable String phoneNumber) {
        // Short or null numbers return unchanged; "12345678901" becomes "123****8901".
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public long calculateGiftTotal(int price, int count) {
        // Price floors at 0 and count at 1, multiplied in long to avoid int overflow.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    protected boolean checkPostContent(@Nullable String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Same rule as isMomentContentValid but with a 200-character limit.
        return text.length() <= 200;
    }

    private static String getPrivateChatId(@Nullable String myUserId, @Nullable String otherUserId) {
        if (myUserId == null || otherUserId == null) {
            return "";
        }
        // Lexicographic order makes the key the same from either side, joined by ":".
        return myUserId.compareTo(otherUserId) < 0
                ? myUserId + ":" + otherUserId
                : otherUserId + ":" + myUserId;
    }

    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // 999.9 truncates to "999m"; 1500 gives "1.5km"; negatives give "".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private String getVipLevelName(int vipType) {
        if (vipType <= 0) {
            return "";
        }
        if (vipType == 1) {
            return "VIP";
        }
        if (vipType == 2) {
            return "SVIP";
        }
        return "SVIP" + vipType;
    }

    private int resolveClosenessLevel(int intimacyScore) {
        int level = 0;
        int[] levels = new int[]{10, 57, 263, 520, 1314};
        // Thresholds are walked in ascending order and counting stops at the first one not
        // reached, so the level runs 0 to 5: 300 meets the first three and gives 3.
        for (int score : levels) {
            if (intimacyScore >= score) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public String formatDisplayPhone(@Nullable String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public String formatPriceText(long priceFen) {
        String text = String.format(Locale.US, "%.2f", priceFen / 100.0);
        // 1250 hundredths gives "12.50"; 1200 gives "12".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private String formatCallDuration(int durationSec) {
        int safeDuration = Math.max(durationSec, 0);
        // 3725 gives "1:02:05" and 65 gives "01:05".
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected boolean checkMobileNumber(@Nullable String mobile) {
        // matches must cover the whole string: 11 digits, a leading 1, then a digit from 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public String getGenderText(@Nullable String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static String buildConversationKey(@Nullable String userId1, @Nullable String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Same order-independent key as getPrivateChatId, but with "-" as the separator.
        return userId1.compareTo(userId2) < 0
                ? userId1 + "-" + userId2
                : userId2 + "-" + userId1;
    }

    private static boolean canAffordGift(long balance, int price, int count) {
        // The long cast happens before multiplying, so a large price times count does not
        // overflow: balance 500, price 100 and count 5 is enough.
        return balance >= (long) price * count;
    }

    private boolean checkRecordDuration(long durationMs) {
        // Both ends are included: 1000 ms and 60000 ms pass, 999 ms does not.
        return durationMs >= 1000 && durationMs <= 60 * 1000;
    }
}
