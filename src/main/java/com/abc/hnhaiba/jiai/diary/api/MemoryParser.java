/*
 * Stateless helpers for billing, message recall, profile completion, phone masking, VIP pricing
 * and expiry, time and count formatting, paging, hashtag parsing and input checks. No state is
 * shared between the methods, so they can be called in any order. Several methods read the system
 * clock, so their results depend on the moment of the call. Invalid input falls back to false, 0,
 * an empty string or the input itself.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryParser {
    /**
     * Bills each started minute in full: 120 s gives 2 minutes and 121 s gives 3.
     */
    protected long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    /**
     * Recall is allowed up to two minutes (120000 ms) after sending, inclusive. A non-positive
     * send time is rejected.
     */
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /**
     * Avatar adds 30 (checked without trim), nickname 20 and signature 20, each only when present.
     */
    public int calculateProfileCompletion(String avatar, String nickname, String signature, int photoCount) {
        int basePercent = 0;
        if (avatar != null && !avatar.isEmpty()) basePercent += 30;
        if (nickname != null && !nickname.trim().isEmpty()) basePercent += 20;
        if (signature != null && !signature.trim().isEmpty()) basePercent += 20;
        // With every field set and six or more photos, the total is 70 + 30 = 100.
        basePercent += Math.min(photoCount, 6) * 5;
        return Math.min(basePercent, 100);
    }

    /**
     * Levels 1 and 2 have fixed names, higher levels append the number, and non-positive levels
     * give "".
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Keeps the first 3 and last 4 characters and puts four asterisks between them. Example:
     * "13812345678" gives "138****5678". Null or anything shorter than 7 characters is returned
     * unchanged.
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Clamps the percent to 0..100 and floors the result: 199 at 80 gives 15920/100 = 159.
     */
    private static int getVipPackagePrice(int originalPrice, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * discount / 100;
    }

    /**
     * A non-positive expiry counts as expired, while an expiry equal to now does not yet.
     */
    private boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * A negative count becomes 0 and a price below 1 becomes 1, multiplied in long.
     */
    public static long getGiftCoinCost(int giftCount, int giftPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * The year is compared first, so a date from a different year always shows the full date, even
     * the day before. Within the year, day-of-year decides: the same day shows the time, one day
     * back shows "yesterday", and anything else, including future days, shows month-day.
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Negative inputs count as 0: offset 20 with page 10 gives 30.
     */
    private int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Only under 3 minutes counts as online; the later buckets are whole minutes under an hour and
     * whole hours under a day.
     */
    private static String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long min = diff / 60000;
        if (min < 3) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 1440) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    /**
     * Matches a prefix or one exact id. Null or empty ids are never official.
     */
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    /**
     * Non-positive counts give "". Counts of 1000 and above are scaled with one decimal: 1500
     * gives "1.5k" and 25000 gives "2.5w".
     */
    private String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Uses float division with one decimal, so 10 over 3 months gives "3.3". Non-positive months
     * give "0".
     */
    protected String getAveragePerMonth(int totalAmount, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalAmount / (float) months);
    }

    /**
     * Returns the word after each '#', without the '#', in order and with duplicates kept.
     */
    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * String.matches needs the whole string to match, so exactly 11 digits starting with '1' and
     * then 3-9.
     */
    private boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Joins at most four non-blank trimmed tags with ", ", skipping nulls and blanks without
     * counting them.
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private boolean hasMoreData(int loadedCount, int totalCount) {
        // True only when the total is known (above 0) and some items are not loaded yet.
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * Needs exactly four characters, each passing Character.isDigit, which also accepts non-ASCII
     * digits.
     */
    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * True when expiry is ahead by at most seven days (604800000 ms). The long literal keeps that
     * product in long.
     */
    private boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }
}
