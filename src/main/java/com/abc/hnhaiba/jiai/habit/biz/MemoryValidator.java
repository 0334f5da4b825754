/*
 * Formats and checks user-facing values: expiry dates, minute charges, discounted prices, charm
 * figures, levels, progress percentages, hashtags, ages and counts. No fields are held, so every
 * method reads only its arguments, and calls are independent and can run in any order. The date
 * methods also read the system clock, default time zone and default locale. Most out-of-range
 * input is folded into an empty string, zero, false or a clamped value, and parseSafeInt catches
 * the parse failure instead of throwing.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryValidator {

    public static String getMemberExpireText(long expireAt) {
        if (expireAt <= 0) {
            return "";
        }
        // A new SimpleDateFormat is created on every call, so no formatter instance is shared
        // between callers.
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAt));
    }

    public boolean canRecallMessage(long sendAt) {
        if (sendAt <= 0) {
            return false;
        }
        // The recall window is five minutes (300000 ms), inclusive.
        return System.currentTimeMillis() - sendAt <= 5L * 60 * 1000;
    }

    private static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Whole minutes are billed, rounding up: 61 s at 10 per minute is (61+59)/60 = 2 minutes,
        // so 20. The cast to long comes before the multiply, so the product is computed in long.
        return (long) ((seconds + 59) / 60) * pricePerMinute;
    }

    private static int getVipPackagePrice(int originalPrice, int discountPercent) {
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0..100 and taken as the share paid, so 80 on 250 gives 200.
        // Integer division drops any fraction.
        return originalPrice * discountPercent / 100;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trimming comes first, so the 2..16 length limit and the letter, digit and underscore
        // pattern apply to the trimmed text. "  ab " passes, while "a" and "a-b" fail.
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 16) {
            return false;
        }
        return nickname.matches("[A-Za-z0-9_]+");
    }

    public static String formatCharmValue(long value) {
        if (value < 1000) {
            // Negative values also fall into this branch and show as "0".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            // Values below a million get one decimal with "k", so 1500 gives "1.5k". From a
            // million up they get "m", so 2500000 gives "2.5m".
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    public static int getIntimacyLevel(int score) {
        int[] levels = {10, 84, 245, 520, 1314};
        int level = 0;
        // Thresholds are checked in order, and counting stops at the first one missed. So 250
        // gives 3 (10, 84 and 245 met), and anything under 10 gives 0.
        for (int need : levels) {
            if (score >= need) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String formatMomentPublishTime(long publishAt) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishAt);
        // A different year gives the full date, the same day gives HH:mm, and the previous day
        // gives "yesterday". Any other day-of-year difference, including a negative one, gives
        // month-day.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after each '#', so "hi #a_1 #b!"
        // gives ["a_1", "b"]. A bare "#" yields nothing, and repeated tags are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean needShowMessageTime(long previous, long current) {
        // With no previous time the stamp is always shown. Otherwise the gap must exceed ten
        // minutes in either direction, since Math.abs is applied.
        if (previous <= 0) {
            return true;
        }
        return Math.abs(current - previous) > 10 * 60 * 1000;
    }

    private int getLevelProgress(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        // Returns the share of the span reached, clamped to 0..100. With min 100, max 200 and
        // current 150 the result is 50. An empty or inverted span counts as full.
        long progress = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without using up one of the five slots.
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

    private int calculateProfileCompletion(String avatarUrl, String nickname, String signature, int tagCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Avatar gives 30, nickname 20, signature 20, plus 5 per tag for up to six tags. The four
        // parts reach 100 at most, and a negative tagCount lowers the score.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // "&" is used when the URL already contains "?", otherwise "?". A null or empty URL, or a
        // non-positive width, is returned as given.
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    /**
     * A non-positive value gives 0. One year is taken off until the birth month and day are
     * reached, and future dates clamp to 0.
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, but both sides use it, so the comparison still orders
        // months correctly.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String formatCentToYuan(long cents) {
        String yuan = String.format(Locale.US, "%.2f", cents / 100.0);
        // Shows cents/100 with two decimals, then cuts a trailing ".00", so 1200 gives "12" and
        // 1250 gives "12.50".
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    public static int parseSafeInt(String value) {
        if (value == null) {
            return 0;
        }
        // Whitespace is trimmed first, so " 42 " parses to 42. Non-numeric or out-of-int-range
        // text gives 0, the same as null or blank.
        value = value.trim();
        if (value.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // on or after the cut-off day the next sign applies
        if (day >= cutDays[index]) {
            index = month;
        }
        // (1, 20) moves from Capricorn to Aquarius. (12, 22) reaches index 12, which wraps to
        // Capricorn.
        return signs[index % 12];
    }

    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Below 10000 the count gets one decimal and "k", so 1234 gives "1.2k". From 10000 up
            // it is divided by 10000 and marked "w", so 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
}
