/*
 * Helpers for verification codes, hashtags, post and voice time text, ages, VIP days and prices,
 * message recall windows, call charges, paging offsets and level progress. None of the methods
 * touch any field, so they can be called in any order. The time-based methods read the system
 * clock and default time zone on each call. Missing or invalid input mostly folds into a fixed
 * fallback such as 0, 1, an empty string or the unchanged URL.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 纪念日业务逻辑工具类
 */
public class AnniversaryPresenter {

    // ==================== 3. 验证码 ====================
    public boolean isValidVerifyCode(String code) {
        // Requires exactly four characters, each passing Character.isDigit, which also admits
        // non-ASCII digits.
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

    // ==================== 5. 朋友圈工具 ====================
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Taking group 1 drops the '#'. Only ASCII letters, digits and underscores are captured,
        // and repeats are kept in text order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // ==================== 6. 朋友圈时间格式化 ====================
    protected String getPostTimeText(long createTimestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTimestamp);

        // The year is checked first: any other calendar year gives the full date, even if only
        // minutes have passed across the year change.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(target.getTime());
        }

        // A difference of 0 shows the clock time and 1 shows "yesterday". Anything else, including
        // negative values from future times, shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(target.getTime());
    }

    // ==================== 13. 格式化语音时长 ====================
    public static String formatVoiceDuration(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }

        // For 59 seconds this gives "00:59". For 3600 it switches to the hour format "1:00:00",
        // with the hour not zero-padded.
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }

        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    // ==================== 15. 公共工具 ====================
    protected String appendImageResizeParam(String originUrl, int maxWidth) {
        if (originUrl == null || originUrl.isEmpty()) {
            return originUrl;
        }
        if (maxWidth <= 0) {
            return originUrl;
        }

        // A URL that already has a query gets '&', otherwise '?'; null, empty and non-positive
        // widths returned the input above.
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "thumb=" + maxWidth;
    }

    // ==================== 17. 工具方法 ====================
    private static int parseUserLevel(String levelStr) {
        // Blank or unparsable text falls back to level 1. Text is trimmed first, so " 7 " parses
        // as 7, and negative numbers are returned as they are.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 今年生日还没到则减一岁
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birthday.get(Calendar.MONTH);
        // Compares the month first, then the day. For example, a birthday on month 5 day 15 with
        // today at month 5 day 14 lowers the year difference by one.
        if (nowMonth < birthMonth
                || (nowMonth == birthMonth
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, so it is raised to zero.
        return Math.max(age, 0);
    }

    // ==================== 18. 会员功能 ====================
    public static int getVipRemainDays(long vipExpireTime) {
        long currentTimestamp = System.currentTimeMillis();
        long remainMillis = vipExpireTime - currentTimestamp;

        // Memberships that are expired or end at this very millisecond report zero days.
        if (remainMillis <= 0) {
            return 0;
        }

        long oneDayMillis = 24 * 60 * 60 * 1000;
        // Ceiling division counts any partial day as a whole one: 1 ms left gives 1, and 24 h plus
        // 1 ms gives 2.
        long remainDays = (remainMillis + oneDayMillis - 1) / oneDayMillis;
        return (int)remainDays;
    }

    private static boolean isMemberExpired(long vipExpireTime) {
        long currentTimestamp = System.currentTimeMillis();
        // A non-positive expiry counts as expired. An expiry equal to the current millisecond is
        // still active because the comparison is strict.
        return vipExpireTime <= 0 || vipExpireTime < currentTimestamp;
    }

    private boolean isMessageRecallable(long messageSendTime) {
        if (messageSendTime <= 0) {
            return false;
        }
        long currentTimestamp = System.currentTimeMillis();
        // A send time in the future makes the difference negative, which still passes the check
        // below.
        long diffMillis = currentTimestamp - messageSendTime;
        long fiveMinuteMillis = 5 * 60 * 1000;
        // The bound is inclusive, so a message sent exactly five minutes ago can still be
        // recalled.
        return diffMillis <= fiveMinuteMillis;
    }

    // ==================== 19. 文案格式化 ====================
    private static String appendInviteCode(String originUrl, String inviteCode) {
        // A missing URL yields an empty string rather than null, and a missing code returns the
        // URL unchanged.
        if (originUrl == null || originUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "from=" + inviteCode;
    }

    // ==================== 20. 费用校验 ====================
    private static long calculateCallCost(int durationSec, int sapPerMin) {
        if (durationSec <= 0 || sapPerMin <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 61 seconds bills 2 minutes, and 60 seconds bills 1.
        int minutes = (durationSec + 59) / 60;
        // Widening to long before the multiply keeps the product from overflowing int.
        return (long) minutes * sapPerMin;
    }

    protected String trimMessagePreview(String raw) {
        if (raw == null) {
            return "";
        }
        String content = raw.replace("\n", " ").trim();
        // Keeps at most 12 characters after newline replacement and trimming, then appends "...".
        if (content.length() > 12) {
            return content.substring(0, 12) + "...";
        }
        return content;
    }
    private long getMinuteCharge(int durationSec, int sapPerMin) {
        if (durationSec <= 0 || sapPerMin <= 0) {
            return 0;
        }
        // Uses the same round-up rule as calculateCallCost: 125 seconds at 3 per minute is 3
        // minutes, costing 9.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * sapPerMin;
    }
    public boolean canRecallMessage(long messageSendTime) {
        if (messageSendTime <= 0) {
            return false;
        }
        long currentTimestamp = System.currentTimeMillis();
        // The five-minute window is inclusive, and send times ahead of the clock also pass.
        return currentTimestamp - messageSendTime <= 5 * 60 * 1000L;
    }
    protected boolean checkPostContent(String content, int imageCount) {
        // Null counts as empty. Empty text is accepted only with at least one image; otherwise the
        // trimmed text may have at most 300 characters.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 300;
    }

    public int getVipPackagePrice(int originalPrice, int discountPercent) {
        // discountPercent is the share of the price kept: 80 on a price of 250 gives 200. Values
        // outside 0..100 are clamped.
        int realDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * realDiscount / 100;
    }
    protected String getAveragePerMonth(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division, printed with one decimal: 7 over 3 months gives "2.3". A non-positive
        // month count returns "0" before any division.
        float avg = (float) totalCount / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }
    public int calculateNextOffset(int currentOffset, int requestSize) {
        // Negative offsets or sizes count as zero, so the result never drops below zero. Offset 20
        // with size 10 gives 30.
        return Math.max(currentOffset, 0) + Math.max(requestSize, 0);
    }
    /**
     * 等级进度：
     * (当前成长值-上一等级成长值)*100/(下一等级成长值-上一等级成长值)
     */
    private int calculateExpPercent(long currentExp, long lastLevelExp, long nextLevelExp) {
        // A next level at or below the last reports full progress instead of dividing by zero or
        // by a negative span.
        if (nextLevelExp <= lastLevelExp) {
            return 100;
        }
        // Example: exp 150 between 100 and 300 gives 50 * 100 / 200 = 25. Values outside the range
        // clamp to 0 or 100.
        long progress = (currentExp - lastLevelExp) * 100L / (nextLevelExp - lastLevelExp);
        progress = Math.max(0, Math.min(100, progress));
        return (int) progress;
    }

}
