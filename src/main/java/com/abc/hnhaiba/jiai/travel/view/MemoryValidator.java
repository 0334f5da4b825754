/*
 * Stateless helpers that turn raw values into display text or small numbers: masked phone numbers,
 * shortened counts, chat keys, gift and call charges, score levels and post times. The class holds
 * no fields and no method calls another, so each result depends only on its arguments. The
 * exceptions are shouldShowRenewTip and getPostTimeText, which also read the current clock, and
 * getPostTimeText also uses the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryValidator {

    protected String maskPhoneNumber(String phone) {
        // Null, and strings shorter than 7 characters, come back unchanged. Otherwise the first 3
        // and last 4 characters stay, so "1234567" becomes "123****4567" with nothing hidden, and
        // longer numbers lose their middle.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public int resolveClosenessLevel(int score) {
        // Each threshold the score reaches adds one level, giving 0 to 5. Because the array is
        // ascending this equals the count of thresholds at or below the score, so 300 reaches 10,
        // 68 and 288 and yields 3.
        int[] thresholds = {10, 68, 288, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
    }

    public boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only when expiry lies in the future and at most three days (259,200,000 ms) away.
        // An expiry already passed gives false.
        return diff > 0 && diff <= 3L * 24 * 60 * 60 * 1000;
    }

    protected String formatFansCount(int count) {
        // Zero and negatives give an empty string. The k branch divides by 1000 and rounds to one
        // decimal, so 1500 gives "1.5k" and 9999 rounds up to "10.0k". From 10000 on the value is
        // divided by 10000 with a "w" suffix, so 12345 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String buildConversationKey(String uid, String targetUid) {
        if (uid == null || targetUid == null) return "";
        // Ordering the two ids with String.compareTo gives the same key whichever side calls, so
        // ("b","a") and ("a","b") both give "a_b". The order is lexicographic, so "u10" sorts
        // before "u2".
        if (uid.compareTo(targetUid) < 0) {
            return uid + "_" + targetUid;
        }
        return targetUid + "_" + uid;
    }

    private static long calculateGiftTotal(int giftCount, int unitPriceCoin) {
        // A negative count counts as zero and a price below 1 counts as 1. Both are widened to
        // long before multiplying, so even two int maximums fit without overflow.
        long count = Math.max(giftCount, 0);
        long price = Math.max(unitPriceCoin, 1);
        return count * price;
    }

    protected String trimMessagePreview(String message) {
        if (message == null) return "";
        // Only "\n" is replaced with a space before trimming. The cut keeps 20 characters and adds
        // "...", so a preview is at most 23 characters long.
        String one = message.replace("\n", " ").trim();
        if (one.length() > 20) {
            return one.substring(0, 20) + "...";
        }
        return one;
    }

    private String formatCharmValue(long value) {
        // Negatives show as "0". 2500 gives "2.5k" and 2,500,000 gives "2.5m". Because the k
        // branch runs up to one million, 999,999 rounds to "1000.0k".
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000L) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public int getImageGridSpan(int imageCount) {
        // Zero or one image gives a span of 1, and 2 or 4 images give a span of 2. Every other
        // count gives 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private String getUnreadBadgeText(int unreadCount) {
        // Zero or less hides the badge with an empty string, and counts above 99 cap at "99+".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static String formatCallDuration(int seconds) {
        // Negative input is clamped to zero. The hour part appears only from 3600 seconds on: 3725
        // gives "1:02:05", while 125 gives "02:05" with minutes padded to two digits.
        seconds = Math.max(0, seconds);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    // Partial minutes are billed as a full minute.
    public static long calculateCallCost(int durationSeconds, int ratePerMin) {
        if (durationSeconds <= 0 || ratePerMin <= 0) return 0;
        // Adding 59 before integer division rounds up, so 61 seconds at rate 5 is 2 minutes and
        // costs 10. The cast to long happens before the multiplication.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMin;
    }

    public static int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = {10, 70, 297, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached. So 300 meets 10, 70 and 297 and
        // returns 3, and anything below 10 returns 0.
        for (int i = 0; i < thresholds.length && intimacyValue >= thresholds[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of four. Kept tags
            // are trimmed and joined with " / ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    public static int parseSafeInt(String formatted) {
        try {
            if (formatted == null || formatted.trim().isEmpty()) {
                return 0;
            }
            // Surrounding spaces are trimmed. Text that is not a plain integer, including "1.5"
            // and values beyond int range, lands in the catch and yields 0, the same as null or
            // blank input.
            return Integer.parseInt(formatted.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long getGiftCoinCost(int giftCount, int unitPriceCoin) {
        // Gives the same result as calculateGiftTotal: the count floors at zero, the price floors
        // at 1, and the product is computed in long.
        long count = Math.max(giftCount, 0);
        long price = Math.max(unitPriceCoin, 1);
        return count * price;
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less turns the limit off. Otherwise "abcdef" with 4 becomes
        // "abcd...", so the result can run three characters past maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    // Partial minutes are billed as a full minute.
    private long getMinuteCharge(int durationSeconds, int ratePerMin) {
        // For example, 59 seconds at rate 3 still bills one minute and gives 3. A zero or negative
        // duration or rate gives 0.
        if (durationSeconds <= 0 || ratePerMin <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMin;
    }

    private static String getPostTimeText(long postTime) {
        // Both calendars use the default time zone, and the year is compared first. A post from
        // the last day of the previous year therefore shows a full date rather than "yesterday".
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        int nowYear = now.get(Calendar.YEAR);
        int postYear = post.get(Calendar.YEAR);
        if (nowYear != postYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = post.get(Calendar.DAY_OF_YEAR);
        // A post from the same day shows only the time, and a gap of exactly one day of year gives
        // "yesterday". Any other day this year, including a later one, shows month and day.
        if (nowDay == postDay) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (nowDay - postDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

}
