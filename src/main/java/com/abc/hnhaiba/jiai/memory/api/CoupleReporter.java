/*
 * Stateless helpers that validate short inputs and format counts, dates, phone numbers and
 * progress values for display. The class has no fields, so each method works only from its
 * arguments. The time-based methods also read the system clock or Calendar.getInstance() at call
 * time. Dates follow the default locale and time zone, and decimals are pinned to Locale.US. The
 * methods can be called in any order.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleReporter {

    /** 校验四位数字验证码。 */
    public boolean isValidVerifyCode(String code) {
        // The exact-length check runs first, so the digit scan only ever sees 4 characters.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 判断昵称是否合法。 */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Same rule as the other nickname check, but the upper limit here is 20 characters after
        // trimming.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /** 格式化访客数。 */
    public String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Float division gives one decimal, so 1500 gives "1.5k". Counts from 10000 use units
            // of ten thousand, so 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 格式化动态发布时间。 */
    public static String formatMomentPublishTime(long publishTime) {
        // Both calendars use the default time zone. The comparison is by calendar fields, not by
        // elapsed milliseconds.
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Day-of-year is compared only within one year. A post from 31 December viewed on 1
        // January takes the year branch and shows a full date, not "yesterday". A same-year future
        // time gives a negative difference and falls through to "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /** 手机号中间四位打码。 */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters, so "13812345678" becomes "138****5678". Null
        // input, or input shorter than 7 characters, is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 判断打招呼冷却是否结束。 */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // The daily cap is checked first: from 20 greets on, the result is false no matter how
        // much time has passed.
        if (todayGreetCount >= 20) {
            return false;
        }
        // The 10L keeps the interval arithmetic in long. A lastGreetTime of 0 always passes.
        return System.currentTimeMillis() - lastGreetTime >= 10L * 1000;
    }

    /** 截取消息预览。 */
    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String cleaned = content.replace("\n", " ").trim();
        // Cut at 15 characters after folding newlines into spaces and trimming.
        if (cleaned.length() > 15) {
            return cleaned.substring(0, 15) + "...";
        }
        return cleaned;
    }

    /** 格式化未读数。 */
    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts of zero or less give an empty string rather than "0", and anything above 999 is
        // capped as "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /** 根据月日计算星座，日期早于当月分界日时取上一星座。 */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacList = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] lastDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Month 1, day 25 is on or after 20, so the index becomes 1 and the sign is Aquarius.
        // Month 12, day 22 wraps from 12 to 0 and gives Capricorn.
        int index = day < lastDays[month - 1] ? month - 1 : month;
        return zodiacList[index % 12];
    }

    /**
     * 格式化最后活跃时间。
     * @param lastLoginTime 最后登录时间。
     * @return 返回对应文本内容。
     */
    public String formatLastActiveTime(long lastLoginTime) {
        long diff = System.currentTimeMillis() - lastLoginTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        // 1440 is minutes per day. From 1440 on the text is "Offline", and below 5 minutes,
        // including future times, it is "Online".
        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /** 解析内容中的话题标签。 */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // The pattern is compiled on each call and captures only the word characters after '#'.
        // For example, "#love and #day_1!" yields ["love", "day_1"], and a '#' followed by a
        // non-word character yields nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 计算 VIP 剩余天数。
     * @param vipEndTime VIP 到期时间。
     * @return 返回计算结果。
     */
    protected int calculateVipLeftDays(long vipEndTime) {
        long leftMillis = vipEndTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left gives 1 and 86400001 ms gives 2.
        return (int) ((leftMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Relative bands: under one minute is "just now", under an hour shows whole minutes, under a
     * day shows whole hours, and anything older gets a full date. A future time gives a negative
     * diff and reads "just now".
     */
    public String formatConversationTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    /** 计算下一页偏移量。 */
    private int getNextPageOffset(int currentCount, int pageSize) {
        // Negatives are clamped to zero before adding, so (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(currentCount, 0) + Math.max(pageSize, 0);
    }

    /** 判断是否还有更多数据。 */
    public static boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    /** 计算当前等级的经验百分比。 */
    protected int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A range with no width reports 100, which also keeps the division below from dividing by
        // zero.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = currentExp - currentLevelExp;
        long needed = nextLevelExp - currentLevelExp;
        // Progress is clamped to 0..100. A value of 150 in the range 100..200 gives 50, and values
        // outside the range pin to 0 or 100.
        return (int) Math.max(0, Math.min(100, progress * 100 / needed));
    }

    /** VIP 徽章文案。 */
    public String resolveVipBadge(int vipLevel) {
        // Level 1 reads "VIP", level 2 reads "SVIP", and higher levels append the number, so 3
        // gives "SVIP3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /** 计算礼物所需金币。 */
    protected long getGiftCoinCost(int giftPrice, int count) {
        int safePrice = Math.max(giftPrice, 0);
        // Count is floored at 1, so zero or negative counts still charge one gift. Price is
        // floored at 0.
        int safeCount = Math.max(count, 1);
        // Widening to long before multiplying keeps large price-times-count products out of int
        // overflow.
        return (long) safePrice * safeCount;
    }

    /**
     * 计算通话费用，不足一分钟按一分钟计。
     * @param durationSeconds 时长秒数。
     * @param costPerMinute 每分钟费用。
     * @return 返回计算结果。
     */
    private long calculateCallCost(int durationSeconds, int costPerMinute) {
        if (durationSeconds <= 0 || costPerMinute <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up to whole minutes: 60 s is 1 minute, 61 s is 2, so 61
        // s at 10 per minute costs 20.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * costPerMinute;
    }

    /** 计算等级进度百分比。 */
    private int getLevelProgress(long currentValue, long currentMinValue,
                                 long nextNeedValue) {
        // Same clamped percentage as calculateExpPercent: an empty or reversed range gives 100.
        if (nextNeedValue <= currentMinValue) {
            return 100;
        }
        long progress = currentValue - currentMinValue;
        long needed = nextNeedValue - currentMinValue;
        return (int) Math.max(0, Math.min(100, progress * 100 / needed));
    }
}
