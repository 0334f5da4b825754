/*
 * Formats counts, VIP levels, URLs, nicknames and time spans for display, and runs small checks
 * used when listing and paging content. Every method is independent and keeps no fields: each
 * reads only its arguments, and the VIP and recall checks also read the system clock, so methods
 * can run in any order. Invalid input such as null, zero or negative values falls back to an empty
 * string, 0, false, 100 or the input unchanged.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.util.Locale;

public class FootprintReporter {
    
    /**
     * Recall is allowed within two minutes of the message time, boundary included. A non-positive
     * time is refused.
     */
    private static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        long diff = System.currentTimeMillis() - messageTime;
        return diff <= 2 * 60 * 1000L;
    }
    
    
    /**
     * Zero or negative hides the count entirely. Below 1000 the exact number shows, below 10000
     * thousands with one decimal (2345 gives "2.3k"), and from 10000 on units of ten thousand with
     * a "w" suffix (123456 gives "12.3w").
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    
    
    /**
     * Levels 1 and 2 have fixed names, and any higher level adds its number to "SVIP", so 3 gives
     * "SVIP3". Zero or negative gives no badge.
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }
    
    
    /**
     * Truncates only when maxLen is positive and shorter than the name, then adds "...", so the
     * result can be maxLen + 3 characters. Null becomes "".
     */
    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }
    
    
    /**
     * Integer division truncates: 50 into a 0-300 span gives 16. An empty or inverted span reports
     * 100, and the result is clamped to 0-100.
     */
    private static int getLevelProgress(long currentExp, long levelUpExp, long nextLevelExp) {
        if (nextLevelExp <= levelUpExp) return 100;
        long progress = (currentExp - levelUpExp) * 100 / (nextLevelExp - levelUpExp);
        return (int) Math.max(0, Math.min(100, progress));
    }
    
    
    /**
     * Negative inputs are clamped to zero before adding: offset 20 with size 10 gives 30, and
     * offset -5 with size 10 gives 10.
     */
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    
    
    /**
     * The weights are avatar 30, non-blank bio 20, non-blank tags 20, and 5 per photo for up to
     * six photos, so the parts add to exactly 100. The avatar only has to be non-empty, while bio
     * and tags must be non-blank after trimming.
     */
    protected int calculateProfileCompletion(String avatar, String bio, String tags, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (tags != null && !tags.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
    
    
    /**
     * The index gives the sign in force at the start of the month, and from the boundary day on
     * the next sign applies, with month % 12 wrapping December to Capricorn. So (1, 19) gives
     * Capricorn and (1, 20) gives Aquarius, and the day is not range-checked.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the next sign within each month
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day < boundaryDays[index]) {
            return constellations[index];
        }
        return constellations[month % 12];
    }
    
    
    /**
     * Uses the same mapping as resolveVipBadge: 1 is "VIP", 2 is "SVIP", higher levels add their
     * number, and zero or negative gives "".
     */
    private static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }
    
    
    /**
     * A non-positive expiry counts as expired. Otherwise it is expired only when strictly before
     * now.
     */
    public static boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) return true;
        return vipExpireTime < System.currentTimeMillis();
    }
    
    
    /**
     * Below 1000 it prints a plain integer, with negatives shown as 0. Below a million it prints
     * thousands (1500 gives "1.5k"), and above that millions (3200000 gives "3.2m").
     */
    public static String formatWealthValue(long wealth) {
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }
    
    
    /**
     * Type codes 1 to 5 map to bracketed placeholders, and any other code gives an empty string,
     * so the caller has to supply other text itself.
     */
    public String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }
    
    
    /**
     * Zero or negative inputs cost 0. 120 seconds is exactly 2 minutes, while 121 seconds is
     * charged as 3.
     */
    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Every started minute is charged in full
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }
    
    
    /**
     * Keeps the first three and last four characters around four asterisks. Null input, or input
     * under seven characters, is returned unchanged.
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    
    
    /**
     * Calling equalsIgnoreCase on the literal handles a null argument, so null falls through to
     * "Unknown" like any other value.
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }
    
    
    /**
     * Chooses & or ? by whether a query already exists: "/p.jpg" with 200 gives
     * "/p.jpg?thumb=200". A null or empty URL, or a non-positive width, returns the URL unchanged.
     */
    public static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }
    
    
    /**
     * Counts the 24-hour blocks left from now and rounds a partial day up, so 25 hours left gives
     * 2. An expiry at or before now gives 0.
     */
    public static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Round partial days up
        return (int) ((diff + 86400000 - 1) / 86400000);
    }
    
    
    /**
     * After trimming, the name must be 1 to 16 ASCII letters, digits or underscores, so inner
     * spaces fail.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 1 || nickname.length() > 16) return false;
        return nickname.matches("[A-Za-z0-9_]+");
    }
    
    
    /**
     * Zero or one image uses one column, exactly two or four images use two, and every other count
     * uses three.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
    
    
    /**
     * Returns true only while nextOffset is below a positive total.
     */
    private boolean hasMoreData(int nextOffset, int total) {
        if (total <= 0) return false;
        return nextOffset < total;
    }
}
