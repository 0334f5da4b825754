/*
 * Computes coin costs, membership expiry, level progress and display strings for chat, calls,
 * gifts and prices, plus lenient integer parsing. Methods share no state and need no call order.
 * Those that check expiry, online status or the VIP dialog compare against
 * System.currentTimeMillis at call time. Several helpers match logic in the other classes but with
 * their own limits, such as a 5-minute online threshold and a 26-character preview.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.util.Locale;

public class DiaryController {

    /**
     * get gift cost in coins
     * @param giftPriceCoins gift price in coins
     * @param quantity gift quantity
     * @return total coins
     */
    public long getGiftCoinCost(int giftPriceCoins, int quantity) {
        // Negative prices count as free and quantities below 1 count as one, so price 10 with
        // quantity 0 costs 10. Multiplying as long avoids int overflow.
        int safePrice = Math.max(giftPriceCoins, 0);
        int safeQuantity = Math.max(quantity, 1);
        return (long) safePrice * safeQuantity;
    }

    public boolean isVipExpired(long expireTimeMillis) {
        // A non-positive expiry is treated as unset and therefore expired. The exact instant of
        // expiry still counts as active.
        return expireTimeMillis <= 0 || expireTimeMillis < System.currentTimeMillis();
    }

    public int getLevelProgress(long exp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        // Uses the same arithmetic as the experience percentages: exp 250 in 100..300 gives 75,
        // clamped to 0..100.
        long progress = (exp - levelStartExp) * 100L / (levelEndExp - levelStartExp);
        return (int)Math.max(0, Math.min(100, progress));
    }

    // 返回限制昵称的长度
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public static String formatPriceText(long priceCent) {
        // Formats cents with two decimals and drops a ".00" tail, so 500 gives "5", 1234 gives
        // "12.34" and 50 gives "0.50".
        String result = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    public long getMinuteCharge(int durationSec, int pricePerMinuteCoins) {
        if (durationSec <= 0 || pricePerMinuteCoins <= 0) {
            return 0;
        }
        // Adding 59 before dividing charges any partial minute in full, so 61 seconds counts as 2
        // minutes.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * pricePerMinuteCoins;
    }

    // 未读消息数展示限制
    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 根据出生年月日计算星座。
     * @param month 月份（1-12）
     * @param day 日期（1-31）
     * @return 星座名称
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[] {
                "Capricorn",
                "Aquarius",
                "Pisces",
                "Aries",
                "Taurus",
                "Gemini",
                "Cancer",
                "Leo",
                "Virgo",
                "Libra",
                "Scorpio",
                "Sagittarius"
        };
        int[] cutoffs = new int[] {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // January 25 passes cutoff 20 and moves to index 1, "Aquarius". December 25 moves to 12,
        // which the modulo wraps to "Capricorn".
        if (day >= cutoffs[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // A base with an existing query gets '&', otherwise '?', before inviteCode. A missing code
        // leaves the base as is.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * 格式化通话时长
     * @param totalSec 通话总时长（秒）
     * @return 格式化后的时间字符串
     */
    private String formatCallDuration(int totalSec) {
        int safeSec = Math.max(totalSec, 0);
        int hours = safeSec / 3600;
        // Splits the total into hours, minutes and seconds. 3725 seconds gives "1:02:05" and 125
        // gives "02:05". Negatives show as "00:00".
        int minutes = (safeSec % 3600) / 60;
        int seconds = safeSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    public boolean isMemberExpired(long expireTimeMillis) {
        return expireTimeMillis <= 0 || expireTimeMillis < System.currentTimeMillis();
    }

    /**
     * build notification preview text
     * @param content raw message text
     * @return preview text
     */
    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced before the edges are trimmed, keeping the preview on one line.
        // Text beyond 26 characters is cut and gets "...".
        String normalized = content.replace("\n", " ").trim();
        int max = 26;
        if (normalized.length() > max) {
            return normalized.substring(0, max) + "...";
        }
        return normalized;
    }

    /**
     * 判断是否需要展示会员到期提示
     * @param expireTimeMillis 会员到期时间戳（毫秒）
     * @return 距离到期时间不足一周返回true，否则返回false
     */
    public boolean needShowVipDialog(long expireTimeMillis) {
        final long ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L;
        long left = expireTimeMillis - System.currentTimeMillis();
        // Returns true only when the time left is more than 0 and at most 7 days, so memberships
        // that have already expired return false.
        return left > 0 && left <= ONE_WEEK_MILLIS;
    }

    public int parseUserLevel(String rawLevel) {
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            return 1;
        }
        try {
            // Blank, non-numeric or out-of-range text such as "abc", "2.5" or "99999999999" all
            // fall back to level 1.
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String calculateMonthlyAverage(int activeDays, int year) {
        if (year <= 0) {
            return "0";
        }
        // Divides the first argument by the second as floats, so 25 and 2 give "12.5".
        float avg = (float) activeDays / year;
        return String.format(Locale.US, "%.1f", avg);
    }

    private String getOnlineStatusText(long lastActiveTime) {
        long offlineMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Under 5 minutes reads as "Online" here. 90 minutes gives "Active 1 h ago", and a day or
        // more gives "Offline".
        if (offlineMinutes < 5) {
            return "Online";
        }
        if (offlineMinutes < 60) {
            return "Active " + offlineMinutes + " min ago";
        }
        if (offlineMinutes < 24 * 60) {
            return "Active " + (offlineMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 安全解析字符串为整数，支持异常捕获
     * @param value 需要解析的字符串
     * @return 解析后的整数，若解析失败返回1
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private boolean canLoadMore(int currentCount, int totalCount) {
        // A non-positive total means nothing to load, regardless of currentCount.
        if (totalCount <= 0) {
            return false;
        }
        return currentCount < totalCount;
    }

    /**
     * check whether the balance covers the gift cost
     * @param balanceCoins current balance in coins
     * @param giftPriceCoins gift price
     * @param quantity gift quantity
     * @return true if user can afford the gift
     */
    protected boolean canAffordGift(long balanceCoins, int giftPriceCoins, int quantity) {
        // Price and quantity are used as given. The long cast keeps the product from overflowing
        // before the comparison.
        long cost = (long) quantity * giftPriceCoins;
        return balanceCoins >= cost;
    }
}
