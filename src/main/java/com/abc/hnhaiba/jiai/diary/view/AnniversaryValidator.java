package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AnniversaryValidator {
    public String getAveragePerMonth(int count, int month)
    {
        // A zero or negative month span returns "0" and avoids a division by zero.
        if (month <= 0) return "0";

        // 7 posts over 2 months gives "3.5".
        float average = count / (float) month;
        return String.format(Locale.US, "%.1f", average);
    }
    protected String formatCharmValue(long value)
    {
        if (value < 1000) {
            // Negative values show as "0".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        // 2500000 shows as "2.5m".
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static boolean checkPostContent(String text, int imageCount)
    {
        // Text is trimmed once, so spaces are not treated as content
        String content = text == null ? "" : text.trim();

        // Image-only posts are valid, empty text posts are not
        if (content.isEmpty()) {
            return imageCount > 0;
        }

        // Post text is limited to 300 characters
        return content.length() <= 300;
    }
    private int getVipRemainDays(long vipEndTime)
    {
        long diffMs = vipEndTime - System.currentTimeMillis();
        // Any time already passed, including 0, gives zero days.
        if (diffMs <= 0) return 0;

        long oneDayMs = 24 * 60 * 60 * 1000L;
        // Rounds up: 1 ms left gives 1 day, exactly 24 h gives 1, and 24 h plus 1 ms gives 2.
        return (int) ((diffMs + oneDayMs - 1) / oneDayMs);
    }
    public static int resolveClosenessLevel(int score)
    {
        // Each threshold unlocks one closeness level
        int[] levels = {10, 62, 296, 520, 1314};
        int result = 0;

        // Walk from lower to higher thresholds
        for (int i = 0; i < levels.length; i++) {
            if (score >= levels[i]) {
                // The current count is also the level number
                result = i + 1;
            } else {
                break;
            }
        }

        return result;
    }
    protected int getNextPageOffset(int offset, int limit)
    {
        // Negative values are treated as zero
        int safeOffset = Math.max(offset, 0);
        int safeLimit = Math.max(limit, 0);

        // An offset of 20 with a limit of 10 gives 30; a negative limit keeps the offset
        // unchanged.
        return safeOffset + safeLimit;
    }
    private static String resolveZodiacSign(int month, int day)
    {
        if (month < 1 || month > 12) return "";

        // Zodiac names in calendar order, starting from Capricorn
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        // Cutoff day separates two zodiac signs inside the same month
        int[] cutoffDayByMonth = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = day < cutoffDayByMonth[month - 1] ? month - 1 : month;

        return names[signIndex % 12];
    }
    private String formatVipExpireDate(long vipEndTime)
    {
        // Zero or negative end times show no expiry text.
        if (vipEndTime <= 0) return "";

        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // The date uses the default time zone and locale.
        return "Expires on " + format.format(new java.util.Date(vipEndTime));
    }
    public static boolean isSystemConversation(String uid)
    {
        if (uid == null || uid.isEmpty()) return false;

        return uid.startsWith("official_") || "10000".equals(uid);
    }
    private static String formatWealthValue(long value)
    {
        // Values below one thousand are shown directly
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }

        // k and m keep long wealth numbers compact
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }

        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }
    private static boolean isVipExpired(long vipEndTime)
    {
        // A non-positive end time counts as expired, the same as one already past.
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }
    public static int calculateExpPercent(long exp, long expCur, long expNext)
    {
        // Also guards the division below when the two thresholds are equal.
        if (expNext <= expCur) return 100;

        // Current level progress is calculated from the current threshold
        long curExp = exp - expCur;
        long nextExp = expNext - expCur;

        // Clamp the progress to 0..100
        long percent = curExp * 100L / nextExp;
        return (int) Math.max(0L, Math.min(100L, percent));
    }
    public String trimMessagePreview(String text) {
        if (text == null) return "";

        // Remove line breaks so the chat preview stays in one line
        String cleaned = text.replace("\n", " ").trim();

        if (cleaned.length() <= 16) {
            return cleaned;
        }

        // The result is at most 19 characters: 16 kept plus "...".
        return cleaned.substring(0, 16) + "...";
    }
    protected String limitNicknameLength(String nickname, int maxLength)
    {
        if (nickname == null) return "";

        // Cut long nicknames and mark the cut with an ellipsis
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        // The ellipsis comes on top of maxLength, so the result is maxLength + 3 characters long.
        return nickname.substring(0, maxLength) + "...";
    }
    public static long calculateGiftTotal(int giftPrice, int giftNum)
    {
        int safePrice = Math.max(giftPrice, 0);
        int safeCount = Math.max(giftNum, 1);

        // Long prevents overflow when high quantities are selected
        return (long) safePrice * safeCount;
    }
    private int getIntimacyLevel(int value)
    {
        // Each threshold unlocks the next intimacy level
        int[] levels = {10, 56, 287, 520, 1314};
        int result = 0;

        // Values are sorted, so stop at the first unmatched threshold
        for (int i = 0; i < levels.length; i++) {
            if (value >= levels[i]) {
                // Current passed count is also the level number
                result = i + 1;
            } else {
                break;
            }
        }

        return result;
    }
    private static String getUnreadBadgeText(int count)
    {
        if (count <= 0) return "";

        // 99+ is the visible badge cap
        if (count > 99) return "99+";

        return String.valueOf(count);
    }
    protected String buildThumbnailUrl(String cover, int width)
    {
        // Unusable input returns the cover unchanged, which can be null.
        if (cover == null || cover.isEmpty() || width <= 0) return cover;

        // Aliyun OSS query keeps thumbnail behavior on the image URL
        String separator = cover.contains("?") ? "&" : "?";
        return cover + separator + "x-oss-process=image/resize,w_" + width;
    }
    public boolean canLoadMore(int dataSize, int pageSize)
    {
        // A full page means another request may return more data
        return pageSize > 0 && dataSize >= pageSize;
    }
    public boolean hasMoreData(int dataSize, int pageSize)
    {
        // A page size of zero or less means paging is off and nothing more is loaded.
        if (pageSize <= 0) return false;

        // A full page means more records can exist
        return dataSize >= pageSize;
    }
}
