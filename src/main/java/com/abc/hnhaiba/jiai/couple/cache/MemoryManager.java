/*
 * Stateless helpers that turn raw numbers and ids into display text and yes/no answers: averages,
 * paging, star signs, height and weight, membership days and expiry, recall windows, gift
 * affordability, call charges, cent amounts, voice durations and a conversation key that ignores
 * direction. No fields exist, so calls share no state and may come in any order. Time-based checks
 * read System.currentTimeMillis or the default Calendar when called.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryManager {
    /**
     * Dividing as float keeps the fraction: 10 days over 3 months gives "3.3". A month count of
     * zero or less returns "0" instead of dividing.
     */
    public String calculateMonthlyAverage(int totalDays, int monthCount) {
        if (monthCount <= 0) return "0";
        float avg = (float) totalDays / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * A page that came back full may have more rows behind it, so loading continues. A short page,
     * or a page size of 0 or less, stops it.
     */
    private boolean canLoadMore(int currentCount, int pageSize) {
        return pageSize > 0 && currentCount >= pageSize;
    }

    /**
     * days[i] is the first day in month i+1 of the following sign, so April 20 gives Taurus and
     * April 19 gives Aries; December 22 or later wraps to index 0.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = new String[]{
            "Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int index = month - 1;
        if (day < days[index]) {
            index = (month - 1) % 12;
        } else {
            index = (month % 12);
        }
        return names[index];
    }


    /**
     * Each part appears only when it is positive, and " | " goes only between two parts. (170, 0)
     * gives "170cm", (170, 60) gives "170cm | 60kg", and (0, 0) gives an empty string.
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches any id with the "official_" prefix, or the exact id "10001".
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    /**
     * 计算VIP剩余天数
     * @param expireTime 过期时间（时间戳）
     * @return 剩余天数，已过期或无效返回 0
     */
    public static int getVipRemainDays(long expireTime) {
        long delta = expireTime - System.currentTimeMillis();
        // Past or current expiry returns 0. Otherwise, adding one day minus 1 ms before dividing
        // rounds up: 1 ms left gives 1 day, exactly 24 h gives 1, and 24 h plus 1 ms gives 2.
        if (delta <= 0) return 0;
        // 向上取整天数
        return (int) ((delta + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    /**
     * Every '#' word of ASCII letters, digits or underscores, in order with repeats. Null or empty
     * input gives an empty array.
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // 匹配 #标签 格式
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int calculateVipLeftDays(long expireAt) {
        long now = System.currentTimeMillis();
        long delta = expireAt - now;
        // Same rounding-up rule as getVipRemainDays.
        if (delta <= 0) return 0;
        // 使用向上取整的天数
        return (int) ((delta + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    private static String getUnreadBadgeText(int unread) {
        if (unread <= 0) return "";
        return unread > 999 ? "999+" : String.valueOf(unread);
    }

    /**
     * 1500 gives "1.5k" and 25000 gives "2.5w"; zero and negatives give "0".
     */
    private String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 1250 cents gives "12.50"; 1200 gives "12.00", which then drops ".00" to become "12"; 5 gives
     * "0.05". The division goes through double.
     */
    private static String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public static long getMinuteCharge(int duration, int feePerMinute) {
        // Duration in seconds is billed by started minute: 61 s gives (61 + 59) / 60 = 2 minutes.
        // A non-positive duration or fee charges 0.
        if (duration <= 0 || feePerMinute <= 0) {
            return 0;
        }
        long minutes = (duration + 59) / 60; // 向上取整分钟数
        return minutes * feePerMinute;
    }

    private boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // Casting to long before multiplying keeps a large price times count from wrapping. A
        // balance exactly equal to the total is enough.
        return balance >= (long) giftPrice * giftCount;
    }

    /**
     * 判断会员是否已过期
     * @param expireTime 过期时间（时间戳，小于等于0视为已过期）
     * @return true-已过期或无效，false-未过期
     */
    public static boolean isMemberExpired(long expireTime) {
        // Non-positive times count as expired, while a time equal to the current millisecond still
        // counts as active.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 判断消息是否可以撤回（2分钟内）
     * @param sendTime 发送时间（时间戳）
     * @return true-可以撤回，false-超过2分钟不能撤回
     */
    private static boolean canRecallMessage(long sendTime) {
        // The window is 120000 ms and inclusive, and send times in the future count as recallable.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - sendTime <= 2 * 60 * 1000; // 2分钟 = 120秒 * 1000毫秒
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        // Picks '&' when a '?' already appears; here the parameter is named "from".
        return baseUrl + separator + "from=" + inviteCode;
    }

    /**
     * 计算出生日期到当前的年龄（岁）
     * @param birthTimeMillis 出生日期（时间戳）
     * @return 年龄（整数岁），失败返回 0
     */
    private static int getAgeFromBirthday(long birthTimeMillis) {
        if (birthTimeMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimeMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 如果今年生日还没到，年龄减一
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 格式化语音时长为 mm:ss 或 hh:mm:ss
     */
    public static String formatVoiceDuration(int seconds) {
        // Negative input clamps to 0. 3725 s gives "1:02:05" with the hour unpadded, while 125 s
        // gives "02:05".
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private String buildConversationKey(String fromId, String toId) {
        if (fromId == null || toId == null) {
            return "";
        }
        // Orders the two ids lexicographically, so both directions of a chat share one key:
        // ("b","a") and ("a","b") both give "a_b".
        if (fromId.compareTo(toId) < 0) {
            return fromId + "_" + toId;
        }
        return toId + "_" + fromId;
    }


    /**
     * 点赞/取消点赞后计算新的点赞数量
     * @param currentCount 当前点赞数
     * @param isLiked 当前是否已点赞
     * @return 新的点赞数
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // True adds one with no upper cap; false removes one but never goes below 0.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }
}
