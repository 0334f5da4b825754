/*
 * Stateless helpers that turn raw values into display text or yes/no checks: masked phones,
 * prices, paging offsets, compact counts, VIP expiry windows, message previews, relative times,
 * call cost and image grid spans. No method calls another and the class has no fields, so no state
 * is shared and no call order is needed. Clock-based methods measure against
 * System.currentTimeMillis at the moment of the call.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 访客业务辅助工具类
 */
public class FootprintManager {

    /**
     * Valid only for exactly four characters, each a digit by Character.isDigit.
     */
    private boolean isValidVerifyCode(String code) {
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

    protected String formatDisplayPhone(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        // Keeps the first three and last four characters, e.g. 13812345678 becomes 138****5678;
        // null and shorter input come back unchanged.
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public static int calculateDiscountPrice(int originPrice, int discountPercent) {
        // The percent is clamped to 0..100, so 80 on 2500 gives 2000 and 150 acts as 100.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safeDiscount / 100;
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String buildShareLink(String baseUrl, String shareSource) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (shareSource == null || shareSource.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + shareSource;
    }

    public static String formatPriceText(long priceInCents) {
        String value = String.format(Locale.US, "%.2f", priceInCents / 100d);
        // Input is in cents: 1999 gives 19.99, 1990 stays 19.90, and 2000 drops the trailing .00
        // to give 20.
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Shown in thousands with one decimal below 10000 (1234 gives 1.2k) and in
            // ten-thousands from there on (15000 gives 1.5w).
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected int getVipRemainDays(long expireTimestamp) {
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left counts as one day, one day plus 1 ms as two.
        return (int) ((diff + 24L * 60L * 60L * 1000L - 1) / (24L * 60L * 60L * 1000L));
    }

    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long days = vipExpireTime - System.currentTimeMillis();
        // True only while expiry lies within the next 72 hours, measured in milliseconds.
        return days > 0 && days <= 72L * 60L * 60L * 1000L;
    }

    private static boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 24L * 60L * 60L * 1000L;
    }

    public int calculateNextOffset(int offset, int size) {
        return Math.max(offset, 0) + Math.max(size, 0);
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    public static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming; text over 23 characters is cut and given an
        // ellipsis, so at most 26 characters come back.
        String text = message.replace("\n", " ").trim();
        if (text.length() > 23) {
            return text.substring(0, 23) + "...";
        }
        return text;
    }

    protected String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        String text = lastMessage.replace("\n", " ").trim();
        if (text.length() > 30) {
            return text.substring(0, 30) + "...";
        }
        return text;
    }

    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative diff and also shows just now; 150000 ms truncates to
        // 2 min ago.
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 60L * 60L * 1000L) {
            return diff / (60L * 1000L) + " min ago";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            return diff / (60L * 60L * 1000L) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less disables cutting.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            // Blank, non-numeric or out-of-int-range input all yield 0.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Every started minute is charged in full
        int durationMinutes = (durationSeconds + 59) / 60;
        // For example 61 s bills 2 minutes; widening to long before multiplying keeps the product
        // from overflowing int.
        return (long) durationMinutes * pricePerMinute;
    }

    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // A lastTime of 0 or less means no earlier message, so a divider shows; otherwise the gap
        // must exceed ten minutes in either direction.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two and four images use two columns, so four form a 2x2 grid.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
