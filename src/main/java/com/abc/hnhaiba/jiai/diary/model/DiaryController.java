/*
 * Turns timestamps, counts and profile fields into display text, and checks nicknames,
 * verification codes and recording lengths. No method touches a field, so each can be used alone
 * in any order. Relative-time and age methods compare against the current clock or a fresh
 * Calendar on each call, so the same input can give different text later. Numbers use Locale.US
 * formatting, while dates follow the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryController {
    public static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are floored. Under 5 minutes reads as "Online", then minutes up to 60, then
        // hours up to 24, then "Offline". A lastActiveTime of 0 gives a huge diff and "Offline",
        // while a future time gives negative minutes and "Online".
        long minutes = diff / (60 * 1000);
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    public boolean isVipExpired(long vipExpireTime) {
        // A non-positive expire time counts as expired, as does any time already in the past.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private static boolean checkRecordDuration(long durationMillis) {
        // Only 2 to 60 seconds pass, both bounds inclusive.
        return durationMillis >= 2000 && durationMillis <= 60000;
    }

    public String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // %.1f rounds, so 1500 gives "1.5k" but 9999 gives "10.0k". Counts from 10000 are
            // divided by 10000 with suffix "w", so 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // The length is checked after trimming, so the value must have 2 to 12 characters. The
        // regex then rejects any inner space or any character other than ASCII letters, digits and
        // underscore.
        if (value.length() < 2 || value.length() > 12) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The ellipsis is added on top of maxLength, so "abcdef" with 3 becomes "abc...", which is
        // 6 characters long.
        return nickname.substring(0, maxLength) + "...";
    }

    public static boolean canAffordGift(long coinBalance, int giftCoinPrice, int giftNumber) {
        return coinBalance >= (long) giftCoinPrice * giftNumber;
    }

    public boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        // A time header is shown when two messages are more than ten minutes apart in either
        // order, and always for the first message, where lastMessageTime <= 0.
        return Math.abs(currentMessageTime - lastMessageTime) > 10 * 60 * 1000;
    }

    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // Returns true only during the final 24 hours before expiry. An expiry already passed
        // gives a non-positive diff and returns false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int shown = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped, and at most four trimmed tags are joined with " | ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (shown > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            shown++;
            if (shown >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    protected boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+", and zero or negative counts give no badge text.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    public long calculateGiftTotal(int price, int number) {
        // A negative price becomes 0 and a count of zero or less becomes 1, so (10, 0) gives 10
        // and (-5, 3) gives 0.
        if (price < 0) {
            price = 0;
        }
        if (number <= 0) {
            number = 1;
        }
        return (long) price * number;
    }

    private static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one until this year's month and day reach the birth month and day. A future
        // birthday clamps to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        // Each match keeps the word characters after '#', stopping at the first other character.
        // "#a #b_1! #" yields ["a", "b_1"]; a bare "#" is ignored, and repeated tags are kept in
        // the order they appear.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // A different calendar year always gives the full date, even for a post from the previous
        // day across New Year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat fullDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fullDate.format(post.getTime());
        }
        // 0 days ago shows HH:mm and 1 shows "yesterday". Any other offset, including a negative
        // one for a future time, shows MM-dd.
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            SimpleDateFormat todayTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return todayTime.format(post.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        SimpleDateFormat monthDay = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthDay.format(post.getTime());
    }

    private String formatDistance(double meter) {
        if (meter < 0) {
            return "";
        }
        if (meter < 1000) {
            // Under 1 km the metres are truncated, so 999.9 gives "999m"; 1234 gives "1.2km".
            int distance = (int) meter;
            return distance + "m";
        }
        double km = meter / 1000;
        return String.format(Locale.US, "%.1fkm", km);
    }

    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses the same query-joining rule as the thumbnail helpers: "&" if a "?" is present,
        // otherwise "?".
        String join = url.contains("?") ? "&" : "?";
        return url + join + "thumb=" + width;
    }

    private static int getNextPageOffset(int currentOffset, int limit) {
        // Negative inputs count as 0, so offset -10 with limit 20 gives 20.
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

}
