/*
 * Converts counts, money and durations into labels and decides simple rules such as call billing,
 * message recall, VIP expiry prompts, nickname validity and paging. The class keeps no fields. The
 * recall and expiry checks also read the system clock, and the other methods depend only on their
 * arguments. Some members mirror TraceController and TracePresenter with different limits, such as
 * a 12-character nickname maximum and "0" rather than an empty string for non-positive visitor
 * counts.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.util.Locale;

public class TraceParser {
    protected String formatWealthValue(long value) {
        if (value < 1000L) {
            // Negative values clamp to "0", 2500 gives "2.5k", and a million or more switches to
            // m.
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", Double.valueOf(value / 1000.0D));
        }
        return String.format(Locale.US, "%.1fm", Double.valueOf(value / 1000000.0D));
    }

    /**
     * 30 for nickname, 20 each for avatar and bio, plus 5 per photo up to 6. All fields set gives
     * at most 100, so the cap at 100 is never exceeded.
     */
    private int getInfoCompleteness(String nickname, String avatar, String bio, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public long getGiftCoinCost(int count, int unitPrice) {
        // Same clamping as calculateGiftTotal: the count is floored at 0, the unit price is at
        // least 1, and the product is computed in 64 bits.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    private long calculateGiftTotal(int count, int unitPrice) {
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    protected long calculateCallCost(int seconds, int perMinutePrice) {
        if (seconds <= 0) {
            return 0L;
        }
        // A zero or negative duration or price bills nothing.
        if (perMinutePrice <= 0) {
            return 0L;
        }
        // Every started minute is billed
        int minutes = (seconds + 59) / 60;
        // 61 seconds gives (61 + 59) / 60 = 2 minutes, while 60 gives exactly 1. The long cast
        // keeps the product from overflowing int.
        return (long) minutes * perMinutePrice;
    }

    private String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Types outside 1 to 5 yield an empty digest.
            default: return "";
        }
    }

    protected boolean isMessageRecallable(long sentTime) {
        if (sentTime <= 0L) {
            return false;
        }
        // The window is two minutes, inclusive at exactly 120000 ms. A non-positive sentTime has
        // already been rejected.
        return System.currentTimeMillis() - sentTime <= 2 * 60 * 1000L;
    }

    private String formatVisitorCount(int count) {
        if (count <= 0) {
            // Unlike the formatters in TraceController, non-positive counts print "0" rather than
            // an empty string.
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0F));
    }

    protected int parseUserLevel(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            // Text is trimmed before parsing, and non-numeric or out-of-range text yields 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected boolean needShowVipDialog(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most seven days away, so an expiry
        // already past gives false.
        return remaining > 0L && remaining <= 7L * 24 * 60 * 60 * 1000L;
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Same rule as the other nickname checks, but capped at 12 characters.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static String getDistanceText(double meters) {
        if (meters < 0.0D) {
            return "";
        }
        if (meters < 1000.0D) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", Double.valueOf(meters / 1000.0D));
    }

    private String appendInviteCode(String url, String code) {
        // A missing URL yields an empty string, while a missing code returns the URL untouched.
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "code=" + code;
    }

    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division avoids integer truncation, so 10 over 3 months gives "3.3".
        return String.format(Locale.US, "%.1f", Float.valueOf(total / (float) months));
    }

    private static int getNextPageOffset(int offset, int pageSize) {
        // Negative inputs clamp to 0, so (-5, 20) gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    private int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public static boolean canLoadMore(int offset, int total) {
        // An offset equal to the total means the end has been reached.
        return total > 0 && offset < total;
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        // 2 to 60 seconds inclusive, a wider upper bound than the 15 seconds in TraceManager.
        return durationMillis >= 2000L && durationMillis <= 60000L;
    }

    protected boolean checkRecordDuration(long durationMillis) {
        // 1 to 60 seconds inclusive.
        return durationMillis >= 1000L && durationMillis <= 60000L;
    }

    protected boolean isBalanceEnough(long balance, int price, int quantity) {
        return balance >= (long) price * quantity;
    }
}
