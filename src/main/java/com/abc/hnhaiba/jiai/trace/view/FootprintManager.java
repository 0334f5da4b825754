/*
 * Formats profile, message and post data for display and answers small rules such as the recall
 * window, paging, post validity and gift cost. Each method works only from its arguments, keeps no
 * fields and calls no other method, so calls need no order. Time-based methods read the system
 * clock on each call. Dates follow the default locale and time zone, while numeric formats pin
 * Locale.US.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintManager {
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped without counting, names are trimmed, and the loop
        // stops once three are appended. For example, ["a", " ", "b", "c", "d"] gives "a, b, c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    protected String formatCharmValue(long charmValue) {
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The window is 120,000 ms, inclusive. Zero or negative send times never qualify, while a
        // send time ahead of the clock gives a negative diff and passes.
        long diff = System.currentTimeMillis() - sendTime;
        long recallLimit = 2 * 60 * 1000;
        return diff <= recallLimit;
    }

    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return diff / 60_000 + " min ago";
        if (diff < 86_400_000) return diff / 3_600_000 + " h ago";
        // From one day on, month, day and time are shown with no year.
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

    public int getLevelProgress(long currentExp, long currentLevelStart, long nextLevelExp) {
        // An empty or inverted span returns 100 instead of dividing by zero. Multiplying before
        // dividing keeps integer precision: start 100, next 300, current 150 gives 50 × 100 / 200
        // = 25. Values outside the span clamp to 0 or 100.
        if (nextLevelExp <= currentLevelStart) return 100;
        long progress = (currentExp - currentLevelStart) * 100 / (nextLevelExp - currentLevelStart);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches ids with the "sys_" prefix or the one fixed id. Null and empty ids never match.
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    private int calculateVipLeftDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        long oneDay = 24 * 60 * 60 * 1000;
        // oneDay is 86,400,000, which fits in int before widening. The ceiling division counts 1
        // ms left as one day and 86,400,001 ms as two.
        return (int) ((remain + oneDay - 1) / oneDay);
    }

    private static boolean checkPostContent(String content, int imageCount) {
        // Null or blank text is allowed only with at least one image. Otherwise the trimmed text
        // must be at most 500 characters, whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    protected String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal tolerates null, which falls through to "Unknown"
        // like any other code.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // signs[m-1] is the sign that ends in month m, and cutDays[m-1] is the day the next sign
        // starts. Reaching that day moves one index on, and the modulo wraps late December to
        // Capricorn. For example, month 1 day 25 gives index 1 (Aquarius), and month 12 day 22
        // gives 12 % 12 = 0. The day itself is not range-checked.
        int idx = month - 1;
        if (day >= cutDays[idx]) idx = month;
        return signs[idx % 12];
    }

    public String[] extractTopicTags(String desc) {
        if (desc == null || desc.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Collects the ASCII word run after each '#', in order, with repeats kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(desc);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatMomentPublishTime(long timeMillis) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        // Another calendar year shows the full date. Within the year, a gap of 0 days shows the
        // time, 1 shows "yesterday", and any other gap, negative included, shows month and day.
        if (cal.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        } else {
            int days = cal.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
            if (days == 0) {
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
                return sdf.format(target.getTime());
            } else if (days == 1) {
                return "yesterday";
            } else {
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
                return sdf.format(target.getTime());
            }
        }
    }

    public static int calculateGridColumns(int imageCount) {
        // Zero or one image uses one column, two or four images use two, and every other count
        // uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean currentlyLiked) {
        // currentlyLiked is the state before the toggle. Unliking subtracts one, floored at 0, and
        // liking adds one.
        return currentlyLiked ? Math.max(0, currentCount - 1) : currentCount + 1;
    }

    protected String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static long getGiftCoinCost(int giftAmount, int giftCount) {
        // A negative price counts as 0 and a count below 1 as 1. Casting first keeps the product
        // in long, since 2,000,000 × 5,000 = 10,000,000,000 would overflow int.
        return (long) Math.max(giftAmount, 0) * Math.max(giftCount, 1);
    }

    private static boolean isMemberExpired(long expireAt) {
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's birthday is still ahead. A future birthday clamps to
        // 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected boolean canLoadMore(int currentSize, int totalSize) {
        // Like hasMoreData, this is true only when a positive total still exceeds the loaded
        // count.
        if (totalSize <= 0) return false;
        return currentSize < totalSize;
    }

    protected boolean hasMoreData(int currentSize, int totalCount) {
        return totalCount > 0 && currentSize < totalCount;
    }
}
