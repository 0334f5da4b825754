/*
 * Static and instance helpers turn raw values such as timestamps, cent amounts, counts, experience
 * points and message type codes into display strings, percentages or yes/no checks. They keep no
 * fields, so each method works only from its arguments. Several also read the system clock, so
 * their results depend on when they are called and on the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 会员、消息与动态相关的展示格式化工具
 */
public class AnniversaryReporter {

    /**
     * 格式化 VIP 到期时间文案
     */
    public static String formatVipExpireDate(long expireTimeMillis) {
        // A zero or negative timestamp yields an empty string rather than a formatted 1970 date.
        if (expireTimeMillis <= 0) {
            return "";
        }
        // A new SimpleDateFormat is built on every call because that class is not thread-safe, so
        // a shared instance could corrupt output. The date is rendered in the default time zone.
        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Valid until " + sdf.format(new java.util.Date(expireTimeMillis));
    }

    /**
     * 计算会员经验进度百分比
     */
    public static int getLevelProgress(long currentExp, long levelExp, long nextLevelExp) {
        // When the next-level threshold is not above the current one, the method returns 100 and
        // never divides by zero or by a negative span.
        if (nextLevelExp <= levelExp) {
            return 100;
        }
        // Integer division truncates. For example, current 150, level 100 and next 300 give 50 *
        // 100 / 200 = 25. The clamp then turns experience below the level into 0 and experience
        // past the next level into 100.
        long progress = (currentExp - levelExp) * 100 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(progress, 100));
    }

    /**
     * 计算按分钟计费的总金额（分）
     */
    private static long getMinuteCharge(int durationSeconds, int unitPriceCentsPerMin) {
        if (durationSeconds <= 0 || unitPriceCentsPerMin <= 0) {
            return 0L;
        }
        // Partial minutes round up, so 61 seconds gives (61 + 59) / 60 = 2 minutes, which is 60
        // cents at 30 per minute. The cast to long makes the multiplication run in long.
        return (durationSeconds + 59) / 60 * (long) unitPriceCentsPerMin;
    }

    /**
     * 获取两个用户之间的唯一聊天 ID
     */
    private static String getPrivateChatId(String myUserId, String peerUserId) {
        if (myUserId == null || peerUserId == null) {
            return "";
        }
        // Putting the smaller ID first makes the result the same whatever the argument order, so
        // ("b", "a") and ("a", "b") both give "a_b".
        return myUserId.compareTo(peerUserId) < 0
                ? myUserId + "_" + peerUserId : peerUserId + "_" + myUserId;
    }

    /**
     * 根据消息类型解析消息预览文案
     */
    public static String resolveMessageDigest(int messageType) {
        // Any code outside 1 to 5, including 0 for plain text, gives an empty digest.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 截取最后一条消息的预览文字
     */
    private static String getLastMessageDigest(String text) {
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming. A 20-character result is cut to its first 14
        // characters plus "...", which is 17 characters in all.
        String clean = text.replace("\n", " ").trim();
        return clean.length() > 14 ? clean.substring(0, 14) + "..." : clean;
    }

    /**
     * 判断 VIP 是否已过期
     */
    private boolean isMemberExpired(long expireTime) {
        // A zero or negative expiry counts as expired, as does any time before now.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化会员到期时间
     */
    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        String expireDate = sdf.format(new java.util.Date(expireTime));
        return "Valid until " + expireDate;
    }

    /**
     * 判断是否可以发送打招呼消息（频率限制）
     *
     * @param lastSentTime 上次发送时间戳
     * @param todayCount   今日已发送数量
     * @return true=可以发送
     */
    public boolean canSendGreeting(long lastSentTime, int todayCount) {
        // The daily cap of 20 is checked before the 30-second gap. With lastSentTime 0 the gap
        // check passes, so only the count limits a first send.
        if (todayCount >= 20) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        return currentTime - lastSentTime >= 30000;
    }

    /**
     * 计算动态点赞数量展示
     */
    public String formatLikeCount(int count) {
        // 999 gives "999", 1500 gives "1.5k" and 25000 gives "2.5w". Because of rounding, 9999
        // gives "10.0k". Locale.US keeps the decimal point a dot.
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float k = count / 1000f;
            return String.format(java.util.Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(java.util.Locale.US, "%.1fw", w);
    }

    /**
     * 验证昵称是否合法
     * <p>规则：1-16字符，仅限字母、数字和下划线</p>
     *
     * @param nickname 待验证昵称
     * @return true=合法
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Only the trimmed length is counted, so surrounding spaces are ignored. An inner space
        // still fails the pattern.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 验证手机号是否合法
     *
     * @param phone 待验证手机号
     * @return true=合法
     */
    protected boolean isValidPhone(String phone) {
        // matches() must cover the whole string, so only 11 digits whose first digit is 1 and
        // second is 3 to 9 pass.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化禮物价格展示
     */
    protected String formatPriceText(long cents) {
        // 1200 formats as "12.00" and is shortened to "12". 1250 stays "12.50" because only an
        // exact ".00" is removed.
        String formatted = String.format(java.util.Locale.US, "%.2f", cents / 100.0);
        if (formatted.endsWith(".00")) {
            formatted = formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * Null, blank or non-numeric input gives 0. Surrounding spaces are trimmed before parsing, and
     * negative numbers parse as they are.
     */
    protected int parseGiftCount(String giftNum) {
        if (giftNum == null || giftNum.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(giftNum.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 格式化未读数展示
     *
     * @param count 数量
     * @return 如 "99+"、"5"，数量不大于 0 时为空串
     */
    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 获取发布时间展示文本
     *
     * @param timestamp 时间
     * @return 展示文本
     */
    private String formatMomentPublishTime(long timestamp) {
        // Calendar fields are compared in the default time zone. A post from a different year
        // shows a full date, even when it was made on 31 December and today is 1 January. Within
        // the same year a difference of 0 days shows the time, 1 shows "yesterday" and any other
        // value, including a negative one for a future time, shows month and day.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        if (now.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(postTime.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(postTime.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * 根据经验值计算会员等级进度百分比
     *
     * @param exp       当前经验
     * @param currentLv 当前等级经验
     * @param nextLvExp 下一等级经验
     * @return 进度百分比 0-100
     */
    private int calculateExpPercent(long exp, long currentLv, long nextLvExp) {
        // This uses the same clamped integer formula as getLevelProgress.
        if (nextLvExp <= currentLv) return 100;
        long progress = (exp - currentLv) * 100 / (nextLvExp - currentLv);
        return (int) Math.max(0, Math.min(progress, 100));
    }

    /**
     * 格式化距离展示
     *
     * @param distance 距离（米）
     * @return 如 "100m"、"1.5km"，距离为负时为空串
     */
    private String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // The cast truncates, so 999.9 gives "999m". 1500 gives "1.5km".
            return (int) distance + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * 格式化时间展示（聊天用）
     *
     * @param timestamp 时间戳
     * @return 相对时间
     */
    private String getChatTimeLabel(long timestamp) {
        // A future timestamp gives a negative diff and shows "just now". 90 minutes ago is
        // 5,400,000 ms, which gives "1 h ago".
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60000) return "just now";
        else if (diff < 3600000) return (diff / 60000) + " min ago";
        else if (diff < 86400000) return (diff / 3600000) + " h ago";
        else return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 构建用户标签展示
     *
     * @param tags 标签数组
     * @return 展示文本（最多3个标签）
     */
    private String buildUserTagText(String[] tags) {
        // Null or blank tags are skipped and are not counted. The loop stops after the third kept
        // tag, so ["a", " ", "b", "c", "d"] gives "a, b, c".
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder tagText = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                tagText.append(", ");
            }
            tagText.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return tagText.toString();
    }

}
