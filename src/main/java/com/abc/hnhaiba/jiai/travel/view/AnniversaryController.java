/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or yes/no
 * checks for gifts, VIP status, messages, posts and paging. The class keeps no fields, and no
 * method calls another, so each can be used alone and in any order. Results depend only on the
 * arguments, plus the system clock or the default calendar for the time-based methods. Null or
 * out-of-range input gives an empty string, zero, false or a clamped value instead of throwing.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryController {

    /**
     * Counts whole days left until expiry and rounds any partial day up. For example, 1 ms left
     * gives 1, exactly 86400000 ms gives 1, and one millisecond more gives 2. An expiry now or in
     * the past gives 0.
     */
    public int getVipRemainDays(long expireTimestamp) {
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86399999) / (24 * 60 * 60 * 1000)); // 向上取整
    }

    public boolean canAffordGift(long myCoins, int giftPrice, int count) {
        // Widening to long before multiplying stops a large price times count, such as 50000 ×
        // 50000, from overflowing int.
        return myCoins >= (long) giftPrice * count;
    }

    /**
     * Gives age in full years from the default-zone calendar. The year difference drops by one
     * while this year's birthday month and day are still ahead, and a birthday in the future is
     * clamped to 0.
     */
    private static int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) return 0;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayTimestamp);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Newlines become spaces before trimming. Text longer than 13 characters is cut to 13 with
     * "..." added, so a preview is at most 16 characters.
     */
    public static String trimMessagePreview(String msg) {
        if (msg == null) return "";
        String text = msg.replace("\n", " ").trim();
        return text.length() > 13 ? text.substring(0, 13) + "..." : text;
    }

    /**
     * Negative input counts as 0. For example, 3725 becomes "1:02:05" and 65 becomes "01:05", so
     * the hours field appears only from one hour on.
     */
    private String formatCallDuration(int seconds) {
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static boolean hasMoreData(int loadedCount, int pageSize) {
        // A full page suggests another may follow; a pageSize of 0 or less always reports no more
        // data.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    protected String calculateMonthlyAverage(int currentCount, int monthCount) {
        if (monthCount <= 0) return "0";
        // Float division keeps the fraction, so 7 over 2 months gives "3.5".
        return String.format(Locale.US, "%.1f", (float) currentCount / monthCount);
    }

    /**
     * Takes the text after each '#' up to the first character that is not an ASCII letter, digit
     * or underscore. For example, "#trip_1 and #a-b" yields "trip_1" and "a". Repeated tags are
     * kept.
     */
    public String[] parseHashTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) return new String[0];
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(momentContent);
        List<String> tags = new ArrayList<>();
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Blank or non-numeric input maps to level 0; whitespace around the number is ignored.
     */
    public static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * With no text, the post needs at least one image. With text, only the 300-character limit on
     * the trimmed text applies and the image count is ignored.
     */
    private static boolean checkPostContent(String content, int imageCount) {
        String txt = (content == null) ? "" : content.trim();
        if (txt.isEmpty()) return imageCount > 0;
        return txt.length() <= 300;
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        List<String> tagList = new ArrayList<>();
        while (matcher.find()) tagList.add(matcher.group(1));
        return tagList.toArray(new String[0]);
    }

    /**
     * Any type not listed, including 0, gives an empty label.
     */
    public static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private String getLastMessageDigest(String msg) {
        if (msg == null) return "";
        String text = msg.replace("\n", " ").trim();
        return text.length() > 29 ? text.substring(0, 29) + "..." : text;
    }

    /**
     * Levels above 2 get the number appended, so 3 becomes "SVIP3".
     */
    private static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    private static String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    protected boolean isSystemConversation(String convId) {
        if (convId == null || convId.isEmpty()) return false;
        return convId.startsWith("official_") || "8888".equals(convId);
    }

    public static String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 characters come back unchanged. Otherwise the first 3
        // and last 4 characters are kept, so "12345678901" becomes "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" +
                phone.substring(phone.length() - 4);
    }

    protected long getGiftCoinCost(int price, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1; the product is computed in
        // long.
        int giftPrice = Math.max(price, 0);
        int giftCount = Math.max(count, 1);
        return (long) giftPrice * giftCount;
    }

    /**
     * Same rule as checkPostContent, but the text limit is 500 characters.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String txt = (content == null) ? "" : content.trim();
        if (txt.isEmpty()) return imageCount > 0;
        return txt.length() <= 500;
    }

    // Greeting is allowed only below the daily limit and 10 seconds after the last one
    private boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        if (dailyGreetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }
}
