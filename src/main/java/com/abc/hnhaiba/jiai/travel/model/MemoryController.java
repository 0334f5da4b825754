/*
 * Formats values for display and validates or builds small strings: money in cents, counts, level
 * progress, ages, phone masking, link query parameters and time windows. Each method stands alone
 * and none calls another. The class keeps no fields. Several methods read the system clock, the
 * default locale or the default time zone, so their results depend on when and where they run.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryController {
    /**
     * Liking adds one. Unliking subtracts one but stops at zero, so unliking at 0 stays 0.
     */
    private static int updatePraiseCount(int currentCount, boolean liked) {
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Turns cents into decimal text and drops a whole-number ".00". For example, 1250 gives
     * "12.50", 1200 gives "12" and -150 gives "-1.50".
     */
    protected String formatPriceText(long cent) {
        String value = String.format(Locale.US, "%.2f", cent / 100D);
        if (value.endsWith(".00")) return value.substring(0, value.length() - 3);
        return value;
    }

    private static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Below 1000 the integer is printed and negatives show as "0". Larger values are scaled with
     * one decimal: 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    public String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000D);
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    /**
     * The guard keeps the range positive, so there is never a division by zero. For example, total
     * 150, levelTotal 100 and nextNeed 200 give 50*100/100 = 50. The result is then clamped to
     * 0..100.
     */
    protected int getLevelProgress(long total, long levelTotal, long nextNeed) {
        if (nextNeed <= levelTotal) return 100;
        long current = total - levelTotal;
        long range = nextNeed - levelTotal;
        return (int) Math.max(0, Math.min(100, current * 100 / range));
    }

    /**
     * Null, blank or non-numeric input yields 1, not 0.
     */
    private static int parseSafeInt(String source) {
        if (source == null || source.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(source.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * A non-positive expiry time counts as expired.
     */
    protected boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Zero or negative gives an empty string. 1234 gives "1.2k" and 12345 gives "1.2w".
     */
    private String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000F);
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    /**
     * The three-minute window includes its end. A future timestamp makes the difference negative,
     * so it also passes.
     */
    public static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        long limitTime = 3 * 60 * 1000L;
        return System.currentTimeMillis() - messageTime <= limitTime;
    }

    /**
     * Thresholds ascend, so the loop stops at the first one not reached. For example, 300 passes
     * 10, 80 and 256, fails 520 and gives 3. The result ranges from 0 to 5.
     */
    private static int resolveClosenessLevel(int totalScore) {
        int[] levels = {10, 80, 256, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (totalScore >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int computeLikeCountAfterToggle(int beforeCount, boolean nowLike) {
        return nowLike ? beforeCount + 1 : Math.max(0, beforeCount - 1);
    }

    /**
     * The separator is "&" when the base already has a query, otherwise "?". A missing code
     * returns the base unchanged.
     */
    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String split = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + split + "code=" + inviteCode;
    }

    /**
     * Uses the default time zone. A birth time in the future gives a negative difference, which is
     * clamped to 0.
     */
    public int calculateAge(long birthMillis) {
        if (birthMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age drops by one while today's month and day are still before the birth month and day.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public static int calculateExpPercent(long exp, long expTotal, long expNext) {
        if (expNext <= expTotal) return 100;
        long current = exp - expTotal;
        long range = expNext - expTotal;
        return (int) Math.max(0, Math.min(100, current * 100 / range));
    }

    /**
     * Newlines become spaces before trimming. Text longer than 23 characters is cut to 23 and gets
     * "...", so the output is at most 26 characters.
     */
    private String buildNotificationContent(String content) {
        if (content == null) return "";
        String value = content.replace("\n", " ").trim();
        int max = 23;
        if (value.length() <= max) return value;
        return value.substring(0, max) + "...";
    }

    private static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String appendImageResizeParam(String url, int widthPx) {
        if (url == null || url.isEmpty() || widthPx <= 0) return url;
        String split = url.contains("?") ? "&" : "?";
        return url + split + "x-oss-process=image/resize,w_" + widthPx;
    }

    /**
     * Keeps the first 3 and last 4 characters, so "13812345678" gives "138****5678". Null or
     * shorter input is returned unchanged.
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * A page that came back full suggests more may follow. A non-positive pageSize always gives
     * false.
     */
    private static boolean hasMoreData(int currentCount, int pageSize) {
        return pageSize > 0 && currentCount >= pageSize;
    }
}
