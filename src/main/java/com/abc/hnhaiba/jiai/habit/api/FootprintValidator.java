/*
 * Stateless checks and formatters for call charges, levels, VIP prompts, verification codes, media
 * URLs and message timestamps. Each method works only on its arguments, plus the system clock or
 * default calendar for the time-based ones, so calls are independent and their order does not
 * matter. Charge and balance math casts to long before multiplying, and level parsing falls back
 * to a fixed default instead of throwing.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintValidator {

    public static long getMinuteCharge(int durationSec, int pricePerMin) {
        if (durationSec <= 0 || pricePerMin <= 0) return 0L;
        // Charges by started minute: 125 s gives 184 / 60 = 3 minutes times the price.
        return (long) ((durationSec + 59) / 60) * pricePerMin;
    }

    protected int resolveClosenessLevel(int closenessValue) {
        int level = 0;
        // Counts the ascending thresholds met until the first one missed; 100 meets 10 and 64,
        // giving 2.
        int[] thresholds = {10, 64, 286, 520, 1314};
        for (int t : thresholds) {
            if (closenessValue >= t) level++;
            else break;
        }
        return level;
    }

    public String formatCharmValue(long raw) {
        if (raw < 1000) return String.valueOf(Math.max(raw, 0L));
        if (raw < 1000000) return String.format(Locale.US, "%.1fk", raw / 1000.0);
        return String.format(Locale.US, "%.1fm", raw / 1000000.0);
    }

    public String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Same ordering as the other chat-id helpers, but joined with "-".
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }

    private String resolveVipBadge(int level) {
        // 1 gives "VIP", 2 gives "SVIP", 3 and above append the level, such as "SVIP3".
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    protected int calculateProfileCompletion(String ap, String nn, String sig, int photos) {
        // ap adds 30 if non-empty without trimming, nn and sig add 20 each if non-blank, and each
        // photo adds 5 up to 6 photos; all three strings plus 2 photos give 80, and the total is
        // capped at 100.
        int s = 0;
        if (ap != null && !ap.isEmpty()) s += 30;
        if (nn != null && !nn.trim().isEmpty()) s += 20;
        if (sig != null && !sig.trim().isEmpty()) s += 20;
        s += Math.min(photos, 6) * 5;
        return Math.min(s, 100);
    }

    public boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 259200000 ms away; that product
        // still fits in an int.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "x-oss-process=image/resize,w_" + width;
    }

    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        // Under 1000 m the value is truncated to whole meters; above that it shows kilometres to
        // one decimal.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    public boolean needShowMessageTime(long preTime, long curTime) {
        // A non-positive previous time always shows the time; otherwise a gap of more than 10
        // minutes in either direction does.
        if (preTime <= 0) return true;
        return Math.abs(curTime - preTime) > 10 * 60 * 1000;
    }

    protected boolean checkSmsCode(String code) {
        // Needs exactly 6 characters; Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static int parseUserLevel(String levelText) {
        // Blank or unparsable text gives level 1.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // A different calendar year shows the full date; within the same year the difference in
        // day-of-year decides.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        int diff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        // Only a difference of exactly one day shows "yesterday"; a negative difference, from a
        // future post, falls through to month-day.
        if (diff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private int calculateExpPercent(long currentExp, long curLevelExp, long nextLevelExp) {
        // A zero or negative span counts as full; otherwise the percentage is clamped to 0..100.
        if (nextLevelExp <= curLevelExp) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - curLevelExp) * 100 / (nextLevelExp - curLevelExp)));
    }

    public static boolean isBalanceEnough(long currentBalance, int pricePerMin, int totalMinutes) {
        // Casting to long before multiplying keeps large prices from overflowing int.
        long totalCost = (long) pricePerMin * totalMinutes;
        return currentBalance >= totalCost;
    }

    public static boolean shouldShowTimeDivider(long preTime, long curTime) {
        if (preTime <= 0) return true;
        return Math.abs(curTime - preTime) > 10 * 60 * 1000;
    }

    private boolean isMomentContentValid(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return imageCount > 0;
        // Same rule as checkPostContent, but with a 500-character limit.
        return content.length() <= 500;
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // Inclusive range of 2000 to 60000 ms.
        return durationMs >= 2000 && durationMs <= 60000;
    }

    private static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        // Uses the same separator rule as appendImageResizeParam, with a "thumb" parameter.
        return url + sep + "thumb=" + width;
    }
}
