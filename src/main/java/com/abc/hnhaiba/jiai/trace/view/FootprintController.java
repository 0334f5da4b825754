/*
 * Turns timestamps, counts, ids and user text into short display strings and yes/no checks, one
 * self-contained method per task. The class keeps no fields and no method calls another, so calls
 * can come in any order. The relative-time, age and VIP methods read the system clock on every
 * call, and dates follow the default locale and time zone. Number formats pin Locale.US, so
 * decimals always use a dot.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintController {
    /**
     * Length is measured after trimming, so " ab " passes as two characters. Only ASCII letters,
     * digits and underscore are accepted, and null fails.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private String getMemberExpireText(long expireAt) {
        if (expireAt <= 0) return "";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + fmt.format(new Date(expireAt));
    }

    public static boolean needShowVipDialog(long expireTime) {
        // True only while 0 < remaining ≤ 604,800,000 ms (seven days), so an expiry that has
        // already passed never triggers the prompt.
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return false;
        return remain <= 7L * 24 * 60 * 60 * 1000;
    }

    public String getChatTimeLabel(long timestamp) {
        // A future timestamp gives a negative diff and reads "just now". Integer division floors,
        // so 150,000 ms reads "2 min ago" and 5,400,000 ms reads "1 h ago". From one day on, the
        // full date is shown.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return diff / 60_000 + " min ago";
        if (diff < 86_400_000) return diff / 3_600_000 + " h ago";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

    private String formatCharmValue(long charmValue) {
        // Negative values clamp to 0. With Locale.US, 1,500 gives "1.5k" and 2,340,000 gives
        // "2.3m".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    public static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private static int resolveClosenessLevel(int score) {
        // The level is the number of thresholds the score reaches, from 0 to 5. The early break
        // needs the array in ascending order. A score of 300 passes 10, 56 and 251, stops at 520,
        // and gives level 3.
        int[] thresholds = {10, 56, 251, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score < thresholds[i]) break;
            level++;
        }
        return level;
    }

    public String formatMessageTime(long timestamp) {
        // Follows getChatTimeLabel's steps, but from one day on it shows month, day and time, with
        // no year.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return diff / 60_000 + " min ago";
        if (diff < 86_400_000) return diff / 3_600_000 + " h ago";
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

    private static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering the ids makes the key symmetric, so ("b", "a") and ("a", "b") both give "a_b".
        // If either id is null, the key is "".
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one while this year's birthday is still ahead. For example,
        // birth month 8 day 15 against current month 3 subtracts one. A future birthday is clamped
        // to 0 below.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each tag is the run of ASCII letters, digits or underscores right after a '#'. For
        // example, "#fun and #fun_2!" gives ["fun", "fun_2"]. A bare '#' is skipped, and repeats
        // are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Days are compared only within one year. A gap of 0 shows the time and 1 shows
        // "yesterday". Any other gap, including a negative one for a future day, shows month and
        // day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less turns truncation off. A cut name is maxLen characters plus
        // "...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    public boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds up to whole days, so 1 ms left gives 1 and 86,400,001 ms gives 2.
        return (int) ((remain + 86_400_000L - 1) / 86_400_000L);
    }

    public int updatePraiseCount(int current, boolean liked) {
        // liked is the new state: true adds one, and false removes one but never goes below zero.
        return liked ? current + 1 : Math.max(0, current - 1);
    }

    private static String formatCentToYuan(long cent) {
        // Whole amounts drop ".00": 1,200 gives "12", 1,250 gives "12.50" and 12,345 gives
        // "123.45".
        String formatted = String.format(Locale.US, "%.2f", cent / 100.0);
        if (formatted.endsWith(".00")) return formatted.substring(0, formatted.length() - 3);
        return formatted;
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line.
        // Anything over 25 characters is cut to 25 plus "...".
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 25) {
            return trimmed.substring(0, 25) + "...";
        }
        return trimmed;
    }
}
