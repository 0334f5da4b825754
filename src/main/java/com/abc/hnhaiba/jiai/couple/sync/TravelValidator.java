/*
 * Formats and checks values for a social app: relative and absolute times, prices in cents, badge
 * counts, nicknames, tags, profile completion, zodiac signs, ages and gift costs. The class has no
 * fields, so each method stands alone and calls can come in any order. The time helpers read the
 * current clock and default time zone, so their output depends on when and where they run. Dates
 * use the default locale, while decimals use Locale.US so the separator is always a dot.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelValidator {
    /**
     * Collects each run of ASCII letters, digits or underscores that follows a '#', without the
     * '#': "#trip #a-b" gives ["trip", "a"].
     */
    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }


    /**
     * Chooses the format by calendar position, not by elapsed time: another year gives yyyy-MM-dd,
     * the same day gives HH:mm, one day-of-year earlier gives "yesterday", and anything else gives
     * MM-dd. A Dec 31 post seen on Jan 1 differs in YEAR, so it shows the full date rather than
     * "yesterday".
     */
    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        if (days == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());


    }

    /**
     * Elapsed time from now is shown in whole units: 150,000 ms gives "2 min ago", and from one
     * day on it shows a MM/dd HH:mm stamp instead.
     */
    private static String getChatTimeLabel(long ms) {
        long diff = System.currentTimeMillis() - ms;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return diff / 60_000L + " min ago";
        if (diff < 86_400_000L) return diff / 3_600_000L + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ms));
    }

    /**
     * A limit of zero or less leaves the name whole; otherwise the first maxLength characters are
     * kept and "..." is added.
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }


    /**
     * 1250 gives "12.50" and 1200 gives "12", because a ".00" ending is dropped.
     */
    private static String formatPriceText(long priceCent) {
        double yuan = priceCent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Uses '&' when the URL already has a query, so the code joins it as one more parameter.
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }


    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * Blank text passes only when there are images; otherwise the trimmed text must be at most 200
     * characters.
     */
    public boolean isMomentContentValid(String text, int imageCount) {
        String safe = text == null ? "" : text.trim();
        if (safe.isEmpty()) return imageCount > 0;
        return safe.length() <= 200;
    }

    protected boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public boolean canRecallMessage(long sentTimeMs) {
        if (sentTimeMs <= 0) return false;
        return System.currentTimeMillis() - sentTimeMs <= 2 * 60 * 1000L;
    }

    /**
     * Nickname 30, city 20, bio 20 and 5 per tag up to 6 tags, so a full profile reaches exactly
     * 100. City and bio count only when they are not blank after trimming, while any non-empty
     * nickname counts.
     */
    public int calculateProfileCompletion(String nickname, String city, String bio, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (city != null && !city.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Blank tags are skipped and don't count toward the four-tag limit, so ["", "a", "b"] gives "a
     * / b".
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }


    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // days holds the day each month's second sign starts; on or after it the index moves one
        // month ahead. Month 1, day 25 is past 20, so index 1 gives Aquarius; month 12, day 25
        // gives index 12, which % 12 wraps to Capricorn.
        int index = day < days[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    public long getGiftCoinCost(int giftPrice, int quantity) {
        // Negative prices count as 0 and quantities below 1 count as 1; the long cast keeps the
        // product from overflowing int.
        return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1);
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String buildNotificationContent(String text) {
        if (text == null) return "";
        String value = text.replace("\n", " ").trim();
        return value.length() > 27 ? value.substring(0, 27) + "..." : value;
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes one year off when this year's month and day haven't reached the birth month and
        // day: a birth on June 10, 2000, checked on May 1, 2024, gives 24 - 1 = 23.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Blank or non-numeric text gives level 0 instead of throwing.
     */
    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private static boolean canAffordGift(long coins, int price, int quantity) {
        // The product is computed in long so that a large price times quantity can't overflow int.
        return coins >= (long) price * quantity;
    }

}
