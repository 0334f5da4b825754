/*
 * Turns distances, counts, second counts, timestamps and URLs into display text, and checks phone
 * numbers, verification codes and post content against fixed patterns. The class has no fields, so
 * each method depends only on its arguments and, for the time formatters, on the system clock and
 * the default calendar, time zone and locale. No method calls another, so they can be called in
 * any order.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceController {
    /**
     * Below 1000 the meters are truncated, not rounded, so 999.9 gives "999m". From 1000 up the
     * value switches to kilometres with one decimal, so 1234 gives "1.2km". Locale.US keeps the
     * decimal point a dot.
     */
    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * String.matches must match the whole string, so only 11 digits pass: a 1, then a digit from 3
     * to 9, then nine more digits.
     */
    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Negative values clamp to "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    protected String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Negative input counts as zero. Hours appear only when nonzero and are not padded, so 75
     * gives "01:15" and 3725 gives "1:02:05".
     */
    private static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remain = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    /**
     * Character.isDigit also accepts Unicode digits outside ASCII 0-9. The length check comes
     * first, so the loop only ever sees exactly six chars.
     */
    private static boolean isValidVerifyCode(String code) {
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
     * Applies the same whole-string pattern as isValidPhone.
     */
    private boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Each part appears only when positive, and the separator only when both do. So (170, 60)
     * gives "170cm, 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static int calculateProfileCompletion(String nickname, String signature,
                                                   String avatar, int tagCount) {
        // The nickname adds 30, each other filled text field 20 and each tag 5, counting at most 6
        // tags, so the top is 100. The nickname is not trimmed, so spaces count. A negative
        // tagCount subtracts.
        int percent = 0;
        // Example: nickname "a", signature "  ", avatar set and 3 tags give 30 + 0 + 20 + 15 = 65.
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 20;
        percent += Math.min(tagCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * Both inputs clamp at zero, so offset -5 with pageSize 20 gives 20.
     */
    protected int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Count clamps at 0 and unit price is raised to at least 1, so 3 gifts at price 0 cost 3. The
     * long cast comes before the multiply, so the product does not wrap as an int.
     */
    protected long getGiftCoinCost(int giftCount, int giftUnitPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(giftUnitPrice, 1);
    }

    /**
     * Elapsed minutes are truncated. Under 10 gives "Online", under 60 gives minutes, and under
     * 1440 (one day) gives whole hours, so 125 minutes gives "Active 2 h ago". A time in the
     * future makes minutes negative, which also gives "Online".
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Fields come from the default time zone. Day-of-year is compared only inside the same year,
     * so a time on the last day of the previous year shows a full date, not "yesterday". A later
     * day in the same year makes dayDiff negative and falls through to "MM-dd".
     */
    private static String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * An empty or inverted range gives 100. Otherwise the percent is truncated and clamped to
     * 0–100: exp 150 in 100..300 gives 50 * 100 / 200 = 25.
     */
    protected int calculateExpPercent(long exp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) return 100;
        long percent = (exp - levelStartExp) * 100L / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Returns the same value as calculateNextOffset for every input.
     */
    private int getNextPageOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Text is trimmed first. Blank text is valid only with at least one image. Non-blank text is
     * valid up to 500 UTF-16 chars, whatever the image count.
     */
    protected boolean isMomentContentValid(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 500;
    }

    /**
     * Follows the same year, day-of-year and yesterday rules as formatMomentPublishTime.
     */
    public String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * An empty URL gives "", and a missing code returns the URL unchanged. The separator is "&"
     * when the URL already holds "?", so "a?x=1" with code "k" gives "a?x=1&from=k".
     */
    protected String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        return (url.contains("?") ? url + "&" : url + "?") + "from=" + inviteCode;
    }

    /**
     * A null or empty URL, or a non-positive width, returns the URL as passed, null included.
     * Otherwise it uses the same "?"/"&" rule as appendInviteCode.
     */
    public String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return (url.contains("?") ? url + "&" : url + "?") + "thumb=" + width;
    }

    /**
     * Both bounds are inclusive, so exactly 1000 ms and exactly 30000 ms pass.
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000L && durationMs <= 30000L;
    }

    /**
     * 0 or 1 images give span 1, 2 or 4 give span 2, and 3 or 5 and more give span 3.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
