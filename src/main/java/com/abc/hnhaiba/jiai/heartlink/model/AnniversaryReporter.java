/*
 * Formats profile and feed values for display and validates simple inputs: joined tag lists, body
 * measurements, relative post times, ages, levels and progress percentages, call costs, follower
 * and visitor counts, and phone or verification-code checks. The class has no fields and its
 * methods never call each other, so each can be used alone in any order. The post-time and age
 * methods read the current clock and default time zone through Calendar, so their results change
 * with when and where they run.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryReporter {
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without using up a slot; at most three trimmed
            // tags are joined, e.g. {"a", " ", "b", "c", "d"} gives "a / b / c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so the check is exactly six
            // digit characters of any script.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static long calculateCallCost(int durationSeconds, int coinsPerMinute) {
        if (durationSeconds <= 0 || coinsPerMinute <= 0) return 0L;
        // Adding 59 before integer division rounds partial minutes up: 61 seconds bills 2 minutes,
        // and 60 seconds bills 1.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * coinsPerMinute;
    }

    public int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 84, 221, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Thresholds ascend, so the level is the number of consecutive thresholds reached from
            // the start. A score of 300 clears 10, 84 and 221 but not 520, giving level 3.
            if (score >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    private String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDate.getTime());
        } else {
            // Only reached within the same calendar year, so a post on December 31 seen on January
            // 1 shows the full date rather than "yesterday". A future post gives a negative
            // difference and falls to the month-day format.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDate.getTime());
            } else if (dayDiff == 1) {
                return "yesterday";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDate.getTime());
            }
        }
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written, so 170 and 0 give "170cm",
            // and 0 and 55 give "55kg".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    protected String buildThumbnailUrl(String url, int thumbSize) {
        if (url == null || url.isEmpty() || thumbSize <= 0) return url;
        String ext = url.contains("?") ? "&" : "?";
        return url + ext + "thumb=" + thumbSize;
    }

    private static String formatFansCount(int count) {
        // Unlike formatVisitorCount, zero or a negative count returns "0" instead of an empty
        // string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private int getLevelProgress(long exp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) return 100;
        // The guard avoids dividing by zero when the level span is empty. For example, exp 150,
        // start 100 and next 300 give 50 * 100 / 200 = 25; values outside the span are clamped to
        // 0 or 100.
        return (int) Math.max(0, Math.min(100, (exp - levelStartExp) * 100 / (nextLevelExp - levelStartExp)));
    }

    public static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.DAY_OF_MONTH);
        // Subtract a year while this year's month and day have not yet reached the birth month and day.
        // A future birthday is clamped to 0.
        if (nowMonth < birthMonth || (nowMonth == birthMonth && nowDay < birthDay)) age--;
        return Math.max(age, 0);
    }

    private static boolean isSystemConversation(String convId) {
        if (convId == null || convId.isEmpty()) return false;
        // A conversation counts as a system one either when its id has the "official_" prefix or
        // when it is exactly "10000".
        return convId.startsWith("official_") || "10000".equals(convId);
    }

    public static int calculateDiscountPrice(int originalPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * rate / 100;
    }

    private static String resolveSexLabel(String sexRaw) {
        // equalsIgnoreCase returns false for null, so null and anything other than "m"/"M" or
        // "f"/"F" map to "Unknown".
        if ("M".equalsIgnoreCase(sexRaw)) return "Male";
        if ("F".equalsIgnoreCase(sexRaw)) return "Female";
        return "Unknown";
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static int updatePraiseCount(int currentCount, boolean isPraised) {
        // Withdrawing a praise never takes the count below zero.
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static boolean checkMobileNumber(String phone) {
        // matches() must cover the whole string: eleven digits, starting with 1 and then a second
        // digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String appendImageResizeParam(String url, int maxSidePx) {
        if (url == null || url.isEmpty() || maxSidePx <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        // Appends a resize directive with the width set to maxSidePx, joined by "&" when the URL
        // already has a query string.
        return url + separator + "x-oss-process=image/resize,w_" + maxSidePx;
    }

    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private boolean canLoadMore(int loaded, int total) {
        // True only when total is positive and loaded is still below it.
        return total > 0 && loaded < total;
    }
}
