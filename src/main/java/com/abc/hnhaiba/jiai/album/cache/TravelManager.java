/*
 * Helpers that turn counts, times, prices and tags into display text, and answer yes/no checks on
 * accounts, conversations and balances. The class has no fields, so its methods share no state,
 * and none of them calls another. Each method works only on its arguments. The time-based methods
 * read the system clock on every call, so their results depend on when they run.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager {

    /**
     * Null, blank or non-numeric text falls back to 1. Surrounding spaces are trimmed, so " 3 "
     * gives 3, while "0" and negative numbers pass through unchanged.
     */
    public int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // True for either the prefix or the one exact id; both checks are case-sensitive.
        return accountId.startsWith("sys_") || "10001".equals(accountId);
    }

    private int calculateNextOffset(int current, int pageSize) {
        // Negative inputs count as zero, so current -5 with pageSize 20 gives 20.
        return Math.max(current, 0) + Math.max(pageSize, 0);
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Only the letters, digits and underscores after each '#' are captured, so "#a_b1 #x-y"
        // yields "a_b1" and "x".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    private static String formatLastActiveTime(long lastOnlineTime) {
        // A timestamp in the future makes diff negative, so it reads as "Online". Minutes and
        // hours are truncated, so 150 minutes gives "Active 2 h ago".
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    public String trimMessagePreview(String content) {
        if (content == null) return "";
        String stripped = content.replace("\n", " ").trim();
        // Newlines become spaces first so the preview stays on one line. The text is cut to 21
        // characters before the dots are added, so the result is at most 24 characters.
        return stripped.length() > 21 ? stripped.substring(0, 21) + "..." : stripped;
    }

    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses '&' when the URL already has a query string, so existing parameters are kept.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // The date is rendered in the device's default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    /**
     * Charges per started minute.
     */
    protected long getMinuteCharge(int seconds, int minuteRate) {
        if (seconds <= 0 || minuteRate <= 0) return 0;
        // Adding 59 before the integer division rounds up, so 61 seconds bills 2 minutes and 60
        // seconds bills 1. The cast to long comes before the multiplication, so the product is
        // computed in long.
        return (long) ((seconds + 59) / 60) * minuteRate;
    }

    protected long calculateGiftTotal(int giftCount, int giftPrice) {
        // Negative counts become 0 and prices below 1 become 1, so count 3 at price 0 costs 3.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    public static boolean canAffordGift(long beanBalance, int giftCost, int count) {
        // Widening to long before multiplying keeps a large cost times count from wrapping around
        // int.
        return beanBalance >= (long) giftCost * count;
    }

    private static String resolveVipBadge(int grade) {
        if (grade <= 0) return "";
        if (grade == 1) return "VIP";
        if (grade == 2) return "SVIP";
        // Grades 3 and above append the number, e.g. grade 4 gives "SVIP4".
        return "SVIP" + grade;
    }

    private String getAveragePerMonth(int total, int days) {
        if (days <= 0) return "0";
        // Float division keeps the fraction, so 10 over 3 days gives "3.3". Locale.US fixes '.' as
        // the decimal point.
        return String.format(Locale.US, "%.1f", total / (float) days);
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts over 999 are capped at the "999+" label.
        return count > 999 ? "999+" : String.valueOf(count);
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // Recall is allowed up to and including 3 minutes after sending, measured against the
        // current clock.
        return diff <= 3 * 60 * 1000L;
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null or blank tags are skipped without being counted, and the loop stops after 5
        // accepted tags. The joined text therefore lists at most five trimmed tags.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    public static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Below 10000 the count is shown in thousands with one decimal, e.g. 1500 gives "1.5k".
        // From 10000 it is shown in units of ten thousand, e.g. 12345 gives "1.2w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthdayDate = Calendar.getInstance();
        birthdayDate.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthdayDate.get(Calendar.YEAR);
        // Subtracts a year when this year's birthday has not yet come, comparing the month first
        // and then the day. For example, if the birth month is later than the current month, the
        // plain year difference is one too high.
        if (today.get(Calendar.MONTH) < birthdayDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthdayDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthdayDate.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public static int resolveClosenessLevel(int score) {
        // Each threshold the score reaches raises the level by one, and the loop stops at the
        // first one not reached. So 300 passes 10, 81 and 285 and gives level 3; the result always
        // lies between 0 and 5.
        int[] thresholds = {10, 81, 285, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score < threshold) break;
            level++;
        }
        return Math.min(level, thresholds.length);
    }
}
