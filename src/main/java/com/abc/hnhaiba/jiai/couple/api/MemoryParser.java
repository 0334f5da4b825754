/*
 * Display and check helpers for nicknames, message labels, levels, likes, distances, tags, gender,
 * paging, notifications, greetings, chat times, closeness, profile completeness and voice length.
 * The class has no fields; each method works only from its arguments and, where time matters, from
 * the clock read during the call. The same tasks appear in the other classes of this package with
 * different numbers, for example a 10-minute chat separator here against 3 minutes in
 * MemoryManager, a 4-digit SMS code against 6 in MemoryPresenter, and a greeting cap of 10 against
 * 20.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryParser {

    // 对长昵称截取展示，超过上限加省略号
    public String ellipsizeNickname(String name, int maxLength) {
        if (name == null) return "";
        // A maxLength of 0 or less turns truncation off. The ellipsis comes after maxLength chars,
        // so the result can be maxLength + 3 long: ("abcdef", 4) gives "abcd...".
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "...";
        }
        return name;
    }

    // 根据消息类型获取会话列表摘要
    private static String getMessageTypeLabel(int messageType) {
        // Any type outside 1-5 gets an empty label.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    // 计算等级经验百分比
    public int calculateExpPercent(long totalExp, long levelBase, long nextLevelExp) {
        // A zero or negative level span would divide by zero below, so such input reports full
        // progress.
        if (nextLevelExp <= levelBase) {
            return 100;
        }
        // Multiplies before dividing so integer division keeps precision. With base 100, next 200
        // and total 150, the result is 50 * 100 / 100 = 50. Totals below the base or past the next
        // level are clamped to 0..100 afterwards.
        long percent = (totalExp - levelBase) * 100 / (nextLevelExp - levelBase);
        return (int) Math.max(0, Math.min(100, percent));
    }

    // 动态点赞数格式化展示
    private String formatLikeCount(int count) {
        // Zero or less gives an empty string here, while MemoryManager.formatVisitorCount gives
        // "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 解析动态文案中的话题标签
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Same ASCII-only tag rule as MemoryManager.parseHashTags: letters, digits and underscores
        // only, with duplicates kept.
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 格式化性别展示
    protected String resolveSexLabel(String gender) {
        // The literal's equalsIgnoreCase accepts null, so null gives Unknown. Only the single
        // letters M and F match, so "Male" also gives Unknown.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    // 显示用户性别字段
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    // 计算分页加载的下一个偏移量
    public static int calculateNextOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    // 构建推送通知的消息内容摘要
    private String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before the 16-char cut, so a 20-char message becomes 16 chars
        // plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 16) {
            return text.substring(0, 16) + "...";
        }
        return text;
    }

    // 格式化距离展示，单位自动切换 m/km
    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // Below 1000 the meters are truncated, not rounded: 999.9 gives 999m. From 1000 on,
            // one decimal in km: 1540 gives 1.5km.
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    // 判断打招呼冷却是否结束（距上次 30 秒内不可重复，单日上限 10 条）
    public boolean isGreetCooldownFinished(long lastSendTime, int todayGreetCount) {
        // The daily cap of 10 is checked before the 30000 ms interval, so a user at the cap is
        // refused however long ago the last greeting was.
        if (todayGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30_000;
    }

    // 格式化会话列表时间，一天内展示相对时间
    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Thresholds are in milliseconds: 90000 gives 1 min ago and 7200000 gives 2 h ago. A
        // timestamp in the future gives a negative diff and shows just now.
        if (diff < 60_000) return "just now";
        if (diff < 3600_000) return (diff / 60_000) + " min ago";
        if (diff < 86400_000) return (diff / 3600_000) + " h ago";
        // Anything a day old or older falls back to month-day hour:minute, with no year, in the
        // default locale and time zone. A new formatter is built on each call.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    // 根据亲密度分值换算等级
    private static int resolveClosenessLevel(int closenessScore) {
        // The level is the number of thresholds reached, checked in ascending order and stopping
        // at the first one missed. A score of 300 passes 10, 63 and 257 and stops at 520, giving
        // 3. Below 10 gives 0, and 1314 or more gives 5.
        int[] thresholds = {10, 63, 257, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (closenessScore >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // 格式化月均值，保留一位小数
    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction: a total of 7 over 2 months gives 3.5. Non-positive
        // months return "0" before dividing.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    // 判断聊天会话中两条时间消息之间是否需要插入时间分隔
    private boolean needShowMessageTime(long last, long current) {
        if (last <= 0) {
            return true;
        }
        // The gap must exceed 600000 ms (10 minutes); a non-positive last always shows the
        // separator.
        return Math.abs(current - last) > 10 * 60 * 1000;
    }

    // 校验动态文字，允许无文字纯媒体，单条文字限制 140 字
    public boolean isMomentContentValid(String content, int mediaCount) {
        // Same rule as MemoryManager.checkPostContent, but the trimmed text is capped at 140
        // chars.
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) {
            return mediaCount > 0;
        }
        return safe.length() <= 140;
    }

    // 短信验证码格式校验，固定 4 位数字
    public static boolean checkSmsCode(String code) {
        // The length is checked first, then each char. Character.isDigit accepts any Unicode
        // decimal digit, not only 0-9.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 计算资料完整度百分比
    private static int getInfoCompleteness(String nickname, String intro, String city, int albumCount) {
        int score = 0;
        // The nickname counts even when it is only whitespace, while intro and city are trimmed
        // before the check.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;
        // Up to 6 photos count at 5 each. With all three text fields filled, 4 photos give 90 and
        // 6 photos give 100.
        score += Math.min(albumCount, 6) * 5;
        // The parts add up to at most 30 + 20 + 20 + 30 = 100. A negative albumCount is not
        // clamped and takes away 5 per unit.
        return Math.min(score, 100);
    }

    // 语音时长校验
    private static boolean checkRecordDuration(long duration) {
        // Range is 2000-30000 ms inclusive, unlike MemoryManager's 1000-15000 ms.
        return duration >= 2000 && duration <= 30000;
    }

    // 判断列表是否未加载全部数据
    private boolean hasMoreData(int loadedCount, int total) {
        // A total of 0 or less reports no more data, whatever loadedCount is.
        return total > 0 && loadedCount < total;
    }
}
