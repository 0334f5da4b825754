/*
 * Stateless helpers for conversation keys, VIP expiry and renewal, content and nickname checks,
 * like counts, chat time labels, message previews, image grid sizing, zodiac lookup and per-minute
 * charges. No fields exist, so there is no shared state and no required call order. Time-based
 * methods read `System.currentTimeMillis()` on each call, and date text follows the default locale
 * and time zone.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryParser {

    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        // Five greetings a day at most, then a 10-second gap from the last one.
        if (todayCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    public String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Putting the two ids in lexicographic order makes the key independent of argument order:
        // ("u2", "u1") and ("u1", "u2") both give "u1-u2".
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }

    public int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole days, so 25 hours left gives 2.
        return (int) ((diff + 86399999L) / 86400000L);
    }

    private boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        // Without text at least one image is needed. With text the trimmed length may be up to
        // 500.
        return text.length() <= 500;
    }

    public static boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // Only a future expiry within the next 24 hours, inclusive, shows the tip.
        return diff > 0 && diff <= 24L * 3600 * 1000L;
    }

    protected String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            // Uses float division: 1500 gives "1.5k". Ten thousand and above is shown in units of
            // 10,000 with "w", so 25000 gives "2.5w". Zero or less gives an empty string.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        int len = name.length();
        // Length is measured after trimming and must be 1 to 20 characters of ASCII letters,
        // digits or underscore.
        return len >= 1 && len <= 20 && name.matches("[A-Za-z0-9_]+");
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        int len = name.length();
        return len >= 1 && len <= 20 && name.matches("[A-Za-z0-9_]+");
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // Formatted in the default time zone. A non-positive expiry gives an empty string.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + fmt.format(new Date(expireTime));
    }

    public String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Level 4 gives "SVIP4".
        return "SVIP" + level;
    }

    private int calculateProfileCompletion(String nickname, String signature, String avatar, int photoCount) {
        int score = 0;
        // Nickname is worth 30 here, so the maximum is 30+20+20+6*5 = 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // A photo count above six adds nothing more.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 3600 * 1000L) return (diff / 60000) + " min ago";
        if (diff < 86400 * 1000L) return (diff / 3600000) + " h ago";
        // A day or older shows the date only, with no time.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Text over 27 characters is cut to 27 plus "...", 30 in all.
        String text = content.replace("\n", " ").trim();
        if (text.length() > 27) return text.substring(0, 27) + "...";
        return text;
    }

    public static int calculateGridColumns(int count) {
        if (count <= 1) return 1;
        // One image or none uses one column, and 2 or 4 use two columns. Every other count,
        // including 3 and 5 or more, uses three.
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    public int getImageGridSpan(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    private static boolean hasMoreData(int currentCount, int totalCount) {
        // A zero or negative total reports no more data.
        return totalCount > 0 && currentCount < totalCount;
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Month 3, day 21 gives index 3, Aries, while day 20 stays at index 2, Pisces.
        int index = day < boundaries[idx] ? idx : month;
        return signs[index % 12];
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Month 12, day 25 gives index 12, which wraps through % 12 to Capricorn.
        int index = day < boundaries[idx] ? idx : month;
        return signs[index % 12];
    }

    // Every started minute is charged in full.
    private static long getMinuteCharge(int callDuration, int priceForMinute) {
        if (callDuration <= 0 || priceForMinute <= 0) return 0;
        // 59 seconds rounds up to one minute. A zero or negative duration or price charges 0.
        int minutes = (callDuration + 59) / 60;
        return (long) minutes * priceForMinute;
    }
}
