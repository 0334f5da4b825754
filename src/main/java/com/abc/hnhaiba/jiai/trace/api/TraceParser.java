/*
 * Stateless helpers for profile and chat data: profile completeness scores, time dividers and
 * post-time text, ages, count and unread labels, online status, VIP names, height and weight text,
 * share links, previews, discounted prices, recall checks, intimacy levels, tag text and progress
 * percentages. Each method depends only on its arguments, plus the system clock, default time zone
 * and default locale for time values, so no call order is needed. Out-of-range input is clamped or
 * mapped to "", 0 or false.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 足迹数据解析器
 */
public class TraceParser {

    /**
     * 计算资料完整度百分比
     */
    public static int calculateProfileCompletion(String nickname, String bio, String avatarUrl, int tagCount) {
        int score = 0;
        // The nickname scores even when it is only spaces, while bio and avatar are trimmed first;
        // with a nickname, an avatar and 3 tags the score is 30 + 20 + 15 = 65.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // Tags add 5 each up to six tags; a negative tagCount subtracts points.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 判断是否显示消息时间分隔
     */
    protected boolean shouldShowTimeDivider(long prevMessageTime, long currentTime) {
        if (prevMessageTime <= 0) return true;
        // The first message always shows a divider; later ones need more than three minutes
        // between them in either direction.
        return Math.abs(currentTime - prevMessageTime) > 3 * 60 * 1000L;
    }

    /**
     * 是否可加载更多
     */
    protected boolean canLoadMore(int loadedCount, int pageSize) {
        // True only when the last load filled a whole page of positive size.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    /**
     * 格式化未读消息数量
     */
    public String formatUnreadCount(int count) {
        // Zero or negative gives "", and anything over 99 gives "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 下一分页 Offset
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0 before adding.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 格式化说说发布时间
     */
    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year gives the full date in the default time zone.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // Same-year day difference: 0 gives the time, 1 gives "yesterday", and any other value,
        // including negative ones for future timestamps, gives month-day.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diffDays == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /**
     * 计算年龄
     */
    public static int calculateAge(long birthTimestamp) {
        // A non-positive timestamp gives age 0, and a future birth date is clamped to 0 on return.
        if (birthTimestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Drops a year while this year's month and day are below the birth month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 格式化评论数量
     */
    public String formatCommentCount(int count) {
        // Zero or negative shows "" here; 1500 gives "1.5k" and 12345 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    /**
     * 在线状态显示
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;

        // Minutes are truncated; under 10 counts as online, 90 gives "Active 1 h ago", a day or
        // more gives "Offline", and a future time gives "Online".
        long minutes = diff / 60000;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 获取 VIP 等级名称
     */
    public static String getVipLevelName(int vipLevel) {
        // Zero or negative gives "", 1 gives "VIP", 2 gives "SVIP", and 4 gives "SVIP4".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 身高体重文本
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are: (170, 60)
        // gives "170cm | 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 构建分享链接
     */
    private String buildShareLink(String baseUrl, String inviteCode) {
        // An empty base gives ""; a missing invite code returns the base unchanged; otherwise the
        // code is appended as given after "?" or "&".
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        StringBuilder sb = new StringBuilder(baseUrl);
        sb.append(baseUrl.contains("?") ? "&" : "?");
        sb.append("inviteCode=").append(inviteCode);
        return sb.toString();
    }

    /**
     * 截取聊天消息预览
     */
    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces, then the text is trimmed; more than 30 chars keeps 30 and
        // appends "...".
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 30) {
            return trimmed.substring(0, 30) + "...";
        }
        return trimmed;
    }

    /**
     * VIP 套餐折后价格
     */
    private int getVipPackagePrice(int price, int discount) {
        // The discount is a percentage clamped to 0..100, and integer division truncates: price 99
        // at 85 gives 8415 / 100 = 84.
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * 用户信息完整度
     */
    private static int getInfoCompleteness(String nickname, String bio, String avatar, int tagCount) {
        int score = 0;
        // The nickname is checked without trimming, unlike bio and avatar.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // With 30 points for the nickname, 20 per other field and at most 30 for tags, the highest
        // possible score is 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 是否可撤回消息
     */
    protected boolean canRecallMessage(long sendTime) {
        // The recall window here is three minutes inclusive; a non-positive send time gives false.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 3 * 60 * 1000L;
    }

    /**
     * 亲密度等级
     */
    private int getIntimacyLevel(int interactionCount) {
        // Ascending thresholds counted until the first miss: 100 gives 2 and 520 gives 4.
        int[] levelTokens = {10, 92, 217, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelTokens.length; i++) {
            if (interactionCount >= levelTokens[i]) {
                level += 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化用户标签
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int k = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped without counting; at most three are joined with " /
            // ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (k > 0) sb.append(" / ");
            sb.append(tag.trim());
            k++;
            if (k >= 3) break;
        }
        return sb.toString();
    }

    /**
     * 进度条百分比
     */
    public static int getLevelProgress(long currentStar, long startStar, long endStar) {
        // A reversed or empty range counts as complete; otherwise 150 within 100..200 gives 50,
        // clamped to 0..100.
        if (endStar <= startStar) return 100;
        long progress = (currentStar - startStar) * 100 / (endStar - startStar);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 点赞切换后的点赞数
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Liking adds one; unliking subtracts one with a floor of 0.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }
}
