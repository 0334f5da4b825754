/*
 * Helpers for diary and profile screens that compute results from their arguments; the time and
 * age methods also read the current clock and the default calendar. The checks cover phone format,
 * the recall window, nicknames and recording length. The conversions produce ages, abbreviated
 * counts, level progress, shortened names, activity and message time labels, and URLs with an
 * appended query parameter. calculateAge and getAgeFromBirthday run the same computation, as do
 * calculateProfileCompletion and getInfoCompleteness. No fields are shared, so the methods have no
 * required call order.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Diary 领域业务工具类。
 *
 * 包含：
 * - 校验规则
 * - UI 展示换算
 * - 消息状态处理
 */
public class DiaryController {

    /**
     * String.matches needs the whole value to match: 11 digits, a leading 1, then a digit from 3
     * to 9.
     */
    protected boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Trims before parsing; null, blank, non-numeric or out-of-range text yields 1.
     */
    protected int parseGiftCount(String rawText) {
        if (rawText == null || rawText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(rawText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * This copy allows recall for five minutes (300,000 ms) inclusive; a non-positive send time
     * always gives false.
     */
    private static boolean isMessageRecallable(long sentAt) {
        if (sentAt <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentAt <= 5 * 60 * 1000L;
    }

    /**
     * Starts from the difference in calendar years and subtracts one while this year's birthday is
     * still ahead, e.g. born on 15 August and checked on 1 August thirty calendar years later
     * gives 29. Birth times at or before the epoch return 0, and births in the future clamp to 0.
     */
    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // Month and day decide whether this year's birthday has been reached yet.
        if (today.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Unlike the visitor count, zero and negatives show "0"; larger counts are abbreviated, e.g.
     * 12345 gives "1.2w".
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Performs exactly the same year, month and day comparison as calculateAge.
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    protected String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * Each "#" followed by a run of ASCII letters, digits or underscores yields that run without
     * the "#", in order and with duplicates kept; "go #trip and #food!" gives {"trip", "food"}.
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The nickname scores 30, each other text field 20 and each photo 5, for up to six photos. All
     * filled gives 100.
     */
    protected int calculateProfileCompletion(String nickname, String intro, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Percentage of the way from the current level's threshold to the next, using integer division
     * and clamped to 0 to 100; e.g. 150 exp between 100 and 300 gives 25, and a range that does
     * not increase reports 100.
     */
    protected int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }

    /**
     * The result can reach maxLength + 3 characters because "..." is appended after the cut; a
     * maxLength of zero or less turns truncation off, and null gives "".
     */
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Works in whole minutes since last activity: under 3 shows "Online", under 60 shows minutes,
     * under 1440 (one day) shows whole hours, and anything older shows "Offline"; a future time
     * gives negative minutes and so shows "Online".
     */
    private static String formatLastActiveTime(long lastActiveAt) {
        long diff = System.currentTimeMillis() - lastActiveAt;
        long minutes = diff / 60_000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * The width goes into an image-processing path parameter, joined with "&" if the URL already
     * has a query; null, empty or non-positive width returns the input.
     */
    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "imageView2/2/w/" + width;
    }

    /**
     * Rounds each started minute up, so 90 s at a price of 3 bills 2 minutes, 6.
     */
    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Same thresholds and formatting as the chat time label: just now, then minutes, hours, and
     * from one day on "MM-dd HH:mm".
     */
    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * This copy allows 2 to 20 characters after trimming, all ASCII letters, digits or
     * underscores.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * An empty base gives ""; a missing sender leaves the base unchanged; otherwise a from
     * parameter is added with "&" or "?" depending on an existing query.
     */
    private static String buildShareLink(String baseLink, String fromUserId) {
        if (baseLink == null || baseLink.isEmpty()) {
            return "";
        }
        if (fromUserId == null || fromUserId.isEmpty()) {
            return baseLink;
        }
        String joiner = baseLink.contains("?") ? "&" : "?";
        return baseLink + joiner + "from=" + fromUserId;
    }

    /**
     * Negatives show "0"; values from 1000 up are shown as "k" and from one million up as "m",
     * with one decimal, e.g. 2,500,000 gives "2.5m"; rounding makes 999,999 read "1000.0k".
     */
    public String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000d);
    }

    protected int getInfoCompleteness(String nickname, String intro, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Accepts from 2 to 15 seconds, both ends inclusive.
     */
    public static boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 15000;
    }
}
