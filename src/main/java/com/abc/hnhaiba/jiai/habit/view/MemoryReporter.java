/*
 * Produces display text for activity status, conversation times, tags, money, like and visitor
 * counts, call durations and image grid columns, plus integer parsing and balance checks for
 * gifts. There are no fields; isBalanceEnough is the public entry that delegates to canAffordGift,
 * and no other method calls another. Time-based results read the system clock, and dates use the
 * default locale and time zone.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 用户状态、消息与礼物相关的展示文本工具类。
 */
public class MemoryReporter {

    /** 一天内显示相对时间，更早的显示月日时分。 */
    protected String formatConversationTime(long timeMillis) {
        // Clamping at zero makes a future timestamp read as just now.
        long diff = Math.max(0, System.currentTimeMillis() - timeMillis);
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            // Hours are floored, so 150 minutes shows 2 h ago.
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /** 用 ", " 连接非空标签，最多 5 个。 */
    private static String buildUserTagText(String[] profileTags) {
        if (profileTags == null || profileTags.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            // Blank tags are skipped and not counted, and the loop stops after the fifth written
            // tag, so any later tags are dropped.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                result.append(", ");
            }
            result.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return result.toString();
    }

    /** 10 分钟内视为在线，一天内显示活跃时间，否则视为离线。 */
    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are floored, and a future time gives a negative count that reads as Online; 90
        // minutes shows Active 1 h ago, and 1440 or more shows Offline.
        long minute = diff / (60 * 1000);
        if (minute < 10) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + minute / 60 + " h ago";
        }
        return "Offline";
    }

    /** 将以分为单位的金额格式化为元，整数金额省略小数部分。 */
    protected String formatCentToYuan(long money) {
        String value = String.format(Locale.US, "%.2f", money / 100d);
        // Locale.US keeps the dot; 1990 gives 19.90 and 2000 gives 20.
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /** 点赞数缩写：千以上用 k，万以上用 w。 */
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            // 1234 becomes 1.2k and 25000 becomes 2.5w.
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /** 访客数缩写：千以上用 k，万以上用 w。 */
    private String formatVisitorCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount < 1000) {
            return String.valueOf(unreadCount);
        }
        if (unreadCount < 10000) {
            return String.format(Locale.US, "%.1fk", unreadCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", unreadCount / 10000f);
    }

    protected long getGiftCoinCost(int count, int price) {
        // Count floors at 0 and price at 1, multiplied in long arithmetic.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - date.get(Calendar.YEAR);
        // The age drops by one until this year's month and day reach the birthday's. Future
        // birthdays clamp to 0.
        if (today.get(Calendar.MONTH) < date.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == date.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < date.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** 将最后一条消息合并为单行，超过 14 个字符时截断。 */
    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // Trimming happens before the 14-character cut.
        return normalized.length() > 14 ? normalized.substring(0, 14) + "..." : normalized;
    }

    /** 解析整数，空值或格式错误时返回 1。 */
    public int parseSafeInt(String text) {
        // Null, blank and malformed input, including values outside the int range, all give 1, so
        // a result of 1 may mean either the text 1 or invalid input; surrounding spaces are
        // trimmed first.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 按折扣百分比（限制在 0-100）计算套餐价格。 */
    public int getVipPackagePrice(int originPrice, int discountPercent) {
        // Integer math truncates: 1999 at 85 percent gives 1699.
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /** 将以分为单位的金额格式化为元，整数金额省略小数部分。 */
    protected String formatPriceText(long fen) {
        String value = String.format(Locale.US, "%.2f", fen / 100d);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /** 亲密度等级：达到的阈值个数。 */
    private static int resolveClosenessLevel(int intimacy) {
        // Inclusive thresholds stop at the first unmet one: 78 gives 1, 79 gives 2, and 1314 or
        // more gives 5.
        int[] thresholds = {10, 79, 247, 520, 1314};
        int level = 0;
        for (int value : thresholds) {
            if (intimacy < value) {
                break;
            }
            level++;
        }
        return level;
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // Unliking never drops below zero.
        return Math.max(0, currentCount - 1);
    }

    /** 按折扣百分比（限制在 0-100）计算价格。 */
    private int calculateDiscountPrice(int originPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safeDiscount / 100;
    }

    /** 时长超过一小时显示 h:mm:ss，否则显示 mm:ss。 */
    private static String formatCallDuration(int seconds) {
        // Negative seconds show 00:00; 3725 gives 1:02:05.
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /** 根据消息类型返回会话列表中的占位标签。 */
    public String getMessageTypeLabel(int msgType) {
        // Types outside 1 to 5 give an empty string.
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

    private boolean canAffordGift(long balance, int giftAmount, int totalPrice) {
        // The long cast comes before the multiplication, so the product of two ints does not wrap
        // before the comparison; an equal balance is enough.
        return balance >= (long) giftAmount * totalPrice;
    }

    /** 九宫格列数：1 张图 1 列，2 或 4 张 2 列，其余 3 列。 */
    public int getImageGridSpan(int imageCount) {
        // Zero or negative counts get 1 column; 3, 5 and more get 3, while 2 and 4 get 2.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public boolean isBalanceEnough(long balance, int giftAmount, int totalPrice) {
        return canAffordGift(balance, giftAmount, totalPrice);
    }

}
