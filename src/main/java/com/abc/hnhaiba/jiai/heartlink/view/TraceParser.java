/*
 * Stateless formatting and rule helpers for profile, chat and membership display; each method
 * computes its result from its arguments alone, with no fields and no ordering between calls. The
 * time-based methods read the system clock and format dates in the default time zone and locale.
 * Number formatting uses Locale.US so decimals use a dot. Small counts are shown exactly, and
 * larger ones are scaled with one decimal and a suffix.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceParser {

    /**
     * 格式化财富值展示
     */
    protected String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            // Negative values land in this branch and are floored to "0".
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            // Dividing by the double 1e3 keeps the fraction: 1500 gives "1.5k", and 2,500,000
            // gives "2.5m" in the next branch.
            return String.format(Locale.US, "%.1fk", wealth / 1e3);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1e6);
    }

    /**
     * 按折扣比例计算实付金额
     */
    protected int calculateDiscountPrice(int basePrice, int discountRate) {
        // The rate is clamped to 0..100 first; (199, 85) gives 199*85/100 = 169, because integer
        // division drops the .15.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return basePrice * safeRate / 100;
    }

    /**
     * 昵称超过 maxLen 则截断并追加省略号
     */
    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLen disables truncation; ("Alexander", 4) gives "Alex...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * 格式化评论数
     */
    private static String formatCommentCount(int count) {
        // Unlike formatLikeCount in TraceManager, zero or negative yields an empty string rather
        // than "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 安全解析礼物数量
     */
    public static int parseGiftCount(String giftCountText) {
        // Blank, non-numeric or out-of-int-range text all yield 0; surrounding spaces are trimmed
        // so " 12 " gives 12, and a sign is accepted so "-3" gives -3.
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 拼接带邀请来源的 URL
     */
    public String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        // Null or empty shareUrl gives "", a missing code returns the URL unchanged, and the code
        // is appended as given.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "from=" + inviteCode;
    }

    /**
     * 根据消息类型获取会话列表摘要
     */
    private String getMessageTypeLabel(int messageType) {
        // Same mapping as resolveMessageDigest in TraceManager; anything outside 1..5 gives "".
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * VIP 到期提醒判断
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        // True only within the last seven days before expiry; an already expired time or one
        // exactly now gives false, and the 1000L keeps the product in long arithmetic.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 生成两个用户之间的会话 ID
     */
    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Lexicographic ordering lets both participants derive the same key: ("b", "a") and ("a",
        // "b") both give "a-b".
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        }
        return userB + "-" + userA;
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Prefix here is "official_"; both tests are case-sensitive.
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    private String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Year comparison uses the default time zone, so a post from 31 Dec viewed on 1 Jan shows
        // a full date, not "yesterday".
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // A future timestamp makes this negative, which then falls through to the month-day
        // format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 计算资料完善度百分比
     */
    public int getInfoCompleteness(String nickname, String tags, String avatarUrl, int photoCount) {
        int score = 0;
        // Nickname is not trimmed, unlike tags and avatar, so whitespace-only nicknames still
        // score; all three text fields plus 8 photos give 30+20+20+30 = 100.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (tags != null && !tags.trim().isEmpty()) {
            score += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        // Photos count at most 6 (30 points), so the highest reachable score is 100; a negative
        // photoCount lowers the score.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 格式化月均指标文案
     */
    private static String getAveragePerMonth(int totalValue, int monthCount) {
        // Guards the division below; a zero or negative month count shows "0".
        if (monthCount <= 0) {
            return "0";
        }
        // Float division with one decimal, e.g. (10, 3) gives "3.3".
        return String.format(Locale.US, "%.1f", (float) totalValue / monthCount);
    }

    /**
     * 格式化消息时间文本
     */
    private static String formatMessageTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        long minutes = diff / (60 * 1000);
        long hours = diff / (60 * 60 * 1000);

        // Thresholds compare raw milliseconds while the shown values truncate, so 119 minutes
        // reads "1 h ago"; a future time gives a negative diff and "just now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return minutes + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return hours + " h ago";
        }
        // From one day on, month/day and time are shown in the default zone, without the year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 格式化会员到期展示文案
     */
    public String getMemberExpireText(long expireTime) {
        // A non-positive expiry means there is no date to show.
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + df.format(new Date(expireTime));
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Reaching 20 greetings blocks further ones whatever the elapsed time; below that, a full
        // minute must pass since the last one.
        if (greetCount >= 20) {
            return false;
        }
        long current = System.currentTimeMillis();
        return current - lastGreetTime >= 60 * 1000;
    }

    /**
     * 根据亲密度换算等级
     */
    public int resolveClosenessLevel(int closenessValue) {
        int level = 0;
        // Level counts the thresholds reached, which are ascending: 100 passes 10 and 95 for level
        // 2, 1314 or more gives 5, below 10 gives 0.
        int[] thresholds = new int[]{10, 95, 292, 520, 1314};
        for (int threshold : thresholds) {
            if (closenessValue >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * 格式化魅力值展示
     */
    private static String formatCharmValue(long givenValue) {
        if (givenValue < 1000) {
            // Same scaling as formatWealthValue, negatives shown as "0".
            return String.valueOf(Math.max(givenValue, 0));
        }
        if (givenValue < 1000000) {
            return String.format(Locale.US, "%.1fk", givenValue / 1e3);
        }
        return String.format(Locale.US, "%.1fm", givenValue / 1e6);
    }

    /**
     * 格式化会员等级
     */
    protected String getVipLevelName(int vipLevel) {
        // Levels 1 and 2 have fixed names; higher levels append the number, so 3 gives "SVIP3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * 校验语音时长限制（2~60 秒）
     */
    public boolean checkRecordDuration(long durationMillis) {
        // Inclusive bounds: 60000 ms passes, 60001 fails.
        return durationMillis >= 2000 && durationMillis <= 60000;
    }
}
