/*
 * Turns raw numbers, timestamps and strings into short display text for list and profile screens,
 * and answers a few yes/no checks on balances and VIP expiry. The class has no fields and no
 * method calls another, so each can be changed on its own. The time-based methods read the device
 * clock, and the date formatting uses the default locale and time zone; the rest return the same
 * result for the same arguments. Some methods repeat another's logic under a different name, such
 * as formatHeightWeight and buildBodyInfo, so a change to one format may also be needed in the
 * other.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelManager {

    // Maps a message type to the placeholder shown in the conversation list.
    private String resolveMessageDigest(int type) {
        // Any type outside 1 to 5 gives an empty string, so the caller shows no placeholder for
        // it.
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

    public boolean isBalanceEnough(long balance, int price, int count) {
        // The price is widened to long before multiplying, so a large price times count does not
        // overflow int: 2,000,000 times 2,000 is compared as 4,000,000,000. A balance equal to the
        // total counts as enough.
        return balance >= (long) price * count;
    }

    // Converts cents to a price string, dropping a ".00" suffix.
    public String formatPriceText(long priceCnts) {
        // Locale.US keeps a dot as the decimal separator whatever the device language; 150 gives
        // "1.50", and 200 gives "2.00", which the next line shortens to "2".
        String price = String.format(Locale.US, "%.2f", priceCnts / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    // Masks the middle digits of a phone number.
    public String formatDisplayPhone(String phone) {
        // Null and strings shorter than seven characters come back unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and the last four characters, so "13812345678" becomes
        // "138****5678"; the mask is always four stars, whatever the length of the hidden middle.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String formatCommentCount(int count) {
        // Zero and negative counts both give "0".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Values from 1,000 to 9,999 are shown in thousands with one decimal, so 1,234 gives
            // "1.2k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // From 10,000 up the count is divided by 10,000 and suffixed "w", so 25,000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Zero or negative counts give an empty string so the caller can hide the badge, and 100
        // or more collapse to "99+".
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    // Joins at most three non-blank tags for the list UI.
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of three.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            // Stops after the third kept tag, so later tags are ignored even when they are
            // non-blank.
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    private static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff and so shows "just now".
        long diff = now - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            // Integer division floors, so 119 seconds gives "1 min ago".
            return diff / 60_000 + " min ago";
        }
        if (diff < 86_400_000) {
            return diff / 3_600_000 + " h ago";
        }
        // Past one day the text shows month, day and time without a year, in the default locale
        // and time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    // Each cut day is the first day of the following sign in that month.
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] sign = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // January is index 0, so sign[index] is the sign that ends in that month, and month % 12
        // picks the next sign, wrapping December to index 0: month 12, day 25 is not below 22 and
        // gives "Capricorn".
        int index = month - 1;
        return day < cutDay[index] ? sign[index] : sign[month % 12];
    }

    private static int getNextPageOffset(int offset, int pageSize) {
        // Negative arguments count as zero: offset 20 with page size 10 gives 30, and offset -5
        // with page size 10 gives 10.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    private static String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the constant means a null sex falls through to "Unknown",
        // and "m" also gives "Male".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Each part is added only when positive, and the separator only when both are present, so 0
     * and 0 give an empty string.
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

    protected boolean isVipExpired(long expireTime) {
        // A zero or negative time counts as expired, while a time equal to now does not, because
        // the comparison is strict.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static String buildBodyInfo(int height, int weight) {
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

    public static String getOnlineStatusText(long lastActive) {
        // Minutes are floored: under 5 gives "Online", under 60 gives minutes, and under 1,440
        // (one day) gives whole hours, so 150 minutes gives "Active 2 h ago". A future lastActive
        // gives negative minutes and "Online".
        long minutes = (System.currentTimeMillis() - lastActive) / 60_000;
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    private static long calculateGiftTotal(int price, int count) {
        // A negative price becomes 0 and a count below one becomes 1, so price 30 with count 0
        // gives 30, and price -5 with count 3 gives 0.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show as "0".
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1_000_000) {
            // 1,500 gives "1.5k"; from 1,000,000 up the next line gives millions, so 2,500,000
            // gives "2.5m".
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    public static String formatLikeCount(int count) {
        // Unlike formatCommentCount, zero or a negative count gives an empty string rather than
        // "0".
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

    private static String getVipLevelName(int vipLevel) {
        // Levels 1 and 2 have fixed names; any higher level appends its number, so 3 gives
        // "SVIP3", and zero or below gives an empty string.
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

    private boolean canAffordGift(long balance, int price, int count) {
        // Same rule as isBalanceEnough: a long product, and equality counts as affordable.
        return balance >= (long) price * count;
    }

}
