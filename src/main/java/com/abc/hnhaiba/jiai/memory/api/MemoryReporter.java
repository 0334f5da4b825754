/*
 * Formatting and validation helpers for likes, notifications, share links, verification codes,
 * ages, wealth values and times. The class holds no state and its methods do not call one another.
 * Results that involve the current time come from System.currentTimeMillis() or
 * Calendar.getInstance() at call time. Dates are printed in the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {
    private String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 9999 rounds to "10.0k" at one decimal.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming; text longer than 18 characters keeps 18 plus
        // "...".
        if (clean.length() > 18) return clean.substring(0, 18) + "...";
        return clean;
    }

    public static String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return baseUrl;
        // The userId goes into the inviteCode parameter as given, after & when the url already has
        // a query.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + userId;
    }

    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts digits from other Unicode scripts, not only 0–9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Under three whole minutes, or a future timestamp giving negative minutes, reads as
        // Online.
        long minutes = diff / (60 * 1000);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Null, empty or a non-positive width returns the url unchanged.
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    public static boolean checkPostContent(String text, int imgCount) {
        String safeText = text == null ? "" : text.trim();
        if (safeText.isEmpty() && imgCount <= 0) return false;
        // Image-only posts pass with blank text, but text over 300 characters after trimming fails
        // even with images.
        if (safeText.length() > 300) return false;
        return true;
    }

    public static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less turns truncation off; otherwise the result can be maxLen plus
        // three characters long.
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "...";
        return nickname;
    }

    public int calculateAge(long birthday) {
        // Non-positive birthdays return 0, and a birthday in the future clamps to 0 below.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's month and day have not reached the birth month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Accepts 1 to 16 trimmed characters from ASCII letters, digits and underscore.
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public boolean isGreetCooldownFinished(long lastSendTime, int greetCount) {
        // Twenty sends block regardless of time; otherwise ten seconds must have passed.
        if (greetCount >= 20) return false;
        long diff = System.currentTimeMillis() - lastSendTime;
        return diff >= 10 * 1000L;
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }

    public String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Negative values print "0"; 999999 becomes 999.999 and rounds to "1000.0k", while 2500000
        // gives "2.5m".
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // A future time gives a negative diff and reads "just now".
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    protected boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired; an expiry equal to now does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Meters under 1000 are truncated to whole meters.
        if (meters < 1000) return (int) meters + "m";
        double km = meters / 1000;
        return String.format(Locale.US, "%.1fkm", km);
    }

    private static int getImageGridSpan(int imgCount) {
        if (imgCount <= 1) return 1;
        // Two columns for 2 or 4 images, one for up to one image, three otherwise.
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }
}
