/*
 * Stateless helpers for profile and moment views that parse and format levels, prices, charm
 * values, durations and publish times, plus greeting, recall, VIP and paging checks. Only the
 * time-based methods depend on anything beyond their arguments, reading the system clock on each
 * call.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {
    public int parseUserLevel(String levelText) {
        // Blank or unparsable text, including values outside int range, falls back to level 1.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // Compares calendar fields in the default time zone; a post from another calendar year
        // shows the full date, even yesterday's post across a year change.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // This is the day-of-year difference within the same year: 0 shows the time, 1 shows
        // "yesterday", and anything else, including future posts with a negative offset, shows
        // month and day.
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    protected int getInfoCompleteness(String nickname, String signature, String avatar, int privateAlbumCount) {
        int score = 0;
        // A non-empty nickname adds 30, a non-blank signature or avatar adds 20 each, and each
        // album photo adds 5 up to six photos: nickname, avatar and 2 photos give 60.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(privateAlbumCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String formatPriceText(long priceCents) {
        String amount = String.format(Locale.US, "%.2f", priceCents / 100.0);
        // 1550 gives "15.50", while 1500 drops ".00" and gives "15".
        if (amount.endsWith(".00")) return amount.substring(0, amount.length() - 3);
        return amount;
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            // Takes up to four non-blank trimmed tags, joined by ", "; skipped tags do not count
            // toward the limit.
            if (count >= 4) break;
        }
        return sb.toString();
    }

    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Partial minutes are billed in full: 61 seconds gives 2 minutes, and the long cast keeps
        // the product from overflowing int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        // Recall is allowed up to and including two minutes after sending.
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000;
    }

    private static int calculateVipLeftDays(long expireTime) {
        long diffMillis = expireTime - System.currentTimeMillis();
        if (diffMillis <= 0) return 0;
        // Rounds the remaining days up, so 1 ms left gives 1.
        return (int) ((diffMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private boolean isGreetCooldownFinished(long lastTime, int countToday) {
        // At most 10 greetings may be counted, and at least 60 seconds must pass since the last
        // one.
        if (countToday >= 10) return false;
        return System.currentTimeMillis() - lastTime >= 60 * 1000;
    }

    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values show as "0"; 1500 gives "1.5k", and 2500000 gives "2.5m".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    protected String formatCallDuration(int seconds) {
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int remainSeconds = totalSeconds % 60;
        // Hours appear only when non-zero: 3725 gives "1:02:05", and 65 gives "01:05".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    private boolean canSendGreeting(long lastTime, int countToday) {
        if (countToday >= 10) return false;
        return System.currentTimeMillis() - lastTime >= 60 * 1000;
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // The badge caps at "99+" and is empty at zero or below.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        int max = 27;
        // Newlines become spaces; anything over 27 characters is cut to 27 plus "...".
        if (cleaned.length() > max) return cleaned.substring(0, max) + "...";
        return cleaned;
    }

    public String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k", 12345 gives "1.2w", and non-positive counts show "0".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Formats with the default locale and time zone; non-positive times give "".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    protected boolean canLoadMore(int currentCount, int total) {
        // False when the total is 0 or less, or already reached.
        return total > 0 && currentCount < total;
    }
}
