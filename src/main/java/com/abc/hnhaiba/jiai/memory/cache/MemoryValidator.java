/*
 * Stateless checks and formatters for messaging and profile data: expiry and chat time labels,
 * verify codes, recording length, profile tags, hashtags, conversation keys, gift affordability
 * and count labels. Relative time labels subtract the given timestamp from
 * System.currentTimeMillis on each call, and absolute dates use a new SimpleDateFormat in the
 * default locale and time zone each time. Every method works only on its arguments, so no call
 * order matters.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryValidator {
    public static String getMemberExpireText(long vipEndTime) {
        // 获取当前会员到期时间
        if (vipEndTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(vipEndTime));
    }

    private boolean checkRecordDuration(long duration) {
        // 检查 录音时长
        return duration >= 2000 && duration <= 1000 * 30;
    }

    public String formatMessageTime(long timeStamp) {
        // 通用消息时间

        long diff = System.currentTimeMillis() - timeStamp;
        // A timestamp in the future gives a negative diff and so "just now".
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            // Whole units are truncated: 90 s gives "1 min ago" and 90 minutes gives "1 h ago"; a
            // day or more falls back to an absolute "MM/dd HH:mm".
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timeStamp));
    }

    public static boolean isValidVerifyCode(String code) {
        // 校验6位数字验证码

        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only 0–9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String joinProfileTags(String[] tags) {
        // 拼接用户标签
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and don't count toward the cap, so {"a", " ", "b"}
            // gives "a / b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            // 最多展示 5 个特征
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    public static String formatLikeCount(int likeCount) {
        // 获取点赞展示数

        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public String formatVoiceDuration(int seconds) {
        // 格式化语音条时间

        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int minutes = (total % 3600) / 60;
        int secondsLeft = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minutes, secondsLeft);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secondsLeft);
    }

    private static String buildConversationKey(String userId, String otherId) {
        // 两个用户id按字典序拼接会话key
        if (userId == null || otherId == null) {
            return "";
        }
        // Ordering by compareTo gives both users the same key: ("b", "a") and ("a", "b") both give
        // "a_b".
        if (userId.compareTo(otherId) < 0) {
            return userId + "_"+ otherId;
        }
        return otherId + "_"+ userId;
    }

    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String buildBadgeLabel(int unreadCount) {
        // 计算消息总数量 转成字符串
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    private boolean canAffordGift(long userGold, int unitGold, int giftCount) {
        // The long cast happens before multiplying, so a large gift cost doesn't wrap in int.
        return userGold >= (long) unitGold * giftCount;
    }

    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // Same relative steps as the message time label, but anything a day or older shows only
        // "yyyy-MM-dd".
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }

    public static String[] parseHashTags(String content) {
        // 获取哈希标签

        if (content == null || content.isEmpty()) {
            return  new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the word after each #, so "#hi and #a_1!" gives ["hi", "a_1"]; a # not followed
        // by a letter, digit or underscore adds nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean hasMoreData(int currentCount, int total) {
        // 根据已加载数量和总数判断
        if (total <= 0) {
            return false;
        }
        return currentCount < total;
    }
    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            // Null, blank or unparsable text gives level 1.
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String formatCentToYuan(long amountInFen) {
        // 分转元

        String value = String.format(Locale.US, "%.2f", amountInFen / 100.0);
        // Only a full ".00" is removed: 500 gives "5" but 1050 gives "10.50".
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    public static String formatVisitorCount(int count) {
        // 格式化访客记录
        if (count <= 0) {
            // Zero or negative shows "0" rather than an empty label.
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 小于10000 展示 k (如1.0k)
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // 大于等于10000 展示 w (如1.0w)
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String getPostTimeText(long postTime) {
        // 朋友圈发布 时间展示
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(postTime);

        // A different calendar year gives the full date; within the year, the same day gives
        // HH:mm, one day earlier gives "yesterday", and any other day gives MM-dd.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(time.getTime());
        }
        int diff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(time.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(time.getTime());
    }

    private static String getGenderText(String gender) {
        // Case-insensitive, so "m" also gives "Male"; null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static boolean isMessageRecallable(long messageTime) {
        // 消息发出2分钟内可撤回
        if (messageTime <= 0) {
            return false;
        }
        // Recallable for 2 minutes inclusive after sending; a non-positive time above never is.
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000L;
    }
}
