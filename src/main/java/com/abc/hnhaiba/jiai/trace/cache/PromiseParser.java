/*
 * Gathers validation and display helpers for nicknames, likes, paging, prices, previews, counts,
 * ages and relative times. Methods share no state and can be called in any order; the
 * time-dependent ones read the system clock or a fresh Calendar on each call. Null, empty or
 * out-of-range inputs fall back to false, an empty string, 0 or a default instead of throwing.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed name must hold 1 to 20 ASCII letters, digits or underscores; isValidNickname
        // below applies the same rule with a limit of 12.
        return trimmed.length() >= 1 && trimmed.length() <= 20
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected long getMinuteCharge(int durationSeconds, int priceCentPerMinute) {
        if (durationSeconds <= 0 || priceCentPerMinute <= 0) return 0;
        int billingMinutes = (durationSeconds + 59) / 60;
        return (long) billingMinutes * priceCentPerMinute;
    }

    protected int getVipPackagePrice(int originalPrice, int discountRate) {
        // The rate is a percentage clamped to 0..100 and the result truncates, so 199 at 80 gives
        // 159.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeRate / 100;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] switchDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int actualMonth = day < switchDay[index] ? month - 1 : month;
        String[] constellations = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        return constellations[actualMonth % 12];
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static int updatePraiseCount(int current, boolean isLiked) {
        if (isLiked) {
            return current + 1;
        } else {
            return Math.max(0, current - 1);
        }
    }

    private static int calculateNextOffset(int currentPage, int pageSize) {
        // A negative page or size counts as zero; page 2 with size 15 gives offset 30.
        return Math.max(currentPage, 0) * Math.max(pageSize, 0);
    }

    public int computeLikeCountAfterToggle(int originalCount, boolean isLiked) {
        if (isLiked) {
            return originalCount + 1;
        } else {
            return Math.max(0, originalCount - 1);
        }
    }

    protected String calculateMonthlyAverage(int totalCount, int monthsSinceJoin) {
        if (monthsSinceJoin <= 0) return "0";
        // Casting before dividing keeps the fraction, so 10 over 4 gives 2.5, and zero or negative
        // months yield 0.
        float average = (float) totalCount / monthsSinceJoin;
        return String.format(Locale.US, "%.1f", average);
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Newlines become spaces; texts over 23 characters keep 23 plus an ellipsis.
        return clean.length() > 23 ? clean.substring(0, 23) + "..." : clean;
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Empty text passes only with images; otherwise up to 200 trimmed characters pass.
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    public String getDistanceText(double distance) {
        if (distance < 0) return "";
        // Below 1000 metres the value is truncated, so 850.7 gives 850m; larger values give
        // kilometres with one decimal.
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    protected String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // An existing query string makes the code parameter join with & instead of ?; a missing
        // code leaves the URL as it is.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    private String formatFansCount(int count) {
        // Unlike getPraiseText, zero or less returns an empty string.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is one too high until this year's birthday month and day are
        // reached, so the age drops by one before that date; the result is kept at least 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    public String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        // Future timestamps give a negative diff and show as just now; 90 minutes ago shows 1 h
        // ago, and a day or older falls back to a date in the default locale and time zone.
        long diff = now - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static boolean hasMoreData(int currentPageSize, int requestedSize) {
        // A page as full as requested means more rows may follow; a short page or a non-positive
        // requested size ends paging.
        return requestedSize > 0 && currentPageSize >= requestedSize;
    }
}
