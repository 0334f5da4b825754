/*
 * Stateless helpers for gift, call and VIP values, share links, chat display text and simple
 * content checks. The class has no fields and no method calls another, so each can be used alone.
 * The recall, activity and VIP checks read the system clock, so their result depends on when they
 * run.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.util.Locale;

public class TravelManager {

    /**
     * 【扩展】解析礼物数量，空值或非法时返回 1
     */
    protected int parseGiftCount(String inputVal) {
        // Blank or non-numeric text defaults to 1, but "0" or a negative number is returned as
        // parsed.
        if (inputVal == null || inputVal.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(inputVal.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 【扩展】计算礼物总价（数量不小于0，单价不小于1）
     */
    private static long getGiftCoinCost(int count, int unitPrice) {
        // The long cast comes before the multiply to avoid int overflow; the count is at least 0
        // and the price at least 1.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    /**
     * 【扩展】通话费计算（按分钟向上取整 × 费率）
     */
    protected long calculateCallCost(int durationSec, int ratePerMin) {
        if (durationSec <= 0 || ratePerMin <= 0) return 0;
        // Adding 59 rounds up to whole minutes: 60 s is 1 minute, 61 s is 2.
        long minutes = (durationSec + 59) / 60;
        return minutes * ratePerMin;
    }

    /** 计算消息是否可以撤回（发送后2分钟内） */
    private static boolean isMessageRecallable(long sendTimeMillis) {
        if (sendTimeMillis <= 0) return false;
        // The two-minute window includes its end; a send time in the future gives a negative gap,
        // which passes.
        return System.currentTimeMillis() - sendTimeMillis <= 2 * 60 * 1000L;
    }

    /** 生成邀请分享链接 */
    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator follows any existing query: "page?a=1" with "AB" gives "page?a=1&code=AB".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "code=" + inviteCode;
    }

    /**
     * 【扩展】解析亲密度等级（0-5级）
     */
    protected int getIntimacyLevel(int intimacy) {
        // The thresholds must stay ascending, because the loop stops at the first one not reached:
        // 300 passes 10, 73 and 282 but not 520, so level 3; 1314 or more gives 5.
        int[] thresholds = {10, 73, 282, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (intimacy >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * 【扩展】格式化财富值（达到1000显示为 x.xk，达到100万显示为 x.xm）
     */
    public String formatWealthValue(long coinAmount) {
        // Negative amounts show "0"; rounding can carry over, so 999,999 shows "1000.0k", and
        // 2,500,000 shows "2.5m".
        if (coinAmount < 1000L) return String.valueOf(Math.max(coinAmount, 0L));
        if (coinAmount < 1_000_000L) return String.format(Locale.US, "%.1fk", coinAmount / 1000.0);
        return String.format(Locale.US, "%.1fm", coinAmount / 1_000_000.0);
    }

    /** 验证发布内容是否允许提交（文字或图片至少有一项） */
    private static boolean checkPostContent(String textContent, int imageCount) {
        // Null or blank text needs at least one image; otherwise the trimmed text may be at most
        // 500 chars.
        String text = textContent == null ? "" : textContent.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // 文字限制500字
        return text.length() <= 500;
    }

    /**
     * 判断是否系统会话（ID前缀为 official_ 或 ID 为 10001）
     */
    private static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // The prefix is case-sensitive and the numeric ID must match exactly.
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    /**
     * 【扩展】解析 VIP 等级标识文字
     */
    private String resolveVipBadge(int vipLevel) {
        // Levels above 2 append the number, so 3 gives "SVIP3"; zero or below gives "".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 按分钟向上取整计算语音/视频通话费用
     */
    private long getMinuteCharge(int durationSeconds, int ratePerMin) {
        if (durationSeconds <= 0 || ratePerMin <= 0) return 0;
        // Minutes round up, so 61 s at a rate of 5 gives 2 * 5 = 10.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * ratePerMin;
    }

    /**
     * 验证手机号格式（中国大陆手机号）
     */
    public boolean checkMobileNumber(String mobile) {
        // The whole string must be eleven digits, starting with 1 and then 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 判断 VIP 是否即将过期（剩余时间 ≤ 24小时返回 true）
     */
    public boolean needShowVipDialog(long vipEndTimeMillis) {
        long remain = vipEndTimeMillis - System.currentTimeMillis();
        // True only when expiry is in the window (0, 24 h]; an expired VIP returns false.
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }

    /**
     * 格式化消息列表中的最后消息预览（截断至21字）
     */
    private static String trimMessagePreview(String msgPreview) {
        if (msgPreview == null) return "";
        String preview = msgPreview.replace("\n", " ").trim();
        // Newlines become spaces, and text over 21 chars is cut to 21 plus "...".
        return preview.length() > 21 ? preview.substring(0, 21) + "..." : preview;
    }

    /**
     * 格式化最后活跃时间（在线、若干分钟前、若干小时前、离线）
     */
    private String formatLastActiveTime(long lastActiveMillis) {
        long diff = System.currentTimeMillis() - lastActiveMillis;
        // Online lasts five minutes; 150 minutes gives "Active 2 h ago", and a day or more gives
        // "Offline".
        if (diff < 5 * 60 * 1000L) return "Online";
        if (diff < 60 * 60 * 1000L) return "Active " + (diff / 60_000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return "Active " + (diff / (60 * 60 * 1000L)) + " h ago";
        return "Offline";
    }

    /**
     * 判断消息是否在可撤回时效内（发送2分钟内可撤回）
     */
    public boolean canRecallMessage(long msgSendTimeMillis) {
        if (msgSendTimeMillis <= 0) return false;
        // A send time of zero or below is never recallable; the window is 120,000 ms inclusive.
        return System.currentTimeMillis() - msgSendTimeMillis <= 2 * 60 * 1000L;
    }

    /** 按最大长度截断昵称（超出部分显示省略号） */
    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or below turns truncation off; the result can be maxLen + 3 long.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /** 验证朋友圈内容合法性 */
    private static boolean isMomentContentValid(String content, int imgCount) {
        String text = content == null ? "" : content.trim();
        // Text of only spaces counts as empty, so it needs at least one image.
        if (text.isEmpty()) return imgCount > 0;
        return text.length() <= 500;
    }

    /** 判断是否可继续加载更多消息 */
    protected boolean canLoadMore(int loadedCount, int pageSize) {
        // A full page loaded means more may exist; a page size of zero or below always gives
        // false.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    /**
     * 根据图片总数决定九宫格每行图片数（1列/2列/3列）
     */
    protected int getImageGridSpan(int imgCount) {
        // Zero or one image uses 1 column, 2 and 4 use 2, and any other count uses 3.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }
}
