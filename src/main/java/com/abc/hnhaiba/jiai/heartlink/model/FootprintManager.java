/*
 * Clamps discounted prices, joins height and weight, appends an invite code to a share link and
 * builds a key for a pair of users that does not depend on argument order. It also turns
 * timestamps, distances, message types and counts into display labels, and checks codes and
 * special account IDs. The class has no fields. The two relative-time formatters are the only
 * methods that read the system clock; every other method depends only on its arguments.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintManager {

    // 计算折后价格
    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0..100 and the division truncates, so 199 at 50 gives 99.
        return originalPrice * percent / 100;
    }

    // 格式化用户身高体重
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present:
        // (170, 60) gives "170cm / 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
        if (height > 0) {
            sb.append(height);
            sb.append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight);
            sb.append("kg");
        }
        return sb.toString();
    }

    // 拼接邀请码链接
    private String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Uses "&" when the URL already holds a '?', so "a?x=1" becomes "a?x=1&from=CODE" and "a"
        // becomes "a?from=CODE".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "from=" + inviteCode;
    }

    // 计算月均开销
    public static String getAveragePerMonth(int totalCoin, int monthCount) {
        if (monthCount <= 0) return "0";
        // The float average is shown with one decimal, so 100 coins over 3 months gives "33.3". A
        // month count of zero or less returns "0" and never divides.
        float avg = (float) totalCoin / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    // 生成私聊会话主键
    private static String buildConversationKey(String userAId, String userBId) {
        if (userAId == null || userBId == null) return "";
        // Orders the two IDs lexicographically so that both participants get the same key:
        // ("b","a") and ("a","b") both give "a_b".
        if (userAId.compareTo(userBId) < 0) {
            return userAId + "_" + userBId;
        }
        return userBId + "_" + userAId;
    }

    // 计算星座
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] sign = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Month 3 day 20 falls before the boundary 21, so index 2 gives "Pisces". Day 21 gives
        // index 3, "Aries".
        int index = day < dayBoundary[month - 1] ? month - 1 : month;
        return sign[index % 12];
    }

    // 格式化角标数字
    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // A count of zero or less hides the badge with an empty string. Anything above 999 is
        // capped as "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    // 判断是否显示消息时间分割线
    private static boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        // With no previous message a divider always shows. Otherwise it shows for a gap of more
        // than three minutes in either direction, so a gap of exactly 180000 ms does not.
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 3 * 60 * 1000L;
    }

    public String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Uses the same relative buckets as getChatTimeLabel below. Timestamps older than a day
        // use the pattern "MM-dd HH:mm".
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    // 判断官方账号
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches any ID with the prefix "sys_", plus the single ID "10000".
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    // 校验验证码格式
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9. Exactly six
            // characters are required.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int computeLikeCountAfterToggle(int count, boolean isLike) {
        if (isLike) return count + 1;
        return Math.max(0, count - 1);
    }

    private static String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            // Below 1000 the meters are truncated, so 999.9 gives "999m". From 1000 on it shows
            // kilometers with one decimal, so 1234 gives "1.2km". A negative distance gives "".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    // 获取会员套餐计算价
    public static int getVipPackagePrice(int sourcePrice, int discount) {
        int off = Math.max(0, Math.min(100, discount));
        return sourcePrice * off / 100;
    }

    // 格式化用户展示号码（中间打星显示）
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Same buckets as formatMessageTime; only the date pattern differs, using slashes.
     */
    private static String getChatTimeLabel(long timeMillis) {
        long now = System.currentTimeMillis();
        long timediff = now - timeMillis;
        if (timediff < 60 * 1000) {
            return "just now";
        } else if (timediff < 60 * 60 * 1000) {
            return (timediff / (60 * 1000)) + " min ago";
        } else if (timediff < 24 * 60 * 60 * 1000) {
            return (timediff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timeMillis));
        }
    }

    public static boolean checkSmsCode(String code) {
        // Applies the same six-digit rule as isValidVerifyCode.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 判断系统会话
    protected boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Same test as isOfficialAccount, except that the single extra ID is "8888".
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    // 会话列表消息类型文字
    private String getMessageTypeLabel(int msgType) {
        // Any type outside 1 to 5, including 0, gives an empty label.
        switch (msgType) {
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

    // 判断是否可以加载更多
    private static boolean canLoadMore(int currentSize, int total) {
        // True only when total is positive and currentSize is still below it.
        return total > 0 && currentSize < total;
    }
}
