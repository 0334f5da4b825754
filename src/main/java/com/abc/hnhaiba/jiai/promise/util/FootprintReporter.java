/*
 * Stateless helpers for the same pages: thumbnail URLs, star signs from month and day, counts,
 * prices, distances and ages, relative conversation times, VIP and expiry checks, message-type
 * labels, photo grid width and several validity checks. There are no fields and no method calls
 * another; time-based methods read the current clock and default time zone, dates follow the
 * default locale and numbers use Locale.US.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹模块扩展工具。
 */
public class FootprintReporter {

    private static String appendImageResizeParam(String avatarUrl, int size) {
        // Null, empty or non-positive size leave the URL as is; otherwise "a.jpg" with 120 becomes
        // "a.jpg?thumb=120", using "&" when a query already exists.
        if (avatarUrl == null || avatarUrl.isEmpty()) {
            return avatarUrl;
        }
        if (size <= 0) {
            return avatarUrl;
        }
        return avatarUrl + (avatarUrl.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    private String getConstellation(int month, int day) {
        // Names start at Capricorn so that index month - 1 is the sign ending in that month and
        // index month is the one starting in it.
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        if (month < 1 || month > 12) {
            return "";
        }
        // 每月星座分界日；未到分界日归入前一个星座
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Month 3, day 25 reaches boundary 21 and gives index 3, Aries; day 10 stays at index 2,
        // Pisces; month 12 from day 22 gives index 12, which the modulo wraps to Capricorn. The
        // day itself is not range-checked.
        if (day < boundary[idx]) {
            idx = month - 1;
        } else {
            idx = month;
        }
        return names[idx % names.length];
    }

    private String formatFansCount(int count) {
        if (count <= 0) {
            // Non-positive counts show "0" rather than empty text.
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

    protected String formatPriceText(long priceCents) {
        // Hundredths in, so 1999 gives "19.99" and 2000 gives "20".
        final String value = String.format(Locale.US, "%.2f", priceCents / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    public String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        // After a full day only the date "yyyy-MM-dd" is shown; future times read "just now".
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 3600 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 3600 * 1000) {
            return (diff / (3600 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    private boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        // Null content counts as empty; a post needs non-blank text or at least one image, and
        // trimmed text over 200 characters fails either way.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty() && imageCount <= 0) {
            return false;
        }
        return text.length() <= 200;
    }

    public String formatDistance(double distanceMeters) {
        // Negative input gives empty text; under 1000 m whole metres are truncated, above that
        // kilometres with one decimal.
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Subtracts one from the year difference until this year's birthday, by month then day, is
        // reached; future birthdays clamp to 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The "system_" prefix or an exact match on the fixed id counts as official.
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    protected int calculateProfileCompletion(String nickname, String avatar, String bio, int tagCount) {
        // Nickname 30, avatar 20, bio 20 and 5 per tag up to six: nickname, avatar and three tags
        // give 30 + 20 + 15 = 65.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String formatVoiceDuration(int durationSec) {
        // Negative input prints "00:00"; an hour or more adds a leading hour field, so 3725 gives
        // "1:02:05".
        final int value = Math.max(durationSec, 0);
        final int hour = value / 3600;
        final int minute = (value % 3600) / 60;
        final int second = value % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed labels; other codes give empty text.
        if (messageType == 1) {
            return "[Image]";
        } else if (messageType == 2) {
            return "[Voice]";
        } else if (messageType == 3) {
            return "[Video]";
        } else if (messageType == 4) {
            return "[Gift]";
        } else if (messageType == 5) {
            return "[Call]";
        } else {
            return "";
        }
    }

    private static boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        // A non-positive last time always shows the time; otherwise only a gap above three minutes
        // does.
        return Math.abs(currentMessageTime - lastMessageTime) > 3 * 60 * 1000;
    }

    protected String resolveVipBadge(int vipLevel) {
        // Level 1 is "VIP", 2 is "SVIP", higher levels append the number.
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;
        }
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Same scoring as the profile completion above, capped at 100.
     */
    public static int getInfoCompleteness(String nickname, String avatar, String bio, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public boolean shouldShowTimeDivider(long prevMessageTime, long currentMessageTime) {
        if (prevMessageTime <= 0) {
            return true;
        }
        // This divider uses a five-minute gap in either direction.
        return Math.abs(currentMessageTime - prevMessageTime) > 5 * 60 * 1000;
    }

    private static int calculateGridColumns(int photoCount) {
        // One photo or none uses one column, two or four use two for a square grid, and every
        // other count uses three.
        if (photoCount <= 1) {
            return 1;
        } else if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }

    protected boolean isVoiceDurationValid(long durationMs) {
        // Bounds are inclusive: 1000 ms and 30000 ms both pass.
        return durationMs >= 1 * 1000 && durationMs <= 30 * 1000;
    }
}
