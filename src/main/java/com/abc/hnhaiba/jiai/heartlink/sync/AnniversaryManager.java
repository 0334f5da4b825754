/*
 * Stateless helpers for chat, profile and post display: unread badges, abbreviated counts, level
 * parsing, hashtag extraction, prices, post and publish times, message type labels, phone masking,
 * SMS code checks, gift totals, intimacy levels, VIP expiry text, distances and online status.
 * Every method works from its arguments alone, plus the system clock, default time zone and
 * default locale for the time-based ones, so none depends on another or on call order.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryManager {

    public static String buildBadgeLabel(int unreadCount) {
        // Zero or negative hides the badge text; 1000 and above shows "999+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    public String formatFansCount(int count) {
        // Zero or negative shows "0"; 1500 gives "1.5k", 25000 gives "2.5w", and 9999 rounds to
        // "10.0k".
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

    private static int parseUserLevel(String levelText) {
        // Blank or non-numeric text gives level 1; surrounding spaces are trimmed first.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures ASCII letters, digits and underscores after '#', so "#a#b x" gives ["a", "b"]
        // and a lone "#" gives nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String formatPriceText(long priceCent) {
        double yuan = priceCent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        // Whole amounts drop ".00": 1500 cents gives "15", 1999 gives "19.99".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year always shows the full date, even for Dec 31 seen on Jan 1.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // A negative difference, meaning a later day this year, falls through to the month-day
        // format.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String getMessageTypeLabel(int type) {
        // Types without a label, including plain text, give empty text.
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    public String maskPhoneNumber(String phone) {
        // Null or fewer than 7 characters comes back unchanged; otherwise the first 3 and last 4
        // stay, so "12345678901" gives "123****8901".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static boolean checkSmsCode(String code) {
        // Exactly six characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Same-year times show the clock time for today, "yesterday" for a one-day difference, and
        // month-day otherwise.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected long calculateGiftTotal(int price, int count) {
        // A negative price counts as 0 and a count below 1 as 1; the long cast makes the product
        // long arithmetic.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    // Level is the number of thresholds reached.
    public int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = new int[]{10, 80, 278, 520, 1314};
        // The loop stops at the first threshold not reached: 300 passes 10, 80 and 278 and stops
        // at 520, giving 3; below 10 gives 0.
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue < thresholds[i]) {
                break;
            }
            level++;
        }
        return level;
    }

    private static int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
        // With start 100, end 200 and exp 150 this gives 50; an empty or reversed range gives 100.
        if (levelEnd <= levelStart) {
            return 100;
        }
        long percent = (currentExp - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public String buildNotificationContent(String msgContent) {
        if (msgContent == null) {
            return "";
        }
        String clean = msgContent.replace("\n", " ").trim();
        // Cuts at 23 characters, adding "...".
        return clean.length() > 23 ? clean.substring(0, 23) + "..." : clean;
    }

    public String formatVipExpireDate(long expireTimestamp) {
        // Zero or negative gives empty text; otherwise the date is formatted in the default time
        // zone.
        if (expireTimestamp <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTimestamp));
    }

    public int parseSafeInt(String value) {
        // Blank or non-numeric text gives 1.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String getDistanceText(double meter) {
        // Negative gives empty text; below 1000 the int cast truncates, so 999.9 gives "999m";
        // 1500 gives "1.5km".
        if (meter < 0) {
            return "";
        }
        if (meter < 1000) {
            return (int) meter + "m";
        }
        return String.format(Locale.US, "%.1fkm", meter / 1000);
    }

    public static String getPraiseText(int count) {
        // Zero or negative shows "0"; 1000 and up abbreviate as "k", 10000 and up as "w".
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

    public static boolean isOfficialAccount(String receiverId) {
        if (receiverId == null || receiverId.isEmpty()) {
            return false;
        }
        // Matches the "system_" prefix or the exact id "10000".
        return receiverId.startsWith("system_") || "10000".equals(receiverId);
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minute = diff / (60 * 1000L);

        // Under 3 minutes shows "Online"; 90 minutes gives "Active 1 h ago"; 1440 minutes or more
        // shows "Offline"; a future time gives a negative minute and shows "Online".
        if (minute < 3) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 1440) {
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }

}
