/*
 * Stateless helpers that validate user input and turn counts, prices and timestamps into display
 * text for profiles, chats, moments and membership expiry. There are no fields, so the methods
 * share no state and can be called in any order. The time checks read the system clock, and the
 * calendar-based methods use the JVM default time zone and locale, so the same timestamp can
 * format differently on differently configured devices.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {
    /**
     * Whitespace-only text counts as empty, so a post without text is valid only with at least one
     * attachment; any other text must be at most 500 characters after trimming.
     */
    public boolean isMomentContentValid(String content, int attachmentCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return attachmentCount > 0;
        }
        return text.length() <= 500;
    }

    /**
     * True only while the expiry is still ahead and at most seven days away; an already expired
     * membership returns false.
     */
    private static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Negative values clamp to 0; 1500 gives "1.5k" and 2500000 gives "2.5m", and Locale.US keeps
     * a dot as the decimal point.
     */
    protected String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + formatter.format(new Date(expireTime));
    }

    /**
     * Same window test as the VIP dialog check, limited to the last 24 hours before expiry.
     */
    public boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtract a year when this year's month and day have not yet reached the birth month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives a negative difference, which is clamped here to 0.
        return Math.max(age, 0);
    }

    public static String resolveMessageDigest(int type) {
        switch (type) {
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
                return "";
        }
    }

    /**
     * Only positive values are written and the separator only follows an existing height: (175, 0)
     * gives "175cm", (0, 60) gives "60kg" and (175, 60) gives "175cm, 60kg".
     */
    private String buildBodyInfo(int height, int weight) {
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

    protected int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division by one day, so any partial day counts as a whole one: 1 ms left gives
        // 1, exactly 24 h gives 1, and 24 h plus 1 ms gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 1999 gives "19.99", 2000 loses its ".00" suffix to give "20", and 1950 keeps "19.50".
     */
    protected String formatPriceText(long cents) {
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text;
    }

    protected String buildConversationKey(String friendId, String staffId) {
        if (friendId == null || staffId == null) {
            return "";
        }
        // Lexicographic ordering makes the key independent of argument order: ("b", "a") and ("a",
        // "b") both give "a:b".
        return friendId.compareTo(staffId) < 0
                ? friendId + ":" + staffId
                : staffId + ":" + friendId;
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length bounds apply after trimming, and matches() must cover the whole string, so
        // inner spaces or dashes fail.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // Integer division truncates: (999, 85) gives 84915 / 100 = 849.
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 1234 gives "1.2k"; from 10000 the count is divided by 10000, so 25000 gives "2.5w".
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    private boolean needShowMessageTime(long lastMessageTime, long currentTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        // Gaps of more than ten minutes in either direction show a timestamp.
        return Math.abs(currentTime - lastMessageTime) > 10 * 60 * 1000L;
    }

    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLen disables truncation; a truncated result is maxLen + 3 characters
        // long because of the ellipsis.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // The year test runs first, so a time from last year shows the full date even if it was
        // yesterday; within the year the day-of-year difference picks HH:mm, "yesterday" or MM-dd.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }

    private boolean canLoadMore(int loadedSize, int pageSize) {
        // A non-positive pageSize always returns false.
        return pageSize > 0 && loadedSize >= pageSize;
    }

    private static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 15000;
    }
}
