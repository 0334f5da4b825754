/*
 * Stateless helpers for feed, chat and member screens: paging offsets, image URL parameters,
 * conversation keys, relative post times, expiry checks, previews and short labels. No fields are
 * shared. The time-based methods read the system clock or a fresh Calendar on each call, and the
 * date text uses the default locale and time zone. Both post-time formatters follow one rule:
 * another year gives a full date, the same day a clock time, the previous day of the year the word
 * yesterday, and older days month and day.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceReporter {

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offset or size counts as zero: offset 20 with size 10 gives 30, and offset -5
        // with size 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String appendImageResizeParam(String imageUrl, int width) {
        // A null or empty URL, or a non-positive width, comes back unchanged, null included.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String param = "imageView2/2/w/" + width;
        // Uses & when the URL already has a query string, otherwise ?, so a.jpg with width 200
        // becomes a.jpg?imageView2/2/w/200.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + param;
    }

    public String buildConversationKey(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) return "";
        // compareTo ordering makes the key the same whichever user builds it.
        if (myUserId.compareTo(targetUserId) < 0) {
            return myUserId + "-" + targetUserId;
        }
        return targetUserId + "-" + myUserId;
    }

    private String formatMomentPublishTime(long createTime) {
        // Fresh formatters on each call mean no SimpleDateFormat is shared between calls.
        SimpleDateFormat sameDayFmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat sameYearFmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
        SimpleDateFormat otherYearFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        Calendar today = Calendar.getInstance();
        Calendar postDay = Calendar.getInstance();
        postDay.setTimeInMillis(createTime);

        // The year check runs first, so a post from the last day of the previous year shows a full
        // date, not yesterday.
        if (today.get(Calendar.YEAR) != postDay.get(Calendar.YEAR)) {
            return otherYearFmt.format(postDay.getTime());
        }

        // This compares day-of-year within one year; a future time in the same year gives a
        // negative difference and falls to the month-day branch.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postDay.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return sameDayFmt.format(postDay.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return sameYearFmt.format(postDay.getTime());
        }
    }

    public static boolean isValidPhone(String phone) {
        if (phone == null || phone.isEmpty()) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    protected int calculateVipLeftDays(long memberExpire) {
        long leftMs = memberExpire - System.currentTimeMillis();
        if (leftMs <= 0) return 0;
        // Any part day rounds up, so 1 ms left counts as 1 day.
        long leftDays = (leftMs + (24 * 60 * 60 * 1000) - 1) / (24 * 60 * 60 * 1000);
        return (int) leftDays;
    }

    public static boolean isMemberExpired(long memberExpireTime) {
        if (memberExpireTime <= 0) return true;
        // A time equal to now is not yet expired, because the comparison is strictly less than.
        return memberExpireTime < System.currentTimeMillis();
    }

    public static String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        // Newlines become spaces before trimming, so the preview fits on one line; text over 16
        // characters keeps the first 16 plus "...", 19 characters in all.
        String trimmed = rawContent.replace("\n", " ").trim();
        return trimmed.length() > 16 ? trimmed.substring(0, 16) + "..." : trimmed;
    }

    public String formatLikeCount(int count) {
        // Zero and negative counts give empty text here.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off; otherwise "abcdefgh" with 5 gives
        // "abcde...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    protected String getPostTimeText(long createTime) {
        SimpleDateFormat sdfToday = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat sdfYesterday = new SimpleDateFormat("MM-dd", Locale.getDefault());
        SimpleDateFormat sdfFullDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);

        // Same ladder as formatMomentPublishTime: full date for another year, HH:mm for today,
        // yesterday, then MM-dd.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return sdfFullDate.format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return sdfToday.format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return sdfYesterday.format(target.getTime());
        }
    }

    public String getMemberExpireText(long memberExpire) {
        if (memberExpire <= 0) return "";
        // Slash-separated date, taken in the default time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + fmt.format(new Date(memberExpire));
    }

    private static String getMessageTypeLabel(int msgType) {
        // Codes 1 to 5 map to bracketed labels, and any other code gives empty text.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static boolean isBalanceEnough(long balance, int giftPrice, int count) {
        // Widening the price to long before multiplying keeps a large price times count from
        // wrapping in int.
        return balance >= (long) giftPrice * count;
    }

    private boolean canAffordGift(long balance, int giftPrice, int count) {
        return balance >= (long) giftPrice * count;
    }

    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Ids starting with sys_ (case-sensitive) or equal to the exact string 10001 count as
        // system conversations; null or empty ids do not.
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    private static String getAveragePerMonth(int count, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) count / months);
    }

    protected boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, 2 to 30 seconds.
        return durationMs >= 2000 && durationMs <= 30000;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] thresholds = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the threshold keeps the earlier sign, and index 12 for late December wraps
        // to Capricorn.
        int index = day < thresholds[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both appear: 170 and
        // 0 gives 170cm, 170 and 60 gives 170cm | 60kg, and both zero give empty text.
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }
}
