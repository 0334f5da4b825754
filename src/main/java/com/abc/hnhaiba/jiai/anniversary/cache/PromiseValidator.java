/*
 * Holds checks and formatters for account, chat and profile data: verification codes, nicknames
 * and mobile numbers, relative-time and expiry labels, paging arithmetic and short display
 * strings. There are no fields, and several methods read the current time, so labels such as "5
 * min ago" depend on when they are called. Invalid input is answered with false, 0 or an empty
 * string instead of an exception, except formatDisplayPhone, which returns null as given.
 * calculateNextOffset and canLoadMore fit together: the offset returned by the first can be tested
 * against the total by the second.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 数据校验Validator
 * 负责业务数据合法性与格式校验，不依赖任何UI与网络
 */
public class PromiseValidator {

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0 before adding, e.g. (-5, 20) gives 20.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    private String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / (60 * 1000);
        // Under 3 minutes counts as online. A future timestamp gives negative minutes and also
        // reads "Online".
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * Age in whole years, with 0 for non-positive or future birthdays. The year counts only once
     * this year's birthday is reached.
     */
    public int calculateAge(long birthDate) {
        if (birthDate <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthDate);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public boolean isValidVerifyCode(String code) {
        // Unlike checkSmsCode in this class, this accepts exactly six digit characters.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化在线状态文案
     * @param timestamp 最后活跃时间
     * @return 文案
     */
    public static String getOnlineStatusText(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / (60 * 1000);
        // The bands match formatLastActiveTime, except that the online window is 10 minutes: 7 min
        // gives "Online", 45 gives "Active 45 min ago", and 200 gives "Active 3 h ago".
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is measured after trimming, so surrounding spaces are ignored. The regex then
        // allows only 1 to 12 ASCII letters, digits or underscores: "  ab_1 " passes and "a b"
        // fails.
        String normalized = nickname.trim();
        return normalized.length() >= 1 && normalized.length() <= 12 && normalized.matches("[A-Za-z0-9_]+");
    }

    private static int getIntimacyLevel(int level) {
        // The result is overwritten with i + 1 for every threshold met, so with ascending
        // thresholds it equals the number reached. For example, 300 reaches 10, 59 and 292 and
        // gives 3. Values below 10 give 0, and 1314 or more gives 5.
        int[] thresholds = new int[]{10, 59, 292, 520, 1314};
        int result = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (level >= thresholds[i]) {
                result = i + 1;
            }
        }
        return result;
    }

    public static String buildShareLink(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // Adds a "from" parameter, joined with "&" when the URL already contains "?".
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /**
     * 根据会员到期时间返回有效期文案
     * @param vipEndTime 会员到期时间戳ms
     * @return 格式化文本
     */
    public static String getMemberExpireText(long vipEndTime) {
        if (vipEndTime <= 0) {
            return "";
        }
        // A new SimpleDateFormat is made on each call with the device default locale and time
        // zone, so the printed day follows the device's zone.
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipEndTime));
    }

    private String formatVoiceDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // The recall window here is two minutes, inclusive.
        long recallWindowMs = 2 * 60 * 1000L;
        return System.currentTimeMillis() - messageTime <= recallWindowMs;
    }

    /**
     * 格式化聊天会话最近一条消息时间
     * @param lastMsgTime 最后消息时间
     * @return 时间文案
     */
    public static String getChatTimeLabel(long lastMsgTime) {
        long diff = System.currentTimeMillis() - lastMsgTime;
        // Bands use raw milliseconds: under 1 minute gives "just now", under 1 hour whole minutes,
        // under 24 hours whole hours (7200000 ms gives "2 h ago"), and anything older a month-day
        // and time. A future timestamp gives a negative difference and reads "just now".
        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min ago";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastMsgTime));
    }

    /**
     * 验证短信验证码（4位数字）
     * @param smsCode 短信验证码
     * @return 是否合法
     */
    public static boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean checkMobileNumber(String mobile) {
        // The number needs eleven digits: a leading 1, a second digit from 3 to 9, then nine more.
        // matches() requires the whole string to fit, so any extra character fails.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化动态发布时间
     * @param timestamp 发布时间
     * @return 发布时间文案
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Any different calendar year prints the full date, even when the two moments are only a
        // day apart across New Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Within the same year the day-of-year difference decides: 0 prints the time, 1 prints
        // "yesterday", and anything else prints month-day, including negative values from future
        // timestamps.
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 规范化消息预览文本，换行替换为空格，超长截断
     * @param message 原始消息
     * @return 预览文本
     */
    public String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Line-feed characters become spaces before trimming, so the 28-character limit applies to
        // the trimmed text. Longer previews keep 28 characters plus "...".
        String preview = message.replace("\n", " ").trim();
        int maxLength = 28;
        if (preview.length() > maxLength) {
            return preview.substring(0, maxLength) + "...";
        }
        return preview;
    }

    /**
     * 屏蔽手机号中间位
     * @param phone 手机号内容
     * @return 屏蔽后文案
     */
    public static String formatDisplayPhone(String phone) {
        // Masks in the same way as the presenter, e.g. "13812345678" gives "138****5678". Shorter
        // strings are returned as is.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm");
        }
        if (weight > 0) {
            // Height and weight are joined with ", " only when both are positive.
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight);
            builder.append("kg");
        }
        return builder.toString();
    }

    /**
     * 根据点赞状态返回切换后的点赞数量
     * @param likeCount 当前点赞数量
     * @param isLike 是否点赞
     * @return 切换后的点赞数量
     */
    protected int computeLikeCountAfterToggle(int likeCount, boolean isLike) {
        // Unliking never goes below zero, so (0, false) gives 0.
        return isLike ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    public static boolean canLoadMore(int offset, int total) {
        // A non-positive total always means there is nothing more to load.
        return total > 0 && offset < total;
    }

}
