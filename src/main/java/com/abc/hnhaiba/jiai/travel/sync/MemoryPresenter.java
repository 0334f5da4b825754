/*
 * Builds display text and simple yes/no checks for messages, calls, profiles, VIP badges and share
 * or image URLs. The class has no fields, so every method depends only on its arguments plus the
 * system clock, the default locale or the default time zone where time is involved. None of the
 * methods call each other, so they can be used in any order. Null or non-positive input generally
 * gives an empty string, false, 0 or the unchanged input instead of an exception.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryPresenter {

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // The window is five minutes inclusive of the end. A send time in the future gives a
        // negative difference and so counts as recallable.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    public String getAveragePerMonth(int total, int monthCount) {
        if (monthCount <= 0) return "0";
        // Float division gives one decimal, so 7 over 2 gives "3.5".
        return String.format(Locale.US, "%.1f", total / (float) monthCount);
    }

    private String formatMessageTime(long ms) {
        // Under a minute, including a future time, gives "just now", and 90000 ms gives "1 min
        // ago". Anything a day or older falls back to a month, day and time stamp in the default
        // time zone.
        long diff = System.currentTimeMillis() - ms;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ms));
    }

    /**
     * Null or blank tags are skipped without counting. Up to three trimmed tags are joined with "
     * / ".
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    public String formatCallDuration(int seconds) {
        // Negative seconds count as 0. Hours appear only when non-zero, so 3725 gives "1:02:05"
        // and 65 gives "01:05".
        int safeSec = Math.max(seconds, 0);
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int secs = safeSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Requires exactly six digit characters, so a four-digit code fails here.
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming. Text longer than 15 characters is cut to 15 plus
        // "...".
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 15) {
            return normalized.substring(0, 15) + "...";
        }
        return normalized;
    }

    private String getOnlineStatusText(long lastActiveTime) {
        // Under five minutes counts as "Online". The minutes are floored, and after a day or more
        // the text is "Offline".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 5) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 24 * 60) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    protected boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive, so 2000 ms and 30000 ms pass and 1999 ms fails.
        return durationMs >= 2 * 1000 && durationMs <= 30 * 1000;
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first.
            if (builder.length() > 0) builder.append(" / ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private static String formatUnreadCount(int count) {
        // Counts above 999 show as "999+", and zero or negative counts show as "".
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private String maskPhoneNumber(String phone) {
        // Null or input shorter than seven characters is returned unchanged. Otherwise the first
        // three and last four characters frame "****".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static int calculateAge(long birthday) {
        // A birthday at or before the epoch gives 0 instead of an age.
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted while this year's month and day are still before the birth
        // month and day. Both dates use the default time zone, and a birthday in the future clamps
        // to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Null or any value other than "M" or "F", in either case, gives "Unknown".
     */
    public static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private static long calculateGiftTotal(int count, int price) {
        // The count is floored at 0 and the price at 1 before a long multiply, so count 2 at price
        // 0 gives 2.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    private static String getDistanceText(double meters) {
        // Distances under 1000 are truncated to whole meters, so 999.9 gives "999m". Larger ones
        // use one decimal of kilometers, so 1500 gives "1.5km".
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private static String getVipLevelName(int vipLevel) {
        // Level 1 is "VIP", level 2 is "SVIP", and higher levels add the number, so 4 gives
        // "SVIP4".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static String appendInviteCode(String shareUrl, String inviteCode) {
        // A missing share URL gives "", not the input, while a missing invite code returns the URL
        // as it is. The code is appended without encoding, after '&' if a query already exists,
        // otherwise after '?'.
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String join = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + join + "from=" + inviteCode;
    }

    public String appendImageResizeParam(String imageUrl, int width) {
        // Null or empty URLs and non-positive widths pass through unchanged. Otherwise a resize
        // parameter with the width is added to the query.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

}
