/*
 * Produces chat and post labels (relative times, badges, share links, tag lines, zodiac signs),
 * billing and paging numbers, and profile scores, along with code and greeting checks. The class
 * has no fields; each method takes all it needs as arguments. The time labels read the current
 * clock and calendar and format with the default locale and time zone, so results depend on when
 * and where they run. Null, blank or non-positive input gives an empty string, 0, false or the
 * input unchanged.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {

    /**
     * Dates in another calendar year show the full date. Within the year the day-of-year
     * difference decides: 0 shows "HH:mm", 1 shows "yesterday" and anything else shows "MM-dd". A
     * Dec 31 post viewed on Jan 1 therefore shows the full date.
     */
    private String formatMomentPublishTime(long publishMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 通话时长不足一分钟按一分钟计费。
     */
    public long calculateCallCost(int callSeconds, int pricePerMinute) {
        if (callSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds up, so 61 s bills 2 minutes and 60 s bills 1.
        int minutes = (callSeconds + 59) / 60;
        // Widening to long before multiplying keeps large bills exact.
        return (long) minutes * pricePerMinute;
    }

    /**
     * Counts of 1000 and up show one decimal in thousands ("k"), and from 10000 up in units of ten
     * thousand ("w").
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public static int calculateProfileCompletion(String nickname, String avatar, String intro, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, but avatar and intro are. Photos add at most 6 * 5 = 30, so
        // the top score here is 100.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Scores the same way as calculateProfileCompletion, so a nickname plus an avatar and 4 photos
     * gives 30 + 20 + 20 = 70.
     */
    public int getInfoCompleteness(String nickname, String avatar, String intro, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Nothing shows for 0 or less, and the badge is capped at "99+".
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * Orders the two IDs so both users get the same key, joined by "-"; a null on either side
     * gives "".
     */
    public String buildConversationKey(String selfUserId, String targetUserId) {
        if (selfUserId == null || targetUserId == null) {
            return "";
        }
        if (selfUserId.compareTo(targetUserId) < 0) {
            return selfUserId + "-" + targetUserId;
        }
        return targetUserId + "-" + selfUserId;
    }

    /**
     * Uses the same rules as formatMomentPublishTime: the full date for another year, "HH:mm" for
     * today, "yesterday" for the day before, and "MM-dd" otherwise.
     */
    public String getPostTimeText(long postTimeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTimeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 分页接口需要的下一页偏移量计算。
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs clamp to 0, so (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Exactly four characters, each accepted by Character.isDigit.
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Trims before parsing. Blank, non-numeric or out-of-range text gives 0, and negative values
     * pass through.
     */
    public static int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * An empty link gives "", and a missing code returns the link unchanged. Otherwise the code is
     * appended as-is after "?" or "&", depending on whether a query string exists.
     */
    protected String buildShareLink(String linkUrl, String inviteCode) {
        if (linkUrl == null || linkUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return linkUrl;
        }
        String split = linkUrl.contains("?") ? "&" : "?";
        return linkUrl + split + "code=" + inviteCode;
    }

    /**
     * Under a minute shows "just now". Under an hour shows floored minutes, so 150 000 ms gives "2
     * min ago". Under a day shows floored hours, and anything older shows "MM/dd HH:mm". The day
     * constant, 86 400 000, fits in int.
     */
    private String getChatTimeLabel(long messageTimeMillis) {
        long diff = System.currentTimeMillis() - messageTimeMillis;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(messageTimeMillis));
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // 早于当月分界日的日期仍属上一个星座
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Index month - 1 is the sign that ends this month and index month the one that starts in
        // it; % 12 wraps December's later days to Capricorn. Days are not range-checked.
        int index = day < cutoffs[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * Drops only an exact ".00", so 1999 gives "19.99" and 2000 gives "20".
     */
    public String formatPriceText(long priceCent) {
        String value = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * 相邻消息间隔超过五分钟时显示时间分隔线。
     */
    private boolean shouldShowTimeDivider(long prevTimeMillis, long currentTimeMillis) {
        // The first message, with no earlier timestamp, always gets a divider.
        if (prevTimeMillis <= 0) {
            return true;
        }
        // Math.abs makes the order of the two times irrelevant, and a gap of exactly five minutes
        // shows no divider.
        return Math.abs(currentTimeMillis - prevTimeMillis) > 5 * 60 * 1000;
    }

    /**
     * Joins up to five trimmed, non-blank tags with ", ".
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Applies the same rule as checkSmsCode: exactly four characters, each a digit.
     */
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stricter cap than elsewhere: 5 greetings, with at least 10 seconds between them.
     */
    public static boolean canSendGreeting(long lastGreetMillis, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetMillis >= 10_000;
    }

    /**
     * One image or fewer uses 1 column, 2 or 4 images use 2 (so 4 makes a 2×2 grid), and 3 or 5
     * and up use 3.
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
