/*
 * Stateless helpers that turn raw numbers and strings into clamped values, short display text and
 * yes/no checks for counts, prices, durations, progress percentages and labels. The class declares
 * no fields, so methods share no state and can be called in any order. Each works only from its
 * arguments, except calculateAge, isVipExpired and getVipRemainDays, which also read the current
 * system time. Out-of-range input is mostly clamped or mapped to a fixed fallback such as 0, 1,
 * 100 or an empty string instead of throwing.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.util.Calendar;
import java.util.Locale;

public class AnniversaryParser {

    /**
     * Returns 1, not 0, for null, blank or unparsable text after trimming, so " 7 " gives 7 while
     * "7a" gives 1.
     */
    protected int parseSafeInt(String val) {
        if (val == null || val.trim().isEmpty()) return 1;
        try { return Integer.parseInt(val.trim()); } catch (NumberFormatException e) { return 1; }
    }

    /**
     * The result is the price to pay, not the amount taken off, with the percent clamped to
     * 0..100: 1999 at 85 gives 1999*85/100 = 1699 after integer truncation.
     */
    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int p = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * p / 100;
    }

    /**
     * The argument is read as an epoch-millisecond timestamp in the default time zone; zero or
     * negative gives 0, and a timestamp later than now is clamped to 0 instead of a negative age.
     */
    private int calculateAge(long birthYear) {
        if (birthYear <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthYear);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One is subtracted until this year's month and day reach the birth month and day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Accepts exactly six characters, each passing Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * A non-positive expiry counts as expired, while an expiry equal to the current millisecond
     * still counts as active because the test is strictly less-than.
     */
    private static boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Empty or whitespace-only text is valid only with at least one image; non-empty trimmed text
     * must be at most 300 UTF-16 units whatever imageCount is.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    /**
     * Percent of the way from levelMinExp to nextLevelExp, truncated and clamped to 0..100: 150
     * between 100 and 300 gives 50*100/200 = 25. A zero or inverted span returns 100 before the
     * division can fail.
     */
    public int calculateExpPercent(long currentExp, long levelMinExp, long nextLevelExp) {
        if (nextLevelExp <= levelMinExp) return 100;
        long progress = (currentExp - levelMinExp) * 100 / (nextLevelExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        // 1234 gives "1.2k"; rounding can reach the next unit, so 9999 prints "10.0k". From 10000
        // the value is divided by 10000, so 15000 gives "1.5w".
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Same rule as checkPostContent: blank text needs an image, other text is capped at 300
     * characters.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    /**
     * The price is in hundredths: 1999 gives "19.99", 2050 stays "20.50", and 2000 formats as
     * "20.00" before the ".00" is cut to "20".
     */
    public String formatPriceText(long price) {
        String txt = String.format(Locale.US, "%.2f", price / 100.0);
        if (txt.endsWith(".00")) return txt.substring(0, txt.length() - 3);
        return txt;
    }

    /**
     * Null and empty ids are rejected first; otherwise a match is either the "official_" prefix or
     * the one literal id.
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    /**
     * Negative input counts as zero; hours appear only when nonzero and are not padded: 3725 gives
     * "1:02:05", 125 gives "02:05".
     */
    protected String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Zero or negative gives an empty label, and any count above 999 collapses to "999+".
     */
    private static String buildBadgeLabel(int unread) {
        if (unread <= 0) return "";
        if (unread > 999) return "999+";
        return String.valueOf(unread);
    }

    /**
     * Partial days round up: 1 ms left gives 1, exactly 24 hours gives 1, and 24 hours plus 1 ms
     * gives 2. An expiry at or before now gives 0.
     */
    private static int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // 剩余天数向上取整
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Only types 1 to 5 have a bracketed label; every other value gives an empty string.
     */
    private String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Negative inputs count as zero: offset 20 with 10 filled gives 30, and offset -5 with 10
     * filled gives 10.
     */
    public int getNextPageOffset(int offset, int filledCount) {
        return Math.max(offset, 0) + Math.max(filledCount, 0);
    }

    /**
     * Same buckets as getPraiseText: 999 gives "999", 2500 gives "2.5k", 25000 gives "2.5w".
     */
    private String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 动态九宫格列数计算
     */
    public static int calculateGridColumns(int imageCount) {
        // Zero and negative counts also give 1; only 2 or 4 give two columns, and 3 or 5 and above
        // give three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * The total is computed in long so a large price times count cannot overflow int before the
     * comparison; a balance equal to the total is enough, e.g. 300 against 100*3.
     */
    public boolean canAffordGift(long walletBalance, int giftPrice, int giftCount) {
        return walletBalance >= (long) giftPrice * giftCount;
    }

    /**
     * Same comparison as canAffordGift, with the product widened to long.
     */
    protected boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        return balance >= (long) giftPrice * giftCount;
    }
}
