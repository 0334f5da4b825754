/*
 * Stateless helpers that turn epoch-millisecond timestamps, counts, cents and strings into display
 * text or yes/no checks. The class has no fields, and no method calls another. Each result depends
 * only on its arguments, the clock read through System.currentTimeMillis, and the default
 * Calendar, time zone and Locale, so no call order is needed. Methods that compare against the
 * clock can give a different answer on every call, so a stored result goes stale as time passes.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryController {

    /**
     * An expire time at or before now gives 0. Otherwise 25 hours left gives (90,000,000 +
     * 86,399,999) / 86,400,000 = 2.
     */
    public int calculateVipLeftDays(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        // A started day counts as a whole day
        return (int) ((leftTime + oneDay - 1) / oneDay);
    }

    /**
     * Null or blank text is accepted only when at least one image is attached. Otherwise the
     * trimmed text may have up to 200 chars, so 200 spaces plus one letter passes.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    /**
     * Recall is allowed up to and including 300,000 ms after creation, and a non-positive time is
     * rejected. A createTime in the future gives a negative difference and so passes.
     */
    public static boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        return (System.currentTimeMillis() - createTime) <= (5 * 60 * 1000L);
    }

    /**
     * Ordering uses String.compareTo, which is lexical, so ("u9", "u10") gives "u10:u9" because
     * '1' sorts before '9'. Equal ids give "id:id".
     */
    public String getPrivateChatId(String currentUserId, String targetUserId) {
        if (currentUserId == null || targetUserId == null) {
            return "";
        }
        // Ordered so that both users get the same chat id
        if (currentUserId.compareTo(targetUserId) < 0) {
            return currentUserId + ":" + targetUserId;
        }
        return targetUserId + ":" + currentUserId;
    }

    /**
     * An expire time exactly equal to now still counts as valid.
     */
    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Uses "&" when the URL already contains '?', so "a/b?x=1" with "K7" gives
     * "a/b?x=1&inviteCode=K7", and "a/b" gives "a/b?inviteCode=K7".
     */
    protected String buildShareLink(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Minutes are floored. Under 10 gives "Online", 10–59 gives minutes, and under a day gives
     * floored hours, so 150 gives "Active 2 h ago". A future time yields negative minutes and so
     * "Online".
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000L);
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * 90 minutes gives "1 h ago". A day or more shows the calendar date in the default time zone,
     * and future send times fall into "just now".
     */
    protected String formatMessageTime(long sendTime) {
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(sendTime));
    }

    /**
     * Whole years of age, one less while this year's month and day are before the birth month and day.
     * A non-positive birthday gives 0, and the result is never negative.
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the same birthday millis can land on a
        // different day in another zone.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Intimacy 300 reaches 10, 51 and 284, giving level 3, and the result ranges from 0 to 5.
     */
    protected int getIntimacyLevel(int intimacy) {
        // Ascending thresholds; one level per threshold reached
        int[] levelValues = {10, 51, 284, 520, 1314};
        int level = 0;
        for (int value : levelValues) {
            if (intimacy >= value) {
                level++;
            }
        }
        return level;
    }

    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Zero and negatives give no badge text, 1–99 are shown exactly, and anything above shows
     * "99+".
     */
    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Both limits must hold. Fewer than 10 sends today, and at least 30,000 ms since the last one;
     * a lastSendTime of 0 always meets the interval.
     */
    public boolean canSendGreeting(long lastSendTime, int sendCountToday) {
        if (sendCountToday >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000L;
    }

    /**
     * 1250 gives "1.3k", 9999 gives "10.0k" because of rounding, and 15000 gives "1.5w". Locale.US
     * keeps '.' as the decimal mark, and zero or negative gives "0".
     */
    protected String formatCommentCount(int count) {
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
     * Locale.US fixes the '.' that the ".00" check relies on. 1250 gives "12.50", 1200 gives "12",
     * and -100 gives "-1".
     */
    protected String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100d);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * Same blank-with-images rule as for moments, but with a 300-character limit on the trimmed
     * text.
     */
    private static boolean checkPostContent(String content, int innerImageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return innerImageCount > 0;
        }
        return text.length() <= 300;
    }

    /**
     * Tags keep their order and duplicates. Each stops at the first character outside
     * [A-Za-z0-9_], so "#a-b #c_1 #c_1" gives ["a", "c_1", "c_1"], and a lone "#" adds nothing.
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Rounds up to started days, so 1 ms left gives 1; an expire time at or before now gives 0.
     */
    public static int getVipRemainDays(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        return (int) ((leftTime + oneDay - 1) / oneDay);
    }

    /**
     * " 7 " gives 7, and "-3" is returned as -3. Null, blank, non-numeric or out-of-int-range text
     * falls back to 1.
     */
    private static int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Four images lay out as two rows of 2, and 3, 5 or more use 3 columns. A count of 0 or less
     * gives 1.
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
