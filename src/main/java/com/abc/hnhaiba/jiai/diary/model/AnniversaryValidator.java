/*
 * Stateless helpers for masking phones, checking nicknames, links, membership expiry, experience
 * progress, hashtag parsing and paging. No method keeps a field or calls another. Time checks
 * compare against System.currentTimeMillis, and expiry dates are formatted with the default locale
 * and time zone. Several rules here differ slightly from the similar helpers in the other classes,
 * such as separators, length limits and cooldown counts, so each copy must be read on its own.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryValidator {

    /**
     * Keeps the first three and last four characters around "****", so "13812345678" gives
     * "138****5678". Null, or input shorter than 7 characters, is returned unchanged.
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Unlike isValidNickname, a single character is enough here: the trimmed length must be 1 to
     * 16, all ASCII letters, digits or underscores.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        return name.length() >= 1 && name.length() <= 16 && name.matches("[A-Za-z0-9_]+");
    }

    /**
     * Adds "&" after an existing "?" and "?" otherwise, then "from=" and the code, unencoded.
     */
    private static String appendInviteCode(String link, String inviteCode) {
        if (link == null || link.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return link;
        return link + (link.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /**
     * True only while expiry is still ahead and at most three days away; 3 days in ms is
     * 259,200,000, which still fits in int.
     */
    private boolean needShowVipDialog(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();
        return leftMillis > 0 && leftMillis <= 3 * 24 * 60 * 60 * 1000;
    }

    /**
     * Uses " | " between the two parts instead of a comma. Zero or negative parts are left out.
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = safeSeconds % 3600 / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTimestamp));
    }

    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Progress inside the current level as a percent. For example, exp 150 between 100 and 300
     * gives 50*100/200 = 25. An empty or reversed range returns 100, and exp outside the range
     * clamps to 0 or 100.
     */
    public static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }

    /**
     * A non-positive timestamp can never be recalled. Otherwise recall is allowed up to five
     * minutes after sending, with both ends inclusive.
     */
    public boolean canRecallMessage(long timestamp) {
        if (timestamp <= 0) return false;
        return System.currentTimeMillis() - timestamp <= 5 * 60 * 1000;
    }

    /**
     * Negative offset or size counts as zero, so the offset never moves backwards.
     */
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Float division keeps the fraction, and a month count of zero or less returns "0" before
     * dividing.
     */
    protected String calculateMonthlyAverage(int totalIncome, int earnMons) {
        if (earnMons <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalIncome / (float) earnMons);
    }

    /**
     * Blocked after 20 greetings today; otherwise at least 30 seconds must have passed since the
     * last one.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30_000;
    }

    /**
     * Collects each run of ASCII letters, digits or underscores after a "#", without the "#", in
     * order and with duplicates kept: "#a #b_1 #a" gives a, b_1, a.
     */
    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * The day is compared with that month's split day to pick the sign. For example, March 10 is
     * before split day 21, so the index is 2, "Pisces"; March 21 moves to index 3, "Aries".
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] splitDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < splitDay[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    public static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = safeSeconds % 3600 / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * A full page is taken to mean more may follow, and a page size of zero or less always means
     * no more; hasMoreData applies the same rule.
     */
    public static boolean canLoadMore(int returnedCount, int pageSize) {
        if (pageSize <= 0) return false;
        return returnedCount >= pageSize;
    }

    public static boolean hasMoreData(int returnedCount, int pageSize) {
        if (pageSize <= 0) return false;
        return returnedCount >= pageSize;
    }
}
