/*
 * Builds profile and chat display text (times, durations, counts, badges, body measurements and
 * image links) and checks nicknames, post content and account IDs. The class has no fields and no
 * method calls another. The time-based results depend on the system clock and the default locale
 * and time zone at each call.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {
    private static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp gives a negative difference and reads as "just now"; past a day the
        // text shows month-day and time.
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when its value is positive, and the separator only when both do:
        // 170 and 0 give "170cm", while 170 and 60 give "170cm / 60kg".
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    private String buildThumbnailUrl(String originalUrl, int width) {
        // An empty URL or a width of 0 or less returns the input as it is, which may be null;
        // otherwise the width is added after "?" or "&".
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String token = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + token + "imageView2/2/w/" + width;
    }

    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the cap of five.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    public static String formatCallDuration(int seconds) {
        // Negative durations count as 0 and give "00:00"; 3725 gives "1:02:05" and 125 gives
        // "02:05".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    protected String formatVisitorCount(int visitorCount) {
        // Zero or less shows "0"; 1234 gives "1.2k" and 23456 gives "2.3w".
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) {
            float value = visitorCount / 1000f;
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = visitorCount / 10000f;
        return String.format(Locale.US, "%.1fw", value);
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Minutes round down, so anything under 10 minutes, including a future time, reads
        // "Online"; 90 minutes gives "Active 1 h ago", and a day or more gives "Offline".
        long minutes = diff / (60 * 1000L);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected String limitNicknameLength(String nickname, int limit) {
        if (nickname == null) return "";
        // "abcdefgh" with limit 5 gives "abcde..."; a limit of 0 or less returns the name uncut.
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "...";
        }
        return nickname;
    }

    public static int calculateAge(long birthday) {
        // A birthday of 0 or less gives 0, and the final clamp also holds a birthday not yet
        // reached this year, or in the future, at 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one while this year's month and day are still before the birth
        // month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static int getInfoCompleteness(String nickname, String avatar, String bio, int photosCount) {
        int score = 0;
        // Nickname 30, bio and avatar 20 each, and 5 per photo up to six; with every field filled
        // and eight photos the score reaches 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photosCount, 6) * 5;
        return Math.min(score, 100);
    }

    private boolean isMomentContentValid(String content, int imageProgress) {
        String text = content == null ? "" : content.trim();
        // Blank text passes only when imageProgress is above 0; any text must be 300 characters or
        // fewer after trimming.
        if (text.isEmpty()) return imageProgress > 0;
        int maxTextLen = 300;
        return text.length() <= maxTextLen;
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // True for the "system_" prefix or the single fixed ID; null or empty is never official.
        boolean byPrefix = userId.startsWith("system_");
        boolean byFixedId = "10001".equals(userId);
        return byPrefix || byFixedId;
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts over 99 collapse to "99+", and zero or less shows nothing.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed length must be 1 to 16, using only ASCII letters, digits and underscore.
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // Same rule as formatHeightWeight, but the parts are joined with " | ".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int boundary = boundaries[month - 1];
        // Each boundary is the first day of the month that belongs to the next sign: March 25 is
        // not below 21, so 3 % 12 picks Aries, while December 25 wraps to index 0, Capricorn.
        int index = (day < boundary) ? (month - 1) : (month % 12);
        return signs[index];
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 carry their number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

}
