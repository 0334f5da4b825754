/*
 * Helpers that build image URLs, compute prices, costs and ages, check nicknames, accounts and
 * greeting timing, and shorten or format text for display. The class has no fields. Each method
 * reads only its arguments and, where time matters, the current clock or default calendar. Calls
 * are independent and need no set order. Invalid or missing input usually leads to a fixed
 * default, such as returning the URL unchanged, 0, "0" or an empty string.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.util.Calendar;
import java.util.Locale;

/**
 * 忆的格式化与验证工具类
 */
public class MemoryValidator {

    /*
     * 拼接缩略图链接参数
     */
    public static String buildThumbnailUrl(String originalUrl, int imageSize) {
        // A null or empty URL or a non-positive size returns the input as is. Otherwise the resize
        // parameter is appended with "?" or, when a query string already exists, "&": "a.jpg" with
        // 200 gives "a.jpg?imageView2/2/w/200".
        if (originalUrl == null || originalUrl.isEmpty() || imageSize <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "imageView2/2/w/" + imageSize;
    }

    /*
     * 格式化价格文本(去掉末尾的.00)
     */
    protected String formatPriceText(long price) {
        // The price is in hundredths: 5 gives "0.05", and 300 gives "3.00", which is trimmed to
        // "3".
        String result = String.format(Locale.US, "%.2f", price / 100.0);
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    /*
     * 计算礼物总价
     */
    public long calculateGiftTotal(int giftPrice, int count) {
        // A negative price is treated as 0 and a count below 1 as 1, so price 50 with count 0
        // totals 50. The long cast comes before the multiply.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    /*
     * 验证礼物余额是否足够
     */
    public static boolean isBalanceEnough(long balance, int giftPrice, int count) {
        // The product is computed in long, so large price and count values do not wrap before the
        // comparison.
        return balance >= (long) giftPrice * count;
    }

    /**
     * 计算通话费用
     * 通话时长按分钟向上取整计费
     */
    private long calculateCallCost(int totalSeconds, int perMinuteCost) {
        // Partial minutes are billed as whole ones: 1 s gives 1 minute, and 120 s gives 2.
        if (totalSeconds <= 0 || perMinuteCost <= 0) {
            return 0;
        }
        int totalMinutes = (totalSeconds + 59) / 60;
        return (long) totalMinutes * perMinuteCost;
    }

    /**
     * 判断VIP是否已过期
     */
    public boolean isVipExpired(long vipValidTime) {
        // A non-positive value counts as expired. A time equal to now is not yet expired because
        // the comparison is strict.
        return vipValidTime <= 0 || vipValidTime < System.currentTimeMillis();
    }

    /*
     * 计算年龄
     */
    private static int getAgeFromBirthday(long birthdayMillis) {
        // Non-positive input is treated as no birthday and gives 0.
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar currentCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthdayMillis);
        int age = currentCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // One year is dropped while this year's month and day are still before the birthday's
        // month and day. Someone born in June of one year is 23, not 24, in May twenty-four years
        // later.
        if (currentCalendar.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (currentCalendar.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && currentCalendar.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /*
     * 计算月平均值
     */
    private static String getAveragePerMonth(int total, int months) {
        // Non-positive months give "0" and so avoid dividing by zero. 10 over 3 months gives
        // "3.3".
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /*
     * 获取折扣后的金额
     */
    public static int calculateDiscountPrice(int originalPrice, int discountRate) {
        // The rate is the percent of the original that is paid, clamped to 0 to 100: 1000 at 80
        // gives 800, and 1000 at 150 gives 1000.
        int percent = Math.max(0, Math.min(100, discountRate));
        return originalPrice * percent / 100;
    }

    /*
     * 判断是否需要显示续费提示
     */
    private static boolean shouldShowRenewTip(long validEndTime) {
        // The window is greater than 0 and at most 86,400,000 ms, so exactly one day left still
        // shows the tip.
        long remaining = validEndTime - System.currentTimeMillis();
        //剩余24小时以内 显示续费提示
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000;
    }

    /*
     * 验证昵称是否合法
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // The trimmed text must be 1 to 16 characters made only of ASCII letters, digits and
        // underscores.
        String trimNickname = nickname.trim();
        return trimNickname.length() >= 1 && trimNickname.length() <= 16 &&
                trimNickname.matches("[A-Za-z0-9_]+");
    }

    /*
     * 判断是否为官方账号
     */
    protected boolean isOfficialAccount(String contactId) {
        if (contactId == null || contactId.isEmpty()) {
            return false;
        }
        // Null and empty IDs are never official. Otherwise an ID qualifies by the "official_"
        // prefix or by equalling that one exact literal.
        return contactId.startsWith("official_") || "10001".equals(contactId);
    }

    /*
     * 截取消息预览文本
     */
    public String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // The 17-character cut gives at most 20 characters with "...".
        String preview = message.replace("\n", " ").trim();
        return preview.length() > 17 ? preview.substring(0, 17) + "..." : preview;
    }

    /*
     * 获取最新消息摘要
     */
    private static String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        // Longer text is cut at 28 characters, and a line break counts as a single space.
        lastMsg = lastMsg.replace("\n", " ").trim();
        return lastMsg.length() > 28 ? lastMsg.substring(0, 28) + "..." : lastMsg;
    }

    /*
     * 格式化最后活跃时间 显示文案
     */
    public String formatLastActiveTime(long localTime) {
        long minutesAgo = (System.currentTimeMillis() - localTime) / (60 * 1000);
        // Under 5 minutes, including future timestamps, reads "Online". Under a day shows whole
        // hours, floored.
        if (minutesAgo < 5) {
            return "Online";
        }
        if (minutesAgo < 60) {
            return "Active " + minutesAgo + " min ago";
        }
        if (minutesAgo < 60 * 24) {
            return "Active " + minutesAgo / 60 + " h ago";
        }
        return "Offline";
    }

    /*
     * 格式化未读数量
     */
    protected String formatUnreadCount(int unreadCount) {
        // Non-positive counts give an empty string, and anything above 999 shows "999+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /*
     * 拼接OSS图片缩放参数
     */
    private static String appendImageResizeParam(String url, int targetWidth) {
        // The input is returned untouched when the URL is null or empty or the width is not
        // positive. Otherwise, for example, "img.png" with 300 gives
        // "img.png?x-oss-process=image/resize,w_300".
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /*
     * 生成私聊会话ID(按字典序拼接双方用户ID)
     */
    public static String getPrivateChatId(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) {
            return "";
        }
        // Lexical ordering by compareTo makes the ID symmetric for the two users. Two equal IDs
        // give "x_x".
        if (userId.compareTo(targetUserId) < 0) {
            return userId + "_" + targetUserId;
        }
        return targetUserId + "_" + userId;
    }

    /*
     * 判断是否允许打招呼
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetRemain) {
        // A value of 20 or more blocks greeting whatever the time. Below that, at least 10,000 ms
        // must have passed since the last greeting. A last time of 0 counts as long ago, so it
        // passes.
        if (greetRemain >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    /*
     * 格式化九宫格跨列数
     */
    private static int getImageGridSpan(int imageCount) {
        // A single image or none gets one column, two or four get two, and every other count gets
        // three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
