/*
 * Stateless helpers for counters, masked phones, profile scores, star signs, VIP timing, chat
 * previews and time labels. There are no fields and no method calls another. Several methods read
 * the system clock at call time, and date output uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceController {
    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division rounded to one decimal: a total of 7 over 2 months gives "3.5".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offset and page size are clamped to zero before adding.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    private static String formatCharmValue(long value) {
        if (value < 1000) {
            // Values below 1000 print unchanged and negatives print as "0"; 1500 gives "1.5k", and
            // 2,500,000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static String formatDisplayPhone(String phone) {
        if (null == phone || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters: "13812345678" becomes "138****5678".
        // Null or anything shorter than seven characters is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String[] extractTopicTags(String content) {
        if (null == content || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each match contributes the ASCII word characters after "#", without the "#".
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1234 gives "1.2k"; from 10,000 the unit is ten thousand, so 12345 gives "1.2w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int sendCount) {
        // Ten sends block further greetings regardless of time; below that, 30 seconds must have
        // passed since the last one.
        if (sendCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private static int getInfoCompleteness(String nickname, String avatar, String signature, int artistCount) {
        // Nickname 30, avatar 20, signature 20, plus 5 per artist counting at most six, so the
        // full total is 100; only avatar and signature are trimmed before the blank check.
        int score = 0;
        if (null != nickname && !nickname.isEmpty()) {
            score += 30;
        }
        if (null != avatar && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (null != signature && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(artistCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Each days entry is the first day of the following sign in that month, and on or after it
        // the index moves one on. January 20 moves from Capricorn to Aquarius, and December 22
        // gives index 12, which % 12 wraps back to Capricorn.
        if (day >= days[index]) {
            index = month;
        }
        return names[index % 12];
    }

    public static boolean isValidPhone(String phone) {
        if (null == phone) {
            return false;
        }
        // Eleven digits: a leading 1, a second digit from 3 to 9, then nine more.
        return phone.matches("1[3-9]\\d{9}");
    }

    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // A divider goes before the first message and wherever neighbours are more than ten
        // minutes apart in either direction.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    public boolean needShowVipDialog(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        // True only within the last seven days before expiry, and false once it has passed.
        return leftTime > 0 && leftTime <= 7 * 24 * 60 * 60 * 1000;
    }

    private int calculateVipLeftDays(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        // Rounds up to whole days: one millisecond left counts as 1 day, exactly 24 hours as 1,
        // and 24 hours plus one millisecond as 2.
        return (int) ((leftTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public String trimMessagePreview(String message) {
        if (null == message) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line;
        // over 20 characters keeps the first 20 plus "...".
        String safeMessage = message.replace("\n", " ").trim();
        if (safeMessage.length() > 20) {
            return safeMessage.substring(0, 20) + "...";
        }
        return safeMessage;
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        // Elapsed whole minutes: under 5 is "Online", 90 gives "Active 1 h ago", and 1440 or more
        // is "Offline". A future time gives a negative value and so "Online".
        long diff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diff < 5) {
            return "Online";
        }
        if (diff < 60) {
            return "Active " + diff + " min ago";
        }
        if (diff < 1440) {
            return "Active " + diff / 60 + " h ago";
        }
        return "Offline";
    }

    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        // A day or more ago shows month, day and time.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String formatPriceText(long fen) {
        // The input is in hundredths: 1999 gives "19.99", 2000 gives "20" after dropping ".00",
        // and 1950 keeps "19.50".
        String price = String.format(Locale.US, "%.2f", fen / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    public static boolean canSendGreeting(long lastGreetTime, int sendCount) {
        if (sendCount >= 10) {
            return false;
        }
        // Applies the same ten-send cap as isGreetCooldownFinished but with a 60-second wait.
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    public boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, from 1 to 60 seconds.
        return durationMs >= 1000 && durationMs <= 60 * 1000;
    }

}
