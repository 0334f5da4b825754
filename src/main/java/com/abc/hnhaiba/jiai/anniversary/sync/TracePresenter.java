/*
 * Stateless helpers for feed, chat and profile screens. They cover post length checks, paging
 * offsets, experience percentages, star signs from month and day, hashtag extraction, age from a
 * birth timestamp and level thresholds. They also handle message recall windows, preview
 * truncation and image URL sizing. No fields are shared, so each method works from its arguments
 * alone, plus the system clock for the recall checks and the default-time-zone Calendar for the
 * age.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {

    /**
     * Blank or null text passes only when images are attached; otherwise the trimmed text may have
     * up to 300 chars.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    /**
     * Negative inputs clamp to 0, and page size 20 at page 2 gives offset 40.
     */
    public int getNextPageOffset(int pageSize, int currentPage) {
        return Math.max(pageSize, 0) * Math.max(currentPage, 0);
    }

    /**
     * A range of zero or less returns 100 to avoid dividing by zero. Exp 150 in the range 100 to
     * 300 gives 50*100/200 = 25, and the result is clamped to 0..100.
     */
    private int calculateExpPercent(long exp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        long percent = (exp - minExp) * 100L / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each cut day is the first day of the month's later sign, so a day before it gives
        // names[month-1] and a day on or after it gives names[month]. March 25 (cut 21) gives
        // Aries, and December 22 gives index 12, which % 12 wraps to Capricorn. The day itself is
        // not range-checked.
        int index = day < cutDays[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    /**
     * Returns tag bodies without the '#', in order and with repeats: "#a and #b_1" gives ["a",
     * "b_1"]. A '#' not followed by an ASCII letter, digit or underscore adds nothing.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * True for names that start with "system_" or equal "8888"; null or empty gives false.
     */
    private static boolean isOfficialAccount(String loginName) {
        if (loginName == null || loginName.isEmpty()) return false;
        return loginName.startsWith("system_") || "8888".equals(loginName);
    }

    private String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Calendar.getInstance uses the default time zone, so near midnight the same timestamp can
     * fall on a different day on devices in other zones; zero or less returns 0.
     */
    protected int calculateAge(long birthDate) {
        if (birthDate <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        int todayDay = today.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.DAY_OF_MONTH);
        // Subtract a year until today's month and day reach the birth month and day. A future birth
        // date ends at 0.
        if (todayMonth < birthMonth || (todayMonth == birthMonth && todayDay < birthDay)) age--;
        return Math.max(age, 0);
    }

    /**
     * 100 reaches 10 and 99 and gives level 2.
     */
    public int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = {10, 99, 287, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) level++;
        }
        return level;
    }

    /**
     * Recall is allowed within 180,000 ms of sending; a send time in the future also passes,
     * because the difference is then negative.
     */
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    /**
     * Newlines turn into spaces before trimming, and text over 28 chars is cut to 28 plus "...",
     * so the preview has at most 31 chars.
     */
    private String buildNotificationContent(String message) {
        if (message == null) return "";
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 28) return preview.substring(0, 28) + "...";
        return preview;
    }

    /**
     * Character.isDigit also accepts non-ASCII Unicode digits, so the rule is exactly six digit
     * chars of any script.
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    /**
     * Negative values print "0"; 12,345 gives "12.3k" and 1,500,000 gives "1.5m".
     */
    public String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * A maxLen of zero or less turns truncation off; "abcdef" with maxLen 4 gives "abcd...".
     */
    public String ellipsizeNickname(String displayName, int maxLen) {
        if (displayName == null) return "";
        if (maxLen > 0 && displayName.length() > maxLen) {
            return displayName.substring(0, maxLen) + "...";
        }
        return displayName;
    }

    /**
     * Flattens newlines as the notification text does, but the cap here is 22 chars before "...".
     */
    private String trimMessagePreview(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        if (text.length() > 22) return text.substring(0, 22) + "...";
        return text;
    }

    /**
     * The recall window here is 300,000 ms, and a send time of zero or less never qualifies.
     */
    public static boolean isMessageRecallable(long sendTimeMillis) {
        if (sendTimeMillis <= 0) return false;
        return System.currentTimeMillis() - sendTimeMillis <= 5 * 60 * 1000L;
    }

    /**
     * Picks "&" when the URL already has a '?' and "?" otherwise. A null or empty URL, or a width
     * of zero or less, returns the URL unchanged.
     */
    private String appendImageResizeParam(String url, int maxWidth) {
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + maxWidth;
    }

    /**
     * 3 images, or 5 or more, use 3 columns.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
