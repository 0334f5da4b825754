/*
 * Turns counts, prices, timestamps and strings into short display text and into yes/no checks on
 * time windows and limits. There are no fields, so each method depends only on its arguments plus,
 * for some, the system clock, default time zone or default locale, and calls may come in any
 * order. Number formats pass Locale.US so the decimal mark is always a period, while date patterns
 * follow the default locale.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelValidator {

    public String getAveragePerMonth(int total, int months) {
        // A zero or negative month count returns "0" instead of dividing; casting to float keeps
        // the fraction, so 10 over 3 gives "3.3" rather than 3.
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    public static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // 7天内到期
        return diff > 0 && diff <= 7 * 24 * 3600 * 1000L;
    }

    /**
     * Zero or negative counts give an empty string; 1234 gives "1.2k" and 12345 gives "1.2w", each
     * tier dividing by its own base before rounding to one decimal.
     */
    public static String getPraiseText(int praiseCount) {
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

    private static String formatWealthValue(long value) {
        // Negative values are clamped to "0"; 2500 gives "2.5k" and 3,200,000 gives "3.2m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    private static String formatDisplayPhone(String mobile) {
        // Null or anything shorter than 7 characters comes back unchanged; otherwise the first
        // three and last four characters are kept around four asterisks.
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null or blank tags are skipped without counting toward the cap; kept tags are trimmed,
        // joined with " | " and capped at three, so {" a", null, "", "b "} gives "a | b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    private static String formatMomentPublishTime(long timestamp) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // The format depends on calendar fields, not elapsed hours: a different year always gets
        // the full date, so a post from the last evening of the previous year, read just after
        // midnight, shows the full date rather than "yesterday".
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive and the separator only when both do: (170, 0) gives
        // "170cm", (170, 60) gives "170cm / 60kg", and (0, 0) gives an empty string.
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Takes the year difference and subtracts one when today's month and day are before the birth month
     * and day. The result is never below 0.
     */
    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // "&" is chosen when the URL already contains "?" so the code joins the existing query,
        // "?" otherwise; a null or empty URL has already returned "" rather than null.
        String split = url.contains("?") ? "&" : "?";
        return url + split + "inviteCode=" + inviteCode;
    }

    protected boolean isGreetCooldownFinished(long lastTime, int todayCount) {
        // The daily cap of 20 is checked first, so no amount of elapsed time helps once it is
        // reached; otherwise at least 10 seconds must have passed since lastTime.
        if (todayCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 10_000L;
    }

    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 keeps only the ASCII letters, digits and underscores after "#", so "#foo-bar
        // #b_2" gives ["foo", "b_2"]; text with no match returns an empty array.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 7 * 24 * 3600 * 1000L;
    }

    protected String ellipsizeNickname(String nickname, int max) {
        if (nickname == null) {
            return "";
        }
        // A max of zero or less means no limit; a cut result is max + 3 characters long, e.g.
        // ("abcdef", 4) gives "abcd...".
        if (max <= 0 || nickname.length() <= max) {
            return nickname;
        }
        return nickname.substring(0, max) + "...";
    }

    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated, so 9 minutes 59 seconds still shows "Online", as does a future
        // time, whose minute count is negative.
        long minutes = diff / (60 * 1000L);
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    private int calculateDiscountPrice(int originalPrice, int discount) {
        // The percentage is clamped to 0..100 and integer division truncates: price 199 at 85
        // gives 16915 / 100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    private String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // Casting before multiplying keeps price times count in long, so the product cannot wrap
        // around in int before the comparison.
        return balance >= (long) giftPrice * giftCount;
    }
}
