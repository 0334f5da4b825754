/*
 * Formats and checks values for post, gift, chat, VIP and paging screens: post and voice times,
 * gift totals and discounted prices, compact fan counts, unread badges, nickname and mobile rules,
 * VIP names and expiry prompts. The class holds no fields, so each method depends only on its
 * arguments and, for the time checks, the system clock. Calls may come in any order.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintManager {

    /**
     * Compares calendar fields in the default time zone. A different year gives yyyy-MM-dd, the
     * same day gives HH:mm, one day earlier gives yesterday, and anything else gives MM-dd.
     * Because the gap is measured within one year, 31 December seen on 1 January falls to the year
     * branch.
     */
    protected String getPostTimeText(long timestamp) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayGap = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayGap == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * A negative price counts as zero and a count below one counts as one, so 50 and 0 give 50.
     * The product is taken in long.
     */
    public static long calculateGiftTotal(int price, int count) {
        int safePrice = Math.max(price, 0);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    /**
     * The rate is a percentage clamped to 0 to 100, and the result rounds down: 99 at 85 gives
     * 8415 / 100 = 84.
     */
    public static int getVipPackagePrice(int originPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        return originPrice * rate / 100;
    }

    private boolean canRecallMessage(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - createTime <= 2 * 60 * 1000L;
    }

    public String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        // After trimming, the name must have 1 to 20 ASCII letters, digits or underscores. 'bob_1
        // ' passes, and an all-space name fails.
        return trim.length() >= 1 && trim.length() <= 20 && trim.matches("[A-Za-z0-9_]+");
    }

    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000.0) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private static long getGiftCoinCost(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static String[] parseHashTags(String content) {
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
     * Counts above 999 collapse to 999+, and zero or less shows nothing.
     */
    private static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * With no previous time the time is always shown. Otherwise the gap, in either direction, must
     * exceed five minutes; exactly five is not enough.
     */
    public static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }

    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }

    /**
     * The hour part appears only from one hour up, so 75 gives 01:15 and 3725 gives 1:02:05.
     * Negative input shows 00:00.
     */
    protected String formatVoiceDuration(int durationSec) {
        int safeDuration = Math.max(durationSec, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * True only while expiry is still ahead and at most 24 hours away. An expired time gives
     * false.
     */
    private boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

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

    private int calculateExpPercent(long currentExp, long levelMinExp, long nextLevelExp) {
        if (nextLevelExp <= levelMinExp) {
            return 100;
        }
        long result = (currentExp - levelMinExp) * 100L / (nextLevelExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, result));
    }

    /**
     * Cuts the name to maxLength characters and adds three dots, so ('Alexander', 5) gives
     * Alexa.... A non-positive maxLength returns the name whole.
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * A full page means more may follow. A shorter page, or a non-positive page size, ends paging.
     */
    protected boolean canLoadMore(int listSize, int pageSize) {
        return pageSize > 0 && listSize >= pageSize;
    }

    public boolean isBalanceEnough(long balance, int gold, int gift) {
        return balance >= (long) gold * gift;
    }
}
