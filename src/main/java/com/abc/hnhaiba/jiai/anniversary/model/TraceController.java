/*
 * Stateless helpers that turn numbers, timestamps and strings into display text or yes/no checks
 * for profile, chat, gift and VIP screens. Each method reads only its arguments, and the
 * time-based ones also read the current system clock or the default calendar, so their results
 * depend on when they are called. No fields are kept, the methods do not call one another, and
 * they can be used in any order.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceController {

    public static int getVipRemainDays(long vipExpireTimestamp) {
        long remainMs = vipExpireTimestamp - System.currentTimeMillis();
        if (remainMs <= 0) {
            return 0;
        }
        // Rounds the time left up to whole days: 1 ms left gives 1, exactly 24 h gives 1, and 24 h
        // plus 1 ms gives 2. An expiry at or before now returns 0 before this step.
        return (int) ((remainMs + 24L * 60L * 60L * 1000L - 1L) / (24L * 60L * 60L * 1000L));
    }

    protected String formatWealthValue(long value) {
        if (value < 1000) {
            // Values below 1000 are shown as plain integers, and negative values are shown as 0.
            return String.valueOf(Math.max(value, 0));
        }

        if (value < 1000 * 1000) {
            // One decimal plus "k": 1500 gives "1.5k". The switch to "m" is decided on the raw
            // value, so 999999 gives "1000.0k".
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }

        return String.format(Locale.US, "%.1fm", value / (1000d * 1000d));
    }

    public static long calculateCallCost(int durationSeconds, int callPrice) {
        if (durationSeconds <= 0 || callPrice <= 0) {
            return 0;
        }

        // Any started minute is billed as a full one: 61 s at price 10 gives 2 minutes, so the
        // cost is 20. The long cast makes the product in long arithmetic.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * callPrice;
    }

    public String formatLastActiveTime(long timestamp) {
        // Whole minutes since the timestamp, truncated. Hours are truncated as well, so 119
        // minutes shows "Active 1 h ago". A timestamp in the future gives a negative difference
        // and so "Online".
        long diffMinute = (System.currentTimeMillis() - timestamp) / (60 * 1000);
        if (diffMinute < 10) return "Online";
        if (diffMinute < 60) return "Active " + diffMinute + " min ago";
        if (diffMinute < 24 * 60) return "Active " + diffMinute / 60 + " h ago";
        return "Offline";
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit, so the limit
            // applies to tags that are actually shown.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break; // 最多显示4个标签
        }
        return sb.toString();
    }

    /**
     * Compares calendar fields in the default time zone, not elapsed time. A post from Dec 31
     * viewed on Jan 1 differs in year, so it shows the full date rather than "yesterday". A future
     * post in the same year gives a negative dayDiff and falls to "MM-dd".
     */
    private static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * Matches "M" or "F" ignoring case. Null and any other value give "Unknown".
     */
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }

        // Float division shown with one decimal: a total of 10 over 3 months gives "3.3".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        // Length is checked after trimming, so edge spaces are ignored, but inner spaces fail the
        // pattern. Only 1 to 20 letters, digits or underscores pass.
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    private boolean canAffordGift(long coinBalance, int giftCount, int unitPrice) {
        // The long cast keeps the product of count and price from wrapping at int range.
        return coinBalance >= (long) giftCount * unitPrice;
    }

    public long getGiftCoinCost(int giftCount, int unitPrice) {
        // A negative count counts as 0 and a price below 1 counts as 1, so 3 gifts at price 0 cost
        // 3.
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    protected int getVipPackagePrice(int originalPrice, int discountPercent) {
        // discount is clamped to 0..100 percent
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    public boolean shouldShowTimeDivider(long lastTimestamp, long newTimestamp) {
        // A non-positive last timestamp means there is no earlier message, so a divider is always
        // shown.
        if (lastTimestamp <= 0) {
            return true;
        }

        // Gaps in either direction count. A gap of exactly 180000 ms does not show a divider.
        return Math.abs(newTimestamp - lastTimestamp) > 3 * 60 * 1000;
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        String value = nickname.trim();
        // Same rule as checkNicknameLegal, but it allows 2 to 16 characters.
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    protected String formatCentToYuan(long amountCent) {
        String amount = String.format(Locale.US, "%.2f", amountCent / 100d);
        // Two decimals with a trailing ".00" dropped: 1500 gives "15" and 1550 gives "15.50".
        if (amount.endsWith(".00")) {
            return amount.substring(0, amount.length() - 3);
        }
        return amount;
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        // A maxLength of 0 or less turns truncation off. A truncated result is maxLength + 3
        // characters long because of the appended "...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public static boolean checkMobileNumber(String mobileNumber) {
        // matches() must cover the whole string, so only 11 digits starting with 1 and then a
        // digit from 3 to 9 pass.
        return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * Same skipping and four-tag limit as buildUserTagText, but tags are joined with " | ".
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder value = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                value.append(" | ");
            }
            value.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return value.toString();
    }

    private boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }

        // An ID counts if it starts with "sys_" or equals "8888".
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    private static boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0) {
            return false;
        }

        // The window is two minutes, inclusive. A future timestamp gives a negative difference and
        // so counts as recallable.
        return System.currentTimeMillis() - timestamp <= 2 * 60 * 1000;
    }
}
