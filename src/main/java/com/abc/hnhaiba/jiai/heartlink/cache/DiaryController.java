/*
 * Turns raw user, membership, chat and media values into display strings, counts or yes/no checks.
 * The class has no fields, so calls share no state and can run in any order. Methods that compare
 * against the clock read System.currentTimeMillis on every call, so the same input can give a
 * different answer later.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

public class DiaryController {

    /**
     * Gender text description.
     */
    public String resolveSexLabel(String sex) {
        // The literal is the receiver, so a null sex never throws and falls through to "Unknown";
        // lowercase "m" and "f" match too.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private static boolean isValidVerifyCode(String code) {
        // Accepts exactly four characters. Character.isDigit also passes non-ASCII Unicode digits,
        // not only '0' to '9'.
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

    protected boolean isVipExpired(long expireTime) {
        // A zero or negative time counts as expired at once; any other time is expired only when
        // it is strictly before now.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public boolean checkNicknameLegal(String userName) {
        if (userName == null) {
            return false;
        }
        // The length and pattern checks apply to the trimmed text, so "  ab_1 " passes. The
        // pattern allows only ASCII letters, digits and underscore, from 1 to 16 of them.
        userName = userName.trim();
        return userName.length() >= 1 && userName.length() <= 16
                && userName.matches("[A-Za-z0-9_]+");
    }

    protected boolean shouldShowRenewTip(long expireTime) {
        // True only when expiry lies in the next 24 hours. An expiry 2 h ahead gives 7,200,000 ≤
        // 86,400,000, so true; a past expiry gives a negative remain, so false.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }

    public static String formatLastActiveTime(long lastTime) {
        long diff = System.currentTimeMillis() - lastTime;
        // Integer division floors the minutes: 179,999 ms gives 2, which is "Online", and 190
        // minutes gives "Active 3 h ago". A future lastTime gives zero or negative minutes, which
        // also read as "Online".
        long minute = diff / 60000;
        if (minute < 3) return "Online";
        if (minute < 60) return "Active " + minute + " min ago";
        if (minute < 1440) return "Active " + (minute / 60) + " h ago";
        return "Offline";
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off. When a cut happens the result is
        // maxLength + 3 characters long.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line text becomes one preview line. A
        // 20-character text becomes its first 18 characters plus "...".
        content = content.replace("\n", " ").trim();
        return content.length() > 18 ? content.substring(0, 18) + "..." : content;
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Same buckets as formatLastActiveTime, but "Online" lasts five minutes here instead of
        // three.
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected int parseUserLevel(String levelText) {
        // Blank or non-numeric text gives 0 instead of an exception; "  7 " gives 7.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }

    public static int parseSafeInt(String value) {
        // Blank or unparsable input gives 1 here, unlike parseUserLevel, which gives 0.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive: (170, 0) gives "170cm", (0, 60) gives "60kg",
        // (170, 60) gives "170cm, 60kg", and both zero give "".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A non-positive previous time marks the first item, which always gets a divider.
        // Otherwise the gap must exceed three minutes in either direction.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    public static long getGiftCoinCost(int price, int count) {
        // Casting to long before multiplying keeps a large product from overflowing int. A
        // negative price counts as 0 and a count below 1 as 1, so (50, 0) costs 50.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private int calculateGridColumns(int imageCount) {
        // Two and four images sit in two columns (2×1, 2×2); three and five or more use three
        // columns.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    public static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15000;
    }

    private int getImageGridSpan(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    private static boolean hasMoreData(int currentCount, int total) {
        // A total of zero or less means nothing can load, whatever the current count.
        return total > 0 && currentCount < total;
    }
}
