/*
 * Stateless helpers that check and format values for display: an 11-digit phone pattern, VIP
 * expiry windows, paging offsets, counts shortened to k/w or capped badges, clock-style durations
 * and a zodiac sign from month and day. No method reads another's result or any shared field, so
 * they can be called in any order. The expiry checks read System.currentTimeMillis on each call,
 * so their answers change with the clock. Bad or out-of-range input mostly maps to a fixed default
 * such as 0, 1 or an empty string instead of an exception.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.util.Locale;

public class MemoryParser {
    /**
     * String.matches must match the whole string, so only exactly 11 digits pass: a leading 1,
     * then a digit from 3 to 9, then nine more. Null gives false.
     */
    public boolean checkMobileNumber(String mobile) {
        // 是否为11位手机号
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
    public boolean shouldShowRenewTip(long vipExpireTime) {
        // 是否要提示 vip续费
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only in the last 24 hours before expiry; an already expired time gives a negative
        // remain and therefore false.
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }

    /**
     * 0 or 1 image gives 1 column, 2 or 4 images give 2 columns, and any other count gives 3 (5
     * images give 3).
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Negative inputs count as 0, so offset -10 with page size 20 gives 20.
     */
    private int getNextPageOffset(int currentOffset, int pageSize) {
        // 下一页支持加载更多 偏移量
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // 计算下一页偏移量
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    /**
     * Zero or negative shows no badge text; 1000 and above show "999+".
     */
    private static String formatUnreadCount(int count) {
        // 消息数量 超过999
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Null, blank or non-numeric text falls back to 1; spaces are trimmed first, so " 3 " gives 3.
     */
    protected int parseGiftCount(String giftCount) {
        // 解析礼物数量
        if (giftCount == null || giftCount.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Joins with & when the URL already has a ?, otherwise with ?; "a.jpg" with width 200 gives
     * "a.jpg?imageView2/2/w/200". Null, empty or width ≤ 0 returns the URL unchanged.
     */
    protected String appendImageResizeParam(String url, int width) {
        // 参数化图片尺寸
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "imageView2/2/w/" + width;
    }

    /**
     * Negative seconds count as 0; 3725 gives "1:02:05" and 125 gives "02:05", since the hour is
     * shown only when nonzero.
     */
    private String formatVoiceDuration(int seconds) {
        // 根据秒计算 小时:分钟:秒单位 通话时长格式化
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Null, blank or unparsable text gives level 0.
     */
    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String resolveZodiacSign(int month, int day) {
        // 根据生日 计算星座
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = { "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius" };
        // Each boundary is the first day in that month of the next sign, so March 25 (boundary 21)
        // gives index 3, Aries, while December 25 gives index 12, which % 12 wraps to Capricorn.
        // The day itself is not range-checked.
        int[] boundary = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        int index = day < boundary[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    protected int getVipRemainDays(long vipEndTime) {
        // 剩余天数
        long remain = vipEndTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left gives 1, exactly 24 h gives 1, and 24 h plus 1 ms
        // gives 2.
        return (int) ((remain + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 1530 gives "1.5k" and 25400 gives "2.5w"; 9999 gives "10.0k" because 9.999 rounds up at one
     * decimal.
     */
    public String formatCommentCount(int count) {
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
     * Weights add to at most 30 + 20 + 20 + 6 × 5 = 100; only the nickname is not trimmed, so a
     * spaces-only nickname still scores. Nickname, location, 8 photos and no motto give 80.
     */
    public int getInfoCompleteness(String nickname, String motto, String location, int photoCount) {
        // 计算个人信息完善度
        int progress = 0;
        if (nickname != null && !nickname.isEmpty()) {
            progress += 30;
        }
        if (motto != null && !motto.trim().isEmpty()) {
            progress += 20;
        }
        if (location != null && !location.trim().isEmpty()) {
            progress += 20;
        }
        // A negative photoCount subtracts from the score.
        progress += Math.min(photoCount, 6) * 5;
        return Math.min(progress, 100);
    }

    public static boolean canSendGreeting(long lastSendTime, int todaySendCount) {
        // 发送次数少于10次且间隔不少于30秒
        if (todaySendCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000L;
    }

    private static String formatCallDuration(int seconds) {
        // 格式化通话时长
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected String calculateMonthlyAverage(int total, int month) {
        // Without this guard, float division by 0 would give Infinity or NaN rather than an
        // exception; 10 over 3 months gives "3.3".
        if (month <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) month);
    }

    public static int getLevelProgress(long userScore, long levelMinScore, long levelMaxScore) {
        // 等级进度百分比
        if (levelMaxScore <= levelMinScore) {
            return 100;
        }
        // Min 100, max 300 and score 250 give 150 × 100 / 200 = 75. Scores outside the range are
        // clamped to 0 or 100, and max ≤ min returns 100 above to avoid dividing by zero.
        long progress = (userScore - levelMinScore) * 100 / (levelMaxScore - levelMinScore);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static boolean canLoadMore(int currentCount, int totalCount) {
        // A zero or unknown total means nothing more is loaded.
        if (totalCount <= 0) {
            return false;
        }
        return currentCount < totalCount;
    }
}
