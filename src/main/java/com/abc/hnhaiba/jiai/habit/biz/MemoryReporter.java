/*
 * Converts counts, millisecond timestamps, user ids, tags and URLs into short display strings,
 * badges and yes/no flags. No fields are kept, so each method works only on its arguments and
 * calls can come in any order. The time-based methods also read System.currentTimeMillis() or a
 * Calendar in the default time zone and locale, so their results change as time passes.
 * Out-of-range input is folded into an empty string, zero, false or the input unchanged rather
 * than throwing.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryReporter {

    protected String getAveragePerMonth(int count, int months) {
        // A zero or negative month count is guarded before dividing. The division is done in float
        // and shown with one decimal, so 10 over 3 gives "3.3".
        return months <= 0 ? "0" : String.format(Locale.US, "%.1f", (float) count / months);
    }

    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar sent = Calendar.getInstance();
        sent.setTimeInMillis(timestamp);
        // Calendar fields are compared in the default zone. A different year gives the full date,
        // the same day gives the time, the previous day gives "yesterday", and any other day this
        // year gives month-day.
        if (now.get(Calendar.YEAR) != sent.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(sent.getTime());
        }
        // Only DAY_OF_YEAR is compared. A timestamp on a later day this year gives a negative
        // difference and also lands on the month-day branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - sent.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(sent.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(sent.getTime());
    }

    public static int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Any part day is rounded up. 1 ms left gives 1, exactly 86400000 ms gives 1, and 86400001
        // ms gives 2.
        return (int) ((left + 86400000L - 1) / 86400000L);
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without using up a slot, and kept tags are trimmed.
            // The loop stops after three kept tags, so {" a ", null, "b", "c", "d"} gives "a, b,
            // c".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    result.append(", ");
                }
                result.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return result.toString();
    }

    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below 1000 the cast drops the fraction, so 999.9 gives "999m". From 1000 up the
            // value is shown in km with one decimal, so 2500 gives "2.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less turns truncation off. Otherwise the first maxLength chars
        // are kept and "..." is added, so the result can be three chars longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static String formatVoiceDuration(int seconds) {
        // Negative input is treated as zero. Hours appear only when non-zero, so 3725 gives
        // "1:02:05" and 65 gives "01:05".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainSeconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    public String resolveMessageDigest(int type) {
        // Types 1 to 5 map to bracketed labels. Any other value, including 0, gives an empty
        // string.
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    private static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 are capped as "99+", and zero or negative counts give no badge text.
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private String buildConversationKey(String userId, String otherUserId) {
        if (userId == null || otherUserId == null) {
            return "";
        }
        // Ordering the two ids by String.compareTo makes the key the same from either side, so
        // ("b","a") and ("a","b") both give "a_b".
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "_" + otherUserId;
        }
        return otherUserId + "_" + userId;
    }

    private static boolean shouldShowRenewTip(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most seven days (604800000 ms) away. An
        // expiry already passed gives false.
        return left > 0 && left <= 7L * 24 * 60 * 60 * 1000;
    }

    protected boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0) {
            return false;
        }
        // The recall window is two minutes, inclusive at exactly 120000 ms.
        return System.currentTimeMillis() - timestamp <= 2 * 60 * 1000;
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Either the "official_" prefix or the one literal id qualifies.
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // Uses the same rule as ellipsizeNickname: a non-positive maxLength keeps the whole
        // string.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    protected String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so 5 gives "SVIP5".
        return "SVIP" + level;
    }

    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // "&" is chosen when the URL already has a "?", otherwise "?". A null or empty URL, or a
        // non-positive width, returns the input as given.
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // on or after the cut-off day the next sign applies
        if (day >= days[index]) {
            index = month;
        }
        // (3, 21) moves from Pisces to Aries. (12, 25) reaches index 12, which % 12 wraps back to
        // Capricorn.
        return names[index % 12];
    }

    private boolean isBalanceEnough(long balance, int price, int count) {
        // The price is widened to long before multiplying, so a large price times count is
        // computed in long rather than int.
        return balance >= (long) price * count;
    }

    protected int getImageGridSpan(int count) {
        if (count <= 1) {
            return 1;
        }
        // Two or four items use a 2-wide grid, one or fewer use a single column, and every other
        // count uses 3.
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    protected boolean hasMoreData(int offset, int total) {
        // A non-positive total means there is nothing to load, whatever the offset.
        if (total <= 0) {
            return false;
        }
        return offset < total;
    }
}
