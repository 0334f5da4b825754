/*
 * Presentation helpers for chat, gifts, profiles, visitors and paging, each a standalone method
 * over its arguments with no fields. The time checks (recall, chat labels, greet cooldown, post
 * times) read the current clock on each call. Post times are formatted with the default locale and
 * time zone, using a formatter created per call. calculateAge and getAgeFromBirthday share one
 * body, as do formatMomentPublishTime and getPostTimeText and the two completeness scorers, so
 * each pair gives the same results for the same inputs.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryPresenter {
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Five-minute recall window; a send time in the future gives a negative difference and
        // passes.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    public long calculateGiftTotal(int giftPrice, int giftCount) {
        // Negative prices count as 0 and counts below 1 as 1, so a price of 30 with count -2 gives
        // 30.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    private boolean isVipExpired(long vipEndTime) {
        // A zero or negative end time is treated as no membership.
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }

    public String getChatTimeLabel(long timestamp) {
        long elapsed = System.currentTimeMillis() - timestamp;
        // Labels step from "just now" to minutes, hours and then a date: 150000 ms gives "2 min
        // ago", 7200000 ms gives "2 h ago".
        if (elapsed < 60 * 1000L) return "just now";
        if (elapsed < 60 * 60 * 1000L)
            return (elapsed / (60 * 1000L)) + " min ago";
        if (elapsed < 24 * 60 * 60 * 1000L)
            return (elapsed / (60 * 60 * 1000L)) + " h ago";
        // From one full day on, the absolute date replaces the relative label.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }

    private static String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);
        // A different calendar year shows the full date; within the same year the day-of-year is
        // compared below.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        // A gap of 0 days shows HH:mm, 1 shows "yesterday", and other gaps show MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0)
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected long calculateCallCost(int seconds, int perMinute) {
        if (seconds <= 0 || perMinute <= 0) return 0;
        // Partial minutes round up: 90 seconds at 4 per minute is 2 minutes, 8.
        return ((seconds + 59) / 60) * (long) perMinute;
    }

    public String getDistanceText(double distance) {
        if (distance < 0) return "";
        // Under 1000 the value is truncated to whole metres; 1530 gives "1.5km".
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters, so "1234567" becomes "123****4567"; null
        // and strings shorter than 7 come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String formatVisitorCount(int count) {
        // Unlike the other counters, a zero or negative count gives an empty string, so nothing is
        // shown.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public int getInfoCompleteness(String nickname, String intro,
                                   String picUrl, int tagsCount) {
        int completeness = 0;
        // The nickname is checked without trimming, so a single space still earns its 30.
        if (nickname != null && !nickname.isEmpty()) completeness += 30;
        if (intro != null && !intro.trim().isEmpty()) completeness += 20;
        if (picUrl != null && !picUrl.trim().isEmpty()) completeness += 20;
        completeness += Math.min(tagsCount, 6) * 5;
        // The nickname adds 30 and each other filled text field 20, so positive inputs reach at
        // most 30 + 20 * 2 + 30 = 100.
        return Math.min(completeness, 100);
    }

    public static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes one year off while the birthday has not yet come this year; the month is compared
        // first, the day only within the same month.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        // A future birthday gives a negative age, which is floored at 0.
        if (age < 0) age = 0;
        return age;
    }

    /**
     * Same computation as calculateAge, kept private.
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        if (age < 0) age = 0;
        return age;
    }

    private String limitNicknameLength(String nickname, int limit) {
        if (nickname == null) return "";
        // A non-positive limit disables cutting; "abcdef" with limit 4 gives "abcd...".
        if (limit <= 0 || nickname.length() <= limit) return nickname;
        return nickname.substring(0, limit) + "...";
    }

    private static String buildConversationKey(String fromId, String toId) {
        if (fromId == null || toId == null) return "";
        // Ordering the two ids lexicographically gives one key for both directions: ("b", "a") and
        // ("a", "b") both give "a_b". A null id gives "".
        return fromId.compareTo(toId) < 0 ? fromId + "_" + toId : toId + "_" + fromId;
    }

    private int parseSafeInt(String text) {
        // Unlike AnniversaryParser.parseSafeInt, blank or unparsable text falls back to 1 here.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException exception) {
            return 1;
        }
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetFailCount) {
        // Five or more failed greetings block greeting outright; otherwise 30 seconds must pass
        // since the last one.
        if (greetFailCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    private int calculateNextOffset(int current, int pageOffset) {
        // Negative inputs count as 0: current 20 and page 10 give 30, while current -5 and page 10
        // give 10.
        return Math.max(current, 0) + Math.max(pageOffset, 0);
    }

    private static String buildThumbnailUrl(String originalUrl, int thumbWidth) {
        if (originalUrl == null || originalUrl.isEmpty() || thumbWidth <= 0)
            return originalUrl;
        // "&" joins an existing query string; "?" starts one.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + thumbWidth;
    }

    private static String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);
        // Follows the same rules as formatMomentPublishTime: a different year shows the full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0)
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private int calculateProfileCompletion(String nickname, String intro,
                                           String picUrl, int tagsCount) {
        int completeness = 0;
        if (nickname != null && !nickname.isEmpty()) completeness += 30;
        if (intro != null && !intro.trim().isEmpty()) completeness += 20;
        if (picUrl != null && !picUrl.trim().isEmpty()) completeness += 20;
        // Tags add 5 each up to six, and the total is capped at 100, matching getInfoCompleteness.
        completeness += Math.min(tagsCount, 6) * 5;
        return Math.min(completeness, 100);
    }
}
