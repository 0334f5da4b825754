/*
 * Presentation helpers for like counts, call and chat timing, thumbnail URLs, membership dates,
 * message previews, greeting limits and paging. The class has no fields, so calls are independent
 * and need no order. Time-based checks read the system clock at call time, and date text uses the
 * default locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintPresenter {

    /** 切换点赞后的点赞数 */
    private int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // isLiked is the state after the toggle: true adds one, false removes one but never goes
        // below 0.
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /** 格式化通话时长 */
    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        // 3725 s splits into 1 h, 2 min, 5 s and prints "1:02:05"; under an hour the hour field is
        // dropped, so 65 s prints "01:05".
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    /** 图片加载时添加缩略图参数（用于列表优化） */
    public String buildThumbnailUrl(String imageUrl, int thumbSize) {
        if (imageUrl == null || imageUrl.isEmpty() || thumbSize <= 0) {
            return imageUrl;
        }
        // Uses "&" when a query string exists, otherwise "?"; null, an empty URL or a non-positive
        // size return the input as is.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + thumbSize;
    }

    /** 格式化VIP到期日期显示 */
    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /** 根据消息类型返回对应的预览文本 */
    private static String resolveMessageDigest(int msgType) {
        // Codes 1 to 5 map to bracketed labels; any other code gives an empty string.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Returns "" for a non-positive expiry, otherwise "Valid until" plus the date as yyyy/MM/dd in
     * the default time zone.
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Accepts exactly four characters that Character.isDigit approves, so null, "123" and "12a4"
     * are rejected.
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 构建身体信息文本（身高, 体重） */
    protected String buildBodyInfo(int height, int bodyType) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        // The second value gets "kg" and is added only when positive; (170, 0) gives "170cm".
        if (bodyType > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(bodyType).append("kg");
        }
        return sb.toString();
    }

    /**
     * Case-insensitive match on "M" or "F"; null or anything else yields "Unknown".
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /** 格式化最后上线/在线状态 */
    private static String getOnlineStatusText(long lastActiveTime) {
        // Online within 10 minutes; 90 minutes gives "Active 1 h ago" and a day or more "Offline".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /** 生成会话列表消息预览文本（限制21字） */
    public static String trimMessagePreview(String message) {
        if (message == null) return "";
        String cleaned = message.replace("\n", " ").trim();
        if (cleaned.length() > 21) {
            return cleaned.substring(0, 21) + "...";
        }
        return cleaned;
    }

    /** 格式化最近活跃时间 */
    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        // Only the last 5 minutes count as online here, so 7 minutes reads "Active 7 min ago".
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /** 消息撤回判断（5分钟内可撤回） */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Inclusive window of 300000 ms; a non-positive send time is never recallable.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    /** 限制昵称长度，超出部分以省略号代替 */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength disables the limit; "abcdef" with 4 gives "abcd...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /** 点赞计数更新 */
    public int updatePraiseCount(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /** 计算下一页的偏移量 */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negatives clamp to 0 before adding, so (-10, 20) gives 20.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /**
     * True only while fewer than 5 greetings are counted and at least 60000 ms have passed since
     * the last; a lastGreetTime of 0 makes the elapsed time huge, so then only the count matters.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        long cooldownMs = 60 * 1000;
        return greetCount < 5 && System.currentTimeMillis() - lastGreetTime >= cooldownMs;
    }

    /** 获取唯一会话ID（按字典序排列，确保同一对用户生成相同ID） */
    private String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Lexical ordering makes the key independent of argument order: ("b","a") and ("a","b")
        // both give "a:b".
        return userId1.compareTo(userId2) < 0
                ? userId1 + ":" + userId2
                : userId2 + ":" + userId1;
    }

    /** 是否还有更多数据可加载 */
    public static boolean hasMoreData(int returnedCount, int pageSize) {
        // True only when a full page came back and the page size is positive.
        return pageSize > 0 && returnedCount >= pageSize;
    }

    /** 检查录音时长是否合法（1-30秒） */
    protected boolean checkRecordDuration(long durationMs) {
        // Inclusive range: 1000 and 30000 ms pass, 30001 fails.
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
