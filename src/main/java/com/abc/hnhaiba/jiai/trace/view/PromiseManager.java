/*
 * Provides more stateless helpers for profile, feed and chat screens: ages, relative message
 * times, averages, body-measure text, post-content rules, level progress, distance and counter
 * formatting, gift totals, recall windows, image-resize URLs and photo-grid column counts. No
 * state is kept, so every method depends on its arguments and, for time-relative output, on the
 * current clock and default locale. Missing or negative input becomes a neutral value, such as 0,
 * an empty string or false.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {

    /**
     * Uses the default time zone, and a non-positive timestamp means unknown and gives 0.
     */
    private static int calculateAge(final long timestamp) {
        if (timestamp <= 0L)
            return 0;

        final Calendar todayCal = Calendar.getInstance();
        final Calendar birthCal = Calendar.getInstance();

        birthCal.setTimeInMillis(timestamp);
        // If the birth month and day have not been reached yet this year, one year is taken off. A
        // future date clamps to 0.
        int age = todayCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (todayCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (todayCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && todayCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH)))
            age--;
        return Math.max(age, 0);
    }


    /**
     * Times under a minute show "just now", then whole minutes, then whole hours. A future
     * timestamp has a negative difference and so also shows "just now". The date format uses the
     * default locale and time zone.
     */
    private String formatMessageTime(long timestamp) {
        final long diffMs = System.currentTimeMillis() - timestamp;
        if (diffMs < 60000L)
            return "just now";
        if (diffMs < 3600000L)
            return diffMs / 60000L + " min ago";
        if (diffMs < 86400000L)
            return (diffMs / 3600000L) + " h ago";
        //超过 24 小时显示时间戳
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }


    /**
     * A non-positive month count returns "0" instead of dividing; 7 over 2 gives "3.5".
     */
    public String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0)
            return "0";
        float avg = total / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Each part is written only when positive, so (0, 55) gives just "55kg".
     */
    private String formatHeightWeight(int height, int weight) {
        final StringBuilder sb = new StringBuilder();
        boolean hasHeight = height > 0;
        boolean hasWeight = weight > 0;

        if (hasHeight) {
            sb.append(height).append("cm");
        }

        if (hasWeight) {
            if (sb.length() > 0) {
                sb.append(", "); // 如果身高存在，用逗号分隔
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }


    public static int getNextPageOffset(int page, int size) {
        // Negative values are treated as 0 before multiplying.
        return Math.max(page, 0) * Math.max(size, 0);
    }

    /**
     * Null content is treated as empty text; length is counted in UTF-16 chars.
     */
    private static boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0; // 无文字但有图则允许
        }
        return trimmed.length() <= 200; // 文字上限 200 字
    }


    private int calculateExpPercent(long current, long currentLevelExp, long nextLevelExp) {

        if (nextLevelExp <= currentLevelExp) {
            return 100; // 已到满级
        }
        // Example: current 250 between 200 and 400 gives 50 * 100 / 200 = 25. Values outside the
        // range clamp to 0 or 100.
        long percent = (current - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }


    public static String formatVoiceDuration(int seconds) {
        // 将秒数格式化为 mm:ss 或 h:mm:ss
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d", m, sec);
        }
    }

    /**
     * Example: an avatar and a nickname with two tags give 30 + 20 + 10 = 60.
     */
    private int calculateProfileCompletion(String avatar, String nickname, String bio, int tagCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty())
            score += 30;
        if (nickname != null && !nickname.trim().isEmpty())
            score += 20;
        if (bio != null && !bio.trim().isEmpty())
            score += 20;

        // 每个标签 5 分，最多 6 个，30 分
        score += Math.min(tagCount, 6) * 5;

        // Fields give 70 and tags at most 30, so the 100 cap is never exceeded.
        return Math.min(score, 100);
    }

    /**
     * Any null, blank, non-numeric or out-of-range text gives 0.
     */
    private int parseSafeInt(String value) {
        if (value == null)
            return 0;

        String text = value.trim();
        if (text.isEmpty())
            return 0;

        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }


    /**
     * Distances under 1000 meters are truncated to whole meters (999.9 shows "999m"); larger ones
     * show kilometers with one decimal, 1500 giving "1.5km". A negative distance yields an empty
     * string.
     */
    protected String formatDistance(double distanceInMeters) {
        if (distanceInMeters < 0) {
            return "";
        }
        if (distanceInMeters < 1000) {
            return (int) distanceInMeters + "m";
        }
        double km = distanceInMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * A partial minute is charged as a full one, and the product is formed in long.
     */
    protected long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }


    /**
     * Orders the pair by String.compareTo so the key is the same whichever user is first.
     */
    private String buildConversationKey(String userA, String userB) {

        if (userA == null || userB == null) {
            return "";
        }

        return userA.compareTo(userB) < 0
                ? userA + ":" + userB
                : userB + ":" + userA;
    }


    /**
     * 1500 shows "1.5k" and 23000 shows "2.3w"; zero or less shows "0".
     */
    private String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10_000f;
        return String.format(Locale.US, "%.1fw", w);
    }


    /**
     * A negative count becomes 0 and the price has a floor of 1, so (3, 0) costs 3.
     */
    private static long calculateGiftTotal(int count, int giftPrice) {
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(giftPrice, 1);
        return safeCount * (long) safePrice;
    }


    /**
     * Allowed only for a positive send time and within two minutes after it.
     */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }


    /**
     * Adds an image-resize width parameter, joined with "&" if the URL already has a query string.
     */
    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String joinChar = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + joinChar + "x-oss-process=image/resize,w_" + width;
    }


    /**
     * Two or four items get two columns, one item or none gets one column, and any other count
     * gets three, so 3 and 5 both use three.
     */
    public static int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }


    /**
     * Multiplies in long so the cost of a large count does not overflow before it is compared with
     * the balance.
     */
    protected boolean canAffordGift(long balance, int count, int giftPrice) {
        return balance >= (long) count * giftPrice;
    }
}
