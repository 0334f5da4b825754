/*
 * Stateless helpers serve profile, feed and chat display: intimacy levels from thresholds,
 * distance and price text, share links with an invite parameter, and tag lists with count limits.
 * Others give voice durations, post-time text, nickname checks, gift and call charges, a message
 * recall window and column counts for image grids. There are no fields, and no method calls
 * another. Time-dependent methods read the system clock and default time zone on every call.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelReporter {
    public static int getIntimacyLevel(int value) {
        int level = 0;
        // Counts the thresholds reached: 90 passes 10 and 86 for level 2, and 1314 or more gives
        // 5.
        int[] limit = {10, 86, 266, 520, 1314};
        for (int i = 0; i < limit.length; i++) {
            if (value >= limit[i]) level = i + 1;
        }
        return level;
    }
    protected String formatDistance(double distance) {
        if (distance < 0) return "";
        // Metres are truncated toward zero below 1 km, and 2340 shows 2.3km.
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }
    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Non-positive counts show nothing, and anything over 999 caps at 999+.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }
    public String formatPriceText(long coin) {
        // The amount is treated as hundredths and shown with two decimals, with a .00 tail
        // dropped: 250 gives 2.50, and 300 gives 3.
        String text = String.format(Locale.US, "%.2f", coin / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // A base that already has a query string gets &inviteCode=..., while a bare base gets
        // ?inviteCode=....
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "inviteCode=" + inviteCode;
    }
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without being counted, so they don't use up any of
            // the five slots.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            // Stops after five kept tags. Separators go only between kept tags.
            if (count >= 5) break;
        }
        return sb.toString();
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            // Keeps at most four tags joined with a comma and space, where joinProfileTags keeps
            // five joined with slashes.
            if (count >= 4) break;
        }
        return sb.toString();
    }
    public static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        // 3725 seconds gives 1:02:05, and under an hour, 65 gives 01:05. Negative input shows
        // 00:00.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, sec);
    }
    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date, so a post from 31 December viewed
        // on 1 January shows its year, not yesterday.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }
        // The day-of-year difference is compared only within one year. A future timestamp gives a
        // negative difference and falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
    }

    public static String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String clean = rawContent.replace("\n", " ").trim();
        // Line feeds become spaces, and text over 25 characters keeps 25 plus ....
        return clean.length() > 25 ? clean.substring(0, 25) + "..." : clean;
    }


    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String clean = nickname.trim();
        // Length is checked after trimming and must be 2 to 20 characters, using only ASCII
        // letters, digits and underscores. A name with an inner space fails.
        if (clean.length() < 2 || clean.length() > 20) return false;
        return clean.matches("[A-Za-z0-9_]+");
    }
    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0..100 and gives the share kept: 300 at 85 gives 255.
        return originalPrice * safePercent / 100;
    }

    public static String appendInviteCode(String shareBaseUrl, String inviteCode) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareBaseUrl;
        String connector = shareBaseUrl.contains("?") ? "&" : "?";
        // The parameter is named code here, whereas buildShareLink uses inviteCode.
        return shareBaseUrl + connector + "code=" + inviteCode;
    }

    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Null or empty IDs are not system conversations. A sys_ prefix or the exact ID 10000 is.
        return userId.startsWith("sys_") || "10000".equals(userId);
    }
    public static String resolveSexLabel(String sex) {
        // The match ignores case. Null matches neither and falls to Unknown.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected long getGiftCoinCost(int count, int unitPrice) {
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(unitPrice, 1);
        // Count floors at 0 and price at 1, and the product is taken in long.
        return (long) safeCount * safePrice;
    }

    public static long getMinuteCharge(int seconds, int coinPerMinute) {
        if (seconds <= 0 || coinPerMinute <= 0) return 0;
        // Seconds round up to whole minutes, so 61 seconds at 5 per minute gives 10.
        return (long) ((seconds + 59) / 60) * coinPerMinute;
    }
    protected boolean canRecallMessage(long createTime) {
        if (createTime <= 0) return false;
        // Recall is allowed up to and including 2 minutes after creation, and non-positive times
        // are refused. A future createTime gives a negative difference, so it passes.
        return System.currentTimeMillis() - createTime <= 2 * 60 * 1000L;
    }

    public static String getAveragePerMonth(int totalCount, int monthCount) {
        if (monthCount <= 0) return "0";
        // Gives a float average with one decimal, so 10 over 4 gives 2.5. Non-positive months
        // return "0".
        float avg = (float) totalCount / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    // 2 张和 4 张图用两列，其余多图用三列
    public static int calculateGridColumns(int imageCount) {
        // Zero or negative counts also get one column.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
