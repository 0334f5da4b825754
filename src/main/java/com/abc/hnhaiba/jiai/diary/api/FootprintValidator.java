/*
 * Checks and formats message, profile, membership and media values: recall windows, code and
 * content validation, experience percent and closeness level, zodiac sign, gift count parsing and
 * image grid layout. Nothing is stored between calls. Results depend on the arguments and, for the
 * recall and renew checks, on the current clock.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintValidator {
    /**
     * A message can be recalled for two minutes after sending, with the boundary included. A
     * non-positive send time is never recallable.
     */
    protected boolean isMessageRecallable(long sendTs) {
        if (sendTs <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTs <= 2 * 60 * 1000L;
    }

    /**
     * Returns the input unchanged when it is null or empty or the width is not positive; otherwise
     * appends with & or ?, depending on whether a query is present.
     */
    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String join = url.contains("?") ? "&" : "?";
        return url + join + "imageView2/2/w/" + width;
    }

    /**
     * Needs exactly six characters, all digits.
     */
    private boolean isValidVerifyCode(String code) {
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

    public static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * True within the final three days before expiry. An expiry at or before now gives false.
     */
    private static boolean shouldShowRenewTip(long expireTs) {
        long diff = expireTs - System.currentTimeMillis();
        return diff > 0 && diff <= 3L * 24 * 60 * 60 * 1000;
    }

    /**
     * Progress through the current level as a whole percent, clamped to 0..100: exp 150 with
     * bounds 100 and 300 gives 50*100/200 = 25. A level whose max is not above its min counts as
     * full, which also keeps the divisor from being zero.
     */
    protected int calculateExpPercent(long exp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        long ratio = (exp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, ratio));
    }

    /**
     * Below a kilometre, meters are truncated to an integer (999.9 gives 999m). From 1000 on, one
     * decimal in km is shown, so 2500 gives 2.5km.
     */
    private static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /**
     * Counts how many ascending thresholds the score reaches, giving a level from 0 to 5: 300
     * passes 10, 75 and 260, which gives 3.
     */
    private static int resolveClosenessLevel(int score) {
        int[] thresholds = new int[]{10, 75, 260, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * Each started minute is billed in full: 61 s counts as 2 minutes.
     */
    public static long calculateCallCost(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Blank text is allowed only with at least one image. Non-blank text must be at most 300
     * characters after trimming, whatever the image count.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Before the start day, the month's own sign applies; otherwise the following one does, with
     * December wrapping to index 0. March 25 gives Aries, January 10 gives Capricorn and December
     * 25 gives Capricorn.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins
        int[] starts = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day < starts[index]) {
            index = month - 1;
        } else {
            index = month % 12;
        }
        return signs[index];
    }

    /**
     * Null, blank or non-numeric text falls back to 1, and so does a value outside int range,
     * which also throws NumberFormatException. Surrounding spaces are trimmed, and negative
     * numbers parse as they are.
     */
    public static int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Uses float division with one decimal: a total of 10 over 3 months gives 3.3. Non-positive
     * months return "0" instead of dividing.
     */
    public String getAveragePerMonth(int total, int registerMonths) {
        if (registerMonths <= 0) {
            return "0";
        }
        float avg = (float) total / registerMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Caps at 999+; a zero or negative count gives an empty string.
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    // A full page suggests that more items may follow.
    private static boolean canLoadMore(int loadedCount, int pageSize) {
        return pageSize > 0 && loadedCount >= pageSize;
    }

    /**
     * 1 to 60 seconds, both bounds included.
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1_000 && durationMs <= 60_000;
    }

    /**
     * Two or four images use two columns, one or fewer use one, and every other count uses three:
     * 3 gives 3 and 5 gives 3.
     */
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    protected boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1_000 && durationMs <= 60_000;
    }
}
