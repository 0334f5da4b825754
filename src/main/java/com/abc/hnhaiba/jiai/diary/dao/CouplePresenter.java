/*
 * Builds display text, URLs and keys from profile, feed and call data, and validates nickname,
 * post and recording input. The class holds no fields, so each method depends only on its
 * arguments and, for activity time and age, the current clock. Any call order works, and the
 * static helpers need no instance.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouplePresenter {
    /**
     * Null gives "" and a non-positive limit keeps the whole name. Otherwise ("abcdef", 3) gives
     * "abc...".
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Under 5 whole minutes is "Online", 45 gives "Active 45 min ago", 150 gives "Active 2 h ago",
     * and a day or more gives "Offline".
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long delta = System.currentTimeMillis() - lastActiveTime;
        long minutes = delta / (60 * 1000L);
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
     * Zero or below gives "0", 1234 gives "1.2k" and 25000 gives "2.5w", using float division and
     * one rounded decimal.
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * At or after a month's boundary day the next sign applies, with month % 12 wrapping December
     * to Capricorn. (1, 25) gives "Aquarius" and (1, 10) gives "Capricorn".
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the boundary day the next sign starts
        if (day >= endDays[index]) {
            index = month % 12;
        }
        return names[index];
    }

    public String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Orders the two ids with String.compareTo so both argument orders give one key: ("bob",
     * "amy") and ("amy", "bob") both give "amy-bob". Either id being null gives "".
     */
    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        }
        return userB + "-" + userA;
    }

    /**
     * Each started minute is billed, so 61 s becomes 2 minutes and costs 2 * price. Non-positive
     * input gives 0.
     */
    public long getMinuteCharge(int durationSeconds, int perMinutePrice) {
        if (durationSeconds <= 0 || perMinutePrice <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * perMinutePrice;
    }

    public int calculateProfileCompletion(String avatarUrl, String nickname, String autograph, int photoCount) {
        // The avatar adds 30, nickname and signature 20 each, and photos add 5 each up to 6
        // photos. Example: avatar, nickname and 3 photos give 65.
        int completion = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            completion += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            completion += 20;
        }
        if (autograph != null && !autograph.trim().isEmpty()) {
            completion += 20;
        }
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    /**
     * Trimmed text may be up to 500 characters. Empty or null text passes only with an image.
     */
    private boolean checkPostContent(String text, int imageCount) {
        String value = text == null ? "" : text.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 500;
    }

    /**
     * Negative offsets or sizes count as 0, so (-5, 20) gives 20.
     */
    private int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Newlines become spaces and the result is trimmed. Anything over 27 characters is cut to 27
     * plus "...", so the result is at most 30 characters.
     */
    private static String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        String cleaned = rawContent.replace("\n", " ").trim();
        int limit = 27;
        if (cleaned.length() <= limit) {
            return cleaned;
        }
        return cleaned.substring(0, limit) + "...";
    }

    /**
     * Skips null or blank tags, trims the rest, joins with " | " and keeps at most five.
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
     * A null or empty URL gives "" and a missing code keeps the URL. Otherwise "inviteCode=" is
     * added after "?", or after "&" when a query already exists.
     */
    private String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Adds an image resize parameter carrying the width after "?" or "&". Null, empty or a
     * non-positive width returns the input, null included.
     */
    public String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    private int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is subtracted while this year's month and day have not yet reached the birthday's.
        // A non-positive birthday gives 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday later than now would give a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * Requires a trimmed length of 1 to 20, made only of ASCII letters, digits and underscores.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Collects the word after each "#", in order and with repeats kept: "#fun and #run_2!" gives
     * {"fun", "run_2"}, and a lone "#" adds nothing. Null or empty text gives an empty array.
     */
    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Zero or one photo gets one column, 2 or 4 photos get two columns, and every other count gets
     * three.
     */
    private static int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Accepts 2 to 15 seconds, both bounds inclusive.
     */
    public static boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 15000;
    }
}
