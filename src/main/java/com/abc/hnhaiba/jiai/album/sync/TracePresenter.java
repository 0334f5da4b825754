/*
 * Turns raw profile, membership, chat and media values into display strings and yes/no decisions.
 * Counts become short labels, timestamps become relative or dated text, and image URLs get a
 * resize parameter appended. The class has no fields, so each method works only from its arguments
 * and, for the time checks, the current clock and default locale. No method depends on another or
 * on the order of calls.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {

    /**
     * Keeps at most the first three non-blank tags, trimmed and joined with " | ". Null or blank
     * entries are skipped and don't count toward the three, so {" a ", null, "b", "c", "d"} gives
     * "a | b | c".
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Counts below 1000 are shown as they are, and zero or negative counts give "0". Up to 9999
     * the count is divided by 1000 with one decimal and a k suffix, so 1500 gives "1.5k". From
     * 10000 it is divided by 10000 with a w suffix, so 25000 gives "2.5w". Locale.US keeps the
     * decimal point a dot.
     */
    private static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    /**
     * Counts how many ascending thresholds the value reaches and stops at the first it misses, so
     * the level runs from 0 to 5. For example, 300 passes 10, 57 and 204 but not 520, giving 3.
     */
    protected int resolveClosenessLevel(int closeness) {
        int[] levels = {10, 57, 204, 520, 1314};
        int level = 0;
        for (int levelLimit : levels) {
            if (closeness >= levelLimit) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * A non-positive time gives an empty string. Any other millisecond epoch time is shown as a
     * year-month-day date in the default time zone and locale.
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    /**
     * Negative input counts as zero, and hours appear only when non-zero. So 125 gives "02:05" and
     * 3725 gives "1:02:05", with minutes and seconds always two digits.
     */
    public String formatCallDuration(int seconds) {
        int validSeconds = Math.max(seconds, 0);
        int hour = validSeconds / 3600;
        int minute = (validSeconds % 3600) / 60;
        int second = validSeconds % 60;
        
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 判断是否显示续费提示
     * @param expireTime 截止时间戳
     * @return true表示显示续费提示
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // Gives true only while the expiry is still ahead and at most three days away. An expiry
        // already passed gives a negative diff and false.
        long threeDays = 3L * 24 * 60 * 60 * 1000;
        return diff > 0 && diff <= threeDays;
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Each cutoff is the first day of the month's second sign. A day on or after it moves the
     * index one place on, and modulo 12 wraps December back, so December 25 gives index 12 and
     * "Capricorn". Only the month is range-checked.
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutoffDay[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * Computes the position between the two level starts as a whole percent, truncated and clamped
     * to 0..100. For example, current 150, level start 100 and next 300 gives 50 * 100 / 200 = 25.
     * A next level at or below the current one counts as full.
     */
    private int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long percent = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * A non-positive expiry counts as expired, as does any time already past.
     */
    public boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 判断是否显示时间分隔线
     * @param previousTime 上一条消息时间戳
     * @param currentTime 当前消息时间戳
     * @return true表示显示时间分隔线
     */
    public static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // With no earlier time (non-positive), the divider always shows. Otherwise the gap in
        // either direction must exceed three minutes, so exactly 180000 ms apart gives false.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    /**
     * The percent is the share of the price that is kept, clamped to 0..100. The code multiplies
     * before it divides, so truncation happens once: 999 at 85 gives 849.
     */
    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int validDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * validDiscount / 100;
    }

    /**
     * Each part is left out when it isn't positive, and the separator appears only when both parts
     * are present. So (170, 0) gives "170cm" and (0, 0) gives an empty string.
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 判断是否需要弹窗提醒续费
     * @param expireTime 截止时间戳
     * @return true表示需要弹窗
     */
    public static boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // One day is 86,400,000 ms, which fits in an int. The result is true only within the final
        // day before a future expiry.
        long oneDay = 24 * 60 * 60 * 1000;
        return diff > 0 && diff <= oneDay;
    }

    /**
     * A zero or negative month count gives "0" without dividing. Otherwise the float average is
     * rounded to one decimal, so 10 over 3 gives "3.3".
     */
    private static String getAveragePerMonth(int totalCount, int totalMonth) {
        if (totalMonth <= 0) {
            return "0";
        }
        float average = (float) totalCount / totalMonth;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * matches needs the whole string to fit: eleven digits, the first being 1 and the second from
     * 3 to 9. Spaces or a leading plus sign fail.
     */
    public boolean checkMobileNumber(String mobileNumber) {
        if (mobileNumber == null) {
            return false;
        }
        
        return mobileNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * Each # followed by letters, digits or underscores yields the text after the #, in order and
     * with duplicates kept. A match stops at any other character, so "#a-b #c" yields "a" and "c".
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A non-positive send time is rejected. Otherwise recall is allowed up to two minutes after
     * sending, and a future send time gives a negative diff, so it passes.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        return diff <= 2 * 60 * 1000;
    }

    /**
     * A null or empty URL, or a non-positive width, returns the input unchanged. Otherwise the
     * resize parameter is joined with & when the URL already contains ?, and with ? when it
     * doesn't.
     */
    public static String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * Minutes and hours are truncated, so 119 seconds reads "1 min ago". A future timestamp gives
     * a negative diff and reads "just now". From one day on, a month-day hour:minute date is
     * shown.
     */
    private static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
}
