/*
 * Holds stateless input checks and display rules for login, profile, chat, call and post screens.
 * It covers phone, code, nickname and post validation, closeness levels from score thresholds, VIP
 * day counts and dialog timing, balance and per-minute charges, and short labels for distance,
 * counts and image URLs. It has no fields and its methods do not call one another, so call order
 * does not matter. The VIP checks read the current clock on each call.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.util.Locale;

/**
 * 足迹、聊天与社区交互的前台辅助规则集合。
 *
 * 当前代码属于与足迹页、聊天页和动态交互相关的辅助逻辑集合，
 * 统一承接文案格式化、提示规则和页面展示判断。
 */
public class FootprintPresenter {

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private boolean isOfficialAccount(String userId) {
        // An id counts as official if it has the sys_ prefix or equals one fixed id; null and
        // empty ids return false.
        return userId != null && !userId.isEmpty()
                && (userId.startsWith("sys_") || "10001".equals(userId));
    }

    public static boolean isValidVerifyCode(String code) {
        // The code must be exactly four characters, each passing Character.isDigit, which also
        // accepts non-ASCII digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        // Length is checked after trimming, and the pattern admits no spaces, so only ASCII
        // letters, digits and underscores, 2 to 20 long, pass.
        if (name.length() < 2 || name.length() > 20) return false;
        return name.matches("[A-Za-z0-9_]+");
    }

    public static int resolveClosenessLevel(int closenessScore) {
        int[] thresholds = new int[]{10, 84, 243, 520, 1314};
        int level = 0;
        // Thresholds ascend and the loop stops at the first one not reached, giving a level from 0
        // to 5; a score of 300 passes 10, 84 and 243 and yields 3.
        for (int i = 0; i < thresholds.length && closenessScore >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private static int getVipRemainDays(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        if (leftTime <= 0) return 0;
        long oneDay = 24 * 60 * 60 * 1000L;
        // Ceiling division: any part of a day left counts as a whole day.
        return (int) ((leftTime + oneDay - 1) / oneDay);
    }

    private String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Below 1000 the meters are truncated, so 999.9 shows "999m" and 1234 shows "1.2km";
        // negative input gives an empty string.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public static boolean isBalanceEnough(long balance, int pricePerCount, int totalCount) {
        // The long cast keeps the total price from overflowing int before the comparison.
        return balance >= (long) pricePerCount * totalCount;
    }

    protected String resolveSexLabel(String sex) {
        // equalsIgnoreCase returns false for null, so null maps to Unknown.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Started minutes are billed whole, so 61 seconds count as 2 minutes.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static int calculateVipLeftDays(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        if (leftTime <= 0) return 0;
        long oneDay = 24 * 60 * 60 * 1000L;
        return (int) ((leftTime + oneDay - 1) / oneDay);
    }

    public static boolean checkRecordDuration(long recordSecond) {
        return recordSecond >= 2 && recordSecond <= 15;
    }

    protected boolean needShowVipDialog(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        // True only for an expiry still in the future and no more than three days away.
        return leftTime > 0 && leftTime <= 3 * 24 * 60 * 60 * 1000L;
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive limit returns the name unchanged; otherwise "abcdef" with 3 becomes
        // "abc...", three characters longer than the limit.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        // The trimmed name must be 1 to 20 ASCII letters, digits or underscores.
        return name.length() >= 1 && name.length() <= 20 && name.matches("[A-Za-z0-9_]+");
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to "99+", and zero or less gives an empty string.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /** Appends an OSS resize parameter so the image is scaled to the given width. */
    private static String appendImageResizeParam(String imageUrl, int width) {
        // A null or empty URL or a non-positive width returns the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Uses & when the URL already has a query string, so existing parameters are kept.
        String connector = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + connector + "x-oss-process=image/resize,w_" + width;
    }

    protected String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) {
            // Float division: 1500 gives "1.5k" and 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000.0f);
    }

    protected boolean hasMoreData(int pageNum, int pageSize) {
        return pageSize > 0 && pageNum >= pageSize;
    }

    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text is accepted only with at least one image; non-blank text must be at most 200
        // characters after trimming, whatever the image count.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }
}
