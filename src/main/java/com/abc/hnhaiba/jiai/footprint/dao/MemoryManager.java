/*
 * Stateless formatting, parsing and validation helpers: order-independent conversation keys,
 * monthly averages, like counts, publish and last-active labels, truncated previews and nicknames,
 * remaining VIP days, badges, gift totals, zodiac signs, official-id checks, hashtags and
 * resized-image URLs. The class has no fields and no method calls another, so results depend only
 * on the arguments, the system clock and the default time zone and locale. Invalid input is
 * generally absorbed into an empty string, zero or false, though buildThumbnailUrl passes a null
 * url back unchanged.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryManager {

    /**
     * Sorting the ids lexicographically gives both participants the same key: ("b","a") and
     * ("a","b") both give "a:b". A null id gives "".
     */
    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    /**
     * No months gives "0" instead of a float division by zero; 7 over 2 gives "3.5".
     */
    protected String getAveragePerMonth(int count, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) count / monthCount);
    }

    protected int updatePraiseCount(int current, boolean isAdd) {
        if (isAdd) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    /**
     * Unliking subtracts one but never goes below 0.
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Another year shows yyyy-MM-dd, the same day HH:mm, the day before "yesterday", otherwise
     * MM-dd; a later day this year gives a negative difference and so MM-dd.
     */
    private String formatMomentPublishTime(long timestampMillis) {
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(timestampMillis);
        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(moment.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(moment.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(moment.getTime());
    }

    /**
     * Text over 27 chars keeps 27 and gains "...", 30 in all.
     */
    private static String getLastMessageDigest(String rawText) {
        if (rawText == null) {
            return "";
        }
        String singleLine = rawText.replace("\n", " ").trim();
        int maxLen = 27;
        if (singleLine.length() <= maxLen) {
            return singleLine;
        }
        return singleLine.substring(0, maxLen) + "...";
    }

    /**
     * Age drops by one while today's month and day precede the birthday's. A non-positive or future
     * birthday gives 0.
     */
    public static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * A non-positive maxLength turns truncation off; "abcdefgh" with 5 gives "abcde...".
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Whole elapsed minutes choose the label: under 3 is "Online", under 60 shows minutes, under
     * 1440 shows whole hours (150 gives "Active 2 h ago"), and more is "Offline". A future time
     * makes the difference negative and also reads "Online".
     */
    public static String formatLastActiveTime(long lastActiveMillis) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + diffMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * The limit counts UTF-16 chars, so 20 chars of text give 14 plus "...".
     */
    public String trimMessagePreview(String rawText) {
        if (rawText == null) {
            return "";
        }
        String text = rawText.replace("\n", " ").trim();
        int maxUnits = 14;
        return text.length() > maxUnits ? text.substring(0, maxUnits) + "..." : text;
    }

    /**
     * Remaining time rounds up to whole days: 1 ms left gives 1, exactly 24 hours gives 1, 24
     * hours plus 1 ms gives 2; expired gives 0.
     */
    public int getVipRemainDays(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // a started day counts as a whole day
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * States above 2 append their number, so 3 gives "SVIP3".
     */
    private static String resolveVipBadge(int vipState) {
        if (vipState <= 0) {
            return "";
        }
        if (vipState == 1) {
            return "VIP";
        }
        if (vipState == 2) {
            return "SVIP";
        }
        return "SVIP" + vipState;
    }

    /**
     * Negative counts become 0 and prices below 1 become 1, so 3 gifts at price 0 total 3; the
     * long cast keeps the product from overflowing int.
     */
    protected long calculateGiftTotal(int giftCount, int perGiftDiamond) {
        giftCount = Math.max(giftCount, 0);
        perGiftDiamond = Math.max(perGiftDiamond, 1);
        return (long) giftCount * perGiftDiamond;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // day of each month on which the next sign begins
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Month 1 day 25 is past the cut of 20, giving index 1, Aquarius; month 12 day 25 gives
        // 12, which % 12 wraps to Capricorn.
        int idx = day < cutDays[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    /**
     * Official ids start with "system_" or equal "8888".
     */
    protected boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        return uid.startsWith("system_") || "8888".equals(uid);
    }

    /**
     * Appends a resize parameter carrying the width, joined with "&" when a query already exists;
     * null, empty or non-positive width returns the url as given.
     */
    protected String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * "#go #go" gives go twice; the word holds only ASCII letters, digits and underscores.
     */
    protected String[] parseHashTags(String content) {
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

    private static String[] extractTopicTags(String content) {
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

    private boolean hasMoreData(int currentCount, int total) {
        return total > 0 && currentCount < total;
    }

    /**
     * Blank, non-numeric or out-of-range text gives level 0.
     */
    private int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
