/*
 * Validates user input such as verification codes, nicknames and moment content. It formats
 * timestamps, distances, badges and nicknames for display, and computes call charges, ages,
 * private chat IDs and star signs. The class has no fields, and no method calls another, so each
 * one can be used or changed on its own. Methods that depend on time read System.currentTimeMillis
 * or Calendar.getInstance at call time, so their results follow the current clock and the default
 * time zone and locale.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintManager {

    /**
     * 校验验证码（6位数字）
     */
    public static boolean isValidVerifyCode(String code) {
        // Requires exactly six characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits; null fails at once.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) return url;
        // Picks "&" when the URL already carries a query string so the thumb parameter joins it:
        // "a.jpg" with 200 gives "a.jpg?thumb=200", and "a.jpg?v=1" gives "a.jpg?v=1&thumb=200".
        // Null, empty or non-positive size returns the input unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    /**
     * 跨年显示日期，当天显示时间，前一天显示 yesterday，其余显示月日
     */
    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);
        // A different year is checked first, so the day-of-year subtraction below only ever
        // compares days within one calendar year in the default time zone.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }
        // Positive when the timestamp is earlier in the year; a later (future) day gives a
        // negative difference and falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
    }

    /**
     * 格式化消息时间
     */
    private String formatMessageTime(long timestamp) {
        // Thresholds are tested in order and each count truncates by integer division: 150,000 ms
        // gives "2 min ago", 7,200,000 ms gives "2 h ago". A future timestamp makes diff negative
        // and returns "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 昵称过长省略
     */
    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen turns truncation off; otherwise "abcdefgh" with 5 gives
        // "abcde...", so the result can run three characters past maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * 是否可以发送打招呼
     */
    private static boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // Blocked once ten greetings are counted; otherwise allowed only after at least 10,000 ms
        // since lastGreetTime.
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10000;
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // Validation applies to the trimmed text, so surrounding whitespace is accepted; 1 to 20
        // ASCII letters, digits or underscores pass.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        // Level 1 gives "VIP", 2 gives "SVIP", and any higher level appends the number, so 3 gives
        // "SVIP3".
        switch (vipLevel) {
            case 1: return "VIP";
            case 2: return "SVIP";
            default: return "SVIP" + vipLevel;
        }
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The capture stops at the first character outside letters, digits and underscore, so
        // "#fun-day #a1" yields "fun" and "a1"; a bare "#" yields nothing, and repeated tags are
        // kept.
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 解析星座：日期未到分界日取本月索引，否则取下一个
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        // Each entry is the first day of the next sign in that month. Days on or after the
        // boundary move from index month-1 to index month, and % 12 wraps December: Jan 19 gives
        // Capricorn, Jan 20 Aquarius, Dec 22 gives index 12, which wraps to Capricorn. day itself
        // is not range-checked.
        int[] days = {20,19,21,20,21,22,23,23,23,24,23,22};
        int idx = month - 1;
        int realIdx = day < days[idx] ? idx : month;
        return names[realIdx % 12];
    }

    /**
     * 按分钟计费，不足一分钟按一分钟计
     */
    public long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) return 0;
        // Rounds seconds up to whole minutes: 60 s bills 1 minute, 61 s bills 2; the cast to long
        // keeps the product from overflowing int.
        int minutes = (duration + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 两个用户 ID 按字典序拼接，保证双方得到同一会话 ID
     */
    public static String getPrivateChatId(String userId, String targetId) {
        if (userId == null || targetId == null) return "";
        // Ordering the pair by String.compareTo makes ("u2","u1") and ("u1","u2") both give
        // "u1-u2", so both sides derive the same ID.
        if (userId.compareTo(targetId) < 0) {
            return userId + "-" + targetId;
        }
        return targetId + "-" + userId;
    }

    /**
     * 解析用户等级
     */
    public static int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) return 0;
        try {
            // Trimmed text is parsed as a signed decimal int, so "-3" gives -3; non-numeric or
            // out-of-range text gives 0.
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Recall is allowed up to and including three minutes after sendTime; a non-positive
        // sendTime is treated as absent.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    /**
     * 解析十二星座
     */
    public static String getConstellation(int month, int day) {
        // Same boundary table and index step as resolveZodiacSign, so both return the same sign
        // for the same month and day.
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] days = {20,19,21,20,21,22,23,23,23,24,23,22};
        int idx = month - 1;
        int realIdx = day < days[idx] ? idx : month;
        return names[realIdx % 12];
    }

    /**
     * 文字为空时需至少有一张图片，否则文字不超过200字
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content != null ? content.trim() : "";
        // Empty or whitespace-only text is valid only with at least one image; non-empty text is
        // limited to 200 characters after trimming, whatever the image count.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Below 1000 the meters are truncated to an int, so 999.9 gives "999m"; from 1000 up it
        // prints one decimal of km under Locale.US so the separator is a dot, e.g. 1530 gives
        // "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    protected int calculateAge(long birthDateMillis) {
        // Non-positive millis count as unknown and give age 0 without reading the calendar.
        if (birthDateMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDateMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while today's month and day are before the birth month and day. A future
        // birth date is clamped to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public static String formatConversationTime(long timestamp) {
        // Uses the same relative thresholds as formatMessageTime, but anything older than a day
        // shows the full year-month-day.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 会员是否已过期
     */
    protected boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired; otherwise it is expired only strictly after the
        // expiry instant.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }
}
