/*
 * Display and paging helpers: turns birthdays, experience, counts, phone numbers and money into
 * labels, and decides paging, renewal tips, recall windows and post validity. There are no fields,
 * so each method stands alone and calls can come in any order. Time-based methods read the current
 * clock and the default time zone on each call. Several helpers match ones in FootprintPresenter
 * but with different limits, such as a three-minute recall window and a thumb= resize parameter.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天页外围展示或桥接职责。
 */
public class FootprintReporter {

    /**
     * Negative inputs clamp to zero before adding, so offset -5 with size 20 gives 20.
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Days before the month's boundary take the sign at index month-1, and days on or after it
     * take index month. Example: month 3, day 25 passes boundary 21, giving index 3, Aries. Month
     * 12, day 25 gives index 12, which % 12 wraps to Capricorn. The day is not range-checked.
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // 未到分界日取上一星座，12 月过分界日回到摩羯座
        int index = day < boundary[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * Same naming as FootprintPresenter.getVipLevelName: empty for ≤ 0, then VIP, SVIP, then SVIP
     * followed by the level.
     */
    private String getVipLevelName(int vipLevel) {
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
     * Age is the year difference, minus one if this year's month and day have not reached the birth
     * month and day yet. A birthday in the future clamps to 0.
     */
    private static int calculateAge(long birthday) {
        // A non-positive timestamp returns 0 without reading the clock.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // Month is compared first, then day. Born on the 10th and checked on the 9th of the same
        // month, the year difference drops by one.
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Same clamped percentage as FootprintPresenter.calculateExpPercent.
     */
    private static int getLevelProgress(long currentExp, long startExp, long endExp) {
        if (endExp <= startExp) {
            return 100;
        }
        long progress = (currentExp - startExp) * 100L / (endExp - startExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Empty for zero or negative. Below 1000 the plain number, below 10000 one decimal with k,
     * otherwise one decimal with w: 1500 gives 1.5k and 25000 gives 2.5w. 9999 rounds to 10.0k.
     */
    private String formatFansCount(int count) {
        if (count <= 0) {
            return "";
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
     * Strings shorter than seven characters come back unchanged. Otherwise the first three and
     * last four characters surround four asterisks: 12345678901 gives 123****8901.
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * True only while expiry is still ahead and no more than three days away.
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 3L * 24 * 60 * 60 * 1000;
    }

    protected int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Counts how many thresholds the score reaches, giving 0 to 5. With these values a score of
     * 100 reaches 10 and 80 only, so it is level 2. The thresholds must stay ascending for the
     * count to match the step reached.
     */
    public int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 80, 273, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * One column for zero or one image, two columns for exactly two or four, and three otherwise.
     */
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
     * A post with no text needs at least one image. Any non-blank text must be at most 200 trimmed
     * characters, whatever the image count.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String body = content == null ? "" : content.trim();
        if (body.isEmpty()) {
            return imageCount > 0;
        }
        return body.length() <= 200;
    }

    /**
     * After a day this falls back to MM-dd HH:mm rather than a full date.
     */
    private static String getChatTimeLabel(long time) {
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
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Appends thumb=width as the query parameter, using & if a "?" is already present.
     */
    public static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + width;
    }

    /**
     * Same trailing .00 trimming as FootprintPresenter.formatCentToYuan, so 300 gives 3.
     */
    private static String formatCentToYuan(long amount) {
        double yuan = amount / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Accepts 2 to 30 seconds, both ends included.
     */
    public static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 30000;
    }

    /**
     * False whenever totalCount is zero or negative, even if currentCount is smaller.
     */
    public boolean canLoadMore(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * True only while currentCount is below a positive totalCount.
     */
    private static boolean hasMoreData(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * Three-minute window, end included; non-positive send times are rejected.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    /**
     * A month ≤ 0 returns "0" instead of dividing. Otherwise float division to one decimal, so 100
     * over 3 gives 33.3.
     */
    public String calculateMonthlyAverage(int amount, int month) {
        if (month <= 0) {
            return "0";
        }
        float average = amount / (float) month;
        return String.format(Locale.US, "%.1f", average);
    }

}
