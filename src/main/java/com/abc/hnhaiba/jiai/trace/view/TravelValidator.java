/*
 * Validation and formatting helpers cover profiles, moments, chat and gifts: a profile completion
 * score, paging offsets, a zodiac sign from month and day, duration and nickname checks, and a
 * greeting cooldown. Others build conversation keys, publish-time text, message-time gaps, URL
 * parameters and truncated previews. There are no fields, and no method calls another. Methods
 * that read the clock or default locale give results that depend on when and where they run.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelValidator {
    /**
     * The avatar adds 30, each other present field 20 and each interest 5, counting up to 6
     * interests: avatar, nickname and 4 interests give 70.
     */
    protected int calculateProfileCompletion(String avatar, String nickname, String bio, int interestCount) {
        int score = 0;
        // The avatar counts when non-empty even if it is only whitespace, while nickname and bio
        // need non-blank text.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Only the upper bound of the interest count is clamped, so a negative count lowers the
        // score. The full 100 comes from 30+20+20+6×5.
        score += Math.min(interestCount, 6) * 5;
        return Math.min(score, 100);
    }

    public int calculateNextOffset(int offset, int pageSize) {
        // Negatives count as zero, so offset 40 with size 20 gives 60.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Days before the month's cutoff belong to the sign at month-1, and later days to the next
        // sign. March 25 has cutoff 21, so index 3 gives Aries. December 25 gives index 12, which
        // wraps to 0.
        int index = day < days[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    protected boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, from 2 to 60 seconds.
        return durationMillis >= 2000 && durationMillis <= 60000L;
    }

    public boolean hasMoreData(int offset, int total) {
        // True only while offset is below total; a zero total never reports more.
        return total > 0 && offset < total;
    }

    protected boolean isGreetCooldownFinished(long lastTime, int usedTimes) {
        // Five or more uses block regardless of time. Otherwise at least a minute since lastTime
        // is needed, and lastTime 0 passes at once.
        if (usedTimes >= 5) return false;
        return System.currentTimeMillis() - lastTime >= 60 * 1000L;
    }


    public int parseUserLevel(String value) {
        // Null, blank or non-numeric input gives 0, and whitespace is trimmed before parsing.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }



    private boolean canAffordGift(long coin, int count, int unitPrice) {
        // The product is taken in long, so large counts times price stay exact.
        long total = (long) count * unitPrice;
        return coin >= total;
    }
    private boolean checkRecordDuration(long durationMs) {
        // The window is inclusive, from 1 to 30 seconds.
        long min = 1000;
        long max = 30000;
        return durationMs >= min && durationMs <= max;
    }

    // 两个 ID 按字典序拼接，同一对用户得到同一个键
    private String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ordering by compareTo gives the same result for either argument order: u1 and u2 give
        // u1_u2 both ways. Equal IDs take the second branch.
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    public static long calculateGiftTotal(int count, int unitPrice) {
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeCount * safePrice;
    }
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String clean = nickname.trim();
        // Requires 1 to 12 characters after trimming, using letters, digits and underscores only.
        if (clean.length() < 1 || clean.length() > 12) return false;
        return clean.matches("[A-Za-z0-9_]+");
    }
    protected boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Null or empty IDs are not system conversations. An official_ prefix or the exact ID 8888
        // is.
        return userId.startsWith("official_") || "8888".equals(userId);
    }
    public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);
        // A different year shows the full date. Within the year, it shows the time for today,
        // yesterday for one day back, and month-day otherwise.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
    }
    public boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty, and empty text is valid only with at least one image. Text over
        // 140 characters after trimming fails whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }
    public static boolean needShowMessageTime(long lastTime, long newTime) {
        // A non-positive last time means there is no earlier message, so the time is shown.
        if (lastTime <= 0) {
            return true;
        }
        // The gap must exceed 10 minutes in either direction, so exactly 10 minutes shows nothing.
        return Math.abs(newTime - lastTime) > 10 * 60 * 1000L;
    }
    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            // A null or empty URL, or a non-positive width, returns the input as is, including
            // null.
            return url;
        }
        String split = url.contains("?") ? "&" : "?";
        return url + split + "thumb=" + width;
    }
    private String buildShareLink(String baseUrl, String fromUserId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (fromUserId == null || fromUserId.isEmpty()) return baseUrl;
        String connector = baseUrl.contains("?") ? "&" : "?";
        // Appends the sender ID as from, with & when a query already exists.
        return baseUrl + connector + "from=" + fromUserId;
    }
    private String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Line feeds become spaces, and text over 24 characters keeps 24 plus ....
        return clean.length() > 24 ? clean.substring(0, 24) + "..." : clean;
    }
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength returns the name unchanged. Otherwise, abcdef with 4 gives
        // abcd....
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

}
