/*
 * Turns raw profile, chat, media and counter values into display numbers, labels and URLs. Every
 * method stands alone and the class keeps no fields, so calls need no order and share no state;
 * the static ones need no instance. The recall check and both age methods depend on the device
 * clock, and the age methods also use Calendar's default time zone, so their results change over
 * time. The count formatters pass Locale.US, so the decimal mark is always a dot whatever the
 * device language.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {

    /**
     * Gives 30 for a non-empty nickname, 20 each for a non-blank gender and mobile, and 5 per
     * photo for up to six photos. For example, a nickname, no gender, a mobile and 8 photos gives
     * 30+20+30 = 80. The nickname is not trimmed, so a nickname made only of spaces still scores.
     */
    public int calculateProfileCompletion(String nickName, String gender,
                                          String mobile, int photoCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (gender != null && !gender.trim().isEmpty()) score += 20;
        if (mobile != null && !mobile.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static boolean isMessageRecallable(long sendTime) {
        // Non-positive send times are never recallable.
        if (sendTime <= 0) return false;
        // The window is two minutes inclusive: 120000 ms after sending is still recallable, 120001
        // ms is not.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    public String buildShareLink(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses "&" when the URL already holds a "?", otherwise "?" starts the query; an empty
        // invite code returns the URL untouched.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + inviteCode;
    }

    public static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Float division rounded to one decimal: 1234 gives "1.2k" and 9999 gives "10.0k".
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        // From 10000 up, the count is divided by 10000 and suffixed "w", so 25600 gives "2.6w".
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public static int getImageGridSpan(int imageCount) {
        // Zero or one image uses 1 column, two or four images use 2, and every other count uses 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Starts from the difference in calendar years in the default time zone, then the
        // month-and-day check below lowers it by one when needed.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Take off a year when this year's birthday has not yet come, compared by month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        // A birthday in the future would give a negative count, so the result is clamped to 0.
        return Math.max(age, 0);
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Accepts 1 to 60 seconds inclusive, given in milliseconds.
        return durationMs >= 1000 && durationMs <= 60000;
    }

    public static String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected long calculateGiftTotal(int count, int unitPrice) {
        // Negative counts become 0 and unit prices below 1 are billed as 1, so 3 gifts at price 0
        // cost 3. The cast to long comes before the multiply, so large products do not wrap as
        // int.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    protected String buildThumbnailUrl(String url, int width) {
        // Returns the input unchanged, null included, when the URL is empty or the width is not
        // positive.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    private String formatWealthValue(long value) {
        // Negative values show as "0"; up to 999 the value is shown whole.
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        // 1500 gives "1.5k" here, and 2500000 falls through to "2.5m".
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1e6);
    }

    private boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired; an expiry exactly at the current millisecond is
        // not yet expired because the test is strict.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private String formatHeightWeight(int height, int weight) {
        // Each part is added only when positive, and " | " only when both are present: 170 and 60
        // give "170cm | 60kg", 0 and 60 give "60kg", and two zeros give "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // Counts how many ascending thresholds the score has reached
    private int resolveClosenessLevel(int score) {
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // A score of 223 passes three of them and gives 3; any score below 10 gives 0.
        int[] thresholds = {10, 90, 223, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private static int getAgeFromBirthday(long birthday) {
        // Uses the same year difference and month-and-day correction as calculateAge, so both give
        // equal ages for the same input.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + inviteCode;
    }

    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    public static boolean needShowMessageTime(long previousTime, long currentTime) {
        // A non-positive previous time always shows the time. Otherwise the gap must be more than
        // three minutes, and Math.abs makes the argument order irrelevant.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscores form a tag, and group 1 drops the '#'. So
        // "#trip_2 and #fun!" gives ["trip_2", "fun"]; repeated tags are kept in order.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private static String resolveVipBadge(int level) {
        // Level 3 gives "SVIP3"; zero or negative levels give an empty badge.
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }
}
