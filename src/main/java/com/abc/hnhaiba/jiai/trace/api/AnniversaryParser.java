/*
 * Checks and formats user-facing values for chat and profile features: nickname and SMS code
 * checks, relative message times, topic-tag extraction, profile completeness, prices, averages and
 * image URLs. The class has no fields, so each method works only from its arguments. The
 * relative-time, expiry and cooldown methods also read System.currentTimeMillis. Date output uses
 * the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryParser {
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Allows 2 to 16 ASCII letters, digits or underscores after trimming; any inner space or
        // other symbol fails.
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    protected boolean checkSmsCode(String code) {
        // Requires exactly four characters, each passing Character.isDigit.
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

    protected boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * %.1f rounds, so 9999 shows 10.0k. From 10000 on, the w suffix divides by 10000.
     */
    private static String formatFansCount(int count) {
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

    protected String formatConversationTime(long messageTime) {
        // Buckets by elapsed milliseconds: under a minute, whole minutes (125000 ms gives 2 min
        // ago), whole hours under a day, otherwise a date. A future messageTime gives a negative
        // delta and shows just now.
        long delta = System.currentTimeMillis() - messageTime;
        if (delta < 60 * 1000) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min ago";
        }
        // 24 * 60 * 60 * 1000 is 86400000, which fits in int, so this constant does not overflow.
        if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    protected String buildConversationKey(String userId, String toId) {
        if (userId == null || toId == null) {
            return "";
        }
        // Uses the same ordering as the manager's key but joins with an underscore, so keys from
        // the two methods differ.
        return userId.compareTo(toId) < 0 ? userId + "_" + toId : toId + "_" + userId;
    }

    protected String formatMessageTime(long timestamp) {
        // Uses the same buckets as formatConversationTime, but past a day it shows month, day and
        // time instead of the full date.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Captures the word after each #, so "hi #Fun and #a_1!" gives Fun and a_1. A # with no
        // allowed character after it is skipped, and repeated tags are kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Subtracts one below when this year's birthday is still ahead, comparing month first and
        // then day.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    // Weighted profile score, capped at 100.
    protected int getInfoCompleteness(String nickname, String bio, String avatarUrl, int photoCount) {
        // Awards nickname 30, bio 20, avatar 20 and 5 per photo up to six. Nickname, avatar and 3
        // photos give 65. Unlike bio and avatar, the nickname is not trimmed, and a negative
        // photoCount lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public int calculateDiscountPrice(int price, int discountPercent) {
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    public String getAveragePerMonth(int amount, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division printed with one decimal, so 100 over 3 months gives 33.3. Zero or
        // negative months give 0.
        return String.format(Locale.US, "%.1f", amount / (float) months);
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // Ten greetings today block any more regardless of time. Otherwise at least one minute
        // must have passed since lastGreetTime.
        if (todayGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return ((int) distanceMeters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String buildThumbnailUrl(String imageUrl, int width) {
        // Null, empty or non-positive width returns the input unchanged. Otherwise a resize
        // parameter is appended, using & when a query string already exists.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String suffix = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + suffix + "x-oss-process=image/resize,w_" + width;
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative arguments count as 0, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Uses the same cleanup as the other notification builders but cuts at 16 characters.
        String value = content.replace("\n", " ").trim();
        return value.length() > 16 ? value.substring(0, 16) + "..." : value;
    }

}
