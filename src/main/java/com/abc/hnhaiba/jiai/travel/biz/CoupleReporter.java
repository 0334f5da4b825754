/*
 * Stateless helpers for chat, gifting and profile screens: gift costs and per-minute charges,
 * greeting and recall limits, post and chat time labels, age from a birthday, closeness levels,
 * private chat IDs and input checks. Time-based methods read the clock through
 * System.currentTimeMillis() or Calendar.getInstance(), which uses the default time zone, so
 * results shift with the device clock and zone. All inputs come in as parameters; no method calls
 * another.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 情侣数据报告器，只包含工具方法
 */
public class CoupleReporter {
    // 计算礼物总价
    public static long getGiftCoinCost(int unitPrice, int quantity) {
        // A negative price counts as 0 and a quantity below 1 as 1; the long cast keeps large
        // totals from overflowing.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    // 是否允许发送问候
    public static boolean canSendGreeting(long lastSentAt, int dailyCount) {
        // Once 5 greetings are reached for the day, further sends are blocked whatever the time.
        if (dailyCount >= 5) return false;
        // Otherwise at least 10 seconds must pass since the last send; a lastSentAt of 0 passes.
        return System.currentTimeMillis() - lastSentAt >= 10 * 1000;
    }

    // 计算平均值，保留一位小数
    public String calculateMonthlyAverage(int totalCost, int days) {
        if (days <= 0) return "0";
        // Float division: 100 over 90 days gives "33.3". Zero or negative days gives "0".
        float average = (float) totalCost * 30 / days;
        // Locale.US keeps the decimal separator a dot.
        return String.format(Locale.US, "%.1f", average);
    }

    // 获取消息摘要
    private static String resolveMessageDigest(int msgType) {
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
                // Unknown types give an empty digest.
                return "";
        }
    }

    // 按分钟计费，不足一分钟按一分钟计
    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before integer division rounds up: 61 seconds bills 2 minutes, 60 bills 1.
        int minute = (durationSeconds + 59) / 60;
        // The long product keeps long calls at high rates from overflowing int.
        return (long) minute * pricePerMinute;
    }

    // 格式化帖子时间
    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // A different calendar year shows the full date, even for a post from the previous evening
        // across New Year.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
        // Within one year the day-of-year difference counts calendar days, so a post at 23:50
        // viewed at 00:10 reads "yesterday".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        // Two or more days back, or a later day in the same year, shows month and day.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(postTime.getTime());
    }

    // 计算资料完善度
    protected int getInfoCompleteness(String nickname, String avatar, String bio, int tagCount) {
        int score = 0;
        // Nickname is worth 30 here, so the maximum is 30+20*2+30 = 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Tags stop counting after 6; a negative tagCount lowers the score and can make it
        // negative.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    // 追加邀请码
    public static String appendInviteCode(String url, String code) {
        // A null or empty URL gives empty text rather than the input, unlike
        // appendImageResizeParam.
        if (url == null || url.isEmpty()) return "";
        if (code == null || code.isEmpty()) return url;
        // Joins with & when a query exists, else ?: "p?a=1" with code "x9" gives "p?a=1&code=x9".
        return url + (url.contains("?") ? "&" : "?") + "code=" + code;
    }

    // 根据生日计算年龄
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One year is taken off while the birthday is still ahead. Future birthdays
        // clamp to 0.
        if (today.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    // 计算亲密度等级
    private static int resolveClosenessLevel(int intimacy) {
        // These thresholds differ from getIntimacyLevel in CoupleParser: 100 gives level 2 here,
        // reaching 10 and 91.
        int[] levelValues = {10, 91, 210, 520, 1314};
        int level = 0;
        for (int value : levelValues) {
            if (intimacy >= value) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // 生成私聊房间 ID
    public static String getPrivateChatId(String fromUserId, String toUserId) {
        if (fromUserId == null || toUserId == null) return "";
        // Orders the two IDs so both users get the same key: ("b","a") and ("a","b") both give
        // "a_b"; compareTo is case-sensitive and lexicographic, so "10" sorts before "9".
        return fromUserId.compareTo(toUserId) < 0 ? (fromUserId + "_" + toUserId) : (toUserId + "_" + fromUserId);
    }

    // 校验动态内容
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        // 500-character limit, larger than the 200 in CoupleManager.
        return text.length() <= 500;
    }

    // 格式化评论数量
    public String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        // 12345 gives "1.2w".
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    // 聊天时间显示
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Older than a day shows the full date in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 追加图片裁剪参数
    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Adds & or ? depending on whether the URL already has a query string.
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    // 计算优惠价格
    private int calculateDiscountPrice(int price, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        // Returns the price at that percent, truncated by int division: 99 at 50 gives 49.
        return price * percent / 100;
    }

    // 校验昵称合法性
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Trimmed length must be 2 to 12, stricter than the 1 to 20 in AnniversaryReporter.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    // 解析 VIP 徽章
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels from 3 up give "SVIP" plus the level.
        return "SVIP" + vipLevel;
    }

    // 是否可撤回消息
    public static boolean isMessageRecallable(long sentAt) {
        if (sentAt <= 0) return false;
        // Five-minute inclusive window; future timestamps also pass.
        return System.currentTimeMillis() - sentAt <= 5 * 60 * 1000;
    }

    // 校验语音时长
    public boolean isVoiceDurationValid(long durationMillis) {
        // 2 to 15 seconds inclusive.
        return durationMillis >= 2000 && durationMillis <= 15 * 1000;
    }
}
