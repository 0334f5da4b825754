/*
 * Display and input helpers for counts, tags, times, distances and profile completeness. No fields
 * are shared and no method calls another. The conversation-time and greeting checks read the
 * system clock, and the number parsers fall back to fixed defaults instead of throwing.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryParser {
    protected int updatePraiseCount(int currentCount, boolean isPraise) {
        return isPraise ? (currentCount + 1) : Math.max(0, (currentCount - 1));
    }

    private String calculateMonthlyAverage(int totalMessages, int month) {
        if (month <= 0) return "0";
        float avg = (float) totalMessages / month;
        return String.format(Locale.US, "%.1f", avg);
    }

    public String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    protected boolean isValidPhone(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Uses one decimal with rounding, so 9999 prints "10.0k"; 1500 gives "1.5k" and 25000
        // gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private int calculateExpPercent(long current, long min, long max) {
        if (max <= min) return 100;
        // Values outside the min–max band clamp to 0 or 100; an empty or inverted band counts as
        // full.
        long percent = (current - min) * 100 / (max - min);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // Blank, non-numeric or out-of-int-range text all count as zero gifts.
            return 0;
        }
    }

    private static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Zero and negative counts hide the badge by returning an empty string.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int max = 3;
        int index = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped without using a slot, so ["a", " ", "b", null, "c",
            // "d"] gives "a / b / c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (index > 0) sb.append(" / ");
            sb.append(tag.trim());
            index++;
            if (index >= max) break;
        }
        return sb.toString();
    }

    private static int getInfoCompleteness(String avatar, String bio, String phone, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (phone != null && !phone.trim().isEmpty()) score += 20;
        // Photos add 5 points each, up to six photos; with avatar 30, bio 20 and phone 20 the top
        // is exactly 100. A negative photoCount subtracts points.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static long getGiftCoinCost(int giftCount, int giftPrice) {
        // Widened to long before multiplying so the product cannot overflow int.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    protected int parseSafeInt(String value) {
        // Blank or unparsable text yields 1, not 0.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming; more than 16 characters keeps the first 16 plus
        // "...".
        if (clean.length() > 16) return clean.substring(0, 16) + "...";
        return clean;
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    protected String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) return "just now";
        // Integer division floors: 90 seconds reads "1 min ago" and 150 minutes reads "2 h ago"; a
        // future time gives a negative diff and "just now".
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        // Anything older than a day shows month, day and time in the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected boolean canSendGreeting(long lastSendTime, int summonTimes) {
        // The cap of ten is checked before the one-minute interval.
        if (summonTimes >= 10) return false;
        long diff = System.currentTimeMillis() - lastSendTime;
        return diff >= 1 * 60 * 1000L;
    }

    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        // Below 1000 the meters are truncated, so 999.9 shows "999m"; 1540 shows "1.5km".
        if (meters < 1000) return (int) meters + "m";
        double km = meters / 1000;
        return String.format(Locale.US, "%.1fkm", km);
    }

    private int getImageGridSpan(int imgCount) {
        if (imgCount <= 1) return 1;
        // One column for zero or one image, two for 2 or 4 images, three for every other count.
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }
}
