/*
 * Turns raw counts, timestamps, distances, money amounts and profile fields into short display
 * strings, and checks user input such as post text, nicknames and verification codes. The class
 * has no fields, so its methods share no state and can be called in any order. Each method reads
 * only its arguments, except the two activity-status methods, which also read the system clock.
 * Several methods have the same logic as siblings with other names, thresholds or separators, so
 * editing one leaves the others unchanged.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceController {
    public int getIntimacyLevel(int value) {
        // One level per threshold reached, 0..5
        int[] thresholds = {10, 63, 260, 520, 1314};
        int level = 0;
        // The bound of 5 matches the array length, and the loop stops at the first threshold not
        // reached. So 300 passes 10, 63 and 260 and gives 3, while any value below 10, including a
        // negative one, gives 0.
        for (int index = 0; index < 5 && value >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    public String formatVisitorCount(int count) {
        // Zero and negative counts render as an empty string rather than "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // One decimal in the US locale, so the separator is always a dot: 1500 gives "1.5k".
            return String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0F));
        }
        // Counts of 10000 and up are shown in units of ten thousand: 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0F));
    }

    public static boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        // Null or whitespace-only text is accepted only when at least one image is attached.
        // Otherwise the trimmed text must be at most 200 characters, whatever the image count.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 200;
    }

    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscores after a hash form a tag, and group 1 leaves
        // out the hash, so "hi #run_2 #go!" yields "run_2" and "go".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0F));
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written, so weight alone gives "60kg"
            // and both together give "175cm / 60kg".
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private int calculateProfileCompletion(String nickname, String avatar, String bio, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike avatar
        // and bio.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Each photo adds 5 points, and at most 6 are counted. A negative photoCount lowers the
        // score, and the final min caps it at 100. For example, a nickname, an avatar and 2 photos
        // give 30 + 20 + 10 = 60.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // Same as buildBodyInfo except that the separator is a comma: "175cm, 60kg".
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static String getOnlineStatusText(long timestamp) {
        // Integer division truncates to whole minutes. A timestamp in the future gives a negative
        // count and so shows "Online".
        long minutes = (System.currentTimeMillis() - timestamp) / 60000L;
        if (minutes < 5L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440L) {
            // 1440 minutes is one day. Hours are truncated, so 150 minutes shows as "Active 2 h
            // ago".
            return "Active " + minutes / 60L + " h ago";
        }
        return "Offline";
    }

    private static String getDistanceText(double meters) {
        if (meters < 0.0D) {
            return "";
        }
        if (meters < 1000.0D) {
            // The cast truncates, so 999.9 shows as "999m". From 1000 on, the text switches to
            // kilometres with one decimal, and 1530 gives "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", Double.valueOf(meters / 1000.0D));
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit of three, so
            // {"a", " ", "b", "c", "d"} gives "a / b / c".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    private static int resolveClosenessLevel(int value) {
        // Same stepping as getIntimacyLevel but with other thresholds: 100 reaches 10 and 96 and
        // gives 2.
        int[] thresholds = {10, 96, 209, 520, 1314};
        int level = 0;
        for (int index = 0; index < 5 && value >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0F));
    }

    public String formatCentToYuan(long cents) {
        String text = String.format(Locale.US, "%.2f", Double.valueOf(cents / 100.0D));
        // Whole amounts drop the ".00", so 1500 gives "15" while 1550 stays "15.50".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private static String formatLastActiveTime(long timestamp) {
        long minutes = (System.currentTimeMillis() - timestamp) / 60000L;
        // Same as getOnlineStatusText except that "Online" lasts 10 minutes instead of 5.
        if (minutes < 10L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440L) {
            return "Active " + minutes / 60L + " h ago";
        }
        return "Offline";
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The trimmed text must be 2 to 16 characters, and String.matches tests the whole string
        // against the character class.
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            // Character.isDigit also accepts non-ASCII digits such as full-width ones, so the
            // check is exactly six Unicode digits.
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    private static String formatCharmValue(long value) {
        if (value < 1000L) {
            // Values below 1000 print as whole numbers, with negatives clamped to 0. Larger values
            // use k up to a million and m beyond it, so 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", Double.valueOf(value / 1000.0D));
        }
        return String.format(Locale.US, "%.1fm", Double.valueOf(value / 1000000.0D));
    }

    private static boolean isBalanceEnough(long balance, int price, int quantity) {
        // The long cast happens before the multiplication, so price times quantity is computed in
        // 64 bits and cannot wrap as an int product could.
        return balance >= (long) price * quantity;
    }
}
