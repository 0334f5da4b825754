/*
 * Stateless helpers for membership, levels, sign-in codes, share links and profile text. Methods
 * share no state and never call each other. The time-based ones read the system clock or the
 * default calendar on every call, so their result depends on when they run.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleController {
    protected int getLevelProgress(long value, long min, long next) {
        if (next <= min) return 100;
        // Min 100, next 300 and value 250 give 150*100/200 = 75. Values outside the range clamp to
        // 0 or 100, and a range that does not increase reports 100.
        return (int) Math.max(0, Math.min(100, (value - min) * 100 / (next - min)));
    }

    public int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Remaining milliseconds are divided by one day, rounding up, so 1 ms left shows 1 day and
        // exactly 24 h also shows 1.
        return (int) ((diff + 24L * 3600_000L - 1) / (24L * 3600_000L));
    }

    public boolean isVipExpired(long expireTime) {
        // A zero or negative expiry counts as expired, as does any time already passed.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static int getVipPackagePrice(int originPrice, int discountPercent) {
        // The percent is clamped to 0..100 first; 199 at 80 percent gives 15920/100 = 159 after
        // integer division.
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // The age drops by one while this year's birthday month and day are still ahead; both
        // dates use the default time zone.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // "&" is used when the base already has a query, so "a?x=1" with code "Z" becomes
        // "a?x=1&code=Z"; a missing code returns the base unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    public int resolveClosenessLevel(int closeness) {
        // The thresholds must stay ascending because the loop stops at the first one not reached:
        // closeness 300 passes 10, 70 and 228 and returns 3.
        int[] thresholds = {10, 70, 228, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Five or more greetings block further ones whatever the elapsed time; below that, 30
        // seconds must pass.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30_000L;
    }

    public static String calculateMonthlyAverage(int income, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", income / (float) months);
    }

    protected int parseSafeInt(String value) {
        // Blank or unparsable text yields 1, not 0.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    public String formatVoiceDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // The date follows the default locale and time zone, so the same instant may print a
        // different day on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    public boolean isValidPhone(String phone) {
        // Accepts exactly 11 digits whose first is 1 and second is 3 to 9; matches() requires the
        // whole string to fit.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String appendImageResizeParam(String imageUrl, int width) {
        // A null or empty URL, or a width of 0 or below, returns the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String joiner = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + joiner + "imageView2/2/w/" + width;
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000L && durationMs <= 30_000L;
    }
}
