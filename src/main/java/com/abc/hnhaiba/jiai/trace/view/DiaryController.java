/*
 * Helpers for showing users, chats, prices, zodiac signs, VIP badges and share links, plus checks
 * on recording length and greeting cooldown. The class has no fields and no method calls another.
 * The time-based methods read the current clock and format dates in the default locale and time
 * zone.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DiaryController {
    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 show as "99+"; zero or negative counts give an empty string.
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public static boolean isVipExpired(long memberExpire) {
        // Non-positive expiry times count as expired; otherwise the entry is expired once the time
        // has passed.
        return memberExpire <= 0 ? true : memberExpire < System.currentTimeMillis();
    }

    private static String formatPriceText(long fen) {
        // The value is divided by 100, printed with two decimals, and a trailing ".00" is dropped:
        // 1500 gives "15", 1550 gives "15.50".
        String yuan = String.format(Locale.US, "%.2f", fen / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    public static String buildUserTagText(String[] musicStyle) {
        if (musicStyle == null || musicStyle.length == 0) return "";
        StringBuilder tagText = new StringBuilder();
        int tagCount = 0;
        for (String tag : musicStyle) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (tagCount > 0) tagText.append(", ");
            tagText.append(tag.trim());
            tagCount++;
            // Up to five non-blank, trimmed entries are joined with ", "; null or blank entries
            // are skipped without counting.
            if (tagCount >= 5) break;
        }
        return tagText.toString();
    }

    public static String getChatTimeLabel(long timestamp) {
        // A future timestamp gives a negative diff and so "just now"; minutes and hours are
        // rounded down, and from one day on month, day and time are shown.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String resolveZodiacSign(int month, int day) {
        // Only the month is range-checked; the day is compared as given.
        if (month < 1 || month > 12) return "";
        final String[] sign = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        final int[] dayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // dayArr gives, per month, the first day that maps to the next sign; before it sign[month
        // - 1] applies, and from it on sign[month % 12]. E.g. month 1, day 10 gives sign[0]
        // Capricorn; month 12, day 25 wraps to sign[12 % 12] = sign[0], also Capricorn.
        return sign[day < dayArr[month - 1] ? month - 1 : month % 12];
    }

    public static String limitNicknameLength(String name, int maxLength) {
        if (name == null) return "";
        // A non-positive maxLength means no limit; otherwise ("Alexander", 5) gives "Alexa...".
        if (maxLength <= 0) return name;
        return name.length() > maxLength ? name.substring(0, maxLength) + "..." : name;
    }

    protected long getMinuteCharge(int duration, int minutePrice) {
        // Duration is rounded up to a multiple of 60 before dividing, so a started block counts in
        // full: 61 gives 2 * minutePrice; the long cast keeps the product out of int range.
        return duration <= 0 || minutePrice <= 0 ? 0 : ((long) ((duration + 59) / 60)) * minutePrice;
    }

    public static String resolveMessageDigest(int msgType) {
        // Codes 1 to 5 map to bracketed labels; any other code gives an empty string.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static int getVipPackagePrice(int originalPrice, int discount) {
        // The discount is a percentage clamped to 0..100, and integer division drops the
        // remainder.
        int rate = Math.max(0, Math.min(100, discount));
        return originalPrice * rate / 100;
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels from 3 up append the number, e.g. 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public String appendInviteCode(String baseShareUrl, String inviteCode) {
        if (baseShareUrl == null || baseShareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseShareUrl;
        // A URL that already contains '?' gets the parameter appended with '&', otherwise with
        // '?'.
        char result = baseShareUrl.contains("?") ? '&' : '?';
        return baseShareUrl + result + "inviteCode=" + inviteCode;
    }

    private static String formatCentToYuan(long fen) {
        // Same rule as formatPriceText: two decimals, with ".00" removed.
        String yuan = String.format(Locale.US, "%.2f", fen / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    private static int calculateProfileCompletion(String nickName, String avatar,
                                                  String signature, int photoCount) {
        int completion = 0;
        if (nickName != null && !nickName.isEmpty()) completion += 30;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 20;
        if (signature != null && !signature.trim().isEmpty()) completion += 20;
        // Photos count 5 points each up to 6; the total is capped at 100.
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    private String[] parseHashTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Returns the text after each '#' made of letters, digits or underscores, in order and
        // without the '#'.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(momentContent);
        while (m.find()) { tagList.add(m.group(1)); }
        return tagList.toArray(new String[0]);
    }

    private static boolean checkRecordDuration(long recordTime) {
        // Inclusive range of 1000 to 15000.
        final long minDuration = 1000;
        final long maxDuration = 15000;
        return recordTime >= minDuration && recordTime <= maxDuration;
    }

    private String getAveragePerMonth(int total, int month) {
        // A non-positive month count gives "0" rather than dividing; otherwise one decimal is
        // shown, e.g. 10 over 4 gives "2.5".
        if (month <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / month);
    }

    /**
     * Both must hold: fewer than 10 greetings counted for the day and at least 30 seconds (in
     * milliseconds, as from currentTimeMillis) since the last one.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int dailyCount) { return dailyCount < 10 && System.currentTimeMillis() - lastGreetTime >= 30 * 1000; }

    protected String formatMomentPublishTime(long publishTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar pubCal = Calendar.getInstance();
        pubCal.setTimeInMillis(publishTime);
        // A different year gives the full date; within the year, the same day gives the time, one
        // day back gives "yesterday", and other differences give month-day.
        if (nowCal.get(Calendar.YEAR) != pubCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pubCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - pubCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pubCal.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pubCal.getTime());
    }
}
