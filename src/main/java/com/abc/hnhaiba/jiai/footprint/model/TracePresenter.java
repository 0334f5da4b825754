/*
 * Prepares footprint-screen values for display and checks user input. It shortens nicknames, masks
 * phone numbers, and formats distances, counts, times and monthly averages. It builds
 * order-independent conversation keys and decides VIP, greeting, posting, gifting and paging
 * conditions. No fields are kept; results depend on arguments and, for time-based methods, on the
 * system clock, default locale and time zone.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * UI-ready formatting and validation helpers for the footprint screen
 */
public class TracePresenter {

    public static String ellipsizeNickname(String nickname, int maxDisplayLength) {
        // Null gives "", and a non-positive limit means no limit. Longer names are cut by
        // String.length, in UTF-16 units, so "abcdefgh" with 5 gives "abcde...".
        if (nickname == null) return "";
        if (maxDisplayLength <= 0) return nickname;
        if (nickname.length() > maxDisplayLength) {
            return nickname.substring(0, maxDisplayLength) + "...";
        }
        return nickname;
    }
    
    protected int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        // Ceiling division: 1 ms left shows 1 day, and one day plus 1 ms shows 2.
        long days = (diff + (24L * 60L * 60L * 1000L - 1L)) / (24L * 60L * 60L * 1000L);
        return (int) days;
    }
    
    private boolean isGreetCooldownFinished(long lastSendTime, int dailyCount) {
        // The cap of 5 sends wins first; otherwise 30 seconds must have passed since the last
        // send.
        if (dailyCount >= 5) return false;
        long now = System.currentTimeMillis();
        return (now - lastSendTime) >= 30 * 1000;
    }
    
    public static String calculateMonthlyAverage(int total, int months) {
        // Non-positive months give "0"; 7 over 2 months gives "3.5".
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }
    
    
    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A timestamp from any other calendar year shows the full date; otherwise the day-of-year
        // gap picks time, "yesterday" or month-day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (days == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }
    
    
    public static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // The whole string must be 1, then 3–9, then nine more digits.
        return phone.matches("1[3-9]\\d{9}");
    }
    
    
    protected String getDistanceText(double meters) {
        // Negative distances give "". Under 1 km the metres are truncated, so 999.9 shows "999m";
        // from 1000 up, kilometres show one decimal, with 1500 giving "1.5km".
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }
    
    private boolean shouldShowRenewTip(long expireTime) {
        long now = System.currentTimeMillis();
        // Exactly 24 hours ahead still shows the tip; an expiry at or before now does not.
        long diff = expireTime - now;
        // 一天内弹出续费温馨提示
        return diff > 0 && diff <= 24L * 60L * 60L * 1000L;
    }
    
    
    private static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ordering the ids with case-sensitive compareTo makes the key independent of argument
        // order: ("bob","alice") and ("alice","bob") both give "alice-bob".
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        } else {
            return userB + "-" + userA;
        }
    }
    
    
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A '#' collects the following run of ASCII letters, digits and underscores; tags stay in
        // order and repeats are kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    
    
    private String formatVisitorCount(int count) {
        // Zero or negative gives "" here; 1234 gives "1.2k".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    
    
    private int getAgeFromBirthday(long birthdayMillis) {
        // A non-positive value gives 0; otherwise the age drops by one until this year's birthday
        // has been reached.
        if (birthdayMillis <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
    
    
    public static int resolveClosenessLevel(int closeness) {
        // The level counts ascending thresholds reached before the first miss: 300 reaches 10, 67
        // and 279, then misses 520, giving 3.
        int[] thresholds = new int[]{10, 67, 279, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (closeness >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    
    public int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            // liked is the state after the toggle; unliking never goes below zero.
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }
    
    
    public static boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired; one equal to now does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }
    
    
    private static String formatCommentCount(int count) {
        // Zero or negative shows "0"; 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    
    private static boolean isMomentContentValid(String content, int imageCount) {
        // Empty or null text needs an image; otherwise trimmed text may be at most 200 characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }
    
    
    public String maskPhoneNumber(String phone) {
        // Null or values shorter than 7 are returned as they are. The first three and last four
        // characters are kept: "13812345678" gives "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    
    
    public boolean canAffordGift(long balance, int giftPrice, int quantity) {
        // The product is computed in long so a large price times quantity cannot overflow int; a
        // balance equal to the total is enough.
        long total = (long) giftPrice * quantity;
        return balance >= total;
    }

    public boolean canLoadMore(int fetchedCount, int requestCount) {
        // A full page means more may follow; a non-positive request size always gives false.
        if (requestCount <= 0) return false;
        return fetchedCount >= requestCount;
    }

}
