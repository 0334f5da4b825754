/*
 * Provides independent helpers that turn raw values into display text or yes/no checks: call
 * charges rounded up to whole minutes, discounted prices, hashtags, distances, like and charm
 * counts, profile completeness, nickname and message truncation, age and level progress, and code,
 * content and recording-length checks. The class has no fields and no method calls another, so
 * they can be called in any order. Only the VIP-days and age methods read the system clock, and
 * the age method also uses the default time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 承诺解析器
 */
public class PromiseParser {

    /**
     * Bills every started minute, because (duration + 59) / 60 rounds seconds up. For example, 61
     * s at 5 per minute gives 2 * 5 = 10. A non-positive duration or rate gives 0. The cast to
     * long applies to the minute count, so the multiplication is done in long.
     */
    public static long getMinuteCharge(int duration, int ratePerMinute) {
        if (duration <= 0 || ratePerMinute <= 0) {
            return 0L;
        }
        return (long) ((duration + 59) / 60) * ratePerMinute;
    }

    /**
     * Clamps the percent to 0..100 and returns that share of the price, truncated: 199 at 85 gives
     * 16915 / 100 = 169. The percent is the part kept, so 100 returns the full price and 0 returns
     * 0.
     */
    private int calculateDiscountPrice(int price, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return price * safePercent / 100;
    }

    /** 按照“#标签”规则用正则抽取话题标签 */
    protected String[] extractTopicTags(String content) {
        // Null or empty input gives an empty array rather than null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscores form a tag, and group 1 drops the '#'. For
        // example, "hi #a_1, #b!" yields ["a_1", "b"]. Repeats are kept, in order of appearance.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Negative distances give an empty string. Below 1000 the meters are truncated, so 999.9 shows
     * "999m". From 1000 up it shows kilometers with one decimal, so 2340 shows "2.3km". Locale.US
     * keeps the decimal point a dot.
     */
    protected String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Counts every started day left. Adding one day minus 1 ms before dividing rounds up, so 1 ms
     * left gives 1 and exactly two days gives 2. An expiry at or before now gives 0.
     */
    private static int calculateVipLeftDays(long memberExpireTime) {
        long remain = memberExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /** 发布前校验：无文本时需有图片，文本不超过 140 字 */
    protected boolean checkPostContent(String content, int imageCount) {
        // Null counts as empty, and whitespace is trimmed before both checks. So "   " with no
        // images fails, and text sent with images must still fit the limit.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // The limit counts UTF-16 chars of the trimmed text, so a character outside the Basic
        // Multilingual Plane counts as two.
        return text.length() <= 140;
    }

    /**
     * Zero or negative gives an empty string, and below 1000 gives the exact count. Below 10000 it
     * shows thousands with one decimal, so 1500 gives "1.5k" and 9999 rounds to "10.0k". From
     * 10000 up it divides by 10000 and appends "w", so 23000 gives "2.3w".
     */
    protected String formatLikeCount(int count) {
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
     * The avatar adds 30, signature and voice intro 20 each, and photos add 5 each for up to 6. A
     * blank signature or voice intro adds nothing.
     */
    private static int getInfoCompleteness(String avatar, String signature, String voiceIntro, int photoCount) {
        int completeness = 0;
        // The avatar only needs to be non-empty. Unlike the signature and voice intro it is not
        // trimmed, so a whitespace-only avatar still scores.
        if (avatar != null && !avatar.isEmpty()) {
            completeness += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completeness += 20;
        }
        if (voiceIntro != null && !voiceIntro.trim().isEmpty()) {
            completeness += 20;
        }
        // Photos add at most 6 * 5 = 30, so full marks are 30 + 20 + 20 + 30 = 100.
        completeness += Math.min(photoCount, 6) * 5;
        return Math.min(completeness, 100);
    }

    /**
     * Null gives an empty string, and a non-positive maxChars turns truncation off. Otherwise the
     * first maxChars chars are kept and "..." is added, so ("abcdef", 4) gives "abcd...".
     */
    public static String ellipsizeNickname(String nickname, int maxChars) {
        if (nickname == null) {
            return "";
        }
        if (maxChars <= 0 || nickname.length() <= maxChars) {
            return nickname;
        }
        return nickname.substring(0, maxChars) + "...";
    }

    /**
     * Needs exactly six chars, all digits. Character.isDigit also accepts non-ASCII decimal digits
     * such as full-width ones.
     */
    public static boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gives an empty string for zero or less, the count itself for 1..99, and "99+" above that.
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static String resolveSexLabel(String sex) {
        // Matches "M" or "F" in either case. Null and any other value give "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Same digit rule as the six-digit check, but with exactly four chars.
     */
    private boolean checkSmsCode(String code) {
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

    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the digest stays on one line. Past 23 chars
        // it keeps the first 23 plus "...". A "\r" is left as it is.
        String cleanContent = content.replace("\n", " ").trim();
        if (cleanContent.length() <= 23) {
            return cleanContent;
        }
        return cleanContent.substring(0, 23) + "...";
    }

    /** 格式为“{height}cm | {weight}kg”，缺项省略 */
    protected String buildBodyInfo(int height, int weight) {
        // The separator is written only after a height. So (170, 0) gives "170cm", (0, 55) gives
        // "55kg" and (0, 0) gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private static String formatCharmValue(long charmValue) {
        // Values below 1000 print exactly, and negatives show as "0". Values below a million show
        // thousands with "k"; the rest show millions with "m", so 2500000 gives "2.5m".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    public static int getAgeFromBirthday(long birthdayTimestamp) {
        // A non-positive timestamp gives 0, so a birthday at or before the epoch instant also
        // gives 0.
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        // Uses the default time zone. A year is taken off while this year's month and day are
        // still before the birthday's.
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        // A birthday in the future would give a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    /** 计算当前等级内的进度百分比（0-100） */
    public static int getLevelProgress(long currentExp, long currentLevelMinExp, long nextLevelMinExp) {
        // An empty or inverted level range counts as complete.
        if (nextLevelMinExp <= currentLevelMinExp) {
            return 100;
        }
        // Integer division truncates: exp 150 in a 100..300 band gives 50 * 100 / 200 = 25. Exp
        // below or above the band is clamped to 0 or 100.
        long progress = (currentExp - currentLevelMinExp) * 100 / (nextLevelMinExp - currentLevelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static boolean canLoadMore(int loadedCount, int pageSize) {
        // Only a full page signals more. For example, 20 loaded with page size 20 gives true and
        // 19 gives false. A non-positive page size always gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    private boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, so 1000 ms and 15000 ms pass.
        return durationMs >= 1000 && durationMs <= 15000;
    }
    
}
