/*
 * Parses hashtags out of text and integers out of strings, checks mobile numbers, nicknames,
 * balances, greeting timing and the recall window, and formats prices, durations, counts, averages
 * and expiry dates for display. The class keeps no state and its methods do not call one another,
 * so any call order works. canRecallMessage and canSendGreeting read the current clock, and
 * getMemberExpireText uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本与格式解析。
 */
public class TravelParser {

    public String[] parseHashTags(String content) {
        // Null or empty text yields an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        // Tags come back without "#", in order of appearance and with duplicates kept; a tag ends
        // at the first character outside letters, digits and underscore, so "#trip_one!#fun" gives
        // "trip_one" and "fun".
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    private boolean isBalanceEnough(long balance, int price, int months) {
        // The price is widened to long before multiplying: 30 a month for 12 months needs a
        // balance of at least 360.
        return balance >= (long) price * months;
    }

    private static String formatCallDuration(int seconds) {
        // Negative input counts as zero: 59 gives "00:59", 3600 gives "1:00:00".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    protected String formatCentToYuan(long cent) {
        // Cents become yuan with two decimals, and only an exact ".00" is dropped: 1990 gives
        // "19.90", 2000 gives "20".
        String price = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    public static String resolveVipBadge(int level) {
        // Levels 1 and 2 have fixed names; 5 gives "SVIP5".
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    private String calculateMonthlyAverage(int total, int days) {
        // A non-positive day count gives "0"; 31 over 210 days gives "4.4".
        if (days <= 0) return "0";
        // The cast makes the whole expression float, so 5 over 7 days gives 21.43 and prints
        // "21.4" instead of an integer result.
        float average = (float) total * 30 / days;
        return String.format(java.util.Locale.US, "%.1f", average);
    }

    public boolean canRecallMessage(long sendTime) {
        // Unknown send times cannot be recalled; otherwise recall is allowed up to and including 3
        // minutes after sending.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    private static int parseUserLevel(String raw) {
        // Null, blank or unparseable input yields level 1.
        if (raw == null || raw.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    public long getMinuteCharge(int seconds, int pricePerMin) {
        if (seconds <= 0 || pricePerMin <= 0) return 0;
        // Partial minutes round up: 61 s gives (61 + 59) / 60 = 2 minutes, while 60 s gives 1.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Newlines become spaces first; text over 28 characters is cut to 28 plus "...".
        if (clean.length() > 28) {
            return clean.substring(0, 28) + "...";
        }
        return clean;
    }

    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    protected int getVipPackagePrice(int basePrice, int priceRatio) {
        // The ratio is clamped to 0..100 and integer division truncates: 300 at 80 gives 240.
        int safeRatio = Math.max(0, Math.min(100, priceRatio));
        return basePrice * safeRatio / 100;
    }

    public static String formatCommentCount(int count) {
        // Non-positive counts hide the label; 1234 gives "1.2k" and 25000 gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    protected int parseSafeInt(String value) {
        // Unlike parseUserLevel, null, blank or unparseable text yields 0 here.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        // matches() needs the whole string to fit, so the number must be exactly 11 digits, start
        // with 1 with a second digit from 3 to 9, and contain no spaces or prefix.
        return mobile.matches("1[3-9]\\d{9}");
    }

    protected boolean canSendGreeting(long lastTime, int todayCount) {
        // Five sends in a day is the cap; below it, a send needs at least 30 seconds since the
        // last one.
        if (todayCount >= 5) return false;
        return System.currentTimeMillis() - lastTime >= 30 * 1000;
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed length must be 1 to 16, using letters, digits or underscore only.
        return trimmed.length() >= 1
                && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when both parts are positive.
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private String formatFansCount(int count) {
        // Zero and negatives show "0"; 1500 gives "1.5k".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getMemberExpireText(long expireTime) {
        // A non-positive time gives ""; otherwise the date is formatted in the default time zone
        // after the "Valid until " prefix.
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }
}
