/*
 * Stateless helpers that turn counts, timestamps, ids and text into display strings or yes/no
 * checks for diary and chat views. No method reads or writes a field and none calls another, so
 * callers can use them in any order. The time-based methods read the current clock and the default
 * time zone and locale on each call. Counts at or below zero map to an empty string or "0" rather
 * than an error.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryValidator {
    /** 获取未读数展示文本：0显示空，>99显示99+ */
    protected String getUnreadBadgeText(int unreadCount) {
        // Zero and negative counts both hide the badge: 5 gives "5" and 100 gives "99+".
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /** 获取发布时间文字：今天/昨天/日期 */
    public String getPostTimeText(long timestamp) {
        // Both calendars use the default time zone, so "today" and "yesterday" follow the device's
        // local days.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // A different calendar year always gets the full date. This also keeps the day-of-year
        // subtraction below within a single year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // A post at 23:59 on the previous day gives 1 even if only a minute has passed. A
        // timestamp later this year than today gives a negative value and falls through to MM-dd.
        // Across New Year the year check above wins, so 31 Dec seen on 1 Jan shows yyyy-MM-dd.
        int diff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /** 计算升级经验进度：0-100 */
    public int calculateExpPercent(long curExp, long levelMinExp, long levelMaxExp) {
        // An empty or inverted level range counts as full, which also avoids a division by zero.
        if (levelMaxExp <= levelMinExp) return 100;
        // The multiply comes before the divide, in long. For cur 150, min 100 and max 300 this
        // gives 50*100/200 = 25.
        long percent = (curExp - levelMinExp) * 100L / (levelMaxExp - levelMinExp);
        // Experience below the level minimum or above its maximum is clamped into 0..100.
        return (int) Math.max(0, Math.min(100, percent));
    }

    /** 计算月均互动数，保留1位小数 */
    private static String calculateMonthlyAverage(int totalCount, int targetMonths) {
        // Zero or negative months return "0" instead of dividing. For example, 7 over 2 months
        // gives "3.5".
        if (targetMonths <= 0) return "0";
        float avg = (float) totalCount / targetMonths;
        // Locale.US forces a dot as the decimal separator, whatever the device locale.
        return String.format(Locale.US, "%.1f", avg);
    }

    /** 从文本中解析 #标签，返回标签数组 */
    public static String[] parseHashTags(String content) {
        // Only ASCII letters, digits and underscore form a tag, and the returned names drop the #
        // sign. "#hi_2 there #ok!" yields hi_2 and ok, with duplicates kept in order.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /** 格式化最后活跃时间 */
    public static String formatLastActiveTime(long lastActive) {
        // Elapsed minutes are truncated, and a future lastActive gives a negative value that reads
        // as Online. 90 minutes shows "Active 1 h ago", and 1440 minutes (one day) or more shows
        // Offline.
        long diffMin = (System.currentTimeMillis() - lastActive) / 60000;
        if (diffMin < 3) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 1440) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    /** 限制昵称最大长度 */
    private static String limitNicknameLength(String nickname, int maxLen) {
        // Null becomes empty, and a non-positive maxLen turns off truncation. "abcdef" with maxLen
        // 4 gives "abcd...", so the result can be three characters longer than maxLen.
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /** 获取亲密度等级（0-5级） */
    private int getIntimacyLevel(int totalIntimacy) {
        // Thresholds must stay ascending, because the loop counts how many are reached and stops
        // at the first miss. 100 gives level 2: it reaches 10 and 61 but not 241.
        int[] thresholds = {10, 61, 241, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (totalIntimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /** 判断是否需要显示消息时间 */
    public static boolean needShowMessageTime(long lastTime, long curTime) {
        // A non-positive last time means there is no earlier message, so the time is shown.
        // Otherwise it is shown when the gap in either direction exceeds five minutes (300000 ms).
        if (lastTime <= 0) return true;
        return Math.abs(curTime - lastTime) > 5 * 60 * 1000;
    }

    /** 判断会员是否已过期 */
    public boolean isMemberExpired(long memberExpire) {
        // A zero or negative expiry means no membership, so it counts as expired.
        return memberExpire <= 0 || memberExpire < System.currentTimeMillis();
    }

    /** 格式化未读数（999+） */
    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /** 计算下一页起始位置 */
    protected int calculateNextOffset(int offset, int limit) {
        // Negative inputs are clamped to zero, so offset -5 with limit 20 gives 20.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    /** 解析消息摘要文本 */
    private String resolveMessageDigest(int msgType) {
        // Unlisted types, including plain text, give an empty digest.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 计算礼物总价 */
    protected long calculateGiftTotal(int quantity, int unitPrice) {
        // The cast to long before multiplying keeps large products from wrapping in int. Quantity
        // is floored at 0 and unit price at 1, so 3 items at price 0 give 3.
        return (long) Math.max(quantity, 0) * Math.max(unitPrice, 1);
    }

    /** 格式化会员到期日期 */
    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    /** 格式化访客数显示（1.2k / 1.5w） */
    public static String formatVisitorCount(int count) {
        // Values from 1000 get a k suffix and values from 10000 a w suffix, each with one decimal:
        // 1234 gives "1.2k" and 15000 gives "1.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 生成私聊会话ID（userId1:userId2，按字典序排列） */
    protected String getPrivateChatId(String userId1, String userId2) {
        // Ordering the pair makes the id the same whichever user starts the chat: ("b","a") and
        // ("a","b") both give "a:b".
        if (userId1 == null || userId2 == null) return "";
        return userId1.compareTo(userId2) < 0 ? userId1 + ":" + userId2 : userId2 + ":" + userId1;
    }

    /**
     * Passes when the trimmed text is empty but at least one image is attached, or when the
     * trimmed text has at most 200 UTF-16 chars. For example, null text with 0 images fails.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String cleanContent = (content == null) ? "" : content.trim();
        if (cleanContent.isEmpty()) return imageCount > 0;
        return cleanContent.length() <= 200;
    }

    /** 获取性别文本 */
    private static String getGenderText(String gender) {
        // The match ignores case, and null or any other value gives Unknown.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /** 格式化魅力值显示（1.2k/1.5m） */
    public String formatCharmValue(long charmValue) {
        // Negative values show as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }
}
