/*
 * Stateless helpers that compute profile and payment values and render them as text: age from a
 * birth time, masked phone numbers, cent amounts, post checks, level progress, call and gift
 * costs, unread and like counts, thumbnail URLs and membership countdowns. No fields are kept, so
 * call order does not matter. The methods that compare with the current time read the clock on
 * each call.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryReporter {

    public int calculateAge(long birthdayTime) {
        if (birthdayTime <= 0) {
            return 0;
        }
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthdayTime);
        Calendar today = Calendar.getInstance();
        // The difference of calendar years is taken first and then adjusted below; both Calendars
        // use the default time zone.
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // One year is taken off when today's month and day come before the birth month and day; a
        // future birthday is clamped to 0.
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Keeps the first 3 and last 4 characters around "****": "13812345678" gives "138****5678".
     * Null or anything shorter than 7 characters is returned unchanged.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Cents are shown with two decimals and a trailing ".00" is dropped: 990 gives "9.90" and 1000
     * gives "10".
     */
    private String formatCentToYuan(long cent) {
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * A post with only whitespace text is accepted only if it has at least one image. Otherwise,
     * the trimmed text may be up to 300 characters.
     */
    public static boolean checkPostContent(String content, int imageSize) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageSize > 0;
        }
        return text.length() <= 300;
    }

    protected String buildConversationKey(String fromUserId, String toUserId) {
        if (fromUserId == null || toUserId == null) {
            return "";
        }
        if (fromUserId.compareTo(toUserId) < 0) {
            return fromUserId + "_" + toUserId;
        }
        return toUserId + "_" + fromUserId;
    }

    protected int calculateProfileCompletion(String nickname, String signature, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static int getLevelProgress(long exp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (exp - levelExp) * 100 / (nextLevelExp - levelExp)));
    }

    public static long calculateCallCost(int callSeconds, int pricePerMinute) {
        if (callSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Seconds round up to whole minutes: 125 s at 3 per minute bills 3 minutes, which is 9.
        long billableMinutes = (callSeconds + 59) / 60;
        return billableMinutes * pricePerMinute;
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 999 show "999+" and non-positive counts show nothing.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    protected String[] parseHashTags(String content) {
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
     * True only while expireTime is in the future and at most 3 days away. Times already past give
     * a non-positive remainder and false.
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        long remainTime = expireTime - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= 3 * 24 * 60 * 60 * 1000L;
    }

    private String buildThumbnailUrl(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        // Joins with '&' if the URL already has a query: "a.jpg?v=2" at 200 gives
        // "a.jpg?v=2&thumb=200". A null, empty URL or non-positive size is returned unchanged.
        String split = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + split + "thumb=" + size;
    }

    /**
     * Blank or non-numeric text gives level 0; surrounding spaces are trimmed before parsing.
     */
    private static int parseUserLevel(String userLevel) {
        if (userLevel == null || userLevel.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected int calculateDiscountPrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    /**
     * A non-positive count gives an empty string, 1234 gives "1.2k" and 12345 gives "1.2w".
     */
    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private long calculateGiftTotal(int giftPrice, int giftCount) {
        // Casting to long before multiplying keeps the product from overflowing int. A negative
        // price counts as 0 and a count below 1 counts as 1, so price 50 with count 0 gives 50.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // The id must either start with "official_" or equal "10001" exactly.
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        // Rounds up to whole days, so 1 ms left gives 1 and 25 hours left gives 2.
        return (int) ((diff + oneDay - 1) / oneDay);
    }
}
