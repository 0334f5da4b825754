package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceReporter {
    /**
     * Non-positive counts show "0"; 2500 gives "2.5k", and counts from 10000 up divide by 10000
     * and append "w".
     */
    public String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private static boolean checkMobileNumber(String mobile) {
        // The whole string must match: 11 digits, a leading 1 and a second digit from 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean checkSmsCode(String code) {
        // Character.isDigit also accepts non-ASCII digits, so only the length of six and
        // digit-ness are checked.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected int resolveClosenessLevel(int intimacy) {
        // Counts thresholds reached in ascending order and stops at the first miss: 300 passes 10,
        // 99 and 259 but not 520, giving 3; results range from 0 to 5.
        int[] levels = new int[]{
                10, 99, 259, 520, 1314
        };
        int level = 0;
        for (int limit : levels) {
            if (intimacy >= limit) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + formatter.format(new Date(expireTime));
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each "#" followed by letters, digits or underscores yields the word without the "#";
        // "#a1 #b-c" gives "a1" and "b", and repeats are kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        // Twenty greetings in a day block more; below that, at least 60 seconds must pass since
        // lastGreetTime.
        if (todayGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without counting; at most four trimmed tags are joined
        // with " / ".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    public static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }

    private String formatConversationTime(long time) {
        // A diff of 150 minutes gives "2 h ago", since each bucket divides down to whole units; a
        // time in the future gives a negative diff and reads "just now".
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(time));
    }

    public String formatVoiceDuration(int duration) {
        // Negative input counts as 0; 3725 seconds gives "1:02:05", while 125 gives "02:05" with
        // no hour part.
        int safeSeconds = Math.max(duration, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(time));
    }

    public static String limitNicknameLength(String nickname, int max) {
        if (nickname == null) {
            return "";
        }
        // A non-positive max turns the limit off; otherwise a longer name keeps max characters
        // plus "...".
        if (max <= 0 || nickname.length() <= max) {
            return nickname;
        }
        return nickname.substring(0, max) + "...";
    }

    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    protected int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        // Null, blank or unparseable input returns 0 instead of throwing; surrounding spaces are
        // trimmed before parsing.
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException exception) {
            return 1;
        }
    }

    private static int parseUserLevel(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException exception) {
            return 1;
        }
    }

    public int getIntimacyLevel(int intimacy) {
        // Same walk over its own limits: intimacy 100 passes 10 and 72, giving level 2.
        int[] levels = new int[]{
                10, 72, 286, 520, 1314
        };
        int level = 0;
        for (int limit : levels) {
            if (intimacy >= limit) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String formatDistance(double distance) {
        // Negative distance yields ""; below 1000 the value is truncated to whole metres,
        // otherwise 1530 prints "1.5km".
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }
}
