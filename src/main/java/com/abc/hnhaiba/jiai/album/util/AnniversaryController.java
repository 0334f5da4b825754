/*
 * Stateless display and validation helpers for phone numbers, tags, counts, prices, membership and
 * recall windows, image grid sizing and level thresholds. The time-based checks read the current
 * clock on each call; the rest is pure arithmetic or string work on the arguments. No method calls
 * another. calculateGridColumns and getImageGridSpan use the same count-to-columns mapping, and
 * the like and comment formatters share one number format.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.util.Calendar;
import java.util.Locale;

public class AnniversaryController {

    /**
     * True only in the last three days before expiry; the L suffix keeps the product in long
     * arithmetic.
     */
    public static boolean needShowVipDialog(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        return left > 0 && left <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * A non-positive expiry counts as expired whatever the clock says.
     */
    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * matches() must cover the whole string, so only eleven digits pass: a 1, then a digit from 3
     * to 9, then nine more. Spaces or a leading plus sign fail.
     */
    public boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Subtracts a year while this year's birthday has not yet come, and clamps the result at 0; a
     * non-positive input gives 0.
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Keeps at most the first four non-blank tags, trimmed and joined by " | ". Blank entries are
     * skipped without using up a slot, so {" a", "", "b"} gives "a | b".
     */
    protected String buildUserTagText(String[] tags) {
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
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Returns the URL as given when it is null or empty, or when the width is non-positive;
     * otherwise adds the resize width with & or ?.
     */
    public String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String split = url.contains("?") ? "&" : "?";
        return url + split + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Counts the thresholds reached, from 0 to 5; for example, 100 reaches 10 and 88 for level 2.
     */
    protected int resolveClosenessLevel(int closenessValue) {
        int[] thresholds = new int[]{10, 88, 275, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (closenessValue >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * Negative inputs count as 0, so (-5, 20) gives 20.
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Negative input shows as zero, and hours appear only when nonzero: 75 gives "01:15" and 3725
     * gives "1:02:05".
     */
    private static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Zero or one image gives one column, two or four images give two columns (four becomes 2×2),
     * and every other count gives three.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Removing a praise never takes the count below 0.
     */
    public static int updatePraiseCount(int count, boolean praised) {
        return praised ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * Recall is allowed only within two minutes of sending; a non-positive send time never allows
     * it.
     */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /**
     * Progress is clamped to 0 to 100, so charm below fromCharm shows 0. A flat or inverted range
     * reports 100.
     */
    private static int getLevelProgress(long charm, long fromCharm, long toCharm) {
        if (toCharm <= fromCharm) {
            return 100;
        }
        long progress = (charm - fromCharm) * 100 / (toCharm - fromCharm);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Accepts 1 to 30 seconds inclusive.
     */
    protected boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 30 * 1000;
    }

    /**
     * Zero or less shows no badge, and anything above 99 is capped at "99+".
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Counts from 1 to 999 show as they are. Counts from 1,000 to 9,999 show thousands with one
     * decimal (1500 gives "1.5k"). Larger counts are divided by 10,000 with a "w" suffix (25,000
     * gives "2.5w").
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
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
     * Uses the same buckets as formatLikeCount.
     */
    private String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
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
     * Keeps the first three and last four characters around a fixed four-star mask, so
     * "13812345678" gives "138****5678". Null or inputs shorter than seven characters are returned
     * as given.
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Reads coin as hundredths: 1234 gives "12.34", and 500 gives "5.00", trimmed to "5". Only an
     * exact ".00" is trimmed, so 150 stays "1.50".
     */
    private static String formatPriceText(long coin) {
        String text = String.format(Locale.US, "%.2f", coin / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }
}
