/*
 * Another stateless set of display and validation helpers: member checks, VIP names, count and
 * charm formatting, greeting and voice-duration limits, phone and nickname checks, and fallback
 * integer parsing. No fields are kept. Methods depend only on their arguments and, for time-based
 * checks, System.currentTimeMillis, so they can run in any order. Limits such as the five-minute
 * message gap, 12- and 29-character previews, 16-character nicknames and 500-character moments are
 * literal constants inside each method.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceParser {

    private boolean isMemberExpired(long expiryMillis) {
        if (expiryMillis <= 0L) return true;
        return expiryMillis < System.currentTimeMillis();
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private boolean needShowMessageTime(long lastTimestamp, long currentTimestamp) {
        if (lastTimestamp <= 0L) return true;
        // Here the gap is five minutes: timestamps 300001 ms apart show the time, while 300000
        // apart do not.
        long fiveMinutes = 5L * 60 * 1000;
        return Math.abs(currentTimestamp - lastTimestamp) > fiveMinutes;
    }

    protected String calculateMonthlyAverage(int totalCount, int totalMonths) {
        if (totalMonths <= 0) return "0";
        // The float cast forces real division, so 7 over 2 months gives "3.5" rather than 3.
        float avg = (float) totalCount / totalMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    public boolean canSendGreeting(long lastGreetTimestamp, int greetCount) {
        // Five or more earlier greetings always block, regardless of time. Otherwise at least 30
        // seconds must have passed since the last one, and a last timestamp of 0 makes the
        // difference large enough to allow it.
        if (greetCount >= 5) return false;
        long thirtySeconds = 30L * 1000;
        long diffMillis = System.currentTimeMillis() - lastGreetTimestamp;
        return diffMillis >= thirtySeconds;
    }

    protected String trimMessagePreview(String text) {
        if (text == null) return "";
        String normalized = text.replace("\n", " ").trim();
        if (normalized.length() > 12) {
            return normalized.substring(0, 12) + "...";
        }
        return normalized;
    }

    // 亲密度等级：依次达到的阈值个数
    private static int getIntimacyLevel(int intimacy) {
        // The thresholds are ascending, so the loop stops at the first one not reached: 300
        // reaches 10, 68 and 278 but not 520, giving level 3, and anything below 10 gives 0.
        int[] thresholds = {10, 68, 278, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static int calculateVipLeftDays(long vipExpiryMillis) {
        long diffMillis = vipExpiryMillis - System.currentTimeMillis();
        if (diffMillis <= 0) return 0;
        long oneDayMillis = 24L * 60 * 60 * 1000;
        // Ceiling division counts a partial day as a whole one: 25 hours left gives (25h + 24h - 1
        // ms) / 24h = 2 days.
        return (int) ((diffMillis + oneDayMillis - 1) / oneDayMillis);
    }

    public static String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (targetWidth <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + targetWidth;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int length = trimmed.length();
        return length >= 2 && length <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected int parseSafeInt(String intText) {
        // Blank, null and non-numeric text all give 0, as does a value outside int range, since
        // parseInt throws NumberFormatException for it.
        if (intText == null || intText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(intText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // A new formatter is built on each call and uses the default locale and time zone for the
        // date shown.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    public static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // matches() requires the whole string to fit: 11 digits starting with 1, with a second
        // digit from 3 to 9, and no spaces or prefix allowed.
        return phone.matches("1[3-9]\\d{9}");
    }

    public String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String normalized = rawContent.replace("\n", " ").trim();
        if (normalized.length() > 29) {
            return normalized.substring(0, 29) + "...";
        }
        return normalized;
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        // Text-free content is valid only with at least one image. Any non-blank text must be at
        // most 500 characters after trimming, whatever the image count.
        String finalContent = (content == null) ? "" : content.trim();
        if (finalContent.isEmpty()) {
            return imageCount > 0;
        }
        return finalContent.length() <= 500;
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive: 2000 and 30000 ms pass, while 1999 does not.
        return durationMillis >= 2000 && durationMillis <= 30000;
    }

    public static String getAveragePerMonth(int totalCount, int totalMonths) {
        if (totalMonths <= 0) return "0";
        float avg = (float) totalCount / totalMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

}
