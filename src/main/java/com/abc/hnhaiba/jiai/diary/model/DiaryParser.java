/*
 * Formats counts, times, names and message previews for feeds and chats, and checks recall windows
 * and recording lengths. Every method works only on its arguments, plus the clock or
 * default-locale calendar where time matters. No fields are shared, so calls can happen in any
 * order. Some methods use the same rules as others with different limits, such as a three-minute
 * time-header gap and a two-minute recall window.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryParser {
    public int updatePraiseCount(int currentCount, boolean isAdd) {
        if (isAdd) {
            return currentCount + 1;
        }
        // Removing a count never goes below zero, while adding has no upper bound.
        return Math.max(0, currentCount - 1);
    }

    private static boolean needShowMessageTime(long lastMessageTime, long currentTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        // Messages more than three minutes apart in either order get a time header; the first
        // message (lastMessageTime <= 0) always does.
        return Math.abs(currentTime - lastMessageTime) > 3 * 60 * 1000;
    }

    public static String formatCommentCount(int replyCount) {
        if (replyCount <= 0) {
            return "0";
        }
        if (replyCount < 1000) {
            return String.valueOf(replyCount);
        }
        if (replyCount < 10000) {
            // %.1f rounds, so 9999 gives "10.0k". Counts from 10000 are divided by 10000 and end
            // in "w".
            return String.format(Locale.US, "%.1fk", replyCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", replyCount / 10000f);
    }

    public boolean isBalanceEnough(long wallet, int giftPrice, int giftNums) {
        // The long cast keeps giftPrice times giftNums from overflowing int.
        return wallet >= (long) giftPrice * giftNums;
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, then anything over 15 characters is cut to 15
        // plus "...".
        String text = content.replace("\n", " ").trim();
        int limit = 15;
        if (text.length() <= limit) {
            return text;
        }
        return text.substring(0, limit) + "...";
    }

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Only messages sent within the last two minutes, inclusive, can be recalled. A future
        // sendTime also qualifies.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    public static boolean checkRecordDuration(long durationMillis) {
        // Records of 1 to 30 seconds pass.
        return durationMillis >= 1000 && durationMillis <= 30000;
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        // Voice messages of 1 to 60 seconds pass, a wider limit than checkRecordDuration.
        return durationMillis >= 1000 && durationMillis <= 60000;
    }

    private static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // "&" joins onto an existing query and "?" starts one; a null, empty or non-positive input
        // is returned unchanged.
        String split = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + split + "thumb=" + width;
    }

    protected int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts one when this year's birthday has not come yet, and a future birth date clamps
        // to 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String formatMessageTime(long timeMillis) {
        long interval = System.currentTimeMillis() - timeMillis;
        // Each step floors the interval: 59 s gives "just now", 90 min gives "1 h ago", and 24
        // hours or more falls through to MM/dd HH:mm.
        if (interval < 60 * 1000) {
            return "just now";
        }
        if (interval < 60 * 60 * 1000) {
            return (interval / (60 * 1000)) + " min ago";
        }
        if (interval < 24 * 60 * 60 * 1000) {
            return (interval / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    private String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            // Negative values show "0". Rounding can cross the unit: 1500 gives "1.5k", 999999
            // gives "1000.0k", and 2500000 gives "2.5m".
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The ellipsis is added after maxLength characters, so the result can be three characters
        // longer than the limit.
        return nickname.substring(0, maxLength) + "...";
    }

    public String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            // Type 0 and unknown types both give an empty label.
            case 0:
                return "";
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

    // Rounds the remaining time up to whole days.
    private static int getVipRemainDays(long expireTimeMillis) {
        long diff = expireTimeMillis - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before the division makes any part of a day count as a full
        // day: 1 ms left gives 1, and exactly 24 h also gives 1.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    protected String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // Another calendar year gives yyyy-MM-dd. The same day gives HH:mm, the previous day gives
        // "yesterday", and any other day, past or future, gives MM-dd.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat todayFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return todayFormat.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthDayFormat.format(target.getTime());
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<String>();
        // Collects each run of letters, digits or underscore after '#', in order and with repeats
        // kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Above 99 shows "99+", and zero or negative counts show nothing.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    protected String getLastMessageDigest(String messageContent) {
        if (messageContent == null) {
            return "";
        }
        // Newlines become spaces and the text is trimmed, then cut to 24 characters plus "..." if
        // longer.
        String content = messageContent.replace("\n", " ").trim();
        int limit = 24;
        if (content.length() <= limit) {
            return content;
        }
        return content.substring(0, limit) + "...";
    }

}
