/*
 * Turns raw counts, cents, timestamps and strings into display text, and runs small yes-or-no
 * checks for a social app's screens. Every method stands alone and the class has no fields, so
 * there is no shared state and no call order to keep. Methods that depend on time read
 * System.currentTimeMillis or a Calendar for the current moment. Dates use the default locale and
 * time zone, so those results change with the clock and device settings. Money arrives in cents
 * and is formatted with Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryController {

    private static String formatCentToYuan(long cent) {
        // Cents become two decimals, e.g. 1250 gives "12.50" and 1200 gives "12.00", which the
        // next line trims to "12".
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) return value.substring(0, value.length() - 3);
        return value;
    }

    public static boolean canSendGreeting(long lastSendMs, int todaySentCount) {
        if (todaySentCount >= 5) {
            return false;
        }
        // Five sends in a day block sending outright; otherwise 30 seconds must have passed, and a
        // lastSendMs of 0 makes the gap huge, so a first send passes.
        return (System.currentTimeMillis() - lastSendMs) >= 30_000L;
    }

    public static int computeLikeCountAfterToggle(int oldCount, boolean nowLiked) {
        if (nowLiked) return oldCount + 1;
        return Math.max(0, oldCount - 1);
    }

    // Level is the number of ascending thresholds the score has reached.
    private int resolveClosenessLevel(int score) {
        // The thresholds must stay ascending for the count to work as a level; e.g. a score of 300
        // passes 10, 57 and 255 and gives level 3, and 1314 or more gives 5.
        int[] thresholds = {10, 57, 255, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
        }
        return level;
    }

    public static boolean isVipExpired(long expireAtMs) {
        // A non-positive expiry is read as never set and counts as expired; otherwise the expiry
        // must lie in the past.
        return expireAtMs <= 0 || expireAtMs < System.currentTimeMillis();
    }

    private static String getOnlineStatusText(long lastOnline) {
        long diffMin = (System.currentTimeMillis() - lastOnline) / 60000L;
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        // Hours are truncated, so 125 minutes shows "Active 2 h ago"; from 1440 minutes on it
        // shows "Offline", and a future time shows "Online".
        if (diffMin < 1440) return "Active " + diffMin / 60 + " h ago";
        return "Offline";
    }

    public static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Counts calendar days within one year, not 24-hour spans, so a post at 23:59 is
        // "yesterday" at 00:01; a future post gives a negative value and falls to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private String getAveragePerMonth(int value, int month) {
        if (month <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) value / month);
    }

    private long calculateGiftTotal(int price, int count) {
        // A negative price counts as 0 and a count below 1 counts as one gift; widening to long
        // before multiplying stops int overflow, e.g. price 30 with count 0 gives 30.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public static long getGiftCoinCost(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        return phone.matches("1[3-9]\\d{9}");
    }

    private String formatDisplayPhone(String phone) {
        // Null and strings under seven characters come back unchanged, since the mask keeps three
        // leading and four trailing characters.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // "13812345678" becomes "138****5678"; the middle is always exactly four asterisks,
        // whatever its length.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String appendInviteCode(String qrUrl, String inviteCode) {
        if (qrUrl == null || qrUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return qrUrl;
        }
        // A "?" already present means a query exists, so the parameter joins with "&".
        String separator = qrUrl.contains("?") ? "&" : "?";
        return qrUrl + separator + "inviteCode=" + inviteCode;
    }

    protected String formatPriceText(long cent) {
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    protected String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    private static String buildThumbnailUrl(String originUrl, int widthPx) {
        // Null, empty URLs and non-positive widths come back unchanged.
        if (originUrl == null || originUrl.isEmpty() || widthPx <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "x-oss-process=image/resize,w_" + widthPx;
    }

    protected int calculateProfileCompletion(String nickname, String avatar, String bio, int albumCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Each album entry adds 5 points, up to six entries, so 30 + 20 + 20 + 30 reaches exactly
        // 100; nickname and avatar with 2 photos give 60.
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float value = (float) count / 1000;
            return String.format(Locale.US, "%.1fk", value);
        }
        // From 10000 up the unit is ten thousand with a "w" suffix, e.g. 25000 gives "2.5w"; 1234
        // gives "1.2k".
        float value = (float) count / 10000;
        return String.format(Locale.US, "%.1fw", value);
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }
}
