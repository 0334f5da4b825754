/*
 * Builds display text for posts, profiles, prices, body info and VIP dates, and parses typed
 * numbers with fallbacks. Methods depend only on their arguments. The exceptions are
 * getPostTimeText and calculateVipLeftDays, which compare against the current time;
 * getPostTimeText and formatVipExpireDate also use the default locale and time zone. No method
 * calls another and the class has no fields, so nothing is shared between calls.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.util.Calendar;
import java.util.Locale;

public class TravelController {

    public String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines are turned into spaces and the ends trimmed before measuring. Text over 23
        // characters is cut to 23 plus ....
        content = content.replace("\n", " ").trim();
        if (content.length() > 23) {
            return content.substring(0, 23) + "...";
        }
        return content;
    }

    public static int getVipPackagePrice(int original, int discountPercent) {
        // The percent is clamped to 0..100 and the result is that share of original, truncated:
        // 999 at 80 gives 79920 / 100 = 799, and 100 keeps the full price.
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return original * discountPercent / 100;
    }

    public boolean checkPostContent(String content, int imageCount) {
        content = content == null ? "" : content.trim();
        // Null or whitespace-only text is valid only with images. Otherwise up to 500 trimmed
        // characters pass whatever imageCount is.
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 500;
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // An id counts with a sys_ prefix or when it equals 8888. Null and empty ids do not.
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    private String formatCommentCount(int count) {
        // Negatives show 0. From 1000 there is one decimal with k, and from 10000 with w.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static long getMinuteCharge(int seconds, int perMinutePrice) {
        if (seconds <= 0 || perMinutePrice <= 0) return 0;
        // Any started minute is billed in full: 1 second costs one minute and 125 seconds cost
        // three.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * perMinutePrice;
    }

    public static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Calendar years are compared first, so a post from 31 December viewed on 1 January shows
        // the full date.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Within the same year, the DAY_OF_YEAR difference picks the label: 0 gives HH:mm, 1 gives
        // yesterday, and anything else gives MM-dd. A future post gives a negative difference and
        // also gets MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    protected String buildUserTagText(String[] tags) {
        // Null or blank tags are skipped without using a slot. The others are trimmed, and the
        // first three are joined by a comma and space.
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Newlines become spaces, and text over 30 characters keeps 30 plus ....
        if (content.length() > 30) {
            return content.substring(0, 30) + "...";
        }
        return content;
    }

    private static String formatVisitorCount(int visitorCount) {
        // Zero and negatives give empty text, and 1234 gives 1.2k.
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen turns the cut off.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        content = content == null ? "" : content.trim();
        // Trimmed text up to 200 characters passes. Empty text needs at least one image.
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 200;
    }

    private static String buildBodyInfo(int height, int weight) {
        // Height and weight are added only when positive and joined by / when both appear: 170 and
        // 0 give 170cm, 170 and 60 give 170cm / 60kg, and both 0 give an empty string.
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

    public static int parseUserLevel(String level) {
        // The text is trimmed first. Null, blank, non-numeric and out-of-int-range text all fall
        // back to level 1, since parseInt throws NumberFormatException for each.
        if (level == null || level.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static int parseSafeInt(String value) {
        // Null, blank, non-numeric or out-of-range text gives 0 instead of throwing.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] nums = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Reaching the month's cutoff day moves to the next sign, and % 12 wraps December 22
        // onward to Capricorn: January 19 is Capricorn, January 20 is Aquarius.
        if (day >= nums[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    public String formatCharmValue(long value) {
        // Negatives show 0, and 2500000 gives 2.5m.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static String formatVipExpireDate(long expireTime) {
        // A non-positive expiry gives empty text. Otherwise a yyyy-MM-dd date in the default time
        // zone is returned.
        if (expireTime <= 0) return "";
        return "Expires on " + new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    private static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole days: 1 ms left counts as 1 day and 86400001 ms as 2.
        return (int) ((diff + 86399999) / 86400000L);
    }
}
