/*
 * Turns raw counts, timestamps and strings into display text or yes/no decisions: grid columns,
 * greeting limits, a profile score, paging offsets, short counts, VIP labels, joined tags, star
 * signs, relative times, gift costs and order-independent conversation keys. The class holds no
 * fields, so every method depends only on its arguments and the calls need no particular order.
 * Methods that read System.currentTimeMillis can answer differently for the same input as time
 * passes.
 */
package com.abc.hnhaiba.jiai.diary.view;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseController {
    /**
     * Two or four images give 2 columns, so four form a 2 by 2 grid; three, or five and more, give
     * 3; zero or fewer give 1.
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Twenty or more sends block greeting outright; below that, 60 seconds must have passed since
     * lastGreetTime.
     */
    private static boolean canSendGreeting(long lastGreetTime, int sentCount) {
        if (sentCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    /**
     * The nickname is worth 30 points, each other filled text field 20, and each photo 5, up to 6
     * photos. For example, a nickname, an avatar and 3 photos score 65.
     */
    private static int calculateProfileCompletion(@Nullable String nickname, @Nullable String avatar, @Nullable String signature, int photoCount) {
        int score = 0;
        // Unlike avatar and signature below, the nickname is not trimmed, so a nickname made only
        // of spaces still scores 30.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Photos past 6 add nothing, so the top sum is 30+20+20+30, exactly the cap of 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0: (-5, 20) gives 20 and (40, -1) gives 40.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String formatCharmValue(long charmValue) {
        // Negatives print "0"; larger values get one decimal in US locale, so 1500 gives "1.5k"
        // and 2300000 gives "2.3m".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    protected String getVipLevelName(int vipType) {
        if (vipType <= 0) {
            return "";
        }
        if (vipType == 1) {
            return "VIP";
        }
        if (vipType == 2) {
            return "SVIP";
        }
        // Types above 2 append their number, so 3 gives "SVIP3".
        return "SVIP" + vipType;
    }

    private String joinProfileTags(@Nullable String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without using one of the five slots, and kept tags
            // are trimmed: {" a ", null, "b"} gives "a | b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the following sign within each month
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the boundary day the month's own index is used, else the next one: March 25
        // reaches 3, Aries, and December 25 reaches 12, which the modulo wraps to Capricorn.
        int index = day < days[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private static int parseSafeInt(String value) {
        // Null, blank and unparseable input give 1, not 0; " 42 " is trimmed and gives 42.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        // Minutes are truncated: 150 minutes gives "Active 2 h ago", and a future lastActiveTime
        // gives a negative count and "Online".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    public long getGiftCoinCost(int price, int count) {
        int safePrice = Math.max(price, 0);
        // A count below 1 is charged as 1; the long cast before multiplying keeps large totals
        // from overflowing int.
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    private static String getGenderText(@Nullable String gender) {
        // equalsIgnoreCase returns false for null, so null falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long diffMillis = vipExpireTime - System.currentTimeMillis();
        // True only within the final 24 hours before expiry; the L suffix keeps the product in
        // long.
        return diffMillis > 0 && diffMillis <= 24 * 60 * 60 * 1000L;
    }

    public int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    protected String appendInviteCode(@Nullable String url, @Nullable String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // A url already holding '?' gets "&", so "a?b=1" becomes "a?b=1&inviteCode=X" and "a"
        // becomes "a?inviteCode=X".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + inviteCode;
    }

    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        // After 24 hours the absolute month, day and time are shown, using the default locale and
        // time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    private static String buildConversationKey(@Nullable String userId1, @Nullable String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Sorting the pair lexicographically gives the same key for (a, b) and (b, a).
        return userId1.compareTo(userId2) < 0
                ? userId1 + ":" + userId2
                : userId2 + ":" + userId1;
    }

    private int calculateVipLeftDays(long vipExpireTime) {
        long diffMillis = vipExpireTime - System.currentTimeMillis();
        // Expired gives 0; otherwise the ceiling division turns 25 hours left into 2 days and
        // exactly 24 hours into 1.
        if (diffMillis <= 0) {
            return 0;
        }
        // A started day counts as a whole day
        return (int) ((diffMillis + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }
}
