/*
 * Stand-alone helpers for VIP reminders, message recall, verification codes, share links, age,
 * thumbnails, image grids, hashtags and profile scoring. The class has no fields, so calls share
 * no state and need no call order. Time-based methods read the system clock and default time zone,
 * and the rest use only their arguments. Limits here differ from the same-named helpers elsewhere:
 * a 7-day VIP window, 3-minute recall, 6-digit codes and 300-character posts.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Memory parser.
 *
 * <p>Formats VIP, membership, user and message state into display-ready business
 * data.</p>
 */
public class MemoryParser {

    /**
     * True only while expiry is within the next seven days; past expiry gives false.
     */
    protected boolean needShowVipDialog(long vipExpireAt) {
        long remain = vipExpireAt - System.currentTimeMillis();
        return remain > 0 && remain <= 7L * 24 * 60 * 60 * 1000L;
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = day < days[month - 1] ? month - 1 : month;
        return names[idx % 12];
    }

    /**
     * Non-positive counts show no badge, and anything above 99 shows "99+".
     */
    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * The recall window is three minutes inclusive; a future sendTime gives a negative gap and
     * true.
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    /**
     * Requires exactly six characters that Character.isDigit accepts.
     */
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Example: "base?a=1" with "AB12" gives "base?a=1&inviteCode=AB12". The code is appended as
     * given, with no encoding.
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * Calendar fields are read in the default time zone, and month and day decide whether this
     * year's birthday has passed.
     */
    protected int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year until the birthday is reached. A future birthday gives 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * The resize path is joined with "&" or "?" depending on whether the source already has a
     * query; otherwise the source comes back unchanged.
     */
    private String buildThumbnailUrl(String source, int size) {
        return source != null && !source.isEmpty() && size > 0 ? source + (source.contains("?") ? "&" : "?") + "imageView2/2/w/" + size : source;
    }

    /**
     * 1 gives "VIP", 2 gives "SVIP", 3 and above give "SVIP" plus the number, and non-positive
     * gives "".
     */
    private static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * Rounds up by adding one day minus 1 ms before dividing: 1 ms left gives 1.
     */
    private static int calculateVipLeftDays(long vipExpireAt) {
        long diff = vipExpireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Any partial day counts as a full day
        return (int) ((diff + 86_399_999L) / 86_400_000L);
    }

    /**
     * 2 or 4 images give 2 columns, 0 or 1 give 1, and every other count gives 3.
     */
    private int getImageGridSpan(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * The cut result is maxLength + 3 characters; null gives "".
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    /**
     * Non-empty text may be at most 300 characters after trimming; empty text needs at least one
     * image.
     */
    private static boolean checkPostContent(String text, int imageCount) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 300;
    }

    /**
     * Photos give at most 30 (six × 5), so full data gives 100; example: nickname plus two photos
     * gives 30 + 10 = 40.
     */
    public int getInfoCompleteness(String nickname, String intro, String tags, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (tags != null && !tags.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Negative inputs are clamped to 0 before adding: offset 40 with page 20 gives 60.
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Counts thresholds reached, 0–5: 250 reaches 10, 98 and 238, giving 3.
     */
    public int getIntimacyLevel(int intimacyValue) {
        int level = 0;
        int[] thresholds = {10, 98, 238, 520, 1314};
        for (int value : thresholds) {
            if (intimacyValue >= value) level++;
        }
        return level;
    }

    /**
     * Returns the text after each '#' in order, duplicates kept; the pattern is compiled on each
     * call.
     */
    protected String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[]{};
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Gives the same result as extractTopicTags: "#a #b_1" gives ["a", "b_1"].
     */
    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[]{};
        List<String> results = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            results.add(matcher.group(1));
        }
        return results.toArray(new String[0]);
    }

    /**
     * Zero or one image gives 1 column, 2 or 4 give 2, and every other count gives 3.
     */
    public static int calculateGridColumns(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * The long cast stops price × count from overflowing int.
     */
    private boolean isBalanceEnough(long coinBalance, int giftPrice, int count) {
        return coinBalance >= (long) giftPrice * count;
    }
}
