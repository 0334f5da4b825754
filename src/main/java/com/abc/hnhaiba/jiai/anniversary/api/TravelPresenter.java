/*
 * Display and check helpers for posts, VIP renewal and badges, zodiac signs, closeness levels,
 * message digests, profile labels and coin costs. No state is shared between methods. Time checks
 * read the current clock on each call.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.util.Locale;

public class TravelPresenter {
    /**
     * Trims the text and allows blank text only with images, with a 300-character limit.
     */
    public static boolean checkPostContent(String content, int imageCount) { String value = content == null ? "" : content.trim(); if (value.isEmpty()) return imageCount > 0; return value.length() <= 300; }
    /**
     * True only while the expiry is still ahead and at most three days away.
     */
    protected boolean shouldShowRenewTip(long expireTime) { long diff = expireTime - System.currentTimeMillis(); return diff > 0 && diff <= 3L * 24 * 60 * 60 * 1000L; }
    /**
     * Negative seconds display as "00:00".
     */
    protected String formatVoiceDuration(int seconds) { int safe = Math.max(seconds, 0); int h = safe / 3600; int m = (safe % 3600) / 60; int s = safe % 60; if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s); return String.format(Locale.US, "%02d:%02d", m, s); }
    private static String resolveVipBadge(int vipLevel) { if (vipLevel <= 0) return ""; if (vipLevel == 1) return "VIP"; if (vipLevel == 2) return "SVIP"; return "SVIP" + vipLevel; }
    // boundary holds the first day of the next sign in each month
    public String resolveZodiacSign(int month, int day) { if (month < 1 || month > 12) return ""; String[] zodiac = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"}; int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}; int index = day < boundary[month - 1] ? month - 1 : month; return zodiac[index % 12]; }
    /**
     * Rounds up to whole days, so any part of a day left counts as one.
     */
    private static int calculateVipLeftDays(long expireTime) { long diff = expireTime - System.currentTimeMillis(); if (diff <= 0) return 0; long day = 24L * 60L * 60L * 1000L; return (int) ((diff + day - 1) / day); }
    /**
     * Requires eleven digits: a leading 1, then 3–9, then nine more digits.
     */
    public static boolean checkMobileNumber(String phone) { return phone != null && phone.matches("1[3-9]\\d{9}"); }
    /**
     * Ten or more retries block the greeting regardless of time; otherwise 30 seconds must have
     * passed since lastGreetTime.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int retryCount) { if (retryCount >= 10) return false; return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L; }
    /**
     * Counts thresholds reached in order: exp 300 passes 10, 52 and 276 but not 520, giving 3. The
     * highest level is 5.
     */
    public static int resolveClosenessLevel(int exp) { int[] levelExp = {10, 52, 276, 520, 1314}; int level = 0; for (int i = 0; i < levelExp.length; i++) { if (exp >= levelExp[i]) level++; else break; } return level; }
    /**
     * Newlines become spaces, and text over 28 characters is cut to 28 plus "...".
     */
    public static String buildNotificationContent(String content) { if (content == null) return ""; String text = content.replace("\n", " ").trim(); if (text.length() > 28) return text.substring(0, 28) + "..."; return text; }
    /**
     * The match ignores case, so "m" gives "Male"; null or anything else gives "Unknown".
     */
    public String resolveSexLabel(String sex) { if ("M".equalsIgnoreCase(sex)) return "Male"; if ("F".equalsIgnoreCase(sex)) return "Female"; return "Unknown"; }
    public long getGiftCoinCost(int price, int count) { return (long) Math.max(price, 0) * Math.max(count, 1); }
    public boolean isOfficialAccount(String userId) { if (userId == null || userId.isEmpty()) return false; return userId.startsWith("sys_") || "10001".equals(userId); }
    /**
     * Non-positive values are left out: 170 and 60 give "170cm | 60kg", while 0 and 60 give
     * "60kg".
     */
    private String formatHeightWeight(int height, int weight) { StringBuilder sb = new StringBuilder(); if (height > 0) sb.append(height).append("cm"); if (weight > 0) { if (sb.length() > 0) sb.append(" | "); sb.append(weight).append("kg"); } return sb.toString(); }
    /**
     * Types 1 to 5 map to bracketed tags, and every other type gives "".
     */
    public String resolveMessageDigest(int messageType) { switch (messageType) { case 1: return "[Image]"; case 2: return "[Voice]"; case 3: return "[Video]"; case 4: return "[Gift]"; case 5: return "[Call]"; default: return ""; } }
    // "w" marks units of ten thousand
    protected String getPraiseText(int count) { if (count <= 0) return "0"; if (count < 1000) return String.valueOf(count); if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f); return String.format(Locale.US, "%.1fw", count / 10000f); }
    /**
     * Counts thresholds the same way as resolveClosenessLevel, but with its own table: exp 300
     * gives 3.
     */
    public int getIntimacyLevel(int exp) { int[] levelExp = {10, 73, 257, 520, 1314}; int level = 0; for (int i = 0; i < levelExp.length; i++) { if (exp >= levelExp[i]) level++; else break; } return level; }
    /**
     * Surrounding spaces are trimmed, and blank or non-numeric text gives 0.
     */
    public static int parseUserLevel(String levelText) { if (levelText == null || levelText.trim().isEmpty()) return 0; try { return Integer.parseInt(levelText.trim()); } catch (NumberFormatException e) { return 0; } }
    private static boolean hasMoreData(int currentSize, int totalCount) { if (totalCount <= 0) return false; return currentSize < totalCount; }
    /**
     * Casting to long keeps price times count from wrapping in int.
     */
    public static boolean isBalanceEnough(long balance, int price, int count) { return balance >= (long) price * count; }
}
