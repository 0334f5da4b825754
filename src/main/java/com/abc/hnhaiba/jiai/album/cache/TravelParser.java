/*
 * Helpers that turn message, account and profile values into display labels, and answer checks
 * such as validity, affordability and cooldowns. The class holds no fields and its methods never
 * call one another, so each can be used alone. Methods that compare against the current time read
 * the system clock when called. Date output uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelParser {

    protected String formatLastActiveTime(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / (60 * 1000);
        // Anything under 5 minutes shows as "Online", including a future timestamp whose diff is
        // negative. 90 minutes gives "Active 1 h ago".
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    public boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // True for ids with the prefix or for one exact id; the check is case-sensitive.
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    protected String getMessageTypeLabel(int msgType) {
        // Types outside 1 to 5 get an empty label, so those messages get no bracketed prefix.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Caps at 99, so 120 unread shows "99+".
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    public static boolean isVipExpired(long expireTime) {
        // A non-positive time counts as expired, as does any time already past.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private String formatCentToYuan(long priceCents) {
        String result = String.format(Locale.US, "%.2f", priceCents / 100.0);
        // Drops only a ".00" tail, so 2000 cents gives "20" while 150 gives "1.50".
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive, covering 1 to 60 seconds expressed in milliseconds.
        return durationMs >= 1000 && durationMs <= 60000;
    }

    public long calculateCallCost(int seconds, int costPerMinute) {
        if (seconds <= 0 || costPerMinute <= 0) return 0;
        // Rounds up to whole started minutes, so 61 seconds at 10 per minute costs 20.
        return (long) ((seconds + 59) / 60) * costPerMinute;
    }

    private static int calculateDiscountPrice(int originPrice, int discountRate) {
        // The rate is clamped to 0..100 percent and integer division truncates, so 999 at 85 gives
        // 849.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeRate / 100;
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // The daily limit of 20 is checked first, so once it is reached no amount of waiting
        // passes. Below the limit, 60 seconds must have passed since the last greeting.
        if (todayGreetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    private int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes a year off when the birthday has not yet come this year, checking the month and
        // then the day of month.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written, so a weight alone gives just
            // "60kg".
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private static String calculateMonthlyAverage(int giftCoins, int months) {
        if (months <= 0) return "0";
        // Float division keeps one decimal, e.g. 100 coins over 3 months gives "33.3".
        return String.format(Locale.US, "%.1f", giftCoins / (float) months);
    }

    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String stripped = content.replace("\n", " ").trim();
        // Newlines become spaces, and the text is cut at 24 characters before "..." is added.
        return stripped.length() > 24 ? stripped.substring(0, 24) + "..." : stripped;
    }

    public String formatVoiceDuration(int duration) {
        int safeDuration = Math.max(duration, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        // Hours appear only when non-zero: 3725 seconds gives "1:02:05" and 125 gives "02:05".
        // Negative values show as "00:00".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text. The pattern allows only ASCII letters, digits and
        // underscores, so a name with an inner space fails.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) return true;
        // The absolute difference makes argument order irrelevant. A gap of exactly 5 minutes
        // shows no time.
        return Math.abs(currentMessageTime - lastMessageTime) > 5 * 60 * 1000L;
    }

    private boolean isBalanceEnough(long balance, int count, int price) {
        // The cast to long before multiplying keeps count times price from overflowing int.
        return balance >= (long) count * price;
    }

    public boolean canAffordGift(long beanBalance, int giftPrice, int count) {
        return beanBalance >= (long) giftPrice * count;
    }

    public static String getPostTimeText(long createTime) {
        Calendar today = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(createTime);
        // Posts from another calendar year get the full date, even if only a day old.
        if (today.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDate.getTime());
        }
        // Comparing DAY_OF_YEAR works here because both dates share a year. A difference of 0
        // shows the clock time and 1 shows "yesterday". Anything else, including a later day,
        // shows the month and day.
        int diffDays = today.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDate.getTime());
        }
        if (diffDays == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDate.getTime());
    }
}
