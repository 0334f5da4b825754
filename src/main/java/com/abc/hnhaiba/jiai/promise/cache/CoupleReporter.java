/*
 * Stateless helpers for profile scoring, billing, age, money and code checks, topic-tag extraction
 * and chat labels, each working only from its arguments and, for times and ages, the current
 * clock. No fields are kept, so calls may come in any order. Several methods match sibling classes
 * in shape but use their own caps, cooldowns, separators and thresholds, so a change meant to
 * apply everywhere has to be repeated in each class.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleReporter {

    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // This class caps unread counts at "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Matches "#" followed by ASCII letters, digits or underscores and returns the text
        // without "#", keeping duplicates in order; "#love #2024!" gives ["love", "2024"]. A "#"
        // followed by other characters yields no tag.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long delta = now - timestamp;
        if (delta < 60 * 1000) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h ago";
        }
        // Times older than a day show month/day and clock time.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() <= 25) {
            return text;
        }
        return text.substring(0, 25) + "...";
    }

    public String buildConversationKey(String selfUserId, String targetUserId) {
        if (selfUserId == null || targetUserId == null) {
            return "";
        }
        // The smaller id goes first so both users get the same key, joined with "_".
        return selfUserId.compareTo(targetUserId) < 0
                ? selfUserId + "_" + targetUserId
                : targetUserId + "_" + selfUserId;
    }

    public int getInfoCompleteness(String nickName, String avatarUrl, String signature, int intentionCount) {
        int score = 0;
        // The nickname counts even when it is only whitespace, while avatar and signature must be
        // non-blank after trimming.
        if (nickName != null && !nickName.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Each intention adds 5, up to six, so the most reachable total is 30 + 20 * 2 + 30 = 100.
        // A negative intentionCount lowers the score.
        score += Math.min(intentionCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long delta = now - timestamp;
        if (delta < 60 * 1000) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h ago";
        }
        // Times older than a day show the full date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static int resolveClosenessLevel(int closenessValue) {
        int level = 0;
        int[] levelThresholds = new int[]{10, 56, 279, 520, 1314};
        // Stops at the first threshold not reached; 300 passes 10, 56 and 279, giving 3.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (closenessValue >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // The prefix check is case-sensitive, and the numeric id must match exactly.
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    public String formatCentToYuan(long priceCent) {
        double yuan = priceCent / 100.0;
        // 12345 gives "123.45" and 500 gives "5"; only an exact ".00" is removed, so 150 stays
        // "1.50".
        String text = String.format(Locale.US, "%.2f", yuan);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not just 0 to 9.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static boolean canSendGreeting(long lastSendTime, int sendCount) {
        // Five sends block further greetings; otherwise thirty seconds must have passed since the
        // last one.
        if (sendCount >= 5) {
            return false;
        }
        long cooldownMs = 30 * 1000;
        return System.currentTimeMillis() - lastSendTime >= cooldownMs;
    }

    public static int getIntimacyLevel(int intimacyValue) {
        int level = 0;
        int[] levelThresholds = new int[]{10, 78, 265, 520, 1314};
        // Stops at the first threshold not reached; 300 passes 10, 78 and 265, giving 3.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyValue >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static int calculateAge(long birthdayMillis) {
        // Zero or negative millis return 0 instead of computing an age.
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthdayMonth = birthday.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int birthdayDay = birthday.get(Calendar.DAY_OF_MONTH);
        // Age drops by one while today's month and day are before the birthday's. A future birthday
        // clamps to 0.
        if (nowMonth < birthdayMonth || (nowMonth == birthdayMonth && nowDay < birthdayDay)) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String getGenderText(String genderValue) {
        // The match ignores case, and null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(genderValue)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(genderValue)) {
            return "Female";
        }
        return "Unknown";
    }

    public static long getMinuteCharge(int durationSeconds, int minutePrice) {
        if (durationSeconds <= 0 || minutePrice <= 0) {
            return 0;
        }
        // Started minutes are billed in full.
        int chargeMinutes = (durationSeconds + 59) / 60;
        // 61 seconds at 10 per minute bills 2 minutes, giving 20.
        return (long) chargeMinutes * minutePrice;
    }

    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Blank, non-numeric or out-of-int-range text gives level 0.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean canLoadMore(int fetchedCount, int pageSize) {
        // A full page means more may exist; a non-positive page size reports none.
        return pageSize > 0 && fetchedCount >= pageSize;
    }

    private static String getMessageTypeLabel(int messageType) {
        // Only types 1 to 5 have labels; others give an empty string.
        switch (messageType) {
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

}
