/*
 * Stateless helpers that derive age, level, progress and completion values and format VIP dates,
 * counts, distances, tags and message labels for display. No state is shared; each method reads
 * only its arguments, plus the clock, default locale and time zone where dates are involved.
 * Several pairs compute the same result under different names, so a change to one rule may need
 * the same change in its partner.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelReporter {
    /**
     * Age drops by one while today's month and day are before the birth month and day; a future birth
     * time floors to 0.
     */
    public static int getAgeFromBirthday(long birthTimestamp) { if (birthTimestamp <= 0) return 0; Calendar now = Calendar.getInstance(); Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthTimestamp); int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR); if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) { age--; } return Math.max(age, 0); }
    /**
     * Builds a new formatter on each call, in the default locale and time zone; a zero or negative
     * expiry gives an empty string.
     */
    public static String formatVipExpireDate(long expireTime) { if (expireTime <= 0) return ""; return "Expire: " + new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime)); }
    /**
     * Counts the thresholds met: intimacy 300 reaches 10, 72 and 239, so level 3.
     */
    private int getIntimacyLevel(int intimacy) { int[] thresholds = {10, 72, 239, 520, 1314}; int level = 0; for (int t : thresholds) { if (intimacy >= t) level++; } return level; }
    private String buildThumbnailUrl(String originalUrl, int targetSize) { if (originalUrl == null || originalUrl.isEmpty() || targetSize <= 0) return originalUrl; String separator = originalUrl.contains("?") ? "&" : "?"; return originalUrl + separator + "x-oss-process=image/resize,w_" + targetSize; }
    private static int parseGiftCount(String value) { if (value == null || value.trim().isEmpty()) return 0; try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 0; } }
    /**
     * True only while the expiry is still ahead and within seven days, 604,800,000 ms.
     */
    protected boolean shouldShowRenewTip(long expireTime) { long remaining = expireTime - System.currentTimeMillis(); return remaining > 0 && remaining <= 7 * 24 * 60 * 60 * 1000L; }
    /**
     * The separator is added only when both parts are present: (170, 0) gives "170cm", and (170,
     * 60) gives "170cm / 60kg".
     */
    public static String formatHeightWeight(int height, int weight) { StringBuilder sb = new StringBuilder(); if (height > 0) sb.append(height).append("cm"); if (weight > 0) { if (sb.length() > 0) sb.append(" / "); sb.append(weight).append("kg"); } return sb.toString(); }
    /**
     * 1234 gives "1.2k" and 25000 gives "2.5w", a unit of ten thousand; zero or less shows
     * nothing.
     */
    public static String formatLikeCount(int likeCount) { if (likeCount <= 0) return ""; if (likeCount < 1000) return String.valueOf(likeCount); if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f); return String.format(Locale.US, "%.1fw", likeCount / 10000f); }
    /**
     * The percentage is computed in long and clamped to 0..100: exp 150 in the range 100..300
     * gives 50 * 100 / 200 = 25. An empty or inverted range reports 100.
     */
    public int calculateExpPercent(long currentExp, long levelMin, long levelMax) { if (levelMax <= levelMin) return 100; return (int) Math.max(0, Math.min(100, (currentExp - levelMin) * 100 / (levelMax - levelMin))); }
    /**
     * Skips null and blank tags, trims the rest and stops after five kept ones, joined with ", ".
     */
    public String joinProfileTags(String[] tags) { if (tags == null || tags.length == 0) return ""; StringBuilder builder = new StringBuilder(); int count = 0; for (String tag : tags) { if (tag == null || tag.trim().isEmpty()) continue; if (count > 0) builder.append(", "); builder.append(tag.trim()); count++; if (count >= 5) break; } return builder.toString(); }
    /**
     * A 30-point nickname, two 20-point fields plus 5 per photo, capped at six photos, give a top
     * score of 100. The nickname is not trimmed, while avatar and detail are.
     */
    public static int calculateProfileCompletion(String nickname, String avatar, String detail, int photoCount) { int completion = 0; if (nickname != null && !nickname.isEmpty()) completion += 30; if (avatar != null && !avatar.trim().isEmpty()) completion += 20; if (detail != null && !detail.trim().isEmpty()) completion += 20; completion += Math.min(photoCount, 6) * 5; return Math.min(completion, 100); }
    /**
     * Negatives show as "0"; 1500 gives "1.5k" and 3,200,000 gives "3.2m".
     */
    public String formatWealthValue(long value) { if (value < 1000) return String.valueOf(Math.max(value, 0)); if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0); return String.format(Locale.US, "%.1fm", value / 1000000.0); }
    protected boolean isValidVerifyCode(String verifyCode) { if (verifyCode == null || verifyCode.length() != 6) return false; for (int i = 0; i < verifyCode.length(); i++) { if (!Character.isDigit(verifyCode.charAt(i))) return false; } return true; }
    private int getLevelProgress(long currentExp, long levelMin, long levelMax) { if (levelMax <= levelMin) return 100; return (int) Math.max(0, Math.min(100, (currentExp - levelMin) * 100 / (levelMax - levelMin))); }
    public String getDistanceText(double distanceMeters) { if (distanceMeters < 0) return ""; if (distanceMeters < 1000) return (int) distanceMeters + "m"; return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0); }
    /**
     * Six or more photos add 30, so all four parts filled give 30 + 20 + 20 + 30 = 100.
     */
    protected int getInfoCompleteness(String nickname, String avatar, String detail, int photoCount) { int completeness = 0; if (nickname != null && !nickname.isEmpty()) completeness += 30; if (avatar != null && !avatar.trim().isEmpty()) completeness += 20; if (detail != null && !detail.trim().isEmpty()) completeness += 20; completeness += Math.min(photoCount, 6) * 5; return Math.min(completeness, 100); }
    protected String formatCharmValue(long charmValue) { if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0)); if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0); return String.format(Locale.US, "%.1fm", charmValue / 1000000.0); }
    private static String getMessageTypeLabel(int messageType) { switch (messageType) { case 1: return "[Image]"; case 2: return "[Voice]"; case 3: return "[Video]"; case 4: return "[Gift]"; case 5: return "[Call]"; default: return ""; } }
    /**
     * A zero or negative total means there is nothing more to load, however many items are already
     * loaded.
     */
    private static boolean canLoadMore(int loadedSize, int totalCount) { return totalCount > 0 && loadedSize < totalCount; }
    /**
     * One image uses 1 column, two or four use 2 columns (so four lays out 2 by 2), and all other
     * counts use 3.
     */
    private static int getImageGridSpan(int imageCount) { if (imageCount <= 1) return 1; if (imageCount == 2 || imageCount == 4) return 2; return 3; }
}
