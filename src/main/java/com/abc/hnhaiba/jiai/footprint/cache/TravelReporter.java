/*
 * Stateless helpers for membership checks, post and nickname validation, conversation keys,
 * counts, durations, badges and link building. Each returns text, a number or a boolean from its
 * arguments, or from the current clock. No fields are kept, so any call order works. Numbers are
 * formatted with Locale.US, while dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 消息与资料展示工具类
 * 处理会话ID、时间、计数、昵称等展示文本
 */
public class TravelReporter {

    // ============ VIP相关 ============

    protected boolean isMemberExpired(long memberExpireDate) {
        // A non-positive date counts as expired. A date equal to now is not yet expired.
        return memberExpireDate <= 0 || memberExpireDate < System.currentTimeMillis();
    }

    // ============ 上传相关 ============

    public boolean isMomentContentValid(String content, int imageCount) {
        // Null is treated as empty text. A post with no text is valid only if it has at least one
        // image. Non-empty trimmed text must be at most 140 chars, whatever the image count.
        String trim = content == null ? "" : content.trim();
        if (trim.isEmpty()) {
            return imageCount > 0;
        }
        return trim.length() <= 140;
    }

    // ============ URL构建 ============

    /**
     * 构建缩略图URL（OSS缩略处理）
     */
    private static String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty()) {
            return originalUrl;
        }
        if (width <= 0) {
            return originalUrl;
        }
        // Null, empty or non-positive-width input is returned unchanged. Otherwise the resize
        // parameter is joined with "?" or "&" depending on whether the URL already has a query.
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    // ============ 朋友分享 ============

    private String appendInviteCode(String shareOrigin, String inviteCode) {
        // A null or empty origin gives empty text, and a missing code returns the origin
        // unchanged.
        if (shareOrigin == null || shareOrigin.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareOrigin;
        }
        // "from=" plus the code is joined with "&" if the origin already contains "?", e.g.
        // "s?a=1" with code "x" gives "s?a=1&from=x".
        return shareOrigin + (shareOrigin.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    // ============ 消息类型解析 ============

    /**
     * 按消息类型返回摘要文本
     */
    public String resolveMessageDigest(int messageType) {
        // Codes 1 to 5 map to bracketed labels, and any other value gives empty text.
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

    // ============ 昵称校验 ============

    /**
     * 校验昵称：2-16个字符，支持数字、字母、下划线
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        // && short-circuits, so the regex runs only when the trimmed length is 2 to 16.
        return trim.length() >= 2 && trim.length() <= 16 && trim.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化消息时间
     */
    protected String formatMessageTime(long timestamp) {
        // A negative diff for a future timestamp also gives "just now". 90 minutes gives "1 h
        // ago", and a day or more shows month/day and time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    // ============ 私信相关 ============

    protected String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Lexicographic ordering makes the key independent of argument order. buildConversationKey
        // below yields the same string for the same pair.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + ":" + userId2;
        } else {
            return userId2 + ":" + userId1;
        }
    }

    /**
     * 组装会话 key：较小的ID在前
     */
    private static String buildConversationKey(String fromUserId, String toUserId) {
        if (fromUserId == null || toUserId == null) {
            return "";
        }
        if (fromUserId.compareTo(toUserId) < 0) {
            return fromUserId + ":" + toUserId;
        }
        return toUserId + ":" + fromUserId;
    }

    // ============ 数量格式化 ============

    public String getPraiseText(int praiseCount) {
        // Non-positive counts show "0". Counts from 1000 get one decimal with a k or w suffix,
        // e.g. 12000 gives "1.2w".
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 计算礼物总价：单价负值按 0，数量至少为 1
     */
    private long calculateGiftTotal(int price, int count) {
        // A negative price becomes 0 and a count below 1 becomes 1 before the long multiply, so
        // price 50 with count 0 gives 50.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * 角标文本：超过 999 显示 999+
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Anything above 999 becomes "999+", and a non-positive count gives empty text.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    protected int resolveClosenessLevel(int familiar) {
        int[] thresholdList = {10, 68, 206, 520, 1314};
        int level = 0;
        // The level counts thresholds met in order from the lowest and stops at the first unmet
        // one. 300 meets 10, 68 and 206, giving level 3; below 10 gives 0; 1314 or more gives 5.
        for (int threshold : thresholdList) {
            if (familiar >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String formatCharmValue(long value) {
        if (value < 1000) {
            // Negatives are clamped to "0". From 1000 the value shows one decimal with k, and from
            // 1000000 with m.
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    /**
     * 性别解析
     * 映射：M = 男性，F = 女性
     */
    public static String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal tolerates null and lower case: "m" gives Male,
        // and null gives Unknown.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    // ============ 月度摘要 ============

    protected String getAveragePerMonth(int total, int months) {
        // Non-positive months give "0" instead of dividing. Otherwise 10 over 4 gives "2.5".
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * 格式化通话时长，超过一小时按 h:mm:ss，否则按 mm:ss。
     */
    protected String formatCallDuration(int seconds) {
        // Negatives are clamped to 0. 3661 gives "1:01:01", and 61 gives "01:01".
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 判断是否官方账号（sys_ 前缀或 10001）
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // The prefix match is case-sensitive, and the numeric id must equal the whole string.
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    /**
     * 获取VIP剩余天数（不足一天按一天计）
     */
    private int getVipRemainDays(long vipExpireDate) {
        long now = System.currentTimeMillis();
        long diff = vipExpireDate - now;
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division by a day in ms: 1.5 days left gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

}
