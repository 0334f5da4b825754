/*
 * Display and validation helpers for nicknames, conversations, likes, gifts, membership, voice
 * durations, zodiac signs and invite links. The class has no fields and no method calls another.
 * The conversation-time, expiry and age methods read the system clock or the default calendar.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceController {

    public boolean isValidNickname(String name) {
        if (name == null) return false;
        String raw = name.trim();
        if (raw.isEmpty()) return false;
        // The trimmed name must be 1–20 characters of letters, digits or underscores, so "  bob_1
        // " passes.
        if (raw.length() < 1 || raw.length() > 20) return false;
        return raw.matches("[A-Za-z0-9_]+");
    }
    /**
     * Both paging checks apply the same rule: the page size is above zero and at least that many
     * items came back.
     */
    public static boolean hasMoreData(int total, int pageSize) { return pageSize > 0 && total >= pageSize; }
    public boolean canLoadMore(int total, int pageSize) { return pageSize > 0 && total >= pageSize; }

    public static String resolveMessageDigest(int type) {
        switch (type) {
            case 0: return "";
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }
    private String getLastMessageDigest(String msg) {
        if (msg == null) return "";
        String text = msg.replace("\n", " ").trim();
        int maxLen = 12;
        // Previews here are cut at 12 characters plus "...", after newlines are flattened.
        return text.length() > maxLen ? text.substring(0, maxLen) + "..." : text;
    }
    protected String formatConversationTime(long ms) {
        long delta = System.currentTimeMillis() - ms;
        // Under a minute gives "just now", then floored minutes and hours; 86,400,000 ms fits in
        // an int, and from one day on the date is shown in the default locale.
        if (delta < 1 * 60 * 1000) return "just now";
        if (delta < 60 * 60 * 1000) return (delta / (60 * 1000)) + " min ago";
        if (delta < 24 * 60 * 60 * 1000) return (delta / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(ms));
    }

    protected String getPraiseText(int likeCount) {
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public static boolean isSystemConversation(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        // The check is case-sensitive: only a "system_" prefix or the exact uid "10001" counts.
        return uid.startsWith("system_") || "10001".equals(uid);
    }
    protected String getUnreadBadgeText(int unread) {
        if (unread <= 0) return "";
        // Counts above 999 collapse to "999+", and zero or less shows nothing.
        if (unread > 999) return "999+";
        return String.valueOf(unread);
    }

    public static String calculateMonthlyAverage(int totalSpend, int totalMonths) {
        if (totalMonths <= 0) return "0";
        // Float division keeps one decimal, so (100, 3) gives "33.3".
        float avg = (float) totalSpend / totalMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static boolean canAffordGift(long coins, int giftPrice, int quantity) {
        return coins >= (long) giftPrice * quantity;
    }

    public static long getGiftCoinCost(int quantity, int giftPrice) {
        // A negative quantity counts as 0 and a price below 1 as 1; the product is computed in
        // long.
        return (long) Math.max(quantity, 0) * Math.max(giftPrice, 1);
    }

    /** 会员是否过期 */
    private boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    public static String formatDisplayPhone(String phone) {
        if (phone == null) return phone;
        if (phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    private String formatVoiceDuration(int sec) {
        if (sec < 0) sec = 0;
        // Seconds are split into h:m:s, and hours appear only when nonzero: 3725 gives "1:02:05"
        // and 65 gives "01:05".
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
    private String ellipsizeNickname(String nick, int len) {
        if (nick == null) return "";
        // A len of 0 or less disables truncation; otherwise a longer name keeps len characters
        // plus "...".
        if (len > 0 && nick.length() > len) return nick.substring(0, len) + "...";
        return nick;
    }

    /** 根据月份和日期计算星座，日期早于当月分界日时归入上一个星座 */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = { "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                           "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius" };
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's cutoff keeps index month-1, otherwise the next sign applies,
        // and % 12 wraps late December: (12, 25) gives idx 12 -> 0, "Capricorn", and (3, 10) gives
        // idx 2, "Pisces".
        int idx = day < cutoff[month - 1] ? month - 1 : month;
        return names[idx % 12];
    }
    public static String appendInviteCode(String base, String code) {
        if (base == null || base.isEmpty()) return "";
        if (code == null || code.isEmpty()) return base;
        // A missing code returns the base unchanged; otherwise "code=" is joined with "&" when a
        // query already exists, else with "?".
        String connector = base.contains("?") ? "&" : "?";
        return base + connector + "code=" + code;
    }
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Level 3 and above append the number, e.g. 3 -> "SVIP3".
        return "SVIP" + vipLevel;
    }

    public int calculateAge(long birthTime) {
        if (birthTime <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one while this year's month and day are before the birth month and day; future
        // birth times clamp to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age -= 1;
        return Math.max(age, 0);
    }
}
