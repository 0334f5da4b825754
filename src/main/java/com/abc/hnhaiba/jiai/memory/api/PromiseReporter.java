/*
 * Stateless helpers that format counts, prices and VIP dates for display and validate user input
 * such as nicknames, SMS codes and post content. The class has no fields, so methods share no
 * state and can be called in any order. The time-based methods read System.currentTimeMillis on
 * every call, so their results change as the clock moves. Locale.US is used for decimal output,
 * which keeps '.' as the separator whatever the device locale is.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.util.Locale;

public class PromiseReporter {
    public static boolean isVipExpired(long expireTimestamp) {
        // A timestamp of zero or less counts as expired, so an unset value reads as "not VIP". A
        // timestamp exactly equal to now is not yet expired, because the comparison is strict.
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // The check runs on the trimmed value, so outer spaces are allowed but inner ones are not:
        // "ab_1" passes, "a b" fails the character class, and "a" fails the 2–12 length bound.
        String value = nickname.trim();
        return value.length() >= 2
                && value.length() <= 12
                && value.matches("[A-Za-z0-9_]+");
    }

    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // If the URL already has a query string the code is appended with '&', otherwise with '?':
        // "x?a=1" with "Q" gives "x?a=1&code=Q".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    public String appendInviteCode(String shareUrl, String inviteCode) {
        // Uses the same joining rule as buildShareLink: a null or empty URL gives "", and a
        // missing code returns the URL unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + inviteCode;
    }

    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        // Counts below 1000 are shown in full. Larger ones get one decimal under a "k" (thousands)
        // or "w" (ten-thousands) suffix: 1234 gives "1.2k" and 25000 gives "2.5w". Zero or less
        // gives "".
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // The badge caps at "999+", so 1000 and above all look the same. Zero or negative gives ""
        // so no badge is drawn.
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Any started minute is billed in full: 61 s gives (61+59)/60 = 2 minutes and 60 s gives
        // 1, so at price 10 these cost 20 and 10.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    protected String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    public String formatCentToYuan(long cent) {
        // Cents are rendered with two decimals and a trailing ".00" is dropped: 1500 gives "15",
        // 1550 stays "15.50", and -1500 gives "-15".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        // A null content is treated as empty, and whitespace-only text also counts as empty, so
        // such a post is valid only with at least one image. Non-empty text is judged on length
        // alone (up to 500), whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    public static String getGenderText(String gender) {
        // equalsIgnoreCase returns false for null, so null and any other code give "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0 before adding: (-5, 20) gives 20 and (40, -1) gives 40.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private String formatLikeCount(int likeCount) {
        // Same scale as getPraiseText, except that zero or less gives "0" here rather than "".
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

    private boolean checkSmsCode(String smsCode) {
        // Exactly six characters, each passing Character.isDigit. That method also accepts
        // non-ASCII Unicode digits.
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected int calculateDiscountPrice(int originPrice, int discount) {
        // The discount is a percentage clamped to 0–100, and integer division truncates: 199 at 85
        // gives 16915/100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    public static boolean shouldShowRenewTip(long vipExpireTimestamp) {
        long diff = vipExpireTimestamp - System.currentTimeMillis();
        long threeDayMillis = 3L * 24 * 60 * 60 * 1000;
        // True only in the window (now, now + 3 days]. An expired or far-off timestamp returns
        // false.
        return diff > 0 && diff <= threeDayMillis;
    }

    public static int calculateVipLeftDays(long vipExpireTimestamp) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTimestamp - now;
        if (diff <= 0) {
            return 0;
        }
        long day = 24 * 60 * 60 * 1000;
        // Whole days, rounded up: 1 ms left counts as 1 day and 25 hours as 2.
        return (int) ((diff + day - 1) / day);
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Bounds are in milliseconds and inclusive, so 2 to 60 seconds.
        return durationMs >= 2000 && durationMs <= 60000;
    }

    public boolean canAffordGift(long currentCoin, int giftPrice, int giftCount) {
        // Casting before multiplying makes the product a long, so large price times count is
        // compared without int wrap-around.
        long totalPrice = giftPrice * (long) giftCount;
        return currentCoin >= totalPrice;
    }

    public boolean isBalanceEnough(long currentCoin, int giftPrice, int giftCount) {
        // The cast binds before '*', so this computes the same long product as canAffordGift.
        return currentCoin >= (long) giftPrice * giftCount;
    }
}
