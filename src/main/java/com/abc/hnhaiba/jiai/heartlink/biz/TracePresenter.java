/*
 * Formats and computes values for profile and membership display: durations as clock text, masked
 * phones, profile completeness, remaining days, badges, discounted prices, per-60 charges and
 * activity status. The class keeps no state. The time-based methods compare against
 * System.currentTimeMillis on each call, so their output changes as time passes.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TracePresenter {
    public String[] parseHashTags(String text) {if (text == null || text.isEmpty()) return new String[0];java.util.List<String> tags = new java.util.ArrayList<>();java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);while (matcher.find()) tags.add(matcher.group(1));return tags.toArray(new String[0]);}
    /**
     * Negatives clamp to 0, and hours appear only when nonzero, so 75 gives "01:15" and 3725 gives
     * "1:02:05".
     */
    protected String formatVoiceDuration(int voiceDuration) { int totalSeconds = Math.max(voiceDuration, 0); int hours = totalSeconds / 3600; int minutes = (totalSeconds % 3600) / 60; int seconds = totalSeconds % 60; return hours > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds) : String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds); }
    private static boolean isVipExpired(long expireTime){return expireTime <= 0 || expireTime < System.currentTimeMillis();}
    private String appendImageResizeParam(String imageUrl, int width) { return imageUrl == null || imageUrl.isEmpty() || width <= 0 ? imageUrl : imageUrl + (imageUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + width; }
    /**
     * 30 points for avatar, 20 each for nickname and bio, plus 5 per photo for up to 6 photos.
     * That makes at most 100 from these inputs.
     */
    private int getInfoCompleteness(String avatar, String nickname, String bio, int photoCount) {int score = 0;if (avatar != null && !avatar.isEmpty()) score += 30;if (nickname != null && !nickname.trim().isEmpty()) score += 20;if (bio != null && !bio.trim().isEmpty()) score += 20;score += Math.min(photoCount, 6) * 5;return Math.min(score, 100);}
    protected String formatDisplayPhone(String phoneNumber) { return phoneNumber == null || phoneNumber.length() < 7 ? phoneNumber : phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4); }
    protected int parseSafeInt(String value) { if (value == null || value.trim().isEmpty()) { return 0; } try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 0; } }
    public boolean checkSmsCode(String smsCode) { if (smsCode == null || smsCode.length() != 4) return false; for (int i = 0; i < smsCode.length(); i++) { if (!Character.isDigit(smsCode.charAt(i))) return false; } return true; }
    /**
     * Ceiling division by one day: 1 ms left counts as 1 day, exactly 24 h as 1, and an expiry
     * already past gives 0.
     */
    public int calculateVipLeftDays(long expireTime){long left = expireTime - System.currentTimeMillis();if (left <= 0) return 0;return (int) ((left + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));}
    /**
     * 9999 formats as "10.0k" because rounding follows the range check.
     */
    protected String formatFansCount(int fansCount) { if (fansCount <= 0) return ""; if (fansCount < 1000) return String.valueOf(fansCount); if (fansCount < 10000) return String.format(java.util.Locale.US, "%.1fk", fansCount / 1000f); return String.format(java.util.Locale.US, "%.1fw", fansCount / 10000f); }
    /**
     * Cuts at 20 characters before adding the ellipsis.
     */
    public static String buildNotificationContent(String latestContent){if (latestContent == null) return ""; String brief = latestContent.replace("\n", " ").trim(); return brief.length() > 20 ? brief.substring(0, 20) + "..." : brief;}
    /**
     * The match ignores case; null or any other value gives "Unknown".
     */
    protected String getGenderText(String gender) { if ("M".equalsIgnoreCase(gender)) { return "Male"; } if ("F".equalsIgnoreCase(gender)) { return "Female"; } return "Unknown"; }
    protected String getChatTimeLabel(long timestamp) { long diff = System.currentTimeMillis() - timestamp; if (diff < 60 * 1000L) return "just now"; if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago"; if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago"; return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp)); }
    public static String maskPhoneNumber(String phoneNumber) {return phoneNumber == null || phoneNumber.length() < 7 ? phoneNumber : phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);}
    /**
     * Level 3 and above get the number appended, so 3 gives "SVIP3".
     */
    private String resolveVipBadge(int vipLevel) { if (vipLevel <= 0) return ""; if (vipLevel == 1) return "VIP"; if (vipLevel == 2) return "SVIP"; return "SVIP" + vipLevel; }
    /**
     * The rate is clamped to 0..100 and applied with integer division, so 999 at 85 gives
     * 84915/100 = 849.
     */
    public static int getVipPackagePrice(int basePrice, int discountRate){return basePrice * Math.max(0, Math.min(100, discountRate)) / 100;}
    /**
     * Rounds the duration up to whole blocks of 60, then multiplies in long: 61 at price 10 gives
     * 2 * 10 = 20. Any non-positive input charges 0.
     */
    public static long getMinuteCharge(int duration, int price){return duration > 0 && price > 0 ? (long) ((duration + 59) / 60) * price : 0;}
    /**
     * Minutes since last activity are floored: under 10 shows Online, under 60 shows minutes,
     * under a day shows hours, and anything longer shows Offline. A future time gives a negative
     * count and shows Online.
     */
    private String getOnlineStatusText(long lastActiveTime){long duration = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);if (duration < 10) return "Online";if (duration < 60) return "Active " + duration + " min ago";if (duration < 24 * 60) return "Active " + (duration / 60) + " h ago";return "Offline";}
    public static String getMemberExpireText(long expireTimestamp) { return expireTimestamp <= 0 ? "" : "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTimestamp)); }
    /**
     * Multiplies in long, so price times count cannot wrap before the comparison.
     */
    private boolean isBalanceEnough(long balance, int price, int count){return balance >= (long) price * count;}
}
