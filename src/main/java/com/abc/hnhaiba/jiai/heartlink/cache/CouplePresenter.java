/*
 * Gathers standalone formatting and rule helpers for chat, profile and payment screens: time and
 * activity labels, message digests, greeting and recall limits, prices, counts, phone masking,
 * thumbnail URLs and image grid columns. The class declares no fields, so calls are independent
 * and need no order. Time-based checks compare their argument with the system clock at the moment
 * of the call.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouplePresenter {
    /**
     * A future time falls into "just now". From one day back the label shows month/day and time in
     * the device locale.
     */
    private String getChatTimeLabel(long millis) {
        long interval = System.currentTimeMillis() - millis;
        if (interval < TimeUnit.MINUTES.toMillis(1L)) {
            return "just now";
        }
        if (interval < TimeUnit.HOURS.toMillis(1L)) {
            return (interval / TimeUnit.MINUTES.toMillis(1L)) + " min ago";
        }
        if (interval < TimeUnit.DAYS.toMillis(1L)) {
            return (interval / TimeUnit.HOURS.toMillis(1L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Accepts recordings from 2 to 60 seconds, both ends included.
     */
    private boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= TimeUnit.SECONDS.toMillis(2L) && durationMillis <= TimeUnit.SECONDS.toMillis(60L);
    }

    /**
     * Whole elapsed minutes choose the label: under 3 gives Online, under 60 gives minutes, and
     * under 1440 gives whole hours, so 90 gives "Active 1 h ago". A day or more gives Offline; a
     * future time gives negative minutes and so Online.
     */
    public String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / TimeUnit.MINUTES.toMillis(1L);
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Clamps the discount to 0–100 percent, and integer division drops the fraction: 199 at 85
     * gives 16915 / 100 = 169.
     */
    public int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return (originalPrice * safeDiscount) / 100;
    }

    public String getLastMessageDigest(String raw) {
        if (raw == null) {
            return "";
        }
        // Turns newlines into spaces before trimming so the digest reads as one line. Text longer
        // than 19 chars is cut to 19 and gets three dots.
        String text = raw.replace("\n", " ");
        int maxLen = 19;
        String trimmed = text.trim();
        return trimmed.length() > maxLen ? trimmed.substring(0, maxLen) + "..." : trimmed;
    }

    /**
     * Twenty sends block further greetings; below that, 60 seconds must pass since the last one.
     */
    public static boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 60000;
    }

    public static String getDistanceText(double meters) {
        if (meters < 0.0d) {
            return "";
        }
        if (meters < 1000.0d) {
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0d);
    }

    /**
     * Subtracts the birth year from this year, then takes one off if this year's birthday has not
     * come yet. A future birth date clamps to 0.
     */
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = today.get(1) - birthDate.get(1);
        if (today.get(2) < birthDate.get(2)
                || (today.get(2) == birthDate.get(2)
                && today.get(5) < birthDate.get(5))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Returns each word after a # in order, duplicates kept; null or empty content gives an empty
     * array.
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.length() == 0) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Allows recall up to two minutes after sending.
     */
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= TimeUnit.MINUTES.toMillis(2L);
    }

    /**
     * Null, empty or a non-positive width returns the input unchanged. Otherwise thumb=width is
     * appended with & or ?, depending on whether a query is already present.
     */
    private String buildThumbnailUrl(String originUrl, int widthPx) {
        if (originUrl == null || originUrl.length() == 0 || widthPx <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "thumb=" + widthPx;
    }

    /**
     * One image or fewer gives 1 column, exactly 2 or 4 give 2 columns, and 3 or 5 and more give
     * 3.
     */
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * Negative amounts show as 0; 1500 gives 1.5k and 2500000 gives 2.5m.
     */
    public static String formatWealthValue(long coins) {
        if (coins < 1000) {
            return String.valueOf(Math.max(coins, 0L));
        }
        if (coins < 1000000) {
            return String.format(Locale.US, "%.1fk", coins / 1000.0d);
        }
        return String.format(Locale.US, "%.1fm", coins / 1000000.0d);
    }

    /**
     * The avatar adds 30, nickname and intro 20 each and photos up to 30, so the score tops out at
     * 100. The avatar counts even when it is only spaces, unlike the trimmed text fields.
     */
    private int calculateProfileCompletion(String avatarUrl, String nickname, String intro, int photoCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score = 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        // Each photo adds 5 points, counting at most 6 photos
        return Math.min(score + (Math.min(photoCount, 6) * 5), 100);
    }

    /**
     * Five sends block further greetings; below that, 30 seconds must pass since the last one.
     */
    private static boolean isGreetCooldownFinished(long lastSendTime, int sendCount) {
        if (sendCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30000;
    }

    /**
     * Drops a trailing .00 after dividing by 100: 500 gives 5, while 505 gives 5.05.
     */
    private String formatCentToYuan(long cent) {
        String amount = String.format(Locale.US, "%.2f", cent / 100.0d);
        return amount.endsWith(".00") ? amount.substring(0, amount.length() - 3) : amount;
    }

    protected int resolveClosenessLevel(int intimacy) {
        int level = 0;
        // These thresholds differ from CoupleParser's, so 66 gives level 2 here and 292 gives
        // level 3.
        int[] thresholds = {10, 66, 292, 520, 1314};
        int length = thresholds.length;
        int i = 0;
        while (i < length) {
            int threshold = thresholds[i];
            if (intimacy < threshold) {
                break;
            }
            level++;
            i++;
        }
        return level;
    }

    /**
     * Keeps the first three and last four chars with four stars between: 13812345678 gives
     * 138****5678. Null or anything shorter than 7 chars is returned as is.
     */
    public String formatDisplayPhone(String plainPhone) {
        if (plainPhone == null || plainPhone.length() < 7) {
            return plainPhone;
        }
        return plainPhone.substring(0, 3) + "****" + plainPhone.substring(plainPhone.length() - 4);
    }

    /**
     * Accepts 1 to 60 seconds, both ends included.
     */
    private static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 60000;
    }
}
