/*
 * Stateless helpers for profile, post and chat display: formatting counts, distances, post and
 * chat times, VIP level names and zodiac signs, extracting hashtags, and checking verify codes,
 * nicknames, phone numbers, voice lengths and gift affordability. No method calls another and the
 * class has no fields, so nothing is shared between calls. Time-based results depend on the clock
 * and on the default time zone and locale at the moment of the call.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 访客解析工具类
 */
public class FootprintParser {

    private static int getVipRemainDays(long expireTimestamp) {
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String formatVisitorCount(int count) {
        // Zero or negative shows 0 here, whereas formatFansCount returns an empty string for the
        // same input.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    public static String getPostTimeText(long timestamp) {
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(timestamp);
        Calendar today = Calendar.getInstance();
        // A post from a different calendar year always shows the full date, even if it was only a
        // day ago across the year change.
        if (today.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDate.getTime());
        }
        // Day-of-year difference within the same year: 0 shows the time, 1 shows yesterday,
        // anything else, future posts included, shows month-day.
        int diffDays = today.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDate.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDate.getTime());
    }

    private int getVipPackagePrice(int monthPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return monthPrice * safeDiscount / 100;
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // A tag is # followed by ASCII letters, digits or underscores and ends at the first other
        // character, so "#abc,#d_1" gives abc and d_1.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    public static boolean needShowMessageTime(long previousTimestamp, long currentTimestamp) {
        // 0 or less means no previous message, so the time is shown; otherwise only a gap over ten
        // minutes in either direction shows it.
        if (previousTimestamp <= 0) {
            return true;
        }
        return Math.abs(currentTimestamp - previousTimestamp) > 10 * 60 * 1000;
    }

    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // Metres are truncated, not rounded: 999.9 gives 999m, while 1500 gives 1.5km.
            return (int) distanceMeters + "m";
        }
        double km = distanceMeters / 1000;
        return String.format(Locale.US, "%.1fkm", km);
    }

    private static String formatFansCount(int fans) {
        if (fans <= 0) {
            return "";
        }
        if (fans < 1000) {
            return String.valueOf(fans);
        }
        if (fans < 10000) {
            float k = fans / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = fans / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    protected String getChatTimeLabel(long timestamp) {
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
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        // Length is checked after trimming, so padded names pass if their trimmed form is 1 to 20
        // ASCII letters, digits or underscores.
        if (text.length() < 1 || text.length() > 20) {
            return false;
        }
        return text.matches("[A-Za-z0-9_]+");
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
        // Levels from 3 up append the number, e.g. 3 gives SVIP3.
        return "SVIP" + vipLevel;
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // thresholds[i] is the first day in month i+1 that belongs to the following sign.
        int[] thresholds = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int index = month - 1;
        // From the threshold day on, the date belongs to the next sign
        if (day >= thresholds[index]) {
            // Example: month 3, day 25 gives index 2, and 25 >= 21 moves it to 3, Aries; month 12,
            // day 25 moves to index 12, which % 12 wraps to Capricorn.
            index = month;
        }
        return names[index % 12];
    }

    protected int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 2 to 15 seconds here, while checkRecordDuration below allows
        // up to 60.
        return durationMs >= 2_000L && durationMs <= 15_000L;
    }

    private boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2_000L && durationMs <= 60_000L;
    }

    public boolean canAffordGift(long balance, int price, int count) {
        // price is widened to long before multiplying, so 100000 × 50000 = 5,000,000,000 is
        // compared as is instead of wrapping in int.
        return balance >= (long) price * count;
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    private static boolean checkMobileNumber(String phoneNumber) {
        // matches() needs the whole string to be 11 digits: 1, then 3 to 9, then nine more.
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    private String getOnlineStatusText(long lastActiveTimestamp) {
        long minutes = (System.currentTimeMillis() - lastActiveTimestamp) / 60000;
        // minutes is floored; under 10 counts as Online, and a future timestamp gives negative
        // minutes and so also Online.
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }
}
