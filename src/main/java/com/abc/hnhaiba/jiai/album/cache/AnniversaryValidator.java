/*
 * Stateless checks and formatters for membership reminders, chat time labels and private session
 * ids, post content and topic tags, thumbnail and share links, prices and call costs, distances
 * and image grid columns. No method keeps state or calls another. The reminder and the chat label
 * read the system clock when called, and dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.album.cache;

public class AnniversaryValidator {

    /**
     * 判断是否需要显示会员过期提醒弹窗
     */
    private boolean needShowVipDialog(long memberExpire) {
        long remaining = memberExpire - System.currentTimeMillis();
        // 尚未过期且 3 天内即将到期
        return remaining > 0 && remaining <= 3 * 24 * 3600 * 1000;
    }

    /** 聊天记录时间分组 */
    protected String getChatTimeLabel(long msgTimestamp) {
        // 90,000 ms gives "1 min ago"; a future time gives a negative diff and "just now".
        long diff = System.currentTimeMillis() - msgTimestamp;
        if (diff < 60_000)      return "just now";
        if (diff < 3_600_000)   return (diff / 60_000) + " min ago";
        if (diff < 86_400_000)  return (diff / 3_600_000) + " h ago";
        // From 24 hours on, the full date with the year is shown.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(msgTimestamp));
    }

    /** 会话最后消息截断 */
    private String getLastMessageDigest(String msg) {
        if (msg == null) return "";
        String cleaned = msg.replace("\n", " ").trim();
        // Newlines become spaces; texts longer than 15 chars keep 15 plus "...".
        return cleaned.length() > 15 ? cleaned.substring(0, 15) + "..." : cleaned;
    }

    /** 字典序私聊 SessionId（保证双方 Id 一致） */
    public static String getPrivateChatId(String myId, String peerId) {
        if (myId == null || peerId == null) return "";
        // Ordering the ids gives the same id for both sides: ("b", "a") and ("a", "b") both give
        // "a_b"; compareTo is case-sensitive.
        return myId.compareTo(peerId) < 0
                ? myId + "_" + peerId
                : peerId + "_" + myId;
    }

    /** 点赞数后处理逻辑（避免负数） */
    protected int computeLikeCountAfterToggle(int count, boolean liked) {
        // Liking adds 1; unliking subtracts 1 but never goes below 0, so 0 stays 0.
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    /** 图片缩略图 URL 参数拼接 */
    private static String buildThumbnailUrl(String original, int width) {
        if (original == null || original.isEmpty() || width <= 0) return original;
        // An existing query gets '&': "a.jpg" with 300 gives "a.jpg?imageView2/2/w/300".
        String prefix = original.contains("?") ? "&" : "?";
        return original + prefix + "imageView2/2/w/" + width;
    }

    /** 手机号校验（国内格式） */
    private boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 动态内容 + 图片联合校验 */
    private static boolean isMomentContentValid(String text, int imgCount) {
        String cleaned = (text == null) ? "" : text.trim();
        if (cleaned.isEmpty()) return imgCount > 0;
        // Empty text needs an image; otherwise the trimmed text may be up to 500 chars.
        return cleaned.length() <= 500;
    }

    /** 会员到期文字提示（有效日期） */
    private static String getMemberExpireText(long memberExpire) {
        if (memberExpire <= 0) return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy.MM.dd", java.util.Locale.getDefault());
        return "Valid until " + sdf.format(new java.util.Date(memberExpire));
    }

    /** 动态正文中的多话题提取（#topic） */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only ASCII letters, digits and '_' after '#' are captured, in order and with duplicates:
        // "#fun #a_b! #" gives ["fun", "a_b"]; a bare '#' yields nothing.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 身高体重合并展示 */
    public static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            // The separator appears only when a height was written: "170cm, 60kg" or just "60kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /** 会员套餐折扣价计算 */
    private int getVipPackagePrice(int originPrice, int discount) {
        int safe = Math.max(0, Math.min(100, discount));
        // The percent is clamped to 0..100 and the result truncates toward zero.
        return originPrice * safe / 100;
    }

    /** 通话费用计算（不足 1 分钟按 1 分钟计费） */
    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Rounds up to whole minutes: 61 s gives 2, 60 s gives 1.
        int billMinutes = (durationSeconds + 59) / 60;
        return (long) billMinutes * pricePerMinute;
    }

    /** 分享邀请链接拼接 */
    protected String buildShareLink(String homePageBase, String inviterId) {
        if (homePageBase == null || homePageBase.isEmpty()) return "";
        // With no inviter the base is returned as is.
        if (inviterId == null || inviterId.isEmpty()) return homePageBase;
        String sp = homePageBase.contains("?") ? "&" : "?";
        // The inviter id is appended unchanged after '?' or '&': "base" with "42" gives
        // "base?from=42".
        return homePageBase + sp + "from=" + inviterId;
    }

    /** 动态展示：点赞数样式 "x.xw" 规则 */
    private String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1234 gives "1.2k", 15000 gives "1.5w".
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /** 通话费用计算（不足 1 分钟按 1 分钟计费） */
    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int billingMinutes = (durationSeconds + 59) / 60;
        // Rounds up to whole minutes; the long cast lets the cost pass the int range.
        return (long) billingMinutes * pricePerMinute;
    }

    /** 下一页偏移量 */
    private int getNextPageOffset(int currentOffset, int batchSize) {
        // Negatives count as 0: (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(batchSize, 0);
    }

    /** 折扣价计算 */
    private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    /** 距离文本：不足 1000 米显示米，否则显示公里 */
    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // The cast truncates: 999.9 gives "999m"; 1000 gives "1.0km" and 2345 gives "2.3km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /** 图片宫格列数规则 */
    public static int getImageGridSpan(int count) {
        // Zero or negative counts also get one column; 2 and 4 images get two columns, 3 and 5 or
        // more get three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }
}
