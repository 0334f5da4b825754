/*
 * Stateless helpers that turn raw values such as epoch-millisecond timestamps, counts, distances,
 * phone strings and URLs into display text, or check them against fixed limits. The class has no
 * fields, so the methods share no state, can be called in any order, and none calls another.
 * Methods that compare against the current clock read it on each call, so the same input can give
 * different text later. Date formatters are built per call with the default locale, while decimal
 * output uses Locale.US so the separator is a dot.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintController {

    /**
     * Picks a format by calendar distance from now in the default time zone. Another year gives
     * yyyy-MM-dd, the same day of year gives HH:mm and one day earlier gives "yesterday". Anything
     * else in the same year, including a later day, gives MM-dd.
     */
    private String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * Zero or negative means no expiry date and gives empty text.
     */
    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        // Length is checked after trimming, so surrounding spaces do not count toward the 2 to 12
        // limit.
        if (name.length() < 2 || name.length() > 12) return false;
        return name.matches("[A-Za-z0-9_]+");
    }

    private String getOnlineStatusText(long lastLogin) {
        // Whole minutes since lastLogin, truncated. For example, 150 minutes gives "Active 2 h
        // ago", and a future lastLogin gives a negative value and so "Online".
        long diff = (System.currentTimeMillis() - lastLogin) / 60000;
        if (diff < 3) return "Online";
        else if (diff < 60) return "Active " + diff + " min ago";
        else if (diff < 60 * 24) return "Active " + diff / 60 + " h ago";
        else return "Offline";
    }

    private String getDistanceText(double distance) {
        if (distance < 0) return "";
        // Below 1000 the value is cut to whole metres, so 850.7 gives "850m". From 1000 on it is
        // shown in km with one decimal, so 1234 gives "1.2km".
        if (distance < 1000) return (int) distance + "m";
        else return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    public static String maskPhoneNumber(String phone) {
        // Keeps the first three and last four characters, so "13812345678" becomes "138****5678".
        // Null or fewer than seven characters is returned unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // Relative text up to a day old, then month/day and time. A future time has a negative
        // diff and reads as "just now".
        if (diff < 60 * 1000) return "just now";
        else if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        else if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        else return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public String formatWealthValue(long value) {
        // Negative values show as 0, 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        else if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        else return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private boolean isValidPhone(String phone) {
        // Accepts exactly 11 digits whose first is 1 and second is 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // Uses & when the URL already has a query string, so the resize parameter joins it rather
        // than starting a second one.
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    private int getLevelProgress(long current, long min, long max) {
        if (max <= min) return 100;
        // Linear position of current between min and max as a percentage, clamped to 0..100.
        // Current 150 with min 100 and max 200 gives 50.
        return (int) Math.max(0, Math.min(100, (current - min) * 100 / (max - min)));
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetedCount) {
        // After 20 greetings the cooldown never finishes. Otherwise at least 30 seconds must have
        // passed since lastGreetTime.
        if (greetedCount >= 20) return false;
        long timeDiff = System.currentTimeMillis() - lastGreetTime;
        return timeDiff >= 30 * 1000L;
    }

    private static int getInfoCompleteness(String avatarUrl, String nickname, String signature, int tagCount) {
        int completeness = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) completeness += 30;
        if (nickname != null && !nickname.trim().isEmpty()) completeness += 20;
        if (signature != null && !signature.trim().isEmpty()) completeness += 20;
        // Each tag adds 5 points, up to six tags. Avatar and nickname with three tags give
        // 30+20+15 = 65.
        completeness += Math.min(tagCount, 6) * 5;
        return Math.min(100, completeness);
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and not counted, so up to five trimmed non-blank tags
            // are joined with ", ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    private String appendInviteCode(String shareBaseUrl, String inviteCode) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareBaseUrl;
        String separator = shareBaseUrl.contains("?") ? "&" : "?";
        return shareBaseUrl + separator + "from=" + inviteCode;
    }

    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Zero or one image uses one column, two or four use two, and every other count uses
        // three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static boolean hasMoreData(int dataCount, int totalCount) {
        // True only while the loaded count is still below a positive total. A total of 0 or less
        // always gives false.
        return totalCount > 0 && dataCount < totalCount;
    }

    public boolean canLoadMore(int dataCount, int totalCount) {
        return totalCount > 0 && dataCount < totalCount;
    }

    public boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive, so 2000 and 30000 ms pass and 1999 fails.
        return durationMs >= 2000 && durationMs <= 30000;
    }
}
