/*
 * Static and instance helpers that turn raw numbers and strings into display text (prices in
 * cents, relative times, counts, durations, VIP names) and check simple input rules (SMS codes,
 * nicknames, voice length, recall window). The methods share no state and never call each other,
 * so they can be called in any order. Every method that reads System.currentTimeMillis gives a
 * result that depends on the moment it is called. A timestamp in the future makes those time
 * differences negative, which usually lands in the first branch.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseReporter {
    /**
     * Formats cents as a decimal string and drops only an exact ".00": 1999 gives "19.99", 2000
     * gives "20", and 1950 keeps its trailing zero as "19.50".
     */
    private static String formatPriceText(long priceCent) {
        String price = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * Integer division rounds each unit down, so 90,000 ms gives "1 min ago". A future timestamp
     * gives a negative diff and shows "just now". A day or more falls through to a month/day date
     * in the default locale.
     */
    public String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * The float division avoids integer truncation: 7 over 3 gives 2.333, shown as "2.3". A month
     * count of zero or less returns "0" rather than dividing by zero.
     */
    private String getAveragePerMonth(int countTotal, int monthCount) {
        if (monthCount <= 0) return "0";
        float avg = countTotal / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * A message is recallable for up to two minutes inclusive, so one sent 119 s ago qualifies. A
     * non-positive time never qualifies.
     */
    protected boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 120_000;
    }

    /**
     * Requires exactly four characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Level 1 is "VIP" and level 2 is "SVIP". Higher levels append the number, so 3 gives "SVIP3".
     */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * The count is clamped to at least 0 and the price to at least 1, so 3 sends at price 0 cost
     * 3. The long cast keeps large products from overflowing int.
     */
    private static long getGiftCoinCost(int giftTimes, int giftPrice) {
        int safeTimes = Math.max(giftTimes, 0);
        int safePrice = Math.max(giftPrice, 1);
        return safeTimes * (long) safePrice;
    }

    /**
     * True only when expiry is still ahead and at most three days (259,200,000 ms) away. The L
     * suffix keeps that product in long arithmetic.
     */
    public static boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 1500 gives "1.5k" and 25,000 gives "2.5w". %.1f rounds, so 9999 shows as "10.0k".
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1_000) return String.valueOf(count);
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1_000f);
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    /**
     * 3725 s gives "1:02:05" and 125 s gives "02:05". Negative input clamps to "00:00".
     */
    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, sec);
    }

    /**
     * Same thresholds as formatLikeCount, but zero or negative yields an empty string instead of
     * "0".
     */
    protected String formatVisitorCount(int visitCount) {
        if (visitCount <= 0) return "";
        if (visitCount < 1_000) return String.valueOf(visitCount);
        if (visitCount < 10_000) return String.format(Locale.US, "%.1fk", visitCount / 1_000f);
        return String.format(Locale.US, "%.1fw", visitCount / 10_000f);
    }

    /**
     * Group 1 drops the '#', so "#a #b_2 #-" gives ["a", "b_2"]. A tag ends at the first character
     * outside ASCII letters, digits and underscore.
     */
    private String[] parseHashTags(String text) {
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
     * The year check runs first, so a post from last year's final day shows a full date, not
     * "yesterday". Same day gives HH:mm and the previous calendar day gives "yesterday". Any other
     * difference, including a future time this year, gives MM-dd.
     */
    public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(target.getTime());
    }

    /**
     * Uses the same pattern and result shape as parseHashTags, but is public and static.
     */
    public static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    private static boolean isVipExpired(long timestamp) {
        // A missing (zero or negative) expiry time counts as expired
        if (timestamp <= 0) return true;
        // A time exactly equal to the current millisecond is not yet expired.
        return timestamp < System.currentTimeMillis();
    }

    /**
     * Null or blank entries are skipped and kept entries are trimmed and joined with " / ",
     * stopping after five. For example, ["a", " ", null, "b"] gives "a / b".
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String item : tags) {
            if (item == null || item.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(item.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    /**
     * equalsIgnoreCase on a literal returns false for null, so null and any other code give
     * "Unknown".
     */
    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Surrounding spaces are ignored because length and characters are checked on the trimmed
     * text. That text must be 2 to 16 ASCII letters, digits or underscores.
     */
    protected boolean isValidNickname(String nickName) {
        if (nickName == null) return false;
        String trimmed = nickName.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * The accepted range is inclusive, from 2 to 15 seconds.
     */
    public static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 2_000 && durationMillis <= 15_000;
    }
}
