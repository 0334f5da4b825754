/*
 * Groups helpers that check user content, compute coin costs, progress percentages and counts, and
 * format profile, chat, VIP and duration values for display. No method reads or writes fields, and
 * none calls another. Each works from its arguments alone, except the time-based ones, which also
 * read the system clock. Results for the same input can therefore change as time passes, but no
 * call order is needed.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceParser {

    /**
     * Text is trimmed first, so whitespace-only content counts as empty and is valid only when at
     * least one image is attached. Otherwise the trimmed text may hold up to 140 chars. Example: "
     * " with 0 images gives false, and with 2 images gives true.
     */
    protected boolean isMomentContentValid(String momentContent, int imageListLength) {
        String content = momentContent == null ? "" : momentContent.trim();
        if (content.isEmpty()) return imageListLength > 0;
        return content.length() <= 140;
    }

    /**
     * Negative counts clamp to 0 and unit prices below 1 clamp to 1, so the cost is never
     * negative. Casting the first operand to long makes the product long, so 100000 × 50000 does
     * not wrap.
     */
    public long getGiftCoinCost(int giftCount, int giftUnitCoin) {
        return (long) Math.max(giftCount, 0) * Math.max(giftUnitCoin, 1);
    }

    // Order-independent id for a pair of users
    private String getPrivateChatId(String myUserId, String partnerUserId) {
        if (myUserId == null || partnerUserId == null) return "";
        // compareTo orders the ids lexicographically, so ("b","a") and ("a","b") both yield "a_b".
        // Equal ids fall through to the second branch and give "a_a".
        if (myUserId.compareTo(partnerUserId) < 0) return myUserId + "_" + partnerUserId;
        return partnerUserId + "_" + myUserId;
    }

    /**
     * Collects the word after each '#' (letters, digits, underscore) in order of appearance,
     * without the '#' and with repeats kept. Example: "hi #Go_1 #go!" gives ["Go_1","go"]. Null or
     * empty input returns an empty array.
     */
    private String[] parseHashTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) return new String[0];
        List<String> hashTagList = new ArrayList<>();
        Matcher hashTagMatcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(momentContent);
        while (hashTagMatcher.find()) {
            hashTagList.add(hashTagMatcher.group(1));
        }
        return hashTagList.toArray(new String[0]);
    }

    /**
     * Gives how far userExp lies between the two bounds as a whole percent, truncated and clamped
     * to 0..100; a zero or inverted range counts as complete. Example: exp 150 between 100 and 300
     * gives 50*100/200 = 25.
     */
    private int getLevelProgress(long userExp, long currentExpMin, long nextExpMin) {
        if (nextExpMin <= currentExpMin) return 100;
        return (int) Math.max(0, Math.min(100, (userExp - currentExpMin) * 100 / (nextExpMin - currentExpMin)));
    }

    /**
     * An empty URL gives "", and a missing code returns the URL unchanged. Otherwise the code is
     * added as a query parameter, with '&' when a '?' is already present. Example: "x/i?a=1" with
     * "Q7" becomes "x/i?a=1&code=Q7".
     */
    private static String appendInviteCode(String rawInviteUrl, String inviteCode) {
        if (rawInviteUrl == null || rawInviteUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return rawInviteUrl;
        return rawInviteUrl + (rawInviteUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * Months outside 1..12 return "" before the tables are touched. The day itself is not
     * range-checked.
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] splitDay = new int[] { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        // Before the split day the sign of the previous period still applies
        int zodiacIndex = (day < splitDay[month - 1]) ? (month - 1) : month;
        String[] zodiacName = new String[] {
            "Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Example: month 3, day 25 is at or past splitDay[2] = 21, so the index is 3 and the
        // result is "Aries"; day 10 gives index 2, "Pisces". December from day 22 yields index 12,
        // which the modulo wraps to "Capricorn".
        return zodiacName[zodiacIndex % 12];
    }

    /**
     * Liking adds one; unliking subtracts one but never goes below 0.
     */
    private static int computeLikeCountAfterToggle(int currentLikeCount, boolean isLiked) {
        if (isLiked) return currentLikeCount + 1;
        return Math.max(0, currentLikeCount - 1);
    }

    /**
     * Whitespace-only text is valid only with images; otherwise the trimmed text may be up to 200
     * chars.
     */
    public static boolean checkPostContent(String postContent, int imageListLength) {
        String content = postContent == null ? "" : postContent.trim();
        if (content.isEmpty()) return imageListLength > 0;
        return content.length() <= 200;
    }

    /**
     * The arithmetic is done in long and clamped, so exp 50 with bounds 100..200 gives -50, which
     * becomes 0.
     */
    public static int calculateExpPercent(long currentExp, long levelExpMin, long levelExpMax) {
        if (levelExpMax <= levelExpMin) return 100;
        long expPercent = (currentExp - levelExpMin) * 100 / (levelExpMax - levelExpMin);
        return (int) Math.max(0, Math.min(100, expPercent));
    }

    /**
     * Non-positive timestamps give "". Otherwise the epoch-millis date is printed as
     * year/month/day in the default locale and time zone, after the label.
     */
    private static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + dateFormat.format(new Date(vipExpireTime));
    }

    /**
     * Adding one day minus 1 ms before dividing rounds up. So 1 ms left gives 1 day, exactly one
     * day gives 1, and one day plus 1 ms gives 2.
     */
    public static int calculateVipLeftDays(long vipExpireTime) {
        long msLeft = vipExpireTime - System.currentTimeMillis();
        if (msLeft <= 0) return 0;
        // Partial days count as a full day
        return (int) ((msLeft + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Levels 1 and 2 have fixed names, and from 3 up the number is appended, so 4 gives "SVIP4".
     * Zero or negative gives "".
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Keeps at most the first three non-blank tags, trimmed and joined with " / "; null and blank
     * entries are skipped and do not count. Example: [" a", null, "", "b", "c", "d"] gives "a / b
     * / c".
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder tagBuilder = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (validCount > 0) tagBuilder.append(" / ");
                tagBuilder.append(tag.trim());
                validCount++;
                if (validCount >= 3) break;
            }
        }
        return tagBuilder.toString();
    }

    /**
     * Negative input is treated as 0. The hour part appears only when non-zero and is not padded:
     * 59 s gives "00:59" and 3725 s gives "1:02:05". Locale.US keeps the digits ASCII.
     */
    private static String formatCallDuration(int callDuration) {
        int second = Math.max(callDuration, 0);
        int hour = second / 3600;
        int minute = (second % 3600) / 60;
        int sec = second % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    /**
     * Same split into hours, minutes and seconds, so 125 gives "02:05".
     */
    protected String formatVoiceDuration(int durationSecond) {
        int second = Math.max(durationSecond, 0);
        int hour = second / 3600;
        int minute = (second % 3600) / 60;
        int sec = second % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    /**
     * Elapsed ms is compared with one minute, one hour and one day, and the counts are truncated,
     * so 119 s gives "1 min ago". A day or more prints month-day hour:minute in the default
     * locale.
     */
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Newlines become spaces before trimming, so the digest fits on one line. Text longer than 19
     * chars keeps the first 19 plus "...".
     */
    private static String getLastMessageDigest(String lastMessageContent) {
        if (lastMessageContent == null) return "";
        String content = lastMessageContent.replace("\n", " ").trim();
        if (content.length() > 19) {
            return content.substring(0, 19) + "...";
        }
        return content;
    }

    /**
     * A non-positive maxLength turns off shortening. Example: "Alexandra" with 4 gives "Alex...".
     */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0) return nickname;
        if (nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Accepts exactly four chars, each passing Character.isDigit.
     */
    private boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }
}
