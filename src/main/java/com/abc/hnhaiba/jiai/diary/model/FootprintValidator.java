/*
 * Checks boundaries and time windows for chat and profile features, and builds small labels. It
 * covers recall and time-divider windows, experience percentages, SMS code and voice-length
 * checks, affordability and paging tests, and truncated or combined profile text. Nothing is
 * stored in fields and no method calls another, so each answer comes from its arguments and, for
 * the window checks, the current system clock. The recall window here is 3 minutes, and the two
 * divider checks use 3 and 5 minutes.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.util.Locale;

/**
 * 足迹校验器：负责边界检查、权限拦截与内容校验
 */
public class FootprintValidator {

    /** 消息类型文本 */
    private String resolveMessageDigest(int messageType) {
        // Same code-to-label mapping as getMessageTypeLabel in this class.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 限制用户昵称长度（超出部分以...结尾） */
    public static String limitNicknameLength(String name, int limit) {
        // Null gives "" so the result can be concatenated directly; a limit of 0 or below turns
        // truncation off.
        if (name == null) {
            return "";
        }
        if (limit <= 0 || name.length() <= limit) {
            return name;
        }
        // The ellipsis is added after the cut, so the result has limit + 3 characters: "Alexander"
        // with 4 gives "Alex...".
        return name.substring(0, limit) + "...";
    }

    /** 消息撤回权限（3分钟内可撤回） */
    protected boolean canRecallMessage(long sendTime) {
        // A non-positive send time denies recall. The window includes exactly 180,000 ms, and a
        // future send time also passes because the difference is negative.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    /** 更新点赞数（取消点赞时不小于 0） */
    public static int updatePraiseCount(int currentCount, boolean isAdd) {
        // currentCount is the current count. Removing a like never goes below 0.
        return isAdd ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /** 格式化身高体重 */
    private String formatHeightWeight(int height, int weight) {
        // Each part appears only when positive, and the separator only when both do: 170 and 60
        // give "170cm, 60kg", 0 and 60 give "60kg", and both 0 give "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 最近活跃时间文本 */
    protected String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Division truncates toward zero, so under 10 whole minutes, including future times, shows
        // "Online"; 125 minutes shows "Active 2 h ago", and a day or more shows "Offline".
        long diffMinute = (now - lastActiveTime) / 60000;
        if (diffMinute < 10) {
            return "Online";
        }
        if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago";
        }
        if (diffMinute < 24 * 60) {
            return "Active " + (diffMinute / 60) + " h ago";
        }
        return "Offline";
    }

    /** 是否需要显示消息时间（间隔超过3分钟） */
    private static boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        // With no previous time the divider is shown. Otherwise the gap must exceed 180,000 ms
        // either way, because Math.abs makes the order of the timestamps irrelevant.
        if (lastMsgTime <= 0) {
            return true;
        }
        return Math.abs(currentMsgTime - lastMsgTime) > 3 * 60 * 1000;
    }

    /** 构建缩略图链接 */
    private String buildThumbnailUrl(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty()) {
            return originalUrl;
        }
        if (size <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + size;
    }

    /** 经验值等级进度计算 */
    public int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        // An empty or inverted range counts as complete, which also avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long current = exp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        // Progress below the level start clamps to 0 and past the next level to 100: exp 150
        // between 100 and 300 gives 50 * 100 / 200 = 25.
        return (int) Math.max(0, Math.min(100, current * 100 / total));
    }

    /** 会员是否过期 */
    protected boolean isMemberExpired(long expireTime) {
        // Zero or negative counts as no membership and so as expired; an expiry equal to the
        // current time is still valid.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /** 获取消息类型文本 */
    protected String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 检查朋友圈内容有效性（文字不超过140字或有图片） */
    private static boolean isMomentContentValid(String content, int imageCount) {
        // Same rule as FootprintParser.isMomentContentValid: text up to 140 characters, or empty
        // text with at least one image.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 140;
    }

    /** 计算月均值 */
    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Zero or negative months give "0"; otherwise the result has one decimal, so 10 over 4
        // gives "2.5".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /** 验证验证码格式是否有效（4位） */
    public boolean checkSmsCode(String code) {
        // Accepts exactly four digits, unlike the six-digit isValidVerifyCode in FootprintParser
        // and FootprintReporter.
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

    /** 性别标识显示 */
    protected String resolveSexLabel(String sexSign) {
        // null and anything other than M or F, in either case, end in "Unknown".
        if ("M".equalsIgnoreCase(sexSign)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sexSign)) {
            return "Female";
        }
        return "Unknown";
    }

    /** 消息时间展示判断（间隔超过5分钟） */
    protected boolean needShowMessageTime(long lastShowTime, long currentTime) {
        if (lastShowTime <= 0) {
            return true;
        }
        // Same test as shouldShowTimeDivider, but the threshold is 300,000 ms.
        return Math.abs(currentTime - lastShowTime) > 5 * 60 * 1000;
    }

    /** 安全解析数量字符串（为空或非法时返回 1） */
    private int parseSafeInt(String text) {
        // Null, blank or unparsable text, including values beyond int range, gives 1.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 送礼余额检查（余额不少于单价乘数量） */
    public static boolean canAffordGift(long balance, int price, int num) {
        // The product is taken in long; with price or num at 0, any non-negative balance passes.
        return balance >= (long) price * num;
    }

    /** 是否可以继续加载更多 */
    private static boolean canLoadMore(int dataSize, int pageSize) {
        // Same test as FootprintParser.hasMoreData.
        return pageSize > 0 && dataSize >= pageSize;
    }

    /** 校验语音消息时长（2-15 秒） */
    private static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive and in milliseconds: 1999 fails, while 2000 and 15000 pass.
        return durationMs >= 2000 && durationMs <= 15000;
    }
}
