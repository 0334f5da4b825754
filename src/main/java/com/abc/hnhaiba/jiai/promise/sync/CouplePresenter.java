/*
 * Holds validation rules for nicknames, post text, voice length and phone numbers, text shortening
 * and count labels for lists, and time checks that read the system clock or the default calendar.
 * The class has no fields, so the methods share nothing and need no call order.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.util.Calendar;
import java.util.Locale;

public class CouplePresenter {

    /**
     * The trimmed text must have 1 to 20 characters, all ASCII letters, digits or underscore;
     * inner spaces fail.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * A post without text passes only when it has images; otherwise the trimmed text may have at
     * most 140 characters.
     */
    private boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 140;
    }

    protected boolean isVoiceDurationValid(long milliseconds) {
        // 最小1000毫秒，最大60000毫秒
        return milliseconds >= 1000 && milliseconds <= 60000;
    }

    private long getMinuteCharge(int totalSeconds, int pricePerMinute) {
        if (totalSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Each begun minute is charged in full: 61 seconds give (61 + 59) / 60 = 2 minutes; the
        // long casts keep minutes times price from overflowing int.
        int minutes = (totalSeconds + 59) / 60;
        return (long) minutes * (long) pricePerMinute;
    }

    public String formatHeightWeight(int height, int weight) {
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

    /**
     * Divides by one day after adding one day minus 1 ms, so any remainder counts as a full day:
     * 36 hours left gives 2.
     */
    private int getVipRemainDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) return 0;
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public static boolean isOfficialAccount(String toId) {
        if (toId == null || toId.isEmpty()) return false;
        // Ids with the "official_" prefix, or exactly "8888", count as official.
        return toId.startsWith("official_") || "8888".equals(toId);
    }

    private String buildConversationKey(String fromId, String toId) {
        if (fromId == null || toId == null) return "";
        return fromId.compareTo(toId) < 0 ? fromId + "-" + toId : toId + "-" + fromId;
    }

    private static String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        // 1500 gives "1.5k"; from 10000 on the count is shown in units of ten thousand, so 25000
        // gives "2.5w".
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen turns off cutting; otherwise "abcdef" with 4 becomes "abcd...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null) return null;
        if (phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    public static boolean checkMobileNumber(String phone) {
        // matches needs the whole string to fit: 11 digits, the first 1 and the second 3 to 9, so
        // spaces or a leading "+" fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // This label caps at "999+", not at "99+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    public static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    public static int calculateNextOffset(int currentOffset, int loadedCount) {
        // Negative inputs count as zero: (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    public String getLastMessageDigest(String text) {
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming; text over 15 characters keeps 15 of them plus
        // "...".
        String compact = text.replace("\n", " ").trim();
        if (compact.length() > 15) {
            return compact.substring(0, 15) + "...";
        }
        return compact;
    }

    public boolean needShowMessageTime(long lastTime, long currentTime) {
        // A non-positive lastTime means there is no earlier message, so the time is shown;
        // otherwise only gaps over ten minutes, in either direction, show it.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > (10 * 60 * 1000);
    }

    private static boolean canRecallMessage(long msgTime) {
        if (msgTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - msgTime <= 120 * 1000;
    }

    private static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Takes the year difference and subtracts one while this year's birthday is still ahead,
        // judged by month and then day; born in June and checked in March gives the difference
        // minus one. Results below 0 become 0.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
