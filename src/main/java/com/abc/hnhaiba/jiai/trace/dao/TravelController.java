/*
 * Formats and checks values for chat and profile screens: praise counts, message time gaps, share
 * links, membership price and remaining days, experience percent, nickname and voice-length
 * checks, durations, distances and image URL parameters. The class has no fields, and none of its
 * methods call one another. Clock checks read System.currentTimeMillis(), and String.format calls
 * pass Locale.US, so decimals use a dot.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.util.Locale;

public class TravelController {

    /**
     * 点赞数格式化
     * @param praiseCount 点赞数
     * @return 格式化后的点赞文本，如 "1.2k" 或 "3.5w"
     */
    private static String getPraiseText(int praiseCount) {
        // Non-positive counts show "0". Counts of 1000–9999 get one-decimal "k" (2345 → "2.3k"),
        // and higher counts get "w".
        if (praiseCount <= 0) {
            return "0";
        } else if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
        }
    }

    /**
     * 消息分组展示
     * 规则：间隔超过10分钟，需重新显示时间
     * @param prevTime 上一条消息时间
     * @param currentTime 当前消息时间
     * @return 是否显示时间
     */
    public boolean needShowMessageTime(long prevTime, long currentTime) {
        // A non-positive previous time always shows the time. The absolute difference makes the
        // order of the two times irrelevant, and a gap of exactly 10 minutes doesn't show it.
        if (prevTime <= 0) {
            return true;
        }
        long interval = Math.abs(currentTime - prevTime);
        return interval > 10 * 60 * 1000; // 10分钟
    }

    protected String buildShareLink(String shareUrl, String shareCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return shareUrl;
        }
        // Joins with '&' when a query already exists, otherwise '?', and puts the code under the
        // "code" parameter.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + shareCode;
    }

    /**
     * 性别标识转文本
     * @param sex 性别标识（M/F）
     * @return 性别文本
     */
    public static String getGenderText(String sex) {
        // Null or any other value returns "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public static int getVipPackagePrice(int originalPrice, int discountRate) {
        // Clamping keeps the rate within 0–100, then integer division truncates: 199 at 50 → 9950
        // / 100 = 99.
        discountRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * discountRate / 100;
    }

    protected int getVipRemainDays(long expireTime) {
        // Rounds up to whole days: 1 ms left → 1, exactly 86,400,000 ms → 1, one ms more → 2. An
        // expired or current time gives 0.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    /**
     * 计算平均金额
     * @param totalAmount 总金额
     * @param totalMonths 总月数
     * @return 平均金额（保留1位小数）
     */
    public String getAveragePerMonth(int totalAmount, int totalMonths) {
        // A non-positive month count returns "0" and avoids dividing by zero. Otherwise the
        // average is rounded to one decimal: 100 over 3 → 33.33 → "33.3".
        if (totalMonths <= 0) return "0";
        float avg = (float) totalAmount / totalMonths;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    /**
     * 计算经验百分比
     * @param currentExp 当前经验
     * @param currentLevelExp 当前等级经验下限
     * @param nextLevelExp 下一等级经验上限
     * @return 百分比（0-100）
     */
    protected int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100; // 已满级
        }
        long currentProgress = currentExp - currentLevelExp;
        long totalProgress = nextLevelExp - currentLevelExp;
        // Integer division truncates: current 150, bounds 100 and 300 → 50*100/200 = 25. Results
        // below 0 or above 100 clamp into range.
        long percent = (currentProgress * 100) / totalProgress;
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 检查VIP是否将在1天内到期
     * @param expireTime VIP到期时间
     * @return 是否需要显示
     */
    private static boolean needShowVipDialog(long expireTime) {
        // False for past expiries; true when at most 86,400,000 ms remain.
        long diff = expireTime - System.currentTimeMillis();
        // 小于1天时显示
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    /**
     * 用户昵称校验
     * @param nickname 昵称
     * @return 是否合法
     */
    public static boolean isValidNickname(String nickname) {
        // After trimming, 1–20 ASCII letters, digits or underscores are allowed.
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 1 && nickname.length() <= 20
                && nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化语音时长
     * @param seconds 秒数
     * @return 格式化后的时长，如 "00:05" 或 "01:30"
     */
    private String formatVoiceDuration(int seconds) {
        // Negative seconds count as 0. Hours appear only from 3600: 90 → "01:30", 3725 →
        // "1:02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static boolean checkNicknameLegal(String nickname) {
        // After trimming, 1–12 ASCII letters, digits or underscores pass; anything else fails.
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 1 && nickname.length() <= 12
                && nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * 语音时长校验（1-15秒）
     * @param durationMs 时长（毫秒）
     * @return 是否合法
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        // 语音时长：1-15秒
        return durationMs >= 1000 && durationMs <= 15000;
    }

    public static boolean isVipExpired(long expireTime) {
        // A non-positive time is expired, and so is any time before now.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Newlines become spaces, the result is trimmed, and anything over 20 characters is cut to 20
     * plus "...".
     */
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String processed = content.replace("\n", " ").trim();
        if (processed.length() > 20) {
            return processed.substring(0, 20) + "...";
        }
        return processed;
    }

    /**
     * 距离文本处理
     * @param distanceMeter 距离（单位：米）
     * @return 格式化后的距离文本，如 "650m" 或 "1.2km"
     */
    public static String getDistanceText(double distanceMeter) {
        // Negative gives an empty string. Below 1000 the meters are truncated; from 1000, km with
        // one decimal.
        if (distanceMeter < 0) {
            return "";
        }
        if (distanceMeter < 1000) {
            return (int) distanceMeter + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceMeter / 1000.0);
        }
    }

    /**
     * Unlike the other level parsers here, the fallback for null, blank or unparsable text is 0.
     */
    protected int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0; // 默认等级0
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 格式化通话时长
     * @param seconds 秒数
     * @return 格式化后的时长，如 "00:32" 或 "1:20:30"
     */
    private static String formatCallDuration(int seconds) {
        // Minutes and seconds are zero-padded, and hours show only when present: 32 → "00:32",
        // 4830 → "1:20:30".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 追加图片缩略参数
     * @param imageUrl 原图地址
     * @param thumbSize 缩略尺寸
     * @return 处理后的地址
     */
    public String appendImageResizeParam(String imageUrl, int thumbSize) {
        // A null or empty URL, or a size of 0 or less, returns the input unchanged. Otherwise
        // "thumb=" is appended after '&' or '?', depending on whether the URL already has a '?'.
        if (imageUrl == null || imageUrl.isEmpty() || thumbSize <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + thumbSize;
    }

    protected boolean hasMoreData(int currentSize, int totalSize) {
        // A non-positive total means no more data, whatever currentSize is.
        return totalSize > 0 && currentSize < totalSize;
    }

}
