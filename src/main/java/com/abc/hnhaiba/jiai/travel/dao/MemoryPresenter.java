/*
 * Standalone helpers for profile display (star sign, tags, completion, wealth), SMS and phone
 * checks, greeting cooldowns, closeness levels, online status, message dividers, call charges, and
 * membership text. The class has no fields, so each method reads only its arguments plus, for
 * some, the system clock. The methods do not call one another and need no particular call order.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryPresenter {
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each cut day is the date in that month when the next sign starts. March 21 moves the
        // index from Pisces (2) to Aries (3).
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the cut day the next sign begins
        if (day >= cutDay[index]) {
            index = month;
        }
        // December from day 22 gives index 12, and the modulo wraps it back to Capricorn at 0.
        return constellations[index % 12];
    }

    public static boolean checkSmsCode(String code) {
        // Requires exactly six characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean canSendGreeting(long lastGreetTime, int dailyGreetCount) {
        if (dailyGreetCount >= 10) return false;
        long now = System.currentTimeMillis();
        // The cooldown here is 60 seconds, with a cap of 10 greetings a day.
        return now - lastGreetTime >= 60 * 1000;
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text is accepted only with at least one image attached. Otherwise the trimmed text
        // may hold up to 140 characters, with no image requirement.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    protected int resolveClosenessLevel(int closenessScore) {
        int[] thresholds = {10, 66, 252, 520, 1314};
        int level = 0;
        // Counts every threshold reached, which equals the level because the array ascends. A
        // score of 300 reaches 10, 66 and 252, so the level is 3. Scores under 10 give 0, and 1314
        // or more give 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (closenessScore >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String getOnlineStatusText(long lastOnlineTime) {
        // Elapsed minutes are truncated, so 9 min 59 s still shows Online and 90 minutes shows
        // Active 1 h ago. A future time gives a negative value, which also shows Online.
        long diff = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000);
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Null or blank tags are skipped without counting, so separators fall only between
            // kept tags. At most three trimmed tags are joined: [" a ", null, "b", "c", "d"] gives
            // "a, b, c".
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }

    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Any partial minute is rounded up, so 61 seconds bill as 2 minutes. The long cast keeps
        // the product exact.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // A divider appears for the first message, or when two times are more than three minutes
        // apart in either direction.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    private boolean shouldShowRenewTip(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // The window here is three days before expiry.
        return left > 0 && left <= 3 * 24 * 60 * 60 * 1000L;
    }

    public boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        // Uses & when the URL already has a query, then appends the width path. Invalid input is
        // returned unchanged.
        return url + separator + "imageView2/2/w/" + width;
    }

    private static int calculateProfileCompletion(String nickname, String headImg, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (headImg != null && !headImg.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String formatWealthValue(long coins) {
        // Negative values print as 0. Double division with half-up rounding turns 1500 into 1.5k
        // and 2500000 into 2.5m.
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        if (coins < 1000000) return String.format(Locale.US, "%.1fk", coins / 1000.0);
        return String.format(Locale.US, "%.1fm", coins / 1000000.0);
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        if (dailyGreetCount >= 10) return false;
        long now = System.currentTimeMillis();
        // The cooldown here is 30 seconds, with a cap of 10 greetings a day.
        return now - lastGreetTime >= 30 * 1000;
    }

    private static int getIntimacyLevel(int intimacy) {
        // Same counting scheme as resolveClosenessLevel with different thresholds, so an intimacy
        // of 100 gives level 2.
        int[] thresholds = {10, 97, 280, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }
}
