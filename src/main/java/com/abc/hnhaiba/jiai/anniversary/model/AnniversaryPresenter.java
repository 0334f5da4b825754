/*
 * Formats counters, badges, VIP names, online status and message snippets for display, and pulls
 * topic tags out of post text. Each method depends only on its arguments and, for the recall and
 * online checks, the current clock, so they can be called in any order. Count formatters share one
 * scheme: exact below 1000, then one decimal with a unit suffix, in the US locale.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryPresenter {

    /**
     * A missing (non-positive) last time always shows the time; otherwise it shows after a gap of
     * over ten minutes either way.
     */
    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    /**
     * 1500 gives "1.5k" and 23456 gives "2.3w", since from 10000 up the count is shown in units of
     * ten thousand; zero or negative gives "0".
     */
    public String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Caps the badge at "99+" and hides it with "" for zero or less.
     */
    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Same badge rule with a higher cap: 1000 gives "999+", 0 gives "".
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * A negative price counts as 0 and a quantity below 1 as 1; widening to long before
     * multiplying keeps large totals from overflowing int.
     */
    public long getGiftCoinCost(int price, int quantity) {
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }

    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Negative values show "0"; 2500 gives "2.5k" and 1500000 gives "1.5m".
     */
    protected String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /**
     * Recallable for up to two minutes after sending; a non-positive time never is, and a time
     * ahead of the clock gives a negative age and counts as recallable.
     */
    public boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        final long TWO_MINUTES_MS = 2 * 60 * 1000L;
        return System.currentTimeMillis() - messageTime <= TWO_MINUTES_MS;
    }

    /**
     * Whole minutes since last activity, rounded down: under 3 is "Online", under 60 shows
     * minutes, under a day whole hours (125 minutes gives "Active 2 h ago"), otherwise "Offline".
     */
    private static String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 60 * 24) {
            return "Active " + diffMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    private static boolean hasMoreData(int currentListSize, int totalSize) {
        // True only while the list size is below a positive total. A total of 0 or less always gives
        // false.
        return totalSize > 0 && currentListSize < totalSize;
    }

    protected String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "VIP";
        } else if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                          "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        return names[day < cutoff[idx] ? idx : (month % 12)];
    }

    /**
     * Liking adds one with no upper bound; unliking subtracts one but never below 0.
     */
    protected int updatePraiseCount(int count, boolean isLiked) {
        if (isLiked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    /**
     * Each '#' followed by letters, digits or underscores yields the text after '#', in order and
     * with repeats kept: "#a_b hi #c1 #a_b" gives a_b, c1, a_b. Null or empty content gives an
     * empty array.
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The float cast avoids integer division, so 7 over 2 gives "3.5"; a non-positive month count
     * gives "0".
     */
    public static String getAveragePerMonth(int totalCount, int monthCount) {
        if (monthCount <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalCount / monthCount);
    }

    private static String calculateMonthlyAverage(int totalCount, int monthCount) {
        if (monthCount <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalCount / monthCount);
    }
    
    private int computeLikeCountAfterToggle(int currentCount, boolean isLike) {
        return isLike ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Newlines become spaces before trimming; text over 25 characters keeps its first 25 followed
     * by "...".
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        return content.length() > 25 ? content.substring(0, 25) + "..." : content;
    }
}
