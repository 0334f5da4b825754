package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds no fields; every helper depends only on its arguments and the system clock.
 */
public class TravelManager {
    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offset or size count as 0, so the offset never moves backwards.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    private static String trimMessagePreview(String content) {
        // Avoid null message content.
        if (content == null) {
            return "";
        }
        // Keep single-line digest text.
        String text = content.replace("\n", " ").trim();
        if (text.length() > 30) {
            return text.substring(0, 30) + "...";
        }
        return text;
    }
    public String formatMessageTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 *60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        } else {
            // Older than a day shows only the date, in the device locale and time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
        }
    }
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Reaching 20 greetings blocks further ones whatever the time; below that a 10-second gap
        // is needed.
        if (greetCount >= 20) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 10 * 1000L;
    }
    private static int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }
        final long DAY_TIME = 24 * 60 * 60 * 1000L;
        return (int) ((diff + DAY_TIME - 1) / DAY_TIME);
    }
    /**
     * Nickname 30, signature 20, avatar 20, and 5 per photo up to 6 photos; all filled gives
     * exactly 100. The nickname is not trimmed, so spaces alone still score. Nickname, avatar and
     * 3 photos give 65.
     */
    private static int getInfoCompleteness(String nick, String sign, String avatar, int picCount) {
        int value = 0;
        // Add score for nickname.
        if (nick != null && !nick.isEmpty()) {
            value += 30;
        }
        // Add score for signature.
        if (sign != null && !sign.trim().isEmpty()) {
            value += 20;
        }
        // Add score for avatar.
        if (avatar != null && !avatar.trim().isEmpty()) {
            value += 20;
        }
        // Add score for photos and cap the section.
        value += Math.min(picCount, 6) * 5;
        // Limit final score to 100.
        return Math.min(value, 100);
    }
    private String formatLastActiveTime(long time) {
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes; a future time gives a negative count and
        // shows "Online".
        long minutes = (now - time) / (60 * 1000);
        // Mark status online in 10 minutes.
        if (minutes < 10) {
            return "Online";
        }
        // Show active text in 1 hour.
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        // Show active text in 1 day.
        if (minutes < 24 * 60) {
            return "Active " + (minutes/60) + " h ago";
        }
        // Over 1 day is marked offline.
        return "Offline";
    }
    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        } else if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }
    private String formatVipExpireDate(long expireTime) {
        // A non-positive time gives an empty string; the date uses the device locale and time
        // zone.
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public String resolveZodiacSign(int month, int day) {
        // Limit month range to valid months.
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] ZODIAC_SIGNS = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Use cutoff day in each month to resolve zodiac.
        final int[] ZODIAC_MONTH_CUTOFF_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Get zodiac index from current month zodiac.
        if (day < ZODIAC_MONTH_CUTOFF_DAYS[index]) {
            // Keep current month zodiac.
        } else {
            // Move to next month zodiac.
            index = month;
        }
        // Return zodiac by modulo index.
        return ZODIAC_SIGNS[index % 12];
    }

    public static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder body = new StringBuilder();
        if (heightCm > 0) {
            body.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (body.length() > 0) {
                // This variant joins with " / ", where TravelController joins with ", ".
                body.append(" / ");
            }
            body.append(weightKg).append("kg");
        }
        return body.toString();
    }

    protected int getVipPackagePrice(int originPrice, int discountPercent) {
        // Clamp discount to protect price calculation.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // discountPercent is the share paid, clamped to 0..100: 3000 at 80 gives 2400. Integer
        // division rounds down.
        return originPrice * safeDiscount / 100;
    }

    protected int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        // Calculate percent by current level gap.
        long percent = 100 * (currentExp - minExp) / (maxExp - minExp);
        // Keep final percent in range.
        int value = (int) Math.max(0, Math.min(percent, 100));
        // Return exp progress percent.
        return value;
    }

    protected int calculateNextOffset(int offset, int limit) {
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    protected int resolveClosenessLevel(int score) {
        // Thresholds must stay ascending, since the loop stops at the first one not reached. 300
        // gives level 3, below 10 gives 0, 1314 or more gives 5.
        final int[] LEVEL_SCORE_TABLE = {10, 67, 254, 520, 1314};
        int level = 0;
        // Compare score with each level threshold.
        for (int i = 0; i < LEVEL_SCORE_TABLE.length; i++) {
            if (score >= LEVEL_SCORE_TABLE[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        // Return the level.
        return level;
    }

    /**
     * A gap of exactly two minutes still allows recall; a non-positive create time never does.
     */
    public boolean canRecallMessage(long createTime) {
        // Get current time in ms.
        long now = System.currentTimeMillis();
        // Get gap time from message send time.
        long diff = now - createTime;
        // Restrict recall in 2 minutes.
        return createTime > 0 && diff <= 2 * 60 * 1000L;
    }

    public String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // An existing "?" means a query is already present, so the code is added with "&".
        String joiner = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + joiner + "from=" + inviteCode;
    }

    protected String formatCharmValue(long value) {
        // Use plain number below 1000.
        if (value < 1000) {
            // Negative values show as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        // Use one decimal place in k unit.
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        // Use one decimal place in m unit.
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    public int calculateProfileCompletion(String nick, String sign, String avatar, int picCount) {
        int value = 0;
        if (nick != null && !nick.isEmpty()) {
            value += 30;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            value += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            value += 20;
        }
        value += Math.min(picCount, 6) * 5;
        return Math.min(value, 100);
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
