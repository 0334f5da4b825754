/*
 * Turns raw numbers, timestamps and strings into short display text, and checks user input such as
 * phone numbers, codes and post content against fixed limits. The methods share no state and never
 * call one another; each reads only its arguments, and the time-based ones also read the system
 * clock at the moment of the call. Number formatting uses Locale.US so decimals always print with
 * a dot, while the date patterns follow the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintParser {

    /**
     * Keeps the first three and last four characters with four asterisks between them, so
     * "13812345678" becomes "138****5678"; null and strings shorter than seven characters come
     * back unchanged.
     */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String formatMessageTime(long timestamp) {
        // A future timestamp gives a negative difference and reads as "just now". Units come from
        // integer division, so 150000 ms shows "2 min ago"; past one day the date itself is
        // printed.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static String formatVoiceDuration(int totalSeconds) {
        // Negative input is treated as zero, and hours appear only when non-zero: 3725 seconds
        // gives "1:02:05", 125 seconds gives "02:05".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected boolean isValidPhone(String phone) {
        // matches() must cover the whole string, so exactly eleven digits starting with 1 then 3
        // to 9 pass; spaces or a country prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private boolean hasMoreData(int loadedCount, int total) {
        // A total of zero or less always answers false, even when nothing has been loaded yet.
        return total > 0 && loadedCount < total;
    }

    protected boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive: 1000 ms and 60000 ms pass, 999 ms fails.
        return durationMs >= 1000 && durationMs <= 60000;
    }

    private static String buildShareLink(String shareLink, String inviteCode) {
        if (shareLink == null || shareLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareLink;
        }
        // A link that already holds a query string gets "&inviteCode=..." appended, otherwise
        // "?inviteCode=..."; the code is appended exactly as passed in.
        String joiner = shareLink.contains("?") ? "&" : "?";
        return shareLink + joiner + "inviteCode=" + inviteCode;
    }

    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        // Character.isDigit also accepts digits from non-Latin scripts, not only 0 to 9.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isSystemConversation(String receiverId) {
        if (receiverId == null || receiverId.isEmpty()) {
            return false;
        }
        // Matching is exact and case-sensitive, so "System_1" or " 8888" does not count.
        return receiverId.startsWith("system_") || "8888".equals(receiverId);
    }

    public boolean checkPostContent(String content, int imageCount) {
        // Whitespace-only text counts as empty, so such a post passes only with at least one
        // image; any non-blank text passes up to 500 trimmed characters, whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    private static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values print as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Every started minute is charged in full.
        long minutes = (durationSeconds + 59) / 60;
        // For example 61 seconds becomes 2 minutes and costs twice the price, while exactly 60
        // seconds costs one minute.
        return minutes * pricePerMinute;
    }

    private static int calculateProfileCompletion(String avatar, String nickname, String bio, int photoCount) {
        // Scores 30 for an avatar, 20 each for a non-blank nickname and bio, and 5 per photo for
        // up to six photos, capped at 100; avatar, nickname and three photos give 30 + 20 + 15 =
        // 65.
        int completion = 0;
        if (avatar != null && !avatar.isEmpty()) {
            completion += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            completion += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completion += 20;
        }
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    private String getAveragePerMonth(int totalLikes, int publishCount) {
        if (publishCount <= 0) {
            return "0";
        }
        // Zero posts were returned early as "0"; the float cast avoids integer division, so 7
        // likes over 2 posts gives "3.5" rather than "3".
        float average = totalLikes / (float) publishCount;
        return String.format(Locale.US, "%.1f", average);
    }

    private String formatCentToYuan(long cent) {
        // 1250 cents gives "12.50", while 1200 cents gives "12.00", which the check below shortens
        // to "12".
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    private String formatLikeCount(int count) {
        // Non-positive counts show nothing; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean isGreetCooldownFinished(long lastSendTime, int todayCount) {
        // Twenty sends in a day block further sends whatever the time; below that, 60 seconds must
        // have passed since the last one.
        if (todayCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 60000;
    }

    protected String resolveSexLabel(String sex) {
        // equalsIgnoreCase returns false for null, so a null value ends up as "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String formatVipExpireDate(long timestamp) {
        // Non-positive timestamps give an empty string instead of a date near the epoch.
        if (timestamp <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(timestamp));
    }

    private int parseUserLevel(String rawLevel) {
        // Blank or non-numeric input, including numbers outside the int range, yields 0;
        // surrounding spaces are trimmed first, so " 12 " gives 12.
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

}
