/*
 * Stateless helpers for profile, moment and chat screens: checks on whether a moment may be posted
 * or a message recalled, formatters for distance, activity time, body info, counts, chat labels
 * and zodiac signs, and calculators for profile completion, VIP days left, gift totals and call
 * costs. No field is kept and no method calls another, so calls need no order. Methods that take
 * no current time read System.currentTimeMillis themselves, so their results change as time
 * passes.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.util.Locale;

public class DiaryValidator {
    /**
     * 计算会员等级名称
     */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 5 gives "SVIP5".
        return "SVIP" + vipLevel;
    }
    
    /**
     * 格式化距离
     */
    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        
        if (distanceMeters < 1000) {
            // The int cast truncates, so 12.9 m shows as "12m".
            return ((int)distanceMeters) + "m";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(java.util.Locale.US, "%.1fkm", km);
        }
    }

    /**
     * 格式化距离
     */
    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        
        if (meters < 1000) {
            return ((int)meters) + "m";
        }
        // From 1000 m it shows kilometres with one decimal; 2345 gives "2.3km".
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }
    
    /**
     * 解析整数，无效时返回0
     */
    private static int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // Blank, non-numeric or out-of-range text gives 0.
            return 0;
        }
    }

    /**
     * 计算资料完成度（最高100）
     */
    private int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int photoCount) {
        int score = 0;
        // The nickname must be non-empty but is not trimmed, while the avatar and bio need
        // non-blank text.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Photos add 5 each for up to six, at most 30; a nickname and three photos give 30 + 15 =
        // 45.
        score += Math.min(photoCount, 6) * 5;
        // Full marks on every part total exactly 100, and the cap keeps that as the ceiling.
        return Math.min(score, 100);
    }
    
    /**
     * 计算最后活跃时间文本
     */
    private String formatLastActiveTime(long lastActiveTime) {
        // Whole minutes since the last activity: under 3 shows as online, and a full day or more
        // as offline.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        
        if (diff < 3) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }
    
    /**
     * 计算会员剩余天数（不足一天按一天计）
     */
    private int calculateVipLeftDays(long expireTimestamp) {
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole days, so 1 ms left gives 1 day.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }
    
    /**
     * 判断消息是否可撤回（2分钟内）
     */
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        
        long now = System.currentTimeMillis();
        // An inclusive window of 120000 ms.
        return now - sendTime <= 2 * 60 * 1000;
    }
    
    /**
     * 构建身高体重文本
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // " | " is added only when a height was written first; (0, 55) gives "55kg".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
    
    /**
     * 校验动态内容：无文字时需有图片，文字不超过300字
     */
    public boolean isMomentContentValid(String text, int imageCount) {
        // Null counts as empty, and outer whitespace is ignored.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            // A moment without text is valid only with at least one image.
            return imageCount > 0;
        }
        // When there is text, images don't matter and up to 300 chars (UTF-16 units) are allowed.
        return content.length() <= 300;
    }
    
    /**
     * 计算聊天时间标签
     */
    public static String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60000) return "just now";
        // 90000 ms ago gives "1 min ago"; from one day on, the date is shown in the default locale
        // and time zone.
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(messageTime));
    }
    
    /**
     * 计算月平均值
     */
    private String calculateMonthlyAverage(int totalDates, int monthSpan) {
        if (monthSpan <= 0) return "0";
        // Float division keeps the fraction: 7 over 3 months gives "2.3".
        float avg = (float) totalDates / monthSpan;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }
    
    /**
     * 计算私聊ID
     */
    public static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Lexicographic ordering makes the ID the same whichever user passes first.
        if (uid1.compareTo(uid2) < 0) return uid1 + "_" + uid2;
        else return uid2 + "_" + uid1;
    }
    
    /**
     * 格式化访客数量
     */
    public static String formatVisitorCount(int count) {
        // Zero and negatives give an empty string.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000.0f);
    }
    
    /**
     * 计算星座
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        
        String[] signs = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        
        int[] cutoffDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        
        // 达到分界日则属于下一个星座
        int index = month - 1;
        // January 20 meets its cutoff and moves to index 1, Aquarius.
        if (day >= cutoffDay[index]) {
            index = month;
        }
        
        return signs[index % 12];
    }
    
    /**
     * 计算礼物总价
     */
    public static long calculateGiftTotal(int unitCoin, int giftCount) {
        // The long cast comes before the multiply; a negative price becomes 0, and a count below 1
        // counts as one gift.
        return (long) Math.max(unitCoin, 0) * Math.max(giftCount, 1);
    }
    
    /**
     * 计算通话费用（不足一分钟按一分钟计）
     */
    protected long calculateCallCost(int billDurationSeconds, int minuteCoinCost) {
        if (billDurationSeconds <= 0 || minuteCoinCost <= 0) return 0;
        
        // Rounds up, so 121 s bills 3 minutes.
        int minutes = (billDurationSeconds + 59) / 60;
        return (long) minutes * minuteCoinCost;
    }
    
    /**
     * 计算图片网格列数
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two and four images use two columns; three, and five or more, use three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
    
    /**
     * 提取话题标签
     */
    public static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match yields the letters, digits and underscores after #, without the # itself.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    
    /**
     * 限制昵称长度
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength means no limit; ("abcdef", 3) gives "abc...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }
}
