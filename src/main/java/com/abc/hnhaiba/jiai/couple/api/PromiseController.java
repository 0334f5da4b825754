/*
 * Stateless checks and display formatters for posts, messages, gifts, nicknames, VIP time and
 * badges. No method reads or writes a field, so calls share nothing and can come in any order; the
 * time-based methods also read the system clock. Some pairs do nearly the same job:
 * shouldShowTimeDivider and needShowMessageTime differ only in their gap (ten versus five
 * minutes), and getGiftCoinCost and calculateGiftTotal compute the same cost.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.util.Locale;

public class PromiseController {

    /**
     * Blank or null text is accepted only when at least one image comes with it. Otherwise the
     * trimmed text must be at most 300 characters, so leading and trailing spaces do not count
     * toward the limit.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 300;
    }

    /**
     * A previous time of zero or less marks the first item, which always gets a divider. Math.abs
     * makes the order of the two times irrelevant: items 11 minutes apart give 660000 > 600000, so
     * a divider shows, while exactly 10 minutes apart shows none.
     */
    public boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        if (prevTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - prevTime) > 10L * 60L * 1000L;
    }

    /**
     * A maxLength of zero or less turns cutting off. "abcdefgh" with 5 gives "abcde...", so the
     * result is three characters longer than maxLength.
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Casting price to long before multiplying keeps a large price times quantity from wrapping
     * around in int arithmetic.
     */
    public static boolean isBalanceEnough(long balance, int price, int quantity) {
        return balance >= (long) price * quantity;
    }

    protected String formatLastActiveTime(long lastTime) {
        // Minutes are whole and truncated. 179 seconds gives 2 and "Online"; 200 minutes gives
        // "Active 3 h ago". A lastTime in the future gives a negative count, which also reads as
        // "Online".
        long minute = (System.currentTimeMillis() - lastTime) / (60L * 1000L);
        if (minute < 3) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + minute / 60 + " h ago";
        }
        return "Offline";
    }

    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses "&" when the URL already has a "?", so the resize parameter joins the existing
        // query. A null or empty URL, or a width of zero or less, returns the input unchanged.
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    private String buildBadgeLabel(int rawCount) {
        if (rawCount <= 0) {
            return "";
        }
        if (rawCount > 99) {
            return "99+";
        }
        return String.valueOf(rawCount);
    }

    private long getGiftCoinCost(int price, int quantity) {
        // Negative prices count as 0 and quantities below 1 count as 1, so price 50 with quantity
        // 0 costs 50.
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }

    private boolean needShowMessageTime(long prevTime, long currentTime) {
        if (prevTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - prevTime) > 5L * 60L * 1000L;
    }

    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Recall stays open for two minutes after sending, inclusive. A send time of zero or less
        // never allows it.
        return System.currentTimeMillis() - sendTime <= 2L * 60L * 1000L;
    }

    public int calculateDiscountPrice(int price, int discountPercent) {
        // The percent is clamped to 0..100 and integer division drops the remainder: price 199 at
        // 85 gives 16915 / 100 = 169.
        int discount = Math.max(0, Math.min(100, discountPercent));
        return price * discount / 100;
    }

    /**
     * A null, blank or non-numeric string falls back to level 1. Zero or negative numbers are
     * returned as parsed.
     */
    private static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // The length check runs on the trimmed value. The pattern allows only ASCII letters,
        // digits and underscore, so inner spaces fail.
        return value.length() >= 1 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Below 1000 the value prints plainly, with negatives shown as 0. 1500 becomes "1.5k" and
     * 2340000 becomes "2.3m". Locale.US keeps the decimal separator a dot.
     */
    private static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected boolean checkSmsCode(String code) {
        // The code must be exactly six characters, each passing Character.isDigit.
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

    protected long calculateGiftTotal(int price, int num) {
        return (long) Math.max(price, 0) * Math.max(num, 1);
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // Entry i is the sign for the early days of month i+1, and splitDay[i] is the first day of
        // that month that belongs to the next sign.
        String[] zodiac = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] splitDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the split day the sign moves on to the next one
        if (day >= splitDay[index]) {
            index = month;
        }
        // The modulo matters only for December: on day 22 or later the index is 12, which wraps to
        // Capricorn at 0. March 21 gives index 3, Aries.
        return zodiac[index % 12];
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        long threshold = 24L * 60L * 60L * 1000L;
        // True only within the last 24 hours before expiry; times already past give false.
        return remaining > 0 && remaining <= threshold;
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches a "system_" prefix or the exact id "8888". Null or empty ids are not official.
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    private boolean checkRecordDuration(long durationMs) {
        // Accepts durations from 2 to 60 seconds, both ends inclusive.
        return durationMs >= 2L * 1000L && durationMs <= 60L * 1000L;
    }
}
