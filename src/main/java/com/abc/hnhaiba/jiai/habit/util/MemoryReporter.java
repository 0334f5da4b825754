/*
 * Display and validation helpers for chat, VIP and profile screens: chat ids, prices, counters,
 * badges, hashtags, nicknames, share links and gift affordability. There are no fields, so the
 * methods share no state, none calls another, and they can be used in any order. Only
 * shouldShowRenewTip and getVipRemainDays read the system clock; the rest depend on their
 * arguments alone. Most invalid input yields an empty string, zero, false or a clamped value
 * instead of an exception.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryReporter {

    private static boolean shouldShowRenewTip(long vipEndTimestamp) {
        long expireAt = vipEndTimestamp;
        long remainMs = expireAt - System.currentTimeMillis();
        // True only within the last 24 hours before expiry; an end time already passed or further
        // off gives false.
        return remainMs > 0 && remainMs <= 24 * 60 * 60 * 1000L;
    }

    public String getPrivateChatId(String firstUserId, String secondUserId) {
        if (firstUserId == null || secondUserId == null) {
            return "";
        }
        // Same id for both sides regardless of who opens the chat
        return firstUserId.compareTo(secondUserId) < 0
                ? firstUserId + ":" + secondUserId
                : secondUserId + ":" + firstUserId;
    }

    public int getVipPackagePrice(int originalPriceCent, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        // The percentage is the share that is paid, clamped to 0..100: 1000 cents at 80 gives 800.
        // Integer division truncates, so 999 at 50 gives 499.
        return originalPriceCent * discount / 100;
    }

    private String getAveragePerMonth(int totalCount, int activeMonths) {
        if (activeMonths <= 0) {
            return "0";
        }
        // The float cast avoids integer division, so 10 over 3 gives "3.3" rather than "3.0".
        float avg = (float) totalCount / activeMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    public int updatePraiseCount(int count, boolean isPraised) {
        if (isPraised) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    private static String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // 999 stays "999", 1500 gives "1.5k" and 12000 gives "1.2w"; Locale.US fixes the decimal
        // point.
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean checkMobileNumber(String mobileNumber) {
        // Accepts exactly 11 digits, starting with 1 and followed by a second digit from 3 to 9.
        // String.matches requires the whole string to match.
        return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
    }

    public String formatPriceText(long amountCent) {
        // Cents print with two decimals, and a whole amount drops ".00": 1200 gives "12", 1250
        // gives "12.50".
        String amountText = String.format(Locale.US, "%.2f", amountCent / 100.0);
        if (amountText.endsWith(".00")) {
            return amountText.substring(0, amountText.length() - 3);
        }
        return amountText;
    }

    protected int getVipRemainDays(long expireTime) {
        long remainMs = expireTime - System.currentTimeMillis();
        if (remainMs <= 0) {
            return 0;
        }
        // Any started day counts as a whole day
        long oneDayMs = 24L * 60L * 60L * 1000L;
        // With 25 hours left this gives 2 days; exactly 24 hours gives 1.
        return (int) ((remainMs + oneDayMs - 1) / oneDayMs);
    }

    public static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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
                // Any other type has no label.
                return "";
        }
    }

    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Tags take only ASCII letters, digits and underscore, so "#fun, #go_2!" gives ["fun",
        // "go_2"] and a lone "#" gives nothing. The pattern is compiled on every call.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts over 999 collapse to "999+"; zero or less shows no badge.
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    protected int computeLikeCountAfterToggle(int currentLikeCount, boolean nextLikedState) {
        if (nextLikedState) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Length is measured after trimming, and inner spaces or non-ASCII letters fail the
        // pattern: "ab" passes, while "a" and "a b" fail.
        return value.length() >= 2 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    public boolean shouldShowTimeDivider(long previousTimestamp, long currentTimestamp) {
        if (previousTimestamp <= 0) {
            return true;
        }
        return Math.abs(currentTimestamp - previousTimestamp) > 5 * 60 * 1000L;
    }

    private String buildShareLink(String profileUrl, String inviteCode) {
        if (profileUrl == null || profileUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return profileUrl;
        }
        // Adds a "from" parameter, using "&" when the URL already has a query. A missing URL gives
        // "" even when a code is present.
        return profileUrl + (profileUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    protected String ellipsizeNickname(String nickname, int maxChars) {
        if (nickname == null) {
            return "";
        }
        if (maxChars <= 0 || nickname.length() <= maxChars) {
            return nickname;
        }
        return nickname.substring(0, maxChars) + "...";
    }

    private boolean canLoadMore(int currentCount, int totalCount) {
        // A zero or negative total stops loading.
        return totalCount > 0 && currentCount < totalCount;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Allows 1 to 12 characters, unlike isValidNickname's 2 to 20.
        return value.length() >= 1 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    public boolean canAffordGift(long balance, int unitPrice, int giftCount) {
        // The cast to long before multiplying keeps large prices from overflowing, and a balance
        // equal to the total is enough. Counts and prices are not clamped here.
        return balance >= (long) unitPrice * giftCount;
    }
}
