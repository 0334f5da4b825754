/*
 * Pure helpers that turn timestamps, counts and strings into display text or yes/no answers for
 * chat, gift, VIP and profile screens. No fields are kept. Each method reads only its arguments,
 * and the time checks also read System.currentTimeMillis(), so the same input can give a different
 * result later. The methods do not call one another and can be used in any order.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.util.Locale;

public class AnniversaryController {

    /**
     * Integer division truncates the elapsed time to whole minutes, so 179 s counts as 2 and still
     * shows "Online". A future lastActiveTime gives a negative difference and also shows "Online".
     * 150 minutes gives 150 / 60 = 2, so "Active 2 h ago"; from 1440 minutes the text is
     * "Offline".
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + diffMinutes / 60 + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Uses the same bands as getOnlineStatusText, except that "Online" covers elapsed minutes 0 to
     * 4.
     */
    private static String formatLastActiveTime(long lastActiveAt) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveAt) / (60 * 1000);
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + diffMinutes / 60 + " h ago";
        } else {
            return "Offline";
        }
    }

    // 昵称校验：2-12位字母数字下划线
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        // The text is trimmed before the length and pattern checks, so "  ab " passes as "ab".
        // String.matches must cover the whole string, so an inner space fails.
        String trimmedNickname = nickname.trim();
        return trimmedNickname.length() >= 2
                && trimmedNickname.length() <= 12
                && trimmedNickname.matches("[A-Za-z0-9_]+");
    }

    // 两个用户ID按字典序拼接，保证同一会话的key一致
    public static String buildConversationKey(String userId1, String userId2) {
        // A null on either side gives "" instead of a key. Ordering by compareTo means ("b","a")
        // and ("a","b") both give "a-b".
        if (userId1 == null || userId2 == null) return "";
        return userId1.compareTo(userId2) < 0
                ? userId1 + "-" + userId2
                : userId2 + "-" + userId1;
    }

    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // The cast makes this a float division, and the US locale keeps the decimal point a dot:
        // 10 over 3 months gives "3.3". The guard above stops zero months from printing a
        // non-numeric value.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    public static String formatVoiceDuration(int durationSeconds) {
        // A negative input is clamped to 0 and gives "00:00". Hours appear only when non-zero:
        // 3725 s is 1 h 2 min 5 s, giving "1:02:05", while 125 s gives "02:05".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatCallDuration(int durationSeconds) {
        // Works the same way as formatVoiceDuration; 3600 s gives "1:00:00".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        // Below 1000 the cast truncates instead of rounding, so 999.9 gives "999m". From 1000 up
        // the value is shown in km with one decimal: 2345 gives "2.3km".
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
        }
    }

    // 与上一条消息间隔超过5分钟时显示时间
    protected boolean needShowMessageTime(long lastMessageTime, long currentTime) {
        // A non-positive previous time means there is no earlier message, so the time is shown.
        // Math.abs makes argument order irrelevant, and a gap of exactly 300000 ms does not show
        // it.
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastMessageTime) > 5 * 60 * 1000;
    }

    // 发送2分钟内可撤回
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The bound is inclusive, so exactly 120000 ms after sending is still allowed.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    protected boolean isVipExpired(long expireTime) {
        // An expiry of zero or below counts as expired. An expiry equal to the current millisecond
        // is still valid.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public boolean canAffordGift(long balance, int giftPrice, int count) {
        // The price is widened to long before multiplying, so price × count cannot overflow int.
        // For 100 × 5 the balance must be at least 500.
        return balance >= (long) giftPrice * count;
    }

    public static boolean hasMoreData(int loadedCount, int pageSize) {
        // 本次加载条数达到页大小时，认为可能还有更多数据
        return pageSize > 0 && loadedCount >= pageSize;
    }

    public int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            // 点赞：数量+1
            return currentCount + 1;
        } else {
            // 取消点赞：数量-1，避免负数（最小值为0）
            return Math.max(0, currentCount - 1);
        }
    }

    public static String buildBodyInfo(int height, int weight) {
        // Each part is added only when positive, and the separator only when both are present.
        // (170, 60) gives "170cm / 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 根据生日计算星座
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] dateList = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // dateList[m-1] is the day in month m from which the next sign in the array applies. Month
        // 3, day 25: index 2, and 25 ≥ 21, so index 3, Aries. Month 12, day 25: index 12 wraps
        // through % 12 to Capricorn. Days are not checked against the month length.
        int index = month - 1;
        if (day >= dateList[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    // 昵称校验：2-16位字母数字下划线
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmedNickname = nickname.trim();
        // Uses the same trim and pattern as checkNicknameLegal, but allows up to 16 characters.
        return trimmedNickname.length() >= 2
                && trimmedNickname.length() <= 16
                && trimmedNickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1, so (50, 0) gives 50.
     */
    private long calculateGiftTotal(int giftPrice, int count) { return (long) Math.max(giftPrice, 0) * Math.max(count, 1); }

    private static String resolveVipBadge(int vipLevel) {
        // Levels 1 and 2 have fixed labels; from 3 on the number is appended, so 3 gives "SVIP3".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;
        }
    }

    private static int parseSafeInt(String value) {
        // Null, blank and any text parseInt rejects (including values out of int range) all give
        // 0, so a real 0 can't be told apart from a failure.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0; // 解析失败返回默认值
        }
    }
}
