/*
 * Validation checks and display helpers for chat and profile data: phone and voice-length checks,
 * cooldown and expiry windows measured against the system clock, tag and preview text, money and
 * duration formatting, and a points-to-level count. No fields are held, so the methods are
 * independent and need no call order; each time-based check reads the clock when called.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.util.Locale;

public class PromiseValidator {

    protected String formatCentToYuan(long amountCent) {
        String amount = String.format(Locale.US, "%.2f", amountCent / 100d);
        if (amount.endsWith(".00")) {
            return amount.substring(0, amount.length() - 3);
        }
        return amount;
    }

    /**
     * Null, blank or unparseable text gives 1 here; a parsed "0" still returns 0.
     */
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Keeps at most three non-blank tags, trimmed and joined by ", ": {" a ", null, "b", "", "c",
     * "d"} gives "a, b, c".
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * The avatar adds 30, name and signature 20 each, so the highest total is 100.
     */
    public static int calculateProfileCompletion(String avatarUrl, String userName, String signature, int photoCount) {
        int completion = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) completion += 30;
        if (userName != null && !userName.trim().isEmpty()) completion += 20;
        if (signature != null && !signature.trim().isEmpty()) completion += 20;
        // Photos beyond six add nothing, so three filled fields (70) plus six photos (30) already
        // reach the cap.
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    /**
     * A non-positive previous time marks the first message, which always gets a divider; otherwise
     * the gap, in either direction, must exceed ten minutes, so exactly ten minutes shows none.
     */
    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    private static String buildShareLink(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // The invite code goes into a "from" parameter without encoding, after "&" or "?"
        // depending on whether a query is already present.
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /**
     * The level is the number of thresholds reached, from 0 to 5: 300 points pass 10, 88 and 267,
     * giving 3.
     */
    private static int resolveClosenessLevel(int points) {
        int level = 0;
        int[] thresholds = {10, 88, 267, 520, 1314};
        for (int threshold : thresholds) {
            if (points >= threshold) {
                level++;
            }
        }
        return level;
    }

    private long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Started minutes are billed in full: 1 to 60 seconds count as one minute, 61 seconds as
        // two.
        long minute = (seconds + 59) / 60;
        return minute * pricePerMinute;
    }

    /**
     * Turns line feeds into spaces and trims, then cuts long text to 17 characters plus "...", so
     * a cut preview is 20 characters.
     */
    private static String getLastMessageDigest(String raw) {
        if (raw == null) return "";
        String text = raw.replace("\n", " ").trim();
        if (text.length() > 17) {
            return text.substring(0, 17) + "...";
        }
        return text;
    }

    public static String calculateMonthlyAverage(int total, int joinMonths) {
        if (joinMonths <= 0) return "0";
        // Uses one decimal, rounded half up: 25 over 4 months is 6.25, shown as "6.3".
        return String.format(Locale.US, "%.1f", total / (float) joinMonths);
    }

    /**
     * Negative seconds count as 0; 3725 gives "1:02:05" and 65 gives "01:05".
     */
    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * True only while the expiry is still ahead and at most 24 hours away.
     */
    public static boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000;
    }

    /**
     * Once 10 greetings went out today the answer is false regardless of time; below that, at
     * least one minute must have passed since the last one.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int quotaUsedToday) {
        if (quotaUsedToday >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    private String buildNotificationContent(String raw) {
        if (raw == null) return "";
        String text = raw.replace("\n", " ").trim();
        if (text.length() > 12) {
            return text.substring(0, 12) + "...";
        }
        return text;
    }

    public boolean isValidPhone(String phone) {
        // String.matches must cover the whole input: exactly 11 digits, a leading 1, and a second
        // digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Recall stays open for three minutes after sending, inclusive; a non-positive send time
     * blocks it.
     */
    protected boolean isMessageRecallable(long msgSendTime) {
        if (msgSendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - msgSendTime <= 3 * 60 * 1000;
    }

    private static boolean canAffordGift(long currentCoin, int giftCount, int unitPrice) {
        // The long cast makes the product in 64 bits, so a large count times price does not
        // overflow int.
        return currentCoin >= (long) giftCount * unitPrice;
    }

    private boolean hasMoreData(int currentCount, int pageSize) {
        // A full page suggests more rows may follow; a short page or a non-positive page size ends
        // loading.
        return pageSize > 0 && currentCount >= pageSize;
    }

    public static boolean isVoiceDurationValid(long voiceDurationMs) {
        return voiceDurationMs >= 2_000 && voiceDurationMs <= 60_000;
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
