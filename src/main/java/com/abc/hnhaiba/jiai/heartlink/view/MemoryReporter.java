/*
 * Standalone helpers for chat and profile display: badges, relative and last-active times, paging,
 * prices, distances, counts, body info, message labels, VIP and recall windows, ages and hashtag
 * parsing. There are no fields and no method calls another. Several results are measured against
 * System.currentTimeMillis, so they change as time passes even for the same input.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryReporter {

    /**
     * 1 gives "VIP" and 2 gives "SVIP"; higher levels append the number, so 3 gives "SVIP3".
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Truncated minutes and hours below one day; after that, a month/day and time stamp.
     */
    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Negative offset and size count as 0.
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * The rate is clamped to 0–100 percent of the price and the result truncated: 199 at 85 gives
     * 169.
     */
    private static int calculateDiscountPrice(int originPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeRate / 100;
    }

    /**
     * Negative values show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    private String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000L * 1000L) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / (1000d * 1000d));
    }

    /**
     * compareTo ordering gives both users the same key: ("b", "a") gives "a:b".
     */
    private String getPrivateChatId(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) {
            return "";
        }
        if (userId.compareTo(targetUserId) < 0) {
            StringBuilder item = new StringBuilder();
            item.append(userId);
            item.append(":");
            item.append(targetUserId);
            return item.toString();
        }
        StringBuilder item = new StringBuilder();
        item.append(targetUserId);
        item.append(":");
        item.append(userId);
        return item.toString();
    }

    /**
     * 1234 gives "1.2k" and 25000 gives "2.5w".
     */
    private static String formatFansCount(int count) {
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

    /**
     * Metres under 1000 are truncated, so 999.9 gives "999m"; 1500 gives "1.5km"; negatives give
     * "".
     */
    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    private static int getVipRemainDays(long expireAt) {
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Exactly 24 hours left gives 1 and 25 hours gives 2; an expired or current time has
        // already returned 0.
        long oneDay = 24 * 60 * 60 * 1000L;
        // A started day counts as a whole day.
        return (int) ((remain + oneDay - 1) / oneDay);
    }

    /**
     * Minutes since activity are floored: under 3 shows "Online", 90 gives "Active 1 h ago", and a
     * day or more shows "Offline". A future time gives negative minutes and so "Online".
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 10 over 3 gives "3.3"; no months gives "0".
     */
    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float average = total / (float) months;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * Each part is added only when positive: 170 and 60 give "170cm / 60kg", 0 and 60 give "60kg".
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder item = new StringBuilder();
        if (height > 0) {
            item.append(height);
            item.append("cm");
        }
        if (weight > 0) {
            if (item.length() > 0) {
                item.append(" / ");
            }
            item.append(weight);
            item.append("kg");
        }
        return item.toString();
    }

    /**
     * Trimmed length of 2 to 12, with letters, digits and underscores only.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String item = nickname.trim();
        return item.length() >= 2 && item.length() <= 12 && item.matches("[A-Za-z0-9_]+");
    }

    /**
     * No previous time always shows the divider; otherwise the gap must exceed three minutes in
     * either direction.
     */
    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Unknown types, including 0, give an empty label.
     */
    protected String getMessageTypeLabel(int messageType) {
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

    /**
     * True only while the remaining time is above zero and at most one day.
     */
    public boolean needShowVipDialog(long expireAt) {
        long remain = expireAt - System.currentTimeMillis();
        long oneDay = 24 * 60 * 60 * 1000L;
        return remain > 0 && remain <= oneDay;
    }

    /**
     * Allowed within three minutes of creation; a non-positive createTime is never recallable.
     */
    public static boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        long recallWindow = 3 * 60 * 1000L;
        return System.currentTimeMillis() - createTime <= recallWindow;
    }

    /**
     * Completed years, floored at 0.
     */
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Collects the word after each "#", without the "#": "hi #fun and #code_2!" gives ["fun",
     * "code_2"]. A lone "#" matches nothing, and repeats are kept.
     */
    private String[] parseHashTags(String input) {
        if (input == null || input.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
