/*
 * Helpers that turn counts, prices, links, dates and profile fields into badges, charges, text and
 * pass/fail checks. There are no fields, and no method calls another. Each result depends only on
 * the arguments, except two: getAgeFromBirthday reads the current date, and formatVipExpireDate
 * uses the default locale and time zone. Money-like results are computed in long, so a large price
 * times a large count does not wrap around.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Badge, charge, link, profile and duration helpers.
 */
public class TraceValidator {

    /** Unread-badge label text. */
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 show as "99+"; zero or negative gives no badge.
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    // Charges every started minute at the per-minute price.
    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up: 61 s gives 2 minutes, 120 s also 2. The long cast
        // happens before the multiply.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public static String appendInviteCode(String url, String code) {
        // A null or empty URL gives "", not null; a missing code returns the URL unchanged.
        if (url == null || url.isEmpty()) return "";
        if (code == null || code.isEmpty()) return url;
        // "?" starts a new query and "&" extends an existing one: "page" with code "AB" gives
        // "page?code=AB".
        return url + (url.contains("?") ? "&" : "?") + "code=" + code;
    }

    protected String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1234 gives "1.2k"; rounding turns 9999 into "10.0k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches the "system_" prefix or the exact id "10001"; null or empty is rejected first.
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    private boolean isValidPhone(String phone) {
        // The whole string must be 11 digits, starting with 1 and then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // The cast truncates, so 999.9 gives "999m"; 1500 gives "1.5km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    protected String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        // A non-positive time gives "" with no prefix.
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    protected long calculateGiftTotal(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 counts as 1, so price 50 with count 0
        // gives 50.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Unliking never takes the count below 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // The year difference is reduced by one when today's month and day come before the
        // birthday's; future birthdays are clamped to 0 below.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String formatCharmValue(long charm) {
        // Negative values show as "0". 1500 gives "1.5k", 2,500,000 gives "2.5m", and rounding
        // turns 999,999 into "1000.0k".
        if (charm < 1000L) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1000000L) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1E06);
    }

    protected String buildShareLink(String url, String code) {
        if (url == null || url.isEmpty()) return "";
        // Same rules as appendInviteCode: "" for no URL, the URL alone for no code.
        if (code == null || code.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "code=" + code;
    }

    /** Text may be empty only when media is attached; otherwise at most 300 chars. */
    public boolean isMomentContentValid(String content, int mediaCount) {
        // Whitespace-only text counts as empty, so it passes only with media; the 300 limit
        // applies to the trimmed length.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        return text.length() <= 300;
    }

    /** Progress percent clamped to 0..100, 100 when the range is empty. */
    public int getLevelProgress(long currentValue, long minValue, long maxValue) {
        // An empty or inverted range returns 100 before the division, so the divisor is never
        // zero.
        if (maxValue <= minValue) {
            return 100;
        }
        // Multiplying before dividing keeps precision: current 150, min 100, max 300 gives 50 *
        // 100 / 200 = 25. Values below min clamp to 0 and above max to 100.
        long progress = (currentValue - minValue) * 100 / (maxValue - minValue);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    private int calculateProfileCompletion(String nickName, String introduction, String headImgUrl, int photoCount) {
        int score = 0;
        // Plain assignment works here because score is still 0; the other parts add on top.
        if (nickName != null && !nickName.isEmpty()) score = 30;
        if (introduction != null && !introduction.trim().isEmpty()) score += 20;
        if (headImgUrl != null && !headImgUrl.trim().isEmpty()) score += 20;
        // Up to 6 photos at 5 points each, so the maximum total is exactly 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** Joins up to 4 non-blank trimmed tags. */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Tags are joined with " / "; null and blank entries are skipped and not counted
            // toward the limit of 4.
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private String calculateMonthlyAverage(int amount, int months) {
        if (months <= 0) return "0";
        // Float division: 10 over 4 months gives "2.5"; zero or negative months give "0".
        return String.format(Locale.US, "%.1f", (float) amount / months);
    }

    public static boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 2 to 60 seconds, both ends included.
        return durationMillis >= 2000L && durationMillis <= 60000L;
    }

    public boolean checkRecordDuration(long durationMillis) {
        // Same 2 to 60 second inclusive range as isVoiceDurationValid.
        return durationMillis >= 2000L && durationMillis <= 60000L;
    }
}
