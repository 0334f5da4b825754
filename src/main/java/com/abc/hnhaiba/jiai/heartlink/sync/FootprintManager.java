/*
 * Stateless helpers for averages, message previews, zodiac signs, call charges, counters, SMS
 * codes, online status, post checks, image URLs, experience progress, system conversations, expiry
 * dates and gift affordability. No method reads a field or calls another. Some read the clock or
 * the default locale and time zone, so their output depends on where and when they run.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintManager {
    private String calculateMonthlyAverage(int totalMinutes, int totalCount) {
        if (totalCount <= 0) return "0";
        // Float division rounded to one decimal: 95 minutes over 4 gives "23.8". A count of zero
        // or less returns "0" before any division.
        return String.format(Locale.US, "%.1f", (float) totalMinutes / totalCount);
    }

    public String trimMessagePreview(String content) {
        if (content == null) return "";

        String replaced = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming. The cut here is 17 characters.
        return replaced.length() > 17 ? replaced.substring(0, 17) + "..." : replaced;
    }

    // boundary 为每月进入下一星座的日期
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // December 22 or later wraps to index 0 through month % 12. Any day before the boundary
        // keeps the month's own sign.
        return signs[day >= boundary[index] ? (month % 12) : index];
    }

    public static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Started minutes round up: 125 seconds at 10 per minute costs 30.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        }
        // Both branches use float division with Locale.US, so 25000 gives "2.5w".
        return String.format(java.util.Locale.US, "%.1fw", (float) praiseCount / 10000);
    }

    /**
     * 验证码是否为 4 位数字
     */
    protected boolean checkSmsCode(String code) {
        // This check wants exactly 4 characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public int parseGiftCount(String text) {
        // Null, blank or non-numeric text counts as 0 gifts. Surrounding spaces are ignored.
        if (text == null || text.trim().isEmpty()) return 0;

        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {

            return 0;
        }
    }

    public static String getOnlineStatusText(long lastLoginTime) {
        long now = System.currentTimeMillis();
        // Integer division keeps whole minutes only. A login time ahead of the clock gives a
        // negative value and reads "Online".
        long diffMinutes = (now - lastLoginTime) / (60 * 1000);
        // 1. 5 分钟内 → 在线
        if (diffMinutes < 5) return "Online";
        // 2. 5 ~ 60 分钟 → 显示分钟
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        // 3. 1 ~ 24 小时 → 显示小时
        if (diffMinutes < 24 * 60) return "Active " + diffMinutes / 60 + " h ago";
        // 4. 超过 24 小时 → 离线
        return "Offline";
    }

    public boolean isMomentContentValid(String content, int mediaCount) {
        String text = content == null ? "" : content.trim();
        // Without text a post needs media. With text, only the trimmed length up to 500 matters.
        if (text.isEmpty()) return mediaCount > 0;
        return text.length() <= 500;
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The pattern is compiled on each call. Tags come out without '#', in text order, with
        // duplicates kept.
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less returns the name unchanged.
        return maxLength > 0 && nickname.length() > maxLength
                ? nickname.substring(0, maxLength) + "..."
                : nickname;
    }

    protected String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // "&" is used when a query already exists. Null, empty or a non-positive width return the
        // URL unchanged.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    public int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // An empty or inverted range reports 100, which avoids dividing by zero. Otherwise the
        // share is clamped to 0..100: 250 in 200..400 gives 25.
        if (maxExp <= minExp) return 100;
        long progExp = currentExp - minExp;
        long totalExp = maxExp - minExp;
        return (int) Math.max(0, Math.min(100, progExp * 100 / totalExp));
    }

    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // 61 seconds bill as 2 minutes. A duration or price of zero or less costs 0.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String joinSymbol = imageUrl.contains("?") ? "&" : "?";
        // Unlike buildThumbnailUrl, this appends a "thumb" parameter: "a.jpg" with width 120
        // becomes "a.jpg?thumb=120".
        return imageUrl + joinSymbol + "thumb=" + width;
    }

    public boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // A previous time of 0 or less always shows the time. Otherwise only gaps over 3 minutes,
        // in either direction, do.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    private static boolean isSystemConversation(String conversationId) {
        // Matches IDs starting with "system_" or exactly equal to "10000". Null and empty IDs are
        // not system conversations.
        return conversationId != null && !conversationId.isEmpty() && (conversationId.startsWith("system_") || "10000".equals(conversationId));
    }

    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // An expiry of 0 or less gives an empty string. Otherwise the date uses the default locale
        // and time zone.
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public boolean canAffordGift(long balance, int quantity, int worth) {
        // Casting to long before multiplying keeps large quantity-times-worth products from
        // wrapping. A balance equal to the cost is enough.
        return balance >= (long) quantity * worth;
    }

    public boolean hasMoreData(int currentSize, int totalCount) {
        // Paging stops once currentSize reaches a positive totalCount. A total of 0 or less always
        // means no more data.
        return totalCount > 0 && currentSize < totalCount;
    }
}
