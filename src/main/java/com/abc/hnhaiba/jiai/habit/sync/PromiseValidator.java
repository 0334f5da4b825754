/*
 * Turns counts, epoch-millisecond timestamps, amounts and user input into display text and
 * pass/fail checks for chats, levels, profiles, VIP status, gifts and greetings. No fields are
 * shared and no method calls another, so any call order works; time-based methods read the system
 * clock and default locale on each call. Out-of-range numbers are clamped or mapped to an empty
 * string, and null strings give false, an empty string or "Unknown".
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 各种信息格式化工具
 */
public class PromiseValidator {

    /**
     * Under 1 minute gives "just now", under 1 hour whole minutes, under 24 hours whole hours,
     * e.g. 150,000 ms gives "2 min ago"; future timestamps also give "just now".
     */
    private String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        // 24 * 60 * 60 * 1000 is 86,400,000, which fits in int, so the constant does not overflow.
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Older than a day shows month/day and time in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        // An empty or inverted range reports 100 and avoids dividing by zero; the result is
        // clamped to 0..100.
        if (levelMaxExp <= levelMinExp) return 100;
        long percent = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            // Negative wealth prints as 0; e.g. 1500 gives "1.5k" and 2,300,000 gives "2.3m".
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000L) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    public static String formatVisitorCount(int count) {
        // Zero or negative gives an empty string, so nothing is shown; e.g. 3600 gives "3.6k" and
        // 12345 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean checkMobileNumber(String mobileNum) {
        // Full-string match: 11 digits beginning with 1 and then 3 to 9.
        return mobileNum != null && mobileNum.matches("1[3-9]\\d{9}");
    }

    public static String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            // Metres under 1000 are truncated, e.g. 850.7 gives "850m"; 1234 gives "1.2km".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Trimmed length must be 2 to 20, so a one-character name fails, and only ASCII letters,
        // digits and underscore are allowed.
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String formatCallDuration(int totalSeconds) {
        int safeSeconds = Math.max(0, totalSeconds);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        // e.g. 75 gives "01:15" and 3725 gives "1:02:05"; negatives are shown as "00:00".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private int getLevelProgress(long userExp, long currentLevelMin, long nextLevelMin) {
        if (nextLevelMin <= currentLevelMin) return 100;
        // 100L forces the multiplication into long; e.g. 250 exp between 200 and 400 gives 50 *
        // 100 / 200 = 25.
        long progress = (userExp - currentLevelMin) * 100L / (nextLevelMin - currentLevelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private String formatVipExpireDate(long vipEndTime) {
        if (vipEndTime <= 0) return "";
        // Zero or negative gives an empty string; the date uses dots and the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(vipEndTime));
    }

    private boolean canAffordGift(long coins, int price, int count) {
        // The long cast keeps price times count from overflowing int.
        return coins >= (long) price * count;
    }

    // 礼物总价：单价不小于 0，数量至少 1
    private static long calculateGiftTotal(int price, int count) {
        // e.g. price 10 with count 0 gives 10 and price -5 gives 0; the long cast keeps the
        // product from overflowing.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        // Uses & when a query string already exists; the code is appended without URL encoding.
        return url + separator + "inviteCode=" + inviteCode;
    }

    public String getChatTimeLabel(long lastMsgTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastMsgTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Past 24 hours shows month-day with a dash and the time, in the default time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastMsgTime));
    }

    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Zero or negative gives no badge; above 99 is capped at "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"

        };
        // cutoffs[i] is the first day of month i+1 that moves to the next sign, e.g. 25 March
        // reaches 21 and gives Aries.
        int[] cutoffs = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day >= cutoffs[idx]) {
            idx = month;
        }
        // idx 12 from late December wraps to Capricorn through the modulo.
        return names[idx % 12];
    }

    // 打招呼冷却：最多 20 次，且距上次至少 10 秒
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // greetCount is compared as a count against the limit of 20 before the gap is checked.
        // lastGreetTime is treated as the last send time, so at least 10,000 ms must have passed
        // since it.
        if (greetCount >= 20) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 10_000;
    }

    private String getGenderText(String sex) {
        // Matching ignores case, and null falls through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

}
