/*
 * Stateless helpers that build display text and make checks for chat times, voice length, photo
 * grid layout, gift counts, call charges, VIP badges and expiry, message recall, moment content,
 * SMS codes, charm values, thumbnails, unread badges, experience progress, nicknames and official
 * accounts. The class has no fields, and no method calls another. Time checks read
 * System.currentTimeMillis() on each call. Dates are formatted in the default locale and time
 * zone, and numbers with Locale.US.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {

    /**
     * Integer division picks the bucket: 90 s gives "1 min ago" and 2 h gives "2 h ago". A future
     * timestamp gives "just now". From 24 h on, only the date is shown.
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean isVoiceDurationValid(long millis) {
        return millis >= 2000 && millis <= 30000;
    }

    /**
     * Zero or one photo gives 1 column, and 2 or 4 photos give 2. Every other count, such as 3, 5
     * or 9, gives 3.
     */
    private int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Blank or unparseable text defaults to 1. Surrounding spaces are trimmed, so " 12 " gives 12.
     * Parsed values such as "0" or "-3" pass through unchanged.
     */
    private static int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Rounds up to whole minutes: 61 s is (61 + 59) / 60 = 2 minutes, times the price.
     */
    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        int minute = (durationSeconds + 59) / 60;
        return (long) minute * pricePerMinute;
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Non-positive expiry gives "". Otherwise the date uses dots as separators.
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Allowed only for a positive send time within the last 5 minutes, inclusive.
     */
    private boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000L;
    }

    /**
     * Defaults to 1, not 0, for null, blank or non-numeric input.
     */
    protected int parseSafeInt(String number) {
        if (number == null || number.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Trimmed text up to 300 characters is valid. Empty text is valid only when at least one image
     * is attached.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();

        if (text.isEmpty()) {
            return imageCount > 0;
        }

        return text.length() <= 300;
    }

    /**
     * Exactly 6 characters, each passing Character.isDigit. That method also accepts non-ASCII
     * digits.
     */
    private boolean checkSmsCode(String smsCode) {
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

    /**
     * Negative values show "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m".
     */
    private String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000L) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000d);
    }

    public String buildThumbnailUrl(String avatarUrl, int size) {
        if (avatarUrl == null || avatarUrl.isEmpty() || size <= 0) {
            return avatarUrl;
        }
        String separator = avatarUrl.contains("?") ? "&" : "?";
        return avatarUrl + separator + "x-oss-process=image/resize,w_" + size;
    }

    /**
     * True only when expiry is ahead of now by at most 3 days, inclusive.
     */
    private static boolean needShowVipDialog(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) {
            return false;
        }
        return left <= 3L * 24 * 60 * 60 * 1000;
    }

    private boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private static String getUnreadBadgeText(int unreadNum) {
        if (unreadNum <= 0) {
            return "";
        }
        if (unreadNum > 99) {
            return "99+";
        }
        return String.valueOf(unreadNum);
    }

    /**
     * Progress within the current level. Example: level 100, next 300, current 250 gives 150 × 100
     * / 200 = 75. Values below the level clamp to 0 and above the next level clamp to 100. A
     * non-increasing range gives 100.
     */
    protected int calculateExpPercent(long currentExp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) {
            return 100;
        }
        long percent = (currentExp - levelExp) * 100 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * The trimmed name must be 2 to 16 characters, using only ASCII letters, digits and
     * underscore.
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        return text.length() >= 2 && text.length() <= 16 && text.matches("[A-Za-z0-9_]+");
    }

    /**
     * Matches names with the "official_" prefix or exactly one fixed account name. Null or empty
     * is never official.
     */
    private static boolean isOfficialAccount(String accountName) {
        if (accountName == null || accountName.isEmpty()) {
            return false;
        }
        return accountName.startsWith("official_") || "10001".equals(accountName);
    }

}
