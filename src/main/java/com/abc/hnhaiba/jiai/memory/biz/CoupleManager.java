/*
 * Stateless helpers that format durations, counts, prices, badges and timestamps, check short
 * numeric codes, extract hashtags and score profile completeness. The class has no fields and no
 * method calls another, so each stands alone. Methods that depend on elapsed time read
 * System.currentTimeMillis on every call. Date patterns follow the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleManager {

    private static String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        // Negative input is treated as 0. 3725 seconds splits into 1 hour, 2 minutes, 5 seconds
        // and prints "1:02:05". Under an hour the hour is dropped, so 125 prints "02:05".
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean nextLiked) {
        return nextLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public boolean canRecallMessage(long sentTime) {
        if (sentTime <= 0L) return false;
        // The window is five minutes inclusive. A sent time in the future gives a negative
        // difference, which also passes.
        return System.currentTimeMillis() - sentTime <= 5 * 60 * 1000L;
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // First day of the next sign within each month
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Same cutoff rule as elsewhere: a day before the cutoff keeps the earlier sign, and index
        // 12 wraps to Capricorn.
        int index = day < endDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    protected int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 70, 246, 520, 1314};
        int level = 0;
        // Thresholds must stay ascending, because the loop stops at the first one not reached. 300
        // passes 10, 70 and 246 but not 520, giving level 3; the result ranges from 0 to 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String buildNotificationContent(String message) {
        if (message == null) return "";
        // Newlines become spaces before trimming. Text longer than 29 characters keeps its first
        // 29 plus "...", 32 in all.
        String clean = message.replace("\n", " ").trim();
        if (clean.length() > 29) {
            return clean.substring(0, 29) + "...";
        }
        return clean;
    }

    private long getGiftCoinCost(int price, int number) {
        // Price is floored at 0 and number at 1, and the long cast keeps the product from
        // overflowing int.
        return (long) Math.max(price, 0) * Math.max(number, 1);
    }

    private String formatFansCount(int followCount) {
        // Unlike the other counters here, a non-positive count shows "0" rather than an empty
        // string.
        if (followCount <= 0) return "0";
        if (followCount < 1000) return String.valueOf(followCount);
        if (followCount < 10000) return String.format(Locale.US, "%.1fk", followCount / 1000F);
        return String.format(Locale.US, "%.1fw", followCount / 10000F);
    }

    private static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public String resolveVipBadge(int member) {
        if (member <= 0) return "";
        if (member == 1) return "VIP";
        if (member == 2) return "SVIP";
        // Levels above 2 carry their number, so 3 gives "SVIP3".
        return "SVIP" + member;
    }

    public static String getUnreadBadgeText(int unread) {
        if (unread <= 0) return "";
        if (unread > 999) return "999+";
        return String.valueOf(unread);
    }

    public String formatPriceText(long cents) {
        // Cents become units with two decimals and a whole amount drops ".00": 1234 gives "12.34",
        // 1250 gives "12.50", 1200 gives "12".
        String text = String.format(Locale.US, "%.2f", cents / 100D);
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A tag runs from # through ASCII letters, digits and underscores only. "#love and
        // #trip_2" yields "love" and "trip_2", and a lone # yields nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatConversationTime(long timestamp) {
        // A future timestamp gives a negative delta and shows "just now". Whole units are
        // truncated, so 90 minutes gives "1 h ago". From one day on, date and time are shown.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000L) return "just now";
        if (delta < 60 * 60 * 1000L) return (delta / (60 * 1000L)) + " min ago";
        if (delta < 24 * 60 * 60 * 1000L) return (delta / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String getMessageTypeLabel(int subType) {
        switch (subType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static String resolveSexLabel(String sex) {
        // Matching ignores case; null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public static int getInfoCompleteness(String nickname, String sex, String avatar, int tagCount) {
        int score = 0;
        // The nickname is checked without trimming, while sex and avatar must have non-space
        // content. Nickname, avatar and 3 tags score 30 + 20 + 15 = 65.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (sex != null && !sex.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Tags add 5 each for at most six, so the total tops out at 100; a negative tagCount
        // lowers the score.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String limitNicknameLength(String value, int maxLength) {
        if (value == null) return "";
        // A non-positive limit leaves the value uncut. The ellipsis adds three characters beyond
        // maxLength.
        if (maxLength <= 0 || value.length() <= maxLength) return value;
        return value.substring(0, maxLength) + "...";
    }

    private static int getVipPackagePrice(int vipPrice, int discount) {
        // The discount is a percent clamped to 0–100, and integer division floors, so 1999 at 85
        // gives 1699.
        return vipPrice * Math.max(0, Math.min(100, discount)) / 100;
    }
}
