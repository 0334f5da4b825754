/*
 * Supplies standalone display and rule helpers for chat lists, moments, profiles, gifts, calls and
 * VIP pricing. The class holds no fields, and no method calls another. Recall and publish-time
 * results depend on the system clock, and publish-time text also depends on the default time zone
 * and locale.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {

    /**
     * Zero or less hides the badge; above 99 it caps at "99+".
     */
    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Nickname scores 30, avatar 20 and bio 20, and each image adds 5 up to six, capped at 100;
     * avatar and bio must be non-blank after trimming, but the nickname need only be non-empty.
     */
    public int calculateProfileCompletion(String nickname, String avatar, String bio, int imageCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) {
            percent += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            percent += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(imageCount, 6) * 5;
        return Math.min(percent, 100);
    }

    public static boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0) {
            return false;
        }
        return System.currentTimeMillis() - timestamp <= 2 * 60 * 1000L;
    }

    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming; text over 16 characters is cut to 16 plus "...".
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 16) {
            return clean.substring(0, 16) + "...";
        }
        return clean;
    }

    private static long getGiftCoinCost(int singlePrice, int count) {
        // A negative price counts as zero, and a count below one counts as one.
        return (long) Math.max(singlePrice, 0) * Math.max(count, 1);
    }

    public String getAveragePerMonth(int count, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) count / months);
    }

    private static long calculateCallCost(int durationSeconds, int minuteCost) {
        if (durationSeconds <= 0 || minuteCost <= 0) {
            return 0;
        }
        // 90 seconds at 3 per minute bills two minutes, giving 6.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * minuteCost;
    }

    public boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        // Shows a time divider for the first message or when two messages are over ten minutes
        // apart, in either order.
        return Math.abs(currentMessageTime - lastMessageTime) > 10 * 60 * 1000L;
    }

    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Because the year check comes first, a post from December 31 seen on January 1 shows a
        // full date, not "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within one year, a zero day-of-year difference shows HH:mm, one shows "yesterday", and
        // any other shows MM-dd.
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private String[] extractTopicTags(String content) {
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

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // After trimming, 1 to 12 ASCII letters, digits or underscores are accepted.
        if (value.length() < 1 || value.length() > 12) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        // Same as getLastMessageDigest, but cuts at 14 characters.
        if (clean.length() > 14) {
            return clean.substring(0, 14) + "...";
        }
        return clean;
    }

    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public static String resolveVipBadge(int userType) {
        if (userType <= 0) {
            return "";
        }
        if (userType == 1) {
            return "VIP";
        }
        if (userType == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + userType;
    }

    public static int updatePraiseCount(int current, boolean like) {
        if (like) {
            return current + 1;
        }
        // Unliking stops at zero; liking adds one with no cap.
        return Math.max(0, current - 1);
    }

    private boolean canAffordGift(long balance, int singlePrice, int count) {
        // The long cast keeps price times count from overflowing int.
        return balance >= (long) singlePrice * count;
    }

    public static int getVipPackagePrice(int price, int discount) {
        discount = Math.max(0, Math.min(100, discount));
        return price * discount / 100;
    }

    public static long getMinuteCharge(int seconds, int minutePrice) {
        if (seconds <= 0 || minutePrice <= 0) {
            return 0;
        }
        // Partial minutes round up, so 61 seconds bills two minutes.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * minutePrice;
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters around "****", so "1234567890" gives
        // "123****7890"; null or under seven characters returns the input.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
