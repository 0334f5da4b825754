/*
 * Validates user input such as phone numbers, nicknames and post hashtags. It also works out
 * charges, discounted prices, praise counts and display labels for chat, gifts and membership. No
 * fields exist, so the methods share no state and need no call order. Time-based results depend on
 * System.currentTimeMillis(), and date text on the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {

    public static boolean isValidPhone(String phone) {
        // The whole string must be 11 digits: 1, then a digit from 3 to 9, then nine more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static long getMinuteCharge(int seconds, int chargePerMinute) {
        if (seconds <= 0 || chargePerMinute <= 0) {
            return 0;
        }
        // Every started minute is charged in full
        long minutes = (seconds + 59) / 60;
        return minutes * chargePerMinute;
    }

    public String[] parseHashTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the run of ASCII letters, digits and underscores after each #, in order and
        // with duplicates kept. "hi #fun #run_1 #fun" gives fun, run_1, fun. A # not followed by
        // such a character yields nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(momentContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean isBalanceEnough(long coinBalance, int giftPrice, int count) {
        // The long cast makes price times count a long product before it is compared with the
        // balance.
        return coinBalance >= (long) giftPrice * count;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign within each month
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Month 1, day 19 is below the cut-off 20, so the index is 0, Capricorn. Day 20 gives
        // index 1, Aquarius.
        return names[day < days[month - 1] ? month - 1 : month % 12];
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String cleanText = nickname.trim();
        // Length is checked after trimming: 2 to 12 characters, all ASCII letters, digits or
        // underscore.
        return cleanText.length() >= 2
                && cleanText.length() <= 12
                && cleanText.matches("[A-Za-z0-9_]+");
    }

    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        // Hours are shown only when non-zero, so 59 s gives 00:59 and 3600 s gives 1:00:00.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    public int updatePraiseCount(int count, boolean praised) {
        // Removing a praise never takes the count below 0.
        return praised ? count + 1 : Math.max(0, count - 1);
    }

    private static int calculateDiscountPrice(int originPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0..100. Multiplying before dividing means integer division
        // drops only the final fraction: 199 at 85 gives 16915 / 100 = 169.
        return originPrice * safeDiscount / 100;
    }

    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // This badge caps at 999+ rather than 99+.
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    public static int getVipRemainDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Adds one day minus 1 ms before dividing, which rounds up to whole days. 1 ms left still
        // gives 1, exactly 48 hours gives 2, and a past expiry gives 0.
        return (int) ((left + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Buckets are truncated: 59 999 ms is just now and 3 599 999 ms is 59 min ago.
     */
    public String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    private String getPrivateChatId(String selfUserId, String targetUserId) {
        if (selfUserId == null || targetUserId == null) {
            return "";
        }
        if (selfUserId.compareTo(targetUserId) < 0) {
            // The ids are sorted and joined with a colon, so both participants derive the same id.
            return selfUserId + ":" + targetUserId;
        }
        return targetUserId + ":" + selfUserId;
    }

    private static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Same ordering, but joined with an underscore.
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // The parts are separated by " | ", and only when both height and weight are
                // positive.
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private static String resolveVipBadge(int vipLevel) {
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

    private long getGiftCoinCost(int price, int count) {
        // A negative price counts as 0, and a count below 1 is charged as one unit.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static String calculateMonthlyAverage(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // 10 over 3 months gives 3.3, and a non-positive month count gives 0.
        return String.format(Locale.US, "%.1f", totalCount / (float) monthCount);
    }
}
