/*
 * Stateless helpers for share and invite links, resize URLs, paging, post checks, durations,
 * prices, star signs, VIP status, notification text, gift costs, discounts, chat ids, counts,
 * badges and grid columns. There are no fields and no method calls another, so any call order
 * works. The link builders follow one rule: use "?" or "&" depending on whether the base already
 * has a query, then append one key=value pair with the value as given. Only the VIP-expiry check
 * reads the clock.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.util.Locale;

/**
 * 关系维护模块，独立无 Android 依赖，可单测。
 */
public class TraceReporter {

    /** 分享链接拼接（含推广码） */
    public static String buildShareLink(String baseUrl, String promoCode) {
        // A null or empty base gives "", and a missing promo code returns the base unchanged.
        // "page" with "AB1" becomes "page?code=AB1", and "page?a=1" becomes "page?a=1&code=AB1".
        if (null == baseUrl || baseUrl.isEmpty()) {
            return "";
        }
        if (null == promoCode || promoCode.isEmpty()) {
            return baseUrl;
        }
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "code=" + promoCode;
    }

    /** 图片显示缩放参数拼接 */
    private String buildThumbnailUrl(String originUrl, int width) {
        // Null, empty or non-positive width returns the URL as is; otherwise the resize parameter
        // joins with "?" or "&".
        if (null == originUrl || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + "x-oss-process=image/resize,w_" + width;
    }

    /** 点赞计数逻辑（与 TracePresenter 语义一致） */
    public static int computeLikeCountAfterToggle(int currentCount, boolean like) {
        if (like) {
            return currentCount + 1;
        }
        // Unliking stops at 0.
        return Math.max(0, currentCount - 1);
    }

    /** 邀请码拼接（跳转带邀请参数） */
    public String appendInviteCode(String baseUrl, String inviteCode) {
        // Same steps as buildShareLink, but the key is "from".
        if (null == baseUrl || baseUrl.isEmpty()) {
            return "";
        }
        if (null == inviteCode || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "from=" + inviteCode;
    }

    /** 计算下一页偏移量 */
    public int calculateNextOffset(int offset, int limit) {
        // Negative inputs count as 0: (-5, 20) gives 20 and (40, 20) gives 60.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    /** 内容与图片校验：文字与图片至少有一个，文字长度不超过 300 */
    private static boolean isMomentContentValid(String text, int imageCount) {
        // Whitespace-only text needs at least one image. Non-empty trimmed text is valid up to 300
        // characters whatever the image count.
        String trimmed = (null == text) ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 300;
    }

    /** 通话时长展示 mm:ss，超 1 小时展示 h:mm:ss */
    public String formatCallDuration(int seconds) {
        // Negative seconds clamp to 0. 59 gives "00:59" and 3661 gives "1:01:01".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** 验证码四位长度与纯数字校验 */
    private boolean checkSmsCode(String code) {
        // Exactly four characters, each a digit by Character.isDigit.
        if (null == code || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 价格文案抽象，例如传入 1680 展示 16.80，传入 1600 展示 16 */
    protected String formatPriceText(long cent) {
        // Cents are divided by 100 as a double and printed with two decimals, then a trailing
        // ".00" is cut. 1680 gives "16.80", 1600 gives "16", 5 gives "0.05" and -1600 gives "-16".
        String content = String.format(Locale.US, "%.2f", cent / 100d);
        if (content.endsWith(".00")) {
            return content.substring(0, content.length() - 3);
        }
        return content;
    }

    /** 星座匹配（按月日） */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] nodes = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's boundary keeps index month-1, otherwise month % 12. Month 1,
        // day 19 gives Capricorn, and day 20 gives Aquarius.
        return signs[day < nodes[month - 1] ? month - 1 : month % 12];
    }

    /** VIP 是否已过期判定 */
    private static boolean isVipExpired(long vipExpireTime) {
        // Non-positive times count as expired. A time equal to now is not expired, since the
        // comparison is strict.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /** 本地通知文案处理（超 26 截断） */
    public String buildNotificationContent(String raw) {
        int max = 26;
        if (null == raw) {
            return "";
        }
        String text = raw.replace("\n", " ").trim();
        // Line feeds become spaces and the text is trimmed; anything over 26 characters keeps 26
        // plus "...".
        if (text.length() > max) {
            return text.substring(0, max) + "...";
        }
        return text;
    }

    /** 礼物金币花费计算 */
    private long getGiftCoinCost(int unitPrice, int quantity) {
        // A negative price counts as 0 and a quantity below 1 as 1, with the product taken in
        // long.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    /** 会员档位折扣计算，例如 discount=85 返回原价 85% */
    private int getVipPackagePrice(int originPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        // The rate is clamped to 0–100, and integer division drops the fraction: 999 at 85 gives
        // 84915 / 100 = 849.
        return originPrice * rate / 100;
    }

    /** 私聊会话 ID（按两用户 ID 从小到大）例如 {minId}_{maxId} */
    protected String getPrivateChatId(String senderId, String receiverId) {
        if (null == senderId || null == receiverId) {
            return "";
        }
        // Ordering by String.compareTo yields the same id whoever sends, so ("b", "a") and ("a",
        // "b") both give "a_b". The order is lexicographic, so "10" sorts before "9".
        if (senderId.compareTo(receiverId) < 0) {
            return senderId + "_" + receiverId;
        }
        return receiverId + "_" + senderId;
    }

    /** 数量抽象展示，例如互动数、想见面数量 */
    public String formatLikeCount(int count) {
        if (count <= 0) {
            // Zero or negative shows "0" here rather than an empty string; 1500 gives "1.5k".
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 消息未读角标展示规则，>999 展示 999+ */
    public static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // Non-positive hides the badge, and 1000 or more collapses to "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /** 图片数量转网格列数 */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // One or fewer images use 1 column, 2 or 4 use 2, and every other count, such as 3 or 5,
        // uses 3.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /** 列表分页到底判断 */
    private static boolean canLoadMore(int currentOffset, int total) {
        // True only while currentOffset is below a positive total; a total of 0 always gives false.
        return total > 0 && currentOffset < total;
    }

    /** 录音时长是否合法（1 秒–15 秒） */
    protected boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive: 1000 and 15000 ms pass.
        return durationMs >= 1 * 1000L && durationMs <= 15 * 1000L;
    }
}
