/*
 * Formats counts, VIP names, money and time labels, builds URLs and conversation keys, and checks
 * phone numbers, verify codes, expiry, paging and balances. The class has no fields and no method
 * calls another, so every call is independent. Most methods fall back to a fixed value on null or
 * non-positive input instead of throwing. getChatTimeLabel and isMemberExpired read the system
 * clock, so their results change over time.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {

    /**
     * 格式化点赞数显示（1.5k, 2w格式）
     */
    protected String formatLikeCount(int likeCount) {
        // Zero or negative counts show "0". Above that, 1500 gives "1.5k", and 20 000, divided by
        // 10 000, gives "2.0w".
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
        }
    }

    /**
     * 手机号格式验证（必须以1开头，共11位）
     */
    protected boolean checkMobileNumber(String mobile) {
        // The whole string must be a 1, then 3–9, then nine digits; a null input gives false.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 获取VIP等级名称
     */
    private String getVipLevelName(int vipLevel) {
        // Level 1 is "VIP" and 2 is "SVIP". Higher levels append the number, so 3 gives "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 判断会员是否过期
     */
    private static boolean isMemberExpired(long expireTime) {
        // A zero or negative expiry counts as expired.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 按宽度缩放图片URL
     */
    private String buildThumbnailUrl(String imageUrl, int maxWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) return imageUrl;
        // Adds the width as a query segment, using "&" when the URL already has "?". So "a.jpg" at
        // width 200 gives "a.jpg?imageView2/2/w/200". A null or empty URL, or a non-positive
        // width, returns the input unchanged.
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + maxWidth;
    }

    /**
     * 获取VIP等级展示文本
     */
    private static String resolveVipBadge(int vipLevel) {
        // Uses the same level-to-name mapping as getVipLevelName.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 格式化粉丝数显示（1.2w + 格式）
     */
    private static String formatFansCount(int fansCount) {
        // Zero or negative counts give "", not "0" as formatLikeCount returns.
        if (fansCount <= 0) return "";
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10000) {
            float k = fansCount / 1000f;
            return String.format(java.util.Locale.US, "%.1fk", k);
        } else {
            float w = fansCount / 10000f;
            return String.format(java.util.Locale.US, "%.1fw", w);
        }
    }

    /**
     * 计算用户资料完善度（0-100）
     */
    public int getInfoCompleteness(String avatar, String signature, String city, int tagCount) {
        // Besides the avatar, a non-blank signature and city each add 20, and each tag adds 5 up
        // to six. So an avatar, a city and 3 tags give 30 + 20 + 15 = 65.
        int score = 0;
        // The avatar weighs 30 here, as in calculateProfileCompletion.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 构建邀请链接（拼接邀请码参数）
     */
    public String appendInviteCode(String baseUrl, String code) {
        // An empty base gives "", and an empty code returns the base as is. The code is appended
        // without URL encoding.
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + code;
    }

    /**
     * 计算资料完整度：头像(30) + 个性签名(20) + 所在城市(20) + 兴趣标签(最多30, 每个5分)
     */
    private static int calculateProfileCompletion(String avatar, String bio, String location, int tagCount) {
        // The tag count is capped at 6 before multiplying, so all fields plus 8 tags give 30 + 20
        // + 20 + 30 = 100.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (location != null && !location.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 聊天时间标签显示
     */
    public String getChatTimeLabel(long timestamp) {
        // A future timestamp gives a negative diff and shows "just now". After 86 400 000 ms the
        // label switches to "MM-dd HH:mm" in the default time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 构建系统通知的缩略内容
     */
    protected String buildNotificationContent(String content) {
        // Newlines become spaces, and text over 22 chars is cut to 22 with "..." added.
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 22) {
            return clean.substring(0, 22) + "...";
        }
        return clean;
    }

    /**
     * 将用户兴趣标签拼接为展示字符串
     */
    public String buildUserTagText(String[] tags) {
        // Joins up to five trimmed, non-blank tags with " | ".
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" | ");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * 计算下一页加载偏移量
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs clamp to 0 before adding, so (20, 10) gives 30.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    /**
     * 验证验证码（4位数字）
     */
    protected boolean isValidVerifyCode(String code) {
        // The code must be exactly 4 chars. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 将分转换为元显示字符串
     */
    private static String formatCentToYuan(long cent) {
        // Two-decimal yuan with ".00" dropped: 1050 gives "10.50", 1000 gives "10", and -5 gives
        // "-0.05".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * 将两个用户ID排序后拼接为会话标识
     */
    private String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) return "";
        // Ordering the two ids makes the key independent of argument order, so ("b", "a") and
        // ("a", "b") both give "a-b". compareTo is lexicographic, so "10" sorts before "9".
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "-" + userIdB;
        }
        return userIdB + "-" + userIdA;
    }

    /**
     * 格式化访客数（总浏览人数）
     */
    private static String formatVisitorCount(int visitCount) {
        // Zero or negative counts show "0". Above that, 1500 gives "1.5k", and 12 000 gives
        // "1.2w".
        if (visitCount <= 0) return "0";
        if (visitCount < 1000) return String.valueOf(visitCount);
        if (visitCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", visitCount / 10000f);
        }
    }

    /**
     * 判断是否允许继续加载更多数据
     */
    private boolean canLoadMore(int currentCount, int totalPages) {
        // True while currentCount is below totalPages; a zero or negative total gives false.
        if (totalPages <= 0) return false;
        return currentCount < totalPages;
    }

    /**
     * 检查余额是否足以支付礼物
     */
    public boolean isBalanceEnough(long userCoin, int giftPrice, int giftCount) {
        // The long cast before multiplying keeps price × count from overflowing int.
        return userCoin >= (long) giftPrice * giftCount;
    }

}
