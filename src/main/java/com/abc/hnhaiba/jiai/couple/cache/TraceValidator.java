/*
 * Validation, formatting and small arithmetic helpers: verify codes, call durations and charges,
 * VIP days left, share links, masked phones, counts, tag text, and time labels and dividers. Each
 * is a pure function of its arguments, plus the current clock for the time-based ones. There is no
 * shared state and no required call order.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {

    // 校验验证码是否为6位数字
    public boolean isValidVerifyCode(String code) {
        // Character.isDigit also accepts non-ASCII Unicode digits, not just 0–9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String formatCallDuration(int seconds) {
        // Negative input is treated as zero. 3725 s gives h=1, m=2, s=5 -> "1:02:05", and 125 s
        // gives "02:05". Hours are not zero-padded.
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, sec);
        return String.format(Locale.US, "%02d:%02d", m, sec);
    }

    /** 计算VIP剩余天数（不足一天按一天计） */
    public static int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds any partial day up: 1 ms left gives 1
        // day, and exactly 24 h gives 1.
        return (int) ((left + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /** 计算月均值 */
    public String getAveragePerMonth(int total, int months) {
        // Non-positive months return "0" rather than dividing by zero. 10 over 3 months gives
        // "3.3".
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator is "&" when the URL already has a query and "?" otherwise. The code is
        // appended as-is, not URL-encoded.
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "from=" + inviteCode;
    }

    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // The first three and last four characters are kept, with exactly four asterisks between,
        // whatever the length: "13812345678" -> "138****5678". Null or shorter than 7 characters
        // is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 追加邀请码参数 */
    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String joiner = baseUrl.contains("?") ? "&" : "?";
        // Same joining rule as buildShareLink, but with the parameter named inviteCode.
        return baseUrl + joiner + "inviteCode=" + inviteCode;
    }

    /** 构建用户标签文本 */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            // Keeps up to three non-blank trimmed tags joined by " / ". Blank entries do not count
            // toward the three.
            if (count++ > 0) sb.append(" / ");
            sb.append(t.trim());
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private static int getVipRemainDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Ceiling division, as in calculateVipLeftDays: any fraction of a day counts as a whole
        // day.
        return (int) ((left + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 格式化评论数量——动态列表/详情页均有展示
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 动态发布时间显示 */
    private static String formatMomentPublishTime(long publishTime) {
        // Fields are compared in the default time zone. A different year shows the full date, the
        // same day shows the time, and the previous day of the year shows "yesterday". A publish
        // time on the last day of the previous year therefore shows a full date, not "yesterday".
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        // Any other gap, including a future time in the same year (negative dayDiff), falls
        // through to month-day.
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    private int calculateDiscountPrice(int original, int discountPercent) {
        // The percent is clamped to 0..100 and the result is truncated by integer division.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return original * percent / 100;
    }

    /**
     * 格式化粉丝数——个人主页/关注列表均有展示
     */
    protected String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 计算是否已完成打招呼冷却
     */
    public static boolean isGreetCooldownFinished(long lastGreetTimeMs, int greetCount) {
        // Five or more greetings always block, whatever the elapsed time. Below that, at least 30
        // s must have passed.
        if (greetCount >= 5) return false;
        long cooldown = 30 * 1000L;
        return System.currentTimeMillis() - lastGreetTimeMs >= cooldown;
    }

    // 计算通话费用（按分钟计费）
    protected long getMinuteCharge(int seconds, int ratePerMinute) {
        if (seconds <= 0 || ratePerMinute <= 0) return 0;
        // 不足一分钟按一分钟计费
        int minutes = (seconds + 59) / 60;
        // 61 s at rate 10 gives (61 + 59) / 60 = 2 minutes, so 20. The long cast is applied before
        // multiplying.
        return (long) minutes * ratePerMinute;
    }

    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static int parseSafeInt(String value) {
        // Null, blank or non-numeric input yields 0, so callers cannot tell it from a real "0".
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 会话名称省略 */
    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or below disables truncation. Otherwise the result can be up to maxLen
        // + 3 characters long.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /** 两条消息间隔超过5分钟时显示时间分隔 */
    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // A non-positive lastTime (no earlier message) always shows the divider. Math.abs makes
        // argument order irrelevant, and a gap of exactly five minutes does not show one.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    protected boolean canAffordGift(long balance, int price, int count) {
        // The cost is computed in long so a large count times price does not wrap before the
        // comparison.
        return balance >= (long) price * count;
    }

}
