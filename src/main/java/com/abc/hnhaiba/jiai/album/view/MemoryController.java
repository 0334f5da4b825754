/*
 * Stateless formatters and checks for profile and chat screens: counts, wealth, ages, zodiac
 * signs, voice length, photo-grid columns, post times, chat ids, time dividers, message previews,
 * distances and paging. There are no fields and no method calls another. The time-based ones read
 * the current clock or a default-zone calendar at call time, so their results depend on when they
 * run. Out-of-range inputs mostly fall back to empty text, zero or a clamped value.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryController {

    private String[] extractTopicTags(String content) {
        // Null or empty content yields an empty array; otherwise each '#' followed by ASCII
        // letters, digits or underscores adds that word.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String topic = matcher.group(1);
            list.add(topic);
        }
        return list.toArray(new String[0]);
    }

    /**格式化财富值展示文本**/
    public static String formatWealthValue(long value) {
        // Negative values print 0; from 1000 one decimal in thousands and from 1,000,000 in
        // millions, so 1500 gives "1.5k" and 2,300,000 gives "2.3m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            double num = value / 1000.0;
            return String.format(Locale.US, "%.1fk", num);
        } else {
            double num = value / 1000000.0;
            return String.format(Locale.US, "%.1fm", num);
        }
    }
    /**
     * 判断会员是否已经过期。
     */
    private boolean isVipExpired(long expireTime) {
        // Non-positive expiry counts as expired, and an expiry equal to the current millisecond
        // still counts as active.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }
    /**访客数量**/
    public static String formatVisitorCount(int count) {
        // Empty for zero or less, exact below 1000, then k for thousands and w for ten-thousands:
        // 12000 shows "1.2w".
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000.0f);
        }
    }
    /**点赞数量**/
    private String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000.0f);
        }
    }
    /**最后活跃时间**/
    private static String formatLastActiveTime(long lastTime) {
        // Works in whole elapsed minutes: under 10 is Online, under 60 shows minutes, under 1440
        // (one day) shows whole hours, so 130 minutes gives "Active 2 h ago".
        long minutes = (System.currentTimeMillis() - lastTime) / 60000L;
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 1440) {
            return "Active " + minutes / 60 + " h ago";
        } else {
            return "Offline";
        }
    }
    /**检查昵称**/
    public static boolean isValidNickname(String nick) {
        if (nick == null) {
            return false;
        }
        nick = nick.trim();
        int len = nick.length();
        // After trimming, 1 to 12 ASCII letters, digits or underscores are allowed, so "  ab_1 "
        // passes and "a b" fails.
        if (len < 1 || len > 12 || !nick.matches("[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }


    protected long getGiftCoinCost(int count, int price) {
        int safeCount = Math.max(count, 0);
        // Prices below 1 become 1 and negative counts 0, and the product is widened to long.
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }

    private int calculateAge(long birthday) {
        // Year difference, minus one if this year's birthday hasn't come yet: a June birthday
        // checked in May, 24 years later, gives 23; non-positive input gives 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private int getAgeFromBirthday(long birthday) {
        // Same rule as calculateAge: a non-positive timestamp gives 0, and the result never goes
        // below 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 计算礼物总价
     */
    private static long calculateGiftTotal(int count, int price) {
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the first day of the next sign within that month; on or after it the index
        // moves to the following name, and % 12 wraps December to Capricorn, so (1, 19) is
        // Capricorn, (1, 20) Aquarius and (12, 22) Capricorn.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        return names[index % 12];
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Valid voice clips last 1 to 60 seconds inclusive.
        return durationMs >= 1000 && durationMs <= 60000;
    }

    public int calculateGridColumns(int photoCount) {
        // Zero or one photo uses one column, two or four photos use two columns, and every other
        // count uses three.
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }
    /**格式化动态发布时间**/
    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(publishTime);
        // Only same-year times compare day-of-year, so a time in the previous year, even the day
        // before, shows the full date, and a later day this year shows month and day.
        if (now.get(Calendar.YEAR) != t.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(t.getTime());
        }
        int diff = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(t.getTime());
        } else if (diff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(t.getTime());
        }
    }
    /**
     * 生成私聊会话 ID，保证同一对用户无论谁发起都得到相同的键值。
     */
    private String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering by compareTo makes ("u2", "u1") and ("u1", "u2") both "u1-u2".
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        } else {
            return userB + "-" + userA;
        }
    }

    /**
     * 判断两条消息之间是否需要插入时间分隔线。
     */
    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A non-positive previous time always shows the divider; otherwise it shows when the gap
        // in either direction exceeds 5 minutes, so exactly 300,000 ms shows none.
        if (lastTime <= 0) {
            return true;
        }
        long min5 = 1000 * 60 * 5;
        return Math.abs(currentTime - lastTime) > min5;
    }

    /**
     * 把消息类型映射成会话摘要中的占位文本，供列表页快速预览。
     */
    public String resolveMessageDigest(int type) {
        // Types 1 to 5 have bracketed placeholders; any other type yields empty text.
        if (type == 1) return "[Image]";
        if (type == 2) return "[Voice]";
        if (type == 3) return "[Video]";
        if (type == 4) return "[Gift]";
        if (type == 5) return "[Call]";
        return "";
    }
    /**距离
     * @param meter 距离m
     * **/
    private String formatDistance(double meter) {
        // Negative input gives empty text; below 1000 the meters are truncated, so 999.9 shows
        // "999m", and larger values show one decimal in km.
        if (meter < 0) {
            return "";
        }
        if (meter < 1000) {
            return ((int) meter) + "m";
        }
        double km = meter / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**查询是否满足刷新条件
     * @param currentSize 刷新列表數量
     * @param total 具体数量
     * **/
    public boolean hasMoreData(int currentSize, int total) {
        // A non-positive total means no more data regardless of currentSize.
        if (total <= 0) {
            return false;
        }
        return currentSize < total;
    }
}
