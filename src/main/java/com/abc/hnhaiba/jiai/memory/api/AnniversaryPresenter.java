/*
 * Turns profile, gift, VIP and post data into display strings and runs simple input checks. The
 * class has no fields, so each method is a stateless helper. Each result depends only on the
 * arguments and, for time-based methods, on the clock, default time zone and locale. Numeric text
 * uses Locale.US, so decimals print with a dot.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryPresenter {

    /**
     * Null or empty URLs and a non-positive width come back unchanged. The parameter is joined
     * with "&" when the URL already holds a "?", otherwise with "?".
     */
    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Zero or less hides the badge with an empty string, and 150 shows "99+".
     */
    private String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * A full profile scores 30 + 20 + 20 + 6 * 5 = 100, and photos beyond six add nothing.
     */
    public int calculateProfileCompletion(String avatarUrl, String nickname, String bio, int photoCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Negative photo counts lower the score. Example: avatar and nickname plus 3 photos gives
        // 30 + 20 + 15 = 65.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Meters are truncated, so 999.9 shows "999m". From 1000 up it shows kilometers with one
     * decimal, so 1500 gives "1.5km".
     */
    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * The float cast comes before dividing, so the fraction survives: 7 gifts over 3 months prints
     * "2.3".
     */
    public static String calculateMonthlyAverage(int totalGiftCount, int sentMonths) {
        if (sentMonths <= 0) return "0";
        float avg = (float) totalGiftCount / sentMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static String buildThumbnailUrl(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "x-oss-process=image/resize,w_" + size;
    }

    /**
     * A non-positive maxChars turns truncation off. Otherwise "abcdefgh" with 5 becomes
     * "abcde...".
     */
    public String ellipsizeNickname(String nickname, int maxChars) {
        if (nickname == null) return "";
        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "...";
        }
        return nickname;
    }

    /**
     * (170, 60) gives "170cm / 60kg", (0, 60) gives "60kg" and (0, 0) gives an empty string.
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public String formatVipExpireDate(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * The clamped percent is the share paid, not taken off: 200 at 80 gives 160. Integer division
     * floors, so 199 at 85 gives 16915 / 100 = 169.
     */
    public int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }

    /**
     * Negative values count as 0, so (-5, 20) gives 20.
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * The year check runs first, so a post from the last day of one year, read on the first day of
     * the next, shows its full date. Within a year, a day difference of 0 shows HH:mm and 1 shows
     * "yesterday". Any other difference, including a negative one for a later day, shows MM-dd.
     */
    private static String formatMomentPublishTime(long publishTimestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTimestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * The long cast comes before the multiply, so the product is computed in long arithmetic. A
     * count below 1 counts as 1, so (50, 0) gives 50.
     */
    private static long calculateGiftTotal(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    public String limitNicknameLength(String nickname, int maxChars) {
        if (nickname == null) return "";
        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "...";
        }
        return nickname;
    }

    /**
     * Rounds up to whole days: 1 ms left gives 1, and one day plus 1 ms gives 2.
     */
    protected int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    /**
     * 1500 cents gives "15", while 1550 keeps its decimals as "15.50".
     */
    private static String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        return yuan;
    }

    /**
     * matches must cover the whole string, so only exactly 11 digits, starting with 1 and then a
     * digit from 3 to 9, pass.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * "#a hi #b_c! #" gives ["a", "b_c"]. Duplicates are kept, and a bare "#" matches nothing
     * because the group needs at least one character.
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String getPostTimeText(long postTimestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTimestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Both bounds are inclusive, so 2000 and 15000 ms pass.
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 15000;
    }
}
