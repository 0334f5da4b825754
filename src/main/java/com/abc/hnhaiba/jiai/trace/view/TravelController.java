/*
 * Builds display text for profile tags, masked phone numbers, unread badges, prices, comment
 * counts, message previews, VIP names and online status, and computes call cost, page offsets and
 * grid spans. It also checks mobile numbers, recall windows, greet cooldowns and balance
 * sufficiency. No fields are held, and the time-based checks read System.currentTimeMillis on each
 * call.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.util.Locale;

public class TravelController {

    /**
     * Null or blank tags are skipped and the rest are trimmed and joined with " | ". For example
     * {"a", " ", " b ", "c", "d"} gives "a | b | c".
     */
    private static String joinProfileTags(String[] tags) {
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
            // At most three tags are shown
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Null input or input under 7 chars comes back unchanged. Otherwise the first 3 and last 4
     * chars are kept around "****".
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String head = phone.substring(0, 3);
        String tail = phone.substring(phone.length() - 4);
        return head + "****" + tail;
    }

    /**
     * Orders the two ids lexicographically so both users get the same key. Null in either gives
     * "".
     */
    protected String buildConversationKey(String user1, String user2) {
        if (user1 == null || user2 == null) {
            return "";
        }
        if (user1.compareTo(user2) < 0) {
            return user1 + "-" + user2;
        }
        return user2 + "-" + user1;
    }

    /**
     * Zero or below gives an empty string, and above 99 gives "99+".
     */
    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Locale.US keeps the dot, and only an exact ".00" ending is stripped: 500 gives "5", and 505
     * gives "5.05".
     */
    protected String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(java.util.Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Counts below 1000 are shown as is, then one decimal with "k" up to 9999, and "w" from 10000.
     */
    public static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            float fv = commentCount / 1000.0f;
            return String.format(Locale.US, "%.1fk", fv);
        }
        float fv = commentCount / 10000.0f;
        return String.format(Locale.US, "%.1fw", fv);
    }

    private static int getVipRemainDays(long vipExpireTime) {
        // Ceiling division by a day, so any positive remainder counts as a whole day.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Round up to whole days
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    /**
     * Every started minute is billed: 119 s gives 2 minutes.
     */
    public long calculateCallCost(int durationSecs, int pricePerMinute) {
        if (durationSecs <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int chargeableMinutes = (durationSecs + 59) / 60;
        return (long) chargeableMinutes * pricePerMinute;
    }

    /**
     * Both inputs are floored at 0 before adding.
     */
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = currentOffset < 0 ? 0 : currentOffset;
        int safeSize = pageSize < 0 ? 0 : pageSize;
        return safeOffset + safeSize;
    }

    /**
     * Newlines become spaces. Text over 23 chars keeps 23 plus "...".
     */
    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        int maxLen = 23;
        if (text.length() <= maxLen) {
            return text;
        }
        return text.substring(0, maxLen) + "...";
    }

    /**
     * Gives "VIP" for 1, "SVIP" for 2, and "SVIP" plus the number from 3 up. Zero or below gives
     * "".
     */
    protected String getVipLevelName(int vipLevel) {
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
     * The whole string must be eleven digits, starting with 1 and then 3 to 9.
     */
    public static boolean checkMobileNumber(String mobileNum) {
        if (mobileNum == null) {
            return false;
        }
        return mobileNum.matches("1[3-9]\\d{9}");
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        // Minutes are floored. For example 45 gives "Active 45 min ago", 150 gives "Active 2 h
        // ago", and from 1440 minutes on the result is "Offline". A future time makes minutes
        // negative and shows "Online".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * Blank or unparseable text falls back to level 1.
     */
    public static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Recall is allowed up to exactly 120,000 ms after sending. A non-positive send time is never
     * recallable.
     */
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long twoMin = 2 * 60 * 1000;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= twoMin;
    }

    /**
     * Five or more greets block regardless of elapsed time. Otherwise at least 30,000 ms must have
     * passed since the last greet.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetTimes) {
        if (greetTimes >= 5) {
            return false;
        }
        long interval = System.currentTimeMillis() - lastGreetTime;
        return interval >= 30 * 1000;
    }

    /**
     * Adds one, or subtracts one with a floor of 0.
     */
    private static int updatePraiseCount(int originalCount, boolean isAdd) {
        if (isAdd) {
            return originalCount + 1;
        }
        return Math.max(0, originalCount - 1);
    }

    /**
     * Uses the same mapping as getImageGridSpan: 1 column for 1 or fewer, 2 for 2 or 4, and 3
     * otherwise.
     */
    private static int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean isBalanceEnough(long balance, int cost, int count) {
        // The product is computed in long, so cost times count cannot wrap in int. For example a
        // cost of 100 and a count of 3 needs a balance of at least 300.
        return balance >= (long) cost * count;
    }

    /**
     * Returns 1 for 1 or fewer pictures, 2 for exactly 2 or 4, and 3 for everything else.
     */
    public int getImageGridSpan(int picCount) {
        if (picCount <= 1) {
            return 1;
        } else if (picCount == 2 || picCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }
}
