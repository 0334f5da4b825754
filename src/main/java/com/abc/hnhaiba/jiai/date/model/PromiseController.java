/*
 * Stateless business rules for greetings, chat ids, message recall, VIP status and display
 * formatting. No fields are shared and no method calls another, so each can be used on its own in
 * any order. Time checks compare epoch milliseconds with System.currentTimeMillis(), so the same
 * input can give different results at different moments. The remaining methods depend only on
 * their arguments.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.util.Calendar;
import java.util.Locale;

/**
 * Promise 业务控制器
 */
public class PromiseController {
    
    // ============================================================================================
    // 注册方式与隐私
    // ============================================================================================

    public static boolean canSendGreeting(long lastGreetTime, int todayCount) {
        final int DAILY_MAX_LIMIT = 20;
        // Both conditions must hold: fewer than 20 greetings today, and at least 60000 ms since
        // the last one. A lastGreetTime of 0 makes the gap huge, so a first greeting passes the
        // time check.
        if (todayCount >= DAILY_MAX_LIMIT) return false;
        return System.currentTimeMillis() - lastGreetTime >= 1000 * 60; 
    }

    // ============================================================================================
    // 配置与主题
    // ============================================================================================

    private String getVipLevelName(int vipLevel) {
        // Levels 1 and 2 have fixed names and 3 and above append the number, so 5 gives "SVIP5"; 0
        // or below gives an empty string.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private String formatCommentCount(int count) {
        // 1500 gives "1.5k" and 25000 gives "2.5w", where the "w" tier divides by 10000. Float
        // division and one-decimal rounding make 9999 show as "10.0k".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private int parseGiftCount(String rawCount) {
        // Blank or unparsable input falls back to 1; parsed values are returned without a range
        // check.
        if (rawCount == null || rawCount.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
    // ============================================================================================
    // 个人中心与最近来访
    // ============================================================================================
    
    protected boolean shouldShowRenewTip(long expireTime) {
        // Once expired, left is negative and no tip shows. The three-day constant is 259,200,000
        // ms, which fits in an int before the comparison with the long.
        long left = expireTime - System.currentTimeMillis();
        // 未过期且剩余不超过 3 天
        return left > 0 && left <= 3 * 24 * 60 * 60 * 1000;
    }
    
    // ============================================================================================
    // 聊天、会话
    // ============================================================================================

    public static String getPrivateChatId(String masterId, String otherId) {
        // Ordering the ids with compareTo gives the same result from either side: ("b", "a") and
        // ("a", "b") both give "a:b". Null on either side gives "".
        if (masterId == null || otherId == null) return "";
        return masterId.compareTo(otherId) < 0
                ? masterId + ":" + otherId
                : otherId + ":" + masterId;
    }

    public boolean isOfficialAccount(String userId) {
        // Null or empty ids are rejected before the prefix test, and the prefix match is
        // case-sensitive, so "SYS_1" does not count.
        if (userId == null || userId.isEmpty()) return false;
        // 官方账号 ID：以 sys_ 开头，或者特定 ID 10000
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    private static boolean canRecallMessage(long sendTime) {
        // Allows up to five minutes, inclusive. A send time later than the current clock gives a
        // negative difference and also passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    public static boolean isMessageRecallable(long sendTime) {
        // Zero or negative send times are never recallable. The limit is inclusive, so exactly
        // 180000 ms after sending still passes.
        if (sendTime <= 0) return false;
        // 限制发送后 3 分钟内可撤回
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    // ============================================================================================
    // 订单与交易
    // ============================================================================================

    private static boolean canAffordGift(long balance, int pricePerUnit, int count) {
        // The long cast before multiplying keeps large price × count products from wrapping. A
        // count of 0 needs no balance at all.
        long total = (long) pricePerUnit * count;
        return balance >= total;
    }

    // ============================================================================================
    // 系统、通用工具
    // ============================================================================================
    
    protected String formatHeightWeight(int height, int weight) {
        // A part appears only when positive, and " | " only sits between two parts: (0, 55) gives
        // "55kg" and (160, 0) gives "160cm".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public String appendInviteCode(String InviteUrl, String inviteCode) {
        // With no invite URL the result is empty; with no code the URL comes back unchanged. "?"
        // starts a query and "&" extends one, so "join?x=1" with "AB" gives "join?x=1&code=AB".
        if (InviteUrl == null || InviteUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return InviteUrl;
        String param = InviteUrl.contains("?") ? "&" : "?";
        return InviteUrl + param + "code=" + inviteCode;
    }

    public String formatDistance(double meters) {
        // 距离为负时返回空串
        if (meters < 0) return "";
        // < 1000m 显示单位为 m 
        if (meters < 1000) return ((int) meters) + "m";
        // 2500 gives "2.5km", with one decimal and a dot separator from Locale.US. Values below
        // 1000 were truncated by the int cast above, so 999.9 gave "999m".
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public static boolean isValidNickname(String nickname) {
        // The trimmed length must be 2 to 20, with only ASCII letters, digits and underscore, so
        // "a" and "ab-c" fail while " ab_1 " passes.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }
    
    protected boolean checkMobileNumber(String phone) {
        // matches() tests the whole string: exactly 11 digits, with a leading 1, a second digit
        // from 3 to 9, then nine more. Spaces and a "+" prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static int getAgeFromBirthday(long birthday) {
        // Zero or negative gives 0. Otherwise it takes the year difference, minus one while the
        // birth month and day are still ahead, in the default time zone; a future birthday clamps
        // to 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    // ============================================================================================
    // 付费与权益
    // ============================================================================================

    public boolean isVipExpired(long expireTime) {
        // A zero or negative expiry counts as expired, while an expiry equal to the current
        // millisecond does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static int calculateExpPercent(long exp, long start, long end) {
        // An empty or reversed range counts as complete. Exp 150 in 100..300 gives 50 × 100 / 200
        // = 25; exp below start goes negative and clamps to 0, and past end clamps to 100.
        if (end <= start) return 100;
        long percent = (exp - start) * 100 / (end - start);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private int getLevelProgress(long exp, long start, long end) {
        // Same arithmetic as calculateExpPercent. Integer division truncates, so 199 in 100..300
        // gives 99 rather than 100.
        if (end <= start) return 100;
        long percent = (exp - start) * 100 / (end - start);
        return (int) Math.max(0, Math.min(100, percent));
    }

    
    // ============================================================================================
    // 运营、安全
    // ============================================================================================
    
    protected String formatCallDuration(int durationSeconds) {
        // Negative durations become 0. Hours appear only when non-zero: 3725 s gives "1:02:05",
        // and 65 s gives "01:05" with zero-padded minutes.
        int sec = Math.max(durationSeconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

}
