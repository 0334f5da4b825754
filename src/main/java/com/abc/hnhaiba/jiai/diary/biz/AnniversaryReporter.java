/*
 * Turns amounts, timestamps, counts and strings into short display text, and checks input such as
 * post bodies and mobile numbers. The class has no fields, so its methods share no state and need
 * no call order. The time-based ones read the clock, the default time zone and the locale on each
 * call.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {
    protected String formatPriceText(long cents) {
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        // 1999 gives "19.99" and 1050 gives "10.50", but 1500 drops ".00" to give "15". Locale.US
        // keeps the dot as the separator.
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    private static boolean checkPostContent(String text, int picCount) {
        String content = text == null ? "" : text.trim();
        // Blank text passes only with a picture attached; otherwise the trimmed text may have at
        // most 300 chars.
        if (content.isEmpty()) return picCount > 0;
        return content.length() <= 300;
    }

    private static String formatMessageTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // 90_000 ms gives "1 min ago" and 7_200_000 gives "2 h ago". A future time makes diff
        // negative and also shows "just now".
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar publishDate = Calendar.getInstance();
        publishDate.setTimeInMillis(time);
        // The year check comes first, so a post from 31 December seen on 1 January shows a full
        // date, not "yesterday".
        if (now.get(Calendar.YEAR) != publishDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishDate.getTime());
        }
        int dayDelta = now.get(Calendar.DAY_OF_YEAR) - publishDate.get(Calendar.DAY_OF_YEAR);
        if (dayDelta == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishDate.getTime());
        if (dayDelta == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishDate.getTime());
    }

    private static int getIntimacyLevel(int score) {
        int level = 0;
        int[] thresholds = new int[]{10, 89, 234, 520, 1314};
        // Stops at the first threshold not reached, so levels run from 0 to 5: score 100 passes 10
        // and 89 but not 234, giving 2.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) level++;
        return level;
    }

    private static boolean checkMobileNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    private String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // "a.jpg?x=1" with width 200 gives "a.jpg?x=1&imageView2/2/w/200"; without a query, a ?
        // starts one.
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    public boolean isMomentContentValid(String text, int picCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return picCount > 0;
        return content.length() <= 140;
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder data = new StringBuilder();
        if (height > 0) data.append(height).append("cm");
        if (weight > 0) {
            // The separator goes in only after a height, so weight alone gives "60kg" and neither
            // gives an empty string.
            if (data.length() > 0) data.append(" / ");
            data.append(weight).append("kg");
        }
        return data.toString();
    }

    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Putting the lower string first makes the key independent of order: ("b","a") and
        // ("a","b") both give "a_b".
        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    private int getInfoCompleteness(String avatar, String signature, String location, int tagCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (location != null && !location.trim().isEmpty()) score += 20;
        // At most 6 tags count, at 5 points each; with 30, 20 and 20 from the other fields the
        // full total reaches 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String getDistanceText(double distance) {
        if (distance < 0) return "";
        // Metres are truncated, so 999.9 gives "999m", while 1500 gives "1.5km".
        if (distance < 1000) return ((int) distance) + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    private String formatVisitorCount(int count) {
        // Zero or less gives an empty string; 2500 gives "2.5k" and 12000 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    public String calculateMonthlyAverage(int total, int months) {
        // Months of zero or less give "0" instead of dividing; 10 over 3 gives "3.3".
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    private static String maskPhoneNumber(String number) {
        if (number == null || number.length() < 7) return number;
        // "13812345678" gives "138****5678"; null or input under 7 chars comes back unchanged.
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) result.append(", ");
            result.append(tag.trim());
            count++;
            // Null and blank tags are skipped without counting, so at most five trimmed tags are
            // joined.
            if (count >= 5) break;
        }
        return result.toString();
    }

    protected String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected boolean isMemberExpired(long expireAt) {
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    private int getImageGridSpan(int count) {
        if (count <= 1) return 1;
        // Two or four images get two columns (2x1 or 2x2); any other count above one gets three.
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    protected boolean isBalanceEnough(long balance, int price, int count) {
        // The long cast keeps the product from wrapping: 100000 times 30000 is 3e9, past the int
        // range.
        return balance >= (long) price * count;
    }
}
