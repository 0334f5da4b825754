/*
 * Formats feed, chat and profile data for display and validates user input: topic tags, message
 * digests, counts, zodiac signs from birthdays, prices, nicknames, paging offsets, tag lists,
 * discounts, relative chat times, profile completeness and VIP badges. The only shared state is
 * the constant ZODIAC_SIGNS array, read by both zodiac lookups, whose order must match the indexes
 * their switches assign. Other methods depend only on their arguments, and getChatTimeLabel also
 * on the current time and default time zone. Several pairs do the same job with different or equal
 * limits, so a change to one does not reach its twin.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {

    // Sign names in calendar order, starting with the sign that begins in late December
    private static final String[] ZODIAC_SIGNS = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};

    /**
     * Returns each '#'-prefixed run of ASCII letters, digits and underscores, without the '#', in
     * order and with repeats. Any other character ends a tag, so "#go_far!" gives "go_far".
     */
    protected String[] extractTopicTags(String content) {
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

    /**
     * Newlines become spaces before trimming, so a multi-line message stays on one line. Text over
     * 16 characters keeps its first 16 plus "...".
     */
    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }

        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 16.0) {
            return clean.substring(0, 16) + "...";
        }
        return clean;
    }

    /**
     * Returns "0" for zero or less. From 1000 to 9999 it shows thousands with one decimal and "k",
     * and from 10000 ten-thousands with "w", so 12345 gives "1.2w".
     */
    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }

        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }

        if (fansCount < 10000) {
            float k = fansCount / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }

        float w = fansCount / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * Each month's case picks, by a cutoff day, between the sign ending in that month and the next
     * one. January 19 gives index 0, "Capricorn", and January 20 gives 1, "Aquarius"; December 22
     * onward wraps back to index 0. Months outside 1 to 12 leave the index at -1 and return an
     * empty string, and the day itself is not range checked.
     */
    public String resolveZodiacSign(int month, int day) {
        int index = -1;

        switch (month) {
            case 1:
                index = day < 20 ? 0 : 1;
                break;
            case 2:
                index = day < 19 ? 1 : 2;
                break;
            case 3:
                index = day < 21 ? 2 : 3;
                break;
            case 4:
                index = day < 20 ? 3 : 4;
                break;
            case 5:
                index = day < 21 ? 4 : 5;
                break;
            case 6:
                index = day < 22 ? 5 : 6;
                break;
            case 7:
                index = day < 23 ? 6 : 7;
                break;
            case 8:
                index = day < 23 ? 7 : 8;
                break;
            case 9:
                index = day < 23 ? 8 : 9;
                break;
            case 10:
                index = day < 24 ? 9 : 10;
                break;
            case 11:
                index = day < 23 ? 10 : 11;
                break;
            case 12:
                index = day < 22 ? 11 : 0;
                break;
        }
        return index < 0 ? "" : ZODIAC_SIGNS[index % 12];
    }

    /**
     * Converts cents to a two-decimal string under Locale.US and drops a trailing ".00", so 1999
     * gives "19.99".
     */
    public String formatCentToYuan(long amountCent) {
        double yuan = amountCent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Text is trimmed first, so whitespace-only text counts as empty, which is valid only with at
     * least one image. Non-empty text must be 500 characters or fewer, whatever the image count.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /**
     * Divides the first argument by the second, to one decimal: 45 over 30 gives "1.5". A
     * non-positive divisor gives "0".
     */
    public String getAveragePerMonth(int vipDays, int days) {
        if (days <= 0) {
            return "0";
        }
        float avg = vipDays / (float) days;
        return String.format(Locale.US, "%.1f", avg);
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean alreadyLike) {
        // True subtracts one but never goes below 0; false adds one.
        if (alreadyLike) {
            return Math.max(0, currentCount - 1);
        } else {
            return currentCount + 1;
        }
    }

    /**
     * The trimmed name must be 2 to 12 characters long, using only ASCII letters, digits and
     * underscores.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String name = nickname.trim();
        if (name.length() < 2 || name.length() > 12) {
            return false;
        }
        return name.matches("[A-Za-z0-9_]+");
    }

    /**
     * The offset is page times size, so page 0 starts at 0 and page 2 with size 20 starts at 40.
     */
    public static int calculateNextOffset(int page, int size) {
        int safePage = Math.max(page, 0);
        int safeSize = Math.max(size, 0);
        // Negative arguments count as 0 before they are multiplied.
        return safePage * safeSize;
    }

    /**
     * Joins at most four non-blank, trimmed tags with ", "; skipped entries don't count.
     */
    public static String buildUserTagText(String[] userTags) {
        if (userTags == null || userTags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;

        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (count > 0) {
                builder.append(", ");
            }

            builder.append(tag.trim());
            count++;

            if (count >= 4) {
                break;
            }
        }

        return builder.toString();
    }

    /**
     * The discount is a percentage clamped to 0..100, and integer division truncates the result:
     * 999 at 85 gives 84915 / 100 = 849.
     */
    protected int calculateDiscountPrice(int oldPrice, int discount) {
        if (discount < 0) {
            discount = 0;
        }
        if (discount > 100) {
            discount = 100;
        }
        return oldPrice * discount / 100;
    }


    /**
     * Under a minute shows "just now", including future timestamps, whose difference is negative.
     * Under an hour shows whole minutes, under a day whole hours, and anything older a date.
     */
    public static String getChatTimeLabel(long timestamp) {
        long diffMillis = System.currentTimeMillis() - timestamp;

        if (diffMillis < 60 * 1000L) {
            return "just now";
        }

        if (diffMillis < 60 * 60 * 1000L) {
            return (diffMillis / (60 * 1000L)) + " min ago";
        }

        if (diffMillis < 24 * 60 * 60 * 1000L) {
            return (diffMillis / (60 * 60 * 1000L)) + " h ago";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }


    /**
     * Same computation as getAveragePerMonth: 90 over 3 gives "30.0".
     */
    public String calculateMonthlyAverage(int totalDays, int months) {
        if (months <= 0) {
            return "0";
        }

        float avg = totalDays / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }


    /**
     * Same rule as isValidNickname, but allows up to 20 characters.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        String name = nickname.trim();
        if (name.length() < 2 || name.length() > 20) {
            return false;
        }

        return name.matches("[A-Za-z0-9_]+");
    }


    /**
     * Types 1 to 5 map to bracketed placeholders; any other type gives an empty string.
     */
    public static String resolveMessageDigest(int nowType) {
        switch (nowType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Truncation applies only when maxLength is positive.
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Weights are avatar 30, nickname 20, introduction 20 and 5 per photo for up to 6 photos, so
     * the most is 30 + 20 + 20 + 30 = 100. A profile with an avatar, a nickname and 2 photos
     * scores 30 + 20 + 10 = 60.
     */
    public static int getInfoCompleteness(String avatarUrl, String nickname, String introduction, int photoCount) {
        int percent = 0;

        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            percent += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            percent += 20;
        }
        if (introduction != null && !introduction.trim().isEmpty()) {
            percent += 20;
        }

        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }


    /**
     * Same cutoff table and ZODIAC_SIGNS lookup as resolveZodiacSign, so a change to the
     * boundaries has to be made in both.
     */
    private static String getConstellation(int month, int day) {
        int index = -1;

        switch (month) {
            case 1:
                index = day < 20 ? 0 : 1;
                break;
            case 2:
                index = day < 19 ? 1 : 2;
                break;
            case 3:
                index = day < 21 ? 2 : 3;
                break;
            case 4:
                index = day < 20 ? 3 : 4;
                break;
            case 5:
                index = day < 21 ? 4 : 5;
                break;
            case 6:
                index = day < 22 ? 5 : 6;
                break;
            case 7:
                index = day < 23 ? 6 : 7;
                break;
            case 8:
                index = day < 23 ? 7 : 8;
                break;
            case 9:
                index = day < 23 ? 8 : 9;
                break;
            case 10:
                index = day < 24 ? 9 : 10;
                break;
            case 11:
                index = day < 23 ? 10 : 11;
                break;
            case 12:
                index = day < 22 ? 11 : 0;
                break;
        }

        return index < 0 ? "" : ZODIAC_SIGNS[index % 12];
    }


    /**
     * 1 gives "VIP" and 2 gives "SVIP"; higher values append the number, so 3 gives "SVIP3". Zero
     * or negative gives no badge.
     */
    public String resolveVipBadge(int vipType) {
        if (vipType <= 0) {
            return "";
        }
        if (vipType == 1) {
            return "VIP";
        }
        if (vipType == 2) {
            return "SVIP";
        }
        return "SVIP" + vipType;
    }
}
