/*
 * Stateless helpers that shape chat, profile and feed data for display: previews, badges,
 * durations, tag lists, hashtags, counts, prices and relative times. Simple checks on phone
 * numbers and SMS codes sit alongside them. Methods read only their arguments, and
 * getChatTimeLabel and calculateAge also read the clock and default calendar. No state is shared,
 * so calls need no order. Numbers are formatted with Locale.US for dot decimals, while dates use
 * the default locale.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintManager {
    /**
     * Newlines become spaces and the text is trimmed; anything over 31 characters keeps 31 and
     * gains "...".
     */
    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        return text.length() > 31 ? text.substring(0, 31) + "..." : text;
    }

    /**
     * Caps at 999: 1000 or more shows "999+", and zero or less shows nothing.
     */
    private static String getUnreadBadgeText(int unread) {
        if (unread <= 0) {
            return "";
        }
        if (unread > 999) {
            return "999+";
        }
        return String.valueOf(unread);
    }

    /**
     * Clamps negatives to 0 and splits the total into hours, minutes and seconds: 59 gives "00:59"
     * and 3600 gives "1:00:00".
     */
    public static String formatVoiceDuration(int duration) {
        int safeDuration = Math.max(duration, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * A non-empty nickname adds 30, and a non-blank portrait and location add 20 each. Each photo
     * adds 5, up to 6 photos for 30, so a full profile reaches exactly 100. The nickname is not
     * trimmed, so spaces alone still earn its 30.
     */
    protected int calculateProfileCompletion(String nickname, String portrait, String loc, int photoCount) {
        int value = 0;
        if (nickname != null && !nickname.isEmpty()) {
            value += 30;
        }
        if (portrait != null && !portrait.trim().isEmpty()) {
            value += 20;
        }
        if (loc != null && !loc.trim().isEmpty()) {
            value += 20;
        }
        value += Math.min(photoCount, 6) * 5;
        return Math.min(value, 100);
    }

    /**
     * Collects the ASCII letters, digits and underscores after each '#', without the '#': "hi #a_1
     * #b!" gives ["a_1", "b"]. Null or empty text gives an empty array.
     */
    public static String[] parseHashTags(String content) {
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
     * Same layout as formatVoiceDuration: 4000 seconds gives "1:06:40".
     */
    private String formatCallDuration(int duration) {
        int safeDuration = Math.max(duration, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Flattens newlines and trims, then cuts at 25 characters and adds "...".
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 25 ? trimmed.substring(0, 25) + "..." : trimmed;
    }

    /**
     * Skips null or blank entries, trims the kept tags, joins them with " / " and stops after
     * three kept tags.
     */
    public String joinProfileTags(String[] profileTags) {
        if (profileTags == null || profileTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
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
     * Zero or less shows "0". From 1000 it shows one decimal with "k", and from 10000 it divides
     * by 10000 with "w".
     */
    protected String formatFansCount(int fans) {
        if (fans <= 0) {
            return "0";
        }
        if (fans < 1000) {
            return String.valueOf(fans);
        }
        if (fans < 10000) {
            return String.format(Locale.US, "%.1fk", fans / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    /**
     * Orders the ids with compareTo, so either side produces the same key, joined by an
     * underscore.
     */
    private String buildConversationKey(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) {
            return "";
        }
        return userId.compareTo(targetUserId) < 0
                ? userId + "_" + targetUserId
                : targetUserId + "_" + userId;
    }

    /**
     * The whole string must be 1, then 3 to 9, then nine digits.
     */
    protected boolean checkMobileNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /**
     * A null or empty URL gives an empty string rather than the input, and a missing code leaves
     * the URL as is. Otherwise inviteCode is added after & or ?, depending on whether a query
     * already exists.
     */
    private String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + inviteCode;
    }

    /**
     * The age of the time is floored: under a minute is "just now", and 90 minutes gives "1 h
     * ago". A day or more switches to an absolute MM/dd HH:mm in the default zone. A future time
     * gives a negative diff and shows "just now".
     */
    private String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Non-positive birthdays give 0; a future birthday would give a negative year difference and
     * is clamped to 0.
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's birthday, by month and day, has not come yet.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Prints two decimals from cents and drops ".00": 100 gives "1" and 105 gives "1.05".
     */
    public static String formatCentToYuan(long cent) {
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * Same thresholds as formatFansCount: 12345 becomes 1.2345 and prints "1.2w".
     */
    public static String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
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
     * The code must be exactly four characters, each passing Character.isDigit.
     */
    protected boolean checkSmsCode(String code) {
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

    /**
     * The percentage is clamped to 0..100 and the integer result truncates: 199 at 50 gives 99.
     */
    private int calculateDiscountPrice(int price, int discount) {
        int realDiscount = Math.max(0, Math.min(100, discount));
        return price * realDiscount / 100;
    }

    /**
     * Negative values show "0". Below a million it uses "k", and from a million "m", each with one
     * decimal.
     */
    protected String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charmValue / (1000d * 1000d));
    }

    /**
     * A praise adds one; removing it subtracts one, down to a floor of zero.
     */
    private static int updatePraiseCount(int current, boolean isPraised) {
        if (isPraised) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }
}
