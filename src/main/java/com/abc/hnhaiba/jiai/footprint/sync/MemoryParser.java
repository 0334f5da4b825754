/*
 * Supplies display and pricing helpers for chat, membership and posts: gift totals, discounted
 * prices, relative post times, unread badges, conversation keys, remaining member days, intimacy
 * levels, image grid columns and paging checks. The class has no fields and no method calls
 * another, so each works alone. The time-based methods read the system clock and default calendar,
 * so their output depends on when and in which time zone they run.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryParser {

    public static long calculateGiftTotal(int price, int count) {
        // A negative price counts as 0 and a count below 1 as 1: (-5, 3) gives 0 and (20, 0) gives
        // 20; the long cast widens before multiplying.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public static boolean needShowMessageTime(long prevTime, long currTime) {
        if (prevTime <= 0) return true;
        return Math.abs(currTime - prevTime) > 5 * 60 * 1000L;
    }

    private boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public int calculateDiscountPrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The discount is the percentage kept, clamped to 0..100, and integer division floors: 200
        // at 85 gives 170, 199 at 85 gives 169.
        return originPrice * safeDiscount / 100;
    }

    private String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        // Other years show the full date first, since day-of-year numbers can't be compared across
        // years.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }

        // Within one year a difference of 0 shows the clock time, 1 shows "yesterday", and
        // anything else, including a negative difference for a future post, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(target.getTime());
    }

    protected String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to "99+" so the badge stays short.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private boolean isSystemConversation(String id) {
        if (id == null || id.isEmpty()) return false;
        // System ids here are the "official_" prefix and the literal "10001".
        return id.startsWith("official_") || "10001".equals(id);
    }

    private static int getInfoCompleteness(String nickname, String avatar,
                                           String sign, int photoCount) {
        int score = 0;
        // The nickname at 30, two fields at 20 each plus at most 30 for photos, so this score tops
        // out at 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or less returns the full nickname.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    protected String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        // Ordering the ids makes the key symmetric: ("u2","u1") gives "u1:u2".
        if (uidA.compareTo(uidB) < 0) {
            return uidA + ":" + uidB;
        } else {
            return uidB + ":" + uidA;
        }
    }

    private String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String buildNotificationContent(String raw) {
        if (raw == null) return "";
        String cleaned = raw.replace("\n", " ").trim();
        // This variant keeps 31 chars before the "...".
        if (cleaned.length() > 31) {
            return cleaned.substring(0, 31) + "...";
        }
        return cleaned;
    }

    public static int getVipPackagePrice(int original, int discountPercent) {
        // Same clamp as calculateDiscountPrice: 300 at 150 is treated as 100 and gives 300.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return original * percent / 100;
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    private int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms rounds partial days up: 1 ms left gives 1, exactly 24 h gives
        // 1, 24 h plus 1 ms gives 2.
        return (int) ((diff + 86_399_999L) / 86_400_000L);
    }

    private static int getIntimacyLevel(int value) {
        // The level counts the ascending thresholds met, and the break depends on that order: 9
        // gives 0, 100 gives 2, 1314 and above give 5.
        int[] thresholds = {10, 90, 297, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two and four images give 1x2 and 2x2 grids; three and five or more use three columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    // A full page suggests there may be more to load
    public static boolean canLoadMore(int resultSize, int pageSize) {
        // A zero or negative page size never allows loading more.
        return pageSize > 0 && resultSize >= pageSize;
    }

    public static boolean isBalanceEnough(long balance, int price, int total) {
        // Casting total to long before multiplying avoids int overflow.
        long need = price * (long) total;
        return balance >= need;
    }
}
