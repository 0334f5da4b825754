/*
 * Stateless helpers for chat, profile and membership screens. They check conversation ids, recall
 * windows and greeting limits, and they format ages, times, counts, prices and nicknames for
 * display. The class has no fields and no method calls another, so no state is shared and no call
 * order matters. Time-based methods read System.currentTimeMillis or a Calendar in the default
 * time zone on every call, so their results change as the clock moves. Bad input mostly maps to an
 * empty string, 0 or false instead of an exception.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Jiai 数据校验工具类
 */
public class FootprintValidator {

    /**
     * 判断给定会话是否为官方/系统会话
     */
    public boolean isSystemConversation(String conversationId) {
        // Null or empty ids are never system conversations. Other ids count when they start with
        // "official_" or equal the one fixed id.
        if (conversationId != null && !conversationId.isEmpty()) {
            return conversationId.startsWith("official_") || "8888".equals(conversationId);
        }
        return false;
    }

    /**
     * 根据生日时间戳计算年龄
     */
    private static int calculateAge(long birthdayMillis) {
        // Timestamps at or before the epoch give age 0.
        if (birthdayMillis <= 0L) {
            return 0;
        }
        // The age drops by one when today's month and day come before the birthday's, so the
        // year difference only counts completed years.
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Example: a birthday in month 6 on day 15, checked on month 6 day 14 of a year 24 later,
        // gives 24 - 1 = 23.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future makes the difference negative, and it is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 判断消息时间距离现在是否还在可撤回的时间窗口内
     */
    public boolean canRecallMessage(long sendTimeMillis) {
        if (sendTimeMillis <= 0L) {
            return false;
        }
        long now = System.currentTimeMillis();
        long minutes = 3;
        // The window is 3 × 60 × 1000 = 180000 ms and the test is inclusive, so a message exactly
        // 180000 ms old can still be recalled. A send time ahead of the clock gives a negative
        // difference and also passes.
        long windowMs = minutes * 60L * 1000L;
        return (now - sendTimeMillis) <= windowMs;
    }

    /**
     * 按字典序拼接两个用户ID，生成与顺序无关的会话key
     */
    private String buildConversationKey(String uid1, String uid2) {
        // The empty string returned for a missing id is not a key for any pair.
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Ordering with String.compareTo makes ("b", "a") and ("a", "b") both give "a_b". Equal
        // ids give "a_a".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_" + uid2;
        }
        return uid2 + "_" + uid1;
    }

    /**
     * 按生日月、日计算星座名字
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        // Each entry is the first day in that month that belongs to the next sign, and month % 12
        // wraps December to index 0. Month 1 day 25 is at least 20, so it gives signs[1],
        // Aquarius. Month 12 day 22 gives signs[0], Capricorn. The day itself is not
        // range-checked.
        int[] dates = {20,19,21,20,21,22,23,23,23,24,23,22};
        return day < dates[month - 1] ? signs[month - 1] : signs[month % 12];
    }

    /**
     * 在链接后追加邀请码参数
     */
    protected String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // The separator is '&' when the url already has a '?', otherwise '?'. The code is appended
        // without URL encoding, so "a?x=1" with "42" gives "a?x=1&code=42".
        return url + (url.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * 计算会员剩余天数（不足一天按一天计）
     */
    public int calculateVipLeftDays(long expireTimeMillis) {
        long remainingTime = expireTimeMillis - System.currentTimeMillis();
        if (remainingTime <= 0L) {
            return 0;
        }
        long oneDay = 24L * 60L * 60L * 1000L;
        // Adding oneDay - 1 before dividing rounds up. 1 ms left gives 1 day, and exactly 2 days
        // left gives 2.
        return (int) ((remainingTime + oneDay - 1) / oneDay);
    }

    /**
     * 格式化会话列表中的时间文本
     */
    private String formatConversationTime(long timestamp) {
        // 90 s gives "1 min ago" and 5400000 ms gives "1 h ago". A day or more falls back to the
        // date in the default locale. A future timestamp makes diff negative and yields "just
        // now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L) return "just now";
        if (diff < 3600000L) return (diff / 60000L) + " min ago";
        if (diff < 86400000L) return (diff / 3600000L) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 限制昵称长度，超过阈值时加省略号
     */
    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A maxLen of zero or less turns truncation off. Otherwise the result keeps maxLen chars
        // plus "...", so it can be three chars longer than maxLen.
        return maxLen > 0 && nickname.length() > maxLen ? nickname.substring(0, maxLen) + "..." : nickname;
    }

    /**
     * 判断是否可以再次发送打招呼（次数上限与冷却时间）
     */
    protected boolean canSendGreeting(long lastSendTime, int sendCount) {
        // The 20-send cap is checked first and blocks whatever the time. Below it, at least 30000
        // ms must have passed since the last send.
        if (sendCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30000L;
    }

    /**
     * 格式化财富值显示
     */
    protected String formatWealthValue(long wealth) {
        // Negative values show as "0". Locale.US keeps '.' as the decimal point, so 1500 gives
        // "1.5k" and 2500000 gives "2.5m".
        if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1000000L) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    /**
     * 拼接身高、体重信息
     */
    public String buildBodyInfo(int heightCm, int weightKg) {
        // Each part appears only when positive, and ", " only when both parts are present. (170,
        // 0) gives "170cm" and (0, 0) gives "".
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * 安全解析整数，失败时返回 0
     */
    public int parseSafeInt(String rawValue) {
        // Blank, non-numeric and out-of-int-range input all give 0, so a parsed 0 cannot be told
        // apart from a failure.
        if (rawValue == null || rawValue.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(rawValue.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 生成最后一条消息的摘要，超过 28 字截断
     */
    private static String getLastMessageDigest(String rawMessage) {
        if (rawMessage == null) {
            return "";
        }
        // Newlines become spaces before the trim and the length check. A 30-char message keeps its
        // first 28 chars plus "...".
        String message = rawMessage.replace("\n", " ").trim();
        return message.length() > 28 ? message.substring(0, 28) + "..." : message;
    }

    /**
     * 根据生日时间戳计算年龄
     */
    public int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Only completed years count. The age drops by one when today's month and day come before
        // the birthday's, and a future birthday is clamped to 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 计算下一页的偏移量
     */
    private int getNextPageOffset(int currentSize, int pageSize) {
        // Negative sizes count as 0, so (20, 20) gives 40 and (-1, 20) gives 20.
        return Math.max(currentSize, 0) + Math.max(pageSize, 0);
    }

    /**
     * 格式化昵称，超过阈值时加省略号
     */
    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A maxLen of zero or less returns the nickname unchanged.
        return maxLen > 0 && nickname.length() > maxLen ? nickname.substring(0, maxLen) + "..." : nickname;
    }

    /**
     * 格式化点赞数量显示
     */
    public String getPraiseText(int count) {
        // Zero and negatives give "", so no label is shown. Counts from 10000 up are in units of
        // ten thousand with a "w" suffix, so 12345 gives "1.2w".
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 按折扣百分比（0-100）计算会员套餐价格
     */
    private int getVipPackagePrice(int price, int discountPercent) {
        // The discount is clamped to 0..100 and multiplied before dividing, so integer division
        // truncates only at the end. A price of 199 at 85 gives 16915 / 100 = 169.
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * 根据点赞状态计算新的点赞数量
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Liking has no upper bound, while unliking never goes below 0.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }
}
