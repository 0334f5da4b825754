/*
 * Stateless helpers that turn counts, timestamps, prices and ids into short display strings or
 * yes/no checks. The methods share no fields and none of them calls another, so each one can be
 * changed on its own. Results depend only on the arguments. The time labels also depend on the
 * current clock and on the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryController {
    /**
     * Zero or negative gives an empty string, and anything from 100 up becomes "99+", so the label
     * never exceeds three characters.
     */
    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Both bounds are inclusive, so exactly 2000 ms and exactly 15000 ms are accepted.
     */
    public boolean isVoiceDurationValid(long durationMillis) {
        // 录制时长必须 >= 2 秒（2000ms）
        if (durationMillis < 2000) return false;
        // 不超过 15 秒（15000ms）
        return durationMillis <= 15000;
    }

    /**
     * A previous time of zero or below always yields a divider. Otherwise the gap must exceed
     * 180000 ms (three minutes). Because the difference is absolute, the order of the two times
     * does not matter.
     */
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    /**
     * Picks a sign from the calendar month and the day within it, e.g. (1, 19) gives "Capricorn"
     * and (1, 20) gives "Aquarius". The month is checked, but the day is not range-checked.
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] tailDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Each tailDays entry is the first day of that month belonging to the next sign, e.g.
        // month 3, day 21 moves index from 2 (Pisces) to 3 (Aries).
        if (day >= tailDays[index]) index = month;
        // The modulo wraps December from the 22nd on (index 12) back to 0, Capricorn.
        return signs[index % 12];
    }

    /**
     * Each '#' followed by ASCII letters, digits or underscores yields one tag without the '#'.
     * For example, "hi #a_1 #b-c" gives ["a_1", "b"] because the hyphen ends the match. Duplicates
     * are kept in order of appearance, and a lone '#' yields nothing.
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Non-positive gives "", below 1000 gives the plain number, below 10000 gives one decimal of
     * thousands, and above that one decimal of ten-thousands. For example, 1234 gives "1.2k" and
     * 15000 gives "1.5w". Rounding can show 9999 as "10.0k".
     */
    public static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Billing rounds up to whole minutes. (61 + 59) / 60 = 2, so 61 seconds at 10 coins costs 20.
     */
    private static long getMinuteCharge(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        // Casting before multiplying makes the product a long.
        return (long) minutes * coinPerMinute;
    }

    /**
     * Keeps the first three and last four characters, so "13812345678" becomes "138****5678". Null
     * or anything shorter than seven characters is returned unchanged.
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Buckets use truncating division, so 90 minutes shows "1 h ago". A future timestamp makes
     * diff negative and so shows "just now". Beyond 24 hours the label is month/day and time in
     * the default zone.
     */
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * The result can be up to maxLength + 3 characters because of the ellipsis. A zero or negative
     * limit turns truncation off.
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Same buckets as getChatTimeLabel; only the fallback pattern uses dashes instead of slashes.
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Compares calendar dates in the default zone, not elapsed time, so a post at 23:59 viewed at
     * 00:01 shows "yesterday".
     */
    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // Checking the year first keeps the DAY_OF_YEAR subtraction inside one year. A post from
        // 31 December seen on 1 January therefore shows the full date, not "yesterday".
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        // Reached for posts two or more days earlier in the same year, and for later days, which
        // give a negative dayDiff.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Accepts exactly four digit characters. Character.isDigit also accepts non-ASCII digits such
     * as full-width ones.
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null) return false;
        if (code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Orders the two ids lexicographically so that both participants get the same key, e.g. ("b",
     * "a") and ("a", "b") both give "a:b".
     */
    public String getPrivateChatId(String userId, String peerUserId) {
        if (userId == null || peerUserId == null) return "";
        if (userId.compareTo(peerUserId) < 0) {
            return userId + ":" + peerUserId;
        }
        return peerUserId + ":" + userId;
    }

    /**
     * Negative inputs are clamped to 0 before adding, so (-5, 20) gives 20.
     */
    private static int calculateNextOffset(int currentOffset, int loadedCount) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeLoadedCount = Math.max(loadedCount, 0);
        return safeOffset + safeLoadedCount;
    }

    /**
     * The rate is clamped to 0..100 and integer division truncates, e.g. 999 at 85 gives 84915 /
     * 100 = 849.
     */
    public static int calculateDiscountPrice(int price, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return price * safeRate / 100;
    }

    /**
     * Unliking never goes below zero, so (0, false) stays 0.
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * Same rule as computeLikeCountAfterToggle: a praise adds one and removing it floors at zero.
     */
    private int updatePraiseCount(int origin, boolean isPraised) {
        if (isPraised) return origin + 1;
        return Math.max(0, origin - 1);
    }

    /**
     * Same clamp and truncation as calculateDiscountPrice.
     */
    private int getVipPackagePrice(int originPrice, int discountRate) {
        return originPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    /**
     * The separator depends on whether the URL already has a query, so "p?a=1" becomes
     * "p?a=1&inviteCode=X" and "p" becomes "p?inviteCode=X". An empty code returns the URL
     * unchanged.
     */
    private String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String splitter = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + splitter + "inviteCode=" + inviteCode;
    }
}
