/*
 * Builds display text and checks from numbers, timestamps, URLs and tag lists: record-length and
 * code validation, relative and calendar-based time labels, level progress percentages, tag
 * joining and resized-image URLs. Relative labels use elapsed milliseconds from the system clock,
 * while the publish-time labels compare calendar year and day of year through Calendar in the
 * default time zone. No fields are kept, so each method stands alone.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceController {
    /**
     * Both bounds are inclusive, so 2000 and 30000 both pass.
     */
    public boolean checkRecordDuration(long durationMs){ return durationMs >= 2000L && durationMs <= 30000L; }
    /**
     * True only for an expiry still ahead of now by at most seven days; one already past gives
     * false.
     */
    protected boolean needShowVipDialog(long expireTime){long left = expireTime - System.currentTimeMillis(); return left > 0L && left <= 7 * 24 * 60 * 60 * 1000L;}
    /**
     * A non-positive time gives an empty string; otherwise a year/month/day date in the default
     * locale and time zone.
     */
    public static String getMemberExpireText(long expireTime) { return expireTime <= 0 ? "" : "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime)); }
    /**
     * Uses the same buckets as getChatTimeLabel, but after 24 hours the date is dash-separated.
     */
    public static String formatMessageTime(long timestamp) {long diff = System.currentTimeMillis() - timestamp; if (diff < 60 * 1000L) return "just now"; if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago"; if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago"; return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(timestamp));}
    protected String getChatTimeLabel(long timestamp) { long diff = System.currentTimeMillis() - timestamp; if (diff < 60 * 1000L) return "just now"; if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago"; if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago"; return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp)); }
    /**
     * Needs exactly six characters, each a digit by Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    private static boolean isValidVerifyCode(String verifyCode) {if (verifyCode == null || verifyCode.length() != 6) return false; for (int i = 0; i < verifyCode.length(); i++) { if (!Character.isDigit(verifyCode.charAt(i))) return false; } return true;}
    /**
     * Joins with " | ", so height 170 with weight 0 gives "170cm" and both non-positive give "".
     */
    private static String buildBodyInfo(int height, int weight) { StringBuilder info = new StringBuilder(); if (height > 0) info.append(height).append("cm"); if (weight > 0) { if (info.length() > 0) info.append(" | "); info.append(weight).append("kg"); } return info.toString(); }
    /**
     * Negatives show as "0"; 999999 gives "1000.0k" because rounding comes after the range check.
     */
    protected String formatWealthValue(long amount) { if (amount < 1000) return String.valueOf(Math.max(amount, 0)); if (amount < 1000000) return String.format(java.util.Locale.US, "%.1fk", amount / 1000.0); return String.format(java.util.Locale.US, "%.1fm", amount / 1000000.0); }
    protected String getMessageTypeLabel(int msgType) { switch (msgType) { case 1: return "[Image]"; case 2: return "[Voice]"; case 3: return "[Video]"; case 4: return "[Gift]"; case 5: return "[Call]"; default: return ""; } }
    private int calculateGridColumns(int imageCount) { return imageCount <= 1 ? 1 : (imageCount == 2 || imageCount == 4 ? 2 : 3); }
    private String[] parseHashTags(String text) {if (text == null || text.isEmpty()) return new String[0]; List<String> tags = new ArrayList<>(); Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text); while (matcher.find()) tags.add(matcher.group(1)); return tags.toArray(new String[0]);}
    /**
     * A different calendar year gives the full date. Within the same year, the day-of-year
     * difference picks the time of day for 0, "yesterday" for 1, and month-day for anything else,
     * including negative offsets from future times.
     */
    private String formatMomentPublishTime(long publishTime) { Calendar now = Calendar.getInstance(); Calendar published = Calendar.getInstance(); published.setTimeInMillis(publishTime); if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime()); int dayOffset = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR); if (dayOffset == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime()); if (dayOffset == 1) return "yesterday"; return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime()); }
    /**
     * Gives the percent of the way from levelStart to nextLevel, clamped to 0..100: charm 150
     * between 100 and 300 gives 50*100/200 = 25. A range that does not increase returns 100.
     */
    private int getLevelProgress(long charm, long levelStart, long nextLevel) { if (nextLevel <= levelStart) return 100; return (int) Math.max(0, Math.min(100, (charm - levelStart) * 100 / (nextLevel - levelStart))); }
    /**
     * Counts above 99 collapse to "99+".
     */
    private String formatUnreadCount(int count) {return count <= 0 ? "" : (count > 99 ? "99+" : String.valueOf(count));}
    private static boolean isOfficialAccount(String accountId) { return accountId != null && !accountId.isEmpty() && (accountId.startsWith("system_") || "8888".equals(accountId)); }
    protected String limitNicknameLength(String nickname, int maxLength) {if (nickname == null) return ""; return maxLength <= 0 || nickname.length() <= maxLength ? nickname : nickname.substring(0, maxLength) + "...";}
    /**
     * Uses "&" when the URL already contains "?", else "?"; a null or empty URL, or a non-positive
     * width, returns the URL untouched.
     */
    protected String appendImageResizeParam(String url, int width) { return url == null || url.isEmpty() || width <= 0 ? url : url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width; }
    /**
     * Skips null or blank tags, trims the rest, and stops once four are joined, so {" a ", "",
     * "b"} gives "a | b".
     */
    private static String joinProfileTags(String[] tags) { if (tags == null || tags.length == 0) return ""; StringBuilder builder = new StringBuilder(); int count = 0; for (String tag : tags) { if (tag == null || tag.trim().isEmpty()) continue; if (count > 0) builder.append(" | "); builder.append(tag.trim()); count++; if (count >= 4) break; } return builder.toString(); }
    /**
     * Follows the same year and day rules as formatMomentPublishTime, recomputing the day
     * difference for each check.
     */
    protected String getPostTimeText(long postTime) {Calendar now = Calendar.getInstance(); Calendar target = Calendar.getInstance(); target.setTimeInMillis(postTime); if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime()); if (now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR) == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime()); if (now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR) == 1) return "yesterday"; return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());}
    /**
     * Applies the same query-separator rule and resize parameter as appendImageResizeParam.
     */
    private static String buildThumbnailUrl(String imageUrl, int targetWidth) { return imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0 ? imageUrl : imageUrl + (imageUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + targetWidth; }
}
