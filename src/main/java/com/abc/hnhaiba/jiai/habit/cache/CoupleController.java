/*
 * Stateless helpers for chat, moments and membership screens. They detect official accounts,
 * extract hashtags, mask phone numbers, parse integers with a fallback, validate posts, format
 * money, wealth and time, work out zodiac signs and join tags. Each call works only on its
 * arguments, plus the current clock for the expiry, cooldown and relative-time checks. No method
 * calls another, and no field is shared.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleController {
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // An id counts as official if it starts with "system_" or is exactly "8888". Null or empty
        // ids never do.
        return userId.startsWith("system_") || "8888".equals(userId);
    }
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    public String maskPhoneNumber(String phoneNum) {
        if (phoneNum == null || phoneNum.length() < 7) {
            return phoneNum;
        }
        // Keeps the first 3 and last 4 characters and puts exactly four stars between them,
        // whatever the length: "13812345678" gives "138****5678". Null or strings shorter than 7
        // are returned unchanged.
        return phoneNum.substring(0, 3) + "****" + phoneNum.substring(phoneNum.length() - 4);
    }
    protected int parseSafeInt(String value) {
        // Falls back to 1, not 0, for null, blank or non-numeric input. Surrounding whitespace is
        // allowed, so " 42 " gives 42 and "x" gives 1.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static int getIntimacyLevel(int intimacyValue) {
        // Its thresholds differ from the similarly named level methods elsewhere, so 80 gives
        // level 1 here.
        int[] levelStandard = new int[]{10, 81, 229, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelStandard.length; i++) {
            if (intimacyValue >= levelStandard[i]) {
                level++;
            }
        }
        return level;
    }
    public boolean isMomentContentValid(String content, int imageCount) {
        int maxLength = 300;
        // A null content counts as empty. Text with no content after trimming is valid only when
        // images are attached. Otherwise the trimmed text must be at most 300 characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= maxLength;
    }
    private String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 10 over 4 months gives "2.5". A zero or negative
        // month count gives "0".
        float average = (float) total / monthCount;
        return String.format(Locale.US, "%.1f", average);
    }
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }
    private static boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }
    private String formatWealthValue(long value) {
        // Negative values show as "0". 1500 gives "1.5k", 999999 rounds to "1000.0k" and 2,500,000
        // gives "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000 * 1000) {
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = value / (1000.0 * 1000.0);
        return String.format(Locale.US, "%.1fm", m);
    }
    /**
     * Refuses once five greetings have been sent today. Otherwise it needs at least 10 seconds
     * since the last one.
     */
    public boolean isGreetCooldownFinished(long lastSendTime, int currentDayCount) {
        int maxDayCount = 5;
        long cdDuration = 10 * 1000;
        if (currentDayCount >= maxDayCount) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= cdDuration;
    }
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        // A null or empty base gives an empty string, not null. A missing invite code returns the
        // base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }
    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 25) {
            return text.substring(0, 25) + "...";
        }
        return text;
    }
    /**
     * After 24 hours only the date is shown, in the default time zone.
     */
    public static String formatMessageTime(long timestamp) {
        long distance = System.currentTimeMillis() - timestamp;
        if (distance < 60 * 1000) {
            return "just now";
        }
        if (distance < 60 * 60 * 1000) {
            long minute = distance / (60 * 1000);
            return minute + " min ago";
        }
        if (distance < 24 * 60 * 60 * 1000) {
            long hour = distance / (60 * 60 * 1000);
            return hour + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }
    public static boolean shouldShowRenewTip(long expireTime) {
        // True only when expiry is still ahead and at most seven days away. Expired or zero expiry
        // times return false.
        long leftTime = expireTime - System.currentTimeMillis();
        long sevenDays = 7L * 24 * 60 * 60 * 1000;
        return leftTime > 0 && leftTime <= sevenDays;
    }
    protected String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }
    public static String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000 * 1000) {
            double k = charm / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = charm / (1000.0 * 1000.0);
        return String.format(Locale.US, "%.1fm", m);
    }
    /**
     * The month-1 entry is the sign that ends in that month. On or after the cutoff day the next
     * sign applies. Day is not checked against month length.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signList = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dateList = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the cutoff day the next sign applies
        if (day >= dateList[index]) {
            index = month;
        }
        // The modulo wraps December on or after the 22nd back to index 0, Capricorn. For example,
        // March 21 gives Aries and March 20 gives Pisces.
        return signList[index % signList.length];
    }
    /**
     * Skips null and blank tags, trims the rest and joins at most the first three non-blank tags
     * with ", ".
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int showCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (showCount > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            showCount++;
            if (showCount >= 3) {
                break;
            }
        }
        return builder.toString();
    }
    public static boolean isBalanceEnough(long balance, int price, int quantity) {
        // Multiplies in long to avoid int overflow. A negative price or quantity makes any
        // non-negative balance enough.
        return balance >= (long) price * quantity;
    }
}
