/*
 * Helpers for a diary or profile view that score profile completeness, build resized-image URLs,
 * price gifts, check balances and turn counts, durations, dates and intimacy values into display
 * text. Each method works only from its arguments, the system clock and the default locale or time
 * zone, and none shares state with another. The two image URL builders attach different resize
 * parameters but follow one rule: append with ? or &, depending on whether the URL already has a
 * query.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.util.Calendar;

public class DiaryController {
    protected int calculateProfileCompletion(String nickname, String signature, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // The maximum is 30 + 20 + 20 + 6 × 5 = 100, and photos beyond six add nothing.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
    public static String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        // Null, empty or a non-positive size returns the URL as given, possibly null. Otherwise
        // a.jpg with 200 becomes a.jpg?imageView2/2/w/200, and a.jpg?v=1 gets &imageView2/2/w/200.
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "imageView2/2/w/" + size;
    }
    private String formatVipExpireDate(long expireTimeMs) {
        if (expireTimeMs <= 0) {
            return "";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
            "yyyy/MM/dd", java.util.Locale.getDefault());
        return "Valid until " + sdf.format(new java.util.Date(expireTimeMs));
    }
    private String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }
    public static long getGiftCoinCost(int giftPrice, int count) {
        // A negative price counts as 0 and a count below 1 as 1, so (520, 0) costs 520. The long
        // unit price keeps the product in 64 bits.
        long unitPrice = Math.max(giftPrice, 0);
        int num = Math.max(count, 1);
        return unitPrice * num;
    }
    private static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }
    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }
    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }
    protected int getIntimacyLevel(int intimacy) {
        // The level counts consecutive thresholds reached: with 61 as the second step, intimacy 65
        // is level 2 and 208 is level 3.
        int[] thresholds = {10, 61, 208, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    protected String formatCentToYuan(long cents) {
        double yuan = cents / 100.0;
        // Only an exact .00 tail is cut: 199 cents prints 1.99, and 300 prints 3.
        String result = String.format(java.util.Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }
    private static String formatConversationTime(long timestamp) {
        // A timestamp ahead of the clock gives a negative difference and shows just now.
        // Differences are floored, so 150 minutes shows 2 h ago. From one day on, the time prints
        // as MM-dd HH:mm without a year.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
            "MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }
    private static String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        // The same ? or & rule as the resize parameter above, here with a resize width, for
        // example w_300.
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "x-oss-process=image/resize,w_" + width;
    }
    public static int getVipRemainDays(long expireTimeMs) {
        long remaining = expireTimeMs - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up to whole days: 1 ms left counts as 1
        // day, and 86400001 ms as 2.
        return (int) ((remaining + 86_400_000 - 1) / 86_400_000);
    }
    private static String formatVoiceDuration(int durationSec) {
        // Negative durations clamp to 0 and give 00:00. 75 seconds prints 01:15, and 3725 prints
        // 1:02:05, the hour field appearing only when non-zero and then unpadded.
        int safe = Math.max(durationSec, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }
    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
            "Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Before the month's threshold day the sign is the one that started last month
        return constellations[(day < days[index]) ? index : (month % 12)];
    }
    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }
    public static String formatFansCount(int count) {
        if (count <= 0) {
            // Zero and negatives show 0; 2500 shows 2.5k, and 25000 shows 2.5w.
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }
    protected int calculateAge(long birthdayMs) {
        if (birthdayMs <= 0) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMs);
        // Both calendars use the device time zone. The year difference is cut by one while this
        // year's birthday by month and day has not come, and a future date floors at 0.
        int age = cal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (cal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (cal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && cal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
    public boolean isBalanceEnough(long balanceCent, int giftPriceCent, int count) {
        // The price is widened to long before multiplying, so the product is computed in 64 bits.
        // A balance of 1000 with price 300 and count 3 needs 900 and passes.
        return balanceCent >= (long) giftPriceCent * count;
    }
}
