/*
 * Stateless helpers for profile and chat display: compact number formats, call billing, body info
 * text, image and URL parameters, chat ids, VIP badges and time-window checks for recall, renewal
 * and message dividers. The class has no fields, and only the recall and renewal checks read the
 * clock. Every result comes only from the arguments and the current time, so calls may be made in
 * any order.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.util.Locale;

public class AnniversaryManager {

    public String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // <1000 直接显示
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            // 1k ~ 999k：保留1位小数后加k
            double k = charmValue / 1000.0;
            // 强制使用点号 不使用本地逗号
            return String.format(Locale.US, "%.1fk", k);
        } else {
            // ≥1M：保留1位小数后加m，比如 1.2m  3.5m
            double m = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm", m);
        }
    }

    /**
     * Worked example: 61 seconds at 5 per minute gives 2 minutes and a cost of 10.
     */
    private long calculateCallCost(int callSeconds, int pricePerMinute) {
        if (callSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // 向上取整分钟数
        int minutes = (callSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * The separator appears only when both height and weight are positive.
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder str = new StringBuilder();
        if (height > 0) {
            str.append(height).append("cm");
        }
        if (weight > 0) {
            if (str.length() > 0) {
                str.append(" | "); // 中间加竖线分割
            }
            str.append(weight).append("kg");
        }
        return str.toString();
    }

    /**
     * A non-positive size or an empty URL leaves the URL unchanged.
     */
    public static String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        // 最终拼接 url?thumb=320
        return url + separator + "thumb=" + size;
    }

    /**
     * The limit is off when size is zero or less, and the "..." comes on top of the kept
     * characters.
     */
    public String ellipsizeNickname(String nickname, int size) {
        if (nickname == null) {
            return "";
        }
        if (size > 0 && nickname.length() > size) {
            return nickname.substring(0, size) + "...";
        }
        return nickname;
    }

    public int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        } else {
            // 防止出现负数
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * Uses a "k" suffix below 10,000 and a "w" suffix (count / 10,000) above, so 12345 gives
     * "1.2w".
     */
    public static String formatVisitorCount(int number) {
        if (number <= 0) {
            return "0";
        }
        if (number < 1000) {
            return String.valueOf(number);
        }
        if (number < 10000) {
            return String.format(Locale.US, "%.1fk", number / 1000f);
        }
        return String.format(Locale.US, "%.1fw", number / 10000f); // 比如 22.4w
    }

    /**
     * Gives the same id whatever the argument order: ("b", "a") and ("a", "b") both give "a-b".
     * The comparison is by string, so "10" sorts before "9".
     */
    public String getPrivateChatId(String uid1, String uid2) {
        // 极端兜底
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // 小值在前 大值在后
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        } else {
            return uid2 + "-" + uid1;
        }
    }

    /**
     * True only when expiry is in the future and at most three days away.
     */
    private boolean shouldShowRenewTip(long expireTime) {
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        long threeDaysMs = 3 * 24 * 60 * 60 * 1000L; // 三天
        return remain > 0 && remain <= threeDaysMs;
    }

    /**
     * Accepts 2 to 60 seconds inclusive.
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 60000;
    }

    /**
     * The window is inclusive at 2 minutes. A timestamp in the future gives a negative difference
     * and also counts as recallable.
     */
    public static boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0) {
            return false;
        }
        long limit = 2 * 60 * 1000;  // 2分钟毫秒
        long now = System.currentTimeMillis();
        long diff = now - msgTime;
        return diff <= limit;
    }

    /**
     * Newlines are flattened to spaces. Content longer than 21 characters is cut to 21 and gets
     * "...".
     */
    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        content = content.replace("\n", " ").trim();
        int maxLen = 21;
        if (content.length() > maxLen) {
            return content.substring(0, maxLen) + "...";
        }
        return content;
    }

    /**
     * Case-insensitive; null and any other code map to "Unknown".
     */
    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        // 空或未知都返回未知
        return "Unknown";
    }

    /**
     * Same rules as buildBodyInfo, but with " / " as the separator.
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder str = new StringBuilder();
        if (height > 0) {
            str.append(height).append("cm");
        }
        if (weight > 0) {
            if (str.length() > 0) {
                str.append(" / ");
            }
            str.append(weight).append("kg");
        }
        return str.toString();
    }

    /**
     * Any level above 2 appends its number, so 4 gives "SVIP4".
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Weights: avatar 30, nickname 20, bio 20 and 5 per photo up to 6 photos, capped at 100.
     */
    protected int getInfoCompleteness(String avatar, String nickname, String bio, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Truncates to whole metres below 1000, otherwise gives kilometres with one decimal.
     */
    private static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Types outside 1 to 5 yield an empty digest.
     */
    public String resolveMessageDigest(int msgType) {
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

    /**
     * A previousTime of 0 or less always shows a divider. Otherwise a divider appears only when
     * the gap is more than 3 minutes in either direction.
     */
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L; // >3minutes
    }

    private boolean hasMoreData(int loadedCount, int pageSize) {
        // A loaded count that reaches the page size suggests more pages remain. A non-positive
        // page size always means no more data.
        return pageSize > 0 && loadedCount >= pageSize;
    }

}
