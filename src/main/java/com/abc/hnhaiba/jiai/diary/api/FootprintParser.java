/*
 * Validation, pricing and display helpers for profiles, calls, gifts and member status. Nickname
 * checks, integer parsing with a default of 1, per-minute call charges, discounts, experience
 * percentage, price and phone formatting, hashtag extraction and a month-and-day sign lookup each
 * stand alone. No state is kept. Call charges and gift costs multiply in long, so the product of
 * two ints cannot wrap.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintParser {

    /**
     * After trimming, the nickname must be 1 to 12 ASCII letters, digits or underscores. "  ab_1 "
     * passes, "a b" fails on the inner space, and null fails.
     */
    public boolean isValidNickname(String nick) {
        if (nick == null) {
            return false;
        }
        String cleanNick = nick.trim();
        return cleanNick.length() >= 1 && cleanNick.length() <= 12 && cleanNick.matches("[A-Za-z0-9_]+");
    }

    /**
     * Avatar 30, non-blank nickname and intro 20 each, 5 per photo up to six, capped at 100; e.g.
     * an intro plus three photos gives 35.
     */
    private static int getInfoCompleteness(String avatar, String nickname, String intro, int photos) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photos, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * A negative unit price counts as 0 and a count below 1 as 1. The long cast comes before the
     * multiply.
     */
    private static long getGiftCoinCost(int unitCoin, int num) {
        return (long) Math.max(unitCoin, 0) * Math.max(num, 1);
    }

    /**
     * Non-positive expiry gives "". Otherwise the expiry is formatted as year-month-day in the
     * default time zone.
     */
    private String getMemberExpireText(long memberExpire) {
        if (memberExpire <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(memberExpire));
    }

    /**
     * Negative input clamps to 0, and hours appear only when non-zero: 3725 s gives "1:02:05" and
     * 65 s gives "01:05".
     */
    private String formatCallDuration(int rawSecond) {
        int second = Math.max(rawSecond, 0);
        int hour = second / 3600;
        int min = second % 3600 / 60;
        int sec = second % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    /**
     * Matches the official_ prefix or one exact id; null or empty is never official.
     */
    private boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        return uid.startsWith("official_") || "8888".equals(uid);
    }

    /**
     * Blank, non-numeric or out-of-range text returns 1.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Bills whole minutes, rounding any partial minute up: 61 s is 2 minutes, so at price 10 the
     * charge is 20. A zero or negative duration or price charges nothing.
     */
    public long getMinuteCharge(int second, int pricePerMin) {
        if (second <= 0 || pricePerMin <= 0) {
            return 0;
        }
        int minute = (second + 59) / 60;
        return (long) minute * pricePerMin;
    }

    /**
     * The total cost is computed in long, and a balance equal to the cost is enough.
     */
    private static boolean canAffordGift(long coinBalance, int unitCoin, int num) {
        long totalCost = (long) unitCoin * num;
        return coinBalance >= totalCost;
    }

    /**
     * The percent is clamped to 0–100 and integer division floors, so a price of 999 at 15 gives
     * 14985 / 100 = 149.
     */
    private int calculateDiscountPrice(int price, int discountPercent) {
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * Same rule as isValidNickname, but allows up to 16 characters.
     */
    private boolean checkNicknameLegal(String nick) {
        if (nick == null) {
            return false;
        }
        String cleanNick = nick.trim();
        return cleanNick.length() >= 1 && cleanNick.length() <= 16 && cleanNick.matches("[A-Za-z0-9_]+");
    }

    /**
     * Progress through a level band: current 150 in the band 100–300 gives 50 * 100 / 200 = 25.
     * Values below the band clamp to 0 and above it to 100; an empty or inverted band reports 100.
     */
    public static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (currentExp - minExp) * 100 / (maxExp - minExp)));
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder body = new StringBuilder();
        if (height > 0) {
            body.append(height).append("cm");
        }
        if (weight > 0) {
            if (body.length() > 0) {
                body.append(", ");
            }
            body.append(weight).append("kg");
        }
        return body.toString();
    }

    /**
     * True for the sys_ prefix or one exact id; null or empty is false.
     */
    private boolean isSystemConversation(String originId) {
        if (originId == null || originId.isEmpty()) {
            return false;
        }
        return originId.startsWith("sys_") || "10000".equals(originId);
    }

    public static int updatePraiseCount(int current, boolean isPraise) {
        if (isPraise) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    /**
     * A negative offset or page size clamps to zero before adding.
     */
    public int calculateNextOffset(int oldOffset, int pageSize) {
        return Math.max(oldOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 1250 cents gives "12.50", and whole amounts drop ".00", so 1200 gives "12".
     */
    private static String formatCentToYuan(long amount) {
        String yuanPrice = String.format(Locale.US, "%.2f", amount / 100D);
        if (yuanPrice.endsWith(".00")) {
            return yuanPrice.substring(0, yuanPrice.length() - 3);
        }
        return yuanPrice;
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatDisplayPhone(String originPhone) {
        if (originPhone == null || originPhone.length() < 7) {
            return originPhone;
        }
        return originPhone.substring(0, 3) + "****" + originPhone.substring(originPhone.length() - 4);
    }

    /**
     * Each month holds the end of one sign and the start of the next. Days before dayArr[month -
     * 1] keep index month - 1, and later days move to index month; the modulo wraps December's
     * second sign back to Capricorn. Month 3 day 25 gives index 3, Aries, and month 12 day 25
     * gives 12 % 12 = 0, Capricorn. The day itself is not range-checked.
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // first day of the next sign within each month
        int[] dayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= dayArr[index]) {
            index = month;
        }
        return constellations[index % 12];
    }
}
