/*
 * Stateless helpers for profile, membership, pricing, chat and list screens, each turning its
 * arguments into a display string, number or check result. There are no fields and no cross-calls,
 * so each method is independent. The date-based ones read the current clock and default locale on
 * every call.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TracePresenter {

    private String getMemberExpireText(long expireTime) {
        // Zero or negative means there is no expiry to show.
        if (expireTime <= 0) return "";
        String date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
        return "Valid until " + date;
    }

    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming; text over 18 characters keeps the first 18 plus
        // "...".
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 18) {
            return clean.substring(0, 18) + "...";
        }
        return clean;
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Days before the month's boundary map to index month-1 and later days to month. January
        // 25 against 20 gives index 1, Aquarius; December 22 wraps from 12 to 0, Capricorn. The
        // day is not range-checked.
        int signIndex = day < dayBoundary[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

    public static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        // For example, 40 within 0..200 gives 20; an empty or inverted range already returned 100
        // above.
        long percent = (currentExp - minExp) * 100L / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public String appendImageResizeParam(String url, int width) {
        // Returns the URL unchanged, null included, when there is nothing to add.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    public String formatWealthValue(long coins) {
        // Negatives show "0"; 12,340 shows "12.3k".
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        if (coins < 1_000_000) return String.format(Locale.US, "%.1fk", coins / 1000.0);
        return String.format(Locale.US, "%.1fm", coins / 1_000_000.0);
    }

    private int getIntimacyLevel(int intimacyScore) {
        // For example, 250 passes 10, 81 and 247 but not 520, so the level is 3.
        int[] thresholds = {10, 81, 247, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyScore >= threshold) level++;
            else break;
        }
        return level;
    }

    public static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) builder.append(heightCm).append("cm");
        if (weightKg > 0) {
            // The " / " separator appears only when both parts are present.
            if (builder.length() > 0) builder.append(" / ");
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    private int getVipPackagePrice(int originalPrice, int discountPercent) {
        // Percent paid is clamped to 0..100 and integer division truncates, so 99 at 50 gives 49.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    public static long getMinuteCharge(int durationSeconds, int pricePerMinuteCoins) {
        if (durationSeconds <= 0 || pricePerMinuteCoins <= 0) return 0;
        // Partial minutes round up: 1 second bills 1 minute and 120 seconds bill 2.
        int billableMinutes = (durationSeconds + 59) / 60;
        return (long) billableMinutes * pricePerMinuteCoins;
    }

    public static int parseUserLevel(String text) {
        // Blank or unparsable text defaults to level 1; zero or negative numbers are returned as
        // parsed.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public int calculateProfileCompletion(String nickname, String avatar, String motto, int imageCount) {
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 20;
        if (motto != null && !motto.trim().isEmpty()) completion += 20;
        // Up to 6 images count at 5 points each, so a full profile reaches exactly 100.
        completion += Math.min(imageCount, 6) * 5;
        return Math.min(completion, 100);
    }

    protected String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Truncates below 1000 m; 2300 gives "2.3km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    protected int computeLikeCountAfterToggle(int current, boolean nowLiked) {
        if (nowLiked) return current + 1;
        // Floors at 0 on unlike.
        return Math.max(0, current - 1);
    }

    protected String formatPriceText(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // 1200 gives "12" and 1205 gives "12.05".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    protected boolean checkSmsCode(String code) {
        // Requires exactly 4 characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMillis);
        // A time in another calendar year, past or future, shows the full date.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Day-of-year difference within the same year: 0 gives the time, 1 gives "yesterday", and
        // anything else, including future days, gives month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public static boolean isVipExpired(long expireTs) {
        // Zero or negative counts as expired.
        return expireTs <= 0 || expireTs < System.currentTimeMillis();
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negatives clamp to 0 before adding.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String buildUserTagText(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) builder.append(" | ");
            builder.append(tag.trim());
            added++;
            // Keeps up to 5 non-blank trimmed tags joined by " | ", skipping blanks without
            // counting them.
            if (added >= 5) break;
        }
        return builder.toString();
    }
}
