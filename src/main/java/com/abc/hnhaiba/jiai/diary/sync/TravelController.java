/*
 * Derives profile and post values: body text, ages from birthday timestamps, zodiac signs from
 * month and day, follower counts, like counters, VIP and membership states, post-content checks,
 * relative publish times, masked phones and image grid spans. All methods are independent
 * functions of their arguments plus, for some, the current clock or default Calendar. The class
 * holds no fields and no method calls another.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelController {
    public static String buildBodyInfo(int height, int weight) {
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

    public int getAgeFromBirthday(long birthdayMillis) {
        // Zero or negative means no birthday is known and yields age 0.
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is taken off while this year's month and day haven't reached the birthday's
        // month and day.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Only ids with the literal "sys_" prefix or exactly equal to "8888" match, and null or
        // empty ids never do.
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    protected boolean checkPostContent(String content, int imageCount) {
        // Null content counts as empty. Text-free posts pass only with at least one image, and
        // posts with text must be at most 300 characters after trimming, whatever the image count.
        String cleanContent = content == null ? "" : content.trim();
        if (cleanContent.isEmpty()) {
            return imageCount > 0;
        }
        return cleanContent.length() <= 300;
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static int updatePraiseCount(int count, boolean liked) {
        if (liked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    protected boolean needShowVipDialog(long vipEndTime) {
        long remaining = vipEndTime - System.currentTimeMillis();
        // True only while the end time is in the future and at most 24 hours away.
        return remaining > 0 && remaining <= 24L * 60 * 60 * 1000;
    }

    private int getLevelProgress(long currentPoint, long levelMinPoint, long nextLevelPoint) {
        if (nextLevelPoint <= levelMinPoint) {
            return 100;
        }
        // Multiplying by 100 before dividing keeps integer precision: 150 with bounds 100 and 300
        // gives 50*100/200 = 25.
        long progress = (currentPoint - levelMinPoint) * 100 / (nextLevelPoint - levelMinPoint);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    public static String getLastMessageDigest(String digest) {
        if (digest == null) {
            return "";
        }
        String cleanText = digest.replace("\n", " ").trim();
        // This digest is capped at 13 characters plus "...".
        if (cleanText.length() > 13) {
            return cleanText.substring(0, 13) + "...";
        }
        return cleanText;
    }

    private static boolean isMemberExpired(long expireTime) {
        // An unset, non-positive expiry counts as expired, as does any time already past.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Someone born on the tenth of month 5 is 19, not 20, on the ninth of month 5 twenty
        // calendar years later, because the month and day checks below lower the plain year
        // difference.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimming first lets " 42 " parse as 42. Non-numeric text or values outside the int
            // range throw NumberFormatException and become 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Day of each month on which the next sign begins
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int lastDay = boundaries[index];
        // Before the boundary day the month's first sign applies, and on or after it the next one,
        // with month % 12 wrapping December to Capricorn. Example: month 3, day 25 is past 21, so
        // index 3 gives Aries. The day itself is not range-checked.
        if (day < lastDay) {
            index = month - 1;
        } else {
            index = month % 12;
        }
        return names[index];
    }

    public static String formatFansCount(int count) {
        // Zero or negative shows nothing. From 10,000 the count is divided by 10,000 with suffix
        // "w", so 25,000 gives "2.5w".
        if (count <= 0) {
            return "";
        }
        if (count < 1_000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1_000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    private static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // The year check runs before the day difference, so only same-year times get "HH:mm",
        // "yesterday" or "MM-dd".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearSdf.format(target.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        int diffDay = nowDay - targetDay;
        if (diffDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        SimpleDateFormat monthSdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthSdf.format(target.getTime());
    }

    private String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        String splitText = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + splitText + "imageView2/2/w/" + size;
    }

    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Shows the first three and last four characters with four stars between them.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean checkRecordDuration(long recordDuration) {
        // Both bounds are inclusive: 2000 to 60000 ms.
        return recordDuration >= 2000 && recordDuration <= 60000;
    }

    private int getImageGridSpan(int count) {
        // One or fewer images span 1, exactly 2 or 4 span 2, and every other count spans 3.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 2;
        } else {
            return 3;
        }
    }
}
