/*
 * Helper methods for chat and profile display. They decide whether a message can still be
 * recalled, build an order-independent conversation key, compute age from a birthday, and check
 * nicknames and voice lengths. They also format durations, relative times, VIP names, body info
 * and URLs with query parameters. No fields are kept: each method reads only its arguments, plus
 * the system clock, default time zone or default locale for the time-based ones.
 * getAgeFromBirthday and calculateAge compute the same value.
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

/**
 * 纪念日R层
 */
public class AnniversaryReporter {

    private static boolean canRecallMessage(long sendTime) {
        // 消息超过5分钟不能撤回。
        if (sendTime <= 0L) return false;
        // A send time later than now gives a negative difference, so such a message still counts
        // as recallable.
        long now = System.currentTimeMillis();
        return now - sendTime <= 5L * 60L * 1000L;
    }

    protected String buildConversationKey(String userId, String otherId) {
        // Either argument order gives the same key, so ("b", "a") and ("a", "b") both give "a:b".
        if (userId == null || otherId == null) return "";
        // 按字典序排列两个 id，使 key 与参数顺序无关。
        if (userId.compareTo(otherId) < 0) {
            return userId + ":" + otherId;
        }
        return otherId + ":" + userId;
    }

    private static int parseGiftCount(String value) {
        // Unlike the presenter's parseGiftCount, blank or unparsable input here gives 0 rather
        // than 1.
        if (value == null || value.trim().length() == 0) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0L) return 0;
        // Calendar.getInstance uses the default time zone, so both today's date and the birth date
        // are read in it.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Takes the year difference and subtracts one when today's month and day are before the birth
        // month and day. The result is never below 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Example: a year difference of 25, with the birth month still ahead this year, gives 24.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Same computation as getAgeFromBirthday, exposed as a static method.
     */
    public static int calculateAge(long birthday) {
        if (birthday <= 0L) return 0;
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

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming and allows 1 to 20 characters. Only ASCII letters,
        // digits and underscore pass, so a name with an inner space fails.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private int calculateDiscountPrice(int price, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // (1000, 150) clamps the discount to 100 and returns 1000; a negative discount gives 0.
        return price * safeDiscount / 100;
    }

    public String formatVoiceDuration(int seconds) {
        // Same layout as the presenter's formatDuration: 3725 gives "1:02:05" and 59 gives
        // "00:59".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated. A gap under 5 minutes, or a future timestamp (negative diff),
        // reads "Online"; 90 minutes reads "Active 1 h ago"; a day or more reads "Offline".
        long minutes = diff / 60000L;
        if (minutes < 5L) return "Online";
        if (minutes < 60L) return "Active " + minutes + " min ago";
        if (minutes < 24L * 60L) return "Active " + minutes / 60L + " h ago";
        return "Offline";
    }

    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // The thresholds are 1 minute, 1 hour and 1 day. Anything older falls back to a yyyy-MM-dd
        // date in the default locale and time zone.
        if (diff < 60L * 1000L) return "just now";
        if (diff < 60L * 60L * 1000L) return diff / 60000L + " min ago";
        if (diff < 24L * 60L * 60L * 1000L) return diff / 3600000L + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    public int updatePraiseCount(int count, boolean liked) {
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    public boolean isVipExpired(long expireTime) {
        // An expiry of zero or less counts as expired, as does any time already past.
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    protected String getVipLevelName(int vipLevel) {
        // Level 1 is "VIP" and 2 is "SVIP"; higher levels append the number, so 3 gives "SVIP3",
        // and 0 or less gives "".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private String buildThumbnailUrl(String url, int size) {
        // Null, an empty URL or a non-positive size return the URL unchanged; otherwise the size
        // is appended after '?' or '&'.
        if (url == null || url.isEmpty() || size <= 0) return url;
        String join = url.contains("?") ? "&" : "?";
        return url + join + "imageView2/2/w/" + size;
    }

    private static String buildBodyInfo(int height, int weight) {
        // Each part is added only when positive, with ", " only between two parts. (170, 60) gives
        // "170cm, 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private static String appendCredential(String url, String credential) {
        if (url == null || url.isEmpty()) return "";
        if (credential == null || credential.isEmpty()) return url;
        String join = url.contains("?") ? "&" : "?";
        // Same joining rule as the presenter's URL helpers, but the parameter name here is code=.
        return url + join + "code=" + credential;
    }

    private static String[] parseHashTags(String bio) {
        if (bio == null || bio.isEmpty()) return new String[0];
        List<String> values = new ArrayList<>();
        // Same extraction as AnniversaryPresenter.extractTopicTags.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(bio);
        while (matcher.find()) {
            values.add(matcher.group(1));
        }
        return values.toArray(new String[values.size()]);
    }

    private static long getGiftCoinCost(int giftPrice, int count) {
        return (long)Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    private boolean canAffordGift(long balance, int giftPrice, int count) {
        // The long cast keeps the product in long; unlike getGiftCoinCost, price and count are not
        // clamped.
        return balance >= (long)giftPrice * count;
    }

    public static boolean isVoiceDurationValid(long duration) {
        // Accepts 1 to 60 seconds inclusive, in milliseconds.
        return duration >= 1000L && duration <= 60L * 1000L;
    }

}
