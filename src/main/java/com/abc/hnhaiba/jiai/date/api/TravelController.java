/*
 * Validation, formatting and arithmetic helpers for nicknames, accounts, membership expiry, posts,
 * greetings, thumbnails, zodiac signs, message types, progress bars and gift costs. All data
 * arrives through parameters, and only the expiry, remaining-days and greeting checks also read
 * the system clock. Many methods repeat ones in TraceManager, TraceParser or TraceReporter with
 * their own limits, such as a two-character minimum nickname and a 500-character post limit, so
 * the chosen variant decides which rule applies.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.util.Locale;

/**
 * 业务逻辑管理工具，封装了部分业务逻辑。
 * 提供(1)信息校验 (2)格式化 (3)数据计算　相关能力
 */
public class TravelController {

    //----------------信息校验ｓ---------------
    /**
     * 校验昵称是否合法（2-16字符，字母、数字、下划线）
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The minimum is 2 trimmed characters here, while isValidNickname accepts 1; both allow
        // only ASCII letters, digits and underscore, up to 16.
        return trimmed.length() >= 2 && trimmed.length() <= 16 &&
                trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 校验昵称是否合法（1-16字符，字母、数字、下划线）
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Example: " a " trims to "a" and passes here but fails checkNicknameLegal.
        return trimmed.length() >= 1 && trimmed.length() <= 16 &&
                trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 检验是否是特殊官方账号
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Only a case-sensitive "system_" prefix or the exact id "10000" counts; null and empty
        // never do.
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    /**
     * 检测当前会员是否过期，当前时间晚于到期时间视为过期处理
     */
    private boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired; otherwise only a time strictly before now is
        // expired, so an expiry equal to now is still active.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 检查发布内容合法性（1-500字或带图片）
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String raw = (content == null) ? "" : content.trim();
        if (raw.isEmpty()) {
            // Trimmed text over 500 characters fails below even with images; 1 to 500 characters
            // pass without images.
            return imageCount > 0; // 无文字至少要有1张图
        }
        if (raw.length() > 500) {
            return false;
        }
        return true;
    }

    /**
     * 检测VIP是否过期，当前时间晚于到期时间视为过期处理
     */
    public static boolean isVipExpired(long calcVipEnd) {
        // Same rule as isMemberExpired, in static form.
        return calcVipEnd <=0 || calcVipEnd < System.currentTimeMillis();
    }

    /**
     * 打招呼冷却是否结束：次数未达上限且距上次超过30秒
     *
     * @param lastGreetTime 上次打招呼时间戳
     * @param greetCount    已打招呼次数
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Ten or more greetings block further greetings whatever time has passed.
        if (greetCount >= 10) {
            return false;
        }
        // 30000 ms is 30 seconds, inclusive; a lastGreetTime of 0 gives a huge elapsed value and
        // so passes while under the count limit.
        return System.currentTimeMillis() - lastGreetTime >= 30000L;
    }
    //----------------信息校验ｅ---------------


    //----------------信息解析ｓ---------------
    /**
     * 读取图url，可展示出的缩略图
     * 提供一个 OSS 影像处理参数
     */
    public static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Example: "a.jpg?v=1" with width 200 becomes
        // "a.jpg?v=1&x-oss-process=image/resize,w_200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 根据VIP等级返回等级名称
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Level 4 gives "SVIP4"; 0 and negatives give an empty name.
        return "SVIP" + vipLevel;
    }

    /**
     * 计算VIP剩余天数，不足一天按一天计算
     */
    private int getVipRemainDays(long calcVipEnd) {
        long diff = calcVipEnd - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds up, so any leftover fraction of a day counts as a full day.
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    /**
     * 根据出生月日计算星座
     *
     * @param month 出生月份
     * @param day   出生日期
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] endDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Example: month 2 day 19 is not before 19, so idx 2 is Pisces, while day 18 gives idx 1,
        // Aquarius.
        int idx = (day < endDay[month - 1]) ? (month - 1) : month;
        return signs[idx % 12];
    }

    /**
     * 根据出生月日分析其星座
     *
     * @param month 出生月份
     * @param day   出生日期
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] endDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Same table and index rule as getConstellation, so both return the same sign for the same
        // input.
        int idx = (day < endDay[month - 1]) ? (month - 1) : month;
        return signs[idx % 12];
    }

    /**
     * 根据聊天消息类型给出展示标签
     *
     * @param messageType 消息类型
     * @return 展示标签
     */
    private static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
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
                // Type 0 and any number outside 1 to 5 give an empty label.
                return "";
        }
    }

    /**
     * 生成通知摘要，超过19字截断
     */
    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // 替换 \n 为空格
        String compact = content.replace("\n", " ").trim();
        // Text longer than 19 characters keeps its first 19 plus "...", so a 25-character text
        // becomes 22 characters.
        return (compact.length() > 19) ? (compact.substring(0,19) + "...") : compact;
    }

    /**
     * 计算展示用户等级亲密度何时可以升级的进度条展示比例
     *
     * @param current  当前累计值
     * @param currentLeft     当前段基数
     * @param currentRight 下一段基数
     *                 默认回退 逻辑：最高级就直接进度条展示为100%
     * @return 进度条占比
     */
    public static int calculateExpPercent(long current, long currentLeft, long currentRight) {
        if (currentRight <= currentLeft) {
            return 100;
        }
        long diff = currentRight - currentLeft;
        // Example: current 120, left 100, right 300 gives 20 * 100 / 200 = 10; results are clamped
        // to 0..100.
        return (int) Math.max(0, Math.min(100, ((current - currentLeft) * 100) / diff));
    }
    //----------------信息解析e---------------

    //----------------信息格式化ｓ---------------
    /**
     * 缩略评论的展示
     *
     * @param commentCount 评论数原值
     * @return 格式后展示
     */
    public static String formatCommentCount(int commentCount) {
        // Zero and negatives show "0" rather than hiding the count.
        if (commentCount <= 0) return "0"; // 0也显示0
        if (commentCount < 1000) return String.valueOf(commentCount); // 1-999直接显示
        if (commentCount < 10000) {
            // 1000-9999显示1.2k
            float num = commentCount / 1000f;
            return String.format(Locale.US, "%.1fk", num);
        } else {
            // 1万+显示1.2w
            float num = commentCount / 10000f;
            return String.format(Locale.US, "%.1fw", num);
        }
    }

    /**
     * 格式化语音时长展示，超过1小时展示时:分:秒
     */
    public String formatVoiceDuration(int totalSeconds) {
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        // Hours appear only from 3600 seconds up: 3600 prints "1:00:00" and 59 prints "00:59".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }
    //----------------信息格式化ｅ---------------

    //----------------数据计算ｓ---------------

    /**
     * 判断余额是否足够支付 单价×数量
     */
    protected boolean isBalanceEnough(long coinBalance, int unitPrice, int giftAmount) {
        // Computed in long from the unclamped inputs, unlike getGiftCoinCost.
        return coinBalance >= (long) unitPrice * giftAmount;
    }

    /**
     * 获得当前礼物+数量的总金额
     */
    public long getGiftCoinCost(int unitPrice, int giftAmount) {
        int singleCost = Math.max(unitPrice, 0);
        // An amount below 1 counts as 1 and negative prices as 0, so price 30 with amount 0 costs
        // 30.
        int count = Math.max(giftAmount, 1);
        return (long) singleCost * count;
    }

    /**
     * 根据图片数量计算宫格列数
     */
    public static int getImageGridSpan(int imageCount) {
        // Two columns only for exactly two or four images; more than one image otherwise gives
        // three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
    //----------------数据计算ｅ---------------
}
