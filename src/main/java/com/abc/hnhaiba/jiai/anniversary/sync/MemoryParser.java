/*
 * Stateless helpers for chat, profile, level and post data: parsing text such as levels, verify
 * codes and hashtags, checking limits, and formatting counts, prices and times. No fields are kept
 * and no method calls another, so each works on its arguments alone; formatMessageTime also reads
 * the clock and default locale.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryParser {

    public String calculateMonthlyAverage(int totalViews, int months) {
        // A non-positive month count returns "0" instead of dividing; 100 views over 3 months
        // gives "33.3".
        if (months <= 0) return "0";
        float avg = (float) totalViews / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ordering by compareTo makes the key the same whichever user is passed first.
        return userA.compareTo(userB) < 0 ? (userA + "_" + userB) : (userB + "_" + userA);
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of each month that belongs to the next sign
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // A day on or after days[month-1] moves to the next sign; December 25 gives 12, which % 12
        // wraps to Capricorn.
        if (day >= days[idx]) idx = month;
        return names[idx % 12];
    }

    public boolean needShowMessageTime(long lastTime, long currentTime) {
        // With no previous message the time is shown; otherwise it is shown only after a gap of
        // more than ten minutes in either direction.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
    }

    public String getUnreadBadgeText(int unread) {
        if (unread <= 0) return "";
        // 100 and above show "99+".
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscores form a tag: "#trip and #Food_2!" yields trip
        // and Food_2, and duplicates stay, in order.
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // An empty or inverted range counts as complete; otherwise progress is clamped to 0..100.
        if (nextLevelExp <= currentLevelExp) return 100;
        long progress = currentExp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    private static long getGiftCoinCost(int itemPrice, int quantity) {
        // The long cast comes before the multiply, so the product is computed in long; a negative
        // price counts as 0 and a quantity below 1 counts as 1.
        return (long) Math.max(itemPrice, 0) * Math.max(quantity, 1);
    }

    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        // Integer division floors each bucket; from one day on, the absolute MM-dd HH:mm time is
        // shown.
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    protected int calculateDiscountPrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The discount is the percent paid, clamped to 0..100, and the division truncates.
        return originPrice * safeDiscount / 100;
    }

    public static String buildNotificationContent(String body) {
        if (body == null) return "";
        String clean = body.replace("\n", " ").trim();
        // Keeps 30 characters plus "...", after newlines have become spaces.
        if (clean.length() > 30) return clean.substring(0, 30) + "...";
        return clean;
    }

    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            // Surrounding spaces are trimmed; non-numeric or out-of-int-range text yields 0.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of four joined
            // tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written, e.g. "170cm / 60kg".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static String formatCentToYuan(long cents) {
        String value = String.format(Locale.US, "%.2f", cents / 100.0);
        if (value.endsWith(".00")) return value.substring(0, value.length() - 3);
        return value;
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text is valid only with images; otherwise the trimmed text must be at most 500
        // characters.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts decimal digits from non-Latin scripts.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean checkRecordDuration(long durationMs) {
        // Accepts one to thirty seconds, both ends included.
        return durationMs >= 1000 && durationMs <= 30 * 1000L;
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images use two columns; three, and five or more, use three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
