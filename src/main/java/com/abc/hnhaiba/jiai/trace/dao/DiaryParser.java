/*
 * Stateless helpers for profile, chat and payment screens. They shorten names, produce labels for
 * gender, message types and prices, extract hashtags, format call durations, and adjust counters
 * and paging offsets. They also check phone numbers, SMS codes, post text, and the recall and VIP
 * time windows. The class has no fields and no method calls another. The time-based checks read
 * the current clock on each call.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryParser {
    /**
     * Cuts by UTF-16 length, keeping the first maxWordLimit characters plus "..."; a limit of zero
     * or less disables cutting. For example, "Annabelle" with 4 gives "Anna...".
     */
    public static String ellipsizeNickname(String nickName, int maxWordLimit) {
        if (nickName == null) {
            return "";
        }
        if (maxWordLimit > 0 && nickName.length() > maxWordLimit) {
            return nickName.substring(0, maxWordLimit) + "...";
        }
        return nickName;
    }

    public String getGenderText(String gender) {
        // Null is treated as empty, so it matches neither letter and stays "Unknown".
        String safeGender = gender == null ? "" : gender;
        String genderText = "Unknown";
        if ("M".equalsIgnoreCase(safeGender)) {
            genderText = "Male";
        }
        if ("F".equalsIgnoreCase(safeGender)) {
            genderText = "Female";
        }
        return genderText;
    }

    /**
     * Returns each '#'-prefixed run of ASCII letters, digits or underscores without the '#', in
     * order and keeping repeats.
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> topicList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }
        return topicList.toArray(new String[0]);
    }

    /**
     * Negative input counts as zero; 59 gives "00:59" and 3600 gives "1:00:00".
     */
    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * True only while the expiry is still ahead and no more than three days (259200000 ms) away.
     */
    protected boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3L * 24L * 60L * 60L * 1000L;
    }

    // the smaller id always comes first so both sides get the same key
    protected String buildConversationKey(String firstId, String secondId) {
        // Either id being null gives ""; otherwise ids are ordered by String.compareTo and joined
        // with a colon.
        if (firstId == null || secondId == null) {
            return "";
        }
        if (firstId.compareTo(secondId) < 0) {
            return firstId + ":" + secondId;
        }
        return secondId + ":" + firstId;
    }

    /**
     * An expiry already passed gives 0; otherwise 1 ms left still counts as one full day.
     */
    private static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // round partial days up
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Null, blank or unparsable text gives 1, including values outside the int range, which make
     * parseInt throw. " 7 " is trimmed and gives 7.
     */
    public static int parseSafeInt(String numberText) {
        if (numberText == null || numberText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(numberText.trim());
        } catch (NumberFormatException exception) {
            return 1;
        }
    }

    /**
     * Unliking floors at zero; liking adds one with no cap.
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * String.matches needs the whole string to match: eleven ASCII digits, the first being 1 and
     * the second 3 through 9.
     */
    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Removing a praise floors at zero; adding one has no cap.
     */
    public static int updatePraiseCount(int currentCount, boolean isPraised) {
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * No earlier message (a non-positive time) always shows the time; otherwise only gaps of more
     * than five minutes in either direction do.
     */
    private static boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - lastMessageTime) > 5 * 60_000L;
    }

    /**
     * Type codes 1 to 5 map to bracketed placeholders; any other value gives "".
     */
    private static String resolveMessageDigest(int messageType) {
        if (messageType == 1) {
            return "[Image]";
        }
        if (messageType == 2) {
            return "[Voice]";
        }
        if (messageType == 3) {
            return "[Video]";
        }
        if (messageType == 4) {
            return "[Gift]";
        }
        if (messageType == 5) {
            return "[Call]";
        }
        return "";
    }

    /**
     * Converts cents to a two-decimal string and drops a trailing ".00", so 1990 gives "19.90" and
     * 2000 gives "20".
     */
    private static String formatPriceText(long priceInCent) {
        String result = String.format(Locale.US, "%.2f", priceInCent / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * A non-positive send time is never recallable. Otherwise recall is allowed while no more than
     * five minutes (300000 ms) have passed, inclusive.
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 5 * 60_000L;
    }

    /**
     * Empty text after trimming is valid only with at least one image; otherwise at most 140
     * characters are allowed.
     */
    public boolean isMomentContentValid(String momentContent, int selectedImageCount) {
        String normalizedContent = momentContent == null ? "" : momentContent.trim();
        if (normalizedContent.isEmpty()) {
            return selectedImageCount > 0;
        }
        return normalizedContent.length() <= 140;
    }

    /**
     * Zero or negative shows nothing, and anything above 99 collapses to "99+".
     */
    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Matching ignores case, and null or any other value gives "Unknown".
     */
    public String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Negative inputs count as zero: offset 20 with page 10 gives 30, and offset -5 with page 10
     * gives 10.
     */
    protected int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * The code must be exactly four characters, each passing Character.isDigit.
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
