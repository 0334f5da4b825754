/*
 * Stateless helpers for a footprint and feed screen: gift cost and balance checks, text trimming,
 * input checks, URL query building, age, counts, distance, online status and image-grid layout.
 * Every method works only from its arguments and, for age and online status, the current clock and
 * default calendar. There are no fields and no method calls another. Many return an empty string,
 * the input unchanged or a clamped number when given null, empty or out-of-range input.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 足迹页处理类
 */
public class FootprintController {
    /**
     * The count is raised to at least 1 and the price to at least 0 before multiplying in long, so
     * (50, 0) gives 50 and (-5, 3) gives 0.
     */
    public static long calculateGiftTotal(int price, int count) {
        int safeCount = Math.max(count, 1);
        int safePrice = Math.max(price, 0);
        return (long) safePrice * safeCount;
    }

    /**
     * Newlines become spaces and the text is trimmed before the 25-character limit applies; a cut
     * adds "...".
     */
    protected String buildNotificationContent(String rawText) {
        if (rawText == null) {
            return "";
        }
        String content = rawText.replace("\n", " ").trim();
        if (content.length() > 25) {
            return content.substring(0, 25) + "...";
        }
        return content;
    }

    /**
     * The whole string must match 11 digits: a 1, then a second digit from 3 to 9.
     */
    private static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * After trimming, the nickname must be 2 to 16 ASCII letters, digits or underscores.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 16) {
            return false;
        }
        return nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Keeps at most four trimmed, non-blank tags joined by " | ". Blank entries are skipped
     * without counting toward the limit.
     */
    private String joinProfileTags(String[] tags) {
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
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Uses "&" when the URL already has a query and "?" otherwise, so "a.jpg" at width 200 becomes
     * "a.jpg?x-oss-process=image/resize,w_200". A null or empty URL, or a width of zero or less,
     * returns the URL unchanged.
     */
    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String splitter = url.contains("?") ? "&" : "?";
        return url + splitter + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Takes the year difference, subtracts one if this year's birthday month and day have not
     * arrived, and floors the result at 0. Non-positive input gives 0.
     */
    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age = age - 1;
        }
        return Math.max(age, 0);
    }

    /**
     * Returns each run of ASCII letters, digits and underscores that follows a #, in order and
     * with duplicates kept. "#x #y" gives {"x", "y"}.
     */
    protected String[] extractTopicTags(String content) {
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
     * With no base URL the result is an empty string, and with no code it is the base alone.
     * Otherwise the code is added after "?" or "&", depending on whether a query already exists.
     */
    private String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        String splitter = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + splitter + "code=" + shareCode;
    }

    /**
     * Null, or fewer than 7 characters, comes back unchanged. Otherwise the middle becomes exactly
     * four asterisks, whatever its length.
     */
    private String formatDisplayPhone(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        String head = phoneNumber.substring(0, 3);
        String tail = phoneNumber.substring(phoneNumber.length() - 4);
        return head + "****" + tail;
    }

    /**
     * Maps types 1 to 5 to bracketed labels; any other type gives an empty string.
     */
    private static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * An intro or interests value that is blank after trimming earns nothing, and photos count 5
     * each up to six.
     */
    public int getInfoCompleteness(String avatar, String intro, String interests, int photoCount) {
        int percent = 0;
        if (avatar != null && !avatar.isEmpty()) {
            // The avatar is worth 30 here, so the top score is 30 + 20 + 20 + 30 = 100.
            percent += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            percent += 20;
        }
        if (interests != null && !interests.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * Null gives an empty string. Text no longer than maxLength, or any maxLength of 0 or less, is
     * returned as it is; otherwise the result is the first maxLength characters plus "...".
     */
    public static String ellipsizeNickname(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        if (maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    /**
     * Zero or less shows nothing. From 1000 the count shows one decimal with "k" (1234 gives
     * "1.2k"), and from 10000 it divides by 10000 with "w".
     */
    public static String formatLikeCount(int count) {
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
     * Below 1000 the meters are cut to an int, so 999.9 shows "999m". From 1000 up they show as
     * kilometres with one decimal, so 2500 gives "2.5km". Negative input gives an empty string.
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /**
     * Under 5 minutes reads "Online", under 60 shows minutes, and under a day shows whole hours
     * (130 minutes gives "Active 2 h ago"). Beyond that it reads "Offline".
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Locale.US keeps the decimal a dot. A trailing ".00" is dropped, so 500 gives "5" but 550
     * stays "5.50".
     */
    private static String formatPriceText(long originAmountCent) {
        String price = String.format(Locale.US, "%.2f", originAmountCent / 100d);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * One column for zero or one image, two for exactly 2 or 4 images, three for any other count.
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * The cost is multiplied in long so price times count cannot wrap in int before it is compared
     * with the balance.
     */
    protected boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        return balance >= (long) giftPrice * giftCount;
    }

    /**
     * Same comparison: the balance must cover price times count, worked out in long.
     */
    protected boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        return balance >= (long) giftPrice * giftCount;
    }
}
