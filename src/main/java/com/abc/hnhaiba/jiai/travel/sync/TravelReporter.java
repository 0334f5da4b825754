/*
 * Formats and checks user, message, payment and post values: zodiac signs, integer parsing, SMS
 * codes, recall windows, intimacy levels, profile completeness, prices and durations. No method
 * calls another, and there are no fields. Both parse helpers fall back to 1, not 0, for blank or
 * unreadable input. Price helpers use integer arithmetic, so fractions are truncated.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelReporter {
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day before startDays[month - 1] keeps signs[month - 1], and a later day takes
        // signs[month], with % 12 wrapping month 12 to index 0. For example, month 1, day 25 gives
        // "Aquarius".
        return signs[(day < startDays[index] ? index : month) % 12];
    }

    /**
     * Null, blank, non-numeric or out-of-range text gives 1. Surrounding spaces are trimmed.
     */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        // Character.isDigit also accepts digits from other scripts, not only 0 to 9.
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String getAveragePerMonth(int totalWins, int joinMonths) {
        if (joinMonths <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalWins / (float) joinMonths);
    }

    private static int parseUserLevel(String vipValue) {
        if (vipValue == null || vipValue.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(vipValue.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * A non-positive sendTime can never be recalled. Otherwise a message is still recallable at
     * exactly 180000 ms after sending.
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    /**
     * The loop stops at the first threshold not reached, so the level counts thresholds met in
     * order. A score of 60 passes 10 and 50 but not 294, giving level 2. Scores below 10 give 0,
     * and 1314 or more give 5.
     */
    public static int getIntimacyLevel(int score) {
        int[] thresholds = {10, 50, 294, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    private static int getInfoCompleteness(String nickname, String photos, String bio, int tagCount) {
        int percent = 0;
        // The nickname is checked without trimming, so a nickname of only spaces still counts,
        // while photos and bio must have visible text.
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (photos != null && !photos.trim().isEmpty()) percent += 20;
        if (bio != null && !bio.trim().isEmpty()) percent += 20;
        // Tags add 5 each for up to 6 tags, so the highest total is 100. A negative tagCount
        // lowers the score.
        percent += Math.min(tagCount, 6) * 5;
        return Math.min(percent, 100);
    }

    // 资料完善度：昵称30 + 头像20 + 自我介绍20 + 照片每张5（最多6张），上限100
    public int calculateProfileCompletion(String nickname, String avatar, String bio, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // For example, a nickname, a bio and 3 photos with no avatar give 30 + 20 + 15 = 65.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    // 折扣价：原价 × 折扣百分比 ÷ 100
    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0–100, and integer division truncates. So 199 at 85 gives
        // 16915 / 100 = 169.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }

    // 格式化（分转金额）：分数÷100，整数去".00"、保留2位小数
    private static String formatCentToYuan(long cent) {
        // 1999 gives "19.99" and 2000 gives "20". Only an exact ".00" is removed, so 150 gives
        // "1.50".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public String getMessageTypeLabel(int msgType) {
        // Any other code, including 0, gives an empty string.
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    // 送礼：数量×单价
    public static long getGiftCoinCost(int qty, int price) {
        // A negative quantity counts as 0 and a price below 1 counts as 1. So a quantity of 3 at
        // price 0 costs 3.
        return (long) Math.max(qty, 0) * Math.max(price, 1);
    }

    public boolean checkPostContent(String content, int imageCount) {
        // Blank text is allowed only with at least one image. Non-empty trimmed text must be at
        // most 200 characters, whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    public static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    // 时间格式化：今天显示"HH:mm"、昨天显示"yesterday"、本年显示"MM-dd"、跨年显示"yyyy-MM-dd"
    private static String getPostTimeText(long postTimeMillis) {
        Calendar today = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimeMillis);
        // 跨年判断
        if (today.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // 今天 or 昨天
        int todayDay = today.get(Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(Calendar.DAY_OF_YEAR);
        // A negative difference, which means a later time this year, shows month and day.
        int dayDiff = todayDay - postDay;
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            // 本年内
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    // 时长：最短2s、最长60s
    public boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive.
        return durationMs >= 2000 && durationMs <= 60000;
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }
}
