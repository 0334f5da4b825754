/*
 * Stateless helpers for conversations, messages, membership and profiles. They cover zodiac names,
 * level progress, price and wealth text, relative and calendar times, unread badges, recall
 * windows, message type labels, hashtag extraction, tag joining and a canonical id for a
 * two-person chat. No fields are shared and no method calls another. The time-based checks read
 * System.currentTimeMillis() and the date formats use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具类
 * 包含会话、消息、会员、资料相关的计算、格式化以及其他处理逻辑。
 */
public class AnniversaryManager {

    /**
     * constellationDays[i] is the first day of month i+1 that belongs to the next sign. Month 3,
     * day 25: index 2, and 25 ≥ 21 moves it to 3, giving Aries. Month 12, day 25 moves the index
     * to 12, and % 12 wraps it to Capricorn. Day itself is not range-checked.
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        final String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        final int[] constellationDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= constellationDays[index]) {
            index = month; // shift to next
        }
        return constellations[index % 12];
    }

    /**
     * Long arithmetic clamped to 0..100: exp 150 between 100 and 200 gives 50. An empty or
     * inverted range returns 100.
     */
    private static int getLevelProgress(long expValue, long currentLevelValue, long nextLevelValue) {
        if (nextLevelValue <= currentLevelValue) {
            return 100;
        }
        long percent = (expValue - currentLevelValue) * 100 / (nextLevelValue - currentLevelValue);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Cents to yuan with two decimals, trimming only an exact ".00": 2000 gives "20", 1950 gives
     * "19.50" and 1999 gives "19.99".
     */
    public static String formatPriceText(long priceCent) {
        String price = String.format(java.util.Locale.US, "%.2f", priceCent / 100.0);
        if (price.endsWith(".00")) {
            price = price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * The year is checked before day of year, so across a New Year the result is the full date
     * rather than "yesterday".
     */
    private String getPostTimeText(long replyTime) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar other = java.util.Calendar.getInstance();
        other.setTimeInMillis(replyTime);

        // 如果不是同一年
        if (today.get(java.util.Calendar.YEAR) != other.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(other.getTime());
        }

        int dayDiff = today.get(java.util.Calendar.DAY_OF_YEAR) - other.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(other.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(other.getTime());
        }
    }

    /**
     * Discount is clamped to 0..100 percent and int division truncates: 199 at 85 gives 169.
     */
    public static int getVipPackagePrice(int price, int discount) {
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * Non-positive counts hide the badge, and anything over 999 shows "999+".
     */
    public static String getUnreadBadgeText(int unread) {
        if (unread <= 0) {
            return "";
        }
        if (unread > 999) {
            return "999+";
        }
        return String.valueOf(unread);
    }

    /**
     * This version shows "Online" for anything under 10 minutes; after that it moves to minutes,
     * then hours, then "Offline" at a day.
     */
    private String formatLastActiveTime(long lastActiveTimeMs) {
        long now = System.currentTimeMillis();
        long diffMinute = (now - lastActiveTimeMs) / 60000;
        if (diffMinute < 10) {
            return "Online";
        }
        if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago";
        }
        if (diffMinute < 24 * 60) {
            long hour = diffMinute / 60;
            return "Active " + hour + " h ago";
        }
        return "Offline";
    }

    /**
     * Zero or negative means no membership, so it counts as expired. An expiry equal to the
     * current millisecond is not yet expired.
     */
    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Past a day this shows only the date, "yyyy-MM-dd", with no time. A future timestamp shows
     * "just now".
     */
    public String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diffMs = now - timestamp;

        if (diffMs < 60 * 1000) {
            return "just now";
        }
        if (diffMs < 60 * 60 * 1000) {
            long minutes = diffMs / (60 * 1000);
            return minutes + " min ago";
        }
        if (diffMs < 24 * 60 * 60 * 1000) {
            long hours = diffMs / (60 * 60 * 1000);
            return hours + " h ago";
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return format.format(new java.util.Date(timestamp));
    }

    /**
     * The window is inclusive at 3 minutes, and non-positive times are rejected.
     */
    public boolean canRecallMessage(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        return (System.currentTimeMillis() - createTime) <= 3 * 60 * 1000;
    }

    /**
     * Codes 1 to 5 map to bracketed labels, and any other code gives "".
     */
    private static String getMessageTypeLabel(int type) {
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
     * Trimmed length must be 2 to 16, so a single character fails, and only ASCII letters, digits
     * and underscores are allowed.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Negative values print "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    protected String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Group 1 leaves out the '#'. Tags keep their order and duplicates: "#a x #b_c #a" gives ["a",
     * "b_c", "a"]. A tag stops at the first character outside letters, digits and underscore.
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Null or blank tags are skipped and do not count. At most five trimmed tags are joined with
     * ", ".
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int used = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (used > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            used++;
            if (used >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Same rule as canRecallMessage, but the window is 2 minutes, inclusive.
     */
    public boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - createTime) <= 2 * 60 * 1000;
    }

    /**
     * Prefix "official_" or exact id "8888"; blank ids return false.
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    /**
     * Widened to long. A negative price counts as 0 and a count below 1 counts as 1.
     */
    public long calculateGiftTotal(int giftPrice, int count) {
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    /**
     * Puts the ids in lexicographic order, so both users get the same key: ("u2", "u1") and ("u1",
     * "u2") both give "u1_u2". Either id being null gives "".
     */
    private static String getPrivateChatId(String myUserId, String otherUserId) {
        if (myUserId == null || otherUserId == null) {
            return "";
        }
        return myUserId.compareTo(otherUserId) < 0
                ? myUserId + "_" + otherUserId
                : otherUserId + "_" + myUserId;
    }

    /**
     * Eleven digits starting 1 and then 3 to 9; the whole string must match.
     */
    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
