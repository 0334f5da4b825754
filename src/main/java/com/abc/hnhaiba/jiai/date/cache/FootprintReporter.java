/*
 * Builds profile and chat display values: VIP names, phone checks and masking, image resize URLs,
 * experience percentages, gift costs, ages, topic tags, star signs, relative times, preview text,
 * follower counts, chat ids, a greeting cooldown and a recording-length check. The class has no
 * fields, and no method calls another. Time-dependent methods read the current clock on every
 * call, and date output uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintReporter {
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }
    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
    public static String appendImageResizeParam(String originUrl, int targetWidth) {
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        // The resize width is appended with "&" when the URL already has a query, otherwise with
        // "?". Null, empty or non-positive-width input is returned unchanged.
        return originUrl + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }
    private static int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        // A zero or inverted range returns 100. Otherwise, with min 100, max 300 and current 250,
        // the result is 75, clamped to 0 to 100.
        long percent = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }
    public long getGiftCoinCost(int giftCount, int giftPrice) {
        // The count is floored at 0 and the price at 1, so a gift priced 0 still costs one coin
        // each: 3 gifts give 3. The long cast keeps the product from overflowing int.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }
    protected int calculateAge(long birthTimeMillis) {
        if (birthTimeMillis <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthTimeMillis);
        // The year difference is reduced by one when this year's birthday (month, then day) has
        // not yet been reached. A future birth time is clamped to 0.
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Returns the word after each "#" (ASCII letters, digits, underscore) in order of
        // appearance, with duplicates kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        // Day of each month from which the next sign begins
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signNames = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int monthIndex = month - 1;
        // Month 3 day 25 passes the boundary of 21 and gives index 3, "Aries". For month 12 from
        // day 22, index 12 wraps through the modulo to "Capricorn".
        int signIndex = (day < boundaryDays[monthIndex]) ? monthIndex : month;
        return signNames[signIndex % 12];
    }
    public String formatVipExpireDate(long expireTimeMillis) {
        if (expireTimeMillis <= 0) return "";
        return "Valid until " + new java.text.SimpleDateFormat(
                "yyyy/MM/dd", java.util.Locale.getDefault()).format(new Date(expireTimeMillis));
    }
    public String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }
    public int computeLikeCountAfterToggle(int oldTimes, boolean isCurrentLiked) {
        // True removes one but never goes below 0. False adds one.
        return isCurrentLiked ? Math.max(0, oldTimes - 1) : oldTimes + 1;
    }
    public String getChatTimeLabel(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        // Anything older than a day shows month, day and time without the year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }
    private String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String noEnter = rawContent.replace("\n", " ").trim();
        // The preview keeps up to 27 characters after newlines become spaces and the ends are
        // trimmed, then adds "...".
        return noEnter.length() <= 27
                ? noEnter
                : noEnter.substring(0, 27) + "...";
    }
    public static String formatFansCount(int followCount) {
        // Zero and negative counts return "" rather than "0". Ten-thousands use the "w" suffix, so
        // 25_000 gives "2.5w".
        if (followCount <= 0) return "";
        if (followCount < 1000) return String.valueOf(followCount);
        if (followCount < 10000) return String.format(java.util.Locale.US, "%.1fk", followCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", followCount / 10000f);
    }
    public String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Sorting the two ids with compareTo makes the id the same whichever user is passed first.
        return userId1.compareTo(userId2) < 0
                ? userId1 + "-" + userId2
                : userId2 + "-" + userId1;
    }
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }
    private boolean isGreetCooldownFinished(long lastGreetMillis, int greetCount) {
        // The cap here is 10 greetings, and at least 10 seconds must have passed since the last
        // one.
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetMillis >= 10_000;
    }
    private String formatCharmValue(long num) {
        // Negative values show as "0". For example, 1500 gives "1.5k" and 2_500_000 gives "2.5m".
        if (num < 1000) return String.valueOf(Math.max(num, 0L));
        if (num < 1_000_000) return String.format(java.util.Locale.US, "%.1fk", num / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", num / 1_000_000.0);
    }
    protected String formatDisplayPhone(String fullPhone) {
        // Null and strings shorter than 7 are returned unchanged. Otherwise the middle is replaced
        // by "****", keeping three leading and four trailing characters.
        if (fullPhone == null || fullPhone.length() < 7) return fullPhone;
        return fullPhone.substring(0, 3) + "****" + fullPhone.substring(fullPhone.length() - 4);
    }
    protected boolean checkRecordDuration(long durationMillis) {
        // Accepts recordings from 1 to 30 seconds, both ends inclusive.
        return durationMillis >= 1000 && durationMillis <= 30_000;
    }
}
