/*
 * Stateless helpers for profile and account screens. They build display strings for body info,
 * badges, distances, wealth and masked phones, check 11-digit numbers and six-digit codes, and
 * compute closeness level, age, profile completion, paging offsets and like counts. There are no
 * fields, and calculateAge reads the current date through Calendar.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryReporter {
    /**
     * Each part appears only when positive, so (170, 60) gives "170cm, 60kg" and (0, 60) gives
     * "60kg".
     */
    private static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * The text is trimmed first, so " 3 " gives 3. Null, blank or unparsable text falls back to 1,
     * not 0.
     */
    public static int parseUserLevel(String value) {
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 0 or below gives "", 1 gives "VIP" and 2 gives "SVIP". 3 and up append the number.
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * The whole string must match: "1", then a digit from 3 to 9, then 9 more digits, 11 in all.
     * Spaces or a "+" prefix fail.
     */
    public boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Returns the text after each '#', in order and with duplicates kept. The text is ASCII
     * letters, digits or underscores.
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Needs exactly 6 chars, each accepted by Character.isDigit.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 亲密度等级（6 档阈值）
    public static int resolveClosenessLevel(int score) {
        // Counts thresholds reached in order, stopping at the first miss. 300 reaches 10, 99 and
        // 298, which gives 3.
        int[] thresholds = {10, 99, 298, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * solarDays holds each month's first day of the next sign. Reaching it advances the index, and
     * % 12 wraps late December to Capricorn. March 25 gives Aries.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] solarNames = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] solarDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day >= solarDays[idx]) idx = month;
        return solarNames[idx % 12];
    }

    public int calculateAge(long birthTime) {
        // A non-positive time returns 0 before any calendar is read.
        if (birthTime <= 0) return 0;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // While this year's birthday is still ahead by month and day, one year is taken off. A
        // future birth date gives 0.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Newlines are flattened and the text is trimmed before the length check, so a short
     * multi-line message is not cut.
     */
    private static String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) return "";
        String preview = lastMsg.replace("\n", " ").trim();
        // 预览长度：12 字符
        if (preview.length() > 12) {
            return preview.substring(0, 12) + "...";
        }
        return preview;
    }

    /**
     * Negative values show as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    private String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Below 1000 the value is truncated, so 999.9 gives "999m". 1530 gives "1.5km".
     */
    private String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    // 资料完整度
    public static int calculateProfileCompletion(String avatarUrl, String nickname, String signature, int level) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Level adds 5 per step up to 6, so at most 30. With the 30-point avatar and two 20-point
        // fields the total peaks at 100. Avatar, nickname and level 3 give 65.
        score += Math.min(level, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * A negative offset or page size counts as 0.
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * A non-positive maxLength disables the cut.
     */
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * A null string or one under 7 chars is returned unchanged. Otherwise 3 leading and 4 trailing
     * chars frame "****".
     */
    protected String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * Falls back to 1 for null, blank or unparsable text, as parseUserLevel does.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * A like adds 1. An unlike subtracts 1 but stops at 0, so (0, false) gives 0.
     */
    protected int updatePraiseCount(int currentCount, boolean isLike) {
        if (isLike) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Both bounds are inclusive: 2000 and 15000 ms pass, and 1999 fails.
     */
    private static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000 && durationMs <= 15000;
    }

    /**
     * The long product keeps large price × quantity totals from overflowing int.
     */
    public static boolean isBalanceEnough(long balance, int price, int quantity) {
        return balance >= (long) price * quantity;
    }
}
