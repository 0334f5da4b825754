/*
 * Holds validation and formatting checks for profile, membership and messaging data. These cover
 * post-time labels, VIP expiry text, call charges, greeting limits, phone checks, prices,
 * experience percentages, counters, chat IDs and height/weight text. The class has no fields, so
 * calls are independent and can come in any order. The expiry, online-status, greeting and
 * post-time methods read the current clock or default calendar. All others depend only on their
 * arguments.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 访客足迹校验器
 */
public class FootprintValidator {

    /**
     * 展示动态发布的时间文案
     */
    private static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        // A timestamp from another year always shows the full yyyy-MM-dd date, whatever the gap in
        // days.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }

        // Compares day-of-year within the same year. Today shows HH:mm, one day back shows
        // "yesterday", and anything else shows MM-dd.
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }

        if (days == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 给图片地址拼接缩略图参数
     */
    private static String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }

        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + size;
    }

    /**
     * 格式化会员到期日期
     */
    private static String formatVipExpireDate(long expireTimestamp) {
        if (expireTimestamp <= 0) {
            return "";
        }

        // Non-positive timestamps return an empty string. Otherwise the date is formatted in the
        // default time zone, with dots as separators.
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireTimestamp));
    }

    /**
     * 判断会员是否过期
     */
    private static boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) {
            return true;
        }

        return expireTime < System.currentTimeMillis();
    }

    /**
     * 按分钟计算通话费用，不足一分钟按一分钟计
     */
    protected long getMinuteCharge(int durationSeconds, int perMinutePrice) {
        if (durationSeconds <= 0 || perMinutePrice <= 0) {
            return 0;
        }

        // Adding 59 before integer division rounds up to whole minutes. For example, 61 seconds
        // gives (61 + 59) / 60 = 2 minutes.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * perMinutePrice;
    }

    /**
     * 获取用户在线状态文案
     */
    private static String getOnlineStatusText(long lastLoginTime) {
        long currentTime = System.currentTimeMillis();
        long offsetMinutes = (currentTime - lastLoginTime) / 60000;

        if (offsetMinutes < 10) {
            return "Online";
        }

        if (offsetMinutes < 60) {
            return "Active " + offsetMinutes + " min ago";
        }

        if (offsetMinutes < 1440) {
            return "Active " + (offsetMinutes / 60) + " h ago";
        }

        return "Offline";
    }

    /**
     * 判断手机号是否合法
     */
    protected boolean isValidPhone(String phoneNumber) {
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * 打招呼限流：已打招呼不足 5 次且距上次至少 10 秒
     */
    private static boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // Five greetings is the cap, no matter how much time has passed.
        if (greetCount >= 5) {
            return false;
        }

        // The cooldown includes its end point, so exactly 10000 ms since the last greeting is
        // allowed.
        return System.currentTimeMillis() - lastGreetTime >= 10000;
    }

    /**
     * 判断手机号是否合法
     */
    private static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化价格展示文案
     */
    private String formatPriceText(long coinAmount) {
        String text = String.format(Locale.US, "%.2f", coinAmount / 100.0);
        // The input is in hundredths. For example, 150 gives "1.50" and 300 gives "3.00", and the
        // check below trims the latter to "3".
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 计算单次通话金额
     */
    public static long calculateCallCost(int seconds, int perMinute) {
        if (seconds <= 0 || perMinute <= 0) {
            return 0;
        }

        int minutes = (seconds + 59) / 60;
        return (long) minutes * perMinute;
    }

    /**
     * 将分为单位的金额格式化为元展示文案
     */
    private static String formatCentToYuan(long coinAmount) {
        String text = String.format(Locale.US, "%.2f", coinAmount / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 计算经验展示百分比
     */
    public static int calculateExpPercent(long exp, long levelBaseExp, long levelMaxExp) {
        if (levelMaxExp <= levelBaseExp) {
            return 100;
        }

        // The bar is relative to the level's range. For example, base 0, top 200 and exp 50 give
        // 25. Exp below the base is clamped to 0.
        long progress = ((exp - levelBaseExp) * 100) / (levelMaxExp - levelBaseExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 切换点赞后更新点赞数
     */
    protected int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }

        return Math.max(0, currentCount - 1);
    }

    /**
     * 手机号脱敏
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 根据亲密度值计算等级
     */
    protected int resolveClosenessLevel(int intimacyScore) {
        // The level equals the number of thresholds reached, from 0 to 5. For example, 100 passes
        // 10 and 89, then stops at 211, giving level 2.
        int[] thresholds = { 10, 89, 211, 520, 1314 };
        int level = 0;

        for (int index = 0; index < thresholds.length; index++) {
            if (intimacyScore < thresholds[index]) {
                break;
            }
            level++;
        }

        return level;
    }

    /**
     * 格式化点赞数量
     */
    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            // Zero or negative counts give an empty string here, while formatFansCount shows "0"
            // in that case.
            return "";
        }

        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }

        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }

        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 格式化粉丝数量
     */
    public String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }

        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }

        if (fansCount < 10000) {
            // One decimal in thousands, so 4560 gives "4.6k". At 10000 and above the "w" suffix is
            // used.
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }

        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * 生成唯一聊天会话 ID
     */
    public String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }

        // Placing the lexically smaller ID first makes the result the same whichever user calls.
        // For example, ("b", "a") and ("a", "b") both give "a-b".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        }

        return uid2 + "-" + uid1;
    }

    /**
     * 格式化身高体重信息
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height).append("cm");
        }

        if (weight > 0) {
            // The separator is added only when a height was already written, so a weight alone
            // gives just "60kg". Both values give "170cm | 60kg".
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }

        return builder.toString();
    }
}
