/*
 * Stateless display and rule helpers covering level progress, relative activity and post times,
 * VIP days, per-minute call charges, recall and greeting windows, input checks, praise counts,
 * closeness levels and paging. There are no fields and no method calls another. The time-based
 * methods read the clock on each call, so their results move with it.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 展示文本格式化、计费计算与输入校验工具类
 */
public class MemoryManager {

    /**
     * 金币余额或等级升级进度百分比计算
     * 输入：当前值、等级起始值、下一级起始值
     * 输出：进度百分比（0-100之间）
     *
     * @param current    当前值
     * @param levelStart 当前等级起始值
     * @param levelEnd   下一等级起始值
     * @return 进度百分比
     */
    private static int getLevelProgress(long current, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        // Equal or reversed bounds return 100 before the division. Otherwise current 150 in
        // 100..300 gives 50*100/200 = 25, and the ratio is then clamped, so negatives become 0 and
        // overshoot becomes 100.
        long ratio = (current - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, ratio));
    }

    /**
     * 把用户最后活跃时间转换为相对时间文本展示
     *
     * @param lastActiveTime 最后活跃时间的时间戳（毫秒）
     */
    private String formatLastActiveTime(long lastActiveTime) {
        long currentTime = System.currentTimeMillis();
        long diffMinutes = (currentTime - lastActiveTime) / (1000 * 60);

        // Minutes are truncated, so anything under 10 minutes, or any future time, reads "Online".
        // 125 minutes gives "Active 2 h ago", and a day or more gives "Offline".
        if (diffMinutes < 10) return "Online";
        else if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        else if (diffMinutes < 24 * 60) return "Active " + (diffMinutes / 60) + " h ago";
        else return "Offline";
    }

    /**
     * 计算VIP剩余天数
     *
     * @param expireTime VIP过期时间
     */
    private int calculateVipLeftDays(long expireTime) {
        long currentTime = System.currentTimeMillis();
        long diffTime = expireTime - currentTime;
        if (diffTime <= 0) return 0;

        // A partial day is rounded up, so 1 ms left gives 1 and 25 hours gives 2.
        return (int) ((diffTime + (1000 * 60 * 60 * 24) - 1) / (1000 * 60 * 60 * 24));
    }

    /**
     * 语音/视频通话按分钟计费的总金额计算
     *
     * @param durationSeconds 时长（秒）
     * @param pricePerMinute  费用（每分钟）
     */
    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before dividing bills each started minute: 60 s is 1 minute and 61 s is 2. The
        // long cast keeps the product from wrapping. calculateCallCost uses the same formula.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * 平均每月的行为数据均值计算
     *
     * @param total       总数
     * @param totalMonths 月数
     */
    private static String getAveragePerMonth(int total, int totalMonths) {
        if (totalMonths <= 0) return "0";
        float monthlyAvg = (float) total / totalMonths;
        return String.format(Locale.US, "%.1f", monthlyAvg);
    }

    /**
     * 判断消息是否在可撤回时间内（发送时间在2分钟内）
     *
     * @param timeStamp 消息发送时的时间戳（毫秒）
     */
    public static boolean isMessageRecallable(long timeStamp) {
        if (timeStamp <= 0) return false;
        long currentTime = System.currentTimeMillis();
        // The window runs 120,000 ms from the send time and includes its end.
        return currentTime - timeStamp <= 2 * 60 * 1000;
    }

    /**
     * 把性别码（M/F）转换为用户可读的性别文本，并做了空安全处理
     */
    public String resolveSexLabel(String sexCode) {
        if ("M".equalsIgnoreCase(sexCode)) return "Male";
        if ("F".equalsIgnoreCase(sexCode)) return "Female";
        return "Unknown";
    }

    /**
     * 生成发表时间文本内容
     *
     * @param timestamp 发表纪录的时间戳
     */
    private static String getPostTimeText(long timestamp) {
        Calendar sendTime = Calendar.getInstance();
        Calendar nowTime = Calendar.getInstance();
        // sendTime holds the current clock and nowTime is moved to the given timestamp, so dayDiff
        // is today's day-of-year minus the post's. A different calendar year shows yyyy-MM-dd.
        // Within the same year, the same day shows HH:mm, one day back shows "yesterday", and
        // anything else shows MM-dd.
        nowTime.setTimeInMillis(timestamp);

        if (sendTime.get(Calendar.YEAR) != nowTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(nowTime.getTime());
        } else {
            int dayDiff = sendTime.get(Calendar.DAY_OF_YEAR) - nowTime.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(nowTime.getTime());
            } else if (dayDiff == 1) {
                return "yesterday";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(nowTime.getTime());
            }
        }
    }

    /**
     * 校验短信验证码的格式（6位数字）
     */
    protected boolean checkSmsCode(String smsCode) {
        // The code must be exactly six chars, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化展示用户的身高和体重，需要处理一些边界情况
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // The " | " separator is added only when height was written. So 170,0 gives "170cm", 0,60
        // gives "60kg", and 0,0 gives an empty string.
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 更新点赞数量
     *
     * @param currentCount 当前的点赞数量
     */
    protected int updatePraiseCount(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        } else {
            // Unliking never takes the count below 0.
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 格式化展示电话号码，保护用户的信息安全
     *
     * @param phoneNumber 电话号码
     */
    private String formatDisplayPhone(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        // The first 3 and last 4 chars are kept: "13812345678" becomes "138****5678". Null or
        // anything shorter than 7 chars is returned as given.
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * 通话费用计算
     *
     * @param durationSeconds 通话时长
     * @param pricePerMinute  每分钟的费用
     */
    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * 判断当前时间是否已超过到期时间戳
     *
     * @param expireDate VIP的到期时间戳
     */
    private static boolean isMemberExpired(long expireDate) {
        if (expireDate <= 0) return true;
        long currentDate = System.currentTimeMillis();
        return expireDate < currentDate;
    }

    /**
     * 验证问候频率上限
     *
     * @param lastGreetTime 上一次问候时间
     * @param retryCount    问候重试次数
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int retryCount) {
        // Ten or more retries block outright. Otherwise at least 30,000 ms must have passed since
        // lastGreetTime.
        if (retryCount >= 10) return false;

        long now = System.currentTimeMillis();
        long elapsed = now - lastGreetTime;
        return elapsed >= 30 * 1000;
    }

    /**
     * 检查帖子内容，如果内容和图片都为空则不允许发布
     *
     * @param postContent 帖子内容
     * @param imageCount  图片
     */
    public boolean checkPostContent(String postContent, int imageCount) {
        String content = postContent == null ? "" : postContent.trim();
        // Blank or whitespace-only text is allowed only with at least one image. Trimmed text of
        // up to 300 chars passes whatever the image count.
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 300;
    }

    /**
     * 用户亲密度等级计算
     *
     * @param score 亲密度分
     */
    public int resolveClosenessLevel(int score) {
        int[] levelNeeded = {10, 98, 233, 520, 1314};
        int resultLevel = 0;
        // Levels count the thresholds passed in ascending order and stop at the first miss. Score
        // 100 passes 10 and 98 but not 233, giving 2; a score of 1314 or more gives 5.
        for (int index = 0; index < levelNeeded.length; index++) {
            int currentNeed = levelNeeded[index];
            if (score >= currentNeed) {
                resultLevel++;
            } else {
                break;
            }
        }
        return resultLevel;
    }

    /**
     * 根据消息发送时间返回对应文本内容
     *
     * @param timestamp 发送信息时候的时间戳
     */
    protected String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            // Messages a day or older show MM/dd HH:mm in the default locale instead of a relative
            // label.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 赠送礼物需要的总金币计算
     *
     * @param count  礼物数
     * @param amount 钱数
     */
    public long calculateGiftTotal(int count, int amount) {
        // Negative counts become 0 and amounts below 1 become 1. The long cast keeps large totals
        // from overflowing int.
        return (long) Math.max(count, 0) * Math.max(amount, 1);
    }

    /**
     * 分页加载时判断是否还有数据可以加载
     *
     * @param loadedCount 已经加载的数据
     * @param totalCount  总共的数据
     */
    public static boolean hasMoreData(int loadedCount, int totalCount) {
        // A total of 0 or below always gives false. Otherwise the result is true while loaded
        // is below total.
        if (totalCount <= 0) return false;
        return loadedCount < totalCount;
    }


}
