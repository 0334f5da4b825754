/*
 * Supplies display text and simple checks for profile, moment and chat screens: labels for sex,
 * zodiac sign and VIP level, counters, durations, prices, thumbnails and posting rules. It holds
 * no fields and its methods do not call one another, so most results depend only on their
 * arguments; getPostTimeText also reads the current date in the default time zone. Several methods
 * match helpers in the sibling classes of this package but differ in limits, such as the six-digit
 * verification code and the 200-character moment limit here.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelPresenter {

    protected String resolveSexLabel(String sex) {
        // A null sex falls through to "Unknown", and "m" or "f" in lower case also match.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    // Each cut day is the first day of the following sign in that month.
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] sign = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Index runs 0 to 11, with January at 0.
        int index = Math.max(0, Math.min(month - 1, 11));
        // The next sign wraps from index 11 to 0: month 1 day 19 gives "Capricorn", month 1 day 20
        // gives "Aquarius", and month 12 day 22 gives "Capricorn".
        return day < cutDay[index] ? sign[index] : sign[index + 1 > 11 ? 0 : index + 1];
    }

    protected String formatVoiceDuration(int durationSec) {
        // Negative durations count as zero.
        int seconds = Math.max(durationSec, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remain = seconds % 60;
        // 3,725 s gives "1:02:05"; without hours, 59 s gives "00:59".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    private static int updatePraiseCount(int current, boolean isLiked) {
        // A like adds one with no upper limit, while an unlike never goes below zero, so unliking
        // at 0 stays 0.
        return isLiked ? current + 1 : Math.max(0, current - 1);
    }

    public static String formatCommentCount(int count) {
        // Zero and negative counts give "0"; 4,500 gives "4.5k" and 120,000 gives "12.0w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 30 points for the nickname, 20 per other filled field plus 5 per tag (up to 6), capped at
    // 100.
    private int getInfoCompleteness(String nickname, String avatarUrl, String bio, int tagCount) {
        int score = 0;
        // The nickname counts when it is non-empty, even if it is only spaces, while the avatar
        // and bio are trimmed first.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Three filled fields and 4 tags give 70 + 20 = 90.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        // The year is compared in the default time zone, so anything from an earlier year shows
        // its full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(target.getTime());
        }
        // A same-year difference of 0 days shows the time and 1 shows "yesterday"; others,
        // including negative ones, show month and day.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(target.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(target.getTime());
    }

    public static boolean isValidVerifyCode(String code) {
        // Here the code must be exactly six characters, each passing Character.isDigit.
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

    // Counts how many thresholds the score has reached.
    private int resolveClosenessLevel(int score) {
        int level = 0;
        // The thresholds must stay ascending, because the loop stops at the first one not reached:
        // a score of 300 passes 10, 66 and 297 and gives level 3, 5 gives 0, and 2,000 gives 5.
        int[] thresholds = {10, 66, 297, 520, 1314};
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected long calculateGiftTotal(int price, int count) {
        // A negative price counts as 0 and a count below one as 1, so price 20 with count 0 gives
        // 20.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public String formatWealthValue(long val) {
        // Negative values show as "0"; 1,500 gives "1.5k" and 2,500,000 gives "2.5m".
        if (val < 1000) {
            return String.valueOf(Math.max(val, 0L));
        }
        if (val < 1_000_000) {
            return String.format(Locale.US, "%.1fk", val / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", val / 1_000_000.0);
    }

    // Empty text is allowed only when images are attached.
    private static boolean isMomentContentValid(String text, int imageCount) {
        // Null text counts as empty, and the length limit applies after trimming.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        // Once there is text, the image count no longer matters; up to 200 characters are allowed.
        return content.length() <= 200;
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive, in milliseconds: 999 fails, while 1,000 and 60,000 pass.
        return durationMs >= 1000 && durationMs <= 60_000;
    }

    // Converts cents to a yuan string, dropping a ".00" suffix.
    public static String formatCentToYuan(long cent) {
        // 1,999 gives "19.99", 500 gives "5", and 5 gives "0.05".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    private String getVipLevelName(int vipLevel) {
        // Levels 1 and 2 have fixed names and higher levels append the number.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private static boolean canAffordGift(long cent, int price, int count) {
        // The first argument is compared against the long product of price and count, and equality
        // counts.
        return cent >= (long) price * count;
    }

    private String buildThumbnailUrl(String baseUrl, int targetWidthPx) {
        // Null, empty or zero-width input returns the URL untouched; otherwise a fixed width
        // parameter is appended.
        if (baseUrl == null || baseUrl.isEmpty() || targetWidthPx <= 0) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + targetWidthPx;
    }

    public String formatVisitorCount(int count) {
        // Zero and negatives give "0"; 1,234 gives "1.2k" and 25,000 gives "2.5w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private int calculateNextOffset(int offset, int pageSize) {
        // Negative arguments count as zero before adding.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public static int calculateGridColumns(int imageCount) {
        // Zero or one image uses one column, two or four use two (four form a 2×2 grid), and three
        // or five or more use three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

}
