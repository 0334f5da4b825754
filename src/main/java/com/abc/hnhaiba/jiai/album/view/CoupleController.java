/*
 * Supplies display and rule helpers for chat and couple screens. These cover integer parsing,
 * closeness levels, message previews, experience percent, recall and greeting windows, paging,
 * system-conversation detection, invite and thumbnail addresses, gift cost, averages, amounts,
 * times, counts and zodiac signs. Each method computes from its arguments, the current clock or
 * the default locale and time zone. The class keeps no fields, so calls need no order.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleController {

    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Blank or non-numeric input falls back to 1, not 0.
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private int resolveClosenessLevel(int value) {
        // Counts the ascending thresholds reached, stopping at the first miss: 60 passes 10 and 56
        // but not 286, giving 2.
        int[] thresholds = new int[] {10, 56, 286, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (value >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Only "\n" becomes a space before trimming; longer text is cut to 18 characters plus
        // "...", so the digest is at most 21 characters.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 18) {
            return trimmed.substring(0, 18) + "...";
        }
        return trimmed;
    }

    public int calculateExpPercent(long currentExp, long levelStart, long nextLevelExp) {
        // A zero or negative range reports 100 instead of dividing by zero.
        if (nextLevelExp <= levelStart) {
            return 100;
        }
        // For current 150, start 100 and next 300, 50 * 100 / 200 = 25; values below start clamp
        // to 0 and values beyond next clamp to 100.
        long percent = (currentExp - levelStart) * 100L / (nextLevelExp - levelStart);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // A future sendTime gives a negative delta, which passes the five-minute check.
        long delta = System.currentTimeMillis() - sendTime;
        // 发出后 5 分钟内的消息可撤回。
        return delta <= 5 * 60 * 1000L;
    }

    public boolean isGreetCooldownFinished(long lastSentTime, int sentCount) {
        if (sentCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSentTime >= 10 * 1000L;
    }

    private static boolean canLoadMore(int itemCount, int pageSize) {
        if (pageSize <= 0) {
            return false;
        }
        return itemCount >= pageSize;
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // official_ 前缀或 ID 为 10000 的会话视为系统会话。
        return conversationId.startsWith("official_") || "10000".equals(conversationId);
    }

    private String getMessageTypeLabel(int type) {
        if (type == 1) {
            return "[Image]";
        }
        if (type == 2) {
            return "[Voice]";
        }
        if (type == 3) {
            return "[Video]";
        }
        if (type == 4) {
            return "[Gift]";
        }
        if (type == 5) {
            return "[Call]";
        }
        return "";
    }

    private static String appendInviteCode(String shareUrl, String inviteCode) {
        // An empty share address gives "" rather than the input, while a missing invite code
        // returns the address unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // Uses "&" when a query exists, so "s?a=1" with code "x" gives "s?a=1&inviteCode=x".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    private static long getGiftCoinCost(int price, int count) {
        // Negative prices count as 0 and counts below 1 as 1, so the cost is never negative.
        int safePrice = Math.max(price, 0);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    private static String calculateMonthlyAverage(int totalMinutes, int days) {
        if (days <= 0) {
            return "0";
        }
        // 100 minutes over 900 days gives "3.3".
        float average = (float) totalMinutes * 30 / days;
        return String.format(Locale.US, "%.1f", average);
    }

    private static String formatCentToYuan(long amount) {
        // 以“分”为单位的金额换算成“元”，整数金额去掉末尾的 .00。
        String yuanText = String.format(Locale.US, "%.2f", amount / 100.0);
        if (yuanText.endsWith(".00")) {
            return yuanText.substring(0, yuanText.length() - 3);
        }
        return yuanText;
    }

    private String formatConversationTime(long timestamp) {
        // A future timestamp shows "just now", and whole minutes and hours are truncated; past a
        // day, the date uses the default time zone.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / 60000L) + " min ago";
        }
        if (delta < 24L * 60 * 60 * 1000L) {
            return (delta / 3600000L) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // The tables are rebuilt on each call. A day before the month's start day selects the
        // previous sign, and index 12 wraps to Capricorn.
        String[] signs = new String[] {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] startDay = new int[] {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < startDay[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    public boolean checkPostContent(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        // Null counts as empty. Empty text needs an image, while non-empty text passes up to 140
        // characters whatever imageCount is.
        return content.length() <= 140;
    }

    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Works like getLastMessageDigest but cuts at 20 characters.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 20) {
            return trimmed.substring(0, 20) + "...";
        }
        return trimmed;
    }

    protected String buildThumbnailUrl(String rawUrl, int width) {
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) {
            // A non-positive width, null or empty input returns rawUrl unchanged; otherwise "?" or
            // "&" joins the resize parameter.
            return rawUrl;
        }
        // 在原图地址后拼接 x-oss-process 缩放参数，生成指定宽度的缩略图地址。
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "x-oss-process=image/resize,w_" + width;
    }
}
