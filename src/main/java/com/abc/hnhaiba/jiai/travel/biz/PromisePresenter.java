/*
 * Supplies profile, posting, VIP, paging, chat and formatting helpers for display code. The class
 * holds no fields and no method calls another. Results depend on the arguments plus, for the VIP
 * and greeting checks, the current time from System.currentTimeMillis, taken as epoch
 * milliseconds.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.util.Locale;

public class PromisePresenter {

    // ============================================================
    // 用户信息获取
    // ============================================================

    /**
     * 根据月日获取星座
     */
    protected String getConstellation(int month, int day) {
        // 时间参数范围约束
        if (month < 1 || month > 12) return "";
        // The signs are ordered starting from Capricorn, so index month - 1 is the sign that ends
        // within that month.
        String[] constellations = {"Capricorn","Aquarius","Pisces","Aries","Taurus",
                "Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        // Each value is the first day of the month that already belongs to the next sign.
        int[] endDays = {20,19,21,20,21,22,23,23,23,24,23,22};
        
        // March 20 gives index 2, Pisces, while March 21 gives index 3, Aries. December 25 gives
        // index 12, which the modulo turns into 0, Capricorn. The day itself is not range-checked.
        int idx = (day < endDays[month - 1]) ? month - 1 : month;
        return constellations[idx % 12];
    }

    /**
     * 校验动态发布内容
     */
    protected boolean checkPostContent(String text, int imgCount) {
        // 发布校验逻辑
        String trimmed = text == null ? "" : text.trim();
        // Whitespace-only text is valid only with at least one image. Otherwise the trimmed text
        // may have up to 300 characters.
        if (trimmed.isEmpty()) return imgCount > 0;
        return trimmed.length() <= 300;
    }

    /**
     * 拼接个人资料标签文本
     */
    public String joinProfileTags(String[] tags) {
        // 标签拼接
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            // At most three tags are kept, so ["a"," ","b","c","d"] gives "a, b, c".
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * 计算月均值字符串
     */
    private static String calculateMonthlyAverage(int total, int months) {
        // Zero or negative months give "0". Otherwise the result has one decimal in US format: 10
        // over 4 gives "2.5".
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 构造身体信息展示
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator appears only when height was written first. 170 and 60 give "170cm |
            // 60kg", 0 and 60 give "60kg", and 0 and 0 give "".
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private boolean isMomentContentValid(String text, int imgCount) {
        // 内容校验
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imgCount > 0;
        return trimmed.length() <= 300;
    }

    public static String buildConversationKey(String userA, String userB) {
        // 会话ID生成
        if (userA == null || userB == null) return "";
        // Ordering the ids makes the key the same whichever user comes first. This key uses "-" as
        // its separator.
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    private boolean checkMobileNumber(String mobile) {
        // 手机号校验规则
        // 11 位，以 1 开头，第二位为 3-9
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 计算VIP剩余天数
     */
    protected int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // Ceiling division counts any part of a day as one: 86400001 ms gives 2.
        if (diff <= 0) return 0;
        // 不足整天按一天计算
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    /**
     * 获取升级套餐折扣后价格
     */
    private static int getVipPackagePrice(int originalPrice, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0–100 and integer division truncates: 199 at 50 gives 99.
        return originalPrice * discount / 100;
    }

    /**
     * 计算分页加载的下一页偏移量
     */
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // 分页逻辑
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        // Negative inputs are treated as 0 before adding.
        return safeOffset + safeSize;
    }

    /**
     * 解析礼物数量文本
     */
    protected int parseGiftCount(String text) {
        // 礼物数量解析
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            // " 7 " gives 7 and "-3" gives -3. "abc", "1.5" or a value beyond the int range throw
            // NumberFormatException and give 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 判断是否可以发送打招呼消息
     * @param lastSendTime 上次发送时间
     * @param sendCount 已发送次数
     */
    public static boolean canSendGreeting(long lastSendTime, int sendCount) {
        // The count limit is checked before the time gap, so a fifth send is refused however long
        // ago the last one was.
        if (sendCount >= 5) return false; // 打招呼不能超过5次
        long now = System.currentTimeMillis();
        // A last-send time of 0 makes the gap huge, so a first greeting is allowed.
        return now - lastSendTime >= 60 * 1000; // 间隔至少1分钟
    }

    /**
     * 是否需要展示续费提醒
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        long now = System.currentTimeMillis();
        // 86,400,000 fits in int, so the product is correct before it widens to long.
        long dayInMs = 24 * 60 * 60 * 1000;
        long diff = expireTime - now;
        // The tip shows only when the expiry is still ahead and at most one day away. Expired or
        // exactly-now values give false.
        return diff > 0 && diff <= dayInMs;
    }

    /**
     * 格式化手机号（脱敏）
     */
    private static String maskPhoneNumber(String phone) {
        // 手机号脱敏
        return (phone != null && phone.length() >= 7) ?
                phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    public int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // This is the same ceiling rule in a single expression: 1 ms left gives 1 day and an
        // expired time gives 0.
        return diff <= 0 ? 0 : (int) ((diff + 86400000L - 1) / 86400000L);
    }

    private String formatPriceText(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        // 1999 cents gives "19.99" and 2000 gives "20". Only a ".00" ending is removed.
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * 获取消息类型摘要
     */
    public static String resolveMessageDigest(int messageType) {
        // 消息摘要
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Any type outside 1–5 gives empty text.
            default: return "";
        }
    }

    /**
     * 限制昵称长度
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A zero or negative maximum turns truncation off. Truncated results are three characters
        // longer than the maximum, so "abcdef" with 4 gives "abcd...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 计算朋友圈图片网格列数
     */
    private int calculateGridColumns(int imgCount) {
        // 图片布局逻辑
        if (imgCount <= 1) return 1;
        // One image or none gives one column, two or four give two, and all other counts give
        // three.
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }
}
