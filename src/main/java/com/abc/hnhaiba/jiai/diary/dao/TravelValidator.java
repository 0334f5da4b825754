/*
 * Stateless helpers for profile, chat and media screens: duration, height and weight, charm value,
 * distance and time labels, profile completion, age, VIP days left, paging, pricing, and image
 * grid and URL rules. The only call between members is buildThumbnailUrl handing off to
 * appendImageResizeParam. Clock-based methods read System.currentTimeMillis(), and date text
 * follows the device's default locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelValidator {

    protected String formatCallDuration(int seconds) {
        // Negative input is treated as 0. Example: 3725 gives "1:02:05" and 65 gives "01:05".
        int value = Math.max(seconds, 0);
        int hour = value / 3600;
        int minute = (value % 3600) / 60;
        int second = value % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected int calculateProfileCompletion(String avatar, String signature, String province,
            int photoCount) {
        // Scores 30 for an avatar, 20 each for a non-blank signature and province, and 5 per photo
        // up to six. Example: avatar plus 2 photos gives 40. A negative photoCount lowers the
        // score.
        int percent = 0;
        if (avatar != null && !avatar.isEmpty()) {
            percent += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 20;
        }
        if (province != null && !province.trim().isEmpty()) {
            percent += 20;
        }
        int safeCount = Math.min(photoCount, 6);
        percent += safeCount * 5;
        return Math.min(percent, 100);
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder result = new StringBuilder();
        // Joins the two parts with " / ", where TravelPresenter uses ", ". Example: (170, 60)
        // gives "170cm / 60kg".
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / ");
            }
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    private static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (width <= 0) return imageUrl;
        // "&" is used when a query already exists, otherwise "?".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    public String getGenderText(String gender) {
        // The comparison ignores case; null and any other value give "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static int updatePraiseCount(int currentCount, boolean isPraised) {
        // Unpraising never takes the count below 0.
        if (isPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public static String getChatTimeLabel(long msgTime) {
        // Thresholds are 1 minute, 1 hour and 24 hours; anything older shows a "yyyy-MM-dd" date.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    private static String formatCharmValue(long value) {
        // Negative values show "0". Example: 1500 gives "1.5k" and 2,500,000 gives "2.5m". The
        // steps are 1000-based, unlike the k/w count formatters.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            double num = value / 1000.0;
            return String.format(Locale.US, "%.1fk", num);
        }
        double num = value / 1_000_000.0;
        return String.format(Locale.US, "%.1fm", num);
    }

    protected String buildThumbnailUrl(String originUrl, int width) {
        // These guards match those inside appendImageResizeParam, so bad input comes back
        // unchanged either way.
        if (originUrl == null || originUrl.isEmpty()) return originUrl;
        if (width <= 0) return originUrl;
        return appendImageResizeParam(originUrl, width);
    }

    public int calculateAge(long birthday) {
        // A missing birthday (zero or less) gives 0, and the final clamp keeps a future birthday
        // at 0.
        if (birthday <= 0) {
            return 0;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = nowCal.get(Calendar.YEAR);
        int birthYear = birthCal.get(Calendar.YEAR);
        age = age - birthYear;
        // Age drops by one until this year's birthday is reached.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected int calculateVipLeftDays(long endTime) {
        // Rounds up to whole days: 1 ms left gives 1, exactly 24 h gives 1, and 24 h plus 1 ms
        // gives 2. Time already passed gives 0. oneDay is a long literal.
        long left = endTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        return (int) ((left + oneDay - 1) / oneDay);
    }

    private int calculateNextOffset(int offset, int pageSize) {
        // Negative offsets or sizes count as 0.
        int safeOffset = Math.max(offset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    public String getAveragePerMonth(int totalPrice, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Example: 100 over 3 months gives "33.3"; a month count of zero or less gives "0".
        float avg = (float) totalPrice / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static long getGiftCoinCost(int giftCount, int giftPrice) {
        // A negative count becomes 0 and the price is floored at 1.
        int count = Math.max(giftCount, 0);
        int price = Math.max(giftPrice, 1);
        return (long) count * price;
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long diffMinute = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // "Online" here means under 5 minutes, not the 10 used in TravelManager. Example: 90
        // minutes gives "Active 1 h ago".
        if (diffMinute < 5) {
            return "Online";
        }
        if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago";
        }
        if (diffMinute < 1440) {
            return "Active " + diffMinute / 60 + " h ago";
        }
        return "Offline";
    }

    // Charged per started minute.
    protected long calculateCallCost(int durationSeconds, int perMinutePrice) {
        if (durationSeconds <= 0 || perMinutePrice <= 0) return 0L;
        // Ceiling division: 61 s is 2 minutes.
        int minute = (durationSeconds + 59) / 60;
        return (long) minute * perMinutePrice;
    }

    private String formatDistance(double meter) {
        if (meter < 0) return "";
        // Example: 999.9 gives "999m" and 1500 gives "1.5km".
        if (meter < 1000) return (int) meter + "m";
        double kilometer = meter / 1000.0;
        return String.format(Locale.US, "%.1fkm", kilometer);
    }

    public static boolean canLoadMore(int loadedCount, int totalCount) {
        // A non-positive total always gives false. Otherwise it returns true while loadedCount
        // is below totalCount.
        if (totalCount <= 0) return false;
        return loadedCount < totalCount;
    }

    public static boolean checkRecordDuration(long durationMillis) {
        // Accepts 1 to 15 seconds inclusive.
        long minRecord = 1000;
        long maxRecord = 15 * 1000;
        if (durationMillis < minRecord) {
            return false;
        }
        if (durationMillis > maxRecord) {
            return false;
        }
        return true;
    }

    // Two columns for 2 or 4 images, otherwise three.
    protected int getImageGridSpan(int imageCount) {
        // Zero, one or a negative count gives a single column.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount != 2 && imageCount != 4) {
            return 3;
        }
        return 2;
    }

}
