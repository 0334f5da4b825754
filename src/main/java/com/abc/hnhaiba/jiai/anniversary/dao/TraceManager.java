/*
 * Stateless helpers that turn raw values into display text or yes/no answers: count suffixes,
 * phone masking, hashtag extraction, zodiac lookup, minute-based charges, age and several
 * clock-relative checks. The class keeps no fields. Each method reads only its arguments and, for
 * time checks, System.currentTimeMillis or the default Calendar, so calls can come in any order.
 * Null or empty input is handled inside each method, usually by returning false, an empty value or
 * the input itself.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceManager {

    /**
     * 判断会话是否为系统会话
     */
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("official_") || "10000".equals(conversationId);
    }

    /**
     * 判断会员是否过期
     * @param expiryMillis 会员到期时间戳（<=0 视为已过期）
     */
    public boolean isMemberExpired(long expiryMillis) {
        if (expiryMillis <= 0L) return true;
        // Strict less-than means an expiry equal to the current millisecond still counts as
        // active.
        return expiryMillis < System.currentTimeMillis();
    }

    /**
     * 提取文本中的话题标签（#tag）
     */
    public static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures the tag without the leading #, so "hi #fun #a_1!" yields ["fun",
        // "a_1"]. Repeated tags are kept in the order found, and a # followed by a non-word
        // character yields nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 按分钟计费（不足一分钟按一分钟计）
     * @param seconds        时长（秒）
     * @param pricePerMinute 每分钟价格
     */
    private long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Adding 59 before integer division rounds up to whole minutes: 61 seconds gives
        // (61+59)/60 = 2 minutes, while 60 seconds gives exactly 1.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 解析性别显示文本
     */
    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 判断是否需要提示用户续费（剩余 3 天内）
     * @param expiryMillis 会员到期时间戳
     */
    private boolean shouldShowRenewTip(long expiryMillis) {
        long diffMillis = expiryMillis - System.currentTimeMillis();
        // An already expired or exactly-now expiry shows no tip; only a positive remainder up to
        // and including three days does.
        if (diffMillis <= 0L) return false;
        long threeDaysMillis = 3L * 24 * 60 * 60 * 1000;
        return diffMillis <= threeDaysMillis;
    }

    /**
     * 判断消息之间是否需要展示时间分割（间隔超过 3 分钟）
     * @param  previousTimestamp  上一条消息时间戳
     * @param  currentTimestamp   当前消息时间戳
     */
    public static boolean needShowMessageTime(long previousTimestamp, long currentTimestamp) {
        // A non-positive previous timestamp always shows the time. Otherwise Math.abs makes the
        // check independent of which timestamp is later, so two messages 200000 ms apart exceed
        // 180000 and show it.
        if (previousTimestamp <= 0L) return true;
        long threeMinutes = 3L * 60 * 1000;
        return Math.abs(currentTimestamp - previousTimestamp) > threeMinutes;
    }

    /**
     * URL 图片添加缩略图宽度参数
     */
    public String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (targetWidth <= 0) return imageUrl;
        // Picks & when the URL already has a query string, so a.jpg becomes a.jpg?thumb=200 and
        // a.jpg?x=1 becomes a.jpg?x=1&thumb=200.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + targetWidth;
    }

    /**
     * 手机号脱敏显示（保留前 3 位和后 4 位）
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters around four asterisks, so 12345678901 becomes
        // 123****8901. Input shorter than 7 characters, or null, is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取 VIP 徽章文本
     */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 格式化点赞数展示文本
     */
    private String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // Dividing in float and printing one decimal with Locale.US keeps a dot separator:
            // 1500 gives 1.5k and 25000 gives 2.5w.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 判断是否为官方账号
     */
    public static boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("official_") || "8888".equals(accountId);
    }

    /**
     * 格式化访客数展示文本
     * @param count 访客数量
     */
    public String formatVisitorCount(int count) {
        // Unlike the praise text above, zero and negative counts give an empty string rather than
        // "0".
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 截取消息预览（最多 30 个字符）
     */
    public static String trimMessagePreview(String message) {
        if (message == null) return "";
        // Newlines become spaces before trimming, so the 30-character limit counts the flattened
        // text. A 31-character result keeps 30 characters plus "...", 33 in total.
        String normalized = message.replace("\n", " ").trim();
        if (normalized.length() > 30) {
            return normalized.substring(0, 30) + "...";
        }
        return normalized;
    }

    /**
     * 计算星座
     * @param month 月份（1-12）
     * @param day   日期
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {
                "Capricorn",   // 1月
                "Aquarius",    // 2月
                "Pisces",      // 3月
                "Aries",       // 4月
                "Taurus",      // 5月
                "Gemini",      // 6月
                "Cancer",      // 7月
                "Leo",         // 8月
                "Virgo",       // 9月
                "Libra",       // 10月
                "Scorpio",     // 11月
                "Sagittarius"  // 12月
        };
        // Indexed by month - 1, each entry is the day of that month on which the next sign begins.
        int[] dividingDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 到达分界日后进入下一个星座
        if (day >= dividingDays[index]) {
            index = month;
        }
        // Worked through: month 3, day 25 starts at index 2, and 25 >= 21 moves it to 3, Aries.
        // Month 12, day 25 moves to index 12, which % 12 wraps to Capricorn.
        return names[index % 12];
    }

    /**
     * 检查昵称是否合法
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int length = trimmed.length();
        // Length and pattern are both checked on the trimmed text, so surrounding spaces are
        // ignored but an inner space fails the pattern; 2 to 12 letters, digits or underscores
        // pass.
        return length >= 2 && length <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化财富值显示（带 k/m 单位）
     * @param wealthValue 原始数值
     */
    public static String formatWealthValue(long wealthValue) {
        // Values below 1000 print as integers, with negatives shown as 0; 1500 gives 1.5k and
        // 2500000 gives 2.5m, using double division.
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1_000_000.0);
    }

    /**
     * 计算折扣后价格
     * @param originPrice 原价
     * @param discountPercent 折扣百分比（0-100）
     */
    protected int calculateDiscountPrice(int originPrice, int discountPercent) {
        // The percent is clamped to 0..100 and integer division truncates: a price of 199 at 85
        // gives 16915 / 100 = 169.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safePercent / 100;
    }

    /**
     * 构建会话唯一标识
     * @param userId1  用户 A ID
     * @param userId2  用户 B ID
     */
    protected String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Ordering the two IDs by String.compareTo makes the key the same whichever user is passed
        // first: (b, a) and (a, b) both give a:b.
        if (userId1.compareTo(userId2) < 0) {
            return new StringBuilder().append(userId1).append(":").append(userId2).toString();
        }
        return new StringBuilder().append(userId2).append(":").append(userId1).toString();
    }

    /**
     * 计算用户年龄
     */
    private static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        // Calendar.getInstance uses the default time zone and locale, so the year, month and day
        // compared come from that zone. A future birthday gives a negative age that the final max
        // turns into 0.
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year while the current month and day are still before the birthday's
        // month and day.
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birthday.get(Calendar.MONTH);
        if (nowMonth < birthMonth || (nowMonth == birthMonth
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
