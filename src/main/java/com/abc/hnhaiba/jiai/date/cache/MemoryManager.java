/*
 * Collects stateless formatting and rule helpers for profiles, membership, messages and costs.
 * These cover tag joining, level parsing, count and price text, gender and badge labels, and
 * relative times. They also cover recall and expiry checks plus remaining-day and call-cost
 * arithmetic. No fields exist, so the methods are independent and callable in any order.
 * Time-based results read the system clock at call time, and the cost methods widen to long before
 * multiplying.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {
    
    /**
     * 将多个兴趣标签拼接成用户标签展示文本
     */
    public String buildUserTagText(String[] tags) {
        // Null or empty arrays give "". Blank entries are skipped and do not count toward the
        // limit of five; kept tags are trimmed and joined with ", ", so {" a ", "", "b"} gives "a,
        // b".
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }
    
    protected String buildShareLink(String baseUrl, String inviteCode) {
        // An empty base gives "" and a missing code returns the base. Otherwise "inviteCode=" is
        // appended after ? or &, depending on whether a query already exists.
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }
    
    /**
     * 安全解析等级，防止格式错误
     */
    public static int parseUserLevel(String levelText) {
        // Null, blank or malformed text yields 0 instead of throwing.
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    
    /**
     * 点赞数展示优化
     */
    public static String getPraiseText(int likeCount) {
        // Zero and negative counts show "0". Thousands get one decimal with k (2300 gives "2.3k"),
        // and ten-thousands get one decimal with w (45000 gives "4.5w").
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }
    
    /**
     * 计算礼物花费金币
     */
    public static long getGiftCoinCost(int giftPrice, int sendCount) {
        // Negative prices become 0 and counts below 1 become 1, so the cost is never negative; for
        // example, price 50 with count 0 costs 50. The long product avoids int overflow.
        int price = Math.max(giftPrice, 0);
        int count = Math.max(sendCount, 1);
        return (long) price * (long) count;
    }
    
    /**
     * 金额安全格式化（去除小数点后多余的0）
     */
    protected String formatPriceText(long cents) {
        // 2000 cents gives "20" and 1999 gives "19.99"; only an exact .00 is stripped.
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }
    
    /**
     * 昵称合法性校验：1~20位，仅支持字母数字下划线
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Checks a trimmed length of 1 to 20 with ASCII letters, digits and underscore only.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }
    
    /**
     * 将性别标识转换为展示文本
     */
    public String getGenderText(String gender) {
        // Matching ignores case; null and every other value give Unknown.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }
    
    /**
     * 相对时间标签
     */
    private static String getChatTimeLabel(long timestamp) {
        // Under an hour the label shows floored minutes, under a day floored hours, and otherwise
        // month-day and time in the default locale and time zone. A future timestamp shows "just
        // now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    
    /**
     * 判断该消息是否支持撤回
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // The window is an inclusive three minutes, and 3*60*1000 = 180000 fits in int.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }
    
    /**
     * 会员是否过期
     */
    public static boolean isMemberExpired(long expireTime) {
        // Non-positive expiry counts as expired, as does any time strictly before now.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }
    
    /**
     * 会员剩余天数计算
     */
    public static int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // Remaining time rounds up to whole days by adding one day minus 1 ms before dividing. So
        // 1.5 days left gives 2, a single millisecond gives 1, and a time already past gives 0.
        if (diff <= 0) return 0;
        return (int) ((diff + (24L * 60L * 60L * 1000L) - 1) / (24L * 60L * 60L * 1000L));
    }
    
    /**
     * 解析消息摘要（图片/语音转占位文本）
     */
    protected String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to bracketed placeholders; any other type yields an empty string.
        if (messageType == 1) return "[Image]";
        if (messageType == 2) return "[Voice]";
        if (messageType == 3) return "[Video]";
        if (messageType == 4) return "[Gift]";
        if (messageType == 5) return "[Call]";
        return "";
    }
    
    protected String formatVipExpireDate(long expireTimeMillis) {
        // Non-positive expiry gives empty text; otherwise the date prints as year/month/day in the
        // default locale and time zone.
        if (expireTimeMillis <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTimeMillis));
    }
    
    /**
     * 等级角标文案解析
     */
    public String resolveVipBadge(int level) {
        // Level 3 and above append the number, so 3 gives "SVIP3", while 0 or below gives an empty
        // badge.
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }
    
    /**
     * 列表消息内容抽取：换行转为空格，超过13个字符截断为单行摘要
     */
    private static String getLastMessageDigest(String text) {
        if (text == null) return "";
        // Newlines become spaces before trimming. Text longer than 13 characters keeps its first
        // 13 plus "...", so the result is at most 16 characters.
        String digest = text.replace("\n", " ").trim();
        if (digest.length() > 13) {
            return digest.substring(0, 13) + "...";
        }
        return digest;
    }
    
    /**
     * 计算通话消费金额
     */
    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        // Billing rounds up to whole minutes: 61 s gives (61+59)/60 = 2 minutes, so price 10 costs
        // 20. The 1L factor makes the product long.
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return 1L * minutes * pricePerMinute;
    }
    
    /**
     * 根据等级显示会员名称
     */
    private String getVipLevelName(int level) {
        // Same mapping as resolveVipBadge: 1 gives VIP, 2 gives SVIP, and higher levels add the
        // number.
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }
    
    /**
     * 计算月均消费
     */
    private static String calculateMonthlyAverage(int totalSpent, int monthCount) {
        // Float division keeps the fraction, printed with one decimal, so 100 over 3 months gives
        // "33.3".
        if (monthCount <= 0) return "0";
        float avg = totalSpent / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }
    
    /**
     * 消息未读角标展示文案
     */
    private static String buildBadgeLabel(int unreadCount) {
        // Counts above 99 collapse to "99+", and zero or negative counts return an empty string.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }
}
