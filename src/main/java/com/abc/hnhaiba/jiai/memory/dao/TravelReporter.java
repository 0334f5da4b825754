/*
 * Formats member, price, time and count text, and checks nicknames, SMS codes and greeting
 * cooldowns for profile, chat and billing screens. Every method works only on its arguments, and
 * the time-based ones also use the system clock and the default zone and locale. No state is
 * shared, so call order does not matter. Range-type helpers clamp their results, such as age at 0
 * and level progress to 0..100, instead of failing on odd input.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelReporter {

    //月均价计算支持小数点
    public static String calculateMonthlyAverage(int totalCoin, int monthCount) {
        if (monthCount <= 0) return "0";
        // A non-positive month count returns "0" before any division; otherwise float division
        // gives one decimal, e.g. 100 over 3 gives "33.3".
        return String.format(Locale.US, "%.1f", (float) totalCoin / monthCount);
    }

    private static String getMemberExpireText(long expireTime) {
        // A non-positive expiry gives empty text; otherwise the date is shown as yyyy/MM/dd in the
        // default zone.
        return expireTime <= 0 ? "" : "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    //点赞数量格式化
    public String getPraiseText(int likeCount) {
        // Zero and negatives give "0", below 1000 prints as is, then one decimal with k or w, e.g.
        // 25000 gives "2.5w".
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    //根据出生日期计算年龄
    public int calculateAge(long birthday) {
        // A non-positive birthday returns 0, so the epoch and earlier instants never produce an
        // age.
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // A year is taken off while this year's month and day have not reached the birth month and day;
        // future birthdays are clamped to 0.
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    //通信记录亲密度对应等级计算
    public int getIntimacyLevel(int intimacyPoint) {
        int[] levels = {10, 87, 227, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            // Counts how many thresholds the points reach, so the result is 0 to 5; e.g. 300
            // reaches 10, 87 and 227, giving 3.
            if (intimacyPoint >= levels[i]) {
                level++;
            }
        }
        return level;
    }

    //动态发布时间：只记录：yesterday、HH:mm、yyyy-MM-dd、MM-dd
    private static String formatMomentPublishTime(long momentTime) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(momentTime);
        if (nowCalendar.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
        // Only reached within the same year. A later date this year gives a negative difference
        // and shows MM-dd, like gaps of two days or more.
        int dayDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
    }

    //计算通话费用（按分钟向上取整计费）
    public static long calculateCallCost(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up, so 60 gives 1 unit and 61 gives 2; the product is
        // taken in long.
        int minutes = (duration + 59) / 60;
        return (long) minutes * pricePerMinute;
    }


    //获取聊天时间文本描述
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        // One day here is 86,400,000, which fits in int, so the int arithmetic is exact; future
        // timestamps give "just now".
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }


    //消息时间文本
    public String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        // Minutes and hours are truncated; from one day on, the default-zone date is shown as
        // MM/dd HH:mm.
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";

        return new SimpleDateFormat(
                "MM/dd HH:mm",
                Locale.getDefault()
        ).format(new Date(timestamp));
    }

    //昵称校验
    protected boolean isValidNickname(String name) {
        if (name == null) return false;
        String trimmed = name.trim();

        if (trimmed.length() < 1 || trimmed.length() > 20) {
            return false;
        }

        // 1 to 20 chars after trimming, and only ASCII letters, digits and underscore, so inner
        // spaces fail.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String formatPriceText(long priceCent) {
        // Cents are shown with two decimals and whole amounts drop ".00", e.g. 2000 gives "20"
        // while 1050 stays "10.50".
        String text = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private String buildConversationKey(String senderId, String receiverId) {
        if (senderId == null || receiverId == null) return "";
        // Ordering by compareTo gives the same key for both directions of a conversation, joined
        // with "_".
        if (senderId.compareTo(receiverId) < 0) {
            return senderId + "_" + receiverId;
        }
        return receiverId + "_" + senderId;
    }

    //计算“距离下一等级的经验进度”
    private static int getLevelProgress(long currentValue, long currentLevelValue, long nextLevelValue) {
        // A non-increasing range is treated as complete, which also avoids dividing by zero.
        if (nextLevelValue <= currentLevelValue) {
            return 100;
        }
        // E.g. 150 between 100 and 200 gives 50; values below the level floor clamp to 0, and past
        // the next level to 100.
        long progress = (currentValue - currentLevelValue) * 100L / (nextLevelValue - currentLevelValue);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    //短信验证码校验       4个字符，全的数字
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not just 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    //获取 VIP 等级名称
    private static String getVipLevelName(int vipLevel) {
        // 0 or below gives empty text, 1 gives "VIP", 2 gives "SVIP", and higher levels append the
        // number, e.g. 3 gives "SVIP3".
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

    //校验昵称是否合法：不能为空，并且在2-20位
    public boolean checkNicknameLegal(String nick) {
        if (nick == null) {
            return false;
        }
        String trim = nick.trim();
        // Same character rule as isValidNickname, but at least 2 chars after trimming.
        if (trim.length() < 2 || trim.length() > 20) {
            return false;
        }
        return trim.matches("[A-Za-z0-9_]+");
    }

    //计算折扣价：
    public static int calculateDiscountPrice(int originPrice, int discount) {
        // Clamping the discount to 0..100 keeps a non-negative price between 0 and the original;
        // integer division floors.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    //检查打招呼冷却时间是否结束
    protected boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // The daily limit of 5 is checked before the gap, so it blocks even after a long wait.
        if (todayGreetCount >= 5) {
            return false;
        }
        // 距离上次打招呼过去 >= 60秒，冷却完成
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    //返回配图跨度数：单图1格，2或4图2格，其他3格
    public static int getImageGridSpan(int imageCount) {
        // One image uses a single span, two or four use 2, and any other count uses 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
