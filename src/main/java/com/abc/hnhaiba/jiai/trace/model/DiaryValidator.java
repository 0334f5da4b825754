/*
 * Stateless helpers for a chat and membership UI: text previews, online and time labels, badge and
 * charm formatting, expiry text, nickname and phone checks, call cost and hashtag extraction. The
 * class keeps no fields and no method calls another. Time-based results come from
 * System.currentTimeMillis() at call time, and date patterns use the default locale.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryValidator {
    private long getGiftCoinCost(int count, int unitPrice) {
        // Count is clamped to at least 0 and unit price to at least 1, multiplied as long: (3, 0)
        // gives 3.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division: (10, 4) gives "2.5"; a non-positive month count gives "0".
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    // 无文字时需至少有一个附件，有文字时不超过 200 字
    protected boolean isMomentContentValid(String text, int mediaCount) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 200;
    }

    public String getLastMessageDigest(String message) {
        if (message == null) return "";
        String single = message.replace("\n", " ").trim();
        // Keeps 30 characters plus "..." for longer single-line text.
        if (single.length() > 30) {
            return single.substring(0, 30) + "...";
        }
        return single;
    }

    private static String trimMessagePreview(String message) {
        if (message == null) return "";
        String single = message.replace("\n", " ").trim();
        // Same as getLastMessageDigest but cuts at 23 characters.
        if (single.length() > 23) {
            return single.substring(0, 23) + "...";
        }
        return single;
    }

    public String getOnlineStatusText(long lastActiveTimeMillis) {
        // Minutes are floored: under 5 is "Online", 90 gives "Active 1 h ago", a day or more is
        // "Offline"; future times count as online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTimeMillis) / (60 * 1000L);
        if (diffMinutes < 5) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 24 * 60) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    public static String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negative values show "0"; 1500 gives "1.5k" and 2,500,000 gives "2.5m".
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000d);
    }

    private static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    // 发送后 2 分钟内可撤回
    public static boolean canRecallMessage(long messageTimeMillis) {
        if (messageTimeMillis <= 0) return false;
        // Inclusive at exactly 120,000 ms; a non-positive time can never be recalled.
        return (System.currentTimeMillis() - messageTimeMillis) <= 2 * 60 * 1000L;
    }

    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Thresholds use long literals; under a minute, including future timestamps, shows "just
        // now".
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Caps at 999, not 99 like the other badge helpers.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // Slash-separated date with an "Expire: " prefix; non-positive gives empty.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Needs 2 to 12 characters after trimming, from ASCII letters, digits and underscore.
        return trimmed.length() >= 2 && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Same label as getMemberExpireText but with dots between date parts.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    // 剩余时间不足一天按一天计
    protected int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division by one day: 1 ms remaining gives 1, and 86,400,001 ms gives 2.
        return (int) ((remain + 86400000L - 1) / 86400000L);
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        // Like getOnlineStatusText but stays "Online" for up to 10 minutes.
        if (diffMinutes < 10) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 24 * 60) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    // 通话时长按分钟向上取整计费
    protected long calculateCallCost(int durationSeconds, int perMinuteCharge) {
        if (durationSeconds <= 0 || perMinuteCharge <= 0) return 0;
        // (d + 59) / 60 rounds up: 61 seconds bills 2 minutes, and 60 bills 1.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * perMinuteCharge;
    }

    private boolean checkMobileNumber(String mobile) {
        // Same pattern as the other mobile checks: 1, then 3 to 9, then nine digits.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> values = new ArrayList<>();
        // Group 1 leaves out the '#': "hi #a_1 and #b!" gives ["a_1", "b"], with duplicates kept
        // in order.
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            values.add(matcher.group(1));
        }
        return values.toArray(new String[0]);
    }
}
