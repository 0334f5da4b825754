/*
 * Stateless text and rule helpers for chat, profile, VIP and posting screens. They trim previews,
 * validate codes, nicknames and phone numbers, score profile completeness, compute prices and call
 * charges, and decide when to show tips, timestamps or more pages. The class keeps only constants,
 * so methods share no state and can be called in any order. Checks on VIP expiry, recall and last
 * activity read System.currentTimeMillis() at call time.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.util.Locale;

public class DiaryParser {

    /**
     * 续费提醒提前时间
     */
    private static final long VIP_EXPIRE_WARN_MS = 24 * 60 * 60 * 1000L;

    /**
     * 截取最后一条消息摘要
     */
    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message stays on one preview
        // line.
        String text = content.replace("\n", " ").trim();
        if (text.length() <= 23) {
            return text;
        }
        // Longer text keeps its first 23 UTF-16 chars plus an ellipsis, 26 chars in all.
        return text.substring(0, 23) + "...";
    }

    /**
     * VIP即将到期
     */
    public boolean shouldShowRenewTip(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        // True only within the last day before expiry; an already expired VIP gets no tip.
        return leftTime > 0 && leftTime <= VIP_EXPIRE_WARN_MS;
    }

    /**
     * 计算信息完成度
     */
    public int getInfoCompleteness(String nickName, String signature, String mutualTags, int photoCount) {
        // Points are nickname 30, signature 20, tags 20 and 5 per photo up to six photos. All
        // fields plus six photos reach exactly 100, the cap.
        int score = 0;
        // Only the nickname is checked without trimming, so a nickname of spaces still scores.
        if (nickName != null && !nickName.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (mutualTags != null && !mutualTags.trim().isEmpty()) {
            score += 20;
        }
        // A nickname plus three photos gives 30 + 15 = 45.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 校验动态内容
     */
    protected boolean checkPostContent(String content, int photoCount) {
        // Null counts as empty text.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // A photo-only post is valid; an empty post with no photos is not.
            return photoCount > 0;
        }
        // Trimmed text of up to 140 chars passes whatever the photo count.
        return text.length() <= 140;
    }

    /**
     * 计算VIP套餐折后价格
     */
    protected int getVipPackagePrice(int originPrice, int discount) {
        // discount is a percentage clamped to 0..100. Integer division floors, so 999 at 85 gives
        // 84915 / 100 = 849.
        int dis = Math.max(0, Math.min(100, discount));
        return (originPrice * dis) / 100;
    }

    /**
     * 判断消息是否需要显示时间
     */
    private static final long MESSAGE_TIME_SPAN_MS = 10 * 60 * 1000L;

    private boolean needShowMessageTime(long lastTime, long nowTime) {
        // With no earlier message a time is always shown. Otherwise it is shown only for a gap
        // longer than ten minutes in either direction.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(nowTime - lastTime) > MESSAGE_TIME_SPAN_MS;
    }

    /**
     * 计算VIP剩余天数
     */
    protected int calculateVipLeftDays(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up: 1 ms left gives 1, exactly one day
        // gives 1, and one day plus 1 ms gives 2.
        return (int) ((leftTime + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 制作缩略地址
     */
    private static String buildThumbnailUrl(String url, int size) {
        // Null, empty or non-positive size returns url unchanged, which may be null.
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        String connector = url.contains("?") ? "&" : "?";
        // The resize directive is appended as a query part, joined with & if url already has a ?,
        // and with ? otherwise.
        return url + connector + "imageView2/2/w/" + size;
    }

    /**
     * 判断消息是否可以撤回
     */
    private static final long RECALL_TIME_LIMIT_MS = 2 * 60 * 1000L;

    private static boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0) {
            return false;
        }
        // The two-minute window includes its limit.
        return System.currentTimeMillis() - msgTime <= RECALL_TIME_LIMIT_MS;
    }

    /**
     * 通用距离文案
     */
    private String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * 距离文案
     */
    private String getDistanceText(double meters) {
        // Same rules as formatDistance: 500.7 gives 500m, and 2500 gives 2.5km.
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return ((int) meters) + "m";
        }
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * 校验验证码格式
     */
    public static boolean isValidVerifyCode(String code) {
        // Exactly six characters, each accepted by Character.isDigit, which also accepts non-ASCII
        // digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 截取消息预览
     */
    public String trimMessagePreview(String preview) {
        if (preview == null) {
            return "";
        }
        String text = preview.replace("\n", " ").trim();
        // Same flattening as getLastMessageDigest, but cut at 20 chars.
        if (text.length() <= 20) {
            return text;
        }
        return text.substring(0, 20) + "...";
    }

    /**
     * 校验昵称规则
     */
    public static boolean checkNicknameLegal(String nickName) {
        if (nickName == null) {
            return false;
        }
        String text = nickName.trim();
        // Length is measured after trimming. Inner spaces then fail the pattern, which allows only
        // ASCII letters, digits and underscore.
        if (text.length() < 2 || text.length() > 16) {
            return false;
        }
        return text.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化最后活跃时间
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long diffMs = System.currentTimeMillis() - lastActiveTime;
        // Minutes floor the gap. Under five minutes reads Online, and a future time gives a
        // negative count that also reads Online.
        long minute = diffMs / 60_000L;
        if (minute < 5) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        }
        // A day or more reads Offline rather than showing a date.
        return "Offline";
    }

    /**
     * 校验手机号
     */
    private boolean checkMobileNumber(String number) {
        // matches needs the whole string: a 1, then a digit 3 to 9, then nine more digits, eleven
        // in all. Spaces or a + prefix fail.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /**
     * 计算通话费用（不足一分钟按一分钟计）
     */
    private long getMinuteCharge(int callSeconds, int pricePerMin) {
        if (callSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up: 61 s charges 2 minutes, and 60 s charges 1.
        int countMinute = (callSeconds + 59) / 60;
        // The long cast keeps minutes times price from wrapping in int.
        return (long) countMinute * pricePerMin;
    }

    /**
     * 判断是否可以支付礼物
     */
    public static boolean canAffordGift(long remainHwb, int hwbCost, int giftNum) {
        // The cast makes the total a long product, so large counts do not wrap.
        long totalPrice = (long) hwbCost * giftNum;
        return remainHwb >= totalPrice;
    }

    /**
     * 计算图片网格列数
     */
    public int calculateGridColumns(int photoCount) {
        // One column for 0 or 1 photo; two for 2 or 4, giving a row or a 2x2 square; three for
        // every other count.
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 校验加载更多
     */
    protected boolean canLoadMore(int currentOffset, int total) {
        if (total <= 0) {
            return false;
        }
        // More remains while the offset is below a positive total.
        return currentOffset < total;
    }
}
