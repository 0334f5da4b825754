/*
 * Display and rule helpers for profiles, membership, chats, posts, calls and likes. They produce
 * gender labels, ages, remaining days, relative times, costs, levels, joined tags and durations.
 * There are no fields. Methods that read the system clock or default-zone calendar give results
 * that depend on when they are called, while the rest are pure functions of their arguments.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryParser {

    public String getGenderText(String userSex) {
        // Case-insensitive single-letter match. Null and anything else give "Unknown".
        if ("M".equalsIgnoreCase(userSex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(userSex)) {
            return "Female";
        }
        return "Unknown";
    }

    public String resolveSexLabel(String sex) {
        // Same mapping as getGenderText.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    // Remaining days, a started day counting as a whole one.
    protected int calculateVipLeftDays(long vipExpireTimestamp) {
        // Rounds up: 1 ms left gives 1, exactly two days gives 2, and two days plus 1 ms gives 3.
        // An expiry now or past gives 0.
        long diffMillis = vipExpireTimestamp - System.currentTimeMillis();
        if (diffMillis <= 0) {
            return 0;
        }
        final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
        return (int) ((diffMillis + ONE_DAY_MILLIS - 1) / ONE_DAY_MILLIS);
    }

    protected int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        // A birthday in June with today in March, 24 years on, gives 23. A non-positive timestamp
        // gives 0 before any calendar work.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Age drops by one while today's month and day are before the birthday's, and the result
        // is clamped to 0.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String[] parseHashTags(String postContent) {
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each "#" plus one or more word characters yields a tag without the "#", in order, with
        // repeats kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(postContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String calculateMonthlyAverage(int totalGiftCount, int monthDays) {
        if (monthDays <= 0) {
            return "0";
        }
        // Float division with one decimal and a dot: 7 over 2 gives "3.5". A non-positive divisor
        // gives "0".
        float average = (float) totalGiftCount / monthDays;
        return String.format(Locale.US, "%.1f", average);
    }

    protected boolean isMemberExpired(long expireTimeMillis) {
        // Zero or negative counts as expired. Otherwise only strictly past times are expired.
        return expireTimeMillis <= 0 || expireTimeMillis < System.currentTimeMillis();
    }

    private String formatMessageTime(long messageTime) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - messageTime;
        if (timeInterval < 60 * 1000) {
            return "just now";
        }
        if (timeInterval < 60 * 60 * 1000) {
            return (timeInterval / (60 * 1000)) + " min ago";
        }
        if (timeInterval < 24 * 60 * 60 * 1000) {
            return (timeInterval / (60 * 60 * 1000)) + " h ago";
        }
        // After a day, month, day and time are shown without the year. Shorter gaps are floored to
        // whole minutes or hours.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    // Each started minute is billed in full.
    public long calculateCallCost(int durationSeconds, int coinsPerMinute) {
        if (durationSeconds <= 0 || coinsPerMinute <= 0) {
            return 0;
        }
        // 61 s gives (61 + 59) / 60 = 2 minutes, while 60 s gives 1. The long multiply prevents
        // wrapping.
        int billingMinutes = (durationSeconds + 59) / 60;
        return (long) billingMinutes * coinsPerMinute;
    }

    public String formatLastActiveTime(long lastActiveTimeMillis) {
        long currentTime = System.currentTimeMillis();
        long offlineMinutes = (currentTime - lastActiveTimeMillis) / 60000;
        // "Online" lasts ten minutes here. A future last-active time gives negative minutes, which
        // also reads as "Online".
        if (offlineMinutes < 10) {
            return "Online";
        }
        if (offlineMinutes < 60) {
            return "Active " + offlineMinutes + " min ago";
        }
        if (offlineMinutes < 1440) {
            return "Active " + (offlineMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    public static boolean needShowVipDialog(long vipExpireTimeMillis) {
        long diffMillis = vipExpireTimeMillis - System.currentTimeMillis();
        // 604,800,000 fits in int, so the product does not overflow. Expired times give false, and
        // exactly seven days left gives true.
        long sevenDaysMillis = 7 * 24 * 60 * 60 * 1000;
        return diffMillis > 0 && diffMillis <= sevenDaysMillis;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Trimmed length must be 2 to 20, with only ASCII letters, digits or underscores.
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different year gives the full date. Otherwise day 0 gives the time, day 1 gives
        // "yesterday", and any other difference gives month and day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String getPrivateChatId(String selfId, String otherId) {
        if (selfId == null || otherId == null) {
            return "";
        }
        // Ordering by compareTo gives both users the same id, joined with "-". Null on either side
        // gives "".
        if (selfId.compareTo(otherId) < 0) {
            return selfId + "-" + otherId;
        } else {
            return otherId + "-" + selfId;
        }
    }

    private boolean canRecallMessage(long idSentAt) {
        // Two-minute inclusive window. A future send time is negative and passes, and a
        // non-positive time fails.
        if (idSentAt <= 0) return false;
        long timeInterval = System.currentTimeMillis() - idSentAt;
        long twoMinutes = 2 * 60 * 1000;
        return timeInterval <= twoMinutes;
    }

    public static int computeLikeCountAfterToggle(int previousLikeCount, boolean liked) {
        // Unliking is clamped so the count never drops below 0.
        if (liked) {
            return previousLikeCount + 1;
        }
        return Math.max(0, previousLikeCount - 1);
    }

    public static String formatCharmValue(long charmValue) {
        // Negatives show "0". 1500 gives "1.5k" and 2,340,000 gives "2.3m", with a dot always as
        // the decimal mark.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            double valueK = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk", valueK);
        }
        double valueM = charmValue / 1000000.0;
        return String.format(Locale.US, "%.1fm", valueM);
    }

    public int getIntimacyLevel(int intimacyScore) {
        // Counts consecutive thresholds reached: 100 reaches 10 and 87 but not 212, giving 2.
        int level = 0;
        int[] levelThreshold = {10, 87, 212, 520, 1314};
        for (int i = 0; i < levelThreshold.length; i++) {
            if (intimacyScore >= levelThreshold[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // Joins at most three non-blank tags.
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank entries are skipped and do not count toward the three, and kept tags
            // are trimmed. {" a", null, "", "b", "c", "d"} gives "a, b, c".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(", ");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    protected String formatVoiceDuration(int seconds) {
        // Hours appear only from 3600 s: 75 gives "01:15" and 3725 gives "1:02:05". Negative input
        // counts as 0.
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, secs);
        }
    }
}
