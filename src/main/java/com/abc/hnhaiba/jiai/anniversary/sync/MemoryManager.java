/*
 * Stateless helpers that turn raw chat, profile, membership and post values into display text or
 * yes/no rule answers. There are no fields, and no method calls another, so calls can come in any
 * order. Clock-based methods compare against System.currentTimeMillis, and date output follows the
 * default time zone and locale.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {

    /**
     * True only when the expiry is still ahead and at most seven days away; a time already passed
     * gives a negative difference and returns false.
     */
    protected boolean shouldShowRenewTip(long timestamp) {
        long diff = timestamp - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 3600 * 1000L;
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of each month that belongs to the next sign
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // From days[month-1] on, the day belongs to the next sign: March 25 moves idx from 2 to 3,
        // Aries, and December 25 moves it to 12, which % 12 wraps to Capricorn.
        if (day >= days[idx]) idx = month;
        return names[idx % 12];
    }

    private String getPrivateChatId(String myId, String otherId) {
        if (myId == null || otherId == null) return "";
        // Ordering by compareTo gives both participants the same key: ("bob","amy") and
        // ("amy","bob") both yield "amy-bob".
        return myId.compareTo(otherId) < 0 ? (myId + "-" + otherId) : (otherId + "-" + myId);
    }

    public int getVipPackagePrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The discount is the percent paid, and integer division truncates, so 1999 at 80 gives
        // 159920 / 100 = 1599.
        return originPrice * safeDiscount / 100;
    }

    /**
     * The format depends on calendar position, not elapsed time: another year shows the full date,
     * the same day shows HH:mm, the previous day of the year shows "yesterday", and any other day
     * in the same year shows MM-dd.
     */
    protected String getPostTimeText(long postTimestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTimestamp);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public static boolean isOfficialAccount(String senderId) {
        return senderId != null && !senderId.isEmpty() && (senderId.startsWith("official_") || "10001".equals(senderId));
    }

    public String buildNotificationContent(String body) {
        if (body == null) return "";
        String clean = body.replace("\n", " ").trim();
        // Keeps 29 characters plus "...", so the output is at most 32 characters.
        if (clean.length() > 29) return clean.substring(0, 29) + "...";
        return clean;
    }

    public static String formatMomentPublishTime(long postTimestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTimestamp);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters, e.g. "13812345678" becomes
        // "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private boolean canRecallMessage(long msgTimestamp) {
        if (msgTimestamp <= 0) return false;
        // Recall is allowed up to two minutes after sending.
        return System.currentTimeMillis() - msgTimestamp <= 2 * 60 * 1000L;
    }

    public static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Level 3 gives "SVIP3".
        return "SVIP" + level;
    }

    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 21) return normalized.substring(0, 21) + "...";
        return normalized;
    }

    private int calculateExpPercent(long exp, long start, long end) {
        if (end <= start) return 100;
        long progress = exp - start;
        long total = end - start;
        // Exp 150 in the 100..300 range gives 50 * 100 / 200 = 25; values outside the range clamp
        // to 0 or 100.
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    public String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Metres are truncated, so 999.9 shows "999m", while 1234 shows "1.2km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private String formatCentToYuan(long cents) {
        String value = String.format(Locale.US, "%.2f", cents / 100.0);
        // Only an exact ".00" is dropped: 2000 cents gives "20", but 2050 keeps "20.50".
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k", 9999 rounds up to "10.0k", and 25000 gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String formatCharmValue(long charm) {
        // Negative charm is shown as "0".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    private static boolean canSendGreeting(long lastGreetingTime, int dailyCount) {
        if (dailyCount >= 20) return false;
        // Needs fewer than 20 greetings today and at least 30 seconds since the last one.
        return System.currentTimeMillis() - lastGreetingTime >= 30 * 1000L;
    }

    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        // Integer division floors each bucket, so 90 seconds shows "1 min ago"; a future timestamp
        // gives a negative difference and also lands here as "just now".
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }
}
