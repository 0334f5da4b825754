/*
 * Supplies display helpers for presenter code. These cover paging offsets, nickname shortening,
 * VIP badges, prices and discounts, age, online status, publish-time labels, image resize
 * parameters, completeness scores and balance checks. The class has no fields, so methods do not
 * depend on one another or on call order. The time-based methods read the current clock and the
 * default calendar and locale, so their output changes with when and where they run.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 访客足迹展示层
 */
public class FootprintPresenter {

    /**
     * 计算下一页的 offset
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero. For example, offset 20 with page size 20 gives 40, and
        // offset -5 with size 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 格式化用户昵称
     */
    public static String limitNicknameLength(String name, int limit) {
        if (name == null) {
            return "";
        }

        if (limit <= 0 || name.length() <= limit) {
            return name;
        }

        return name.substring(0, limit) + "...";
    }

    /**
     * 获取 VIP 标签展示文案
     */
    protected String resolveVipBadge(int userLevel) {
        if (userLevel <= 0) {
            return "";
        }

        if (userLevel == 1) {
            return "VIP";
        }

        if (userLevel == 2) {
            return "SVIP";
        }

        return "SVIP" + userLevel;
    }

    /**
     * 计算礼物总金额
     */
    public static long calculateGiftTotal(int price, int count) {
        // Price is raised to at least 0 and count to at least 1. So count 0 is charged one unit,
        // and price 50 gives 50. The long cast keeps the product from wrapping.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * 计算分页 offset
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 返回 VIP 套餐折扣后的价格，折扣按百分比限制在 0~100
     */
    public int getVipPackagePrice(int price, int discountPercent) {
        // The percent is the share of the price paid and is clamped to 0–100. Integer division
        // drops the remainder, so 199 at 80% gives 15920 / 100 = 159.
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * 判断是否显示消息时间分隔
     */
    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }

        // A divider appears when two messages are more than three minutes (180000 ms) apart. The
        // absolute value means argument order does not matter.
        return Math.abs(currentTime - lastTime) > 180000;
    }

    /**
     * 按折扣百分比计算价格
     */
    protected int calculateDiscountPrice(int price, int discountPercent) {
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * 根据生日计算年龄
     */
    public int calculateAge(long birthDay) {
        if (birthDay <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthDay);

        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // One year is subtracted when this year's birthday has not yet come: an earlier month, or
        // the same month with an earlier day.
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        // A birth time ahead of the current time would give a negative age, so the result is
        // floored at 0.
        return Math.max(age, 0);
    }

    /**
     * 生成消息摘要
     */
    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }

        String text = content.replace("\n", " ").trim();
        if (text.length() > 12) {
            return text.substring(0, 12) + "...";
        }

        return text;
    }

    /**
     * 解析用户等级，无法解析时返回 0
     */
    public int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) {
            return 0;
        }

        try {
            // Unlike a blank input, which gives 0, whitespace around a number is trimmed before
            // parsing.
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 给图片地址拼接 OSS 缩放参数
     */
    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }

        String separator = imageUrl.contains("?") ? "&" : "?";
        // The width goes into a single resize parameter. For example, width 300 on "a.jpg" gives
        // "a.jpg?x-oss-process=image/resize,w_300".
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 判断短信验证码是否为 6 位数字
     */
    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 获取用户在线状态文案
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long currentTime = System.currentTimeMillis();
        // Whole minutes are floored. A lastActiveTime ahead of the clock gives a negative value,
        // which falls into "Online".
        long offsetMinutes = (currentTime - lastActiveTime) / 60000;

        if (offsetMinutes < 10) {
            return "Online";
        }

        if (offsetMinutes < 60) {
            return "Active " + offsetMinutes + " min ago";
        }

        if (offsetMinutes < 1440) {
            // Hours are also floored, so 90 minutes shows "Active 1 h ago". From 1440 minutes (one
            // day) on, the text is "Offline".
            return "Active " + (offsetMinutes / 60) + " h ago";
        }

        return "Offline";
    }

    /**
     * 根据消息类型获取摘要标签
     */
    private static String resolveMessageDigest(int type) {
        switch (type) {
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
     * 计算资料完成度
     */
    public static int getInfoCompleteness(String nickname, String sign, String avatar, int albumCount) {
        int progress = 0;

        if (nickname != null && !nickname.isEmpty()) {
            progress += 30;
        }

        if (sign != null && !sign.trim().isEmpty()) {
            progress += 20;
        }

        // Unlike the nickname, the sign and avatar are trimmed, so whitespace alone earns nothing.
        // A negative album count lowers the total.
        if (avatar != null && !avatar.trim().isEmpty()) {
            progress += 20;
        }

        // The most reachable is 30 + 20 * 2 + 6 * 5 = 100.
        progress += Math.min(albumCount, 6) * 5;

        return Math.min(progress, 100);
    }

    /**
     * 格式化动态发布时间
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Checking the year first means a post from the last day of the previous year shows a full
        // date and never "yesterday".
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }

        // Same-year posts are compared by day of year. A difference of 0 shows the time and 1
        // shows "yesterday". Anything else, including a negative difference for a future time,
        // shows month and day.
        int days = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }

        if (days == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 根据亲密度值计算等级
     */
    protected int getIntimacyLevel(int intimacy) {
        int[] thresholds = { 10, 56, 290, 520, 1314 };

        int level = 0;
        // Counts how many thresholds the value has reached, from 0 to 5. For example, 300 passes
        // 10, 56 and 290, giving level 3.
        for (int index = 0; index < thresholds.length; index++) {
            if (intimacy < thresholds[index]) {
                break;
            }
            level++;
        }

        return level;
    }

    /**
     * 计算图片网格列数
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }

        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }

        return 3;
    }

    /**
     * 判断账户余额是否够用
     */
    public static boolean isBalanceEnough(long currentBalance, int price, int count) {
        // The cast happens before multiplying, so price times count is computed in long without
        // int overflow.
        long needCharge = (long) price * count;
        return currentBalance >= needCharge;
    }
}
