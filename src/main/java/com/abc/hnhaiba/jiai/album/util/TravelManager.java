/*
 * Helpers that derive ages, zodiac signs, level percentages, prices and count labels from raw
 * numbers, parse and check user text, and shorten or mask strings for display. Each method is
 * stateless and independent of the others. The calendar-based methods use the default time zone,
 * and the time-based methods use the clock at the moment of the call. Null, empty or unparsable
 * input is answered with a fallback such as 0, empty text, false or an empty array instead of an
 * exception.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelManager {

    private boolean canLoadMore(int loadedCount, int pageSize) {
        return pageSize > 0 && loadedCount >= pageSize;
    }

    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Month and day are compared, so one year is subtracted while this year's birthday is still
        // ahead.
        int monthDiff = today.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (monthDiff < 0 || (monthDiff == 0 && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, so the result is clamped to 0.
        return Math.max(age, 0);
    }

    public static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Someone born on 15 June is one year younger on 10 June than the plain year difference
        // says.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static boolean isOfficialAccount(String userId) {
        // A null id is never official; otherwise the prefix or the one exact id qualifies.
        return userId != null && (userId.startsWith("official_") || "8888".equals(userId));
    }

    // cutoff[i] 为第 i+1 月中进入下一星座的日期
    public String resolveZodiacSign(int month, int day) {
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) return "";
        // Days before the cutoff keep the sign at the month's index and later days take the next
        // sign: month 1, day 10 gives signs[0], and month 12, day 25 wraps through month % 12 to
        // signs[0] again.
        return day < cutoff[month - 1] ? signs[(month - 1) % 12] : signs[month % 12];
    }

    public int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        // Equal or inverted bounds return 100 above, so this never divides by zero; exp 150 in a
        // 100–300 band gives 25.
        long progress = (exp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            // Trimming lets " 5 " parse, and text that is not a number or is outside the int range
            // gives 0.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long calculateGiftTotal(int unitPrice, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1, so price 10 with count 0
        // costs 10; the long cast keeps the product from overflowing.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        // Only ASCII letters, digits and underscores after '#' make a tag: "#a b #c_1!" gives
        // ["a", "c_1"], and duplicates are kept in order.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        java.util.List<String> tags = new java.util.ArrayList<>();
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The discount is a percent clamped to 0–100, and integer division truncates: 999 at 85
        // gives 849.
        return originalPrice * safeDiscount / 100;
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        // Ten thousand and above is shown in units of ten thousand: 25000 gives "2.5w".
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance(), post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        int year = now.get(Calendar.YEAR), postYear = post.get(Calendar.YEAR);
        if (year != postYear) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        // The year check runs first, so day-of-year differences are only compared within one
        // calendar year.
        int d = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (d == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (d == 1) return "yesterday";
        // Day differences of 2 or more, and times later today, all show month and day.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public static String formatCallDuration(int seconds) {
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d", h, m, sec)
                : String.format(Locale.US, "%02d:%02d", m, sec);
    }

    protected int resolveClosenessLevel(int score) {
        // The loop stops at the first tier not reached, so the level counts consecutive tiers met;
        // 300 passes 10, 77 and 270 and gives 3.
        int[] tiers = {10, 77, 270, 520, 1314};
        int lv = 0;
        for (int t : tiers) {
            if (score >= t) lv++;
            else break;
        }
        return lv;
    }

    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Recall is allowed up to five minutes (300000 ms) inclusive; a non-positive send time is
        // never recallable.
        return System.currentTimeMillis() - sendTime <= 300000;
    }

    private String appendInviteCode(String shareLink, String inviteCode) {
        if (shareLink == null || shareLink.isEmpty()) return "";
        boolean hasQuery = shareLink.contains("?");
        if (inviteCode == null || inviteCode.isEmpty()) return shareLink;
        // This version adds the code as "inviteCode="; an empty link still gives empty text,
        // whatever the code.
        return shareLink + (hasQuery ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming, from 2 to 20 characters, and only ASCII letters,
        // digits and underscores are accepted.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        String clean = lastMessage.replace("\n", " ").trim();
        // Newlines become spaces so the preview fits one line, and text over 20 characters is cut
        // to 20 plus "...".
        return clean.length() > 20 ? clean.substring(0, 20) + "..." : clean;
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // The first 3 and last 4 characters are kept, so an 11-digit number "13800001111" becomes
        // "138****1111"; null or shorter input is returned as it is.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

}
