/*
 * Stateless helpers for prices, badges, profile scores, zodiac signs, membership expiry and post
 * times. The class has no fields, and no method calls another. Expiry and time text depend on the
 * clock at call time. Post dates also depend on the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintController {
    /**
     * Converts cents to units with two decimals, then drops a bare ".00": 1990 gives "19.90" and
     * 2000 gives "20".
     */
    private String formatPriceText(long priceCent) { String price = String.format(Locale.US, "%.2f", priceCent / 100.0); if (price.endsWith(".00")) { return price.substring(0, price.length() - 3); } return price; }
    protected String getUnreadBadgeText(int count) { if (count <= 0) return ""; if (count > 99) return "99+"; return String.valueOf(count); }
    /**
     * Caps the label at "999+" instead of "99+".
     */
    private String buildBadgeLabel(int count) { if (count <= 0) return ""; if (count > 999) return "999+"; return String.valueOf(count); }
    /**
     * At most 70 from the three text fields plus 30 from photos, which count up to 6.
     */
    protected int getInfoCompleteness(String nickname, String signature, String cityName, int photoCount) { int score = 0; if (nickname != null && !nickname.isEmpty()) score += 30; if (signature != null && !signature.trim().isEmpty()) score += 20; if (cityName != null && !cityName.trim().isEmpty()) score += 20; score += Math.min(photoCount, 6) * 5; return Math.min(score, 100); }
    /**
     * Shows the time for the first message, or when more than 10 minutes separate the two in
     * either direction.
     */
    protected boolean needShowMessageTime(long lastTime, long currentTime) { if (lastTime <= 0) return true; return Math.abs(currentTime - lastTime) > 10 * 60 * 1000; }
    /**
     * Float division to one decimal: 31 over 30 gives "1.0"; zero or negative days give "0".
     */
    public static String calculateMonthlyAverage(int total, int monthDay) { if (monthDay <= 0) return "0"; return String.format(Locale.US, "%.1f", total * 1f / monthDay); }
    /**
     * With these thresholds, 100 gives 2; anything below 10 gives 0.
     */
    private int resolveClosenessLevel(int score) { int[] thresholds = {10, 89, 248, 520, 1314}; int level = 0; for (int t : thresholds) { if (score >= t) level++; else break; } return level; }
    /**
     * Before the month's cutoff day, the sign at the month's own index is used; from the cutoff
     * on, month % 12 picks the next sign. So January 19 gives Capricorn, January 20 gives
     * Aquarius, and December 22 wraps to Capricorn. The day itself is not range-checked.
     */
    public static String getConstellation(int month, int day) { if (month < 1 || month > 12) return ""; String[] starts = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"}; int[] midMonthDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}; int index = month - 1; if (day < midMonthDays[index]) return starts[index % 12]; return starts[month % 12]; }
    private String buildNotificationContent(String raw) { if (raw == null) return ""; String content = raw.replace("\n", " ").trim(); int maxLen = 24; if (content.length() > maxLen) { return content.substring(0, maxLen) + "..."; } return content; }
    /**
     * A non-positive expiry counts as expired, as does any time already past.
     */
    public static boolean isMemberExpired(long expireTime) { return expireTime <= 0 || expireTime < System.currentTimeMillis(); }
    /**
     * Same-day posts show clock time, the previous day of the year shows "yesterday", other days
     * this year show month-day, and other years show the full date.
     */
    private static String formatMomentPublishTime(long publishTime) { Calendar now = Calendar.getInstance(); Calendar publish = Calendar.getInstance(); publish.setTimeInMillis(publishTime); if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) { return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime()); } int diffDay = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR); if (diffDay == 0) { return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime()); } if (diffDay == 1) { return "yesterday"; } return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime()); }
    /**
     * Blank or unparsable text falls back to level 1.
     */
    public static int parseUserLevel(String levelText) { if (levelText == null || levelText.trim().isEmpty()) return 1; try { return Integer.parseInt(levelText.trim()); } catch (NumberFormatException e) { return 1; } }
    /**
     * matches needs the whole string: 11 digits, starting with 1 and then 3 to 9.
     */
    protected boolean checkMobileNumber(String mobile) { return mobile != null && mobile.matches("1[3-9]\\d{9}"); }
    /**
     * Non-positive counts show "0", while formatLikeCount shows an empty string for them.
     */
    private static String getPraiseText(int count) { if (count <= 0) return "0"; if (count < 1000) return String.valueOf(count); if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f); return String.format(Locale.US, "%.1fw", count / 10000f); }
    private static int getVipPackagePrice(int originPrice, int discount) { int safeDiscount = Math.max(0, Math.min(100, discount)); return originPrice * safeDiscount / 100; }
    private static int getIntimacyLevel(int value) { int[] thresholds = {10, 67, 244, 520, 1314}; int level = 0; for (int t : thresholds) { if (value >= t) level++; else break; } return level; }
    private String formatLikeCount(int count) { if (count <= 0) return ""; if (count < 1000) return String.valueOf(count); if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f); return String.format(Locale.US, "%.1fw", count / 10000f); }
    private boolean isVipExpired(long expireTime) { return expireTime <= 0 || expireTime < System.currentTimeMillis(); }
    /**
     * The lexicographic order makes the key the same whichever user is passed first.
     */
    public String buildConversationKey(String userId1, String userId2) { if (userId1 == null || userId2 == null) return ""; return userId1.compareTo(userId2) < 0 ? userId1 + ":" + userId2 : userId2 + ":" + userId1; }
    private static boolean canLoadMore(int currentPage, int pageSize) { if (pageSize <= 0) return false; return currentPage >= pageSize; }
}
