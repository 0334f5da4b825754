/*
 * Stateless helpers for a chat and profile UI. They check input: mobile number, nickname,
 * membership expiry, the recall window and whether a gift is affordable. They turn raw values into
 * display text: time labels, abbreviated counts, tag lines, masked phone numbers, grid columns and
 * zodiac names. They also build an order-independent key for a two-user conversation. No method
 * touches a field, so calls can come in any order, but the time-based methods read the system
 * clock or the default calendar and time zone on every call.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Couple 领域业务工具类。
 *
 * 包含：
 * - 校验规则
 * - UI 展示换算
 * - 会话编号与消息状态处理
 */
public class CoupleValidator {

    /**
     * Comparing the ids with String.compareTo makes the key independent of argument order, so
     * ("b", "a") and ("a", "b") both give "a:b", and equal ids give "a:a"; a null id gives the
     * empty string.
     */
    public String buildConversationKey(String firstUserId, String secondUserId) {
        if (firstUserId == null || secondUserId == null) {
            return "";
        }
        return firstUserId.compareTo(secondUserId) < 0
                ? firstUserId + ":" + secondUserId
                : secondUserId + ":" + firstUserId;
    }

    /**
     * Two or four images get 2 columns (a 2x1 or 2x2 grid), zero or one image gets 1, and every
     * other count, including 3 and anything from 5 up, gets 3.
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * The thresholds are in milliseconds: under a minute gives "just now", under an hour gives
     * whole minutes, under a day gives whole hours (a diff of 7,500,000 gives "2 h ago"); a
     * timestamp in the future has a negative diff and so also reads "just now".
     */
    public String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h ago";
        }
        // A formatter is created on each call because SimpleDateFormat instances are not
        // thread-safe to share; the pattern has no year, so older dates show only month, day and
        // time.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Zero and negatives give an empty string; larger values are scaled with one decimal in
     * Locale.US so the separator is always a dot, e.g. 1500 gives "1.5k" and 25000 gives "2.5w",
     * while rounding turns 9999 into "10.0k".
     */
    public static String formatVisitorCount(int count) {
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
     * Null and blank entries are skipped and not counted; the rest are trimmed and joined with " /
     * ", stopping once four are taken, so {" a", null, "b"} gives "a / b".
     */
    public static String buildUserTagText(String[] tags) {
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
                builder.append(" / ");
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
     * Keeps the first three and last four characters and puts exactly four asterisks between them,
     * e.g. "13812345678" gives "138****5678"; null input, or input shorter than 7 characters, is
     * returned unchanged.
     */
    protected String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * Uses "&" when the URL already carries a "?" query, otherwise "?"; a null or empty URL, or a
     * size of zero or less, is returned unchanged.
     */
    public String buildThumbnailUrl(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) {
            return originalUrl;
        }
        String joiner = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + joiner + "thumb=" + size;
    }

    /**
     * days[month - 1] is the day in that month on which the next sign begins; from that day on,
     * names[month % 12] applies, so March 21 gives Aries and December 22 wraps to index 0,
     * Capricorn. A month outside 1 to 12 gives "".
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 未到当月分界日则仍属上一个星座
        if (day < days[index]) {
            int realIndex = (month - 1 + 12) % 12;
            return names[realIndex];
        }
        return names[month % 12];
    }

    /**
     * Leading and trailing spaces are trimmed before parsing; null, blank, non-numeric text and
     * values out of int range all fall back to 1, while zero and negative numbers are returned as
     * parsed.
     */
    private int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * matches() requires the whole string to be exactly 11 digits, starting with 1 and then a
     * digit from 3 to 9; the pattern is compiled anew on each call.
     */
    public static boolean checkMobileNumber(String phone) {
        if (phone == null || phone.isEmpty()) {
            return false;
        }
        Pattern mobileRegex = Pattern.compile("1[3-9]\\d{9}");
        return mobileRegex.matcher(phone).matches();
    }

    /**
     * A non-positive expiry counts as expired, as does any time strictly before now; an expiry
     * equal to the current millisecond still counts as active.
     */
    public boolean isMemberExpired(long expiredAtMillis) {
        return expiredAtMillis <= 0 || expiredAtMillis < System.currentTimeMillis();
    }

    /**
     * Matches "M" or "F" ignoring case; null and every other value map to "Unknown".
     */
    private static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Same trimming and " / " joining as buildUserTagText, but it stops after five tags instead of
     * four.
     */
    private String joinProfileTags(String[] tags) {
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
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Calendar fields in the default time zone decide the label: a different year gives the full
     * date, the same day of the year gives only the time, one day earlier gives "yesterday", and
     * any other day of the same year (future days included) gives month and day. A post from the
     * last day of the previous year takes the full-date branch, not "yesterday".
     */
    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(target.getTime());
        }

        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(target.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(target.getTime());
    }

    /**
     * The window is inclusive, up to 120,000 ms after sending; a non-positive send time is never
     * recallable.
     */
    protected boolean isMessageRecallable(long sentAt) {
        if (sentAt <= 0L) {
            return false;
        }
        long duration = System.currentTimeMillis() - sentAt;
        return duration <= 2 * 60 * 1000L;
    }

    /**
     * Zero and negatives give an empty badge, and anything above 99 is capped as "99+".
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
     * Nickname adds 30 (checked only for emptiness, so an all-space nickname still scores), intro
     * and avatar add 20 each when not blank, and photos add 5 each up to six; e.g. a nickname plus
     * 3 photos scores 45, and a full profile scores exactly 100.
     */
    public int calculateProfileCompletion(String nickname, String intro, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Trims first, then requires 2 to 16 ASCII letters, digits or underscores, so an inner space
     * or any other character fails.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Each started minute is billed: adding 59 before the integer division rounds up, so 61 s is 2
     * minutes; the product is taken in long so a large price cannot overflow int.
     */
    private long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * The multiplication is widened to long before the comparison so large prices or quantities
     * cannot overflow int; a balance exactly equal to the total is enough.
     */
    protected boolean canAffordGift(long balance, int unitPrice, int quantity) {
        return balance >= (long) unitPrice * quantity;
    }
}
