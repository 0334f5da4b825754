/*
 * Formats profile, chat, membership, gift and sharing values for display, and pulls hashtags out
 * of text. There are no fields, so each method depends only on its arguments and, for the
 * time-based ones, the clock plus the default locale and time zone. Several methods come in pairs
 * with the same logic under different names, for example getConstellation and resolveZodiacSign.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryManager {

    public static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore after '#' are captured, so "#fun!day" yields
        // "fun". Repeats are kept in order of appearance. The pattern is compiled on every call.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getChatTimeLabel(long timestamp) {
        // Buckets by elapsed time: 90 s gives "1 min ago", 5 h gives "5 h ago", and a day or more
        // gives the calendar date. A future timestamp makes diff negative and shows "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }

    private String getOnlineStatusText(long lastActiveTime) {
        // Same buckets as in DiaryController, with a three-minute "Online" window.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public static String buildThumbnailUrl(String originalUrl, int size) {
        // Null, empty or non-positive-size input comes back unchanged. Otherwise the separator
        // follows any existing query: "a.jpg?v=1" with 200 gives "a.jpg?v=1&thumb=200".
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) {
            return originalUrl;
        }
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    /**
     * Month is 1-based; from the given start day on, the next sign applies.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // endDay[i] is the start day in month i+1, so reaching it moves index to the next sign.
        // The % 12 wraps December: Dec 22 gives index 12, which becomes 0, Capricorn. Mar 20 stays
        // below 21 and gives Pisces. The day is not range-checked.
        int[] endDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= endDay[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 carry their number: 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * Joins up to four non-blank tags.
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder tagsText = new StringBuilder();
        int tagCount = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the four. The separator goes
            // only before tags after the first, and the loop stops once the fourth kept tag is
            // added.
            if (tag != null && !tag.trim().isEmpty()) {
                if (tagCount > 0) {
                    tagsText.append(" / ");
                }
                tagsText.append(tag.trim());
                tagCount++;
                if (tagCount >= 4) {
                    break;
                }
            }
        }
        return tagsText.toString();
    }

    public static int calculateProfileCompletion(String nickname, String avatar,
                                                 String signature, int tagCount) {
        int score = 0;
        // The nickname is not trimmed, so an all-space nickname still earns 30 points, while an
        // all-space avatar or signature earns nothing.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Each tag adds 5, up to 6 tags (30). With 30 + 20 + 20 the top reaches exactly 100;
        // Math.min keeps the result at 100 or below.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacSigns = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Same tables and lookup as getConstellation, so both methods must be changed together.
        int[] zodiacDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= zodiacDays[index]) {
            index = month;
        }
        return zodiacSigns[index % 12];
    }

    private static String getPraiseText(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Rounding can carry over: 9,999 gives "10.0k", and 12,345 gives "1.2w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: "
                + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    public static String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }
        // Without a base the result is ""; without a userId the base comes back untouched.
        // Otherwise "code=" joins with '&' when a query already exists.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + userId;
    }

    protected long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    protected String formatCentToYuan(long cent) {
        // Formats with two decimals in the US locale, then drops an exact ".00": 1500 gives "15",
        // 1550 gives "15.50", 5 gives "0.05".
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    public static boolean isOfficialAccount(String userId) {
        // An account matches by prefix or by one exact id, and null or empty never matches.
        return userId != null && !userId.isEmpty()
                && (userId.startsWith("official_") || "10000".equals(userId));
    }

    private int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatMomentPublishTime(long millis) {
        // publishCal holds the current time. Years are compared first, so Dec 31 seen on Jan 1
        // shows the full date. Within one year: same day gives "HH:mm", the day before gives
        // "yesterday", anything else gives "MM-dd", including future dates, whose difference is
        // negative.
        Calendar publishCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(millis);
        if (publishCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
        int day = publishCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (day == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
    }

    private static boolean isBalanceEnough(long balance, int price, int count) {
        // The long cast on price keeps price × count from overflowing int before the comparison.
        return balance >= (long) price * count;
    }
}
