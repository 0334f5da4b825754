/*
 * Holds stateless helpers for validation (phone, SMS code, nickname, post content, voice length),
 * display formatting (cents, counts, call time, online status, truncation) and key or URL building
 * (chat IDs, share links, thumbnail parameters). No fields exist, so calls share no state and need
 * no order. The time checks read System.currentTimeMillis().
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.util.Locale;

public class DiaryManager {
    /**
     * 校验手机号格式（中国大陆手机号）
     */
    public boolean isValidPhone(String phone) {
        // Whole-string match: a 1, then 3-9, then nine more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
    /**
     * 价格转换（分转元）并去除末尾 .00
     */
    protected String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        // Locale.US keeps a dot separator; 250 cents gives "2.50", 300 gives "3".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }
    /**
     * 计算私聊房间ID（用于IM）
     */
    public static String getPrivateChatId(String senderId, String receiverId) {
        if (senderId == null || receiverId == null) return "";
        // Ordering the two IDs by compareTo makes the key independent of who sends: ("b", "a") and
        // ("a", "b") both give "a_b".
        return senderId.compareTo(receiverId) < 0 ? senderId + "_" + receiverId : receiverId + "_" + senderId;
    }

    /**
     * 校验短信验证码
     */
    private boolean checkSmsCode(String code) {
        // Only exactly four digit characters pass.
        if (code == null || code.length() != 4) {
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
     * 昵称合法性校验：只允许字母、数字和下划线，长度2-12
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text and the pattern also runs on it, so leading and
        // trailing spaces are ignored.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        // 只允许字母、数字、下划线
        return trimmed.matches("[A-Za-z0-9_]+");
    }
    /**
     * 格式化评论数量（k/w单位）
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 1234 becomes 1.234 and "1.2k"; 15000 becomes "1.5w"; zero or negative gives an empty
        // string.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    /**
     * 格式化访客数量（k/w单位，无数据返回空）
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    /**
     * 构建消息推送的简短内容（截取前27个字符，并添加省略号）
     */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming; text over 27 characters is cut to 27 plus "...".
        if (trimmed.length() > 27) {
            return trimmed.substring(0, 27) + "...";
        }
        return trimmed;
    }
    /**
     * 检查动态发文内容是否合法（长度不超过200字，至少有文字或图片）
     */
    public static boolean isMomentContentValid(String text, int imageCount) {
        String content = (text == null ? "" : text.trim());
        if (content.isEmpty()) {
            // Blank text is valid only with at least one image; non-blank text is judged by length
            // alone, up to 200 trimmed characters.
            return imageCount > 0;
        }
        return content.length() <= 200;
    }
    /**
     * 判断是否会员到期
     */
    private boolean isMemberExpired(long vipEndTime) {
        // Non-positive end times count as expired, as does any time already passed.
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }

    /**
     * 计算经验进度条百分比
     */
    private static int calculateExpPercent(long expValue, long levelMin, long levelMax) {
        // An empty or inverted range returns 100 rather than dividing by zero.
        if (levelMax <= levelMin) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, ((expValue - levelMin) * 100) / (levelMax - levelMin)));
    }

    /**
     * 拼接图片缩略图尺寸参数到URL
     */
    public static String appendImageResizeParam(String rawUrl, int targetSize) {
        if (rawUrl == null || rawUrl.isEmpty() || targetSize <= 0) {
            // Invalid input returns rawUrl as is, null included; "a.jpg" with 200 becomes
            // "a.jpg?thumb=200".
            return rawUrl;
        }
        return rawUrl + (rawUrl.contains("?") ? "&" : "?") + "thumb=" + targetSize;
    }
    /**
     * 返回在线状态文本（基于最后活跃时间）
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Truncated minutes: under 10 reads "Online", under 60 shows minutes, under 1440 shows
        // whole hours, then "Offline".
        long minutes = diff / 60000L;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }
    /**
     * 格式化语音通话时长（秒转小时:分:秒）
     */
    private String formatCallDuration(int seconds) {
        // Negative input is clamped to zero; 3725 gives "1:02:05" and 125 gives "02:05", with
        // hours shown only when non-zero.
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d", m, s);
        }
    }

    /**
     * 计算亲密度等级
     */
    public static int getIntimacyLevel(int intimacyScore) {
        // 等级阈值：10,81,284,520,1314
        int[] thresholds = {10, 81, 284, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Counts consecutive thresholds met and stops at the first miss; 100 meets 10 and 81
            // but not 284, giving level 2.
            if (intimacyScore >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 构建分享链接并附加邀请码（可选）
     */
    protected String buildShareLink(String basePageUrl, String inviteCode) {
        if (basePageUrl == null || basePageUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return basePageUrl;
        // Picks "&" or "?" by whether the URL already holds a query.
        return basePageUrl + (basePageUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }
    /**
     * 计算会话key（双方ID按字典序拼接）
     */
    private static String buildConversationKey(String user1, String user2) {
        if (user1 == null || user2 == null) return "";
        // Same ordering rule as getPrivateChatId, so argument order does not change the key.
        return user1.compareTo(user2) < 0 ? user1 + "_" + user2 : user2 + "_" + user1;
    }
    /**
     * 处理昵称/标题过长时的截断显示
     */
    protected String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen disables truncation; otherwise the text is cut to maxLen and gains
        // "...", maxLen plus three characters in all.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }
    /**
     * 检查用户余额是否足以购买礼物
     */
    protected boolean canAffordGift(long userBalanceCents, int giftPriceCents, int count) {
        // The long cast keeps price times count from overflowing int.
        return userBalanceCents >= giftPriceCents * (long) count;
    }

    /**
     * Both bounds are inclusive, so 2,000 and 60,000 ms pass.
     */
    protected boolean isVoiceDurationValid(long durationMillis) {
        // 最少2秒，最长60秒
        return durationMillis >= 2000L && durationMillis <= 60000L;
    }

}
