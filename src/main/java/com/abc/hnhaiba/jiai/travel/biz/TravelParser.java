/*
 * Turns raw numbers, timestamps and strings into short display text and small derived values for
 * profiles, chats, likes and levels. The class has no fields and its methods never call one
 * another, so each can be used alone in any order. Several results are measured against
 * System.currentTimeMillis at call time, so the same input can give a different answer later. The
 * age calculation also depends on the default time zone.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.util.Calendar;
import java.util.Locale;

public class TravelParser {

    /**
     * True only for a positive send time no more than three minutes (180000 ms) old. A send time
     * in the future also passes, because the difference is then negative.
     */
    private boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - createTime <= 3 * 60 * 1000L;
    }

    /**
     * Divides by 100.0 and prints two decimals with Locale.US, so the separator is always a dot,
     * then drops an exact ".00". For example, 1999 gives "19.99", 2000 gives "20" and 2050 gives
     * "20.50".
     */
    protected String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * Each part appears only when it is positive, and the " | " separator only when both are:
     * (170, 60) gives "170cm | 60kg", (0, 60) gives "60kg" and (0, 0) gives an empty string.
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Below 1000 the meters are truncated rather than rounded, so 999.9 gives "999m". From 1000 up
     * the value is shown in kilometres with one decimal, so 2300 gives "2.3km". Negative input
     * gives an empty string.
     */
    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Counts the ascending thresholds reached and stops at the first one missed, giving a level
     * from 0 to 5. A score of 300 passes 10, 92 and 257 but not 520, so it is level 3.
     */
    public static int resolveClosenessLevel(int closenessScore) {
        int[] thresholds = {10, 92, 257, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (closenessScore >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews on one line. Text
     * longer than 28 characters is cut to 28 and "..." is appended.
     */
    private static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 28 ? trimmed.substring(0, 28) + "..." : trimmed;
    }

    /**
     * Keeps the first three and last four characters with four asterisks between them, so
     * "12345678901" becomes "123****8901". Null and strings shorter than 7 characters come back
     * unchanged.
     */
    protected String maskPhoneNumber(String phone) {
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * Liking adds one. Unliking subtracts one but stops at 0, so a count of 0 stays 0.
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Zero or below gives no badge, 1 and 2 map to fixed labels, and any higher type is appended
     * to "SVIP", so 3 gives "SVIP3".
     */
    private String resolveVipBadge(int memberType) {
        if (memberType <= 0) {
            return "";
        }
        if (memberType == 1) {
            return "VIP";
        }
        if (memberType == 2) {
            return "SVIP";
        }
        return "SVIP" + memberType;
    }

    /**
     * The nickname only needs to be non-empty, while the signature and avatar need non-whitespace
     * text. A negative photoCount lowers the score, because Math.min keeps it and nothing floors
     * the total at 0.
     */
    public static int calculateProfileCompletion(String nickname, String signature,
                                      String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // Photos add 5 points each, for at most 6. Nickname, avatar and 4 photos give 70.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Any type outside 1 to 5 yields an empty string.
     */
    protected String getMessageTypeLabel(int msgType) {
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
                return "";
        }
    }

    /**
     * Zero and negatives show "0". From 1000 the count is divided by 1000 with a "k" suffix, and
     * from 10000 by 10000 with a "w" suffix, one decimal each: 1500 gives "1.5k" and 25000 gives
     * "2.5w".
     */
    public String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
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
     * True only while the expiry is still ahead and at most 24 hours (86400000 ms) away. An expiry
     * already passed returns false.
     */
    public boolean shouldShowRenewTip(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();
        return leftMs > 0 && leftMs <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Accepts 2 to 30 seconds inclusive, given in milliseconds.
     */
    private boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2 * 1000 && durationMs <= 30 * 1000;
    }

    /**
     * Timestamps at or before the epoch give 0.
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);

        // Uses the default time zone. One year is subtracted while this year's month and day are
        // still before the birth month and day. A future birthday yields 0.
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Empty for zero or negative counts, the exact number from 1 to 99, and "99+" above that.
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Example: a nickname, a signature of only spaces, an avatar and 2 photos give 30 + 0 + 20 +
     * 10 = 60.
     */
    public static int getInfoCompleteness(String nickname, String signature,
                                          String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // 5 points per photo, counting at most 6 photos
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Minutes are floored from the elapsed milliseconds, so 9 min 59 s still reads "Online". From
     * 60 to 1439 minutes the text shows whole hours, so 150 minutes gives "Active 2 h ago". A
     * future time gives negative minutes and also reads "Online".
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Praising adds one. Unpraising subtracts one with a floor of 0.
     */
    private int updatePraiseCount(int praiseCount, boolean praised) {
        if (praised) {
            return praiseCount + 1;
        } else {
            return Math.max(0, praiseCount - 1);
        }
    }

    /**
     * Returns the floored percentage of the way from currentLevelExp to nextLevelExp, clamped to
     * 0..100. For example, exp 150 between 100 and 300 gives 50 * 100 / 200 = 25. A range that
     * does not increase counts as full.
     */
    private static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        long progress = currentExp - currentLevelExp;
        long levelRange = nextLevelExp - currentLevelExp;
        return (int) Math.max(0, Math.min(100, progress * 100 / levelRange));
    }

}
