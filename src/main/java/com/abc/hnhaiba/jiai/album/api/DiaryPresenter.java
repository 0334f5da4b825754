/*
 * Stateless display helpers for profile cards, chat lists, posts, prices, gifts and greeting
 * limits. With no fields, calls share nothing and need no order. Time-based methods read the
 * system clock and the default time zone and locale. Number formatting uses Locale.US, so decimals
 * always use a dot.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {

    // 格式化身高体重：两者都有"170cm | 50kg"，只有身高"170cm"，只有体重"50kg"，都没有返回空串
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written first, so (170, 50) gives
            // "170cm | 50kg" and (0, 50) gives "50kg".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 访客数格式化（"1.2k"），
     * 负数或0返"0"，1000以上用k后缀，10000以上用w后缀
     */
    private String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        // Rounding can carry up: 1234 gives "1.2k" and 9999 gives "10.0k". From 10000 the "w"
        // suffix applies, so 12345 gives "1.2w".
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * 资料完整度计算：昵称（非空）+30分，头像（非空）+20分，简介（非空）+20分，
     * 照片（每张+5分，最多6张+30分），总分最高100
     *
     * @param nickName 用户昵称
     * @param avatarUrl 头像 URL
     * @param bio 个人简介
     * @param photoCount 照片数量
     * @return 资料完整度分数
     */
    private int getInfoCompleteness(String nickName, String avatarUrl, String bio, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, so a name made only of spaces still scores, unlike the
        // avatar and the bio.
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Photos beyond six add nothing, and a negative count subtracts. A nickname plus three
        // photos gives 30 + 15 = 45.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 判断消息是否需要显示时间
     * prevTime<=0 或两条消息之间间隔超过300000毫秒（5分钟）时返回 true
     *
     * @param prevTime 上一条消息发送时间戳
     * @param currentTime 当前消息发送时间戳
     * @return 是否需要显示时间
     */
    private static boolean needShowMessageTime(long prevTime, long currentTime) {
        // The absolute gap makes the order of the two times irrelevant; a gap of exactly 300,000
        // ms does not show the time.
        return prevTime <= 0 || Math.abs(currentTime - prevTime) > 5 * 60 * 1000;
    }

    // 计算每月平均，月份<=0返回"0"，否则 total/months，保留1位小数格式化
    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * 将消息类型枚举转为对应的文字描述，非法类型返回空串
     *
     * @param msgType 消息类型
     * @return 消息类型描述文字
     */
    private String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    // 根据魅力值数值返回显示文字，<1000直接显示，否则用 k/m 后缀
    public String formatCharmValue(long charmValue) {
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /**
     * 根据公历月和日计算星座名称
     *
     * @param month 公历月份，1~12
     * @param day 公历日期，1~31
     * @return 对应星座名称字符串，month不在1~12范围内返回空串
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"
        };
        int startDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}[month - 1];
        int index = day < startDay ? month - 1 : month;
        // Before the month's start day the earlier sign applies; the modulo wraps December's later
        // sign to Capricorn, so December 22 gives index 12, which becomes 0.
        return signs[index % 12];
    }

    // 将米数格式化为带单位的字符串（<1000用m，>=1000用km），负数返回空串
    private static String formatDistance(double meter) {
        if (meter < 0) return "";
        // The cast truncates, so 999.9 gives "999m"; from 1000 the km branch rounds to one
        // decimal, so 1049 gives "1.0km".
        if (meter < 1000) return (int) meter + "m";
        return String.format(Locale.US, "%.1fkm", meter / 1000);
    }

    /**
     * 将价格（分）格式化为可读文本，末尾 ".00"自动去掉
     *
     * @param priceCent 价格（分）
     * @return 格式化后的价格文本
     */
    public static String formatPriceText(long priceCent) {
        String text = String.format(Locale.US, "%.2f", priceCent / 100.0);
        // Only an exact ".00" is dropped: 5000 gives "50", 2550 keeps "25.50", and -5000 gives
        // "-50".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    // 判断打招呼是否可以发送：次数达上限(10次)时返回 false，或距上次打招呼不足60秒时返回 false
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // The count is checked before the time, so 10 or more greetings block sending however long
        // ago the last one was; a lastGreetTime of 0 always passes the 60-second check.
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    // 点赞选中则+1，取消则-1（最小0）
    private static int updatePraiseCount(int currentCount, boolean isPraise) {
        return isPraise ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 计算发送礼物需要消耗的金币数。单价 < 0 按 0 处理，数量 < 1 按 1 处理
     *
     * @param price 礼物单价
     * @param count 礼物数量
     * @return 需要消耗的金币数
     */
    public long getGiftCoinCost(int price, int count) {
        // Widening to long before multiplying lets 1,000,000 × 5,000 give 5,000,000,000, which is
        // beyond the int range.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * 手机号脱敏：只保留前3位和后4位，中间用****代替
     * 长度不足7位或为 null 时原样返回
     *
     * @param phone 原始手机号
     * @return 脱敏后的手机号
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // An 11-char number keeps its first 3 and last 4 chars around "****". At exactly 7 chars,
        // the two parts cover the whole string, so nothing is hidden and "****" is only inserted.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 将发布时间戳转为展示文字
     * 同年内：今天返回"HH:mm"，昨天返回"yesterday"，其他返回"MM-dd"
     * 非当年返回"yyyy-MM-dd"
     */
    protected String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Days are compared within one year only: a later day this year gives a negative
        // difference and falls through to "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 将时间戳转为会话列表展示的时间文字
     * <1分钟："just now"，<1小时："X min ago"，<24小时："X h ago"，否则："yyyy-MM-dd"
     */
    private static String formatConversationTime(long lastTime) {
        long diff = System.currentTimeMillis() - lastTime;
        // A lastTime in the future gives a negative diff and shows "just now".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) {
            // Integer division floors, so 150,000 ms gives "2 min ago", and in the next branch
            // 7,200,000 ms gives "2 h ago".
            long minutes = diff / (60 * 1000);
            return minutes + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(lastTime));
    }

    /**
     * 昵称合法性校验：字母/数字/下划线组成，且长度在1~16之间
     *
     * @param nikeName 昵称字符串
     * @return 昵称是否合法
     */
    public static boolean checkNicknameLegal(String nikeName) {
        if (nikeName == null) return false;
        String name = nikeName.trim();
        // The name is trimmed first, so " ab " passes. The regex already requires at least one
        // char; the length test adds the 16-char cap.
        return name.length() >= 1 && name.length() <= 16 && name.matches("[A-Za-z0-9_]+");
    }

    /**
     * 解析等级字符串，空/null 或非数字默认返回 1
     *
     * @param level 等级字符串
     * @return 等级数字
     */
    public static int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) return 1;
        try {
            // Any parsed number is returned as it is, including 0 or a negative value; only empty
            // or unparsable text falls back to 1.
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 判断是否还有更多数据可以加载
     *
     * @param currentPage 当前页
     * @param totalPage 总页数
     * @return 是否还有更多数据
     */
    private static boolean hasMoreData(int currentPage, int totalPage) {
        return totalPage > 0 && currentPage < totalPage;
    }

    /**
     * 校验语音时长是否在合法范围（2~30秒）
     *
     * @param durationMs 语音时长，单位毫秒
     * @return 是否合法
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive: 2,000 ms and 30,000 ms pass, and 1,999 ms fails.
        return durationMs >= 2 * 1000 && durationMs <= 30 * 1000;
    }
}
