/*
 * Static and instance helpers that turn raw profile, chat, membership, paging and media values
 * into display strings or small numbers. The class has no fields, and no method calls another, so
 * each can be used or changed on its own. Only formatMomentPublishTime reads the clock, and only
 * it and getMemberExpireText depend on the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseManager {

    /** Check that the SMS verification code is four digits. */
    private boolean isValidVerifyCode(String code) {
        // Only exactly four characters that each pass Character.isDigit are accepted, so null,
        // "123" and "12a4" all fail.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Limit nickname length.
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less turns truncation off. The ellipsis is added after the cut,
        // so "abcdef" with 4 becomes "abcd...", which is seven characters.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /** Format the wealth value. */
    private String formatWealthValue(long value) {
        // Negative values show as "0". 1500 gives "1.5k" and 2345678 gives "2.3m". Locale.US keeps
        // the decimal point as a dot.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000_000) return String.format(Locale.US, "%.1fk", value / 1000D);
        return String.format(Locale.US, "%.1fm", value / 1000_000D);
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // A part that is zero or negative is left out, so (170, 0) gives "170cm", (170, 60) gives
        // "170cm, 60kg", and (0, 0) gives "".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Calculate the experience value ratio.
     */
    protected int calculateExpPercent(long exp, long levelMin, long levelMax) {
        // An empty or inverted range reports full progress, which also avoids dividing by zero.
        // For exp 150 in the range 100..300 the result is 50*100/200 = 25, and results outside the
        // range clamp to 0 or 100.
        if (levelMax <= levelMin) return 100;
        long percent = (exp - levelMin) * 100L / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Parse hash tags from the content.
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Group 1 holds the tag without its '#'. A tag ends at the first character that is not an
        // ASCII letter, digit or underscore, so "#fun-day" yields "fun". Duplicates are kept in
        // the order found.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * Determine if the session is a system session.
     */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as a system one only if its ID starts with "official_" or equals
        // "8888" exactly.
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    /**
     * Calculate the session key.
     */
    public static String buildConversationKey(String fromUserId, String toUserId) {
        if (fromUserId == null || toUserId == null) return "";
        // Putting the two IDs in lexicographic order gives both participants the same key, so
        // ("b","a") and ("a","b") both give "a-b".
        if (fromUserId.compareTo(toUserId) < 0) {
            return fromUserId + "-" + toUserId;
        }
        return toUserId + "-" + fromUserId;
    }

    /** Obtain the membership expiration time display. */
    protected String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        // The date text follows the device's default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + formatter.format(new Date(vipExpireTime));
    }

    /** Calculate the information completeness. */
    public int getInfoCompleteness(String head, String nickName, String city, int photoCount) {
        int score = 0;
        if (head != null && !head.isEmpty()) score += 30;
        if (nickName != null && !nickName.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;
        // Each photoCount unit adds 5, capped at 6. With the 30-point head and two 20-point fields
        // the total tops out at 100, and head is checked without trimming.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Build the user tag text.
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the four-tag limit. Kept tags
            // are trimmed and joined by " | ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    /** Verify the phone number. */
    public boolean isValidPhone(String phone) {
        // String.matches must match the whole input, so only 11 digits starting with 1 and then a
        // digit from 3 to 9 pass.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Format the publication time display.
     */
    public String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar create = Calendar.getInstance();
        create.setTimeInMillis(createTime);
        // A different calendar year always shows the full date, even for a post from late the
        // previous evening across a year boundary.
        if (now.get(Calendar.YEAR) != create.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(create.getTime());
        }
        // The day-of-year difference gives 0 for today, which shows only the time, and 1 for
        // "yesterday". Other values, including negative ones for future times, show month and day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - create.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(create.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(create.getTime());
    }

    /**
     * Obtain the unread badge text.
     */
    private static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts of 100 or more collapse to "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Obtain the message type label.
     */
    public static String getMessageTypeLabel(int msgType) {
        // Any msgType outside 1 to 5 gets an empty label.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Obtain the preview text of the last message
     */
    private String trimMessagePreview(String lastMessageText) {
        if (lastMessageText == null) return "";
        // Newlines become spaces before trimming, and the 30-character limit applies to the
        // trimmed text, so 31 characters become 30 plus "...".
        String text = lastMessageText.replace("\n", " ").trim();
        int limit = 30;
        if (text.length() > limit) {
            return text.substring(0, limit) + "...";
        }
        return text;
    }

    /**
     * Limit nickname length.
     */
    private static String ellipsizeNickname(String nickname, int limit) {
        if (nickname == null) return "";
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "...";
        }
        return nickname;
    }

    /**
     * Discount price calculation.
     */
    protected int calculateDiscountPrice(int price, int discount) {
        // The discount is a percentage clamped to 0..100, and integer division rounds down: price
        // 199 at 85 gives 16915/100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    /** Calculate the next page offset. */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /** Get the number of image column spans. */
    public int getImageGridSpan(int count) {
        // Counts of 2 and 4 use two columns, so four images form a 2x2 grid. Counts of 1 or less
        // use one column, and 3 or more than 4 use three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }
}
