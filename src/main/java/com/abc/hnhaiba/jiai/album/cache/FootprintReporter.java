/*
 * Formats chat and post times, distances and member dates, and checks input rules. It uses only
 * method arguments and the current clock. No fields are declared and no method calls another. Some
 * rules match helpers elsewhere in the package with other limits here: a 500-char post limit, a
 * 31-char preview, a two-minute recall window and six-digit codes.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintReporter {

    /**
     * A non-positive previousTime always shows a divider. Otherwise only a gap of more than three
     * minutes, in either direction, shows one, so exactly 3 minutes does not.
     */
    public boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    /**
     * Uses the query key "code", joined with "&" if a "?" is present, else with "?". A missing
     * code returns the URL unchanged.
     */
    protected String appendInviteCode(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        String join = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + join + "code=" + code;
    }

    /**
     * Posts from another year show "yyyy-MM-dd". Same-year posts pick by day-of-year difference: 0
     * gives "HH:mm", 1 gives "yesterday", and anything else gives "MM-dd".
     */
    private static String formatMomentPublishTime(long momentTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(momentTime);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int diff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 30 s gives "just now", 90 s gives "1 min ago", 3 h gives "3 h ago", and a day or more gives
     * the date. A future time gives a negative diff and so "just now".
     */
    private static String formatConversationTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Each started minute is billed, so 61 s becomes (61 + 59) / 60 = 2 minutes times coinPerMin.
     * Casting to long before multiplying keeps the product in long range.
     */
    public long calculateCallCost(int durationSec, int coinPerMin) {
        if (durationSec <= 0 || coinPerMin <= 0) return 0;
        int beginMin = (durationSec + 59) / 60;
        return (long) beginMin * coinPerMin;
    }

    /**
     * Below 1000 m the value is truncated to whole metres, so 999.9 gives "999m". From 1000 m it
     * shows km with one decimal, so 1500 gives "1.5km". Negative distances give "".
     */
    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000f);
    }

    /**
     * Blank text passes only with images. Otherwise the trimmed text may be up to 500 chars.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    /**
     * Parses the trimmed text as an int. Null, blank, non-numeric or out-of-range text gives 0
     * instead of throwing.
     */
    private static int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Newlines become spaces. Text over 31 chars is cut to 31 plus "...".
     */
    protected String trimMessagePreview(String messageText) {
        if (messageText == null) return "";
        String clean = messageText.replace("\n", " ").trim();
        if (clean.length() > 31) return clean.substring(0, 31) + "...";
        return clean;
    }

    /**
     * Formats as "yyyy-MM-dd" in the default locale and time zone. Non-positive times give "".
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /**
     * The recall window is two minutes, boundary included. A non-positive send time is never
     * recallable.
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - sendTime <= 2 * 60 * 1000;
    }

    private boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Requires exactly six chars, each passing Character.isDigit.
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Adds 30 for an avatar, 20 for a nickname, 20 for a bio and 5 per image up to six, capped at
     * 100.
     */
    public static int getInfoCompleteness(String avatar, String nickname, String bio, int imageCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(imageCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String calculateMonthlyAverage(int totalCoins, int monthCount) {
        if (monthCount <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalCoins / (float) monthCount);
    }

    /**
     * 1 ms left gives 1 day, exactly 24 h gives 1 day, and 24 h plus 1 ms gives 2 days. An expiry
     * at or before now gives 0.
     */
    private int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds partial days up
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * One or fewer images use 1 column, 2 or 4 images use 2, and any other count uses 3.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
