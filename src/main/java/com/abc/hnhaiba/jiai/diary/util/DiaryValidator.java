/*
 * Stateless checks and formatters for profiles and chat: zodiac sign from a birth date, call
 * charges, profile completeness, message previews and type labels, compact counts, invite and
 * thumbnail URLs, recall and voice-length limits, verification-code format, and an
 * order-independent private-chat id. No fields exist, so calls are independent; time-based results
 * read the system clock, and date patterns use the default locale.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the first day of the next sign within that month; reaching it moves the
        // index forward, and index 12 wraps to Capricorn through % 12.
        int[] boundaryDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // The day is not range-checked, so any day at or past the boundary picks the next sign.
        // For example, 1/20 gives Aquarius, 1/19 gives Capricorn, and 12/22 gives index 12, which
        // wraps to Capricorn.
        if (day >= boundaryDays[index]) {
            index = month;
        }
        return names[index % 12];
    }

    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Partial minutes round up, so 1 second bills one full minute.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    protected int getInfoCompleteness(String nickname, String signature, String avatarUrl, int photoCount) {
        // The nickname is checked without trimming, unlike the signature and avatar, so a
        // space-only nickname still scores 30; the total is capped at 100.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        String flatContent = content.replace("\n", " ").trim();
        // Newlines become spaces, then previews over 17 characters are cut to 17 plus "...".
        if (flatContent.length() > 17) {
            return flatContent.substring(0, 17) + "...";
        }
        return flatContent;
    }

    public String formatCharmValue(long charm) {
        // Negatives show as "0"; 1500 gives "1.5k", 2500000 gives "2.5m", and 999999 rounds to
        // "1000.0k".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public static String appendInviteCode(String url, String memCode) {
        if (url == null || url.isEmpty()) return "";
        if (memCode == null || memCode.isEmpty()) return url;
        // The code is sent as from=; an empty code returns the URL unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + memCode;
    }

    public static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        // The window is 3 minutes inclusive; non-positive times are never recallable.
        return System.currentTimeMillis() - messageTime <= 3 * 60 * 1000L;
    }

    public String formatWealthValue(long income) {
        if (income < 1000) return String.valueOf(Math.max(income, 0));
        if (income < 1000000) return String.format(Locale.US, "%.1fk", income / 1000.0);
        return String.format(Locale.US, "%.1fm", income / 1000000.0);
    }

    protected int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        long percent = (currentExp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + width;
    }

    protected boolean isValidVerifyCode(String code) {
        // Requires exactly four characters, each accepted by Character.isDigit, which also accepts
        // non-ASCII digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String getPrivateChatId(String mem1, String mem2) {
        if (mem1 == null || mem2 == null) return "";
        // Orders the two ids so either argument order yields the same id: ("b","a") and ("a","b")
        // both give "a:b".
        if (mem1.compareTo(mem2) < 0) return mem1 + ":" + mem2;
        return mem2 + ":" + mem1;
    }

    public static String resolveMessageDigest(int messageType) {
        // Types 1–5 map to bracketed labels; any other value yields an empty string.
        switch (messageType) {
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

    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / 60 / 1000 + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / 60 / 60 / 1000 + " h ago";
        // Anything a day or older shows month, day and clock time.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    public static int getImageGridSpan(int imgNum) {
        // Zero or one image uses 1, a count of 2 or 4 uses 2, and every other count uses 3.
        if (imgNum <= 1) return 1;
        if (imgNum == 2 || imgNum == 4) return 2;
        return 3;
    }

    private static boolean hasMoreData(int currentSize, int totalNum) {
        return totalNum > 0 && currentSize < totalNum;
    }

    private static boolean isVoiceDurationValid(long voiceDuration) {
        // Both bounds are inclusive: 1000 and 15000 pass, while 999 and 15001 fail.
        return voiceDuration >= 1000 && voiceDuration <= 15000;
    }
}
