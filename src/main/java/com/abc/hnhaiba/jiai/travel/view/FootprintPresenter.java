/*
 * Helpers for feed and chat views. They format counts, prices, distances and times, extract
 * hashtags and parse integers, check nicknames, post length and recording duration, and map a
 * birth month and day to a zodiac sign. There are no fields and no method calls another. Results
 * depend on the arguments, and for time labels also on the system clock and default locale.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.util.Locale;

public class FootprintPresenter {
    // 格式化魅力值文本。
    public static String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negative values show as "0".
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }
    // 安全解析整数。
    private int parseSafeInt(String value) {
        // Null, blank or unparsable text yields 1.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
    // 提取话题标签。
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }
    // 格式化消息时间戳。
    public String formatMessageTime(long sendTimestamp) {
        long diff = System.currentTimeMillis() - sendTimestamp;
        // Thresholds are in ms: 60000 is a minute, 3600000 an hour, and 86400000 a day.
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return diff / 60_000 + " min ago";
        if (diff < 86_400_000) return diff / 3_600_000 + " h ago";
        // A day or older shows month, day and 24-hour time without a year.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(sendTimestamp));
    }
    // 判断目标是否为官方账号。
    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // An id is official only if it starts with "system_" or equals "10001" exactly.
        return userId.startsWith("system_") || "10001".equals(userId);
    }
    // 渲染距离展示文案。
    protected String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }
    // 解析动态中的话题标签。
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }
    // 解析用户Vip等级徽标。
    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }
    // 在跳转链接中附加邀请码参数。
    private static String appendInviteCode(String url, String inviteCode) {
        // A null or empty URL gives an empty string, while a missing code leaves the URL
        // unchanged.
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "code=" + inviteCode;
    }
    // 根据生日月日计算星座。
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // signs[i] is the sign in force at the start of month i+1, and boundaries[i] is the first
        // day of that month that belongs to the next sign.
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // March 20 gives Pisces and March 21 gives Aries. December 22 gives index 12, which % 12
        // wraps to Capricorn.
        int zodiacIndex = day < boundaries[index] ? index : month;
        return signs[zodiacIndex % 12];
    }
    // 校验发帖内容。
    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Trimmed text is limited to 500 characters here.
        if (text.length() <= 500) {
            return true;
        }
        return false;
    }
    // 处理手机号码脱敏。
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    // 计算等级经验百分比。
    public static int calculateExpPercent(long exp, long minExp, long nextLevelExp) {
        if (nextLevelExp <= minExp) return 100;
        long percent = (exp - minExp) * 100L / (nextLevelExp - minExp);
        return (int) Math.max(0L, Math.min(100L, percent));
    }
    // 格式化价格文本。
    public static String formatPriceText(long price) {
        String raw = String.format(Locale.US, "%.2f", price / 100.0);
        return raw.endsWith(".00") ? raw.substring(0, raw.length() - 3) : raw;
    }
    // 计算点赞操作后本地展示的点赞数。
    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Unliking never takes the count below zero.
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }
    // 校验昵称是否合法。
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // After trimming, the nickname needs 2 to 16 characters drawn only from ASCII letters,
        // digits and underscore.
        if (value.length() < 2 || value.length() > 16) return false;
        return value.matches("[A-Za-z0-9_]+");
    }
    // 格式化评论数展示文案。
    public String formatCommentCount(int count) {
        // Zero or negative counts give empty text here, not "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    // 生成聊天时间标签。
    public static String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }
    // 判断两条消息间隔是否超过十分钟，需要显示时间。
    protected boolean needShowMessageTime(long prevTime, long currentTime) {
        if (prevTime <= 0) return true;
        // abs makes the order of the two times irrelevant, and a gap of exactly ten minutes does
        // not show the time.
        return Math.abs(currentTime - prevTime) > 10 * 60 * 1000L;
    }
    // 校验语音录制时长是否合法。
    public boolean checkRecordDuration(long durationMs) {
        // Accepts 1 to 60 seconds inclusive.
        return durationMs >= 1000L && durationMs <= 60 * 1000L;
    }
}
