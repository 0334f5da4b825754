package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Presenter 层：展示用的字符串组装、时间格式化。
 */
public class CouplePresenter {

    /**
     * 平均值，保留一位小数
     */
    private String calculateMonthlyAverage(int totalGift, int days) {
        // Zero or negative days give "0" instead of dividing.
        if (days <= 0) return "0";
        // Float division keeps the fraction, so 10 over 90 gives "3.3".
        float avg = (float) totalGift * 30 / days;
        return String.format(Locale.US, "%.1f", avg);
    }

    // 粉丝数展示格式化
    private static String formatFansCount(int fans) {
       if (fans <= 0)  return "";
       if (fans < 1000) return String.valueOf(fans);
       if (fans < 10000) return String.format(Locale.US, "%.1fk", fans/1000f);
       return String.format(Locale.US, "%.1fw", fans/10000f);
    }


    /** 分→元，整数时去掉 .00 */
    public  String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        return String.format(Locale.US, "%.2f", yuan).replace(".00", "");
    }

    /** 10分钟聊天时间间隔 */
    private boolean needShowMessageTime(long lastTime, long currentTime) {
        // Without a previous time, the time is always shown.
        if (lastTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant. Exactly 10 minutes apart does not
        // show the time.
        return Math.abs(currentTime - lastTime) > 10*60*1000;
    }

    /** VIP剩余天数*/
    protected int getVipRemainDays(long expireTime){
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Any part of a day rounds up. For example, 1 ms left gives 1, exactly 86400000 ms gives
        // 1, and one ms more gives 2.
        return (int) ((diff + 86399999) / 86400000);
    }

    //头像缩略图
    protected String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty()) return url;
        if (size <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        // This uses the "thumb" query key, not the resize parameter that CoupleManager builds.
        return url + separator + "thumb=" + size;
    }

    /**
     *将“秒”转成“时:分:秒”（UI直接显示）
     */
    private static String formatCallDuration(int durationSec) {
        int safe = Math.max(durationSec, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600)/60;
        int second = safe % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }else {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
    }

    /** 过滤系统会话（userId 为 8888 或以 system_ 开头）*/
    private boolean isSystemConversation(String userId){
        if (userId == null || userId.isEmpty()) return false;
        // Only an exact "8888" or a case-sensitive "system_" prefix counts as a system
        // conversation.
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    /** 展示层：语音时长显示*/
    public  String formatVoiceDuration(int durationSec){
        int safe = Math.max(durationSec, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600)/60;
        int second = safe % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }else {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
    }

    /** 两个用户ID按字典序拼接会话KEY*/
    private static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Ordering the two ids gives the same key whichever user comes first. Equal ids give
        // "a:a".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + ":" + userId2;
        } else {
            return userId2 + ":" + userId1;
        }
    }

    /**
     * VIP最后一天弹提示
     */
    private static boolean needShowVipDialog(long expireTime) {
        // Already expired means a diff of zero or less, so the dialog is not shown.
        long diff = expireTime - System.currentTimeMillis();
        // 最后24小时内才弹
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }
    /** 展示层消息预览截断*/
    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Previews keep 24 characters, more than the 13 used for notifications.
        final int limit = 24;
        if (clean.length() > limit) {
            return clean.substring(0, limit) + "...";
        }
        return clean;
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /** 固定13字推送预览*/
    public String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces. Text longer than 13 characters keeps its first 13 plus "...".
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 13) {
            return clean.substring(0, 13) + "...";
        }
        return clean;
    }

    /** 展示层会话时间文案*/
    protected  String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff and shows "just now".
        long diff = now - timestamp;
        final long oneMinute = 60 * 1000L;
        final long oneHour = 60 * 60 * 1000L;
        final long oneDay = 24 * 60 * 60 * 1000L;
        final String JUST_NOW ="just now";

        if (diff < oneMinute) {
            return JUST_NOW;
        }
        if (diff < oneHour) {
            return diff/oneMinute + " min ago";
        }
        if (diff < oneDay) {
            return diff/oneHour + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    // 未读数角标展示
    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts above 999 are capped at "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    // 打招呼次数与间隔限制
    private static boolean canSendGreeting(long lastGreetTime, int dailyGreetCount) {
        // Ten greetings a day is the hard cap. Below it, 60 seconds must pass since the last
        // greeting.
        if (dailyGreetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60*1000;
    }

    //图片宫格列数
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /** 加载更多判断*/
    public static boolean hasMoreData(int currentCount, int totalCount) {
        // Returns true only when totalCount is positive and currentCount is still below it.
        return totalCount > 0 && currentCount < totalCount;
    }

    /** 礼物余额校验*/
    protected  boolean isBalanceEnough(long balance, int priceCoin, int count){
        // The product is taken in long so price times count cannot wrap around int.
        return balance >= (long) priceCoin * count;
    }
}
