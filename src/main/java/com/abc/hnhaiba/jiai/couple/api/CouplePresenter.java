/*
 * Stateless display helpers: height and weight text, hashtag extraction, membership expiry and
 * renewal checks, call cost, image resize URLs, message type labels, averages, system conversation
 * detection, nickname and moment checks, paging offsets, the recall window, profile completion,
 * price and wealth text, progress percentages and zodiac lookup. There are no fields and the
 * methods work independently; the time-based ones read the system clock on each call.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouplePresenter {

    /** 身高体重文案 */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Non-positive values are left out and two present values get a comma, so 170 and 60 give
        // 170cm, 60kg; neither gives an empty string.
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /** 提取正文中的 #话题 */
    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Group 1 captures only the letters, digits and underscores after #, so #love! yields love
        // and a bare # yields nothing; matches keep text order and duplicates.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /** 是否会员过期 */
    public boolean isVipExpired(long expireAt) {
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    /** 通话扣费 (按分钟向上取整) */
    protected long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Rounds up to whole minutes: 121 s bills 3 minutes times the price.
        return (long) ((seconds + 59) / 60) * pricePerMinute;
    }

    /** 图片地址追加缩略宽度参数 */
    public String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String symbol = imageUrl.contains("?") ? "&" : "?";
        // Uses ? or & depending on whether a query is already present, so a.jpg with width 200
        // gives a.jpg?thumb=200.
        return imageUrl + symbol + "thumb=" + width;
    }

    private static boolean needShowVipDialog(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        // True for an expiry in the future and at most seven days away; an already expired
        // membership gives false.
        return diff > 0 && diff <= 7L * 86400000L;
    }

    private String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 月均数 */
    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /** 系统会话识别 */
    public boolean isSystemConversation(String peerId) {
        if (peerId == null || peerId.isEmpty()) return false;
        // Matches by the official_ prefix or by one exact ID; null or empty is never a system
        // conversation.
        return peerId.startsWith("official_") || "10001".equals(peerId);
    }

    /** 校验昵称 (1-12 位字母、数字或下划线) */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = (content == null) ? "" : content.trim();
        // Empty text needs at least one image; non-empty text is capped at 500 trimmed characters.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /** 是否在 3 分钟内, 允许撤回 */
    protected boolean canRecallMessage(long sentAt) {
        if (sentAt <= 0) return false;
        // The window includes exactly 180000 ms.
        return System.currentTimeMillis() - sentAt <= 180000L;
    }

    public int calculateProfileCompletion(String nickname, String avatarUrl, String interests,
                                          int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // The third argument is scored like a signature, counted only when it is not blank.
        if (interests != null && !interests.trim().isEmpty()) score += 20;
        // The highest reachable score is 100, so the 100 cap is never exceeded.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String formatPriceText(long price) {
        double yuan = price / 100.0;
        String raw = String.format(Locale.US, "%.2f", yuan);
        // Locale.US keeps the dot separator, and whole yuan drop the .00, so 300 gives 3.
        if (raw.endsWith(".00")) return raw.substring(0, raw.length() - 3);
        return raw;
    }

    /** 财富值文案 (k / m) */
    public String formatWealthValue(long value) {
        // Negative values print as 0; 1500 gives 1.5k and 2500000 gives 2.5m.
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000L) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /** 经验进度百分比 (0-100) */
    public int calculateExpPercent(long currentExp, long startExp, long endExp) {
        if (endExp <= startExp) return 100;
        // A value below the start clamps to 0 and one past the end to 100.
        return (int) Math.max(0, Math.min(100, (currentExp - startExp) * 100 / (endExp - startExp)));
    }

    /** 等级进度百分比 (0-100) */
    private int getLevelProgress(long current, long start, long end) {
        if (end <= start) return 100;
        return (int) Math.max(0, Math.min(100, (current - start) * 100 / (end - start)));
    }

    /** 星座推断 (基于生日 月日) */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] mapping = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // February 19: 19 ≥ boundary[1]=19 gives index 2, Pisces.
        return mapping[day < boundary[month - 1] ? month - 1 : month % 12];
    }

    /** 分转元文案 */
    public static String formatCentToYuan(long cents) {
        double yuan = cents / 100.0;
        String raw = String.format(Locale.US, "%.2f", yuan);
        if (raw.endsWith(".00")) return raw.substring(0, raw.length() - 3);
        return raw;
    }
}
