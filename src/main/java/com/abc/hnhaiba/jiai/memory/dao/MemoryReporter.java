package com.abc.hnhaiba.jiai.memory.dao;

/**
 * Stateless helpers that turn raw values into display text or yes/no checks.
 */
public class MemoryReporter {

    /**
     * Convert unread count to badge text.
     */
    public static String formatUnreadCount(int count) {
        // Counts above 99 collapse to "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Build next page offset for infinite scroll.
     */
    public static int getNextPageOffset(int offset, int pageSize) {
        // Negative inputs are clamped to zero before adding. An offset of -5 with a page of 20
        // gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Build user profile tag text.
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            // At most three non-blank tags, comma separated. Skipped null or blank entries don't
            // count.
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * Format vip member expire date.
     */
    public static String getMemberExpireText(long expireTime) {
        // A non-positive expiry gives empty text instead of a date.
        if (expireTime <= 0) return "";
        return "Expire: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * Build message content digest text by message type.
     */
    private static String resolveMessageDigest(int messageType) {
        // Types outside 1–5 give an empty digest.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Compute age from birthday timestamp.
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar b = java.util.Calendar.getInstance();
        b.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - b.get(java.util.Calendar.YEAR);
        // Takes a year off while this year's birthday has not been reached.
        // The result never goes below zero.
        if (now.get(java.util.Calendar.MONTH) < b.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == b.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < b.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Convert intimacy value to simple level.
     */
    private int getIntimacyLevel(int score) {
        // Thresholds must stay ascending. The loop stops at the first one not reached, so the
        // level is the number of thresholds met: a score of 250 gives 3, and anything below 10
        // gives 0.
        int[] map = {10, 96, 207, 520, 1314};
        int level = 0;
        for (int i = 0; i < map.length; i++) {
            if (score >= map[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Check SMS verify code format.
     */
    public static boolean checkSmsCode(String code) {
        // Exactly six characters, each a digit by Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Format voice seconds to mm:ss, or h:mm:ss when at least one hour.
     */
    public String formatVoiceDuration(int seconds) {
        // Negative seconds count as zero. 3725 gives "1:02:05" and 125 gives "02:05".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Decide whether show time row in timeline.
     */
    public static boolean shouldShowTimeDivider(long prevTs, long currentTs) {
        if (prevTs <= 0) return true;
        // The divider gap here is ten minutes, and either order counts.
        return Math.abs(currentTs - prevTs) > 10 * 60 * 1000;
    }

    /**
     * Check message recall window.
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The recall window is two minutes, inclusive.
        return diff <= 2 * 60 * 1000;
    }

    /**
     * Map vip level to badge text.
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Level 3 and above gives "SVIP" plus the level, for example "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * Format distance in meters.
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // Below 1000 the value is cut toward zero, so 999.9 gives "999m". 2345 gives "2.3km".
            return (int) meters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Validate moment post draft.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Blank text is valid only with at least one image. Otherwise the trimmed text may be
            // up to 200 characters.
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    /**
     * Get vip remain days.
     */
    private static int getVipRemainDays(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole days: 1 ms left counts as 1 day, and 25 hours as 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Check icebreak retry cooldown.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Once 20 greets are reached the cooldown never finishes. Below that, one minute must pass
        // since the last greet.
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    /**
     * Decide whether show renew tip dialog.
     */
    protected boolean shouldShowRenewTip(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        // True only within the last 24 hours before the end, and never after it.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    /**
     * Get simple zodiac name.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // days[i] is the first day of month i+1 that belongs to the next sign, and names[0] is the
        // sign that ends in January.
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        // January 25 moves to index 1, "Aquarius". December 22 gives index 12, which wraps to 0,
        // "Capricorn".
        return names[index % 12];
    }

    /**
     * Limit nickname length in UI.
     */
    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * Check whether the loaded page was full, so more data may follow.
     */
    public static boolean hasMoreData(int loadedCount, int pageSize) {
        // A non-positive page size means there are no further pages.
        if (pageSize <= 0) return false;
        return loadedCount >= pageSize;
    }
}
