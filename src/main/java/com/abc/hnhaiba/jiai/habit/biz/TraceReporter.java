/*
 * Stateless helpers for profile and chat display. They build VIP names, tag and body text, prices,
 * dates and relative message times, work out gift cost and affordability, and check time windows.
 * There are no fields; the clock-based methods read System.currentTimeMillis and the default
 * locale and time zone. All other methods depend only on their arguments.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceReporter {

    /**
     * Level 1 is "VIP", 2 is "SVIP", and higher levels append the number. Levels of 0 or less give
     * "".
     */
    private String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * Keeps up to five non-blank tags, each trimmed and joined with " | ". Skipped entries don't
     * count toward the five.
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Months of 0 or less give "0". Otherwise float division is printed with one decimal, so 10
     * over 3 gives "3.3".
     */
    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * True only when the expiry is in the future and at most 24 hours away.
     */
    public static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24L * 60L * 60L * 1000L;
    }

    /**
     * Null or short input comes back as is. Otherwise the first 3 and last 4 characters surround
     * "****".
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Converts fen to yuan: 2000 gives "20" and 1999 gives "19.99".
     */
    public String formatPriceText(long price) {
        String text = String.format(Locale.US, "%.2f", price / 100D);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Before the split day the month's own sign applies, otherwise the next sign does, and % 12
     * wraps December to Capricorn. So Jan 19 gives Capricorn and Jan 20 gives Aquarius.
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (day < days[month - 1]) {
            return signs[month - 1];
        }
        return signs[month % 12];
    }

    /**
     * Elapsed time is floored: 119 seconds gives "1 min ago" and 150 minutes gives "2 h ago". A
     * day or more shows the date and time. Future times give a negative gap and show "just now".
     */
    private static String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60L * 1000L) {
            return "just now";
        }
        if (diff < 60L * 60L * 1000L) {
            return (diff / (60L * 1000L)) + " min ago";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            return (diff / (60L * 60L * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * The cast makes the multiply long, and a balance equal to the total passes.
     */
    public static boolean canAffordGift(long coinBalance, int unitPrice, int giftCount) {
        return coinBalance >= unitPrice * (long) giftCount;
    }

    /**
     * Negative counts cost 0 and prices below 1 are charged as 1.
     */
    public static long getGiftCoinCost(int giftCount, int unitPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    private String getUnreadBadgeText(int unread) {
        if (unread <= 0) {
            return "";
        }
        return unread > 99 ? "99+" : String.valueOf(unread);
    }

    /**
     * Clamps the percentage to 0..100, and an empty or inverted range gives 100.
     */
    public static int calculateExpPercent(long exp, long levelMinExp, long nextLevelExp) {
        if (nextLevelExp <= levelMinExp) {
            return 100;
        }
        long value = (exp - levelMinExp) * 100L / (nextLevelExp - levelMinExp);
        return (int) Math.max(0L, Math.min(100L, value));
    }

    /**
     * Height 170 and weight 60 give "170cm | 60kg". Weight alone gives "60kg", and 0 or less for
     * both gives "".
     */
    private String buildBodyInfo(int height, int weight) {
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
     * Negative counts give 0 and unit prices below 1 become 1.
     */
    protected long calculateGiftTotal(int giftCount, int unitPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    /**
     * Newlines become spaces, and text over 13 characters is cut to 13 plus "...".
     */
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 13 ? trimmed.substring(0, 13) + "..." : trimmed;
    }

    private static int getNextPageOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Recall is allowed within 5 minutes inclusive, and non-positive times never qualify.
     */
    private static boolean isMessageRecallable(long time) {
        if (time <= 0) {
            return false;
        }
        return System.currentTimeMillis() - time <= 5L * 60L * 1000L;
    }

    public static String resolveVipBadge(int vipLevel) {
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
     * Null or empty ids are not official. Otherwise the id must start with "system_" or equal
     * "8888" exactly, and the check is case-sensitive.
     */
    protected boolean isOfficialAccount(String partnerId) {
        if (partnerId == null || partnerId.isEmpty()) {
            return false;
        }
        return partnerId.startsWith("system_") || "8888".equals(partnerId);
    }
}
