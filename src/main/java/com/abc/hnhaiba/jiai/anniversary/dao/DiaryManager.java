/*
 * Stateless helpers for diary, chat and profile screens: thumbnail URLs, age from birthday, body
 * info, voice duration, topic extraction, recall and greeting limits, paging and balance checks.
 * No method calls another and the class has no fields. Age, greeting, recall, membership and
 * conversation-time results read the current clock, and date output uses the default locale and
 * time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryManager {

    public String buildThumbnailUrl(String originUrl, int width) {
        // Null, empty or a non-positive width return originUrl as is, including null.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        // Appends with "&" when a query already exists, else "?", e.g. "a.jpg" with width 200 →
        // "a.jpg?thumb=200".
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "thumb=" + width;
    }

    private static boolean canSendGreeting(long lastSentTime, int count) {
        // At 20 greetings the count blocks further sends regardless of time; otherwise at least 30
        // s must pass.
        if (count >= 20) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastSentTime >= 30 * 1000;
    }

    protected int parseGiftCount(String count) {
        if (count == null || count.trim().isEmpty()) {
            return 1;
        }
        try {
            // Negative text such as "-3" parses to -3; only blank or unparsable input falls back
            // to 1.
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        // Starts from the year difference; months are compared by Calendar.MONTH, which is 0-based
        // on both sides.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year while this year's month and day have not yet reached the birthday's.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future yields a negative age, which is reported as 0.
        return Math.max(age, 0);
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // Writes ", " only between the two parts, so 170, 0 → "170cm" and 0, 0 → "".
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 格式化语音时长，小于 0 视为 0，1小时以上显示"时:分:秒"
     */
    public static String formatVoiceDuration(int totalSeconds) {
        int seconds = Math.max(totalSeconds, 0);
        // e.g. 3725 s → 1 h, 2 min, 5 s → "1:02:05"; 125 s → "02:05".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, secs);
        }
    }

    /**
     * 构建用户标签文本，取前3项，用" / "分隔
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped and not counted; at most three are joined with " / ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * 格式化金额（分 → 元，保留两位小数，整数省略 .00）
     */
    private String formatCentToYuan(long cents) {
        // Whole amounts drop ".00": 1200 → "12", 1250 → "12.50".
        String value = String.format(Locale.US, "%.2f", cents / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /**
     * 判断 VIP 会员是否已过期
     */
    private static boolean isMemberExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 聊天费用计算（按60秒进位取整，不满1分钟按1分钟计费）
     */
    private static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds seconds up to whole minutes: 61 s → 2 minutes × price.
        long minutes = (seconds + 59) / 60;
        return minutes * (long) pricePerMinute;
    }

    /**
     * 会话列表时间格式化（1分钟内/1小时内/1天内/更早显示日期）
     */
    public String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff and shows "just now".
        long diff = now - timestamp;

        if (diff < 60 * 1000) { // 1分钟内
            return "just now";
        }
        if (diff < 60 * 60 * 1000) { // 1小时内
            long min = diff / (60 * 1000);
            return min + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) { // 1天内
            long hours = diff / (60 * 60 * 1000);
            return hours + " h ago";
        }
        // 更早
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 从动态文本中正则提取 #话题 标签
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore follow "#", so "#fun and #Trip_2!" gives
        // ["fun", "Trip_2"]. A bare "#" matches nothing, and duplicates are kept in order of
        // appearance.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化身高体重（"170cm / 65kg" / "170cm" / "65kg"）
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) info.append(height).append("cm");
        if (weight > 0) {
            // Same rules as buildBodyInfo but with " / " between height and weight.
            if (info.length() > 0) info.append(" / ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    private static boolean isMomentContentValid(String content, int mediaCount) {
        if (content == null) {
            content = "";
        }
        content = content.trim();
        // Text-less posts are valid only when they carry media; otherwise the trimmed text may be
        // up to 500 chars.
        if (content.isEmpty()) {
            return mediaCount > 0;
        }
        return content.length() <= 500;
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The two-minute window is inclusive; a non-positive send time is never recallable.
        return now - sendTime <= 2 * 60 * 1000;
    }

    public int updatePraiseCount(int currentCount, boolean isPraise) {
        return isPraise ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    protected String resolveSexLabel(String value) {
        // equalsIgnoreCase on a literal handles null input, which falls to "Unknown".
        if ("M".equalsIgnoreCase(value)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(value)) {
            return "Female";
        }
        return "Unknown";
    }

    private static boolean canLoadMore(int loadedSize, int total) {
        if (total <= 0) {
            return false;
        }
        return loadedSize < total;
    }

    private static boolean isBalanceEnough(long balance, int price, int quantity) {
        // Casting quantity to long before multiplying keeps large totals from wrapping in int.
        return balance >= price * (long) quantity;
    }

    protected boolean canAffordGift(long balance, int price, int quantity) {
        // Same check as isBalanceEnough.
        return balance >= price * (long) quantity;
    }
}
