/*
 * Stateless helpers for profile, feed, level and wallet screens. They build display text for
 * dates, distances, counts, tags and nicknames, compute progress percentages and paging offsets,
 * and answer simple checks such as phone format, affordability and renewal reminders. The class
 * has no fields, so no method depends on another or on call order. Time-based methods read the
 * current clock, default calendar, time zone and locale at every call.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintManager {
    /**
     * 按月份和当月分界日计算星座
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day on or after the month's boundary day moves to the next sign's name. For example,
        // (3, 20) is below 21 and stays at index 2, "Pisces", while (3, 21) gives index 3,
        // "Aries"; % 12 wraps a late-December date back to "Capricorn".
        if (day >= dayBoundary[index]) index = month;
        return names[index % 12];
    }

    private String appendInviteCode(String url, String inviteCode) {
        // A null or empty url gives "", and a missing invite code returns the url unchanged.
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The separator depends on whether a query string already exists, so "a?x=1" becomes
        // "a?x=1&inviteCode=K" while "a" becomes "a?inviteCode=K". The code is appended as given.
        String spliter = url.contains("?") ? "&" : "?";
        return url + spliter + "inviteCode=" + inviteCode;
    }

    private String formatCallDuration(int seconds) {
        // Negative input is shown as zero. 59 s gives "00:59" and 3600 s gives "1:00:00", since
        // hours appear only when nonzero.
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // An empty or inverted level range reports full progress instead of dividing by zero or a
        // negative.
        if (nextLevelExp <= currentLevelExp) return 100;
        // Multiplying by 100 before dividing keeps the integer percent exact. For example, 150 exp
        // in 100..300 gives 50*100/200 = 25, and the clamp below maps values outside the range to
        // 0 or 100.
        long progress = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        // The year check runs first, so a time on the last day of the previous year shows a full
        // date rather than "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // The difference is in calendar days, not elapsed hours. A time late the previous evening
        // gives a dayDiff of 1 and "yesterday" even if only minutes have passed. A future time in
        // the same year gives a negative diff and falls to the month-day form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    private String buildUserTagText(String[] tags) {
        // Keeps at most three trimmed non-blank tags joined by " | ", and null or blank entries do
        // not use a slot.
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The year difference is reduced by one below if this year's month and day are still
        // before the birth month and day, and a future birthday is clamped to 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String formatDistance(double meters) {
        // Negative distances give "". Below 1000 m the value is truncated to whole meters, so
        // 999.9 gives "999m", while 1234 gives "1.2km".
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    private boolean shouldShowRenewTip(long expireTime) {
        long delta = expireTime - System.currentTimeMillis();
        // Writing 7L keeps the product in long arithmetic. The tip shows only when expiry is in
        // the future and at most seven days away, inclusive.
        return delta > 0 && delta <= 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * 资料完成度计算
     */
    public int calculateProfileCompletion(String nickname, String signature, String avatar, int tagCount) {
        int score = 0;
        // Scores 30 for a nickname, 20 each for a trimmed signature and avatar, and 5 per tag up
        // to 6. For example, nickname plus 6 tags gives 60, and a negative tagCount subtracts.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected int calculateNextOffset(int currentOffset, int limit) {
        // Negative inputs count as 0, so (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * 消息类型对应的摘要文案
     */
    private String resolveMessageDigest(int type) {
        // Types 1 to 5 map to bracketed labels, and any other value gives an empty digest.
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches either the "official_" prefix or the exact id "10000", and null or empty ids are
        // never official.
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    protected String formatLikeCount(int count) {
        // Zero or negative gives "" rather than "0". 1500 gives "1.5k" and 12345 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less disables truncation. Otherwise ("abcdef", 4) gives "abcd...",
        // so the result can be maxLen + 3 characters. Lengths count UTF-16 units.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * 校验手机号格式
     */
    private static boolean checkMobileNumber(String phone) {
        // String.matches must cover the whole string: 11 digits starting with 1 whose second digit
        // is 3 to 9. Spaces or a leading + fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected int calculateExpPercent(long currentExp, long levelMin, long levelMax) {
        // Uses the same rule as getLevelProgress: an empty range gives 100, and the percent is
        // clamped to 0..100.
        if (levelMax <= levelMin) return 100;
        long percent = (currentExp - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public boolean canAffordGift(long walletBalance, int giftPriceCents, int count) {
        // Widening the price to long before multiplying keeps price times count from wrapping as
        // an int.
        return walletBalance >= (long) giftPriceCents * count;
    }

    protected boolean canLoadMore(int currentCount, int pageSize) {
        // A full page suggests more rows may exist, and a non-positive pageSize gives false.
        return pageSize > 0 && currentCount >= pageSize;
    }
}
