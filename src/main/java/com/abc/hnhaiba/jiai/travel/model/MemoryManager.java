/*
 * Holds display and rule helpers for messages, images, distances, VIP names, money, ages,
 * durations, nicknames, star signs and profile completeness. The methods are independent: none
 * calls another and the class has no fields. The time-based checks compare against the current
 * system clock and the date text uses the default locale and time zone. Several pairs compute the
 * same thing under different names, such as formatCallDuration and formatVoiceDuration.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {
    /**
     * The window is three minutes here, while isMessageRecallable below allows five. A
     * non-positive time is never recallable.
     */
    protected boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        long limitTime = 3 * 60 * 1000L;
        long nowTime = System.currentTimeMillis();
        return nowTime - messageTime <= limitTime;
    }

    public static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        long limitTime = 5 * 60 * 1000L;
        return System.currentTimeMillis() - messageTime <= limitTime;
    }

    /**
     * Appends the thumbnail width parameter with "?" or "&". Null, empty or non-positive input
     * returns the url unchanged.
     */
    private static String buildThumbnailUrl(String url, int maxSide) {
        if (url == null || url.isEmpty() || maxSide <= 0) return url;
        String split = url.contains("?") ? "&" : "?";
        return url + split + "imageView2/2/w/" + maxSide;
    }

    /**
     * Metres are truncated and kilometres rounded: 850.7 gives "850m" and 1234 gives "1.2km".
     * Negatives give an empty string.
     */
    public static String getDistanceText(double meter) {
        if (meter < 0) return "";
        if (meter < 1000) return ((int) meter) + "m";
        return String.format(Locale.US, "%.1fkm", meter / 1000D);
    }

    /**
     * Once 20 have been sent that day, the answer is always false. Otherwise at least 60 seconds
     * must have passed since sendTime.
     */
    private static boolean isGreetCooldownFinished(long sendTime, int dayCount) {
        if (dayCount >= 20) return false;
        return System.currentTimeMillis() - sendTime >= 60 * 1000L;
    }

    /**
     * 1 maps to "VIP" and 2 to "SVIP". Higher ids append the number, so 3 gives "SVIP3".
     */
    protected String getVipLevelName(int comId) {
        if (comId <= 0) return "";
        if (comId == 1) return "VIP";
        if (comId == 2) return "SVIP";
        return "SVIP" + comId;
    }

    protected String formatCentToYuan(long totalCent) {
        String text = String.format(Locale.US, "%.2f", totalCent / 100D);
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    /**
     * Exactly 11 digits: a leading 1, then 3 to 9, then nine more digits.
     */
    private static boolean isValidPhone(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static String formatWealthValue(long coin) {
        if (coin < 1000) return String.valueOf(Math.max(coin, 0));
        if (coin < 1000000) return String.format(Locale.US, "%.1fk", coin / 1000D);
        return String.format(Locale.US, "%.1fm", coin / 1000000D);
    }

    private int calculateAge(long birthMillis) {
        if (birthMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Differences under a minute, including negative ones from future times, give "just now". For
     * example, 125000 ms gives "2 min ago". From 24 hours on, the date is printed in the default
     * time zone.
     */
    private String formatMessageTime(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    /**
     * True only when expiry is strictly in the future and at most 72 hours away.
     */
    private static boolean shouldShowRenewTip(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        long threeDays = 3 * 24 * 60 * 60 * 1000L;
        return left > 0 && left <= threeDays;
    }

    /**
     * Negative input is treated as 0. 3725 gives "1:02:05"; under an hour, 65 gives "01:05".
     */
    protected String formatCallDuration(int totalSecond) {
        if (totalSecond < 0) totalSecond = 0;
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / 60;
        int second = totalSecond % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected int calculateNextOffset(int currentOffset, int itemCount) {
        return Math.max(currentOffset, 0) + Math.max(itemCount, 0);
    }

    /**
     * Length 2 to 12 after trimming, using only ASCII letters, digits and underscore.
     */
    private static boolean isValidNickname(String name) {
        if (name == null) return false;
        String value = name.trim();
        if (value.length() < 2 || value.length() > 12) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * splitDay holds, for each month, the day the next sign starts. For example, January 20 moves
     * to index 1, "Aquarius". December 22 moves to index 12, which wraps to 0, "Capricorn". The
     * day itself is not range-checked.
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] splitDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] name = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = month - 1;
        if (day >= splitDay[index]) index += 1;
        return name[index % 12];
    }

    public String formatVoiceDuration(int sec) {
        if (sec < 0) sec = 0;
        int hour = sec / 3600;
        int minute = (sec % 3600) / 60;
        int second = sec % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected int updatePraiseCount(int oldCount, boolean afterPraised) {
        if (afterPraised) return oldCount + 1;
        return Math.max(0, oldCount - 1);
    }

    /**
     * Photo gives 30, nickname 20 and auth 20, and each tag 5 for up to 6 tags. The total is
     * capped at 100.
     */
    private static int getInfoCompleteness(String photo, String nickname, String auth, int tagCount) {
        int score = 0;
        if (photo != null && !photo.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (auth != null && !auth.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }
}
