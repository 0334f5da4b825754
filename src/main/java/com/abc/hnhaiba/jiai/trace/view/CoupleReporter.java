/*
 * Pure helper methods that turn raw profile, chat, moment, payment and count values into display
 * strings, or check them against fixed limits. The class holds no fields and no method calls
 * another, so the methods can be used in any order. The age, chat-time and VIP checks depend on
 * the current clock. The date formats depend on the default locale and time zone. Invalid or empty
 * input mostly yields an empty string, 0 or false instead of an exception.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleReporter {
    /**
     * Counts above 99 collapse to "99+"; zero or negative counts give an empty string.
     */
    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public static int calculateAge(long birthTimestamp) {
        // Non-positive timestamps yield 0; both calendars use the default time zone, so the year,
        // month and day compared are local ones.
        if (birthTimestamp <= 0) return 0;
        Calendar nowAt = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthTimestamp);
        int age = nowAt.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // Birthday not yet reached this year, judged by month and day, so one year comes off; e.g.
        // born on 10 April, today 9 February gives the year difference minus one.
        if (nowAt.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (nowAt.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && nowAt.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) age--;
        // A birth date after today makes the difference negative, and the clamp reports it as 0.
        return Math.max(age, 0);
    }

    private int parseGiftCount(String content) {
        if (content == null || content.trim().isEmpty()) return 0;
        // Null, blank or non-numeric content gives 0 rather than throwing; surrounding spaces are
        // ignored, so " 12 " gives 12.
        try { return Integer.parseInt(content.trim()); } catch (NumberFormatException e) { return 0; }
    }

    public String getDistanceText(double distance) {
        if (distance < 0) return "";
        // Below 1000 the value is truncated to whole metres (850.7 gives "850m"); from 1000 up it
        // is shown in kilometres with one decimal (1234 gives "1.2km"); Locale.US keeps the
        // decimal point a dot.
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    private int getLevelProgress(long exp, long levelMin, long levelMax) {
        // An empty or inverted range would divide by zero or go negative, so it counts as full.
        if (levelMax <= levelMin) return 100;
        // Percentage of the way from levelMin to levelMax, clamped to 0..100; e.g. exp 150, min
        // 100, max 300 gives 50 * 100 / 200 = 25.
        return (int) Math.max(0, Math.min(100, (exp - levelMin) * 100 / (levelMax - levelMin)));
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String text = nickname.trim();
        // Trimmed text must be 1 to 16 ASCII letters, digits or underscores; surrounding spaces
        // are dropped before the check rather than rejected.
        return text.length() >= 1 && text.length() <= 16 && text.matches("[A-Za-z0-9_]+");
    }

    public String getChatTimeLabel(long timestamp) {
        // A timestamp in the future gives a negative diff and so "just now"; minutes and hours
        // below are rounded down, e.g. 150 seconds gives "2 min ago".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text is acceptable only with at least one image; non-blank text must be at most
        // 500 characters after trimming, whatever the image count.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    public String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ordering the ids by String.compareTo makes the key independent of argument order:
        // ("bob", "amy") and ("amy", "bob") both give "amy-bob".
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    /**
     * Negative inputs are clamped to 0 before adding, e.g. (-5, 20) gives 20.
     */
    protected int calculateNextOffset(int currentOffset, int pageSize) { return Math.max(currentOffset, 0) + Math.max(pageSize, 0); }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder tagText = new StringBuilder();
        int tagCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (tagCount > 0) tagText.append(" | ");
            tagText.append(tag.trim());
            tagCount++;
            // Blank entries are skipped without counting, so up to four non-blank, trimmed tags
            // are joined with " | ".
            if (tagCount >= 4) break;
        }
        return tagText.toString();
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // From 1000 to 9999 the count is shown in thousands with a "k" suffix (1500 gives "1.5k");
        // from 10000 up it is divided by 10000 with a "w" suffix (25000 gives "2.5w").
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean isVipExpired(long expireTime) {
        // A non-positive expiry time counts as expired, as does any time already past.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected boolean checkMobileNumber(String mobtel) {
        if (mobtel == null) return false;
        String regex = "^1[3-9]\\d{9}$";
        return mobtel.matches(regex);
    }

    public static String buildNotificationContent(String momentContent) {
        if (momentContent == null) return "";
        // Newlines become spaces before trimming; text longer than 27 characters is cut to 27 and
        // followed by "...".
        String preview = momentContent.replace("\n", " ").trim();
        return preview.length() > 27 ? preview.substring(0, 27) + "..." : preview;
    }

    public int getInfoCompleteness(String nickName, String avatar, String signature, int photoCount) {
        int completeness = 0;
        if (nickName != null && !nickName.isEmpty()) completeness += 30;
        if (avatar != null && !avatar.trim().isEmpty()) completeness += 20;
        if (signature != null && !signature.trim().isEmpty()) completeness += 20;
        // Photos are capped at 6 (30 points), so the three text fields plus photos reach 100; a
        // negative photo count lowers the score.
        completeness += Math.min(photoCount, 6) * 5;
        return Math.min(completeness, 100);
    }

    private int calculateDiscountPrice(int originalPrice, int discountRate) {
        // The rate is a percentage clamped to 0..100, and integer division drops the remainder:
        // 999 at 85 gives 84915 / 100 = 849.
        int rate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * rate / 100;
    }

    protected String maskPhoneNumber(String phone) {
        // Null or strings under 7 characters come back unchanged; otherwise the first 3 and last 4
        // characters stay around four asterisks, e.g. "13812345678" gives "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    private boolean isValidPhone(String phone) {
        // matches() anchors the pattern to the whole string: 11 digits, the first 1 and the second
        // 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
