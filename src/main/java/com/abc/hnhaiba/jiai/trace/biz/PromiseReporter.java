/*
 * Helpers for profile ages, paging, message previews, presence text, prices, progress bars and
 * link building. The time-based methods read the current clock and, through Calendar, the default
 * time zone, and no method keeps state between calls.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PromiseReporter {

    public int calculateAge(long birthday) {
        // A non-positive timestamp is treated as unknown and gives age 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        // Year, month and day are read in the default time zone, so near midnight the same
        // timestamp can give different ages on devices in different zones.
        int diff = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // One is subtracted when this year's birthday has not yet come. Future
        // birthdays are clamped to age 0.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            diff--;
        }
        return Math.max(diff, 0);
    }

    public int getNextPageOffset(int currentOffset, int rows) {
        // Negative inputs are clamped to 0 before adding, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(rows, 0);
    }

    private String trimMessagePreview(String content) {
        if (content == null) return "";
        String processed = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming, and anything over 21 characters is cut to 21
        // plus "...".
        return processed.length() > 21 ? processed.substring(0, 21) + "..." : processed;
    }

    private boolean isVoiceDurationValid(long durMs) {
        return durMs >= 2000L && durMs <= 15_000L;
    }

    public boolean isBalanceEnough(long balance, int price, int count) {
        // price is widened to long before the multiply, so a large price times count cannot wrap
        // in int arithmetic.
        return balance >= (long) price * count;
    }

    private static String getOnlineStatusText(long lastActive) {
        // Counts whole minutes since the last activity, truncated. 90 minutes gives "Active 1 h
        // ago", and a day or more gives "Offline". A future time gives a negative count and so
        // "Online".
        long diffMin = (System.currentTimeMillis() - lastActive) / 60000;
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 1440) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatCharmValue(long value) {
        // Negative values show as "0"; 2500 shows "2.5k" and 1234567 shows "1.2m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    protected String ellipsizeNickname(String name, int limit) {
        if (name == null) return "";
        if (limit > 0 && name.length() > limit) return name.substring(0, limit) + "...";
        return name;
    }

    private static boolean shouldShowTimeDivider(long prevTime, long nowTime) {
        // A missing previous time always starts a divider. Otherwise the gap must be more than ten
        // minutes, in either direction because of Math.abs.
        if (prevTime <= 0) return true;
        return Math.abs(nowTime - prevTime) > 10 * 60 * 1000;
    }

    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public String formatMomentPublishTime(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // A post from an earlier calendar year shows a full date even if it is only a day old. A
        // post on a later day of the same year gives a negative gap and falls through to MM-dd.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    protected int getLevelProgress(long totalScore, long start, long end) {
        if (end <= start) return 100;
        long gained = totalScore - start;
        long span = end - start;
        // Clamped to 0 to 100. A start of 100, an end of 300 and a score of 150 give 25, a score
        // below start gives 0, and an empty or reversed range gives 100.
        long pct = gained * 100 / span;
        return (int) Math.max(0, Math.min(100, pct));
    }

    protected String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected String appendInviteCode(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        // The parameter joins with "&" when the url already has a query and with "?" otherwise. An
        // empty base gives "", while an empty code returns the base unchanged.
        String flag = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + flag + "from=" + code;
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int diff = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // One is subtracted when this year's birthday has not yet come, and the result
        // is clamped to 0.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            diff--;
        }
        return Math.max(diff, 0);
    }

    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "...";
        return nickname;
    }
}
