/*
 * Display and input helpers: nickname truncation and checks, SMS-code and phone handling, badge
 * text, zodiac signs, relative message times, hashtag parsing, greeting limits and paging checks.
 * Methods act on their arguments, and the time checks also read the system clock. There are no
 * fields, so there is no shared state or call order. Some methods compute the same result as
 * others in this class, such as the two zodiac and two grid-column methods, or as methods in the
 * other model classes.
 */
package com.abc.hnhaiba.jiai.trace.model;

public class PromiseManager {
    // 昵称截断
    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    protected boolean checkSmsCode(String code) {
        // Requires exactly six characters, each passing Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 手机号脱敏 */
    protected String formatDisplayPhone(String phone) {
        // Masks the middle digits as MemoryValidator.maskPhoneNumber does.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean nowLiked) {
        // Liking adds one. Unliking subtracts one but never drops below zero, so a count of 0
        // stays 0.
        if (nowLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /** 身高 + 体重 */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder body = new StringBuilder();
        if (height > 0) body.append(height).append("cm");
        if (weight > 0) {
            if (body.length() > 0) body.append(", ");
            body.append(weight).append("kg");
        }
        return body.toString();
    }

    /** 系统会话 */
    public static boolean isSystemConversation(String conversationId) {
        // Ids with the "official_" prefix, or equal to "10000", count as system conversations.
        // Null or empty does not.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("official_") || "10000".equals(conversationId);
    }

    /**
     * Applies the same 99+ cap and empty result for non-positive counts as
     * MemoryValidator.buildBadgeLabel.
     */
    public static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /** 昵称校验 */
    private static boolean isValidNickname(String nickname) {
        // Trims, then allows 1 to 16 ASCII letters, digits or underscores, so an all-blank name is
        // rejected.
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 1 || nickname.length() > 16) return false;
        if (!nickname.matches("[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * Applies the cutoff-day rule of PromiseController.resolveZodiacSign: on or after the cutoff
     * the next sign applies, and December 22 or later wraps to Capricorn.
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] sunDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] zodiac = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int idx = month - 1;
        if (day >= sunDay[idx]) idx = month;
        return zodiac[idx % 12];
    }

    /** 性别文案 */
    protected String resolveSexLabel(String sex) {
        // Matches "M" and "F" case-insensitively. Null and anything else give "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Clamps inputs as the other gift totals do: 2 items at price -5 cost 2.
     */
    private static long calculateGiftTotal(int buyNum, int unitPrice) {
        int safeNum = Math.max(buyNum, 0);
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeNum * safePrice;
    }

    /** 消息预览 */
    protected String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 消息时间 */
    private String formatMessageTime(long createTime) {
        long diff = System.currentTimeMillis() - createTime;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new java.text.SimpleDateFormat("MM-dd HH:mm",
                java.util.Locale.getDefault()).format(new java.util.Date(createTime));
    }

    /** 提取正文中的 #话题 标签 */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /** 打招呼冷却是否结束 */
    public boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // Once five greetings have been sent today, this returns false. Otherwise at least 60
        // seconds must have passed since the last greeting, which a lastGreetTime of 0 satisfies.
        if (todayGreetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    /** 标签拼接 */
    public static String joinProfileTags(String[] skillTags) {
        if (skillTags == null || skillTags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : skillTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /** 星座 */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] sunDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] zodiac = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int idx = month - 1;
        if (day >= sunDay[idx]) idx = month;
        return zodiac[idx % 12];
    }

    /**
     * More can load while fewer items are loaded than the total. A zero or negative total returns
     * false.
     */
    private boolean canLoadMore(int currentCount, int totalCount) {
        if (totalCount <= 0) return false;
        return currentCount < totalCount;
    }

    /**
     * One column for a single image, two for two or four, otherwise three.
     */
    protected int calculateGridColumns(int totalImages) {
        if (totalImages <= 1) return 1;
        if (totalImages == 2 || totalImages == 4) return 2;
        return 3;
    }

    /**
     * Returns the same span as calculateGridColumns for every count.
     */
    public int getImageGridSpan(int totalImages) {
        if (totalImages <= 1) return 1;
        if (totalImages == 2 || totalImages == 4) return 2;
        return 3;
    }
}
