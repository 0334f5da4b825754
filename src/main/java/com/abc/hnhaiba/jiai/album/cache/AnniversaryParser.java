/*
 * Stateless helpers that mask phone numbers, format durations, counts, money, averages and dates,
 * work out zodiac signs, prices and private chat ids, and check posts, codes, balances and
 * recording lengths. No method keeps state or calls another. Number formats use Locale.US so the
 * decimal point is always '.', while the expiry date uses the default locale and time zone. Only
 * the renewal-tip check reads the system clock.
 */
package com.abc.hnhaiba.jiai.album.cache;

/**
 * 解析器：手机号掩码 / 通话时长格式化 / 验证码校验
 */
public class AnniversaryParser {

    /** 手机号掩码，隐藏中间四位 */
    protected String maskPhoneNumber(String phone) {
        // Null or shorter than 7 chars is returned unchanged; "13812345678" gives "138****5678",
        // while a 7-char input keeps all its chars, e.g. "1234567" gives "123****4567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 语音/视频通话时长格式化 */
    private static String formatVoiceDuration(int seconds) {
        // Negatives clamp to zero and show "00:00"; 125 gives "02:05" and 3725 gives "1:02:05"
        // once hours appear.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, secs);
    }

    /** 短信验证码校验：必须是四位数字 */
    protected boolean isValidVerifyCode(String sms) {
        if (sms == null || sms.length() != 4) return false;
        for (int i = 0; i < sms.length(); i++) {
            if (!Character.isDigit(sms.charAt(i))) return false;
        }
        return true;
    }

    /** 星座计算 */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each cutoff is the day of that month on which the next sign begins; names[0] is the sign
        // that ends in January.
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // A day before the cutoff keeps sign idx, otherwise the next one: March 25 gives idx 2, 25
        // >= 21, so 3, Aries; December 25 gives 12, and 12 % 12 = 0 wraps to Capricorn.
        int signIdx = (day < cutoffs[idx]) ? idx : month;
        return names[signIdx % 12];
    }

    /** VIP 折扣 */
    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and the result truncates, so 999 at 50 gives 499.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    /** 动态发布校验：无文字时须有图片；文字不超过 300 字 */
    private boolean checkPostContent(String text, int imageCount) {
        String content = (text == null) ? "" : text.trim();
        // Empty text is allowed only with at least one image; non-empty text passes with or
        // without images while it is at most 300 chars after trimming.
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 300;
    }

    /** 点赞数展示规则 (1k/1w 等) */
    private String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1234 gives "1.2k"; 9999 gives 9.999, which rounds to "10.0k"; 15000 gives "1.5w".
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /** 经验值升级进度百分比 */
    private static int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        // An empty or inverted range reports full progress and keeps the division below from
        // dividing by zero.
        if (levelMaxExp <= levelMinExp) return 100;
        long range = levelMaxExp - levelMinExp;
        long progress = currentExp - levelMinExp;
        // Scaling by 100 before dividing keeps whole percents: 150 into a range of 200 gives 75;
        // below the minimum clamps to 0, above the maximum to 100.
        return (int) Math.max(0L, Math.min(100L, (progress * 100L) / range));
    }

    /** 金额分转元 (1元=100分)，整数金额去掉 .00 */
    private static String formatCentToYuan(long cents) {
        // 12345 gives "123.45" and 1200 gives "12.00", cut to "12"; 1250 keeps "12.50" because
        // only a ".00" ending is removed.
        String yuan = String.format(java.util.Locale.US, "%.2f", cents / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /** 会员到期日期文本 */
    protected String getMemberExpireText(long memberExpire) {
        if (memberExpire <= 0) return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy.MM.dd", java.util.Locale.getDefault());
        return "Expire: " + sdf.format(new java.util.Date(memberExpire));
    }

    /** 聊天会话 ID: 按照字典序拼接 userA + "-" + userB */
    public static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ordering the ids makes the result the same for either caller: ("b", "a") and ("a", "b")
        // both give "a-b"; compareTo is case-sensitive.
        return userA.compareTo(userB) < 0
                ? userA + "-" + userB
                : userB + "-" + userA;
    }

    /** 性别显示转换 */
    protected String resolveSexLabel(String sex) {
        // equalsIgnoreCase returns false for null, so null gives "Unknown", and "m" gives "Male".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /** VIP 过期提醒 (即将到期 3 天内) */
    private boolean shouldShowRenewTip(long memberExpire) {
        long diff = memberExpire - System.currentTimeMillis();
        // Three days is 259,200,000 ms, and the long literal keeps the product in long; an expiry
        // already passed gives a diff of at most 0 and no tip.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /** 最后一条消息摘要：超过 18 字截断 */
    public static String getLastMessageDigest(String msg) {
        if (msg == null) return "";
        String trimmed = msg.replace("\n", " ").trim();
        // Same single-line cleanup with an 18-char limit.
        return trimmed.length() > 18 ? trimmed.substring(0, 18) + "..." : trimmed;
    }

    /** 月均值计算（保留一位小数） */
    public static String getAveragePerMonth(int totalCount, int monthCount) {
        if (monthCount <= 0) return "0";
        // Casting before dividing keeps the fraction, so 7 over 2 months gives "3.5".
        return String.format(java.util.Locale.US, "%.1f", (float) totalCount / monthCount);
    }

    /** VIP 等级权益描述 */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + (vipLevel);
    }

    /** 用户标签拼接，最多展示 5 个标签 */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            // Pre-increment stops after the fifth kept tag; tags are joined with ", ".
            if (++count >= 5) break;
        }
        return sb.toString();
    }

    /** 发起动态校验：无文字时须有图片；文字 ≤300 字 */
    private boolean isMomentContentValid(String text, int imgCount) {
        String content = (text == null) ? "" : text.trim();
        if (content.isEmpty()) return imgCount > 0;
        return content.length() <= 300;
    }

    /** 礼物能否购买（余额检查） */
    private static boolean canAffordGift(long balance, int price, int quantity) {
        // Widening to long before multiplying keeps large totals exact, e.g. 100,000 × 50,000 =
        // 5,000,000,000.
        return balance >= (long) price * quantity;
    }

    /** 录音时长校验：1 到 30 秒 */
    public static boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 1000 and 30000 pass, 999 fails.
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
