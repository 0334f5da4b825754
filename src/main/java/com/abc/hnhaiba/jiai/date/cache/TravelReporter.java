/*
 * Holds formatting, pricing and checking helpers that keep no state and never call each other, so
 * each works on its own arguments alone. The time-based helpers read the system clock at each
 * call, and the date formatting also uses the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelReporter {

    public static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(publishTime);

        // Years are compared first, so a post from last December seen in January shows its full
        // date.
        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            return new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
        }

        // A time later in the same year gives a negative difference and falls to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR)
                - cal.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat(
                    "HH:mm", Locale.getDefault()).format(cal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat(
                    "MM-dd", Locale.getDefault()).format(cal.getTime());
        }
    }

    protected String appendImageResizeParam(String url, int targetWidth) {
        // Null, empty URLs and non-positive widths pass through unchanged.
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        char joiner = url.contains("?") ? '&' : '?';
        return url + joiner + "x-oss-process=image/resize,w_" + targetWidth;
    }

    protected long calculateGiftTotal(int price, int count) {
        int safePrice = Math.max(price, 0);
        // The price floors at 0 and the count at 1, so a count of 0 at price 50 still totals 50.
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        // Adding 59 rounds up, so 61 seconds bill as 2 minutes.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 77, 257, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            // A score of 300 reaches 10, 77 and 257 but not 520, giving level 3.
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    private String formatDistance(double meters) {
        if (meters < 0) return "";
        // Whole meters are truncated below 1000, and above that kilometres are shown to one
        // decimal place.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public String maskPhoneNumber(String phone) {
        // Null and strings under 7 characters come back unchanged; otherwise the first 3 and last
        // 4 are kept.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long _5min = 300_000L;
        // Recall is allowed up to 300,000 ms after sending, inclusive.
        return now - sendTime <= _5min;
    }

    public String formatFansCount(int count) {
        // Zero or below gives an empty string; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            float k = count / 1000F;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000F;
        return String.format(Locale.US, "%.1fw", w);
    }

    public String appendInviteCode(String url, String code) {
        if (url == null || url.isEmpty()) return "";
        // An empty URL gives "", while a missing code leaves the URL as it is.
        if (code == null || code.isEmpty()) return url;
        char joiner = url.contains("?") ? '&' : '?';
        return url + joiner + "code=" + code;
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Whole minutes are truncated, so 4 minutes 59 seconds still shows "Online", 150 minutes
        // shows "Active 2 h ago", and a day or more shows "Offline"; a future time also gives
        // "Online".
        long min = diff / 60_000;

        if (min < 5) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 24 * 60) return "Active " + min / 60 + " h ago";

        return "Offline";
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches either the "sys_" prefix or exactly the id "10000".
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    public static boolean isValidVerifyCode(String code) {
        // Exactly six characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive parts are left out: both present give "170cm | 60kg", and neither gives "".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimming lets " 42 " parse; blank, non-numeric and out-of-range input give 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String formatCallDuration(int seconds) {
        // Negative input counts as zero; 3725 seconds gives "1:02:05" and 125 gives "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static int calculateDiscountPrice(int originalCent, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        // Clamps the percent to 0..100, then truncates: 999 at 85 gives 849.
        return originalCent * percent / 100;
    }

    public int calculateExpPercent(long current, long min, long max) {
        if (max <= min) return 100;
        // current 150 in 100..300 gives 25, and results are clamped to 0..100.
        long progress = (current - min) * 100 / (max - min);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private boolean checkRecordDuration(long durationMillis) {
        long min2S = 2_000L;
        long max30S = 30_000L;
        // Both bounds are inclusive, 2 to 30 seconds.
        return durationMillis >= min2S && durationMillis <= max30S;
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images use two columns, so four make a square.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
