/*
 * Stateless helpers for verification codes, phone masking, counts, last-active and post times,
 * zodiac signs, chat ids, profile completeness, and VIP pricing and status. Each method computes
 * its result from its arguments; several also read the current clock or the default time zone and
 * locale. No fields are shared and no method calls another. Numbers are formatted with Locale.US,
 * so decimals always use a dot, while date patterns follow Locale.getDefault().
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Promise 资源管理器
 */
public class PromiseManager {

    // ============================================================================================
    // 注册方式与隐私
    // ============================================================================================

    public static boolean isValidVerifyCode(String code) {
        // 合法验证码长度 4
        return code != null && code.length() == 4 && code.chars().allMatch(Character::isDigit);
    }

    public String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 characters come back unchanged. Otherwise the first 3
        // and last 4 characters frame four asterisks, so "12345678901" gives "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // ============================================================================================
    // 个人中心与最近来访
    // ============================================================================================

    public String formatCharmValue(long rawValue) {
        // Negative values show as "0". 1500 gives "1.5k" and 3200000 gives "3.2m", with one
        // decimal each.
        if (rawValue < 1000) return String.valueOf(Math.max(rawValue, 0));
        if (rawValue < 1000000) return String.format(Locale.US, "%.1fk", rawValue / 1000.0);
        return String.format(Locale.US, "%.1fm", rawValue / 1000000.0);
    }

    protected String formatVisitorCount(int count) {
        // 0 and below show "0". 2500 gives "2.5k" and 12000 gives "1.2w", where the "w" tier
        // divides by 10000.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    public String formatLastActiveTime(long lastActiveTime) {
        // The gap is floored to whole minutes. Under 3 minutes, including a future time that makes
        // it negative, reads "Online"; 150 minutes gives "Active 2 h ago"; a full day or more
        // gives "Offline".
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60L);
        if (diffMin < 3) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + diffMin / 60 + " h ago";
        return "Offline";
    }

    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 before multiplying, so 8000 at 85 gives 6800 and 120
        // acts as 100. Integer division rounds down, so 999 at 50 gives 499.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * percent / 100;
    }

    
    private String getPostTimeText(long timestamp) {
        // Calendar fields are compared in the default time zone. A different year prints the full
        // date, the same day prints the time, and the previous day prints "yesterday"; any other
        // day in the year, including a later one, prints month and day.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The DAY_OF_YEAR difference is only used within one year. A post on the last day of the
        // previous year therefore shows a full date, not "yesterday".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } 
        if (dayDiff == 1) {
            return "yesterday";
        } 
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // 文本超过 maxLen 截断显示
    public String limitNicknameLength(String nickname, int maxLen) {
        // Null gives "" and a non-positive maxLen keeps the text whole; ("abcdef", 4) gives
        // "abcd...".
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    // 按月、日计算星座
    private static String getConstellation(int month, int day) {
        // Each month's entry is the first day of the next sign. An earlier day keeps index month -
        // 1, otherwise the index is month, and % 12 wraps December. For example, (3, 25) gives
        // "Aries", (12, 25) gives index 0, "Capricorn", and (1, 10) gives "Capricorn".
        if (month < 1 || month > 12) return "";
        int[] dayBoundary = { 20,19,21,20,21,22,23,23,23,24,23,22 }; 
        String[] constellations = { "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius" };
        int index = (day < dayBoundary[month - 1]) ? month - 1 : month;
        return constellations[index % 12]; 
    }

    // ============================================================================================
    // 聊天、会话
    // ============================================================================================

    // 消息时间分割线插入: 时间间隔超过 10 分钟
    public boolean shouldShowTimeDivider(long lastMsgTime, long msgTime) {
        // A missing previous time always shows the divider. The gap is absolute and must be
        // strictly above 600000 ms, so exactly ten minutes shows none.
        if (lastMsgTime <= 0) return true;
        return Math.abs(msgTime - lastMsgTime) > 10 * 60 * 1000L;
    }

    private String getPrivateChatId(String masterId, String otherId) {
        // Ordering the pair with compareTo gives one id for both sides: ("u2", "u1") and ("u1",
        // "u2") both give "u1:u2".
        if (masterId == null || otherId == null) return "";
        return masterId.compareTo(otherId) < 0
                ? masterId + ":" + otherId
                : otherId + ":" + masterId;
    }

    protected String formatUnreadCount(int unreadCount) {
        // This caps at 99 rather than buildBadgeLabel's 999, so 100 shows "99+".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    // ============================================================================================
    // 系统、通用工具
    // ============================================================================================
    
    // 资料完整度: 昵称 30，头像、照片各 20，标签最多 30
    public int getInfoCompleteness(String nickname, String avatar, String photo, int tagCount) {
        // Example: nickname and photo set, avatar blank, and 3 tags give 30 + 20 + 15 = 65.
        int percent = 0;
        // The nickname is not trimmed, so an all-space name still scores. Photo and avatar are
        // trimmed. The maximum is 70 + 30 = 100.
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (photo != null && !photo.trim().isEmpty()) percent += 20;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 20;
        percent += Math.min(tagCount, 6) * 5; 
        return Math.min(percent, 100);
    }

    private String buildBadgeLabel(int unreadCount) {
        // 1000 and above give "999+"; zero and negative give "".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    protected String appendInviteCode(String InviteUrl, String inviteCode) {
        // An empty URL gives "" and a missing code returns the URL as is. The key here is
        // "inviteCode", so "join" with "AB" gives "join?inviteCode=AB".
        if (InviteUrl == null || InviteUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return InviteUrl;
        String param = InviteUrl.contains("?") ? "&" : "?";
        return InviteUrl + param + "inviteCode=" + inviteCode;
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int maxTags = 5;
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags don't count toward the five-tag limit, and parts are joined with
            // " | ", so {"a", null, "b"} gives "a | b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= maxTags) break;
        }
        return sb.toString();
    }

    // ============================================================================================
    // 付费与权益
    // ============================================================================================
    
    // 获取会员价格 (折扣比例: 0-100)
    public int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The clamped percent is the share of the price charged: 3000 at 80 gives 2400, and at -5
        // gives 0.
        int validDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * validDiscount / 100;
    }
    
    public static boolean isMemberExpired(long vipExpire) {
        // A zero or negative expiry means expired; an expiry equal to now still counts as active.
        return vipExpire <= 0 || vipExpire < System.currentTimeMillis();
    }

    public static int calculateExpPercent(long exp, long start, long end) {
        // 150 in 100..300 gives 25; an empty or reversed range gives 100, and values outside the
        // range clamp to 0 or 100.
        if (end <= start) return 100;
        long percent = (exp - start) * 100 / (end - start);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static String resolveVipBadge(int vipLevel) {
        // 1 gives "VIP", 2 gives "SVIP", 4 gives "SVIP4", and 0 or below gives "".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }
}
