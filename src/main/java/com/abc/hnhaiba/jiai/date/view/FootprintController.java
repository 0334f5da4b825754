/*
 * Stateless helpers that turn likes, gender codes, birthdays, user ids, phone numbers, counts and
 * timestamps into display text, and check rules such as nickname format, recall and renewal
 * windows, gift affordability and recording lengths. The class keeps no fields and no method calls
 * another, so each can be used alone in any order. Methods that read System.currentTimeMillis or
 * Calendar.getInstance depend on the moment of the call and the default time zone.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 足迹控制器。
 */
public class FootprintController {

    /** 根据点赞状态计算新的点赞数。 */
    private int computeLikeCountAfterToggle(int currentLikeCount, boolean likedNow) {
        // Liking adds one; unliking subtracts one but never goes below zero, so a count of 0 with
        // likedNow false stays 0.
        if (likedNow) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    /** 生成性别展示文案。 */
    public String getGenderText(String genderCode) {
        // equalsIgnoreCase is called on the literal, so a null code falls through to "Unknown"
        // instead of throwing, and "m" also counts as Male.
        if ("M".equalsIgnoreCase(genderCode)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(genderCode)) {
            return "Female";
        }
        return "Unknown";
    }

    /** 根据生日计算年龄。 */
    protected int calculateAge(long birthdayMillis) {
        // A zero or negative value is treated as no birthday and gives age 0.
        if (birthdayMillis <= 0L) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Example: born 15 August 2000, today 10 August 2024 gives 24 here; the months match and
        // day 10 is before 15, so the check below lowers it to 23.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // If this year's month and day have not yet reached the birthday's month and day, one year is
        // taken off.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** 按字典序拼接两个用户 id，生成与顺序无关的会话 key。 */
    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering by compareTo gives the same key for either argument order: ("u2", "u1") and
        // ("u1", "u2") both give "u1_u2".
        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    /** 手机号脱敏展示。 */
    public String maskPhoneNumber(String mobile) {
        // Null or values under 7 characters come back unchanged; longer ones keep the first 3 and
        // last 4 characters, so "12345678901" becomes "123****8901".
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /** 判断消息是否允许撤回。 */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0L) {
            return false;
        }
        // The window is two minutes inclusive: a message sent 120000 ms ago can still be recalled,
        // one sent 120001 ms ago cannot.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /** 是否展示续费提示。 */
    public static boolean shouldShowRenewTip(long vipExpireTime) {
        // True only while the expiry is still ahead and at most seven days (604800000 ms) away; a
        // passed expiry gives a non-positive leftMs and false.
        long leftMs = vipExpireTime - System.currentTimeMillis();
        return leftMs > 0L && leftMs <= 7L * 24 * 60 * 60 * 1000L;
    }

    /** 校验昵称格式是否合法。 */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming, so "  ab  " passes as "ab"; the regex then allows only
        // ASCII letters, digits and underscores.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /** 格式化消息时间。 */
    protected String formatMessageTime(long timestamp) {
        // Buckets are under a minute, under an hour in whole minutes, under a day in whole hours,
        // then a date; 125 minutes ago gives 7500000 / 3600000 = "2 h ago".
        long diffMs = System.currentTimeMillis() - timestamp;
        if (diffMs < 60 * 1000L) {
            return "just now";
        }
        if (diffMs < 60 * 60 * 1000L) {
            return (diffMs / (60 * 1000L)) + " min ago";
        }
        if (diffMs < 24 * 60 * 60 * 1000L) {
            return (diffMs / (60 * 60 * 1000L)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /** 将财富值格式化为短文本。 */
    protected String formatWealthValue(long value) {
        // Negative values show as "0"; from 1000 up one decimal is used, so 1500 gives "1.5k" and
        // 2500000 gives "2.5m".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    /** 获取消息类型展示文案。 */
    public String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /** 将最近活跃时间格式化为在线状态文本。 */
    private static String formatLastActiveTime(long lastActiveTime) {
        // Minutes are floored, so 9 minutes 59 seconds counts as 9 and still shows "Online"; 150
        // minutes gives "Active 2 h ago".
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (diffMin < 10) {
            return "Online";
        }
        if (diffMin < 60) {
            return "Active " + diffMin + " min ago";
        }
        if (diffMin < 24 * 60) {
            return "Active " + (diffMin / 60) + " h ago";
        }
        return "Offline";
    }

    /** 格式化动态发布时间。 */
    private String getPostTimeText(long postTime) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        // A different calendar year shows the full date; within the same year the day-of-year
        // difference picks time of day, "yesterday" or month-day.
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 计算等级进度百分比。 */
    private int getLevelProgress(long current, long min, long max) {
        if (max <= min) {
            return 100;
        }
        // Multiplying before dividing keeps integer precision: current 150 in 100..300 gives 50 *
        // 100 / 200 = 25; values outside the range clamp to 0 or 100.
        long progress = (current - min) * 100L / (max - min);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    /** 提取文本中 "#话题" 形式的标签。 */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the word after # is kept, made of ASCII letters, digits and underscores, so
        // "#fun_day! #2" yields "fun_day" and "2"; repeats are kept in order found.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 判断消息是否仍在可撤回时间内。 */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /** 校验余额是否足够赠送礼物。 */
    private boolean canAffordGift(long balance, int giftPrice, int count) {
        // The cast to long happens before multiplying, so a price of 2000000000 times 2 is
        // compared as 4000000000 rather than an overflowed int.
        return balance >= (long) giftPrice * count;
    }

    /** 校验语音时长是否在允许范围内。 */
    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000L && durationMs <= 15000L;
    }

    /** 校验录制时长是否在允许范围内。 */
    protected boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000L && durationMs <= 60000L;
    }

}
