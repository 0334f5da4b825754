/*
 * Stateless formatting and rule checks for a footprint page: masking, labels, counts, greeting and
 * recall time limits, publish times, durations, share links and post checks. There are no fields
 * and no method calls another. Each result comes only from the arguments plus, for the time-based
 * methods, the current clock and the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 足迹页管理类
 */
public class FootprintManager {

    /**
     * Null or strings under 7 characters are returned unchanged; otherwise the first 3 and last 4
     * characters remain around "****".
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Zero or less shows nothing. From 1000 to 9999 the count shows thousands with one decimal and
     * "k"; higher counts divide by 10000 and add "w".
     */
    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Missing, blank or non-numeric input all yield 1; surrounding spaces are trimmed before
     * parsing.
     */
    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Ten greetings in a day block further ones; otherwise 10 seconds must have passed since the
     * last.
     */
    public static boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10000;
    }

    /**
     * A message can be recalled up to and including three minutes after sending. A send time of
     * zero or less is never recallable.
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 3 * 60 * 1000L;
    }

    /**
     * A different year shows the full date, the same day shows the clock time and one day earlier
     * shows "yesterday". Any other offset in the same year, including a future date, shows month
     * and day. The offset compares DAY_OF_YEAR only, which is why the year check must come first.
     */
    private static String formatMomentPublishTime(long sendTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(sendTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Below 1000 the meters are truncated, so 999.9 shows "999m"; from 1000 up they show as
     * kilometres with one decimal.
     */
    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /**
     * Exactly four characters, each accepted by Character.isDigit.
     */
    protected boolean isValidVerifyCode(String code) {
        if (code == null) {
            return false;
        }
        if (code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Below 1000 the amount prints as it is, with negatives shown as 0. Up to a million it uses
     * "k" (1500 gives "1.5k"); beyond that it uses "m" (2500000 gives "2.5m").
     */
    public static String formatWealthValue(long amount) {
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000) {
            double value = amount / 1000d;
            return String.format(Locale.US, "%.1fk", value);
        }
        double value = amount / 1000000d;
        return String.format(Locale.US, "%.1fm", value);
    }

    /**
     * Uses the same daily cap of 10 as the greeting check, but with a 30-second wait.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    /**
     * With no base URL the result is "", and with no code it is the base alone. Otherwise
     * inviteCode is added after "&" if the base already carries a query, or after "?" if not.
     */
    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Splits the seconds into hours, minutes and seconds, and shows the hour part only when it is
     * non-zero. So 75 gives "01:15" and 3725 gives "1:02:05"; negatives count as 0.
     */
    protected String formatVoiceDuration(int second) {
        int value = Math.max(second, 0);
        int hour = value / 3600;
        int minute = (value % 3600) / 60;
        int sec = value % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    /**
     * True only while the expiry is ahead of now by at most 24 hours.
     */
    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long rest = vipExpireTime - System.currentTimeMillis();
        return rest > 0 && rest <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Text is trimmed first. Empty text is allowed only when at least one image is attached, and
     * non-empty text may hold at most 140 characters.
     */
    private boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * The avatar is worth 30 and a non-blank intro and interests 20 each, plus 5 per photo up to
     * six; the total is capped at 100.
     */
    public static int calculateProfileCompletion(String avatar, String intro, String interests, int photoCount) {
        int percent = 0;
        if (avatar != null && !avatar.isEmpty()) {
            percent += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            percent += 20;
        }
        if (interests != null && !interests.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * Under 5 minutes reads "Online", then minutes, then whole hours up to a day, then "Offline".
     */
    private static String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Scales the total to a 30-day month, so 10 over 60 days gives "5.0".
     */
    public String calculateMonthlyAverage(int totalCount, int days) {
        if (days <= 0) {
            return "0";
        }
        // Float division, so 45 over 900 days gives "1.5". Zero or negative days give "0".
        float avg = totalCount * 30f / days;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Both ends are inclusive: 2000 to 60000.
     */
    public static boolean checkRecordDuration(long duration) {
        if (duration < 2000 || duration > 60000) {
            return false;
        }
        return true;
    }

    /**
     * One column for up to one image, two for exactly two or four, otherwise three.
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
