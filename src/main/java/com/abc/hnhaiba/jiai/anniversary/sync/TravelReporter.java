/*
 * Stateless helpers that turn raw profile, chat, feed and price values into display text and
 * yes/no checks. The class has no fields, so calls share no state and may come in any order. Each
 * method handles its own null, zero or negative input, and the time-based ones read the system
 * clock on every call.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {

    protected boolean isBalanceEnough(long balance, int unitPrice, int count) {
        // Widening to long before multiplying keeps large products such as 100000 × 30000 from
        // overflowing int.
        return balance >= (long) unitPrice * count;
    }

    public static boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        // matches() needs the whole string to fit: 11 digits in all, a leading 1, then a digit
        // from 3 to 9.
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Ordering the two ids makes the result independent of argument order: ("b","a") and ("a","b")
     * both give "a-b".
     */
    public static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // 字典序拼接
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        } else {
            return uid2 + "-" + uid1;
        }
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";

        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each boundary is the first day of the next sign in that month. 25 March reaches 21 and
        // gives index 3, Aries; 25 December gives 12, which wraps below to Capricorn.
        int index = (day < boundaries[month - 1]) ? month - 1 : month;
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        return signs[index % 12];
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // expireTime is epoch milliseconds, and the date follows the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The cast truncates, so 999.9 shows as "999m", while 1500 gives "1.5km".
            return (int) distanceMeters + "m";
        }
        double km = distanceMeters / 1000;
        return String.format(Locale.US, "%.1fkm", km);
    }

    protected int getLevelProgress(long current, long cur_lv_exp, long next_lv_exp) {
        if (next_lv_exp <= cur_lv_exp) {
            // 最高级直接满进度
            return 100;
        }
        // 原始计算：(当前 - 本级) * 100 / (下级 - 本级) → 异常时强撑 0~100
        long progress = (current - cur_lv_exp) * 100 / (next_lv_exp - cur_lv_exp);
        // Example: 150 between levels at 100 and 300 gives 50 × 100 / 200 = 25. Values outside
        // that range clamp to 0 or 100.
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        } else {
            double km = distanceMeters / 1000;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    // 点赞数格式化展示：1200 → 1.2k / 15000 → 1.5w，空则返回空字符串
    public static String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Locale.US keeps "." as the decimal mark on any device.
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * Each part appears only when positive: (170, 60) gives "170cm | 60kg", (0, 60) gives "60kg",
     * and (0, 0) gives an empty string.
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Same rule as formatHeightWeight, but the parts are joined with ", ".
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static String formatMessageTime(long timestamp) {
        long currentTime = System.currentTimeMillis();
        // A future timestamp makes diff negative, so it falls into "just now".
        long diff = currentTime - timestamp;

        // 一分钟内
        if (diff < 60 * 1000) {
            return "just now";
            // 一小时内
        } else if (diff < 60 * 60 * 1000) {
            long minute = diff / (60 * 1000);
            return minute + " min ago";
            // 24小时内
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hour = diff / (60 * 60 * 1000);
            return hour + " h ago";
        }

        // 超过24小时：固定时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static String formatPriceText(long priceCent) {
        // priceCent is in hundredths: 150 gives "1.50", and 1200 gives "12.00", which is then cut
        // to "12".
        String price = String.format(Locale.US, "%.2f", priceCent / 100.0);
        // 去掉末尾.00
        if (price.endsWith(".00")) {
            price = price.substring(0, price.length() - 3);
        }
        return price;
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        // # 匹配 # 符号，捕获组 (...) 捕获名称，[A-Za-z0-9_]+匹配英文、数字、下划线
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        List<String> tagList = new ArrayList<>();
        while (matcher.find()) {
            tagList.add(matcher.group(1)); // 添加捕获名称
        }

        return tagList.toArray(new String[0]);
    }

    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)"); // 英文、数字、下划线
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Only the case-sensitive "sys_" prefix or an exact "10000" match counts. Null and empty ids
     * fail first.
     */
    public boolean isOfficialAccount(String authorId) {
        if (authorId == null || authorId.isEmpty()) {
            return false;
        }
        // 系统账号 / 官方账号规则
        return authorId.startsWith("sys_") || "10000".equals(authorId);
    }

    private boolean isMessageRecallable(long messageSendTime) {
        if (messageSendTime <= 0) {
            return false;
        }
        long nowTime = System.currentTimeMillis();
        // The five-minute window is inclusive, so a message exactly 300,000 ms old can still be
        // recalled. A send time ahead of the clock gives a negative age, which also passes.
        long validTime = 5 * 60 * 1000L;
        return (nowTime - messageSendTime) <= validTime;
    }

    private static String resolveMessageDigest(int viewType) {
        // Only view types 1 to 5 get a bracketed placeholder; every other value gives an empty
        // string.
        switch (viewType) {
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

    // 仅做 字段完整度 检查，不做任何策略处理
    private int getInfoCompleteness(String nickname, String signature, String city, int avatarCount) {
        // Example: a nickname, a city and 4 avatars score 30 + 20 + 20 = 70. The nickname is not
        // trimmed, so spaces alone still earn its points.
        int score = 0;

        // 昵称：30 分
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }

        // 个人签名：20 分
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }

        // 所在城市：20 分
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }

        // 头像每张 5 分，最多计 6 张
        int safeAvatarCount = Math.min(avatarCount, 6);
        score += safeAvatarCount * 5;

        // 最大100
        return Math.min(score, 100);
    }

    private String resolveSexLabel(String sex) {
        // Matching ignores case, and a null sex fails both checks, giving "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        } else return "Unknown";
    }
}
