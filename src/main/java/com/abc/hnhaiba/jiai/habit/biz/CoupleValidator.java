/*
 * Stateless helpers that turn counts, cents, durations and timestamps into short display strings,
 * and that answer yes/no checks on verification codes, post text, greetings, recalls and
 * membership expiry. The class has no fields, so its methods share no state and can be called in
 * any order. Each time-based method reads the clock itself, so the same input gives different
 * results as time passes. Numbers are formatted with Locale.US, so the decimal separator is always
 * a dot.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {
    /**
     * Unliking never drops the count below zero, so a count that is already 0 stays 0.
     */
    public int updatePraiseCount(int currentCount, boolean isLiked) {
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * Float division with one-decimal rounding: 1234 gives 1.234 and so "1.2k", 25000 gives
     * "2.5w", and 9999 rounds up to "10.0k".
     */
    public static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1_000) return String.valueOf(count);
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1_000f);
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1_000) return String.valueOf(count);
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1_000f);
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        if (conversationId.startsWith("official_")) return true;
        return "8888".equals(conversationId);
    }

    /**
     * Newlines become spaces before trimming, so the digest stays on one line. Text longer than 28
     * characters keeps its first 28 plus "...", and null gives an empty string.
     */
    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String s = content.replace("\n", " ").trim();
        return s.length() > 28 ? s.substring(0, 28) + "..." : s;
    }

    /**
     * A null or empty URL, or a non-positive size, returns the URL unchanged. Otherwise the suffix
     * joins with "&" when a query already exists, so "a.jpg" with 200 gives
     * "a.jpg?imageView2/2/w/200".
     */
    private static String buildThumbnailUrl(String url, int sizePx) {
        if (url == null || url.isEmpty() || sizePx <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "imageView2/2/w/" + sizePx;
    }

    /**
     * Partial days round up: 1 ms left gives 1, exactly one day gives 1, and one day plus 1 ms
     * gives 2. An expiry at or before now gives 0.
     */
    public int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86_399_999L) / 86_400_000L);
    }

    /**
     * True only in the last 24 hours before expiry, and false once the expiry has passed.
     */
    public boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 86_400_000L;
    }

    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * A future time gives a negative difference and so "just now". Minutes and hours truncate, so
     * 150000 ms gives "2 min ago". The formatter is created per call, so no SimpleDateFormat
     * instance is shared between threads.
     */
    public static String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min ago";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Text-free moments pass only with at least one image. Otherwise the trimmed text may hold up
     * to 300 characters.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 300;
    }

    /**
     * Compares the calendar year first, then the day of the year. The same day gives HH:mm, one
     * day back gives "yesterday", and any other day in the same year gives MM-dd.
     */
    public static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Casting to long before multiplying keeps a large price × count from overflowing int. A
     * negative price counts as 0 and a count below 1 counts as 1.
     */
    protected long getGiftCoinCost(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 500;
    }

    /**
     * Blocked once 10 greetings have been sent. Otherwise allowed when at least 30 seconds have
     * passed since the last one.
     */
    protected boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 30_000L;
    }

    /**
     * A whole amount loses ".00": 1500 gives "15", 1550 gives "15.50", and -150 gives "-1.50".
     */
    private String formatCentToYuan(long cent) {
        String s = String.format(Locale.US, "%.2f", cent / 100.0);
        return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s;
    }

    /**
     * Counts thresholds in ascending order and stops at the first one not reached. A score of 100
     * passes 10 and 72 but fails 240, giving level 2; 1314 or more gives 5.
     */
    protected int getIntimacyLevel(int score) {
        int[] levels = {10, 72, 240, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (score >= levels[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * A non-positive send time is rejected. Otherwise recall is allowed up to 180 seconds after
     * sending.
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0L) return false;
        return System.currentTimeMillis() - sendTime <= 180_000L;
    }

    /**
     * Negative input clamps to 0. Hours show only when non-zero: 3725 gives "1:02:05" and 65 gives
     * "01:05".
     */
    public static String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Negative values show as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    public static String formatCharmValue(long value) {
        if (value < 1_000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1_000_000L) return String.format(Locale.US, "%.1fk", value / 1_000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }
}
