/*
 * Formats counts, times, durations, prices and message previews for display, and checks gift cost
 * and voice length. The class has no fields and no method calls another, so each result depends
 * only on the arguments plus, for the time-based methods, the system clock and the default locale
 * and time zone.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {
    public String formatVisitorCount(int visitorCount) {
        // Zero or less shows "0"; 1234 gives "1.2k" and 23456 gives "2.3w", with Locale.US fixing
        // the decimal point.
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) {
            float value = visitorCount / 1000f;
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = visitorCount / 10000f;
        return String.format(Locale.US, "%.1fw", value);
    }

    private static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        // Past a day the text switches to a full year-month-day date; a future timestamp gives a
        // negative difference and reads as "just now".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Compares calendar fields, not elapsed time, so any post from another year prints its
        // full date, even one from just before midnight on the last day of the previous year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Within one year a difference of 0 gives the time of day, 1 gives "yesterday", and
        // anything else, including a future post, gives month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and not counted; up to five trimmed tags are joined
            // with " / ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) sb.append(" / ");
            sb.append(tag.trim());
            added++;
            if (added >= 5) break;
        }
        return sb.toString();
    }

    public static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        // Only null is replaced here; an empty code still returns the URL unchanged through the
        // next check.
        String safeCode = inviteCode != null ? inviteCode : "";
        if (safeCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + safeCode;
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) sb.append(" / ");
            sb.append(tag.trim());
            added++;
            // Stops at four tags, one fewer than joinProfileTags.
            if (added >= 4) break;
        }
        return sb.toString();
    }

    public static int getVipRemainDays(long vipEndTime) {
        long now = System.currentTimeMillis();
        long diff = vipEndTime - now;
        if (diff <= 0) return 0;
        long dayMillis = 24 * 60 * 60 * 1000L;
        // Rounding up makes any part of a day count as a whole day, so 25 hours left gives 2; an
        // end time at or before now gives 0.
        return (int) ((diff + dayMillis - 1) / dayMillis);
    }

    public static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            float value = count / 1000f;
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = count / 10000f;
        return String.format(Locale.US, "%.1fw", value);
    }

    private long getGiftCoinCost(int unitPrice, int giftCount) {
        // The cast to long comes before the multiply so the product cannot wrap; a price below 0
        // counts as 0 and a count below 1 counts as 1.
        return (long) Math.max(unitPrice, 0) * Math.max(giftCount, 1);
    }

    private String getLastMessageDigest(String text) {
        if (text == null) return "";
        // Line breaks become spaces, and text over 16 characters keeps 16 plus "...".
        String cleaned = text.replace("\n", " ").trim();
        if (cleaned.length() > 16) return cleaned.substring(0, 16) + "...";
        return cleaned;
    }

    protected boolean isVipExpired(long vipEndTime) {
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            float value = count / 1000f;
            return String.format(java.util.Locale.US, "%.1fk", value);
        }
        float value = count / 10000f;
        return String.format(java.util.Locale.US, "%.1fw", value);
    }

    private String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to bracketed labels, and any other value gives "".
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    protected String calculateMonthlyAverage(int total, int months) {
        // Returning here avoids dividing by zero; a total of 7 over 2 months gives "3.5".
        if (months <= 0) return "0";
        float avg = (float) total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected String formatCentToYuan(long priceCent) {
        double yuan = priceCent / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        // Locale.US gives the "." that lets ".00" be cut: 1200 cents gives "12" and 1205 gives
        // "12.05".
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    private static String formatVoiceDuration(int durationSec) {
        int safeDuration = Math.max(durationSec, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        // 3725 seconds gives "1:02:05"; under an hour the hours are dropped, so 125 gives "02:05".
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }

    protected String getGenderText(String gender) {
        // equalsIgnoreCase is called on the literal, so a null gender falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // Price and count are used as given, not clamped, so a count of 0 costs 0; the cast to
        // long keeps the product from wrapping.
        long cost = (long) giftPrice * giftCount;
        return balance >= cost;
    }

    public boolean isVoiceDurationValid(long durationMs) {
        int minMs = 2000;
        int maxMs = 30000;
        // Both bounds are inclusive: 2000 and 30000 milliseconds pass, while 1999 and 30001 fail.
        if (durationMs < minMs || durationMs > maxMs) {
            return false;
        }
        return true;
    }

}
