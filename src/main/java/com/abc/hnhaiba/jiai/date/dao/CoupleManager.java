/*
 * Validates phone numbers, tracks VIP expiry, greeting limits and message recall, and computes
 * gift totals, balance checks, level progress and profile scores. Also formats chat, moment and
 * tag text for display. There are no fields; each method returns text, numbers or yes/no results
 * from raw values, reading the clock and default time zone where time matters. Price and coin
 * products are widened to long first, so results beyond int range are kept.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleManager {

    protected boolean isValidPhone(String mobile) {
        // The whole string must match: 11 digits, starting with 1 followed by a digit from 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    protected boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // Five greetings a day end greeting for the day; below that, a 30-second gap since the
        // last greeting is required.
        if (todayGreetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30000;
    }

    public static String getChatTimeLabel(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        // These products stay within int range, since a day is 86,400,000 ms. A future time gives
        // a negative diff and reads "just now".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / 60000 + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / 3600000 + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    public static long calculateGiftTotal(int giftCoins, int count) {
        // Widening to long before multiplying keeps large totals intact. Negative coins count as 0
        // and a count below 1 as 1, e.g. (520, 0) gives 520.
        return (long) Math.max(giftCoins, 0) * Math.max(count, 1);
    }

    public int getLevelProgress(long currentPoints, long currentLevelMin, long nextLevelMin) {
        // An empty or inverted range returns 100, which also avoids dividing by zero.
        if (nextLevelMin <= currentLevelMin) return 100;
        // For example, 150 points in a 100 to 300 band gives 50*100/200 = 25; points outside the
        // band clamp to 0 or 100.
        long progress = ((currentPoints - currentLevelMin) * 100) / (nextLevelMin - currentLevelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static int getIntimacyLevel(int total) {
        // The thresholds are ascending and counted until the first miss, e.g. 300 passes 10, 62
        // and 255, giving 3.
        int[] thresholds = {10, 62, 255, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (total >= t) level++;
            else break;
        }
        return level;
    }

    private static int calculateProfileCompletion(String nickname, String avatar, String signature, int moderatePhotoCount) {
        int score = 0;
        // Same scoring as getInfoCompleteness: a blank but non-empty nickname still earns 30, and
        // photos beyond six add nothing.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(moderatePhotoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static int getInfoCompleteness(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5; // 最多30分 (约6张)
        return Math.min(score, 100);
    }

    public static String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        // Only "\n" becomes a space; then trimmed text over 28 chars is cut to 28 plus "...".
        String processed = lastMessage.replace("\n", " ").trim();
        return processed.length() > 28 ? processed.substring(0, 28) + "..." : processed;
    }

    public boolean isMessageRecallable(long timeMillis) {
        // Non-positive times are never recallable; otherwise recall is allowed up to three minutes
        // after sending, inclusive.
        if (timeMillis <= 0) return false;
        return System.currentTimeMillis() - timeMillis <= 3 * 60 * 1000L;
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Up to three non-blank trimmed tags are joined with " / ".
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    public int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) return 1;
        // Two or four photos use two columns, zero or one use one, and any other count uses three.
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        // Thousands get a "k" suffix and counts from 10,000 get "w", e.g. 25,000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMillis);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        // A negative difference from a future post falls to the month-day form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // 基于日期判断是否跨到下一个星座
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // month-1 picks the sign in effect at the start of the month, and boundaries[month-1] is
        // the day the next sign begins. For example, March 25 starts at Pisces and 25 >= 21 moves
        // it to Aries. December 25 moves to index 12, which % 12 wraps to Capricorn; day is not
        // range-checked.
        int index = month - 1;
        if (day >= boundaries[index]) index = month;
        return constellations[index % 12];
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Tags are ASCII letters, digits and underscore, returned without the '#'.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // System conversations are those with the "system_" prefix or the one fixed id.
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    private boolean isBalanceEnough(long balance, int unitPrice, int quantity) {
        // Widening to long before multiplying keeps large prices or quantities from overflowing,
        // e.g. balance 100 covers 30 x 3 = 90.
        return balance >= (long) unitPrice * quantity;
    }
}
