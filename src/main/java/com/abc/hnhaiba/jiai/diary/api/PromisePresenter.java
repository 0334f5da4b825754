/*
 * Display and validation helpers for member status, conversation keys, counts, prices, share links
 * and user input. Several methods read System.currentTimeMillis or the default locale and time
 * zone, so results vary with the device and the moment of the call. The class holds no fields and
 * its methods are independent of one another.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {

    private static String formatVipExpireDate(long expireTime) {
        // Non-positive times yield ""; otherwise the date is formatted as yyyy/MM/dd in the
        // default time zone.
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected boolean checkMobileNumber(String phone) {
        // String.matches requires the whole string to be 11 digits, starting with 1 followed by 3
        // to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming; text over 28 characters is cut to 28 plus "...".
        String text = message.replace("\n", " ").trim();
        return text.length() > 28 ? text.substring(0, 28) + "..." : text;
    }

    // Orders the two ids so both participants get the same key.
    protected String buildConversationKey(String userId, String otherUserId) {
        if (userId == null || otherUserId == null) {
            return "";
        }
        // compareTo is lexicographic, so ("b", "a") and ("a", "b") both give "a-b"; a null in
        // either gives "".
        if (userId.compareTo(otherUserId) < 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(userId);
            sb.append("-");
            sb.append(otherUserId);
            return sb.toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(otherUserId);
        sb.append("-");
        sb.append(userId);
        return sb.toString();
    }

    // Month is 1-based; the day decides whether the previous or the current sign applies.
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int index = month - 1;
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // signs[m] is the sign that begins late in 1-based month m, so before the cutoff month
        // drops to index and picks the earlier sign: March 10 gives signs[2] "Pisces", March 25
        // gives signs[3] "Aries", December 25 wraps via 12 % 12 to "Capricorn".
        if (day < cutoffDays[index]) {
            month = index;
        }
        return signs[month % 12];
    }

    // Counts how many thresholds the intimacy value has reached.
    public int resolveClosenessLevel(int intimacy) {
        int[] thresholds = {10, 93, 261, 520, 1314};
        int level = 0;
        // The loop stops at the first unmet threshold, giving 0..5; intimacy 100 reaches 10 and 93
        // and gives 2.
        for (int index = 0; index < 5 && intimacy >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // True for a "system_" prefix or the exact id "8888"; null or empty is false.
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    private static String getVipLevelName(int level) {
        // Non-positive gives ""; 1 gives "VIP", 2 gives "SVIP", and higher levels append the
        // number, 3 giving "SVIP3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        return level == 2 ? "SVIP" : "SVIP" + level;
    }

    public static String formatVisitorCount(int count) {
        // Zero or negative shows nothing; 1500 gives "1.5k", 25000 gives "2.5w".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0f));
        }
        return String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0f));
    }

    protected String buildThumbnailUrl(String url, int width) {
        StringBuilder sb;
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // thumb follows "&" when a query string exists, "?" otherwise; invalid input returns the
        // url unchanged.
        if (url.contains("?")) {
            sb = new StringBuilder();
            sb.append(url);
            sb.append("&");
        } else {
            sb = new StringBuilder();
            sb.append(url);
            sb.append("?");
        }
        sb.append("thumb=");
        sb.append(width);
        return sb.toString();
    }

    private static boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired, as does any time before now.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Five or more greets block greeting; below that, 10,000 ms must have passed since the
        // last one.
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10000;
    }

    // Converts cents to a price text, dropping a ".00" suffix.
    public String formatPriceText(long cents) {
        // 1999 gives "19.99", 500 gives "5", and 150 stays "1.50".
        String text = String.format(Locale.US, "%.2f", Double.valueOf(cents / 100.0d));
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public static String formatCharmValue(long charm) {
        // Negative values clamp to "0"; 2500 gives "2.5k" and 1,500,000 gives "1.5m".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", Double.valueOf(charm / 1000.0d));
        }
        return String.format(Locale.US, "%.1fm", Double.valueOf(charm / 1000000.0d));
    }

    protected String formatFansCount(int count) {
        // Zero or negative shows "0"; 1500 gives "1.5k", 25000 gives "2.5w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0f));
        }
        return String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0f));
    }

    public String buildShareLink(String url, String code) {
        StringBuilder sb;
        // An empty url yields "" and a missing code returns the url unchanged; the code is
        // appended as given, so "a?x=1" with "c9" gives "a?x=1&code=c9".
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        if (url.contains("?")) {
            sb = new StringBuilder();
            sb.append(url);
            sb.append("&");
        } else {
            sb = new StringBuilder();
            sb.append(url);
            sb.append("?");
        }
        sb.append("code=");
        sb.append(code);
        return sb.toString();
    }

    private String formatMessageTime(long time) {
        // Division floors, so 125,000 ms shows "2 min ago"; a future time shows "just now", and a
        // day or more shows the date in the default time zone.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 60000) {
            return "just now";
        }
        if (elapsed < 3600000) {
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed / 60000);
            sb.append(" min ago");
            return sb.toString();
        } else if (elapsed < 86400000) {
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed / 3600000);
            sb.append(" h ago");
            return sb.toString();
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
        }
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        // After trimming, 1 to 20 ASCII letters, digits or underscores: " bob_1 " passes, "bob 1"
        // fails.
        return text.length() >= 1 && text.length() <= 20 && text.matches("[A-Za-z0-9_]+");
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Bounds are inclusive: 1000 to 60000 ms.
        return durationMs >= 1000 && durationMs <= 60000;
    }

    public boolean isVoiceDurationValid(long durationMs) {
        // Bounds are inclusive: 1000 to 15000 ms.
        return durationMs >= 1000 && durationMs <= 15000;
    }
}
