/*
 * Stateless helpers that turn raw profile, membership, chat and greeting values into display text
 * or yes/no decisions. Each method uses only its arguments, plus the current clock where it reads
 * System.currentTimeMillis or Calendar.getInstance. Nothing is stored between calls, so calls need
 * no order, and a result that depends on time changes as time passes.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {

    /**
     * Keeps at most three non-blank tags, trims each one and joins them with " | ". Null or blank
     * entries are skipped and don't count toward the three, so {" a ", "", "b", "c", "d"} gives "a
     * | b | c".
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            if (++count >= 3) break;
        }
        return sb.toString();
    }

    public static int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference drops by one while this year's birthday is still ahead. Example: a
        // year gap of 24, birth month 6 day 15 and today month 6 day 10 gives 23. A future birth
        // time is clamped to 0 on return.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                          "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int boundary = boundaries[month - 1];
        // A day before its month's boundary keeps index month-1, and any other day moves to the
        // next sign. Month 1 day 15 picks Capricorn; month 12 day 25 gives index 12, which the
        // modulo wraps back to Capricorn.
        int index = day < boundary ? month - 1 : month;
        return signs[index % 12];
    }

    public boolean isMemberExpired(long expireMs) {
        return expireMs <= 0 || expireMs < System.currentTimeMillis();
    }

    private static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try { return Integer.parseInt(levelStr.trim()); }
        catch (NumberFormatException e) { return 0; }
    }

    private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 before multiplying, and integer division floors, so 199
        // at 85 gives 16915/100 = 169.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    public int calculateExpPercent(long currentExp, long minExp, long nextLevelExp) {
        if (nextLevelExp <= minExp) return 100;
        // An empty or inverted range returns 100 above, which also avoids dividing by zero.
        // Example: current 150 in 100..300 gives 50*100/200 = 25, and results outside the range
        // clamp to 0 or 100.
        return (int) Math.max(0, Math.min(100, (currentExp - minExp) * 100 / (nextLevelExp - minExp)));
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    public static int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = {10, 79, 283, 520, 1314};
        int level = 0;
        // Counts thresholds in ascending order and stops at the first one missed, so 300 passes
        // 10, 79 and 283 but not 520, giving level 3.
        for (int i = 0; i < 5; i++) {
            if (intimacyValue >= thresholds[i]) level++; 
            else break;
        }
        return level;
    }

    public boolean isMomentContentValid(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        // Text is trimmed first, so whitespace-only text counts as empty, and the post is then
        // valid only with at least one image.
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 500;
    }

    private static String formatMessageTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    private boolean canRecallMessage(long sendTimeMs) {
        if (sendTimeMs <= 0) return false;
        return System.currentTimeMillis() - sendTimeMs <= 2L * 60 * 1000;
    }

    public static boolean isGreetCooldownFinished(long lastGreetMs, int dailyCount) {
        // Ten greetings in a day block any more regardless of time. Below that, at least ten
        // seconds must have passed since the last greeting.
        if (dailyCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetMs >= 10 * 1000L;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected String formatLastActiveTime(long timestamp) {
        // Elapsed time is floored to whole minutes. A future timestamp gives a negative value and
        // so reads Online.
        long diff = (System.currentTimeMillis() - timestamp) / 60000;
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 1440) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    public static int getInfoCompleteness(String nickName, String avatar, String city, int photoCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;
        // Nickname, avatar and city add 30, 20 and 20, and photos add 5 each up to six, so the
        // full total is exactly 100. A nickname with two photos scores 40.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        char sep = imageUrl.contains("?") ? '&' : '?';
        return imageUrl + sep + "imageView2/2/w/" + width;
    }

    protected boolean canLoadMore(int receivedCount, int pageSize) {
        return pageSize > 0 && receivedCount >= pageSize;
    }
}
