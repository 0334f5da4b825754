/*
 * Formatting helpers for tags, levels, VIP status, times, money and counts, with phone and
 * recording-length checks. The class has no fields and no calls between methods. Results depend on
 * the arguments and, for chat labels, VIP days and the renew tip, on the current clock.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintValidator {

    /**
     * Joins up to five trimmed, non-blank tags with " | ". Blanks are skipped without using a
     * slot.
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count++ > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    private static int getNextPageOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * Gives progress through [levelMinPoint, levelMaxPoint) as a clamped integer percent: 150 in
     * 100..300 gives 50 * 100 / 200 = 25. Below the minimum gives 0, and an empty or inverted
     * range gives 100.
     */
    private int calculateExpPercent(long currentPoint, long levelMinPoint, long levelMaxPoint) {
        if (levelMaxPoint <= levelMinPoint) {
            return 100;
        }
        long diff = levelMaxPoint - levelMinPoint;
        long current = currentPoint - levelMinPoint;
        long percent = current * 100 / diff;
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * The level is the number of thresholds reached, stopping at the first one not met: 9 gives 0,
     * 234 gives 3, and 1314 and up give 5.
     */
    protected int getIntimacyLevel(int intimacy) {
        int level = 0;
        int[] thresholds = {10, 74, 234, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy < thresholds[i]) {
                break;
            }
            level++;
        }
        return level;
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Past a day, the label is "MM-dd HH:mm" in the default locale and time zone.
     */
    protected String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            long min = diff / (60 * 1000);
            return min + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            long h = diff / (60 * 60 * 1000);
            return h + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Matches "M" or "F" case-insensitively. Null and anything else give "Unknown".
     */
    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Rounds a partial day up, so 1 ms left is 1 day. An expired time gives 0.
     */
    public static int calculateVipLeftDays(long vipExpireTime) {
        long remainMs = vipExpireTime - System.currentTimeMillis();
        if (remainMs <= 0) {
            return 0;
        }
        return (int) ((remainMs + (24 * 60 * 60 * 1000L) - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 3725 gives "1:02:05". Under an hour, only minutes and seconds are shown.
     */
    public static String formatCallDuration(int totalSeconds) {
        int safe = Math.max(totalSeconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 1999 gives "19.99" and 2000 gives "20". Only ".00" is stripped.
     */
    private static String formatCentToYuan(long amountCent) {
        double yuan = amountCent / 100.0;
        String value = String.format(Locale.US, "%.2f", yuan);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * Flattens newlines, then cuts text past 28 characters.
     */
    public static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        String content = message.replace("\n", " ").trim();
        if (content.length() > 28) {
            return content.substring(0, 28) + "...";
        }
        return content;
    }

    /**
     * Negatives show "0". 1500 gives "1.5k" and 2500000 gives "2.5m", stepping to millions rather
     * than to the ten-thousand "w" used by the count formatters.
     */
    public static String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            double k = wealth / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = wealth / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    /**
     * Same trim as the preview, but cut at 26 characters.
     */
    public static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        String content = lastMessage.replace("\n", " ").trim();
        if (content.length() > 26) {
            return content.substring(0, 26) + "...";
        }
        return content;
    }

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Charges per started minute: 61 seconds at 3 gives 2 × 3 = 6.
     */
    public static long getMinuteCharge(int usedSeconds, int pricePerMinute) {
        if (usedSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (usedSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * True only when the expiry is still ahead but no more than three days (259200000 ms) away.
     */
    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        long threeDaysMs = 3 * 24 * 60 * 60 * 1000L;
        return remain > 0 && remain <= threeDaysMs;
    }

    /**
     * 1500 gives "1.5k" and 12345 gives "1.2w".
     */
    private static String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float value = count / 1000f;
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = count / 10000f;
        return String.format(Locale.US, "%.1fw", value);
    }

    /**
     * String.matches needs the whole string to match: 11 digits, starting with 1 then 3 to 9. So
     * "13812345678" passes and "12812345678" fails.
     */
    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Accepts 2000 to 60000 inclusive.
     */
    private boolean checkRecordDuration(long duration) {
        return duration >= 2000 && duration <= 60000;
    }

}
