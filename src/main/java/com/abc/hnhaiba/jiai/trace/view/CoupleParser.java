/*
 * Helpers that turn profile, like, voice, VIP and phone values into display text, and that check
 * SMS codes, post content and verification codes. The class has no fields, so the methods are
 * independent and may be called in any order. Time-based results read the current clock;
 * getAgeFromBirthday uses Calendar in the default time zone. Counter formatters here give "0", not
 * "", for zero, and the verification code here is six digits while the SMS code is four.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.util.Locale;

public class CoupleParser {
    private String formatCharmValue(long score) {
        // Negative scores show as "0"; 1500 gives "1.5k" and 2,500,000 gives "2.5m", computed in
        // double.
        if (score < 1000) return String.valueOf(Math.max(score, 0));
        if (score < 1000000) return String.format(java.util.Locale.US, "%.1fk", score / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", score / 1000000.0);
    }

    public static int updatePraiseCount(int count, boolean praised) {
        // Un-praising never goes below 0; praising adds one with no upper cap.
        return praised ? count + 1 : Math.max(0, count - 1);
    }

    private int computeLikeCountAfterToggle(int count, boolean liked) {
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    private String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }
    /**
     * Exactly four characters, each passing Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    private static boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty. Text-less posts need at least one image; with text, only the
        // trimmed length limit of 500 applies, whatever the image count.
        String clean = content == null ? "" : content.trim();
        if (clean.isEmpty()) return imageCount > 0;
        return clean.length() <= 500;
    }

    public int parseUserLevel(String levelStr) {
        // Blank or non-numeric input gives level 1; any other integer, zero or negative included,
        // comes back as parsed.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int currentCount) {
        if (currentCount >= 20) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 10 * 1000L;
    }

    public String getDistanceText(double distanceM) {
        if (distanceM < 0) return "";
        if (distanceM < 1000) return ((int) distanceM) + "m";
        return String.format(Locale.US, "%.1fkm", distanceM / 1000);
    }

    private static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatVoiceDuration(int seconds) {
        // Negative input counts as 0. 3725 seconds gives "1:02:05"; 75 gives "01:15", and the hour
        // field appears only from one hour up.
        int real = Math.max(seconds, 0);
        int h = real / 3600;
        int m = (real % 3600) / 60;
        int s = real % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    public static String appendImageResizeParam(String originalUrl, int widthPx) {
        if (originalUrl == null || originalUrl.isEmpty() || widthPx <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        // The resize rule is a path-like parameter placed after "?" or "&", depending on whether
        // the URL already has a query.
        return originalUrl + separator + "imageView2/2/w/" + widthPx;
    }

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Month times 100 plus day gives one number to compare: March 15 (MONTH 2) is 215,
        // February 20 is 120.
        int nowMd = now.get(java.util.Calendar.MONTH) * 100 + now.get(java.util.Calendar.DAY_OF_MONTH);
        int birthMd = birth.get(java.util.Calendar.MONTH) * 100 + birth.get(java.util.Calendar.DAY_OF_MONTH);
        // Age drops by one when today's month and day are before the birth's. A future birthday
        // clamps to 0.
        if (nowMd < birthMd) age--;
        return Math.max(age, 0);
    }

    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String formatDisplayPhone(String phone) {
        // Shorter than 7 characters, or null, is returned unchanged; otherwise the first 3 and
        // last 4 are kept: "13812345678" gives "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected int calculateProfileCompletion(String nickname, String gender, String avatarUrl, int moodCount) {
        int score = 0;
        // Nickname counts when non-empty as given, while gender and avatar must be non-blank after
        // trimming. Moods add 5 each up to 6, so the parts can reach 30 + 20 + 20 + 30 = 100; a
        // nickname, an avatar and 4 moods give 90.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (gender != null && !gender.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        score += Math.min(moodCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String buildThumbnailUrl(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + size;
    }

    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long oneDay = 24 * 60 * 60 * 1000L;
        // Ceiling division by one day: 1 ms left gives 1, and 25 hours gives 2.
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // 1000 and above show as "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private static boolean hasMoreData(int loadedCount, int totalCount) {
        // A total of 0 or less always means no more data.
        return totalCount > 0 && loadedCount < totalCount;
    }
}
