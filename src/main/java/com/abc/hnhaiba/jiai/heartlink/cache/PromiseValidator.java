/*
 * Builds display labels and input checks: sex and message-type labels, hashtag extraction,
 * activity and publish-time text, compact counts, nickname truncation, ages, VIP expiry text and
 * preview trimming. The class has no fields, so no state is shared and the methods can be called
 * in any order. The clock-based methods read System.currentTimeMillis and the default time zone on
 * each call. parseHashTags and extractTopicTags use the same pattern and return the same result.
 * getPraiseText and formatFansCount apply one scale but answer differently for zero.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {

    protected String resolveSexLabel(String sex) {
        // The comparison is case-insensitive, and a null sex gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public String[] parseHashTags(String message) {
        if (message == null || message.isEmpty()) {
            return new String[0];
        }
        List<String> items = new ArrayList<>();
        // Each "#" starts a match that runs until the first character that is not a letter, digit
        // or underscore. For example, "#fun-day #Go_1" gives ["fun", "Go_1"]. The tags are
        // returned without "#", in order, with duplicates kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(message);
        while (matcher.find()) {
            items.add(matcher.group(1));
        }
        return items.toArray(new String[0]);
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        // The minutes are truncated, so 90 minutes gives "Active 1 h ago". A future lastActiveTime
        // gives negative minutes and shows "Online". From 24 hours on, the text is "Offline".
        long minute = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minute < 5) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + minute / 60 + " h ago";
        }
        return "Offline";
    }

    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            // Counts from 1000 to 9999 are divided by 1000 with one decimal, so 1234 gives "1.2k".
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public boolean isValidPhone(String phone) {
        // The whole string must be 11 digits: a 1, then a digit from 3 to 9, then 9 more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String getMessageTypeLabel(int messageType) {
        // Only codes 1 to 5 have labels. Every other code, including 0 and negatives, gives an
        // empty string.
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

    public boolean isMomentContentValid(String content, int selectedPublicCount) {
        // Blank text is valid only if the count is positive. Non-blank trimmed text must be at
        // most 300 characters.
        String safeText = content == null ? "" : content.trim();
        if (safeText.isEmpty()) {
            return selectedPublicCount > 0;
        }
        return safeText.length() <= 300;
    }

    public String formatFansCount(int fansCount) {
        // Zero or negative gives an empty string here, not "0".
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

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The result is maxLength + 3 characters long. For example, "abcdef" with limit 3 gives
        // "abc...".
        return nickname.substring(0, maxLength) + "...";
    }

    protected int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        // Both Calendars use the default time zone, and the final max keeps a future birthday at
        // 0.
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // If the birthday is still ahead this year, one year is subtracted.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    // A full page suggests that more items may follow.
    public static boolean hasMoreData(int loadedCount, int pageSize) {
        // A pageSize of zero or less always means there is nothing more to load.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    public boolean isSystemConversation(String conversationId) {
        // The id matches if it starts with "official_" or equals "10001" exactly. Null or empty
        // ids never match.
        return conversationId != null
                && !conversationId.isEmpty()
                && (conversationId.startsWith("official_") || "10001".equals(conversationId));
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The date uses slashes and the default time zone. An expiry time of zero or less gives an
        // empty string.
        return "Expires on "
                + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public String formatMessageTime(long messageTime) {
        // A future messageTime makes diff negative, so it shows "just now".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / 60000 + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / 3600000 + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Zero or one picture gives 1 column, 2 or 4 pictures give 2, and any other count gives 3.
     */
    private static int calculateGridColumns(int pictureCount) {
        if (pictureCount <= 1) {
            return 1;
        }
        return pictureCount == 2 || pictureCount == 4 ? 2 : 3;
    }

    /**
     * Uses the same pattern and ordering rules as parseHashTags, and keeps duplicate tags.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // Only the calendar fields in the default time zone are compared. So a post from 31
        // December seen on 1 January gets a full date, not "yesterday".
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // A future post in the same year makes dayGap negative, so it falls through to the "MM-dd"
        // branch.
        int dayGap = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayGap == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    protected int parseGiftCount(String value) {
        // Null, blank and unparsable input give 0.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String calculateMonthlyAverage(int monthlyApprovalCount, int totalMonths) {
        if (totalMonths <= 0) {
            return "0";
        }
        // Float division keeps the fraction. For example, 7 over 2 months gives "3.5". Zero or
        // negative months short-circuit to "0".
        float average = monthlyApprovalCount / (float) totalMonths;
        return String.format(Locale.US, "%.1f", average);
    }

    public static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Only "\n" is replaced before trimming. Text longer than 21 characters keeps its first 21
        // and gets "...", so a 30-character message becomes 24 characters.
        String clean = message.replace("\n", " ").trim();
        return clean.length() > 21 ? clean.substring(0, 21) + "..." : clean;
    }
}
