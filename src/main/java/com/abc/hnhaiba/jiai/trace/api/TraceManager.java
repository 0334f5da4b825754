/*
 * Stateless helpers for visitor and profile screens: expiry and recall checks, relative and
 * absolute time text, gift costs, tolerant integer parsing, URL parameters, tag joining, truncated
 * previews, badge and count labels, post validation, distance text, like toggling, closeness
 * levels and paging checks. No fields are kept, so call order does not matter; time-based methods
 * read the system clock, default time zone and default locale. Bad input falls back to "", 0,
 * false or the unchanged value rather than an exception.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹管理器 - 管理访客记录和足迹数据
 */
public class TraceManager {

    /**
     * 判断会员是否过期
     */
    protected boolean isMemberExpired(long expireTime) {
        // A non-positive expiry means expired.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 消息时间格式化
     */
    private static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // The thresholds are one minute, one hour and one day, with truncation: 90 minutes gives
        // "1 h ago"; a future timestamp gives negative diff and "just now".
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        } else {
            // Beyond a day, month-day and time in the default locale and time zone are shown.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 判断消息是否可撤回
     */
    protected boolean canRecallMessage(long sendTime) {
        // Recall is allowed up to two minutes inclusive; a non-positive send time never is.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 2 * 60 * 1000L;
    }

    /**
     * 解析性别显示
     */
    public static String resolveSexLabel(String sex) {
        // The comparison ignores case, so "m" gives "Male"; null or any other value gives
        // "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 会员到期文本
     */
    private static String getMemberExpireText(long expireTime) {
        // A non-positive expiry gives no text; otherwise the date is formatted in the default time
        // zone.
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
     * 礼物金币花费
     */
    public long getGiftCoinCost(int giftPrice, int quantity) {
        // A negative price counts as 0 and a quantity below 1 counts as 1, so (50, 0) costs 50;
        // the long cast keeps the product from overflowing.
        int price = Math.max(giftPrice, 0);
        int qty = Math.max(quantity, 1);
        return (long) price * qty;
    }

    /**
     * 解析 userLevel
     */
    protected int parseUserLevel(String levelStr) {
        // Trimmed text is parsed; blank, non-numeric or out-of-range text gives 0.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 构建图片缩略图 URL
     */
    private static String buildThumbnailUrl(String originalUrl, int width) {
        // Null, empty or a non-positive width leave the URL unchanged; otherwise "&" or "?" is
        // chosen by whether a query already exists.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        StringBuilder sb = new StringBuilder(originalUrl);
        sb.append(originalUrl.contains("?") ? "&" : "?");
        sb.append("thumb=").append(width);
        return sb.toString();
    }

    /**
     * 消息是否可撤回
     */
    private boolean isMessageRecallable(long sendTime) {
        // Two-minute inclusive window; a non-positive send time gives false.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 2 * 60 * 1000L;
    }

    /**
     * 解析礼物数量
     */
    private static int parseGiftCount(String countStr) {
        // " 3 " gives 3; blank or unparsable text gives 0.
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 构建用户标签文本
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int k = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without counting, and at most five are joined with ",
            // ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (k > 0) sb.append(", ");
            sb.append(tag.trim());
            k++;
            if (k >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 获取最后一条消息
     */
    public String getLastMessageDigest(String messageContent) {
        if (messageContent == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line;
        // longer than 27 chars keeps 27 and appends "...".
        String trimmed = messageContent.replace("\n", " ").trim();
        if (trimmed.length() > 27) {
            return trimmed.substring(0, 27) + "...";
        }
        return trimmed;
    }

    /**
     * 未读数格式化（"99+"）
     */
    public static String buildBadgeLabel(int unread) {
        // Zero or negative shows nothing, and above 99 shows "99+", so 100 gives "99+".
        if (unread <= 0) return "";
        return unread > 99 ? "99+" : String.valueOf(unread);
    }

    /**
     * 说说发布校验
     */
    public static boolean checkPostContent(String content, int imageCount) {
        // Null content counts as empty; a post needs text or at least one image, and trimmed text
        // over 300 chars is rejected even when images exist.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty() && imageCount <= 0) {
            return false;
        }
        if (trimmed.length() > 300) return false;
        return true;
    }

    /**
     * 距离文本
     */
    protected String getDistanceText(double meters) {
        // Negative distance gives ""; under 1000 the meters are truncated, so 999.9 gives "999m",
        // and 1500 gives "1.5km".
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * 关注者数量
     */
    private static String formatFansCount(int fans) {
        // Zero or negative fans show nothing; 1500 gives "1.5k" and 12345 gives "1.2w".
        if (fans <= 0) return "";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10_000) return String.format(Locale.US, "%.1fk", fans / 1000f);
        return String.format(Locale.US, "%.1fw", fans / 10_000f);
    }

    /**
     * 拼接资料标签
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int k = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without counting toward the limit of five.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (k > 0) sb.append(", ");
            sb.append(tag.trim());
            k++;
            if (k >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 计算点赞数动态更新
     */
    private int updatePraiseCount(int currentCount, boolean isLiked) {
        // Liking adds one; unliking subtracts one but never goes below 0.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 亲密度等级
     */
    protected int resolveClosenessLevel(int interactionTimes) {
        // Ascending thresholds counted until the first miss: 75 gives 2 and 9 gives 0.
        int[] segs = {10, 70, 296, 520, 1314};
        int level = 0;
        for (int i = 0; i < segs.length; i++) {
            if (interactionTimes >= segs[i]) {
                level += 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 是否可加载更多
     */
    private static boolean canLoadMore(int loadedCount, int pageSize) {
        // A full page suggests more may remain: 20 loaded with page size 20 gives true, 15 gives
        // false, and a non-positive page size always gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
