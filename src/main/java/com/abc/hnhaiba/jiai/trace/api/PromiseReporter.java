/*
 * Stateless helpers for chat and membership screens: time labels and time-divider decisions,
 * expiry and recall checks, badges and levels, call charges, phone masking, code validation and
 * hashtag extraction. Each method reads only its arguments, plus the system clock, default time
 * zone and default locale where time is involved, so they can be called in any order. Invalid
 * input falls back to an empty string, an empty array, false, 0 or the unchanged input instead of
 * throwing.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 同意会员/站内信辅助类
 */
public class PromiseReporter {

    private boolean needShowMessageTime(long prevTime, long curTime) {
        // A non-positive previous time marks the first message, which always shows its time.
        if (prevTime <= 0) return true;
        // The gap must be strictly over five minutes, so exactly 300000 ms shows no time; abs
        // makes the argument order irrelevant.
        return Math.abs(curTime - prevTime) > 5 * 60 * 1000L;
    }

    /**
     * 判断 VIP 是否过期
     */
    public static boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired; an expiry equal to now still counts as valid.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 获取 VIP 等级标签
     */
    private static String resolveVipBadge(int vipLevel) {
        // Zero or negative gives no badge, 1 gives "VIP", 2 gives "SVIP", and higher levels append
        // the number, so 3 gives "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private String getAveragePerMonth(int total, int days) {
        // Non-positive days return "0" before any division.
        if (days <= 0) return "0";
        // The float cast avoids integer truncation: 10 over 90 days gives "3.3".
        float avg = (float) total * 30 / days;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // Index i holds the day in month i + 1 from which the next sign applies; signs[0] covers
        // late December and early January.
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day 25 of month 1 reaches its boundary of 20, giving index 1 and "Aquarius"; day 5 gives
        // index 0 and "Capricorn"; day 25 of month 12 gives index 12, which the modulo turns into
        // 0. The day itself is not range-checked.
        int index = (day >= boundaries[month - 1]) ? month : month - 1;
        return signs[index % 12];
    }

    protected String resolveMessageDigest(int type) {
        // Codes 1 to 5 give bracketed labels; any other code gives an empty string.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static String[] parseHashTags(String content) {
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A tag is the run of ASCII letters, digits and underscores right after '#', so "#a_b,
        // #x!" gives ["a_b", "x"] and a lone "#" adds nothing; the pattern is compiled on every
        // call.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Lexicographic ordering gives the same key whichever ID comes first; null on either side
        // gives "".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "-" + userId2;
        } else {
            return userId2 + "-" + userId1;
        }
    }

    /**
     * 判断消息是否需要显示时间标签
     */
    private boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        // The first message always shows a divider; later ones need a gap of strictly more than
        // five minutes in either direction.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 5 * 60 * 1000L;
    }

    /**
     * 计算视频通话按分钟收费
     */
    private static long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        // A non-positive duration or rate bills nothing.
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Adding 59 rounds partial minutes up: 61 s bills 2 minutes and exactly 60 s bills 1.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * ratePerMinute;
    }

    public static boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    private String getPostTimeText(long timestamp) {
        // Both calendars use the default time zone, so the day comparisons follow local dates.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Any other calendar year gives the full date, even for a post from the previous evening
        // just across the new year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // Day-of-year difference within one year: 0 gives the time, 1 gives "yesterday", and
        // larger or negative values, such as a future timestamp, give month-day.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diffDays == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    public static String maskPhoneNumber(String phone) {
        // Null or fewer than 7 chars come back unchanged; otherwise the first 3 and last 4 are
        // kept around "****", so "12345678901" gives "123****8901" and a 7-char input keeps every
        // char.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 give bracketed labels; any other code gives "".
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private boolean checkSmsCode(String code) {
        // Requires exactly six chars, each accepted by Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 解析亲密度等级
     */
    private int getIntimacyLevel(int interactionCount) {
        // The thresholds must stay ascending since the loop stops at the first one not reached:
        // 100 gives 2 and 1314 or more gives 5.
        int[] levelTokens = {10, 81, 225, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelTokens.length; i++) {
            if (interactionCount >= levelTokens[i]) {
                level += 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化动态发布时间
     */
    public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diffDays == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /**
     * 消息是否可撤回（2 分钟内）
     */
    public boolean isMessageRecallable(long sendTime) {
        // A non-positive send time is never recallable; otherwise up to two minutes inclusive, and
        // a future send time makes elapsed negative, which passes.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 2 * 60 * 1000L;
    }

    /**
     * 余额是否足够支付
     */
    private static boolean isBalanceEnough(long balance, int unitPrice, int quantity) {
        // The cast to long comes before the multiply, so large unit prices times quantities do not
        // overflow int.
        return balance >= (long) unitPrice * quantity;
    }

    /**
     * 网格列数
     */
    public int calculateGridColumns(int photoCount) {
        // One column for 0 or 1 photo, two for exactly 2 or 4, and three otherwise.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }
}
