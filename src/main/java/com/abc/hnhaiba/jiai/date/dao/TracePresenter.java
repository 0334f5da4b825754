/*
 * Stateless presentation helpers for chat and profile screens: recall windows, time dividers,
 * count and charm formatting, call charges, last-active text, durations, invite links and message
 * previews. The class has no fields, so each method works only from its arguments and, for some,
 * the current clock. Numeric output uses Locale.US so decimals use a dot.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {
    /**
     * A message can be recalled up to two minutes after sending; a non-positive send time is never
     * recallable.
     */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * Negative values clamp to 0; 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    protected String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    /**
     * A missing anchor always shows a divider; otherwise only gaps of more than ten minutes in
     * either direction do.
     */
    protected boolean shouldShowTimeDivider(long anchorTime, long messageTime) {
        if (anchorTime <= 0) {
            return true;
        }
        return Math.abs(messageTime - anchorTime) > 10 * 60 * 1000L;
    }

    protected String getPraiseText(int count) {
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    protected String resolveSexLabel(String sex) {
        // equalsIgnoreCase is called on the literal, so a null sex, like any other value, gives
        // "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    private int getLevelProgress(long points, long levelMin, long levelMax) {
        if (levelMax <= levelMin) {
            return 100;
        }
        long progress = (points - levelMin) * 100L / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Seconds round up to whole minutes, so 61 s at 5 per minute gives 2 * 5 = 10; non-positive
     * inputs charge nothing.
     */
    protected long getMinuteCharge(int durationSeconds, int perMinutePrice) {
        if (durationSeconds <= 0 || perMinutePrice <= 0) {
            return 0;
        }
        long minutes = (durationSeconds + 59) / 60;
        return minutes * perMinutePrice;
    }

    protected String formatLastActiveTime(long lastOnlineTime) {
        // Elapsed whole minutes: under 5 is "Online", under 60 shows minutes, and under a day
        // shows floored hours (125 min gives "2 h ago"); a future time gives negative minutes and
        // also "Online".
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming; text over 23 characters is cut to 23 and "..."
        // is appended.
        if (trimmed.length() > 23) {
            return trimmed.substring(0, 23) + "...";
        }
        return trimmed;
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Keeps the word after each "#" without the hash, duplicates included, stopping at the
        // first character outside ASCII letters, digits and underscore.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division: any partial day left counts as a whole day.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    public static String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    protected boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Chooses "&" if the base already has a query string and "?" otherwise; a missing code returns
     * the base unchanged and a missing base returns an empty string.
     */
    protected String appendInviteCode(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + code;
    }

    private boolean isSystemConversation(String staffId) {
        if (staffId == null || staffId.isEmpty()) {
            return false;
        }
        // Matches the "sys_" prefix or the exact id "8888".
        return staffId.startsWith("sys_") || "8888".equals(staffId);
    }

    /**
     * Negative durations become 0; 125 gives "02:05" and 3725 gives "1:02:05", with the hour part
     * shown only when it is non-zero.
     */
    protected String formatVoiceDuration(int durationSeconds) {
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public static long calculateGiftTotal(int giftPrice, int quantity) {
        // The long cast happens before multiplying so large totals do not overflow int; negative
        // prices count as 0 and quantities below 1 count as 1.
        return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1);
    }

    /**
     * Counts above 999 collapse to "999+".
     */
    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    protected String resolveMessageDigest(int type) {
        switch (type) {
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

    private String formatLikeCount(int count) {
        // Non-positive counts show "0" here rather than an empty string.
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }
}
