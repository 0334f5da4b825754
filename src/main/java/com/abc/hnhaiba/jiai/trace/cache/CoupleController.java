/*
 * Formats prices, durations, ages, badges and relative times, checks post content, VIP and recall
 * windows, and builds image and invite URLs from query parameters. There are no fields and no
 * calls between the methods, so each takes only its arguments plus, for the time-based ones, the
 * current clock. URL builders pick "&" or "?" by whether the URL already has a "?". Numeric text
 * uses Locale.US so decimals always use a dot, while dates follow the default locale and time
 * zone.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleController {
    public static String formatCentToYuan(long cent) {
        // Converts cents to a two-decimal string and drops only an exact ".00": 1999 gives
        // "19.99", 500 gives "5", and 150 keeps "1.50".
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        if (price.endsWith(".00"))  return price.substring(0, price.length() - 3);
        return price;
    }

    private static String trimMessagePreview(String message) {
        if (message == null) return "";
        message = message.replace("\n", " ").trim();
        // Newlines become spaces before trimming; text over 25 characters keeps its first 25 plus
        // "...".
        if (message.length() > 25) return message.substring(0, 25) + "...";
        return message;
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Example: month 3 day 21 is not before the cutoff 21, so the index is 3 (Aries), while
        // day 20 stays at index 2 (Pisces); month 12 past its cutoff wraps through % 12 to
        // Capricorn.
        int index = day < days[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    public static String getOnlineStatusText(long lastActiveMillis) {
        long diff = (System.currentTimeMillis() - lastActiveMillis) / (60 * 1000);
        // Under 3 minutes of inactivity reads as online. Later, minutes and then whole hours are
        // truncated, so 150 minutes gives "Active 2 h ago".
        if (diff < 3) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        // Blank text passes only when at least one image is attached; any other trimmed text
        // passes up to 200 characters, whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 200;
    }

    protected boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and no more than three days away; already-expired
        // accounts give false.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    private static long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Ceiling division bills each started minute: 125 seconds at rate 3 counts as 3 minutes,
        // costing 9.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    public String getChatTimeLabel(long timestamp) {
        // Integer division truncates each unit, so 90 minutes ago reads "1 h ago". A timestamp in
        // the future gives a negative difference and reads "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Recall is allowed within three minutes, inclusive; a non-positive send time is always
        // refused.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    public static String formatPriceText(long cent) {
        // Same conversion as formatCentToYuan.
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        if (price.endsWith(".00")) return price.substring(0, price.length() - 3);
        return price;
    }

    private String appendImageResizeParam(String imageUrl, int width) {
        // Null, empty or non-positive width returns the input as is, null included. Example:
        // "p.jpg" at width 300 becomes "p.jpg?x-oss-process=image/resize,w_300".
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each tag runs from "#" to the first character outside ASCII letters, digits and
        // underscore, kept in order and with duplicates. Example: "#a #b_1!" gives ["a", "b_1"],
        // while a lone "#" adds nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private int calculateDiscountPrice(int price, int discountRate) {
        // The rate is clamped to 0..100 and the division truncates: price 199 at rate 85 gives
        // 16915 / 100 = 169.
        return price * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    private static String formatVoiceDuration(int seconds) {
        // Negative input reads as 00:00. Hours appear only when non-zero: 75 gives "01:15" and
        // 3725 gives "1:02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    private static int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Partial days round up, so any time left under one day counts as 1.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    protected String formatWealthValue(long amount) {
        // Negatives show "0". Thousands get one decimal with "k" and millions with "m": 1500 gives
        // "1.5k" and 2500000 gives "2.5m".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) return String.format(Locale.US, "%.1fk", amount / 1000.0);
        return String.format(Locale.US, "%.1fm", amount / 1000000.0);
    }

    private String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out and the separator appears only when both are present:
        // "170cm / 60kg", "170cm" or "".
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    protected int calculateAge(long birthTime) {
        // A non-positive birth time returns 0 at once.
        if (birthTime <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If this year's month and day are before the birth month and day, the birthday has not yet
        // come, so one is subtracted.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        // A birth time after today would give a negative year difference, so the result is floored
        // at 0.
        return Math.max(age, 0);
    }

    protected String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Same joining rule as buildShareLink: an empty code returns the URL as is, and a missing
        // URL gives empty text.
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    private static String resolveVipBadge(int vipLevel) {
        // Levels 0 and below show no badge; 3 and above append the number, so level 3 shows
        // "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }
}
