/*
 * Stateless formatting and parsing helpers for profile, gift, chat, moment and conversation
 * screens. They cover height and weight text, relative and calendar times, voice durations, tag
 * lists, level progress, visitor counts, phone masking, lenient integer parsing and content or
 * nickname checks. Methods share no state and never call one another; several pairs do the same
 * work with different separators or thresholds. The time helpers read System.currentTimeMillis()
 * or the default calendar, so their output depends on the clock, locale and time zone.
 */
package com.abc.hnhaiba.jiai.footprint.util;

/**
 * 数据处理工具类
 * 包含个人资料、礼物、聊天、动态以及会话相关的逻辑计算与格式化方法
 */
public class AnniversaryController {

    /**
     * Each part is added only when positive, and the separator is added only when height came
     * first. So 170 and 60 give "170cm | 60kg", 0 and 60 give "60kg", and both zero give "".
     */
    private static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder info = new StringBuilder();
        if (heightCm > 0) {
            info.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (info.length() > 0) {
                info.append(" | ");
            }
            info.append(weightKg).append("kg");
        }
        return info.toString();
    }

    /**
     * Compares calendar year, then day of year, in the default time zone. A moment on 31 December
     * viewed on 1 January shows the full date, not "yesterday".
     */
    public String formatMomentPublishTime(long publishTime) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        java.util.Calendar momentCal = java.util.Calendar.getInstance();
        momentCal.setTimeInMillis(publishTime);

        if (calendar.get(java.util.Calendar.YEAR) != momentCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(momentCal.getTime());
        }

        int daysDiff = calendar.get(java.util.Calendar.DAY_OF_YEAR) - momentCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(momentCal.getTime());
        } else if (daysDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(momentCal.getTime());
        }
    }

    /**
     * Negative input is clamped to 0, giving "00:00". 125 gives "02:05". 3725 gives 1 h, 2 min, 5
     * s, so "1:02:05": hours appear only when non-zero.
     */
    public static String formatVoiceDuration(int durationSec) {
        int safe = Math.max(durationSec, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Null or blank tags are skipped and do not count toward the limit. The loop stops after three
     * kept tags, so {"a", " ", "b", "c", "d"} gives "a | b | c".
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int used = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (used > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            used++;
            if (used >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Computed in long: exp 150 between 100 and 200 gives 50 × 100 / 100 = 50. Exp below the
     * current level goes negative and clamps to 0. An empty or inverted range returns 100.
     */
    public int calculateExpPercent(long expValue, long currentLevelValue, long nextLevelValue) {
        if (nextLevelValue <= currentLevelValue) {
            return 100;
        }
        long percent = (expValue - currentLevelValue) * 100 / (nextLevelValue - currentLevelValue);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Same rule as formatHeightWeight, but joined with " / ".
     */
    public String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * Negative offset or limit counts as zero: offset -5 with limit 20 gives 20.
     */
    private int getNextPageOffset(int offset, int limit) {
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    /**
     * Whole minutes, floored. Under 3 minutes, or a future timestamp (negative diff), shows
     * "Online". 90 minutes gives "Active 1 h ago", and a day or more gives "Offline".
     */
    private static String formatLastActiveTime(long lastActiveTimeMs) {
        long now = System.currentTimeMillis();
        long diffMinute = (now - lastActiveTimeMs) / 60000;
        if (diffMinute < 3) {
            return "Online";
        }
        if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago";
        }
        if (diffMinute < 24 * 60) {
            long hour = diffMinute / 60;
            return "Active " + hour + " h ago";
        }
        return "Offline";
    }

    /**
     * 0 or less gives "0". 1500 gives "1.5k", and 10000 and up uses the "w" unit: 25000 gives
     * "2.5w".
     */
    public static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * Null or strings under 7 characters come back unchanged. Otherwise the first 3 and last 4
     * characters are kept: "13812345678" gives "138****5678".
     */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Only blank or unparseable input falls back to 1. "0" or "-5" parse and are returned as they
     * are.
     */
    public static int parseGiftCount(String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * The text is trimmed first. Empty text is valid only with at least one image; otherwise up to
     * 140 characters pass.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * Prefix "official_" or exact id "10000"; blank ids return false.
     */
    private boolean isSystemConversation(String otherUserId) {
        if (otherUserId == null || otherUserId.isEmpty()) {
            return false;
        }
        return otherUserId.startsWith("official_") || "10000".equals(otherUserId);
    }

    /**
     * Same thresholds and output as formatLastActiveTime.
     */
    protected String getOnlineStatusText(long lastActiveTimeMs) {
        long now = System.currentTimeMillis();
        long diffMinute = (now - lastActiveTimeMs) / 60000;
        if (diffMinute < 3) {
            return "Online";
        }
        if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago";
        }
        if (diffMinute < 24 * 60) {
            long hour = diffMinute / 60;
            return "Active " + hour + " h ago";
        }
        return "Offline";
    }

    /**
     * Same fallback as parseGiftCount: blank or unparseable input gives 1.
     */
    public int parseSafeInt(String rawValue) {
        if (rawValue == null || rawValue.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(rawValue.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * A future message time gives a negative diff and shows "just now". 90 seconds gives "1 min
     * ago", and a day or more switches to "MM-dd HH:mm" in the default zone.
     */
    public String formatMessageTime(long messageTime) {
        long now = System.currentTimeMillis();
        long diffMs = now - messageTime;

        if (diffMs < 60 * 1000) {
            return "just now";
        }
        if (diffMs < 60 * 60 * 1000) {
            long minutes = diffMs / (60 * 1000);
            return minutes + " min ago";
        }
        if (diffMs < 24 * 60 * 60 * 1000) {
            long hours = diffMs / (60 * 60 * 1000);
            return hours + " h ago";
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return format.format(new java.util.Date(messageTime));
    }

    /**
     * Newlines become spaces before trimming, so multi-line text stays on one line. After that,
     * more than 26 characters are cut to 26 plus "...".
     */
    public static String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        String clean = text.replace("\n", " ").trim();
        return clean.length() > 26 ? clean.substring(0, 26) + "..." : clean;
    }

    /**
     * Trimmed length 1 to 20 and only ASCII letters, digits or underscores.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Widened to long before multiplying. A negative price counts as 0 and a count below 1 counts
     * as 1.
     */
    public static long calculateGiftTotal(int giftPrice, int count) {
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    /**
     * Both bounds are inclusive, 2000 to 60000 ms.
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 60000;
    }
}
