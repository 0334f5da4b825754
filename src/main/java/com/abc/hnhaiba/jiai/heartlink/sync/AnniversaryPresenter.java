/*
 * Stateless formatting and validation helpers for nicknames, tag lists, message times, praise and
 * fan counts, VIP prices and days, level progress and star signs. No fields are declared, so calls
 * share nothing; formatMessageTime, isMessageRecallable, getVipRemainDays and the date formatting
 * read the system clock or the default locale and time zone. Several rules repeat those in the
 * other classes of this package with different limits, such as nickname length, tag separator and
 * the official-account prefix.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryPresenter {

    /**
     * Surrounding spaces are dropped, then 1 to 20 characters of ASCII letters, digits or
     * underscore are required; an inner space, as in "a b", fails the pattern.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Null or blank tags are skipped without using a slot, and at most five trimmed tags are
     * joined: {"a", " ", null, "b"} gives "a, b".
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Comparison ignores case; null or any other value gives "Unknown".
     */
    private static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Praising adds one with no upper clamp; un-praising stops at zero, so 0 stays 0.
     */
    private static int updatePraiseCount(int current, boolean isPraised) {
        return isPraised ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * A non-positive send time is rejected; otherwise recall is allowed while at most 120000 ms
     * have passed, the boundary included.
     */
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * Percent clamped to 0..100 before the integer multiply: 200 at 150 is treated as 100 and
     * gives 200.
     */
    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        int p = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * p / 100;
    }

    private String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Elapsed time picks the bucket: under a minute is "just now", under an hour whole minutes
     * (150000 ms gives "2 min ago"), under a day whole hours, else month-day and 24-hour time. A
     * future timestamp has a negative difference and lands in "just now".
     */
    public static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Truncated and clamped to 0..100: 250 between 200 and 400 gives 25; a zero or inverted span
     * returns 100.
     */
    public int getLevelProgress(long currentExp, long currentLevelMinExp, long nextLevelMinExp) {
        if (nextLevelMinExp <= currentLevelMinExp) return 100;
        long progress = (currentExp - currentLevelMinExp) * 100 / (nextLevelMinExp - currentLevelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Unlike the Parser helper, this matches the "system_" prefix or a different literal id.
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    /**
     * Each cutoff is the first day of the month's later sign: March 20 is below 21 and gives index
     * 2, Pisces, while March 21 gives index 3, Aries. December 22 or later gives index 12, which
     * the modulo wraps to 0, Capricorn.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // 早于当月分界日则仍属上一个星座
        int index = day < cutoffDay[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    /**
     * Same filtering and five-tag limit as buildUserTagText, but joined with " / ".
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Null or empty ids are not system conversations; otherwise the "official_" prefix or one
     * literal id matches.
     */
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    /**
     * 1234 gives "1.2k", 9999 rounds to "10.0k", 15000 gives "1.5w".
     */
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Exactly six characters, each accepted by Character.isDigit.
     */
    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * The nickname adds 30, each other filled field 20 and each tag 5, with tags capped at 6. All
     * three fields plus 4 tags give 90. The nickname is checked without trimming, unlike avatar
     * and signature.
     */
    private static int calculateProfileCompletion(String nickname, String avatar, String signature, int tagCount) {
        // Example: nickname "x", avatar "  ", signature set and 3 tags give 30+0+20+15 = 65. A
        // negative tagCount passes Math.min unchanged and lowers the score, so -2 takes off 10.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        int tags = Math.min(tagCount, 6);
        score += tags * 5;
        return Math.min(score, 100);
    }

    /**
     * A non-positive previous time always shows the time; otherwise the gap is taken in either
     * order and must exceed 300000 ms, so exactly five minutes does not show.
     */
    public boolean needShowMessageTime(long lastMsgTime, long currMsgTime) {
        if (lastMsgTime <= 0) return true;
        return Math.abs(currMsgTime - lastMsgTime) > 5 * 60 * 1000L; // 5min
    }

    /**
     * 999 gives "999", 1234 gives "1.2k", 25000 gives "2.5w"; zero and negatives give "0".
     */
    protected String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 36 hours left gives (129600000 + 86399999) / 86400000 = 2.
     */
    public int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // 剩余天数向上取整
        long days = (remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000);
        return (int) days;
    }

    /**
     * Same mapping as calculateGridColumns: 2 or 4 give 2, 1 or fewer give 1, anything else 3.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
