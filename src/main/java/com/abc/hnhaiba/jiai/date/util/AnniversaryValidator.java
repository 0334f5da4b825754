/*
 * Formats and checks values for display: count and distance labels, level-progress percentages,
 * call and package pricing, relative message times, message-type tags, SMS-code and hashtag
 * parsing, conversation keys, and phone masking. No fields exist, so calls share nothing and their
 * order does not matter. Time-based methods read System.currentTimeMillis and the default time
 * zone, and numeric labels use Locale.US so decimals use a dot.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryValidator {

    private String formatCommentCount(int commentCount) {
        // Zero or negative counts give an empty string rather than "0"; otherwise 1500 gives
        // "1.5k" and 25000 "2.5w".
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    public static int calculateExpPercent(long exp, long levelExpStart, long nextLevelExp) {
        // A zero or inverted span reports 100 instead of dividing by zero or a negative total.
        if (nextLevelExp <= levelExpStart) {
            return 100;
        }
        long progress = exp - levelExpStart;
        long total = nextLevelExp - levelExpStart;
        // Integer percent through the level, clamped to 0..100: exp 150 in a level from 100 to 300
        // gives 50 * 100 / 200 = 25, and exp below the start gives 0.
        long percent = progress * 100L / total;
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below a kilometre the meters are truncated ("999m" for 999.9); above, one decimal of
            // kilometres ("1.5km" for 1500).
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private String resolveSexLabel(String sex) {
        // Case is ignored, and null falls through to "Unknown" because equalsIgnoreCase is called
        // on the literal.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private String getOnlineStatusText(long lastActiveTimeMs) {
        // Only under 3 minutes counts as "Online"; 45 minutes gives "Active 45 min ago" and 150
        // minutes "Active 2 h ago".
        long diffMin = (System.currentTimeMillis() - lastActiveTimeMs) / 60000;
        if (diffMin < 3) {
            return "Online";
        } else if (diffMin < 60) {
            return "Active " + diffMin + " min ago";
        } else if (diffMin < 24 * 60) {
            return "Active " + (diffMin / 60) + " h ago";
        }
        return "Offline";
    }

    public long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Any started minute is billed in full: 61 seconds rounds up to 2 minutes, so at 10 per
        // minute the cost is 20; the long cast keeps the product within range.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    protected String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 10 over 3 months gives "3.3".
        float avg = (float) totalCount / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The clamped percent is the share of the price charged, and integer division truncates:
        // 199 at 85 gives 16915 / 100 = 169.
        if (discountPercent < 0) {
            discountPercent = 0;
        }
        if (discountPercent > 100) {
            discountPercent = 100;
        }
        return originalPrice * discountPercent / 100;
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public static String formatMessageTime(long timeMs) {
        long diff = System.currentTimeMillis() - timeMs;
        // Past a day the label becomes an absolute "MM/dd HH:mm" in the default time zone; future
        // timestamps read "just now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMs));
    }

    public static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole minutes, so 1 second bills one minute and 120 seconds bills two.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static boolean isMessageRecallable(long sendTimeMs) {
        if (sendTimeMs <= 0) {
            return false;
        }
        // The two-minute window includes its boundary; non-positive times are refused above.
        return System.currentTimeMillis() - sendTimeMs <= 2 * 60 * 1000L;
    }

    public static String getMessageTypeLabel(int type) {
        // Types 1 to 5 map to bracketed placeholders; any other value gives an empty label.
        switch (type) {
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

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Tag names come back without '#', in order and with repeats; null or empty content gives
        // an empty array.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean checkSmsCode(String code) {
        // Exactly six characters, each passing Character.isDigit, which also accepts non-ASCII
        // digits.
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

    private String formatVoiceDuration(int second) {
        int safeSecond = Math.max(second, 0);
        // 3725 seconds gives "1:02:05" and 65 seconds "01:05"; negative input counts as 0 and
        // shows "00:00".
        int hour = safeSecond / 3600;
        int minute = (safeSecond % 3600) / 60;
        int sec = safeSecond % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Matches '#' followed by letters, digits or underscores and keeps only the part after
        // '#'.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering the ids lexicographically gives both participants the same key: ("b", "a") and
        // ("a", "b") both give "a-b".
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    public static String maskPhoneNumber(String phone) {
        // Null and strings under seven characters come back unchanged; otherwise the first three
        // and last four characters surround four asterisks, so "1234567" gives "123****4567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Verify whether balance can afford the target gift.
     * @param balance Current wallet balance
     * @param giftPrice Unit price of gift
     * @param count Purchased gift count
     * @return true if balance is enough
     */
    private boolean isBalanceEnough(long balance, int giftPrice, int count) {
        // The long cast keeps price times count from overflowing int.
        return balance >= (long) giftPrice * count;
    }
}
