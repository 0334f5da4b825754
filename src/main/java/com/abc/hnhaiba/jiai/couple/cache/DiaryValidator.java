/*
 * Small, stateless checks and formatters for profile, membership, chat and feed values. Each
 * method works out its answer from its arguments and, for the time checks, the current clock. The
 * class holds no fields and no method calls another, so calls can come in any order. Several
 * methods return a fallback instead of failing on missing or bad input: an empty string, 0 or 1.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {
    /**
     * Null becomes an empty string. A cut keeps the first maxLength characters and adds "...", and
     * a maxLength of zero or less disables cutting.
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * An expiry of zero or less counts as expired, as does any time already in the past.
     */
    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Blank, null or unparsable input falls back to 1, not 0. Surrounding spaces are trimmed
     * before parsing, so " 42 " gives 42.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Levels 1 and 2 get fixed names and higher levels append the number, so 3 gives "SVIP3". Zero
     * or a negative level gives no badge.
     */
    private String resolveVipBadge(int vipLevel) {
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
     * Counts whole years by the default calendar and subtracts one while this year's month and day
     * have not yet been reached. The result is never below 0.
     */
    private int getAgeFromBirthday(long birthday) {
            if (birthday <= 0) {
                return 0;
            }
            Calendar today = Calendar.getInstance();
            Calendar birthDate = Calendar.getInstance();
            birthDate.setTimeInMillis(birthday);
            int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
            if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                    || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                    && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
                age = age - 1;
            }
            return Math.max(age, 0);
    }

    private static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * A divider goes before the first item, where the previous time is 0 or less, and wherever two
     * times differ by more than ten minutes in either order.
     */
    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    /**
     * Liking adds one; unliking subtracts one but never goes below 0.
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Trims first, then requires 2 to 12 ASCII letters, digits or underscores. " ab " passes and
     * "a b" fails.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        return nickname.length() >= 2 && nickname.length() <= 12 && nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * True for ids that begin with "sys_" or equal "10001"; null and empty ids are false.
     */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("sys_") || "10001".equals(conversationId);
    }

    /**
     * Negative values clamp to 0 before adding, so (10, -3) gives 10.
     */
    public int getNextPageOffset(int offset, int pageSize) {
        int next = Math.max(offset, 0);
        return next + Math.max(pageSize, 0);
    }

    /**
     * The discount is clamped to 0..100 and multiplied in before dividing, so 30 at 85 gives 2550
     * / 100 = 25, with the remainder dropped.
     */
    private static int getVipPackagePrice(int monthlyPrice, int discountPercent) {
            return monthlyPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private String ellipsizeNickname(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "...";
        }
        return text;
    }

    /**
     * Under a minute reads "just now", under an hour shows whole minutes and under a day whole
     * hours, so 90 minutes gives "1 h ago". Older times show a date. A future timestamp gives a
     * negative delta and reads "just now".
     */
    public String getChatTimeLabel(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * True only when the expiry is still ahead but falls within the next 24 hours.
     */
    public boolean shouldShowRenewTip(long vipExpireTime) {
        long rest = vipExpireTime - System.currentTimeMillis();
        return rest > 0 && rest <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Counts under 1000 print as they are. Up to 9999 they show one decimal with "k" (1500 gives
     * "1.5k"), and from 10000 they divide by 10000 with "w" (25000 gives "2.5w"). Zero or less
     * prints "0".
     */
    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Keeps the first three and last four characters with "****" between, so "abcdefghijk" gives
     * "abc****hijk". Null, or fewer than 7 characters, comes back unchanged.
     */
    private String formatDisplayPhone(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    protected boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Uses the same k/w steps as the praise text, but zero or less gives an empty string instead
     * of "0".
     */
    private static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * There is no more data when the total is 0 or less, or once the loaded size has reached the
     * total.
     */
    public boolean hasMoreData(int currentSize, int total) {
        return total > 0 && currentSize < total;
    }
}
