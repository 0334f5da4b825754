/*
 * Profile, VIP, chat and feed helpers that score, format or validate single values for display. No
 * fields are shared, so the methods are independent and may be called in any order. The time
 * labels read the clock or a default-zone Calendar on each call. Several methods mirror one
 * another with different rules, such as the two completeness scores.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {

    /**
     * 根据个人介绍与兴趣爱好计算资料完整度百分比。
     */
    public int getInfoCompleteness(String selfDesc, String interest, String signature, int photos) {
        int score = 0;
        // Unlike the two fields below, selfDesc is not trimmed, so a whitespace-only description
        // still earns 30 points. For example, selfDesc, interest and 8 photos give 30 + 20 + 30 =
        // 80.
        if (selfDesc != null && !selfDesc.isEmpty()) score += 30;
        if (interest != null && !interest.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Photos are capped at 6, worth 30 points, so the maximum reachable score is 100. A
        // negative photo count lowers the score.
        score += Math.min(photos, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 计算资料完成度百分比，昵称占 30，头像与签名各占 20，每张照片 5（最多 6 张）。
     */
    public int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        // The nickname is not trimmed while the avatar and signature are, and negative photo
        // counts lower the score as in getInfoCompleteness.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 拉取下一页数据时根据当前 offset 与每页条数计算新的 offset。
     */
    private int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 截断通知内容（换行替换为空格，保留首 18 字符并追加 ...）。
     */
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        // A 20-character message becomes its first 18 characters plus "...", 21 in all. Only \n is
        // replaced, so a \r inside the text stays.
        return value.length() > 18 ? value.substring(0, 18) + "..." : value;
    }

    /**
     * 获取不同级别对应的VIP标签文案。
     */
    private static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Level 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /**
     * 校验手机号码是否符合中国大陆常用格式。
     */
    private boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * VIP 剩余时间不足一天时触发续费提醒。
     */
    public boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // The window is more than 0 and up to 86,400,000 ms inclusive, and that product fits in an
        // int.
        return remain > 0 && remain <= 24 * 60 * 60 * 1000;
    }

    /**
     * 将通话秒数格式化为 mm:ss，超过一小时为 h:mm:ss。
     */
    private String formatCallDuration(int seconds) {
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
     * 格式化动态发布时间。
     * 今天显示“HH:mm”，昨天显示“yesterday”，同年更早日期显示“MM-dd”，
     * 不同年份显示“yyyy-MM-dd”。
     */
    protected String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(time);
        // The year is checked first, so a post from the last day of the previous year shows a full
        // date, not "yesterday".
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayOfYearNow = now.get(Calendar.DAY_OF_YEAR);
        int dayOfYearTime = publish.get(Calendar.DAY_OF_YEAR);
        // A future time in the same year gives a negative difference and falls through to MM-dd.
        int diffDays = dayOfYearNow - dayOfYearTime;
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * 根据消息时间戳返回聊天列表、聊天详情页共用的时间展示文本。
     */
    private String getChatTimeLabel(long timestamp) {
        long diffMs = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative difference and so reads "just now".
        if (diffMs < 60 * 1000) {
            return "just now";
        }
        if (diffMs < 60 * 60 * 1000) {
            // Minutes are rounded down, so 150,000 ms gives "2 min ago".
            return (diffMs / (60 * 1000)) + " min ago";
        }
        if (diffMs < 24 * 60 * 60 * 1000) {
            return (diffMs / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 最多取 3 个非空标签，以逗号拼接为展示文案。
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            // Only non-blank tags count toward the limit of three, so blank entries do not use up
            // a slot.
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 格式化魅力值展示文案。
     */
    public static String formatCharmValue(long value) {
        if (value < 1000) {
            // Negative values are shown as "0".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            // 1500 prints "1.5k", and 2,500,000 reaches the branch below as "2.5m".
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 构建资料页展示的身材信息文案，如"172cm / 60kg"。
     */
    private String buildBodyInfo(int height, int weight) {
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
     * 用户问候数量已达上限或发送间隔未到，则不允许继续发送问候。
     */
    public static boolean canSendGreeting(long lastSendTime, int dailySendCount) {
        // The daily count is checked before the interval, so the sixth send of the day fails
        // whatever the timing.
        if (dailySendCount >= 5) {
            return false;
        }
        // At least 30,000 ms must have passed, and a lastSendTime of 0 always satisfies this.
        return System.currentTimeMillis() - lastSendTime >= 30_000;
    }

    /**
     * 将性别编码转换为展示文案。
     */
    public String getGenderText(String gender) {
        // equalsIgnoreCase is called on the literal, so a null gender does not throw and falls
        // through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 将手机号做掩码展示，避免界面泄露完整号码。
     */
    public String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        // For example, "13812345678" becomes "138****5678".
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 计算月均值，保留一位小数；月数不大于 0 时返回 "0"。
     */
    public static String calculateMonthlyAverage(int totalValue, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division with one decimal and a dot separator, so a total of 100 over 3 months
        // gives "33.3".
        return String.format(Locale.US, "%.1f", (float) totalValue / monthCount);
    }

    /**
     * 发出或收到消息时生成简短的消息时间标签。
     */
    private static String formatMessageTime(long timestamp) {
        long diffMs = System.currentTimeMillis() - timestamp;
        if (diffMs < 60 * 1000) {
            return "just now";
        }
        if (diffMs < 60 * 60 * 1000) {
            return (diffMs / 60_000) + " min ago";
        }
        if (diffMs < 24 * 60 * 60 * 1000) {
            return (diffMs / (60 * 60_000)) + " h ago";
        }
        // The thresholds match getChatTimeLabel, but anything a day or older shows only
        // yyyy-MM-dd.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 解析礼物次数字段，失败或为空时返回 0。
     */
    private int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            // The value is trimmed first, so " 12 " gives 12 and "-3" gives -3; letters or values
            // beyond the int range give 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 截断超长昵称，保留最多 maxLength 个字符并追加省略号。
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // With maxLength 5, "abcdefgh" becomes "abcde...", since the suffix is added on top of the
        // limit.
        return nickname.substring(0, maxLength) + "...";
    }
}
