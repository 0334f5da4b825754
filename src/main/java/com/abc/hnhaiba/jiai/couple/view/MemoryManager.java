/*
 * Formats text, money, durations, times and body details for display, and checks limits such as
 * cooldowns, expiry windows, content length and page ends. The class has no fields, so results
 * depend only on the arguments and, for time checks, the current clock read through
 * System.currentTimeMillis or Calendar.getInstance. No method calls another, so they can be used
 * in any order.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {

    /**
     * Newlines become spaces before trimming, so the preview is one line. Anything longer than 21
     * characters is cut to 21 and given "...", so a 30-character text comes out 24 characters
     * long. Null gives "".
     */
    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }

        String cleanContent = content.replace("\n", " ").trim();
        if (cleanContent.length() > 21) {
            return cleanContent.substring(0, 21) + "...";
        }

        return cleanContent;
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive: 999 ms fails, 1000 and 30000 ms pass, 30001 fails.
        return durationMs >= 1000L && durationMs <= 30000L;
    }

    private boolean isMemberExpired(long expireTime) {
        // A zero or negative expiry counts as expired. An expiry equal to the current millisecond
        // does not count as expired yet.
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Reaching 20 greetings blocks further ones no matter how much time has passed. Below
        // that, at least 10 000 ms must have passed since lastGreetTime, so 9 999 ms gives false.
        if (greetCount >= 20) {
            return false;
        }

        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    public static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }

        // The prefix check is case-sensitive, and "8888" must match the whole id.
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    public int getLevelProgress(long currentExp, long levelStart, long nextLevelStart) {
        if (nextLevelStart <= levelStart) {
            return 100;
        }

        // Multiplying by 100 before dividing keeps whole-percent precision, and the result is
        // clamped to 0–100. For example, exp 150 with a range from 100 to 300 gives 50*100/200 =
        // 25. The earlier return avoids dividing by zero.
        long progress = (currentExp - levelStart) * 100L / (nextLevelStart - levelStart);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    private static String formatPriceText(long price) {
        // Cents become a two-decimal string, and Locale.US keeps '.' as the separator. A trailing
        // ".00" is dropped, so 1500 gives "15" while 1550 gives "15.50".
        double yuan = price / 100.0;
        String priceText = String.format(Locale.US, "%.2f", yuan);
        if (priceText.endsWith(".00")) {
            return priceText.substring(0, priceText.length() - 3);
        }

        return priceText;
    }

    private int calculateDiscountPrice(int originalPrice, int discount) {
        // The discount is a percentage clamped to 0–100, and integer division truncates. For
        // example, 999 at 85 gives 84915/100 = 849.
        int normalizedDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * normalizedDiscount / 100;
    }

    public static String formatCentToYuan(long cent) {
        // Same rule as formatPriceText: 199 gives "1.99", and 200 gives "2".
        String result = String.format(Locale.US, "%.2f", cent / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }

        return result;
    }

    public static String formatCallDuration(int seconds) {
        // Negative input is treated as 0. Hours appear only when at least one: 3725 gives
        // "1:02:05", and 125 gives "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }

        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    public boolean isOfficialAccount(String sender) {
        if (sender == null || sender.isEmpty()) {
            return false;
        }

        // The prefix check is case-sensitive, and "10000" must match the whole sender.
        return sender.startsWith("official_") || "10000".equals(sender);
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        // Text that is blank after trimming is allowed only with at least one image. Non-blank
        // text passes up to 300 characters, whatever the image count.
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }

        return safeContent.length() <= 300;
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        // A lastActiveTime in the future makes diff negative, which falls into "Online". As an
        // example, 150 minutes gives hours = 2, so "Active 2 h ago".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000L);

        if (minutes < 5) {
            return "Online";
        }

        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }

        long hours = minutes / 60;
        if (hours < 24) {
            return "Active " + hours + " h ago";
        }

        return "Offline";
    }

    public boolean shouldShowRenewTip(long expireTime) {
        long timeLeft = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than 3 days away, that is 259 200 000
        // ms.
        return timeLeft > 0 && timeLeft <= 3 * 24 * 60 * 60 * 1000L;
    }

    private static int calculateVipLeftDays(long expireTime) {
        long timeLeft = expireTime - System.currentTimeMillis();
        if (timeLeft <= 0) {
            return 0;
        }

        // Adding one day minus 1 ms turns the division into rounding up. So 1 ms left counts as 1
        // day, while exactly 2 days counts as 2.
        return (int) ((timeLeft + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    public static int parseUserLevel(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }

        // Input that is not a number, including values outside int range, falls back to 0, the
        // same as blank or null.
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A timestamp in the future gives a negative diff and so "just now". Minutes and hours are
     * truncated, so 119 minutes reads "1 h ago". From one day on, month-day and hour:minute are
     * shown in the default time zone.
     */
    protected String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000L) {
            return "just now";
        }

        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }

        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }

        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    protected int calculateAge(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        // The year difference drops by one when this year's month and day have not yet been
        // reached. For example, someone born on the 15th of a month is one year younger when
        // checked on the 14th of that month. A birthday in the future clamps to 0.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }

        return Math.max(age, 0);
    }

    /**
     * Non-positive values are left out, and the separator is used only when both parts are
     * present. So 170, 60 gives "170cm / 60kg", while 0, 60 gives "60kg".
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }

        return builder.toString();
    }

    public static boolean hasMoreData(int listSize, int total) {
        // True while the list holds fewer than total items; a total of 0 or below always gives false.
        return total > 0 && listSize < total;
    }
}
