/*
 * Builds display text and rule checks for profiles, moments, messages, gifts and membership:
 * height and weight, publish times, nickname truncation, recall windows, gift costs, zodiac signs
 * and profile completeness. No state is shared; time-based checks read the clock on each call, and
 * Calendar-based dates use the default time zone. Paging checks treat a non-positive total as
 * nothing more to load.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceParser {
    private String formatHeightWeight(int height, int weight) {
        StringBuilder text = new StringBuilder();
        // Each part appears only when positive, so (170, 60) gives "170cm, 60kg", (0, 60) gives
        // "60kg" and (0, 0) gives "".
        if (height > 0) {
            text.append(height).append("cm");
        }
        if (weight > 0) {
            if (text.length() > 0) text.append(", ");
            text.append(weight).append("kg");
        }
        return text.toString();
    }

    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);

        // A different calendar year shows the full date even when the moment is only a day old, as
        // across the turn of the year.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        // Day-of-year is compared within one year, so 0 shows the time, 1 shows "yesterday", and
        // any other offset, including negative ones from future times, shows month and day.
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Recall is allowed up to and including 2 minutes after sending; a non-positive send time
        // never allows it.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    protected String formatLikeCount(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    protected long getGiftCoinCost(int giftPrice, int giftCount) {
        // Negative prices count as 0 and counts below 1 as 1, so price 50 with count 0 costs 50;
        // the long cast makes the product long rather than int.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int greetTimes) {
        // Blocks after 5 greetings, else needs 30,000 ms since the last one.
        if (greetTimes >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30_000L;
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Ids with the "system_" prefix or equal to the literal "10001" count; null or empty does
        // not.
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    private String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Lexicographic order lets both sides derive one id: ("u2", "u1") gives "u1_u2".
        return userId1.compareTo(userId2) < 0
                ? userId1 + "_" + userId2
                : userId2 + "_" + userId1;
    }

    protected boolean shouldShowRenewTip(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();
        return leftMs > 0 && leftMs <= 3L * 24 * 60 * 60 * 1000;
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        // Under 3 minutes, including future times, counts as online.
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 60 * 24) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] borders = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day before the month's border keeps that month's sign, otherwise the next one: month 3
        // day 25 has border 21, so index 3, "Aries"; month 12 day 25 wraps to index 0,
        // "Capricorn". The day is not range-checked.
        return signs[day < borders[index] ? index : (index + 1) % 12];
    }

    private int getInfoCompleteness(String avatarUrl, String signature, String hobby, int photoCount) {
        int score = 0;
        // Avatar 30, signature 20, hobby 20 and 5 per photo up to 6, so a full profile with 6
        // photos reaches exactly 100; a negative photoCount lowers the score.
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (hobby != null && !hobby.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Accepts 2 to 60 seconds, both ends inclusive.
        return durationMs >= 2_000L && durationMs <= 60_000L;
    }

    public boolean canAffordGift(long coinBalance, int giftPrice, int giftCount) {
        // The long cast makes the product long rather than int; a balance equal to the cost is
        // enough.
        return coinBalance >= (long) giftPrice * giftCount;
    }

    protected boolean canLoadMore(int currentSize, int totalCount) {
        return totalCount > 0 && currentSize < totalCount;
    }

    protected boolean hasMoreData(int currentSize, int totalCount) {
        return totalCount > 0 && currentSize < totalCount;
    }
}
