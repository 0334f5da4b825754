/*
 * Computes discounts, balance checks, price and time text, profile-completion scores, joined tags,
 * experience percentages, closeness levels, VIP reminder windows and private-chat keys. There are
 * no fields and no calls between methods. Each result comes from the arguments and, for the
 * time-based checks, from the system clock and default locale.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {

    /**
     * 按折扣百分比（0-100）计算折后价。
     */
    private static int calculateDiscountPrice(int vipLevelPrice, int discount) {
        // The discount is clamped to 0–100 before multiplying, and integer division truncates. A
        // price of 999 at 85 gives 84915 / 100 = 849.
        return vipLevelPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * 格式化会话时间文本，支持刚刚、分钟、小时、日期。
     */
    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Future timestamps give a negative diff and fall into "just now". Ages of a day or more
        // print month, day and time in the default locale.
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * 分转元价格文本，整数金额去掉 .00。
     */
    protected String formatPriceText(long cent) {
        double yuan = cent / 100.0;
        // 1999 cents gives "19.99" and 2000 gives "20". Negative amounts keep their sign, so -50
        // gives "-0.50".
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 设置完成度，基于昵称、头像、简介、标签进行评分。
     */
    private int calculateProfileCompletion(String nickname, String avatar, String bio, int tagCount) {
        int score = 0;
        // Unlike avatar and bio, the nickname is not trimmed, so a nickname of only spaces still
        // earns 30. A nickname, an avatar and two tags score 30 + 20 + 10 = 60.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Tags add at most 30, so the reachable maximum is 100. A negative tagCount lowers the
        // score.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 验证码校验：6 位数字。
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9.
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 标签拼接。
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int size = 0;
        // Keeps at most three non-blank trimmed tags joined by ", ". Blanks are skipped without
        // counting, so {" a ", "", "b"} gives "a, b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (size > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            size++;
            if (size >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 发布前内容校验：文本与图片至少其一。
     */
    public static boolean checkPostContent(String content, int imageCount) {
        // Text is trimmed before both the empty check and the 140-char limit. Whitespace-only text
        // needs at least one image.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 140;
    }

    protected String appendImageResizeParam(String imageUrl, int size) {
        // Null or empty URLs and non-positive sizes come back unchanged. "&" is used when the URL
        // already contains "?".
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    /**
     * 单条消息间隔超过 3 分钟才补时间戳。
     */
    public boolean needShowMessageTime(long preMessageTime, long currentTime) {
        // A non-positive previous time always shows the time. Otherwise the absolute gap must
        // exceed 180000 ms.
        if (preMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - preMessageTime) > 3 * 60 * 1000L;
    }

    /**
     * 月均值文本，保留一位小数。
     */
    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Zero or negative months return "0" instead of dividing; (10, 4) gives "2.5".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 当前经验在等级区间内的百分比，限制在 0-100。
     */
    protected int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        // With start 100 and end 200, a current value of 150 gives 50, 250 clamps to 100 and 50
        // clamps to 0. An empty or inverted range reports 100.
        return (int) Math.max(0L, Math.min(100L, (currentExp - levelStartExp) * 100L / (levelEndExp - levelStartExp)));
    }

    /**
     * 最近活跃文本：10 分钟内视为在线，一天以上视为离线。
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        // Minutes are floored, so 75 minutes reads "Active 1 h ago". 1440 minutes or more reads
        // "Offline".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 10L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440L) {
            return "Active " + minutes / 60L + " h ago";
        }
        return "Offline";
    }

    /**
     * 昵称超长截断展示。
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        // A non-positive maxLength disables truncation. ("abcdef", 4) gives "abcd...", so the
        // result exceeds maxLength by the three dots.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 亲密度等级：依次达到各阈值时等级加一。
     */
    public static int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 83, 232, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached, so the thresholds must stay
        // ascending. 100 passes 10 and 83 for level 2, and 232 reaches level 3.
        for (int index = 0; index < 5 && closeness >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * VIP 过期提醒判断，剩余 7 天内才触发提醒。
     */
    public boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only within (0, 7 days]: an expiry already past, or more than a week away, returns
        // false.
        return remain <= 7L * 24 * 60 * 60 * 1000L && remain > 0;
    }

    private static String buildThumbnailUrl(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    /**
     * 通话时长文本。
     */
    private static String formatCallDuration(int seconds) {
        // 3661 seconds prints "1:01:01" and 59 prints "00:59". Negative input is clamped to 0.
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 返回私聊会话唯一键，按号排序保证对称性。
     */
    private static String getPrivateChatId(String meId, String targetId) {
        if (meId == null || targetId == null) {
            return "";
        }
        // The smaller ID goes first, so equal IDs give "a_a" either way. The comparison is
        // lexicographic, so "10" sorts before "9".
        return meId.compareTo(targetId) < 0 ? (meId + "_" + targetId) : (targetId + "_" + meId);
    }

    /**
     * 余额是否足够支付 单价 × 数量。
     */
    private static boolean isBalanceEnough(long balance, int price, int count) {
        // Widening the price to long before multiplying keeps the product of two ints from
        // wrapping.
        return balance >= (long) price * count;
    }

    /**
     * 语音时长校验：1-60 秒内有效。
     */
    public boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive: 1000 ms and 60000 ms are valid.
        return durationMillis >= 1000 && durationMillis <= 60000;
    }
}
