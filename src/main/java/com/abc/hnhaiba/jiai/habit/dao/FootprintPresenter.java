/*
 * Builds profile, feed and call display text and enforces simple limits on balance, recording
 * length, greeting frequency and moment content. It keeps no state; the membership, activity and
 * greeting checks compare against the system clock read on each call, and post times use the
 * default calendar. Each method stands alone, so they can be called in any order.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintPresenter {
    public static boolean isBalanceEnough(long currentCoins, int unitPrice, int quantity) {
        // The long product keeps unit price times quantity from overflowing int before the
        // comparison.
        return currentCoins >= (long) unitPrice * quantity;
    }

    private int resolveClosenessLevel(int intimacyScore) {
        // Thresholds must stay ascending since the loop stops at the first unmet one; a score of
        // 100 passes 10 and 73 and gives level 2.
        int[] thresholds = {10, 73, 209, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out: 170 and 60 give "170cm, 60kg", 0 and 60 give
        // "60kg", and both missing give "".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String getPostTimeText(long timestamp) {
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        Calendar nowCal = Calendar.getInstance();

        // A post from another year shows the full date, which keeps the day-of-year subtraction
        // below within one year.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Calendar-day difference, not 24-hour blocks: a post late last night viewed just after
        // midnight reads "yesterday", and a later-dated post falls through to month-day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // A moment without text is valid only with at least one image; with text, up to 500
        // trimmed characters is valid whatever the image count.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    private String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected String formatVoiceDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        // 3725 seconds gives "1:02:05"; under an hour the result is "mm:ss", such as "01:05".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static boolean isMemberExpired(long endTime) {
        // Zero or negative end times are treated as already expired.
        return endTime <= 0 || endTime < System.currentTimeMillis();
    }

    private String formatCharmValue(long charmValue) {
        // Negative values print as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) {
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = charmValue / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    public String limitNicknameLength(String nickname, int max) {
        if (nickname == null) return "";
        // A non-positive max means no truncation; otherwise the first max characters are kept and
        // "..." is added.
        if (max > 0 && nickname.length() > max) {
            return nickname.substring(0, max) + "...";
        }
        return nickname;
    }

    public long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Partial minutes round up, so 121 seconds bills 3 minutes; the long cast keeps the
        // product from overflowing int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    public static int parseGiftCount(String input) {
        // Blank or non-numeric input gives 0 rather than a default count of one.
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String trimMessagePreview(String raw) {
        if (raw == null) return "";
        String trimmed = raw.replace("\n", " ").trim();
        // Previews here are cut at 29 characters before the ellipsis, after newlines become
        // spaces.
        if (trimmed.length() > 29) {
            return trimmed.substring(0, 29) + "...";
        }
        return trimmed;
    }

    public static boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 2000 and 15000 ms pass, 1999 fails.
        return durationMs >= 2000 && durationMs <= 15000;
    }

    public String formatLastActiveTime(long lastActive) {
        long diff = System.currentTimeMillis() - lastActive;
        // Integer division truncates, so 179 seconds is 2 minutes and still "Online"; a future
        // lastActive gives negative minutes and also reads "Online".
        long minutes = diff / (60 * 1000);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // 150 minutes gives "Active 2 h ago"; a full day or more reads "Offline".
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (duration + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public static boolean canSendGreeting(long lastSendTime, int sendTimesToday) {
        // The daily cap of 10 is checked before the one-minute cooldown, so a full day fails
        // regardless of elapsed time.
        int dailyLimit = 10;
        long cooldownMs = 60 * 1000L;
        if (sendTimesToday >= dailyLimit) return false;
        return (System.currentTimeMillis() - lastSendTime) >= cooldownMs;
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images use two columns; three or five and more use three, and zero or
        // negative counts use one.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static String resolveVipBadge(int memberLevel) {
        // Level 1 shows "VIP", 2 shows "SVIP", higher levels append the number, so 3 gives
        // "SVIP3"; zero or below shows no badge.
        if (memberLevel <= 0) return "";
        if (memberLevel == 1) return "VIP";
        if (memberLevel == 2) return "SVIP";
        return "SVIP" + memberLevel;
    }

    protected String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }
}
