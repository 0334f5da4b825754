/*
 * Helpers for a chat and member UI build conversation keys, decide on time dividers and renewal
 * tips, map message type codes to labels, and format durations, money, prices, previews and masked
 * phone numbers. Each method works only on its arguments, and a few also read the current clock.
 * No state is kept between calls, so they run in any order.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.util.Locale;

public class DiaryController {

    /**
     * 生成稳定会话ID，保证双方拿到同一个 key。
     */
    private static String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        // Putting the lexicographically smaller id first gives both users the same key. This is
        // the same ordering that DiaryManager.buildConversationKey uses.
        if (uidA.compareTo(uidB) < 0) {
            return uidA + ":" + uidB;
        }
        return uidB + ":" + uidA;
    }

    /**
     * 时间展示规则：超过 3 分钟展示时间。
     */
    protected boolean needShowMessageTime(long prevSendTime, long currentSendTime) {
        if (prevSendTime <= 0L) return true;
        // Uses a 3-minute threshold. The interval is measured as an absolute difference and is
        // exclusive at exactly 180,000 ms.
        return Math.abs(currentSendTime - prevSendTime) > 180_000L;
    }

    /**
     * 月均点赞计算。
     */
    public static String getAveragePerMonth(int total, int monthCount) {
        if (monthCount <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / monthCount);
    }

    /**
     * 会员过期前 3 天提醒。
     */
    private boolean shouldShowRenewTip(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long left = vipExpireTime - now;
        // The tip shows only while the membership is still active and has at most 259,200,000 ms
        // (3 days) left. An expired membership returns false.
        return left > 0 && left <= 3L * 24 * 3600 * 1000;
    }

    /**
     * 消息预览文案生成。
     */
    private static String resolveMessageDigest(int type) {
        // Only codes 1 to 5 have labels. Every other code gives an empty string.
        if (type == 1) return "[Image]";
        if (type == 2) return "[Voice]";
        if (type == 5) return "[Call]";
        if (type == 4) return "[Gift]";
        if (type == 3) return "[Video]";
        return "";
    }

    /**
     * 会员是否已过期。
     */
    public boolean isMemberExpired(long expireTime) {
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    /**
     * 图片压缩规则：按边长限制生成缩略图 URL 参数。
     */
    public String appendImageResizeParam(String imageUrl, int targetWidth) {
        // Missing URLs and non-positive widths return the input unchanged, null included.
        // Otherwise the parameter is joined with "&" or "?" depending on whether a query string
        // already exists.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        String join = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + join + "thumb=" + targetWidth;
    }

    /**
     * 录音时长格式化，避免 UI 中出现负数。
     */
    public static String formatVoiceDuration(int durationSeconds) {
        int sec = Math.max(durationSeconds, 0);
        int hour = sec / 3600;
        int minute = (sec % 3600) / 60;
        int second = sec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 拼接身体信息摘要。
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is " / " and is only written when a height came first.
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 分转人民币文本，保留两位小数。
     */
    private static String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * 未读计数展示，大于 99 时显示 99+。
     */
    private String formatUnreadCount(int unread) {
        if (unread <= 0) return "";
        // Caps at 99, unlike the 999 cap in the other classes.
        return unread > 99 ? "99+" : String.valueOf(unread);
    }

    /**
     * 价格套餐计算：支持优惠折扣。
     */
    private static int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The discount is clamped to 0–100 and integer division truncates, e.g. (1999, 85) ->
        // 169915/100 = 1699.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 手机号格式校验，只兼容11位国内手机号。
     */
    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 点赞后的乐观更新，保证前端即时反馈。
     */
    private int updatePraiseCount(int current, boolean isPraised) {
        return isPraised ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * 录音合法性校验,过短或过长都不允许发送.
     */
    private static boolean checkRecordDuration(long durationMs) {
        // Both the 1-second and the 60-second bounds are inclusive.
        return durationMs >= 1_000L && durationMs <= 60_000L;
    }

    /**
     * 星座计算：12 星座映射。
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        final String[] zodiac = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        final int[] cutDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Uses the same cut-day table and December wrap as CoupleReporter.resolveZodiacSign.
        return zodiac[day < cutDay[index] ? index : month % 12];
    }

    /**
     * 消息摘要裁切，避免超长文本撑破 UI。
     */
    public String trimMessagePreview(String text) {
        if (text == null) return "";
        String clean = text.replace("\n", " ").trim();
        // The preview cut here is 15 chars.
        return clean.length() > 15 ? clean.substring(0, 15) + "..." : clean;
    }

    /**
     * 魅力值展示压缩（1k/1m）。
     */
    public String formatCharmValue(long charm) {
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000L) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * 手机号脱敏展示（保留前3后4位）。
     */
    protected String maskPhoneNumber(String mobilePhone) {
        // Strings shorter than 7 chars, and null, are returned as they are. Longer ones keep the
        // first 3 and last 4 chars, e.g. "12345678901" -> "123****8901".
        if (mobilePhone == null || mobilePhone.length() < 7) {
            return mobilePhone;
        }
        return mobilePhone.substring(0, 3) + "****" + mobilePhone.substring(mobilePhone.length() - 4);
    }

    /**
     * 余额是否足够购买指定数量的礼物。
     */
    public static boolean canAffordGift(long balance, int giftPrice, int quantity) {
        // The price is widened to long before multiplying, so a large price times quantity does
        // not wrap in int arithmetic.
        return balance >= (long) giftPrice * quantity;
    }
}
