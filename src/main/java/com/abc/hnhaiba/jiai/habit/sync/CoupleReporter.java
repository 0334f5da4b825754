/*
 * Formats feed and chat text (previews, tags, counts, type labels, thumbnail URLs), reads numbers
 * from strings with a fallback of 1, and applies the time limits for greetings and message recall.
 * The class has no fields, so each method stands alone and calls need no order. The greeting,
 * recall and VIP-day checks read System.currentTimeMillis on every call, so the same arguments can
 * give a different answer later. Count formatting pins Locale.US, while the expiry date uses the
 * default locale and time zone.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleReporter {
    public boolean canSendGreeting(long lastSentTime, int greetedCount) {
        // Ten or more greetings block further sends whatever the time. Below that, at least 60000
        // ms must have passed since the last send, and a last time of 0 always passes.
        if (greetedCount >= 10) {
            return false;
        }
        long interval = 60 * 1000L;
        return System.currentTimeMillis() - lastSentTime >= interval;
    }

    public static String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        // Newlines become spaces, and text over 15 characters is cut to 15 with "..." added.
        text = text.replace("\n", " ").trim();
        if (text.length() > 15) {
            return text.substring(0, 15) + "...";
        }
        return text;
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trimmed length must be 1 to 16, and the regex accepts only ASCII letters, digits and
        // underscores.
        nickname = nickname.trim();
        if (nickname.length() < 1 || nickname.length() > 16) {
            return false;
        }
        return nickname.matches("[A-Za-z0-9_]+");
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Applies the same pattern as isValidNickname with a 12-character cap, so a 13-character
        // name passes there and fails here.
        nickname = nickname.trim();
        if (nickname.length() < 1 || nickname.length() > 12) {
            return false;
        }
        return nickname.matches("[A-Za-z0-9_]+");
    }

    /** Collects the words following '#' in the content. */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        // group(1) leaves out the '#', and a tag ends at the first character outside letters,
        // digits and underscore. "#fun! #x_1" gives {"fun", "x_1"}, a lone '#' gives nothing, and
        // repeated tags are all kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Skips blank and null tags and joins up to four trimmed ones with " / ".
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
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

    private String formatCommentCount(int count) {
        // Zero or negative shows "0"; 1000 to 9999 become "k" with one decimal, and larger counts
        // become "w" units of ten thousand.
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

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Uses the "system_" prefix plus the exact id "10000".
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    /**
     * Joins with " | " like the other tag builders, but stops after three kept tags.
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    public String formatFansCount(int fansCount) {
        // Zero or negative gives an empty string; otherwise it buckets the count like
        // formatCommentCount, so 12000 gives "1.2w".
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public int parseGiftCount(String value) {
        // Blank or non-numeric text, including numbers beyond int range, falls back to 1; zero and
        // negative values parse through unchanged.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 give a bracketed preview placeholder; any other code gives an empty string.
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

    /** Remaining VIP days, counting a started day as a whole day. */
    protected int calculateVipLeftDays(long vipExpireMillis) {
        // Rounds up to whole days; 25 hours left gives 2.
        long leftMillis = vipExpireMillis - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        return (int) ((leftMillis + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A maxLen of zero or less turns truncation off. Otherwise a longer name is cut to maxLen
        // characters and "..." is added, so ("abcdef", 4) gives "abcd...".
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    public int parseUserLevel(String level) {
        // Blank or unparsable text falls back to level 1.
        if (level == null || level.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String formatVipExpireDate(long vipExpireMillis) {
        // An expiry of zero or less gives no text; otherwise the date uses dots as separators.
        if (vipExpireMillis <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireMillis));
    }

    private static String formatLikeCount(int count) {
        // Zero or negative gives an empty string so the like label can be hidden.
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Recall is allowed for at most two minutes (120000 ms), and a send time of zero or less
        // never qualifies.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /** Appends an image-resize parameter for the given width. */
    private String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Chooses '&' when the URL already has a query string, so "a.jpg" with 200 gives
        // "a.jpg?imageView2/2/w/200" and "a.jpg?x=1" gives "a.jpg?x=1&imageView2/2/w/200". A null
        // or empty URL or a width of zero or less comes back unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    protected boolean isBalanceEnough(long balance, int price, int count) {
        // Widening to long keeps price * count from overflowing int.
        return balance >= (long) price * count;
    }
}
