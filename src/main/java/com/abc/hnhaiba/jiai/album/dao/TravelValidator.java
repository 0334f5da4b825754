/*
 * Formatting, masking and arithmetic helpers for counts, prices, phone numbers, nicknames, paging
 * and call charges. No method uses fields or the clock, so each result follows from its arguments
 * alone. Large counts are abbreviated with a dot decimal through Locale.US whatever the device
 * locale.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.util.Locale;

public class TravelValidator {

    // ==================== 格式化 ====================

    /** 判断是否为系统会话 ID */
    public static boolean isSystemConversation(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) return false;
        // A session counts as system if it has the "official_" prefix or is exactly "8888".
        return sessionId.startsWith("official_") || "8888".equals(sessionId);
    }

    /** 格式化财富值 */
    public String formatWealthValue(long wealth) {
        // Negative values print as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    /** 格式化价格文本（分 → 元） */
    private static String formatPriceText(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // Whole amounts drop ".00": 1200 cents gives "12", while 1205 gives "12.05".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /** 格式化手机号显示（隐藏中间） */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // The first three and last four characters are kept around "****", so "abcdefghijk"
        // becomes "abc****hijk". Null or shorter input is returned as is.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 限制昵称长度 */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive limit turns truncation off, and a cut name gains "..." beyond maxLength.
        if (maxLength <= 0) return nickname;
        if (nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /** 构建角标标签文本 */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /** 格式化身高体重显示 */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the " / " separator only when both do: "170cm
        // / 60kg", "60kg", or "".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 计算 VIP 套餐折扣价 */
    public static int getVipPackagePrice(int originPrice, int discountPercent) {
        // The discount is clamped to 0–100, and integer division truncates. For example, 999 at 85
        // gives 84915 / 100 = 849.
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /** 格式化魅力值 */
    public String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /** 更新点赞数 */
    private static int updatePraiseCount(int count, boolean isPraised) {
        // Unliking never takes the count below 0.
        return isPraised ? count + 1 : Math.max(0, count - 1);
    }

    /** 解析用户等级 */
    private int parseUserLevel(String value) {
        try {
            // Missing or unparsable text defaults to level 1.
            if (value == null || value.trim().isEmpty()) return 1;
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) { return 1; }
    }

    /** 校验昵称合法性 */
    public boolean checkNicknameLegal(String value) {
        if (value == null) return false;
        String trimmed = value.trim();
        // The value is trimmed, then it must be 1–16 characters of ASCII letters, digits or
        // underscore.
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /** 计算礼物总花费 */
    private long calculateGiftTotal(int giftCount, int giftPrice) {
        // In this variant the count is floored at 0 and the price at 1. The product is computed as
        // a long.
        return Math.max(giftCount, 0) * (long) Math.max(giftPrice, 1);
    }

    /** 格式化角标未读显示 */
    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /** 构建缩略图 URL */
    public static String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty()) return url;
        if (size <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    /** 计算通话按分钟计费（不足一分钟按一分钟计） */
    protected long getMinuteCharge(int seconds, int coinPerMin) {
        if (seconds <= 0 || coinPerMin <= 0) return 0;
        // Adding 59 before dividing rounds partial minutes up: 60 s is 1 minute and 61 s is 2.
        int minutes = (seconds + 59) / 60;
        return minutes * (long) coinPerMin;
    }

    /** 计算下一页加载偏移量 */
    protected int getNextPageOffset(int pageOffset, int pageSize) {
        // Negative inputs count as 0, so offset 20 with page size 20 gives 40, and offset -5 with
        // size 20 gives 20.
        return Math.max(0, pageOffset) + Math.max(0, pageSize);
    }

    /** 计算下一页加载偏移量 */
    private static int calculateNextOffset(int offset, int pageSize) {
        return Math.max(0, offset) + Math.max(0, pageSize);
    }

    /** 格式化点赞数显示 */
    private String getPraiseText(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // The "k" form covers 1000–9999, and from 10000 on the count is shown in units of 10000
        // with "w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 格式化手机号显示 */
    private String formatDisplayPhone(String phoneNum) {
        if (phoneNum == null || phoneNum.length() < 7) return phoneNum;
        // The same masking as maskPhoneNumber applies: keep three leading and four trailing
        // characters, and return short or null input unchanged.
        return phoneNum.substring(0, 3) + "****" + phoneNum.substring(phoneNum.length() - 4);
    }
}
