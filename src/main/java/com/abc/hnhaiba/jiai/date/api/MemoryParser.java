/*
 * Stateless helpers that score and format profile data, parse hashtags, build share links and chat
 * ids, and format post and message times. Nothing is stored between calls, and the time-based
 * methods read the system clock or a default-zone Calendar on each call. Some helpers come in
 * pairs with identical logic under different names and visibility, such as extractTopicTags and
 * parseHashTags, or formatMomentPublishTime and getPostTimeText.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryParser {
    /**
     * Uses ascending thresholds and stops at the first miss: 249 gives 2, 250 gives 3, and 1314 or
     * above gives 5.
     */
    private int resolveClosenessLevel(int score) {
        int level = 0;
        int[] levelPoint = new int[]{10, 58, 250, 520, 1314};
        for (int point : levelPoint) {
            if (score >= point) level++;
            else break;
        }
        return level;
    }

    public int calculateProfileCompletion(String avatar, String nickname, String signature, int albumCount) {
        // The avatar adds 30, nickname and signature 20 each, and each album photo adds 5, up to
        // six photos. All filled with 8 photos gives 70 + 30 = 100.
        int point = 0;

        // The avatar counts when it is non-empty, even if it is only spaces, while nickname and
        // signature are trimmed before the check.
        if (avatar != null && !avatar.isEmpty()) {
            point += 30;
        }

        if (nickname != null && !nickname.trim().isEmpty()) {
            point += 20;
        }

        if (signature != null && !signature.trim().isEmpty()) {
            point += 20;
        }

        point += Math.min(albumCount, 6) * 5;

        // The parts above already add up to at most 100, so this cap only guards the total.
        return Math.min(point, 100);
    }

    /**
     * Same rules as getDistanceText: an empty string for negatives, truncated meters under 1000,
     * then kilometers with one decimal.
     */
    public String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }

        if (distance < 1000) {
            return (int) distance + "m";
        }

        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Appends the user id as the code parameter, joined with & when a query already exists.
     */
    protected String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }

        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }

        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + userId;
    }

    /**
     * Collects each #word in order, without the #. A word is letters, digits and underscores only,
     * so "#a-b #c" yields a and c. Duplicates are kept.
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> result = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            result.add(matcher.group(1));
        }

        return result.toArray(new String[0]);
    }

    /**
     * Same buckets as the MemoryController version, except that Online means under 5 minutes.
     */
    public String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minute = diff / (60 * 1000);

        if (minute < 5) {
            return "Online";
        }

        if (minute < 60) {
            return "Active " + minute + " min ago";
        }

        if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        }

        return "Offline";
    }

    /**
     * The discount is a percentage clamped to 0..100. A discount of 80 on a price of 199 gives
     * 159, because integer division drops the fraction.
     */
    private static int getVipPackagePrice(int price, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return (price * safeDiscount) / 100;
    }

    /**
     * Requires 2 to 20 letters, digits or underscores after trimming, a longer upper limit than
     * the other nickname checks.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        String value = nickname.trim();
        return value.length() >= 2 &&
                value.length() <= 20 &&
                value.matches("[A-Za-z0-9_]+");
    }

    /**
     * After 24 hours this shows the full year-month-day date instead of a clock time.
     */
    private String formatMessageTime(long time) {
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

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * Returns an empty string when either id is null. Either caller order gives the same result,
     * so "b" and "a" give "a:b". Equal ids take the second branch and give "a:a".
     */
    public static String getPrivateChatId(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) {
            return "";
        }

        // Order the ids so both sides get the same chat id
        if (myUserId.compareTo(targetUserId) < 0) {
            return myUserId + ":" + targetUserId;
        }

        return targetUserId + ":" + myUserId;
    }

    /**
     * Fails only when there is neither text nor an image. Otherwise the trimmed text must be at
     * most 200 characters.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();

        if (text.isEmpty() && imageCount <= 0) {
            return false;
        }

        return text.length() <= 200;
    }

    /**
     * A different calendar year gives the full date, the same day gives hours and minutes, the
     * previous day gives "yesterday", and other days this year give month-day. Days are compared
     * by DAY_OF_YEAR in the default zone. So 31 December viewed on 1 January takes the
     * different-year branch, and a later date this year gives a negative difference and shows
     * month-day.
     */
    public static String getPostTimeText(long postTime) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }

        int dayDiff = today.get(Calendar.DAY_OF_YEAR)
                - target.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        }

        if (dayDiff == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(target.getTime());
    }

    /**
     * Both values are floored at zero before they are added.
     */
    public static int getNextPageOffset(int offset, int size) {
        return Math.max(offset, 0) + Math.max(size, 0);
    }

    /**
     * Same rules as getPostTimeText.
     */
    private static String formatMomentPublishTime(long publishTime) {
        Calendar today = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        if (today.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        int diffDay = today.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }

        if (diffDay == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * Height and weight each appear only when positive, with " / " only between two parts: (170,
     * 0) gives "170cm" and (170, 60) gives "170cm / 60kg".
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height).append("cm");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }

        return builder.toString();
    }

    /**
     * A non-positive time counts as expired. An expiry equal to the current millisecond is still
     * valid.
     */
    protected boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Non-positive months give "0". Otherwise the average is shown with one decimal and a dot, so
     * 100 coins over 3 months gives "33.3".
     */
    protected String calculateMonthlyAverage(int coins, int months) {
        if (months <= 0) {
            return "0";
        }

        float avg = (float) coins / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Gives progress through a level as a percent clamped to 0..100, and an empty or inverted
     * range counts as complete. Current 150 in 100..300 gives 50 * 100 / 200 = 25.
     */
    private int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }

        long progress = currentExp - levelMinExp;
        long range = levelMaxExp - levelMinExp;
        return (int) Math.max(0, Math.min(100, progress * 100 / range));
    }

    /**
     * Same parsing as extractTopicTags.
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> result = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            result.add(matcher.group(1));
        }

        return result.toArray(new String[0]);
    }

    /**
     * The product is computed in long before the comparison.
     */
    private static boolean isBalanceEnough(long balance, int price, int buyCount) {
        long total = (long) price * buyCount;
        return balance >= total;
    }
}
