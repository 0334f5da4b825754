/*
 * Formats and validates user-facing values: level progress, post text, phone masking, thumbnail
 * URLs, call and voice durations, topic tags, tolerant number parsing, greeting limits and gift
 * costs. No fields are kept and no method calls another, so each call stands alone.
 * isGreetCooldownFinished reads the clock on each call, and formatVipExpireDate prints in the
 * default locale and time zone. The three string-to-int parsers differ only in fallback:
 * parseSafeInt gives 0, parseGiftCount and parseUserLevel give 1.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryController {

    public static int getLevelProgress(long currentExp, long currentLevelMinExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelMinExp) {
            return 100;
        }
        // Computed in long before clamping: (150, 100, 200) gives 50, and exp below the floor
        // gives a negative raw value that clamps to 0.
        long rawProgress = (currentExp - currentLevelMinExp) * 100 / (nextLevelExp - currentLevelMinExp);
        return (int) Math.max(0, Math.min(100, rawProgress));
    }

    protected boolean checkPostContent(String content, int imageCount) {
        // Whitespace-only text counts as empty and passes only with at least one image; otherwise
        // up to 200 trimmed chars pass.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // First 3 and last 4 chars kept around "****"; null or input under 7 chars is returned
        // unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // An existing "?" means a query is present, so the width parameter is joined with "&".
        String divider = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + divider + "thumb=" + width;
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Same rule as checkPostContent: up to 200 trimmed chars, or empty text with images.
        return text.length() <= 200;
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                // Joined with ", ": (170, 60) gives "170cm, 60kg", and (0, 60) gives "60kg".
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public boolean isGreetCooldownFinished(long lastTime, int dailyGreetCount) {
        // Ten or more greetings today block regardless of elapsed time.
        if (dailyGreetCount >= 10) {
            return false;
        }
        // At least 60 s must have passed since lastTime, so a lastTime of 0 always passes.
        return System.currentTimeMillis() - lastTime >= 60 * 1000;
    }

    private static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        // 3725 s splits into 1 h, 2 min and 5 s and prints "1:02:05"; under an hour the hour is
        // dropped, so 65 gives "01:05".
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        // Trimmed before parsing; unparsable or out-of-range text gives 0.
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // A gap of more than ten minutes either way; a non-positive previous time always shows the
        // divider.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Either the "official_" prefix or an exact match on one fixed id.
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    public long getGiftCoinCost(int giftPrice, int giftCount) {
        int safePrice = Math.max(giftPrice, 0);
        // A count below 1 becomes 1 and a negative price 0 before the long multiply.
        int safeCount = Math.max(giftCount, 1);
        return (long) safePrice * safeCount;
    }

    protected int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Blank or unparsable text defaults to 1, but a parsed 0 or negative value is returned
            // as is.
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    private String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // Non-positive expiry gives an empty string; otherwise the default locale and time zone
        // decide the printed date.
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(vipExpireTime));
    }

    private String formatVoiceDuration(int seconds) {
        // Same h:mm:ss or mm:ss layout as formatCallDuration, with negative input shown as
        // "00:00".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each match yields the name after "#" without the sign, so "#a #a" gives two entries.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            // Blank or unparsable text falls back to level 1.
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Inclusive bounds: 2000 and 15000 ms both pass, 1999 fails.
        return durationMs >= 2000 && durationMs <= 15000;
    }

    public boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // Price is widened to long before the multiply; negative price or count are not clamped.
        return balance >= (long) giftPrice * giftCount;
    }

}
