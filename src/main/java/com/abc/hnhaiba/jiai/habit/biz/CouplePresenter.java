/*
 * Formats membership, price, call, counter and chat values for display and applies simple content
 * and id checks. Methods hold no state; several read the system clock or default calendar, so
 * their results depend on when and where they run.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.util.Calendar;
import java.util.Locale;

public class CouplePresenter {

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private String formatCallDuration(int seconds) {
        // Negative durations are clamped to zero; hours appear only when non-zero, e.g. 3725 gives
        // 1:02:05 and 125 gives 02:05.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    public static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000.0f);
    }

    public static int calculateVipLeftDays(long expireTime) {
        // Rounds up by adding one day less a millisecond before dividing, so 1 ms left gives 1 and
        // exactly one day left also gives 1.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // partial days count as a full day
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public static boolean isVoiceDurationValid(long duration) {
        return duration >= 2000 && duration <= 15000;
    }

    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String formatWealthValue(long value) {
        // Negatives print as 0; 1500 gives 1.5k and 2_500_000 gives 2.5m.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    private static int getLevelProgress(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - minExp) * 100 / (maxExp - minExp)));
    }

    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // True only for a membership not yet expired with at most three days (259_200_000 ms)
        // left; that product fits in an int.
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000;
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    public static String formatPriceText(long priceCent) {
        // Cents are shown with two decimals and a whole amount drops .00, e.g. 1990 gives 19.90
        // and 2000 gives 20.
        String price = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    protected boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Uses the system_ prefix or the literal 10001; null or empty ids are never system
        // conversations.
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Non-positive counts give an empty string, and anything above 999 is capped at 999+.
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    protected boolean isMomentContentValid(String text, int imageCount) {
        // Blank text is valid only with at least one image; non-blank text must be at most 200
        // characters after trimming, whatever the image count.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 200;
    }

    public String formatDisplayPhone(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public int getAgeFromBirthday(long birthDate) {
        // Non-positive timestamps give 0; the calendars use the default time zone, and a future
        // birthday is clamped to 0 by the final max.
        if (birthDate <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthDate);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year while this year's month and day have not reached the birthday's.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String buildThumbnailUrl(String originalUrl, int maxWidth) {
        if (originalUrl == null || originalUrl.isEmpty() || maxWidth <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        // Appends a path-style resize parameter with the right query separator; null, empty or
        // non-positive width return the input as is.
        return originalUrl + separator + "imageView2/2/w/" + maxWidth;
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000;
        // Minutes floor by integer division; under 10 reads Online, and under one day shows whole
        // hours.
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private static String getPrivateChatId(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) return "";
        // smaller id first so both participants get the same chat id
        return myUserId.compareTo(targetUserId) < 0
                ? myUserId + "_" + targetUserId
                : targetUserId + "_" + myUserId;
    }
}
