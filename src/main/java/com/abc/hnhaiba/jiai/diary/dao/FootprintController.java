/*
 * Stateless helpers for nicknames, levels, prices, paging, conversation times, VIP and greeting
 * checks, call billing, ages, message recall and unread badges. The class has no fields, and no
 * method calls another. The time-based methods read the current clock on each call, so their
 * output depends on when they run.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintController {

    // 限制昵称显示长度，超出最大长度时安全裁剪并追加省略号
    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A maxLen of 0 or less means no limit.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        // Cuts by char count and adds "...": "abcdef" with a limit of 3 gives "abc...".
        return nickname.substring(0, maxLen) + "...";
    }

    // 计算等级进度百分比
    public int getLevelProgress(long exp, long expMin, long expMax) {
        if (expMax <= expMin) {
            return 100;
        }
        // 500 in the range 0–1000 gives 50, clamped to 0–100.
        long progress = (exp - expMin) * 100L / (expMax - expMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Sorts a timestamp by its age. Anything under 60000 ms is "just now", which includes future
     * times because their difference is negative. 150000 ms gives "2 min ago", 5400000 ms gives "1
     * h ago" by truncation, and a day or more prints yyyy-MM-dd.
     */
    public static String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    // 生成缩略图处理地址，按指定宽度拼接对象存储的 resize 参数
    private String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Picks '&' when a query string already exists: "a.jpg" with width 200 gives
        // "a.jpg?x-oss-process=image/resize,w_200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    // 将分为单位的金额转换为展示价格文本
    private static String formatCentToYuan(long priceCent) {
        // 150 cents gives "1.50"; 300 cents gives "3".
        String text = String.format(Locale.US, "%.2f", priceCent / 100D);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    // 校验昵称是否为 1 到 20 位字母、数字或下划线
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trimming first lets surrounding spaces pass, but inner spaces or non-ASCII letters fail
        // the pattern.
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    public int getVipPackagePrice(int original, int discount) {
        int realDiscount = Math.max(0, Math.min(100, discount));
        // The discount is the percent paid: 100 at 85 gives 85.
        return original * realDiscount / 100;
    }

    public int getNextPageOffset(int current, int pageSize) {
        // Negative values clamp to 0, so offset 20 with page size 10 gives 30.
        return Math.max(current, 0) + Math.max(pageSize, 0);
    }

    // 将用户等级字符串安全解析为数字等级
    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    // 根据亲密度分数换算亲密等级，0 表示未达成任何等级
    protected int getIntimacyLevel(int point) {
        if (point < 10) {
            return 0;
        }
        // The bounds 77 and 275 set levels 1 and 2: 100 gives 2 and 300 gives 3.
        if (point < 77) {
            return 1;
        }
        if (point < 275) {
            return 2;
        }
        if (point < 520) {
            return 3;
        }
        if (point < 1314) {
            return 4;
        }
        return 5;
    }

    // 计算礼物订单总金币，数量按最小 1 兜底
    private static long getGiftCoinCost(int price, int count) {
        // A count of 0 or less is billed as 1.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    // 格式化会话时间文本，根据时间跨度返回刚刚、分钟前、小时前或日期
    private static String formatConversationTime(long time) {
        // Future times also give "just now", because their difference is negative.
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * True only while expiry is still ahead and at most 259200000 ms away; a past or current
     * expiry gives false.
     */
    private static boolean needShowVipDialog(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        return leftTime > 0 && leftTime <= 3 * 24 * 60 * 60 * 1000L;
    }

    // 格式化粉丝数量，超过 1 千显示千，超过 1 万显示万
    protected String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            // 4321 gives "4.3k"; 10000 gives "1.0w".
            return String.format(Locale.US, "%.1fk", fansCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000F);
    }

    // 判断打招呼冷却是否结束，发送次数达到 5 次后不再可用
    public static boolean isGreetCooldownFinished(long lastSendTime, int sendCount) {
        // Five sends block any further greeting. Below that, 60000 ms must pass since the last
        // one.
        if (sendCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000L;
    }

    // 根据通话秒数和每分钟单价计算本次通话金币，不足一分钟按一分钟计费
    public static long calculateCallCost(int callDuration, int pricePerMin) {
        if (callDuration <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Rounds up in int, then widens to long: 90 s is 2 minutes, so a rate of 5 costs 10.
        long minute = (callDuration + 59) / 60;
        return minute * pricePerMin;
    }

    // 根据出生日期毫秒值计算当前年龄
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off while this year's birthday has not yet come.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    // 判断消息是否仍处于允许撤回的 5 分钟时间窗口内
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Allows up to and including 300000 ms. A future send time makes the difference negative,
        // which also passes.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    // 格式化未读数字角标，超过 999 统一显示 999+
    private static String getUnreadBadgeText(int unReadCount) {
        if (unReadCount <= 0) {
            return "";
        }
        // 1000 and above show "999+"; 0 shows nothing.
        if (unReadCount > 999) {
            return "999+";
        }
        return String.valueOf(unReadCount);
    }

    // 本次加载数量达到分页大小时认为还有更多数据
    public boolean hasMoreData(int loadedCount, int pageSize) {
        // A page size of 0 or less means no more data. Loading exactly pageSize items counts as
        // having more.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
