/*
 * Provides the same kinds of helpers as the other classes, with its own limits: call durations,
 * nickname cuts, message-type labels, expiry text, ages, digests, like counts, post times, topic
 * tags, phone checks, prices, intimacy levels, online status and message times. The class keeps no
 * state, and its methods don't call one another. Where a name matches a method elsewhere,
 * thresholds or formats can differ, such as a 25-character digest, a 3-minute online window and a
 * yearless message date.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceValidator {

    protected String formatCallDuration(int seconds) {
        // Each part clamps seconds at 0, which gives the same text as
        // TracePresenter.formatCallDuration: 59 gives "00:59" and 3600 gives "1:00:00".
        int h = Math.max(seconds, 0) / 3600;
        int m = (Math.max(seconds, 0) % 3600) / 60;
        int s = Math.max(seconds, 0) % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or less turns off the cut; limitNicknameLength below behaves the same
        // way.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public static String getMessageTypeLabel(int contentType) {
        // Only types 1 to 5 get a bracketed label. Any other value, 0 included, gives an empty
        // string.
        switch (contentType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Only the date is printed, in the default time zone, so the same instant can show as
        // different days in other zones.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireTime));
        return "Valid until " + date;
    }

    public int getImageGridSpan(int imageCount) {
        // Uses the same column rule as TraceParser.calculateGridColumns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One year less while this year's month and day are behind the birth month and day; unset or
        // future births give 0.
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    private static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        String cleanMsg = lastMessage.replace("\n", " ").trim();
        // The limit is 25 characters, longer than TracePresenter's 13, so a 30-character message
        // shows its first 25 plus "...".
        int max = 25;
        return cleanMsg.length() > max ? cleanMsg.substring(0, max) + "..." : cleanMsg;
    }

    public static int getVipRemainDays(long expire) {
        long diff = expire - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long dayMs = 24 * 60 * 60 * 1000L;
        // Ceiling division to whole days, so 25 hours left shows 2.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        // 1500 gives "1.5k" and 25000 gives "2.5w". Zero or less shows nothing.
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDate.getTime());
        }
        // The year check runs first, so days is always measured within one calendar year. A
        // difference of one reads "yesterday"; larger or negative differences show month and day.
        int days = now.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDate.getTime());
        }
        if (days == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDate.getTime());
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        String regex = "#([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        // group(1) drops the "#", so "#a #b #a" gives ["a", "b", "a"]. A "#" followed by an
        // unsupported character adds nothing.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // Uses slashes and an "Expire: " prefix, unlike formatVipExpireDate, which uses dashes and
        // "Valid until".
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private boolean isValidPhone(String phone) {
        // Matches the whole string: eleven digits, starting with 1 and then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public int calculateDiscountPrice(int price, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // Integer division truncates, so (99, 50) gives 49.
        return price * safeDiscount / 100;
    }

    public boolean isBalanceEnough(long balance, int cost, int count) {
        // The cost is multiplied in long, so (100, 30, 3) compares 100 with 90 and returns true.
        return balance >= (long) cost * count;
    }

    protected int getIntimacyLevel(int intimacy) {
        int[] levels = {10, 96, 208, 520, 1314};
        int level = 0;
        for (int need : levels) {
            // Counts like TracePresenter.resolveClosenessLevel but with its own thresholds, so 100
            // gives 2.
            if (intimacy >= need) level++;
            else break;
        }
        return level;
    }

    protected String getOnlineStatusText(long lastOnlineTime) {
        // Counts whole, truncated minutes, and under 3 counts as online, a tighter window than
        // TraceManager's 10. 125 minutes gives "Active 2 h ago", and a day or more gives
        // "Offline".
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000);
        if (diffMinutes < 3) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 24 * 60) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    public String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        // Past a day, the text shows month, day and time but no year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private int getVipPackagePrice(int packagePrice, int discount) {
        int realDis = Math.max(0, Math.min(100, discount));
        // The rate is clamped to 0..100 and the result truncated, so 199 at 85 gives 169.
        return packagePrice * realDis / 100;
    }
}
