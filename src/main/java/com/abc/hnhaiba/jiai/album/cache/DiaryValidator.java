/*
 * Stateless validation and formatting helpers: nickname and post-content rules, VIP reminder
 * windows, invite and share URL building, tag joining, phone masking, date labels, count text and
 * voice-length limits. There are no fields. Each method reads only its arguments, plus the system
 * clock or default Calendar where it uses them, so the methods are independent and need no call
 * order. Some pairs are near-duplicates that differ only in a limit or a parameter name, so a
 * change to one rule may need matching changes elsewhere.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryValidator {

    /**
     * True only within the seven days before expiry. Expired times and times further away give
     * false.
     */
    private static boolean needShowVipDialog(long vipExpiredTime) {
        long remain = vipExpiredTime - System.currentTimeMillis();
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * An empty base gives an empty string, and a missing code returns the base unchanged.
     * Otherwise inviteCode is added with "?" or "&", depending on whether the base already has a
     * query.
     */
    private static String buildShareLink(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "inviteCode=" + code;
    }

    /**
     * Joins at most three trimmed tags with " / ". Null or blank entries are skipped and do not
     * count, so {"a"," ","b","c","d"} gives "a / b / c".
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Uses the same seven-day window as needShowVipDialog.
     */
    private boolean shouldShowRenewTip(long vipExpiredTime) {
        long remain = vipExpiredTime - System.currentTimeMillis();
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Collapses newlines to spaces and trims, then cuts anything longer than 15 characters to 15
     * and appends "...".
     */
    private static String getLastMessageDigest(String body) {
        if (body == null) return "";
        String trimmedMessage = body.replace("\n", " ").trim();
        if (trimmedMessage.length() > 15) {
            return trimmedMessage.substring(0, 15) + "...";
        }
        return trimmedMessage;
    }

    /**
     * Builds the URL the same way as buildShareLink but adds the code under the "from" parameter.
     */
    protected String appendInviteCode(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "from=" + code;
    }

    /**
     * Calling equalsIgnoreCase on the literal means a null sex simply gives "Unknown". Matching is
     * case-insensitive, so "m" also gives "Male".
     */
    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * After trimming, the nickname must be 1 to 20 characters of ASCII letters, digits or
     * underscore. For example, "  bob_1 " passes.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Keeps the first three and last four characters and puts exactly four asterisks between them,
     * whatever the length. For example, "12345678901" gives "123****8901". Null or inputs shorter
     * than 7 characters are returned as they are.
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Picks the format by calendar position in the default time zone. A different year gives the
     * full date, and the same day gives the time. A DAY_OF_YEAR difference of 1 gives "yesterday",
     * and other days give month and day.
     */
    public static String getPostTimeText(long timestamp) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(timestamp);
        if (nowCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(postCalendar.getTime());
        }
        int diffDay = nowCalendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(postCalendar.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(postCalendar.getTime());
    }

    /**
     * Clamps the discount to 0..100 and truncates, so price 199 at 80 gives 159.
     */
    public int calculateDiscountPrice(int price, int discount) {
        discount = Math.max(0, Math.min(100, discount));
        return (price * discount) / 100;
    }

    /**
     * Blank text is accepted only when at least one picture is attached. Otherwise the trimmed
     * text must be at most 140 characters.
     */
    public static boolean checkPostContent(String body, int picCount) {
        String content = body == null ? "" : body.trim();
        if (content.isEmpty()) {
            return picCount > 0;
        }
        return content.length() <= 140;
    }

    /**
     * Uses the same character rule as checkNicknameLegal but allows at most 16 characters.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Counts the ascending thresholds reached, from 0 to 5. For example, 100 passes 10 and 83, so
     * it gives 2.
     */
    private static int resolveClosenessLevel(int intimacy) {
        int[] levelThresholds = {10, 83, 207, 520, 1314};
        int roleIndex = 0;
        for (int threshold : levelThresholds) {
            if (intimacy >= threshold) {
                roleIndex++;
            } else {
                break;
            }
        }
        return roleIndex;
    }

    private static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public long calculateGiftTotal(int count, int price) {
        count = Math.max(count, 0);
        price = Math.max(price, 1);
        return (long) count * price;
    }

    private String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Liking adds one, and unliking subtracts one but never goes below zero.
     */
    public static int computeLikeCountAfterToggle(int likeCount, boolean selected) {
        if (selected) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    /**
     * Zero or below gives "0". From 1000 the count is shown in thousands with one decimal, so 2345
     * gives "2.3k", and from 10000 in ten-thousands, so 12345 gives "1.2w".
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
     * Durations are in milliseconds, and both the 2-second and 30-second bounds are inclusive.
     */
    private static boolean isVoiceDurationValid(long voiceDuration) {
        return voiceDuration >= 2000 && voiceDuration <= 30000;
    }
}
