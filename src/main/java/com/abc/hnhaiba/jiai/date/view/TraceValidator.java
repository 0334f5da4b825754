/*
 * Stateless helpers that turn raw numbers, strings and epoch-millisecond times into display text
 * or yes/no checks for calls, gifts, VIP status, profiles and posts. Each method works only on its
 * arguments, plus the system clock in the time checks, so they can be called in any order. There
 * is no shared state.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility helpers for call/voice/message 业务 (Business).
 */
public class TraceValidator {
    /**
     * Keeps the first 3 and last 4 characters and puts four asterisks between them, so
     * "13812345678" becomes "138****5678". Strings shorter than 7 characters, and null, come back
     * unchanged.
     */
    protected String maskPhoneNumber(String rawPhone) {
        if (rawPhone == null || rawPhone.length() < 7) {
            return rawPhone;
        }
        return rawPhone.substring(0, 3) + "****" + rawPhone.substring(rawPhone.length() - 4);
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1. The cast to long before
     * multiplying keeps large products from wrapping, so 300 and 5 give 1500.
     */
    public static long calculateGiftTotal(int unitPrice, int giveCount) {
        return (long) Math.max(unitPrice, 0) * Math.max(giveCount, 1);
    }

    /**
     * Both bounds are inclusive, so 1000 and 15000 pass and 999 fails.
     */
    protected boolean isVoiceDurationValid(long voiceDuration) {
        return voiceDuration >= 1000L && voiceDuration <= 15000L;
    }

    protected long getMinuteCharge(int durationSeconds, int rateFenPerMin) {
        if (durationSeconds <= 0 || rateFenPerMin <= 0) {
            return 0;
        }
        // Rounds up to whole started minutes: 61 seconds gives 2 minutes, and at a rate of 30 that
        // charges 60.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * rateFenPerMin;
    }

    /**
     * Shows hours only when there is at least one: 3725 gives "1:02:05" and 125 gives "02:05".
     * Negative input is clamped to 0, giving "00:00".
     */
    private String formatCallDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division rounded to one decimal, with Locale.US so the separator is always a dot.
        // For example, 10 over 3 gives "3.3".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static boolean isOfficialAccount(String userAccount) {
        if (userAccount == null || userAccount.isEmpty()) {
            return false;
        }
        // Matches either the "system_" prefix or one exact account string. Null and empty input
        // are rejected before this point.
        return userAccount.startsWith("system_") || "10001".equals(userAccount);
    }

    protected String ellipsizeNickname(String rawName, int maxLength) {
        if (rawName == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off. When truncation happens, the result is
        // maxLength characters plus "...", so it is 3 characters longer than maxLength.
        if (maxLength <= 0 || rawName.length() <= maxLength) {
            return rawName;
        }
        return rawName.substring(0, maxLength) + "...";
    }

    private String getMemberExpireText(long memExpireTime) {
        if (memExpireTime <= 0) {
            return "";
        }
        // SimpleDateFormat keeps mutable state, so a new formatter per call means no instance is
        // shared between threads. The default time zone and locale decide the shown day.
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(memExpireTime));
    }

    /**
     * Same output as getMemberExpireText. Zero or negative times give an empty string.
     */
    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    private boolean checkMobileNumber(String mobile) {
        // matches() checks the whole string, so the input must be exactly 11 digits, starting with
        // 1 and then a digit from 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static boolean checkSmsCode(String code) {
        // Accepts exactly four characters, each of which is a digit.
        return code != null && code.length() == 4 && code.chars().allMatch(Character::isDigit);
    }

    /**
     * Joins up to five tags with " | ". Null and blank tags are skipped and don't count toward the
     * limit, so {" a ", null, "b"} gives "a | b".
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Below 1000 the count is shown plainly. Up to 9999 it is divided by 1000 with a "k" suffix,
     * so 1500 gives "1.5k". From 10000 it is divided by 10000 with a "w" suffix, so 25000 gives
     * "2.5w". Counts of zero or less give an empty string.
     */
    public String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Applies a discount percentage, clamped to 0..100, to a package price.
     */
    private static int getVipPackagePrice(int price, int discountPercent) {
        // Multiplies before dividing so integer truncation happens only once: 199 at 85 gives
        // 16915 / 100 = 169.
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * Same scale as formatLikeCount, except that zero or less shows "0" instead of an empty
     * string.
     */
    private static String formatVisitorCount(int count) {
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

    /**
     * Trims before parsing. Blank or non-numeric text falls back to 0.
     */
    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A message can be recalled within three minutes after it was sent.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The limit is inclusive: exactly 180000 ms after sending still counts.
        return System.currentTimeMillis() - sendTime <= 3L * 60 * 1000;
    }

    public static boolean isVipExpired(long vipExpireTime) {
        // A non-positive time counts as expired. A time equal to the current instant does not.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the word after each '#' without the '#' itself, so "hi #fun_1 and #go!" gives
        // ["fun_1", "go"].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
