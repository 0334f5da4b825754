package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceValidator {

    protected String formatVoiceDuration(int seconds) {
        // Negative input counts as 0; 3661 seconds gives "1:01:01" and 61 gives "01:01".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int restSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, restSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, restSeconds);
    }

    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // Newlines become spaces so the preview stays on one line; over 31 characters it is cut to
        // 31 plus "...".
        if (text.length() > 31) {
            return text.substring(0, 31) + "...";
        }
        return text;
    }

    private int getIntimacyLevel(int intimacy) {
        // Counts thresholds reached in ascending order, stopping at the first miss: 250 passes 10,
        // 76 and 234, giving 3.
        int[] levels = new int[]{
                10, 76, 234, 520, 1314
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

    private String formatMessageTime(long time) {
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

    public static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    public static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }

    private static String calculateMonthlyAverage(int total, int days) {
        if (days <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total * 30f / days);
    }

    private String getAveragePerMonth(int total, int days) {
        if (days <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total * 30f / days);
    }

    private long getMinuteCharge(int minutes, int price) {
        if (minutes <= 0 || price <= 0) {
            return 0;
        }
        // Each minute costs price: 61 is charged as 61 * price in long.
        return (long) minutes * price;
    }

    /**
     * Progress through the current level, clamped to 0–100: exp 150 between 100 and 300 gives 50 *
     * 100 / 200 = 25. A next-level value not above the current one is reported as full, which also
     * avoids dividing by zero.
     */
    protected int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long percent = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private String formatCharmValue(long charm) {
        // Negative charm shows "0"; 12345 gives "12.3k", and from one million up the value is
        // shown in millions with "m".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    private boolean needShowMessageTime(long prevTime, long currentTime) {
        // The first message always shows the time; later ones only when more than 5 minutes
        // separate them in either direction.
        if (prevTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - prevTime) > 5 * 60 * 1000;
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Allowed up to and including 5 minutes after sending; a send time of 0 or less never
        // qualifies.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    private static boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive, so 2000 and 30000 pass and 1999 fails.
        return duration >= 2000 && duration <= 30000;
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Subtracts the years, then removes one if this year's birthday is still ahead by month
        // and day: born on the 15th of a month, checked on the 10th of that month, gives one less.
        // A future birthday clamps to 0.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static int getInfoCompleteness(String nickname, String signature, String avatarUrl, int photoCount) {
        // A non-empty nickname adds 30 even if only spaces, a non-blank signature and avatar add
        // 20 each, and each photo adds 5 up to six; all of them reach 100, the cap.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected boolean checkSmsCode(String code) {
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

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captured words exclude the "#" and keep their order of appearance, repeats included.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String getMessageTypeLabel(int msgType) {
        // Codes 1 to 5 give bracketed labels; any other code gives an empty string.
        switch (msgType) {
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

    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }
}
