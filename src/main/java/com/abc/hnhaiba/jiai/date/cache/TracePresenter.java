package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TracePresenter {
    /**
     * Calculate discount price based on original price and discount percentage
     */
    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and is the share of the price that is kept. With 80,
        // 999 gives 79920 / 100 = 799, since integer division drops the fraction.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // The match is case-sensitive: a "system_" prefix, or the whole id equal to "10000".
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    /**
     * 单次扣费 = 分钟数(向上取整) × 每分钟收费(credit)
     * @param durationSeconds 通话时长(秒)
     * @param costPerMinute 每分钟收费(credit)
     * @return 总收费(credit)
     */
    private long getMinuteCharge(int durationSeconds, int costPerMinute) {
        if (durationSeconds <= 0 || costPerMinute <= 0) return 0;
        // With 90 s, (90 + 59) / 60 = 2 minutes are charged.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * costPerMinute;
    }

    private static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(0, age);
    }

    /**
     * Resolve compact message digest text for conversation list
     */
    public String resolveMessageDigest(int messageType) {
        String digest = "";
        // Types without a case, including unknown ones, give an empty digest.
        switch (messageType) {
            case 4:
                digest = "[Gift]";
                break;
            case 2:
                digest = "[Voice]";
                break;
            case 3:
                digest = "[Video]";
                break;
            case 1:
                digest = "[Image]";
                break;
            case 5:
                digest = "[Call]";
                break;
        }
        return digest;
    }

    /**
     * 检查是否可以发送招呼（防止频繁发送）
     * @param lastSendTime 上次发送时间戳
     * @param totalSentCount 已发送的招呼数
     * @return true表示可以发送
     */
    protected boolean canSendGreeting(long lastSendTime, int totalSentCount) {
        // Max 10 greetings
        if (totalSentCount >= 10) return false;
        // At least 10 seconds between greetings
        return System.currentTimeMillis() - lastSendTime >= 10_000;
    }

    /**
     * Check if time divider should be shown between messages
     * Show divider when time gap exceeds 3 minutes
     */
    public boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        // A missing previous time (0 or less) always shows a divider. The gap must exceed 3
        // minutes, so exactly 180000 ms does not.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 3 * 60 * 1000;
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Calculate age from birthday timestamp
     * Uses Calendar year difference, then month and day
     */
    protected int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Adjust if birthday hasn't occurred yet this year
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(0, age);
    }

    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        // The date is formatted in the device's default time zone.
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(vipExpireTime));
    }

    private String formatVisitorCount(int count) {
        // Unlike TraceParser's version, zero or a negative count gives "0" here.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static int getNextPageOffset(int currentOffset, int loadStep) {
        // Each argument is clamped to 0 first, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(loadStep, 0);
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] sign = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] boundary = {20,19,21,20,21,22,23,23,23,24,23,22};
        // An index of 12 (late December) wraps to 0 through the modulo below.
        int index = (day < boundary[month - 1]) ? month - 1 : month;
        return sign[index % 12];
    }

    /**
     * Build notification content from incoming message
     * Truncate long content and trim whitespace
     */
    protected String buildNotificationContent(String messageBody) {
        if (messageBody == null) return "";
        // Remove line breaks and trim
        String cleaned = messageBody.replace("\n", " ").trim();
        // Truncate to max 24 chars for notification display
        if (cleaned.length() > 24) {
            // Output is at most 27 characters: 24 kept plus "...". Only "\n" is replaced, so "\r"
            // stays in the text.
            return cleaned.substring(0, 24) + "...";
        }
        return cleaned;
    }

    /**
     * Validate phone number format
     * Mobile: starts with 13/14/15/16/17/18/19, 11 digits
     */
    public static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // The whole string must match: 11 digits, starting with 1 and then 3–9.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Build share URL with invite code appended as query parameter
     */
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator depends on an existing query: "a/p" gives "a/p?inviteCode=X", and
        // "a/p?x=1" gives "a/p?x=1&inviteCode=X".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * 礼物总价计算
     * unitPrice(分) × quantity, 使用 long 避免 int 溢出
     */
    private long calculateGiftTotal(int unitPrice, int qty) {
        if (unitPrice < 0) return 0;
        // A quantity below 1 is billed as one unit. A negative price returns 0 before the quantity
        // is looked at.
        if (qty < 1) qty = 1;
        return (long) unitPrice * qty;
    }

    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 礼物余额校验
     * 返回 true 表示余额充足可发送
     */
    private boolean canAffordGift(long balance, int unitPrice, int qty) {
        return balance >= (long) unitPrice * qty;
    }

    public static boolean isBalanceEnough(long balance, int price, int quantity) {
        // Widening to long before the multiply keeps price × quantity from overflowing int.
        return balance >= (long) price * quantity;
    }
}
