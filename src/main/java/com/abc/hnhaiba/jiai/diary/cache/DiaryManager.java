/*
 * Stateless formatting and validation helpers for profile, membership, messaging and feed screens.
 * Every method derives its result from its arguments, plus the device calendar and default locale
 * for the date-based ones; no method touches shared state, so calls may come in any order. Several
 * methods duplicate one another here or in sibling classes, sometimes with different limits, such
 * as the 30-second voice maximum.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryManager {

    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class between
        // callers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    private int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A level band of zero or negative width counts as full and avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 100;
        // E.g. exp 150 in a band from 100 to 200 gives 50 * 100 / 100 = 50; exp below the band
        // start goes negative and is clamped to 0 on the next line.
        long percent = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse to "999+".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    protected String formatDisplayPhone(String phone) {
        // Keeps the first 3 and last 4 characters; shorter-than-7 input, including null, comes
        // back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches either the "system_" prefix or that exact literal; null or empty is never
        // official.
        return accountId.startsWith("system_") || "8888".equals(accountId);
    }

    public String resolveMessageDigest(int messageType) {
        // Codes 1 to 5 map to bracketed placeholders; any other code, including plain text, gives
        // "".
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) return currentCount + 1;
        // Unliking never drives the count below zero.
        return Math.max(0, currentCount - 1);
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Days on or after the boundary take the next sign; the modulo wraps December's late days
        // to Capricorn.
        if (day >= boundary[index]) index = month;
        return constellations[index % 12];
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator appears only when both parts are present.
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static String getPostTimeText(long currentTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(currentTime);
        // Different calendar years always show the full date, so Dec 31 seen on Jan 1 gives a
        // date, not "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // DAY_OF_YEAR difference is only meaningful within one year, which the check above
        // guarantees; a later time in the same year gives a negative value and falls through to
        // "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private long calculateGiftTotal(int giftCount, int coinPrice) {
        // A negative count becomes 0 and a price below 1 becomes 1; the long cast keeps the
        // product from wrapping.
        return (long) Math.max(giftCount, 0) * Math.max(coinPrice, 1);
    }

    protected int getVipPackagePrice(int originPrice, int discountRate) {
        // The clamped rate and integer division truncate, e.g. 999 at 15 percent gives 149.
        int safeRate = Math.max(0, Math.min(100, discountRate)); return originPrice * safeRate / 100;
    }

    /**
     * Same-day posts show the clock time, the previous day shows "yesterday", other days of this
     * year show month and day, and other years show the full date.
     */
    public static String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> topics = new java.util.ArrayList<>();
        // Tags are runs of ASCII letters, digits and underscore after "#"; duplicates are kept in
        // order.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) topics.add(matcher.group(1));
        return topics.toArray(new String[0]);
    }

    protected boolean isValidPhone(String phone) {
        // Exactly 11 digits, starting with 1 then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    public static String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction, so 10 over 4 months gives "2.5" and 10 over 3 gives
        // "3.3".
        float avg = (float) totalCount / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public boolean canLoadMore(int loadedCount, int totalCount) {
        // An empty or unknown total (zero or less) never allows loading more.
        return totalCount > 0 && loadedCount < totalCount;
    }

    protected boolean isVoiceDurationValid(long durationMillis) {
        // This copy allows up to 30 seconds, longer than the 15-second limit elsewhere.
        return durationMillis >= 2000L && durationMillis <= 30000L;
    }
}
