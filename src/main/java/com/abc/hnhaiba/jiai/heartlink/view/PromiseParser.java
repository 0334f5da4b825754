/*
 * Provides standalone helpers for paging, billing, input checks, display text and level lookup.
 * They clamp arithmetic for offsets and costs, check codes and nicknames by character or regex,
 * and format durations, counts and relative times in tiers. There are no fields, so nothing is
 * shared between calls. Methods reading System.currentTimeMillis or Calendar.getInstance depend on
 * the moment of the call and the default time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseParser {

    /**
     * A zero or negative minute count or rate gives 0, never a negative cost.
     */
    private long calculateCallCost(int minuteCount, int ratePerMinute) {
        if (minuteCount <= 0 || ratePerMinute <= 0) {
            return 0L;
        }
        // Each minute costs ratePerMinute; the product is taken in long.
        return (long) minuteCount * ratePerMinute;
    }

    /**
     * Negatives are clamped before adding, so (-5, 20) gives 20 and (40, -3) gives 40.
     */
    public static int calculateNextOffset(int currentOffset, int count) {
        return Math.max(currentOffset, 0) + Math.max(count, 0);
    }

    /**
     * Uses ceiling division to whole days: 1 ms left gives 1, and 24 hours plus 1 ms gives 2.
     * Expired or expiring now gives 0.
     */
    public int getVipRemainDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    /**
     * Needs exactly six characters, each passing Character.isDigit, which also accepts non-ASCII
     * digits. Both "12345" and "12a456" fail.
     */
    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The trimmed text must be 1 to 12 ASCII letters, digits or underscores. So " bob_1 " passes,
     * while "bob 1" fails on the inner space.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        return text.length() >= 1
                && text.length() <= 12
                && text.matches("[A-Za-z0-9_]+");
    }

    /**
     * Level 3 and above append the number, so 3 gives "SVIP3". Zero or below gives "".
     */
    private static String getVipLevelName(int vipLevel) {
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

    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A sendTime later than now makes the difference negative, so that message still counts as
     * recallable.
     */
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // 消息发送时间 + 3分钟 >= 当前时间
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 如果还没过生日，减 1
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Integer division truncates: 125000 ms gives "2 min ago" and 7200000 ms gives "2 h ago". A
     * future timestamp gives "just now", and a day or more shows month, day and time.
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 3600000) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Hours appear only when nonzero: 3725 gives "1:02:05" and 65 gives "01:05". Negative input is
     * clamped to "00:00".
     */
    public static String formatVoiceDuration(int durationSec) {
        int seconds = Math.max(durationSec, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Anything above 99 shows "99+", and zero or below shows nothing.
     */
    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * Stops at the first threshold not met. For example, 100 meets 10 and 70 but not 202, giving
     * 2; the highest level is 5.
     */
    public int resolveClosenessLevel(int closeValue) {
        int[] upLines = {10, 70, 202, 520, 1314};
        int level = 0;
        for (int i = 0; i < upLines.length; i++) {
            if (closeValue >= upLines[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static String getAveragePerMonth(int total, int registDays) {
        if (registDays <= 0) {
            return "0";
        }
        // One decimal, so 10 over 90 gives "3.3". total is not clamped, so a negative total prints
        // negative.
        float avg = (float) total * 30 / registDays;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Uses the same regex as parseHashTags and returns the same result: tags in order, duplicates
     * kept.
     */
    public static String[] extractTopicTags(String content) {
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
     * The count floors at 0 and the price at 1, so (3, 0) costs 3 and (-2, 50) costs 0.
     * Multiplying in long keeps the product from wrapping.
     */
    public static long getGiftCoinCost(int giftCount, int priceCoin) {
        int count = Math.max(giftCount, 0);
        int price = Math.max(priceCoin, 1);
        return (long) count * price;
    }

    protected String resolveMessageDigest(int msgType) {
        switch (msgType) {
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
     * Gives the integer percent of exp between the bounds, clamped to 0..100. So (150, 100, 200)
     * gives 50, and exp below minExp gives 0. A range with maxExp not above minExp gives 100.
     */
    public static int calculateExpPercent(long exp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        long percent = (exp - minExp) * 100L / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * True only once currentSize reaches a positive pageSize. For example, (20, 20) is true and
     * (13, 20) is false.
     */
    protected boolean canLoadMore(int currentSize, int pageSize) {
        return pageSize > 0 && currentSize >= pageSize;
    }
}
