/*
 * Stateless formatting and arithmetic helpers for unread badges, conversation keys, prices, VIP
 * state and badges, experience progress, message time dividers, paging, age and distance. They
 * also cover counts, call durations, profile tags, image grid span and gift affordability. Methods
 * share no state and never call one another; time-based ones read the system clock and default
 * time zone.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.util.Calendar;
import java.util.Locale;

public class AnniversaryPresenter {

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String buildConversationKey(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) {
            return "";
        }
        // Ordering the two ids lexicographically gives both participants the same key: ("b","a")
        // and ("a","b") both yield "a_b".
        if (userId.compareTo(targetUserId) < 0) {
            return userId + "_" + targetUserId;
        }
        return targetUserId + "_" + userId;
    }

    private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        // Clamped to 0..100 and truncated: 199 at 85 gives 169.
        return originalPrice * discount / 100;
    }

    private boolean isVipExpired(long vipExpireMillis) {
        return vipExpireMillis <= 0 || vipExpireMillis < System.currentTimeMillis();
    }

    private static String getAveragePerMonth(int count, int totalMonth) {
        if (totalMonth <= 0) {
            // A zero or negative month count returns "0" rather than dividing.
            return "0";
        }
        // Float division keeps the fraction: 7 over 3 gives "2.3".
        return String.format(Locale.US, "%.1f", (float) count / totalMonth);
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
        // Level 3 and above append the number, e.g. "SVIP3".
        return "SVIP" + vipLevel;
    }

    public static int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            // Equal or inverted bounds report full progress instead of dividing by zero.
            return 100;
        }
        // Multiplying by 100 before the long division keeps precision, and the result is clamped
        // to 0..100. With min 100, max 300 and current 150 this gives 50 * 100 / 200 = 25.
        return (int) Math.max(0, Math.min(100, (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp)));
    }

    public boolean shouldShowTimeDivider(long preTimeMillis, long currentTimeMillis) {
        if (preTimeMillis <= 0L) {
            // With no previous time, the first item always gets a divider.
            return true;
        }
        // Gaps over five minutes in either direction qualify, since abs is used.
        return Math.abs(currentTimeMillis - preTimeMillis) > 5 * 60 * 1000L;
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Ceiling division: any part of a day counts as a full day.
        return (int) ((remain + 86400000L - 1) / 86400000L);
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less while this year's birthday is still ahead; the result never drops below 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        if (distanceMeter < 1000) {
            // The cast truncates: 999.9 gives "999m", while 1500 gives "1.5km".
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    public static int updatePraiseCount(int currentCount, boolean praised) {
        return praised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public String formatCharmValue(long value) {
        if (value < 1000) {
            // Negatives show as "0".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            // 12345 gives "12.3k".
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected String formatCallDuration(int duration) {
        int totalSecond = Math.max(duration, 0);
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / 60;
        int second = totalSecond % 60;
        if (hour > 0) {
            // 3725 seconds gives "1:02:05"; under an hour the hour field is dropped, so 65 gives
            // "01:05".
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            // At most four tags are shown
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Exactly two or four images get 2; other counts above one get 3.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // The long cast keeps price times count from wrapping in int arithmetic.
        return balance >= (long) giftPrice * giftCount;
    }

}
