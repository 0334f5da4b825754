/*
 * Turns scores into levels, timestamps into relative labels and counts into short text, and checks
 * time windows for greetings, message recall and per-minute billing. The class has no fields, so
 * the methods share no state and can be called in any order. The time-based ones read the system
 * clock on every call, so their results change as the clock moves.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintController {

    // 计算亲密度等级
    private int getIntimacyLevel(int score) {
        // Bands are half-open: 9 gives 0, 10 and 79 give 1, 80 gives 2, and anything from 1314 up
        // gives 5. Negative scores fall in level 0.
        if (score < 10) return 0;
        else if (score < 80) return 1;
        else if (score < 251) return 2;
        else if (score < 520) return 3;
        else if (score < 1314) return 4;
        else return 5;
    }

    public static String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(time);

        // A date from another calendar year shows the full date. This keeps the day-of-year
        // subtraction below from comparing days across a year boundary.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        // Compares calendar days, not 24-hour spans, so a post at 23:50 that is read at 00:10 the
        // next day shows "yesterday".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // Each entry is the first day of a month that belongs to the next sign. A day before it
        // keeps the sign at index month-1; otherwise index month is used.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Example: month 1 day 19 gives index 0, "Capricorn", and day 20 gives index 1,
        // "Aquarius". Month 12 day 22 gives index 12, which the modulo wraps back to 0,
        // "Capricorn". The day itself is not range-checked.
        int index = day < days[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The discount is clamped to 0..100 and the integer division truncates, so a price of 999
        // at 85 gives 84915/100 = 849.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private boolean isGreetCooldownFinished(long lastSend, int countToday) {
        // Twenty or more greetings today blocks sending regardless of time. Below that, at least
        // 60 seconds must have passed since lastSend.
        if (countToday >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSend >= 60 * 1000L;
    }

    // 格式化展示手机号
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters, so "13812345678" becomes "138****5678".
        // Null and strings shorter than 7 come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected int getNextPageOffset(int currentOffset, int loadedSize) {
        // Negative inputs count as zero, so an offset of -5 with 20 loaded gives 20.
        return Math.max(currentOffset, 0) + Math.max(loadedSize, 0);
    }

    // 格式化评论数量
    public String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Uses float division with one decimal: 1500 gives "1.5k" and 9999 rounds to "10.0k". From
        // 10000 on the divisor is 10000, so 12345 gives "1.2w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 昵称统一截断展示
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less turns truncation off. The ellipsis is added after the cut,
        // so a truncated result is maxLength+3 characters long.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    // 解析动态内容中的话题标签
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The group captures only ASCII letters, digits and underscores after '#', so "#fun-day"
        // yields "fun". Duplicates are kept, in the order they appear.
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean canRecallMessage(long sendTime) {
        // A send time of zero or less never allows recall. Otherwise the two-minute window is
        // inclusive.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    public static long getMinuteCharge(int seconds, int perMinutePrice) {
        if (seconds <= 0 || perMinutePrice <= 0) return 0;
        // Partial minutes round up: 61 seconds at 3 per minute is (61+59)/60 = 2 minutes, a charge
        // of 6. The cast to long applies after the division and before the multiplication.
        return (long) ((seconds + 59) / 60) * perMinutePrice;
    }

    public static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        // A diff under a minute, including the negative diff of a future timestamp, reads "just
        // now". Minutes and hours are truncated, so 119 seconds reads "1 min ago".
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

    // 判断会员是否到期
    protected boolean isMemberExpired(long vipExpireTime) {
        // A zero or negative expiry counts as expired, the same as a past one.
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    // 判断是否需要提示会员到期
    private boolean needShowVipDialog(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        // True only while the membership is still active and ends within seven days. Expired or
        // unset times give false.
        return leftTime > 0 && leftTime <= 7 * 24 * 60 * 60 * 1000L;
    }

    // 点赞切换后的数量
    private int computeLikeCountAfterToggle(int count, boolean liked) {
        if (liked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    public static String getLastMessageDigest(String msgContent) {
        if (msgContent == null) return "";
        // Newlines become spaces before the trim, so a multi-line message previews on one line.
        // The text is then cut to 25 characters plus "...".
        msgContent = msgContent.replace("\n", " ").trim();
        int limitCount = 25;
        if (msgContent.length() > limitCount) {
            msgContent = msgContent.substring(0, limitCount) + "...";
        }
        return msgContent;
    }

    public int resolveClosenessLevel(int score) {
        // Same band layout as getIntimacyLevel, but the second and third thresholds are 83 and
        // 237. A score of 80 therefore gives 1 here and 2 there.
        if (score < 10) return 0;
        else if (score < 83) return 1;
        else if (score < 237) return 2;
        else if (score < 520) return 3;
        else if (score < 1314) return 4;
        else return 5;
    }

    private boolean hasMoreData(int currentSize, int total) {
        // True only when total is positive and currentSize is still below it.
        return total > 0 && currentSize < total;
    }

    public int getImageGridSpan(int imageCount) {
        // Four images get two columns, which makes a 2x2 grid. Any count other than 0, 1, 2 or 4
        // gets three columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
