/*
 * Formats and checks values for chat and profile screens: relative and calendar time labels, phone
 * checks and masking, hashtag extraction, call fees, prices, counts, age and a profile score. The
 * class has no fields, so methods share no state and can be called in any order. Each result comes
 * only from the arguments plus the system clock, default time zone or default locale where a
 * method reads them. Several pairs, such as formatMessageTime and getChatTimeLabel, or
 * extractTopicTags and parseHashTags, run identical logic.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * DiaryParser — 聊天工具
 *
 * 功能: 聊天相关的时间标签、格式化和校验方法
 */
public class DiaryParser {

    /**
     * 判断会话是否为系统会话
     * 系统会话 ID 带 system_ 前缀或为 10000
     */
    public static boolean isSystemConversation(String conversationId) {
        // A null or empty id is never a system conversation, and checking it first keeps
        // startsWith from being called on null.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_")
                || "10000".equals(conversationId);
    }

    /** 判断录音时长是否有效 */
    private boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 1000 and 60000 pass, while 999 and 60001 fail.
        return durationMs >= 1000 && durationMs <= 60000; // 1秒到60秒
    }

    /** 格式化消息时间（刚刚/分钟前/小时前/日期） */
    public String formatMessageTime(long timestamp) {
        // A timestamp in the future gives a negative diff, which falls into the first branch and
        // shows "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        // Integer division floors the value, so a diff of 150000 ms gives "2 min ago".
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        // Anything a day or older shows month, day and 24-hour time in the default zone, with no
        // year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 校验手机号格式 */
    public boolean isValidPhone(String phone) {
        // matches needs the whole string to fit: 11 digits, a leading 1 and a second digit from 3
        // to 9. "13800000000" passes; "12800000000" and any text with a "+" or spaces fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 聊天时间标签（刚刚/分钟前/小时前/日期） */
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 聊天列表最后一条消息摘要（超过19个字符截断） */
    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text shows on one line.
        String src = content.replace("\n", " ").trim();
        // Length counts UTF-16 units. A 20-unit text becomes its first 19 plus "...", while a
        // 19-unit text is returned whole.
        return src.length() > 19 ? src.substring(0, 19) + "..." : src;
    }

    /** 判断用户 VIP 会员是否过期 */
    public static boolean isVipExpired(long vipExpireTime) {
        // Zero or a negative value counts as expired. An expiry equal to the current millisecond
        // is not yet expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /** 判断会员是否过期 */
    protected boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /** 根据生日计算年龄 */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar bdCal = Calendar.getInstance();
        bdCal.setTimeInMillis(birthday);
        // Worked example: the birthday falls in month 8, day 15 of a year 24 years back, and today
        // is in month 3. The year difference is 24, the month check subtracts one, and the result
        // is 23.
        int age = now.get(Calendar.YEAR) - bdCal.get(Calendar.YEAR);
        // Subtracts one when today's month and day are still before the birthday's. A birth time in
        // the future is clamped to 0.
        if (now.get(Calendar.MONTH) < bdCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == bdCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < bdCal.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /** 计算通话费用（按分钟向上取整） */
    private static long getMinuteCharge(int totalSeconds, int pricePerMinute) {
        if (totalSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Rounds up to whole minutes: 61 s gives (61+59)/60 = 2, 60 s gives 1, and 1 s gives 1.
        int minutes = (totalSeconds + 59) / 60;
        // The cast to long comes before the multiply, so the product is computed in long rather
        // than int.
        return (long) minutes * pricePerMinute;
    }

    /** 提取消息中的话题标签（#标签） */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A tag body is ASCII letters, digits and underscore only. "#hi there #a_1" yields "hi"
        // and "a_1", and group 1 leaves out the "#". Duplicates are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 手机号打码（保留前3位和后4位） */
    protected String maskPhoneNumber(String phone) {
        // Null or text shorter than 7 chars is returned as-is. At exactly 7 chars the kept parts
        // overlap nothing: "1234567" becomes "123****4567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 格式化动态发布时间 */
    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // Labels follow the calendar, not elapsed time. A post in a different calendar year, past
        // or future, gets the full date.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // This compares calendar days, so a post from 23:59 yesterday shows "yesterday" at 00:01.
        // A diff of 2 or more, or a negative diff for a later day this year, falls to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /** 格式化语音时长（mm:ss，超过1小时为 h:mm:ss） */
    private String formatVoiceDuration(int seconds) {
        // Negative input is clamped, so it shows "00:00".
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            // Worked example: 3725 s gives h=1, m=2, s=5, which prints "1:02:05".
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** 价格文本（分转元，整数时去掉 .00） */
    public static String formatPriceText(long price) {
        // The input is in hundredths: 1999 gives "19.99", 1050 stays "10.50", and 2000 gives
        // "20.00", which the next step trims to "20". Locale.US keeps the "." that the check
        // relies on.
        String text = String.format(Locale.US, "%.2f", price / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /** 解析文本中的话题标签 */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 校验手机号格式（11位，1开头，3-9第二位） */
    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 计算资料完整度（最高100） */
    public static int getInfoCompleteness(String nickname, String bio,
                                          String location, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores. Bio and
        // location are trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (location != null && !location.trim().isEmpty()) score += 20;
        // Photos add 5 points each, up to 6 photos. A negative photoCount subtracts points.
        // Nickname plus bio plus 2 photos gives 30+20+10 = 60.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 格式化财富值展示（k/m） */
    public static String formatWealthValue(long coins) {
        // A negative value prints "0".
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        // 1500 gives "1.5k". 999999 rounds to "1000.0k" because the branch works on the raw value.
        if (coins < 1000000) return String.format(Locale.US, "%.1fk", coins / 1000.0);
        // 2500000 gives "2.5m".
        return String.format(Locale.US, "%.1fm", coins / 1_000_000.0);
    }

    /** 格式化魅力值展示（k/m） */
    public static String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1_000_000.0);
    }

}
