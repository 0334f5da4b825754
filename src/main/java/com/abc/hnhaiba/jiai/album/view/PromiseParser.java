/*
 * Stateless helpers that format call and voice durations, prices and costs, message previews, VIP
 * badges and profile text, and answer time-window questions such as whether a message can still be
 * recalled. The time checks read the system clock on each call, so their results change as time
 * passes. Cost helpers bill partial minutes as whole ones, and price helpers clamp percentages to
 * 0–100.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PromiseParser {
    /**
     * Hours appear only when nonzero; e.g. 3661 gives "1:01:01", 59 gives "00:59", and negative
     * input is treated as 0.
     */
    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    /**
     * The percent is clamped to 0–100 before applying it, and integer division floors; e.g. 199 at
     * 15 gives 2985 / 100 = 29.
     */
    private int calculateDiscountPrice(int originalPrice, int percent) {
        int safePercent = Math.max(0, Math.min(100, percent));
        return originalPrice * safePercent / 100;
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews as one line;
     * anything over 14 characters is cut to 14 plus "...". Null gives "".
     */
    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 14) {
            clean = clean.substring(0, 14) + "...";
        }
        return clean;
    }

    /**
     * Zero or less gives no badge; 1 is "VIP", 2 is "SVIP", and higher levels append the number,
     * e.g. 3 gives "SVIP3".
     */
    public static String resolveVipBadge(int vipLevel) {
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
     * Recall is allowed up to and including three minutes after sending; a non-positive send time
     * never qualifies.
     */
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    /**
     * Places exp between the bounds as a whole percent clamped to 0–100; e.g. 150 in 100..300
     * gives 50 * 100 / 200 = 25. An empty or inverted range reports 100 instead of dividing by
     * zero.
     */
    private int calculateExpPercent(long exp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        long percent = (exp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Non-positive parts are left out and the separator is added only when both are present; e.g.
     * 170 and 60 give "170cm | 60kg", while 0 and 60 give "60kg".
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Partial minutes are billed as whole ones by adding 59 before dividing; e.g. 61 seconds at 10
     * per minute bills 2 minutes, which is 20. The product is computed in long.
     */
    public static long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        return (long) ((seconds + 59) / 60) * pricePerMinute;
    }

    /**
     * The percent is clamped to 0–100 and the result floors, as in calculateDiscountPrice.
     */
    public static int getVipPackagePrice(int originalPrice, int percent) {
        int safePercent = Math.max(0, Math.min(100, percent));
        return originalPrice * safePercent / 100;
    }

    /**
     * Same check as canRecallMessage but with a two-minute window.
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /**
     * Elapsed time is floored to whole minutes: under 5 reads "Online", under an hour shows
     * minutes, under a day shows whole hours, and anything older is "Offline". A future time gives
     * a negative value and reads "Online".
     */
    private String formatLastActiveTime(long lastActiveTime) {
        long elapsed = (System.currentTimeMillis() - lastActiveTime) / 60_000;
        if (elapsed < 5) {
            return "Online";
        }
        if (elapsed < 60) {
            return "Active " + elapsed + " min ago";
        }
        if (elapsed < 24 * 60) {
            return "Active " + (elapsed / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Caps at "999+"; zero or less gives "".
     */
    public String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /**
     * Hours appear only when nonzero; negatives are treated as 0.
     */
    private String formatVoiceDuration(int seconds) {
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
     * Negative counts cost nothing, while the per-gift price is raised to at least 1; e.g. 3 gifts
     * priced 0 cost 3. The multiplication is done in long.
     */
    public long getGiftCoinCost(int count, int coinPerGift) {
        return (long) Math.max(count, 0) * Math.max(coinPerGift, 1);
    }

    /**
     * Requires exactly six characters, each passing Character.isDigit.
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Codes 1 to 5 map to bracketed placeholders; any other code gives "".
     */
    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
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

    /**
     * Skips null and blank tags, trims the rest, joins them with " | " and stops after the fifth
     * kept tag, so later tags are dropped.
     */
    private static String buildUserTagText(String[] tags) {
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
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Compares calendar fields in the default time zone: a different year shows the full date, the
     * same day shows the clock time, the day before reads "yesterday", and other days show month
     * and day. On Jan 1, a post from Dec 31 shows the full date because the years differ.
     */
    private static String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Cuts to maxLength characters plus "..."; a maxLength of zero or less keeps the full name,
     * and null gives "".
     */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Accepts recordings from 2 to 15 seconds, both ends included.
     */
    protected boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000 && durationMs <= 15000;
    }
}
