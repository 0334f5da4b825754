/*
 * Gathers stateless helpers for call billing, message and post display, and profile text. Billing
 * rounds seconds up to whole minutes; time labels, recall windows and dividers compare epoch
 * milliseconds with System.currentTimeMillis(). Date and age output use the default locale, time
 * zone and Calendar. No fields exist, so methods share no state and may be called in any order.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryReporter {
    /**
     * 根据通话时长计算费用
     * @param durationSeconds 通话时长（秒）
     * @param ratePerMinute 每分钟单价
     * @return 费用
     */
    public static long calculateCallCost(int durationSeconds, int ratePerMinute) {
        // A non-positive duration or rate costs nothing.
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // 每分钟计费规则：不满1分钟按1分钟计算
        int minutes = (durationSeconds + 59) / 60; // 向上取整
        // Partial minutes are billed whole: 61 seconds gives (61+59)/60 = 2 minutes, 60 gives 1;
        // the long cast keeps the product from overflowing int.
        return (long) minutes * ratePerMinute;
    }
    /**
     * 计算按分钟计费的费用
     */
    private long getMinuteCharge(int chatDurationSeconds, int ratePerMinute) {
        if (chatDurationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Same rounding-up rule as calculateCallCost.
        int minutes = (chatDurationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }
    /**
     * 获取消息类型的展示标签
     */
    private String getMessageTypeLabel(int messageType) {
        // Unknown types map to the empty label.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            case 0: default: return "";
        }
    }

    /**
     * 构建分享链接（附加推荐码，可选）
     * @param baseUrl 基础链接
     * @param referralCode 推荐码
     * @return 完整分享链接
     */
    protected String buildShareLink(String baseUrl, String referralCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (referralCode == null || referralCode.isEmpty()) {
            return baseUrl;
        }
        // Chooses "&" when baseUrl already holds a query, so the code joins the existing
        // parameters.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + referralCode;
    }
    /**
     * 检查是否需要显示VIP即将过期提醒（过期前7天内）
     */
    private boolean shouldShowRenewTip(long aboutEndTimestamp) {
        long remain = aboutEndTimestamp - System.currentTimeMillis();
        // True only for expiries still ahead and at most 604,800,000 ms (seven days) away.
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }
    /**
     * 格式化展示粉丝数量（大于等于1k用"k"，大于等于1w用"w"）
     */
    private static String formatFansCount(int fansCount) {
        // Zero or negative counts give an empty string.
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }
    /**
     * 返回VIP到期提示文本
     */
    public static String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) {
            return "";
        }
        // A new SimpleDateFormat is built on each call, so no instance is shared between threads;
        // output follows the default locale and time zone, so one timestamp may show a different
        // day elsewhere.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(expireTimestamp));
        return "Expires on " + dateStr;
    }
    /**
     * 是否需要在消息之间插入时间分隔线（间隔5分钟以上）
     */
    public static boolean shouldShowTimeDivider(long prevTimestamp, long currentTimestamp) {
        if (prevTimestamp <= 0) {
            return true; // 首条消息总是显示时间
        }
        // Math.abs makes the order of the two timestamps irrelevant; a gap of exactly 300,000 ms
        // shows no divider, any longer gap does.
        long diff = Math.abs(currentTimestamp - prevTimestamp);
        return diff > 5 * 60 * 1000L;
    }
    /**
     * 获取用户年龄（若生日未知，返回0）
     */
    private static int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        // Both Calendars use the default time zone, so the birth month and day are read in local
        // time.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 如果今年的生日还没到，则减一岁
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future yields a negative age, clamped to 0.
        return Math.max(age, 0);
    }
    /**
     * 格式化点赞数量显示
     */
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            // Thousands show one decimal with "k", so 1234 gives "1.2k".
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 距离显示格式化 (米/公里)
     */
    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 m shows "999m"; 2500 shows "2.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 判断消息是否可撤回（根据本地时间比较发送时间，5分钟内可撤回）
     */
    private static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        // Inclusive at 300,000 ms; a timestamp later than now gives a negative difference and
        // passes.
        long now = System.currentTimeMillis();
        // 允许5分钟内撤回
        return (now - messageTime) <= (5 * 60 * 1000L);
    }

    /**
     * 校验动态内容长度（不超过200字）及必须至少有文字或一图
     */
    protected boolean isMomentContentValid(String text, int imageCount) {
        String content = (text == null ? "" : text.trim());
        if (content.isEmpty()) {
            // Blank text passes only with an image; non-blank text passes up to 200 trimmed
            // characters whatever the image count.
            return imageCount > 0;
        }
        return content.length() <= 200;
    }
    /**
     * 校验手机号格式是否合法
     */
    public boolean checkMobileNumber(String mobile) {
        // Whole string: a 1, then 3-9, then nine digits.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
    /**
     * 格式化语音通话/聊天时长（例如 03:25）
     */
    public String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            // Negative input counts as zero; 205 gives "03:25", 3725 gives "1:02:05".
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, secs);
        }
    }

    /**
     * 解析用户礼物数量输入，无法解析时返回0
     */
    public int parseGiftCount(String numberText) {
        if (numberText == null || numberText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Text is trimmed before parsing, and unparsable text returns 0.
            return Integer.parseInt(numberText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 校验动态内容是否满足发帖条件（文字长度限制、需输入内容等）
     */
    public static boolean checkPostContent(String text, int imageCount) {
        String content = (text == null ? "" : text.trim());
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 200;
    }
    /**
     * 格式化生成消息发送时间的显示文本（例如"just now""3 min ago"或日期）
     */
    public String getChatTimeLabel(long messageTimestamp) {
        long now = System.currentTimeMillis();
        long diff = now - messageTimestamp;
        // Thresholds in ms: under 60,000 reads "just now", under 3,600,000 gives truncated
        // minutes, under 86,400,000 truncated hours, else a default-locale date; a future
        // timestamp makes diff negative and reads "just now".
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h ago";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(new Date(messageTimestamp));
        }
    }
    /**
     * 格式化用户最后活跃时间，返回“在线”或“X分钟前在线”等
     */
    private static String formatLastActiveTime(long lastActiveTimestamp) {
        long diff = System.currentTimeMillis() - lastActiveTimestamp;
        long minutes = diff / 60000L;
        // Truncated minutes with a 5-minute online window, so 90 minutes reads "Active 1 h ago".
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }
    /**
     * 判断当前是否有更多数据可加载（本次加载条数达到每页条数时认为还有更多）
     */
    public boolean hasMoreData(int loadedCount, int pageSize) {
        // A non-positive page size means no more data; a full page suggests more, so 20 loaded of
        // 20 is true and 19 is false.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
