/*
 * Profile, chat, VIP and moments helpers that turn raw values into display text and business
 * decisions: labels, share links, ages, completeness scores, time windows, VIP days left, message
 * time dividers, call charges and image grid columns. The class keeps no fields. Each result
 * depends only on the arguments and, for the time checks, on the current clock or a Calendar in
 * the default time zone.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleController {

    /**
     * 获取性别展示文本
     * 业务逻辑：按性别编码返回对应文本，统一默认值
     * @param gender 性别编码（M/F）
     * @return 性别文本
     */
    protected String getGenderText(String gender) {
        // Matching ignores case, so "m" works too; null or any other code falls through to
        // "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }
    /**
     * 拼接分享链接
     * 统一 URL 参数拼接格式，生成带 from 参数的链接
     * @param baseUrl 基础链接，为空时返回空字符串
     * @param paramValue 参数值，为空时直接返回基础链接
     * @return 拼接完成的完整链接
     */
    private String buildShareLink(String baseUrl, String paramValue) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return baseUrl;
        }
        // Chooses & when the base already has a query string, else ?; "/p" with "qq" gives
        // "/p?from=qq".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + paramValue;
    }
    /**
     * 格式化距离显示
     * 自适应单位（米/公里，1公里=1000米）
     * @param meters 距离（米），负数返回空字符串，小于1公里以米显示，大于等于1公里以公里显示（保留1位小数）
     * @return 格式化后的距离文本（如65m、1.5km）
     */
    private String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // The int cast drops the fraction, so 65.8 shows "65m".
            return (int) meters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", meters / 1000.0);
        }
    }
    /**
     * 计算年龄
     * 根据生日时间戳计算当前年龄，非正数返回0
     * 计算逻辑：当前年份-生日年份，再减去今年未到生日的情况
     * @param birthTimestamp 生日时间戳（毫秒）
     * @return 年龄（周岁）
     */
    public int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off until this year's month and day reach the birth month and day.
        // Someone born on 10 March who is 30 by year number gets 29 on 9 March. Math.max keeps
        // future birth dates at 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }
    /**
     * 朋友圈：时间显示
     * 业务逻辑：适配Calendar格式化朋友圈相关日期
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的日期字符串
     */
    private static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        } else {
            // A day-of-year difference is only meaningful within one year, which the year check
            // above guarantees. Future times in the same year give a negative difference and show
            // month-day.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(target.getTime());
            } else if (dayDiff == 1) {
                return "yesterday";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(target.getTime());
            }
        }
    }
    /**
     * 计算个人信息完整度
     * 业务逻辑：根据资料字段和在线时长计算完整度（满分100，自动上限）
     * @param name 名称
     * @param mobile 手机号
     * @param address 地址
     * @param onlineMinutes 在线时长
     * @return 资料完整度（0-100）
     */
    public static int calculateProfileCompletion(String name, String mobile, String address, int onlineMinutes) {
        int score = 0;
        // A non-empty name counts even if it is only whitespace, while mobile and address need
        // non-blank text. Each online minute adds 5, counting at most 6 minutes, so name and
        // mobile plus 3 minutes give 30 + 20 + 15 = 65.
        if (name != null && !name.isEmpty()) score += 30;
        if (mobile != null && !mobile.trim().isEmpty()) score += 20;
        if (address != null && !address.trim().isEmpty()) score += 20;
        score += Math.min(onlineMinutes, 6) * 5;
        return Math.min(score, 100);
    }
    /**
     * 撤回时间：5分钟
     * 业务逻辑：消息撤回场景专属判断
     * @return 是否可撤回（true-可以，false-已超时）
     */
    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is five minutes, inclusive, which is longer than the two-minute recall
        // windows in AnniversaryValidator and CoupleManager.
        return now - messageTime <= 5 * 60 * 1000;
    }
    /**
     * 判断是否可以打招呼
     * 业务逻辑：次数未满20次且距上次超过30秒
     * @param lastTime 上次打招呼时间
     * @param count 已打招呼次数
     * @return true-可以，false-不可以
     */
    protected boolean canSendGreeting(long lastTime, int count) {
        // Twenty or more greetings always blocks sending; otherwise at least 30 seconds must have
        // passed since lastTime.
        if (count >= 20) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastTime >= 30 * 1000;
    }
    /**
     * 获取VIP会员剩余天数（不足一天按一天计）
     * @param expireTime 到期时间
     * @return 剩余天数
     */
    public static int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long left = expireTime - now;
        if (left <= 0) {
            return 0;
        }
        // Adding one day minus a millisecond before dividing rounds up, so 1 ms left gives 1 day
        // and one day plus 1 ms gives 2.
        return (int) ((left + 86400000L - 1) / 86400000L);
    }
    /**
     * 个人资料：格式化身高体重显示
     * 业务逻辑：按身高体重格式化展示文本
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化后的文本
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive parts are skipped, and the comma appears only when both parts exist. (170,
        // 60) gives "170cm, 60kg", (0, 60) gives "60kg", and (0, 0) gives an empty string.
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
    /**
     * 个人资料：校验昵称是否合法
     * 业务逻辑：验证昵称格式（非空，长度2-20，仅字母数字下划线）
     * @param nickname 昵称
     * @return true-合法，false-非法
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trim = nickname.trim();
        // The length limit here is 2 to 20, unlike 16 in AnniversaryValidator; any inner space
        // fails the pattern.
        return trim.length() >= 2 && trim.length() <= 20 && trim.matches("[A-Za-z0-9_]+");
    }
    /**
     * 点赞 / 取消点赞 后，计算最新点赞数量
     * 规则：点赞 +1，取消 -1，最小为 0
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Unliking at 0 stays at 0, and liking has no upper cap.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }
    /**
     * 会话列表：获取未读消息角标文案
     * 业务逻辑：未读数<=0不显示，超过99显示99+
     * @param unreadCount 未读消息数量
     * @return 角标文案（空/99+/具体数字）
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }
    /**
     * 安全解析整数
     * 业务逻辑：安全将字符串转换为整数，异常/空值返回0
     * @param str 待解析的字符串
     * @return 解析后的整数，解析失败返回0
     */
    public int parseGiftCount(String input) {
        // Whitespace is trimmed; null, blank, non-numeric or out-of-int-range text returns 0.
        try {
            if (input == null || input.trim().isEmpty()) return 0;
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    /**
     * 业务逻辑：判断是否需要显示时间分隔（超过10分钟显示）
     * @param lastTimestamp 前一条消息时间戳
     * @param currentTimestamp 当前消息时间戳
     * @return 是否显示时间分隔
     */
    private static boolean shouldShowTimeDivider(long lastTimestamp, long currentTimestamp) {
        // A non-positive previous timestamp means there is no earlier message, so the divider
        // always shows. The gap is absolute, so argument order doesn't matter, and a gap of
        // exactly 10 minutes does not show the divider.
        if (lastTimestamp <= 0) {
            return true;
        }
        long diffMs = Math.abs(currentTimestamp - lastTimestamp);
        return diffMs > 10 * 60 * 1000;
    }
    /**
     * 判断是否可以显示时间分隔（超过5分钟显示）
     */
    public static boolean needShowMessageTime(long lastTimestamp, long currentTimestamp) {
        if (lastTimestamp <= 0) {
            return true;
        }
        long diffMs = Math.abs(currentTimestamp - lastTimestamp);
        // Same rule with a 5 minute threshold: a gap of 300001 ms shows the time, and 300000 ms
        // does not.
        return diffMs > 5 * 60 * 1000;
    }
    /**
     * 个人资料：根据月份和日期计算星座
     * 业务逻辑：按公历月份和日期，计算对应的星座名称
     * @param month 月份 1-12，超出范围返回空字符串
     * @param day 日期
     * @return 星座名称（如Aries、Taurus）
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiacSigns = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // endDays[m-1] is the first day of the next sign in month m. Earlier days keep index m-1,
        // and that day or later moves to index m. So 20 January gives index 1, Aquarius; 19
        // January gives Capricorn; and 22 December gives index 12, which % 12 wraps to Capricorn.
        // The day itself is not range-checked.
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < endDays[month - 1] ? month - 1 : month;
        return zodiacSigns[index % 12];
    }
    /**
     * 计算语音/视频通话，按分钟计费
     * 规则：不足1分钟按1分钟计，向上取整到分钟
     * @param durationSec 通话时长（秒）
     * @param pricePerMinute 每分钟单价
     * @return 计费金额
     */
    public long getMinuteCharge(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before integer division rounds the seconds up: 61 seconds bills 2 minutes, and
        // 60 bills 1.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * pricePerMinute;
    }
    /**
     * 朋友圈：计算图片宫格列数
     * 1张占满一行，2张两列，4张两列，其他3列
     * @param imageCount 图片数量
     * @return 宫格列数
     */
    private int calculateGridColumns(int imageCount) {
        // Zero or negative counts also get one column; 3 images, and 5 or more, get three.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }
    /**
     * 判断用户是否有足够的金币发送礼物
     *
     * @param coinBalance 用户当前金币余额
     * @param giftCount   礼物数量
     * @param price       礼物单价
     * @return 是否可以发送
     */
    private boolean canAffordGift(long coinBalance, int giftCount, int price) {
        // The long cast happens before multiplying, so a large count and price can't overflow int.
        long totalCost = (long) giftCount * price;
        return coinBalance >= totalCost;
    }
}
