package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Validation and formatting helpers for feeds, chat and profiles.
 */
public class MemoryValidator {

    /**
     * 格式化会话时间。
     * @param time 会话时间戳
     * @return 相对时间文案
     */
    private static String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // A future time shows "just now". Counts floor: 119 s gives "1 min ago".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * 计算下一页接口偏移量。
     * @param currentOffset 当前已加载偏移量
     * @param limit 每页条数
     * @return 下一页偏移量
     */
    public static int getNextPageOffset(int currentOffset, int limit) {
        // Negative inputs are clamped to 0 first, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * 点赞后本地点赞数增量更新。
     * @param currentCount 当前点赞数
     * @param praised 是否新增点赞
     * @return 更新后的点赞数
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean praised) {
        if (praised) {
            // Un-liking never goes below 0, even if the local count is already 0.
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * 拼接推广码到目标地址。
     * @param baseUrl 原始链接地址
     * @param inviteCode 推广码
     * @return 拼接后的链接地址
     */
    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            // An empty base gives "", unlike the thumbnail helpers, which return their input
            // as-is.
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The code joins with '&' if a query string already exists, and with '?' otherwise.
        char split = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + split + "inviteCode=" + inviteCode;
    }

    /**
     * 判断是否需要弹出 VIP 到期提示。
     * @param vipExpireTime VIP 到期时间戳
     * @return true 需要提示，false 不需要
     */
    public static boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // 259200000 ms is 3 days. The window is (0, 3 days].
        return diff > 0 && diff <= 259200000L;
    }

    /**
     * 格式化魅力值展示（大数自动缩写）。
     */
    private static String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negative values show as "0".
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            // 1500 shows "1.5k", and 2500000 shows "2.5m". Locale.US keeps the dot separator.
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1_000_000.0);
    }

    /**
     * 将最近活跃时间换算为在线状态文本。
     * @param lastActiveTime 最近活跃时间戳（毫秒）
     * @return 在线状态文案
     */
    public String getOnlineStatusText(long lastActiveTime) {
        // Integer division floors to whole minutes. A future time gives 0 or a negative count,
        // which shows "Online".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 10) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            // 90 minutes shows "Active 1 h ago". From 24 h on, the result is "Offline".
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 拼接身高体重展示文本。
     * @param heightCm 身高（cm）
     * @param weightKg 体重（kg）
     * @return 身高体重展示文本（示例：168cm / 55kg）
     */
    private String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // The separator is added only when a height came before it. With neither value, the
            // result is empty.
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * 判断消息是否在可撤回时间窗内。
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // The window is 120000 ms (2 min), inclusive. A non-positive send time is never
        // recallable.
        return System.currentTimeMillis() - sendTime <= 120000L;
    }

    /**
     * 计算礼物总花费金币。
     * @param giftCount 礼物数量
     * @param giftCost 单个礼物金币成本
     * @return 礼物总金币
     */
    public static long calculateGiftTotal(int giftCount, int giftCost) {
        // A negative count is treated as 0, and a cost below 1 as 1. The long cast keeps the
        // product from overflowing int.
        return (long) Math.max(giftCount, 0) * Math.max(giftCost, 1);
    }

    /**
     * 拼接头像缩略参数。
     * @param originUrl 头像原图地址
     * @param size 目标尺寸（像素）
     * @return 带缩略参数的头像地址
     */
    public static String buildThumbnailUrl(String originUrl, int size) {
        if (originUrl == null || originUrl.isEmpty() || size <= 0) {
            // Null, empty or a non-positive size returns the input unchanged, which may be null.
            return originUrl;
        }
        char split = originUrl.contains("?") ? '&' : '?';
        return originUrl + split + "x-oss-process=image/resize,w_" + size;
    }

    /**
     * 生成私聊会话 ID，保证双方顺序一致。
     */
    public String getPrivateChatId(String myId, String targetId) {
        if (myId == null || targetId == null) {
            return "";
        }
        // Either caller gets the same id. Equal ids give "id-id".
        return myId.compareTo(targetId) < 0
                ? myId + "-" + targetId
                : targetId + "-" + myId;
    }

    /**
     * 根据月日计算星座名称。
     * @param month 月（1~12）
     * @param day 日
     * @return 星座名称
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the first day of the next sign in that month. Past December's cutoff, idx
        // 12 wraps to Capricorn.
        int[] cutOff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day >= cutOff[idx]) {
            idx = month;
        }
        return names[idx % 12];
    }

    /**
     * 计算经验百分比。
     * @param currentExp 当前经验
     * @param minExp 区间最小经验
     * @param maxExp 区间最大经验
     * @return 经验百分比（0~100）
     */
    public int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // Equal or inverted bounds are treated as full, which avoids dividing by zero.
        if (maxExp <= minExp) {
            return 100;
        }
        long percent = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 校验动态文本与图片数量是否满足发布规则。
     * @param content 动态文本
     * @param imageCount 图片数量
     * @return true 合法，false 不合法
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // The limit is 200 characters after trimming. Images are not checked once there is text.
        return text.length() <= 200;
    }

    /**
     * 判断当前会话是否是系统对话。
     * @param conversationId 会话 id
     * @return true 系统会话，false 普通会话
     */
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches the "official_" prefix, or this one exact id.
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    /**
     * 根据点赞状态刷新点赞数量。
     * @param currentCount 当前点赞数
     * @param praised 当前是否已点赞
     * @return 刷新后的点赞数
     */
    protected int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        // Un-liking never goes below 0.
        return Math.max(0, currentCount - 1);
    }

    /**
     * 根据本页返回条数判断是否可以继续加载。
     * @param pageItemCount 本页返回条数
     * @param pageSize 每页条数
     * @return true 本页已满，可能还有下一页
     */
    private boolean canLoadMore(int pageItemCount, int pageSize) {
        // A full page returns true even if nothing follows, so the next request may come back
        // empty. A pageSize of 0 or below returns false.
        return pageSize > 0 && pageItemCount >= pageSize;
    }

    /**
     * 根据图片数量决定网格展示列数。
     * @param imageCount 图片数量
     * @return 网格 span
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // 2 or 4 images use 2 columns. 3, and 5 or more, use 3.
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    /**
     * 根据本页返回条数判断列表是否还有更多数据。
     * @param pageItemCount 本页返回条数
     * @param pageSize 每页条数
     * @return true 本页已满，可能还有更多
     */
    private boolean hasMoreData(int pageItemCount, int pageSize) {
        // This is the same rule as canLoadMore: a full page means more may follow.
        return pageSize > 0 && pageItemCount >= pageSize;
    }
}
