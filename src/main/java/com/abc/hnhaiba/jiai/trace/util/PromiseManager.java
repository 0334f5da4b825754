/*
 * Stateless display and rule helpers for counts, activity times, dates, phone masking, intimacy
 * levels, greetings, call charges, links and gift purchases. There are no fields; methods depend
 * only on their arguments, the system clock and, for dates, the default time zone and locale.
 * Several pairs compute the same kind of value with different limits, such as the two greeting
 * checks and the two level tables, so the method called decides which rule applies.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {

    public String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k"; 9999 is 9.999, rounded by %.1f to "10.0k"; 25000 gives "2.5w".
        // Non-positive counts give "0".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String buildBodyInfo(int h, int w) {
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("cm");
        if (w > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(w).append("kg");
        }
        return sb.toString();
    }

    protected String formatLastActiveTime(long lastActiveMillis) {
        long diff = System.currentTimeMillis() - lastActiveMillis;
        long minutes = diff / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // Integer division floors: 150 minutes gives "Active 2 h ago". A future timestamp makes
        // minutes negative and so shows "Online".
        if (minutes < 60 * 24) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public static String formatVisitorCount(int count) {
        // Same thresholds as formatLikeCount, but zero or negative shows nothing.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 60 * 60_000) return (diff / 60_000) + " min ago";
        if (diff < 24 * 60 * 60_000) return (diff / (60 * 60_000)) + " h ago";
        // A new formatter per call means no SimpleDateFormat instance is shared between threads;
        // the date uses the default time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

    private String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(createTime);

        // A post from another calendar year always gets the full date, so December 31 seen on
        // January 1 is not "yesterday".
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fmt.format(post.getTime());
        }

        // Within one year the day-of-year difference counts calendar days, not 24-hour periods:
        // 23:50 seen at 00:10 gives 1, "yesterday".
        int diff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return fmt.format(post.getTime());
        } else if (diff == 1) {
            return "yesterday";
        }

        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return fmt.format(post.getTime());
    }

    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 3 and last 4 characters: "12345678901" becomes "123****8901". Null or
        // fewer than 7 characters is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public int getIntimacyLevel(int value) {
        int[] thresholds = {10, 85, 260, 520, 1314};
        int level = 0;
        for (int thr : thresholds) {
            // The thresholds ascend, so the number reached is the level from 0 to 5: 300 reaches
            // 10, 85 and 260, giving level 3.
            if (value >= thr) level++;
        }
        return level;
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or less turns truncation off; ("Alexander", 4) gives "Alex...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static boolean isGreetCooldownFinished(long lastGreetMillis, int todayGreetCount) {
        // At 20 greetings today the answer is no regardless of time; below that, 30 s must have
        // passed since the last one.
        if (todayGreetCount >= 20) return false;
        return (System.currentTimeMillis() - lastGreetMillis) >= 30_000L;
    }

    public long getMinuteCharge(int durationSeconds, int coinsPerMin) {
        if (durationSeconds <= 0 || coinsPerMin <= 0) return 0;
        // Adding 59 before dividing rounds up to whole minutes: 61 s bills 2 minutes.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * coinsPerMin;
    }

    protected String buildNotificationContent(String raw) {
        if (raw == null) return "";
        String cleaned = raw.replace("\n", " ").trim();
        // Newlines become spaces, then text over 18 characters keeps 18 plus "...".
        if (cleaned.length() > 18) {
            return cleaned.substring(0, 18) + "...";
        }
        return cleaned;
    }

    private static int resolveClosenessLevel(int score) {
        // Same counting as getIntimacyLevel with other cut points: 88 gives 1 here but 2 there.
        int[] levels = {10, 90, 261, 520, 1314};
        int result = 0;
        for (int threshold : levels) {
            if (score >= threshold) result++;
        }
        return result;
    }

    private boolean canSendGreeting(long lastGreetMillis, int todayGreetCount) {
        // A tighter cap than isGreetCooldownFinished: 10 greetings a day and a 10 s gap.
        if (todayGreetCount >= 10) return false;
        return (System.currentTimeMillis() - lastGreetMillis) >= 10_000L;
    }

    private static boolean isValidPhone(String mobile) {
        if (mobile == null) return false;
        return mobile.matches("1[3-9]\\d{9}");
    }

    public String getOnlineStatusText(long lastActiveTimeMillis) {
        long diff = System.currentTimeMillis() - lastActiveTimeMillis;
        long minutes = diff / 60000;
        // Shows "Online" only under 3 minutes, where formatLastActiveTime allows 5.
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Picks "&" when the base already has a query: "/share" gives "/share?code=AB1",
        // "/share?a=1" gives "/share?a=1&code=AB1".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    private int parseGiftCount(String countText) {
        // Blank or unparsable text, including numbers beyond int range, falls back to 1; zero or
        // negative numbers pass through as parsed.
        if (countText == null || countText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected boolean canAffordGift(long balance, int unitPrice, int count) {
        // Widening to long before multiplying keeps a large price times count from wrapping.
        return balance >= (long) unitPrice * count;
    }
}
