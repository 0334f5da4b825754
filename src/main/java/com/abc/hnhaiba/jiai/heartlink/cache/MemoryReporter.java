/*
 * Turns raw timestamps, numbers and strings into display text and simple checks for profiles,
 * posts and chats: post and chat times, distances, ages, money amounts, level names, zodiac signs
 * and hashtag lists. Each method works on its own arguments. The time-based ones also read the
 * current clock and the default time zone and locale through Calendar and SimpleDateFormat. The
 * class has no fields and no method calls another, so there is no shared state and no required
 * call order.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryReporter {
    /**
     * Compares calendar fields in the default time zone, not elapsed milliseconds, so a post from
     * 23:59 the day before reads "yesterday" a minute later. A different year is checked first and
     * gives the full date, so the day-of-year subtraction only ever compares days of one year. A
     * later day in the same year gives a negative difference and falls through to MM-dd.
     */
    protected String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * Negative input gives an empty string. Below 1000 the value is cut to whole meters, so 999.9
     * gives "999m". From 1000 up it is shown in kilometers with one decimal, so 2345 gives
     * "2.3km". Locale.US keeps the decimal separator a period.
     */
    private String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000d);
    }

    private int calculateAge(long birthdayMillis) {
        // A zero or negative timestamp is taken as no birthday.
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Age is the year difference, minus one while today's month and day are before the
        // birthday's. Results below zero become 0.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Keeps the first maxLength characters and appends "...", so "abcdefgh" with maxLength 5
     * becomes "abcde...". A maxLength of zero or less turns truncation off, and null becomes "".
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Works on elapsed time rather than calendar days. 90 seconds ago gives "1 min ago" through
     * integer division, and 2.5 hours gives "2 h ago". 24 hours or more switches to a month-day
     * stamp with time. A future timestamp makes the delta negative and gives "just now".
     */
    public static String getChatTimeLabel(long timeMillis) {
        long deltaMillis = System.currentTimeMillis() - timeMillis;
        if (deltaMillis < 60000L) {
            return "just now";
        }
        if (deltaMillis < 3600000L) {
            return (deltaMillis / 60000L) + " min ago";
        }
        if (deltaMillis < 86400000L) {
            return (deltaMillis / 3600000L) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Surrounding whitespace is trimmed before parsing, so " 7 " gives 7. Blank text, non-numeric
     * text such as "3.5", and values beyond int range all give 0.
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
     * True only while expiry is in the future and at most seven days (604,800,000 ms) away. An
     * expiry already passed gives false.
     */
    private boolean shouldShowRenewTip(long expireMillis) {
        long remainMillis = expireMillis - System.currentTimeMillis();
        return remainMillis > 0 && remainMillis <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * The avatar scores 30 when it is non-empty, while the nickname and gender score 20 each only
     * when they are non-blank after trimming. borderId adds 5 per unit, capped at 6 units. It is
     * not floored, so a negative borderId takes points away. For example, an avatar and a nickname
     * with a blank gender and borderId 2 give 30 + 20 + 10 = 60.
     */
    private static int calculateProfileCompletion(
            String avatarUrl,
            String nickname,
            String gender,
            int borderId
    ) {
        int completion = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            completion += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            completion += 20;
        }
        if (gender != null && !gender.trim().isEmpty()) {
            completion += 20;
        }
        completion += Math.min(borderId, 6) * 5;
        return Math.min(completion, 100);
    }

    /**
     * Formats cent / 100 with two decimals, then drops a trailing ".00". So 1999 gives "19.99",
     * 2000 gives "20", and 2050 keeps "20.50". Locale.US forces a period as the separator.
     */
    public String formatCentToYuan(long cent) {
        String value = String.format(Locale.US, "%.2f", cent / 100D);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    protected String getGenderText(String gender) {
        // The literal is the receiver of equalsIgnoreCase, so a null gender falls through to
        // "Unknown" and does not throw.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Collects the word after each '#', made of ASCII letters, digits and underscores, in order
     * and keeping repeats. "hi #Run_1 and #run #Run_1!" gives [Run_1, run, Run_1]. A '#' followed
     * by a space or punctuation adds nothing.
     */
    private String[] extractTopicTags(String content) {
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

    /**
     * 1 maps to "VIP" and 2 to "SVIP". Higher levels append the number, so 4 gives "SVIP4". Zero
     * and negative levels give "".
     */
    protected String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * Trims first, then requires 1 to 20 characters, each an ASCII letter, digit or underscore. "
     * bob_1 " passes, while "bob 1" fails on the inner space.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        if (text.length() < 1 || text.length() > 20) {
            return false;
        }
        return text.matches("[A-Za-z0-9_]+");
    }

    /**
     * Counts how many thresholds progress has reached, so the result runs from 0 to 5. For
     * example, 300 clears 10, 66 and 243, giving 3.
     */
    protected int getIntimacyLevel(int progress) {
        int[] required = new int[]{10, 66, 243, 520, 1314};
        int level = 0;
        for (int value : required) {
            if (progress >= value) {
                level++;
            }
        }
        return level;
    }

    /**
     * Appends the width with "&" when the URL already has a "?", otherwise with "?". So "a.jpg"
     * with 200 gives "a.jpg?imageView2/2/w/200". A null or empty URL, or a width of zero or less,
     * returns the input unchanged.
     */
    private static String buildThumbnailUrl(String sourceUrl, int targetWidth) {
        if (sourceUrl == null || sourceUrl.isEmpty() || targetWidth <= 0) {
            return sourceUrl;
        }
        String suffix = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + suffix + "imageView2/2/w/" + targetWidth;
    }

    /**
     * The same future-window test as the renew tip, with a three-day limit (259,200,000 ms).
     */
    protected boolean needShowVipDialog(long expireMillis) {
        long remainMillis = expireMillis - System.currentTimeMillis();
        return remainMillis > 0 && remainMillis <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * A maxLength of zero or less returns the nickname unchanged, and null gives "".
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * A null or empty base gives "", and a missing code returns the base alone. Otherwise "code="
     * is joined with "&" or "?" depending on whether the base already has a query, so "/s?a=1"
     * with "K9" gives "/s?a=1&code=K9".
     */
    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * Each boundary is the first day, within that month, of the next sign. An earlier day keeps
     * index month - 1; otherwise the index moves on to month. March 21 meets boundary 21, so index
     * 3 gives Aries. January 19 gives index 0, Capricorn. December 22 gives index 12, which % 12
     * wraps back to Capricorn. The day is not range-checked.
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        final int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = day < boundary[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

    public int computeLikeCountAfterToggle(int currentCount, boolean currentlyLiked) {
        // true subtracts one, never going below zero; false adds one.
        if (currentlyLiked) {
            return Math.max(0, currentCount - 1);
        }
        return currentCount + 1;
    }
}
