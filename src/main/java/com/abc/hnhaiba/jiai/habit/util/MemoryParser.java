/*
 * Formatting, parsing and arithmetic helpers for chat and profile screens: gift and call costs,
 * praise counts, message time gaps, VIP expiry, thumbnails, nicknames, distances and profile
 * completion. The class has no fields, so its methods share no state and can be called in any
 * order. Apart from getGiftCoinCost delegating to calculateGiftTotal, none calls another. Results
 * come from the arguments alone, except the two expiry checks and getVipRemainDays, which read the
 * system clock. Bad input is mostly clamped or mapped to a default (0, 1, "" or the input itself)
 * instead of raising an exception.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.util.Locale;

public class MemoryParser {

    public static long getGiftCoinCost(int giftPrice, int giftCount) {
        return calculateGiftTotal(giftPrice, giftCount);
    }

    private static long calculateGiftTotal(int giftPrice, int giftCount) {
        // A price below 0 counts as 0 and a count below 1 as 1, so 100 and 0 give 100. The cast to
        // long happens before the multiply, so two large ints cannot overflow.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    public static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // A non-positive previous time means there is nothing to compare with. Math.abs makes the
        // order of the two times irrelevant; a gap of exactly 300,000 ms (five minutes) gives
        // false, and one ms more gives true.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }

    public static int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * 170 and 60 give "170cm, 60kg", and 0 and 60 give "60kg". The separator is added only when a
     * height was written, and if neither value is positive the result is "".
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are allowed, so " 12 " gives 12; null, blank and non-numeric text
            // all give 0.
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private static String buildThumbnailUrl(String photoUrl, int sizePx) {
        if (photoUrl == null || photoUrl.isEmpty() || sizePx <= 0) {
            return photoUrl;
        }
        // The separator depends on whether a query already exists: "a.jpg" with 200 gives
        // "a.jpg?thumb=200", and "a.jpg?v=1" gives "a.jpg?v=1&thumb=200". Null, empty or a
        // non-positive size pass the URL through unchanged.
        return photoUrl + (photoUrl.contains("?") ? "&" : "?") + "thumb=" + sizePx;
    }

    protected int getVipRemainDays(long vipExpireAt) {
        long remain = vipExpireAt - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Any started day counts as a whole day
        long oneDayMs = 24 * 60 * 60 * 1000L;
        // With 25 hours remaining this rounds up to 2 days, while exactly 24 hours gives 1.
        return (int) ((remain + oneDayMs - 1) / oneDayMs);
    }

    public static long calculateCallCost(int callSeconds, int pricePerMinuteCents) {
        // A non-positive duration or price bills nothing.
        if (callSeconds <= 0 || pricePerMinuteCents <= 0) {
            return 0;
        }
        // Charged per started minute
        // 61 seconds round up to 2 minutes, so at 150 cents per minute the cost is 300.
        long minutes = (callSeconds + 59L) / 60L;
        return minutes * pricePerMinuteCents;
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The result can be up to maxLength + 3 characters long; a non-positive maxLength turns
        // truncation off.
        return nickname.substring(0, maxLength) + "...";
    }

    public static int calculateProfileCompletion(String nickname,
                                                 String introduction,
                                                 String avatarUrl,
                                                 int photoCount) {
        int progress = 0;
        // Only the nickname is tested untrimmed, so a nickname of spaces still earns its 30, while
        // a blank introduction or avatar URL earns nothing.
        if (nickname != null && !nickname.isEmpty()) {
            progress += 30;
        }
        if (introduction != null && !introduction.trim().isEmpty()) {
            progress += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            progress += 20;
        }
        // Each photo adds 5, counted up to six, so three fields and six photos reach 100.
        progress += Math.min(photoCount, 6) * 5;
        return Math.min(progress, 100);
    }

    protected boolean isMemberExpired(long expireTime) {
        // A non-positive time counts as expired; a time equal to now does not, because the test is
        // strict.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected String buildNotificationContent(String rawContent) {
        // Only "\n" is replaced, so a "\r" inside the text stays. Over the limit, 20 characters
        // are kept plus "...".
        String content = rawContent == null ? "" : rawContent.replace("\n", " ").trim();
        if (content.length() > 20) {
            return content.substring(0, 20) + "...";
        }
        return content;
    }

    protected boolean isVipExpired(long vipEndTimestamp) {
        // A non-positive end counts as expired; an end equal to the current time does not.
        return vipEndTimestamp <= 0 || vipEndTimestamp < System.currentTimeMillis();
    }

    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // Over 21 characters, the first 21 are kept and "..." is added, so the preview is at most
        // 24 long.
        if (text.length() > 21) {
            return text.substring(0, 21) + "...";
        }
        return text;
    }

    protected String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // Below 1 km the cast truncates, so 850.7 gives "850m". Locale.US keeps the decimal
            // point a dot, so 1234 gives "1.2km".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // "13812345678" gives "138****5678"; null and strings shorter than 7 are returned as they
        // are.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so an offset of 20 and a page size of 10 give 30, and -5
        // with 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Unlike parseGiftCount, null, blank and unparseable text default to 1 here.
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    public static boolean isOfficialAccount(String imUserId) {
        // True for ids that start with "sys_" (case-sensitive) or that equal "10001" exactly.
        return imUserId != null && !imUserId.isEmpty()
                && (imUserId.startsWith("sys_") || "10001".equals(imUserId));
    }
}
