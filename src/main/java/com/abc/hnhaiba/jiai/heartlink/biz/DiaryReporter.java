/*
 * Stateless helpers for profile, chat and gift screens: masking phone numbers, distance and VIP
 * labels, level and percentage values, tag text, zodiac signs, chat IDs, time labels, parsing
 * numeric strings with defaults and affordability checks. No field is shared; each method works
 * from its arguments, and a few also read the system clock, default time zone or locale. The parse
 * helpers fall back to a default instead of throwing.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

public class DiaryReporter {

    private static String formatDisplayPhone(String originPhone) {
        // Null or strings shorter than seven characters come back unchanged; otherwise the first
        // three and last four characters frame "****", so "12345678901" gives "123****8901", and a
        // seven-character string keeps all its characters with the stars inserted.
        if (originPhone == null || originPhone.length() < 7) return originPhone;
        return originPhone.substring(0, 3) + "****" + originPhone.substring(originPhone.length() - 4);
    }

    public long getMinuteCharge(int seconds, int pricePerMin) {
        if (seconds <= 0 || pricePerMin <= 0) return 0;
        // Started minutes round up, so 61 seconds bills two minutes.
        return ((seconds + 59) / 60) * (long) pricePerMin;
    }

    private static int getIntimacyLevel(int intimacy) {
        // 79 reaches level 2 and 221 reaches level 3; the loop stops at the first threshold
        // missed.
        int[] thresholds = {10, 79, 221, 520, 1314};
        int level = 0;
        for (int t : thresholds) { if (intimacy >= t) level++; else break; }
        return level;
    }

    public static String getDistanceText(double distance) {
        if (distance < 0) return "";
        // Below 1000 the value is truncated to whole metres, so 999.9 gives "999m"; from 1000 on
        // it is kilometres with one decimal, so 1530 gives "1.5km".
        if (distance < 1000) return (int) distance + "m";
        return String.format(java.util.Locale.US, "%.1fkm", distance / 1000);
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        // 150 between 100 and 300 gives 50 * 100 / 200 = 25; results are clamped to 0 to 100.
        long percent = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private String maskPhoneNumber(String number) {
        if (number == null || number.length() < 7) return number;
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    public boolean isVipExpired(long expireTime) {
        // A non-positive time counts as expired, as does any time before now.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validCount > 0) sb.append(" / ");
            sb.append(tag.trim());
            validCount++;
            // Up to five usable tags are joined, trimmed, with " / ".
            if (validCount >= 5) break;
        }
        return sb.toString();
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] days = {20,19,21,20,21,22,23,23,23,24,23,22};
        int index = month - 1;
        // Month 12, day 25 passes 22, so index 12 wraps to Capricorn.
        if (day >= days[index]) index++; // 到达分界日后属于下一个星座
        return names[index % 12];
    }

    private int getInfoCompleteness(String nickname, String photo, String hobby, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (photo != null && !photo.trim().isEmpty()) score += 20;
        if (hobby != null && !hobby.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String getPrivateChatId(String myUserId, String otherUserId) {
        if (myUserId == null || otherUserId == null) return "";
        // Ordering the IDs gives both users the same chat ID joined by "_": ("b","a") gives "a_b".
        return myUserId.compareTo(otherUserId) < 0
                ? myUserId + "_" + otherUserId
                : otherUserId + "_" + myUserId;
    }

    public String getChatTimeLabel(long timestamp) {
        long diffMin = (System.currentTimeMillis() - timestamp) / (60 * 1000);
        // Minutes are truncated: under one minute reads "just now", and a day or more shows month,
        // day and time.
        if (diffMin < 1) return "just now";
        if (diffMin < 60) return diffMin + " min ago";
        if (diffMin < 24 * 60) return (diffMin / 60) + " h ago";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    private static int parseGiftCount(String countStr) {
        // Blank or unparseable input gives 0; a negative number string is returned as parsed.
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatFansCount(int count) {
        // Zero or negative shows "0" here, unlike the other count formatters that return an empty
        // string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public static int parseUserLevel(String levelStr) {
        // A missing or unparseable level defaults to 1.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static int updatePraiseCount(int local, boolean isLiking) {
        if (isLiking) return local + 1;
        return Math.max(0, local - 1);
    }

    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static boolean canAffordGift(long balance, int price, int count) {
        // Widening price to long before multiplying keeps price * count from overflowing int.
        return balance >= (long) price * count;
    }

    private boolean checkRecordDuration(long durationMs) {
        // Accepts recordings of 2 to 30 seconds, both ends included.
        return durationMs >= 2 * 1000L && durationMs <= 30 * 1000L;
    }
}
