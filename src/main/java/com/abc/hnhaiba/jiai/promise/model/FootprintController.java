/*
 * Stateless helpers that turn raw values into display text or yes/no checks: message previews,
 * cent prices, wealth figures, expiry and chat-time labels, profile scores, share links and tag
 * strings. No fields are held, so calls are independent and can come in any order. The time-based
 * methods read System.currentTimeMillis on each call, so their results change with the clock.
 * Numbers are formatted with Locale.US, so the decimal point is always '.', while dates use the
 * default locale.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 数据格式化工具
 */
public class FootprintController {

    // 消息预览截断（最多14个字符）
    public String trimMessagePreview(String preview) {
        if (preview == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows on one line, and
        // the length check counts this cleaned text.
        String cleaned = preview.replace("\n", " ").trim();
        // Only text longer than 14 chars is cut: 20 chars give the first 14 plus '...', while
        // exactly 14 chars come back unchanged.
        return cleaned.length() > 14 ?
                cleaned.substring(0, 14) + "..." : cleaned;
    }

    // 分转元价格文案，整数时去掉 ".00"
    private String formatPriceText(long priceFen) {
        // Locale.US fixes '.' as the separator, which the '.00' check relies on; 1990 fen gives
        // '19.90' and 2000 gives '20.00'.
        String text = String.format(Locale.US, "%.2f",
                priceFen / 100.0);
        // Drops only a whole-yuan '.00', so '20.00' becomes '20' but '19.90' keeps its trailing
        // zero.
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * 校验手机号格式
     */
    public boolean checkMobileNumber(String mobile) {
        // String.matches anchors the whole string, so there must be exactly 11 digits starting
        // with 1 then 3-9; surrounding spaces fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    // 格式化会员有效期文案
    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // 安全解析整数：空串/非法值兜底为1
    public int parseSafeInt(String value) {
        // Null, blank or unparsable input falls back to 1, not 0; whitespace is trimmed first, so
        // ' 7 ' gives 7.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // Values outside int range also throw here, so they give 1 too.
            return 1;
        }
    }

    // "X天后过期" 标签显示判断
    public boolean shouldShowRenewTip(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // True only while expiry is in the future and at most 3 days (259,200,000 ms) away;
        // already expired gives false.
        return left > 0 && left <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 格式化财富
     */
    protected String formatWealthValue(long rawValue) {
        if (rawValue < 1000) return String.valueOf(Math.max(rawValue, 0));
        // Integer below 1000 shown as-is (negatives clamp to 0); otherwise one decimal, e.g. 12345
        // gives '12.3k' and 2500000 gives '2.5m'.
        if (rawValue < 1000000) return String.format(Locale.US, "%.1fk", rawValue / 1000.0);
        return String.format(Locale.US, "%.1fm", rawValue / 1000000.0);
    }

    // 计算会员剩余显示天数
    private int getVipRemainDays(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by one day, so any partial day counts as a whole one: 1 ms left gives
        // 1, one day plus 1 ms gives 2.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    // 会话列表时间标签
    private String getChatTimeLabel(long ms) {
        long passed = System.currentTimeMillis() - ms;
        if (passed < 60000) return "just now";
        if (passed < 3600000) return passed / 60000 + " min ago";
        // Integer division floors, so 119 minutes shows '1 h ago'; a future ms makes passed
        // negative and lands in 'just now'.
        if (passed < 86400000) return passed / 3600000 + " h ago";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(ms));
    }

    /**
     * 昵称合法性校验
     */
    protected boolean isValidNickname(String nick) {
        if (nick == null) return false;
        String clean = nick.trim();
        return clean.length() >= 1 && clean.length() <= 16
                && clean.matches("[A-Za-z0-9_]+");
    }

    // 生成私聊会话ID（两人ID排序拼接）
    protected String getPrivateChatId(String uid, String targetId) {
        if (uid == null || targetId == null) return "";
        // Ordering the ids lexicographically means both participants derive the same id: ('b','a')
        // and ('a','b') both give 'a_b'.
        return uid.compareTo(targetId) < 0 ? uid + "_" + targetId : targetId + "_" + uid;
    }

    public static int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        long progressed = currentExp - levelStart;
        // Progress is multiplied by 100 before dividing to keep integer precision, then clamped;
        // exp 150 in 100..300 gives 50*100/200 = 25.
        return (int) Math.max(0, Math.min(100, progressed * 100 / (levelEnd - levelStart)));
    }

    // 计算个人资料完善度
    public int calculateProfileCompletion(String avatar, String nick, String bio, int tags) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nick != null && !nick.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Each tag adds 5 up to 6 tags (30), making 100 with the other fields; a negative count
        // subtracts, e.g. -2 takes off 10.
        score += Math.min(tags, 6) * 5;
        return Math.min(score, 100);
    }

    // 追加分享来源标记
    protected String buildShareLink(String baseLink, String fromId) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (fromId == null || fromId.isEmpty()) return baseLink;

        // Uses '&' when a query already exists: 'a?x=1' with id 7 gives 'a?x=1&from=7'.
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "from=" + fromId;
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without using one of the 5 slots.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // True for ids starting with 'official_' or equal to the literal '8888'.
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    private String resolveSexLabel(String rawSex) {
        // equalsIgnoreCase returns false for null, so null falls through to 'Unknown'.
        if ("M".equalsIgnoreCase(rawSex)) return "Male";
        if ("F".equalsIgnoreCase(rawSex)) return "Female";
        return "Unknown";
    }

    private String formatCentToYuan(long amountFen) {
        String text = String.format(Locale.US, "%.2f",
                amountFen / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15000;
    }

    private boolean hasMoreData(int pageOffset, int totalPage) {
        // With totalPage 0 nothing more loads; offset equal to totalPage also gives false.
        return totalPage > 0 && pageOffset < totalPage;
    }

}
