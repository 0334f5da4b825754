/*
 * Turns raw profile, chat and feed values into display strings and computes small numbers such as
 * discounted prices, like counts and a completeness score. The methods share no state and none
 * calls another. The time-based ones also read the current clock and the default time zone.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelParser {
    /**
     * 会话最后活跃时间文案，输入毫秒时间戳，输出展示文本。
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        // A future timestamp gives a negative diff and reads "Online". 7,200,000 ms is 120
        // minutes, shown as "Active 2 h ago".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 身高体重拼接文案，跳过未填写字段。
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder stringBuilder = new StringBuilder();
        // Values of 0 or less count as unfilled. 170 and 60 give "170cm, 60kg", and 0 and 60 give
        // "60kg".
        if (height > 0) {
            stringBuilder.append(height).append("cm");
        }
        if (weight > 0) {
            if (stringBuilder.length() > 0) stringBuilder.append(", ");
            stringBuilder.append(weight).append("kg");
        }
        return stringBuilder.toString();
    }

    /**
     * 折扣价格计算，范围外折扣按合法边界处理。
     */
    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The clamped percent is the share of the price that is kept, and the division truncates.
        // 99 at 50 gives 49, and 150 is clamped to 100.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * percent / 100;
    }

    /**
     * 性别编码转展示文本。
     */
    public String getGenderText(String genderCode) {
        // equalsIgnoreCase returns false for a null argument, so a null code reads "Unknown".
        if ("M".equalsIgnoreCase(genderCode)) return "Male";
        if ("F".equalsIgnoreCase(genderCode)) return "Female";
        return "Unknown";
    }

    /**
     * 手机号展示脱敏。
     */
    protected String formatDisplayPhone(String rawPhone) {
        // The first 3 and last 4 characters frame four stars, so "13812345678" becomes
        // "138****5678". Null or shorter input comes back unchanged.
        if (rawPhone == null || rawPhone.length() < 7) return rawPhone;
        return rawPhone.substring(0, 3) + "****" + rawPhone.substring(rawPhone.length() - 4);
    }

    /**
     * 打招呼冷却判断，本地记录与次数上限共同生效。
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // The daily cap of 10 wins over elapsed time. Below the cap, at least 60 s must have
        // passed since the last greet.
        if (todayGreetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    /**
     * 昵称长度裁剪。
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or less turns trimming off. "abcdef" with 4 gives "abcd...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 点赞后的计数修正，取消点赞时不允许低于 0。
     */
    protected int computeLikeCountAfterToggle(int originalCount, boolean liked) {
        if (liked) return originalCount + 1;
        // Unliking floors at 0, so a count of 0 stays 0.
        return Math.max(0, originalCount - 1);
    }

    /**
     * 数字字符串安全转换。
     */
    private static int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            // The trimmed text is parsed. "4.2" or a value beyond int range throws and falls back
            // to 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
        }
        return 0;
    }

    /**
     * 系统会话判断，前缀或固定 ID 均视为系统会话。
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    /**
     * 用户资料完整度评分。
     */
    private static int getInfoCompleteness(String about, String hobby, String home, int photoCount) {
        int score = 0;
        // about counts when non-empty, even if it holds only spaces, while hobby and home count
        // only after trimming. Photos add 5 each up to 6, so about, hobby and 3 photos score 65.
        if (about != null && !about.isEmpty()) score += 30;
        if (hobby != null && !hobby.trim().isEmpty()) score += 20;
        if (home != null && !home.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 礼物数量解析，非法输入退回 1 份。
     */
    private int parseGiftCount(String input) {
        // Only blank or non-numeric text becomes 1. "0" or "-3" is returned as parsed.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 消息时间友好展示文本。
     */
    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // 90,000 ms reads "1 min ago", and a future time reads "just now". From one day on, a
        // fresh SimpleDateFormat, a class that is not thread-safe, prints month, day and time.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 图片缩略图参数拼接。
     */
    private String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // The parameter is joined with "&" when a query already exists, else with "?". Null, empty
        // or a width of 0 or less returns the input as is.
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * 评论数在卡片上的简化展示。
     */
    private static String formatCommentCount(int count) {
        if (count <= 0) return "";
        // %.1f rounds, so 1234 gives "1.2k", 9999 gives "10.0k" and 25000 gives "2.5w". Locale.US
        // keeps the decimal point a dot.
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 星座识别。
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] limits = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // limits[i] is the first day of month i+1 that belongs to the next sign. March 21 moves to
        // index 3, Aries, and December 22 moves to 12, which the modulo wraps to Capricorn.
        if (day >= limits[index]) index = month;
        return signs[index % 12];
    }

    /**
     * 朋友圈发布时间展示规则。
     */
    private String getPostTimeText(long createTime) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);

        // Different years, even 31 December against 1 January, print the full date, so the
        // day-of-year offset below is only compared within one year.
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayOffset = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        // Offset 0 shows the clock time and 1 shows "yesterday". Other offsets, including negative
        // ones from a later date this year, show month and day.
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 昵称截断工具。
     */
    public String ellipsizeNickname(String name, int maxLength) {
        if (name == null) return "";
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "...";
        }
        return name;
    }

    /**
     * 邀请链接拼接渠道参数。
     */
    public String appendInviteCode(String url, String code) {
        // A missing url gives an empty string, but a missing code returns the url unchanged.
        // "/invite" with "ab" gives "/invite?from=ab".
        if (url == null || url.isEmpty()) return "";
        if (code == null || code.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "from=" + code;
    }

    /**
     * 礼物赠送余额校验。
     */
    private boolean canAffordGift(long balance, int price, int count) {
        // Casting price to long before multiplying keeps totals such as 100000 times 50000 from
        // overflowing int. An exactly equal balance is enough.
        return balance >= ((long) price * count);
    }
}
