/*
 * Formats timestamps, counts, phone numbers, chat ids, share links and level progress from each
 * method's own arguments. The time-based methods also read the current clock and the default
 * calendar. The class has no fields, so the order of calls does not matter. Relative-time methods
 * sort the gap to now into minutes, hours or a formatted date. The progress methods clamp their
 * results to 0–100.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {
    /**
     * Float division keeps the fraction, and Locale.US fixes the dot separator, so 7 over 2 prints
     * "3.5".
     */
    public String calculateMonthlyAverage(int totalHours, int activeMonths) {
        if (activeMonths <= 0) {
            return "0";
        }
        float result = totalHours / (float) activeMonths;
        return String.format(Locale.US, "%.1f", result);
    }

    /**
     * Calendar fields are compared in the default time zone. A different year gives a full date,
     * the same day-of-year gives the clock time, and one day earlier gives "yesterday". Any other
     * difference, including a later time in the same year, gives a month-day string. A post on the
     * last day of the previous year therefore shows its full date.
     */
    private String getPostTimeText(long publishTimeMillis) {
        Calendar curCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(publishTimeMillis);

        if (curCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        int dayDiff = curCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * The long cast multiplies in 64 bits, so a cost of 100000 times 50000 units, which is
     * 5,000,000,000, does not wrap as an int product would.
     */
    private boolean isBalanceEnough(long currentCoin, int costCoin, int quantity) {
        return currentCoin >= (long) costCoin * quantity;
    }

    /**
     * Three days is 259,200,000 ms, which fits in an int. A time that has already passed gives a
     * non-positive diff and returns false.
     */
    protected boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

    /**
     * A whitespace-only nickname still scores 30, while sign and avatar are trimmed first. Tags
     * add at most six times 5, which is 30 points.
     */
    protected int getInfoCompleteness(String nickName, String sign, String avatar, int liveTagCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(liveTagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Experience 150 between 100 and 200 gives 50. A band that does not increase returns 100
     * instead of dividing by zero.
     */
    protected int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String singleLine = content.replace("\n", " ").trim();
        return singleLine.length() > 15 ? singleLine.substring(0, 15) + "..." : singleLine;
    }

    private String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * Uses the same buckets as getChatTimeLabel, but gaps of a day or more use a slash in the
     * date, "MM/dd HH:mm".
     */
    public static String formatMessageTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    /**
     * Keeps the first three and last four characters around four asterisks, so "1234567890" gives
     * "123****7890". Null and strings under seven characters come back unchanged.
     */
    public String formatDisplayPhone(String phone) {
        if (phone != null && phone.length() >= 7) {
            String head = phone.substring(0, 3);
            String tail = phone.substring(phone.length() - 4);
            return head + "****" + tail;
        }
        return phone;
    }

    /**
     * Ordering the two ids lexicographically gives both participants the same key, so ("b", "a")
     * and ("a", "b") both give "a:b".
     */
    public static String getPrivateChatId(String mineId, String otherId) {
        if (mineId == null || otherId == null) {
            return "";
        }
        if (mineId.compareTo(otherId) < 0) {
            return mineId + ":" + otherId;
        } else {
            return otherId + ":" + mineId;
        }
    }

    public static String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    private static String formatCallDuration(int callSecond) {
        int safeSecond = Math.max(callSecond, 0);
        int hour = safeSecond / 3600;
        int minute = (safeSecond % 3600) / 60;
        int second = safeSecond % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Anything above 999 shows "999+". Zero or less shows no badge text.
     */
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    protected int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }

        long percent = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * A non-positive send time is never recallable. Otherwise a message is recallable for up to
     * 120 seconds, including the full 120.
     */
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 120 * 1000;
    }

    protected int calculateProfileCompletion(String nickName, String sign, String avatar, int liveTagCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(liveTagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * An empty base yields an empty link, and an empty code returns the base unchanged. Otherwise
     * "code=" is joined with "&" when the base already contains "?", and with "?" when it does
     * not.
     */
    private static String buildShareLink(String shareBaseUrl, String inviteCode) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareBaseUrl;
        }
        return shareBaseUrl + (shareBaseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * Blank, non-numeric or out-of-int-range input falls back to 1. Surrounding whitespace is
     * trimmed before parsing.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // expires within the next three days
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

}
