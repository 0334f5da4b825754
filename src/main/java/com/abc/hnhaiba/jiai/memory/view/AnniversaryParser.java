/*
 * Stateless helpers for a chat view: conversation ids built from two user ids, time dividers and
 * relative time labels, hashtag extraction, nickname and recording checks, age from a birth
 * timestamp, and shortened previews and counts. Several methods read the system clock or the
 * default Calendar, so their results depend on when and in which time zone they run. No state is
 * shared, and no method calls another.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryParser {

    private String buildConversationKey(String selfUserId, String peerUserId) {
        if (selfUserId == null || peerUserId == null) {
            return "";
        }
        // Lexical ordering makes the key symmetric, and here the separator is a colon, so ("u2",
        // "u1") gives "u1:u2".
        return selfUserId.compareTo(peerUserId) < 0
                ? selfUserId + ":" + peerUserId
                : peerUserId + ":" + selfUserId;
    }

    public static boolean shouldShowTimeDivider(long previousMessageTime, long currentMessageTime) {
        if (previousMessageTime <= 0) {
            return true;
        }
        // Shows a divider for the first message, when there is no earlier time, or when two
        // messages are more than 3 minutes apart in either direction. Messages exactly 180000 ms
        // apart show none.
        return Math.abs(currentMessageTime - previousMessageTime) > 3 * 60 * 1000;
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore may follow '#', so "#fun_1 #a-b" yields
        // "fun_1" and "a". The pattern is compiled again on each call.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean canLoadMore(int currentCount, int totalCount) {
        // False when the total is 0 or negative. Otherwise true while fewer items are loaded than
        // exist.
        return totalCount > 0 && currentCount < totalCount;
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // After trimming, the name needs 1 to 16 characters, all ASCII letters, digits or
        // underscore. A space inside the name fails.
        return value.length() >= 1
                && value.length() <= 16
                && value.matches("[A-Za-z0-9_]+");
    }

    public boolean isVipExpired(long vipExpireAtMs) {
        // A non-positive expiry counts as expired. An expiry equal to the current millisecond
        // still counts as active.
        return vipExpireAtMs <= 0 || vipExpireAtMs < System.currentTimeMillis();
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 show "99+".
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Joins with '&' when the URL already has a query and with '?' otherwise. The code is
        // appended as given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    protected int getAgeFromBirthday(long birthdayTime) {
        if (birthdayTime <= 0) {
            return 0;
        }
        Calendar current = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);

        // Both Calendars use the default time zone. If the birth year is 10 years back and this
        // year's birthday is still ahead, the age is 10 - 1 = 9.
        int age = current.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (current.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (current.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && current.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Month and day decide whether this year's birthday has passed. A birth time in the future
        // clamps to 0.
        return Math.max(age, 0);
    }

    protected boolean checkRecordDuration(long durationMs) {
        // Accepts 1 to 30 seconds, both ends included.
        return durationMs >= 1_000 && durationMs <= 30_000;
    }

    protected String getPrivateChatId(String selfUserId, String peerUserId) {
        if (selfUserId == null || peerUserId == null) {
            return "";
        }
        // Orders the ids like buildConversationKey, but joins them with '-' instead of ':'.
        return selfUserId.compareTo(peerUserId) < 0
                ? selfUserId + "-" + peerUserId
                : peerUserId + "-" + selfUserId;
    }

    public static String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming. Text over 27 characters keeps its first 27 and
        // gains "...", so a 40-character message shows 30 characters.
        String digest = message.replace("\n", " ").trim();
        return digest.length() > 27 ? digest.substring(0, 27) + "..." : digest;
    }

    public static long getGiftCoinCost(int quantity, int unitPriceCoins) {
        // A negative quantity counts as 0 and a price below 1 counts as 1. The product is computed
        // in long.
        int safeQuantity = Math.max(quantity, 0);
        int safePrice = Math.max(unitPriceCoins, 1);
        return (long) safeQuantity * safePrice;
    }

    protected boolean canSendGreeting(long lastGreetAtMs, int todayGreetCount) {
        // Allows 5 greetings a day and needs a 10-second gap.
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAtMs >= 10 * 1000L;
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static String formatMessageTime(long messageTime) {
        // A future timestamp gives a negative diff, which shows "just now". Integer division
        // truncates, so 90 minutes gives "1 h ago". A day or more prints the date in the default
        // locale and time zone.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / 60 / 1000 + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / 60 / 60 / 1000 + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    private static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // Recallable only within 2 minutes inclusive. A zero or negative time never is.
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000;
    }

    private static String resolveVipBadge(int userRole) {
        if (userRole <= 0) {
            return "";
        }
        if (userRole == 1) {
            return "VIP";
        }
        if (userRole == 2) {
            return "SVIP";
        }
        // Roles above 2 append the number, so 4 gives "SVIP4".
        return "SVIP" + userRole;
    }

    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            // 2500 gives "2.5k", and from 10000 up the divisor is 10000 with a "w" suffix.
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String preview = content.replace("\n", " ").trim();
        // Works like getLastMessageDigest but cuts at 29 characters.
        return preview.length() > 29 ? preview.substring(0, 29) + "..." : preview;
    }
}
