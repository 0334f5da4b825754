/*
 * Stateless helpers for the message list and profiles: short labels for message types and times,
 * age and zodiac sign from dates, chat IDs, truncation of names and previews, and expiry and limit
 * checks. Time-based methods read the clock on each call, so their results depend on when they
 * run.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {
    protected String resolveMessageDigest(int type) {
        // Maps a message type code to its list placeholder; any other code gives "".
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Before the month's boundary day the month's own sign is used, otherwise the next one;
        // month % 12 wraps late December to Capricorn.
        return signs[day < boundary[index] ? index % 12 : (month % 12)];
    }

    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Recall is allowed up to five minutes after sending.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    public static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year when this year's birthday has not come yet: in the same month, a birth
        // day of 15 with today's day 14 gives one year less.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A future birthday would give a negative age, so the result is clamped to 0.
        return Math.max(age, 0);
    }

    private static int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Future timestamps give a negative diff, so they also show "just now".
        if (diff < 60 * 1000) return "just now";
        // 150000 ms gives 150000 / 60000 = "2 min ago"; partial units are truncated.
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // After a day, shows month, day and time in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String getPrivateChatId(String account1, String account2) {
        if (account1 == null || account2 == null) return "";
        // Orders the pair lexically so both users get the same ID: ("b", "a") and ("a", "b") both
        // give "a_b".
        return account1.compareTo(account2) < 0 ? account1 + "_" + account2 : account2 + "_" + account1;
    }

    public int getIntimacyLevel(int intimacyValue) {
        int[] levelStart = new int[]{10, 51, 220, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelStart.length; i++) {
            // Counts the thresholds reached, so 300 gives 3 and the range is 0 to 5.
            if (intimacyValue >= levelStart[i]) level++;
        }
        return level;
    }

    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen disables truncation, and "..." is added after the first maxLen
        // characters.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces so the preview stays on one line; anything over 28 characters is
        // cut to 28 plus "...".
        String cleaned = content.replace("\n", " ").trim();
        int max = 28;
        if (cleaned.length() > max) return cleaned.substring(0, max) + "...";
        return cleaned;
    }

    protected String getChatTimeLabel(long sendTime) {
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(sendTime));
    }

    protected boolean checkPostContent(String text, int imageCount) {
        String safeText = text == null ? "" : text.trim();
        // Empty text is allowed only with an image; otherwise text must be at most 200 characters,
        // whatever the image count.
        if (safeText.isEmpty()) {
            return imageCount > 0;
        }
        return safeText.length() <= 200;
    }

    public static String formatPriceText(long giftPrice) {
        // Divides by 100 with two decimals and drops a ".00" ending: 1500 gives "15", and 1550
        // gives "15.50".
        String text = String.format(Locale.US, "%.2f", giftPrice / 100.0);
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    private static String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalCount / (float) months);
    }

    private static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // Appends with "&" when the URL already has a query, otherwise with "?": "a.jpg" with 200
        // gives "a.jpg?x-oss-process=image/resize,w_200". Null, empty or zero-width input is
        // returned unchanged.
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    private boolean isMemberExpired(long expireTime) {
        // A non-positive expiry always counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static boolean hasMoreData(int currentCount, int total) {
        return total > 0 && currentCount < total;
    }

    protected boolean checkRecordDuration(long durationMs) {
        // Accepts recordings from 1 to 30 seconds inclusive.
        return durationMs >= 1000 && durationMs <= 30 * 1000;
    }
}
