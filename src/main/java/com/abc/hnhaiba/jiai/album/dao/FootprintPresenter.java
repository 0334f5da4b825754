/*
 * Stateless helpers that derive levels, links, keys, charges, validity flags and display text from
 * raw arguments. With no fields, every method stands alone, and call order does not matter. Time
 * checks compare against System.currentTimeMillis at the moment of the call. Numbers are formatted
 * with Locale.US and dates with the default locale.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintPresenter {

    /**
     * Counts how many thresholds the value has reached, giving a level from 0 to 5. The loop stops
     * at the first unmet threshold, so 300 passes 10, 97 and 290, fails 520, and gives 3. Anything
     * below 10 is 0.
     */
    public int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 97, 290, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && closeness >= thresholds[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    private static String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // A zero or negative monthCount returns "0" before the division. Otherwise the result has
        // one decimal, e.g. 10 over 4 gives "2.5".
        return String.format(Locale.US, "%.1f", total / (float) monthCount);
    }

    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The invite code is added as a "from" query parameter, appended with "&" if the URL
        // already has a query.
        String divider = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + divider + "from=" + inviteCode;
    }

    private static int getNextPageOffset(int currentSize, int page) {
        // Clamps both values at zero and adds them. For example, (20, 1) gives 21, and (-5, 2)
        // gives 2.
        return Math.max(currentSize, 0) + Math.max(page, 0);
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Allows 1 to 16 trimmed chars, and every char must be an ASCII letter, digit or
        // underscore.
        if (value.length() < 1 || value.length() > 16) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Orders the ids lexicographically so both call orders yield the same key, joined with
        // ":".
        return userId1.compareTo(userId2) < 0 ? userId1 + ":" + userId2 : userId2 + ":" + userId1;
    }

    private long getMinuteCharge(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) {
            return 0;
        }
        // Every started minute is charged in full
        int chargeMinutes = (durationSeconds + 59) / 60;
        // For example, 61 s charges 2 minutes. The cast to long comes before multiplying, so a
        // large coin rate does not overflow int.
        return (long) chargeMinutes * coinPerMinute;
    }

    /**
     * Uses the same minute and hour buckets as the other relative-time helpers, but falls back to
     * a full yyyy-MM-dd date after a day. A future time reads "just now".
     */
    public static String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Needs at least two trimmed chars, so a single-char name fails here even though
     * isValidNickname accepts it.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        if (value.length() < 2 || value.length() > 12) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Collects the word after each "#" in order of appearance and keeps duplicates. A hyphen ends
     * the tag, so "hi #a_1 #b-c" gives ["a_1", "b"], and "##x" gives ["x"].
     */
    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * equalsIgnoreCase on the literal handles a null gender, which falls through to "Unknown".
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Recall is allowed up to and including five minutes after sending. A non-positive time is
     * always refused.
     */
    public boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000;
    }

    public static int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up. So 1 ms left counts as 1 day, and
        // exactly 24 h also gives 1.
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Under 1000 m, the distance is truncated to whole meters, so 999.9 gives "999m". Beyond that
     * it is shown in km with one decimal, so 1500 gives "1.5km".
     */
    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * Keeps the first three and last four chars and puts exactly four asterisks between them,
     * whatever the length. For example, "12345678901" gives "123****8901". Inputs shorter than 7
     * chars, null included, are returned unchanged.
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean canLoadMore(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    private boolean isBalanceEnough(long coin, int price, int quantity) {
        // The price is widened to long before multiplying, so the product of two ints cannot
        // overflow.
        return coin >= (long) price * quantity;
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 1 to 15 seconds inclusive.
        return durationMillis >= 1000 && durationMillis <= 15 * 1000;
    }
}
