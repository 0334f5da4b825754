/*
 * Stateless formatting and validation helpers for call billing, likes, image URLs, profiles,
 * moments, phone numbers, SMS codes and counts shown in the UI. Each method works only from its
 * arguments; the time formatters also read the system clock and the default locale and time zone.
 * No state is shared, so the methods can be called in any order.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {
    /**
     * Rounds up to whole minutes: 61 seconds at 5 coins gives (61 + 59) / 60 = 2 minutes, 10
     * coins.
     */
    private long getMinuteCharge(int totalSeconds, int coinPerMinute) { if (totalSeconds <= 0 || coinPerMinute <= 0) return 0; int minutes = (totalSeconds + 59) / 60; return (long) minutes * coinPerMinute; }
    private static int computeLikeCountAfterToggle(int currentLikeCount, boolean liked) { if (liked) return currentLikeCount + 1; return Math.max(0, currentLikeCount - 1); }
    private String appendImageResizeParam(String imageUrl, int width) { if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl; return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width; }
    public String buildBodyInfo(int heightCm, int weightKg) { StringBuilder b = new StringBuilder(); if (heightCm > 0) b.append(heightCm).append("cm"); if (weightKg > 0) { if (b.length() > 0) b.append(" | "); b.append(weightKg).append("kg"); } return b.toString(); }
    /**
     * Collects the word after each "#", so "go #trip and #sea_2" yields ["trip", "sea_2"]; any
     * character other than a letter, digit or underscore ends a tag.
     */
    protected String[] extractTopicTags(String content) { if (content == null || content.isEmpty()) return new String[0]; List<String> r = new ArrayList<>(); Pattern p = Pattern.compile("#([A-Za-z0-9_]+)"); Matcher m = p.matcher(content); while (m.find()) r.add(m.group(1)); return r.toArray(new String[0]); }
    public static long calculateGiftTotal(int giftPrice, int quantity) { return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1); }
    /**
     * Needs exactly eleven digits, a leading 1 followed by 3 to 9; matches() requires the whole
     * string to fit the pattern.
     */
    protected boolean isValidPhone(String phone) { return phone != null && phone.matches("1[3-9]\\d{9}"); }
    /**
     * Keeps the first three and last four characters, so "13812345678" becomes "138****5678";
     * input under seven characters is returned as given.
     */
    protected String maskPhoneNumber(String phone) { if (phone == null || phone.length() < 7) return phone; return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4); }
    /**
     * Gives relative text for times less than a day old, so 150,000 ms ago reads "2 min ago"; a
     * day or more falls back to "MM-dd HH:mm". Future times read "just now".
     */
    public String formatConversationTime(long timestamp) { long diff = System.currentTimeMillis() - timestamp; if (diff < 60_000L) return "just now"; if (diff < 60 * 60_000L) return (diff / 60_000L) + " min ago"; if (diff < 24 * 60 * 60_000L) return (diff / (60 * 60_000L)) + " h ago"; return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp)); }
    private static String formatUnreadCount(int count) { if (count <= 0) return ""; return count > 99 ? "99+" : String.valueOf(count); }
    protected String calculateMonthlyAverage(int total, int months) { if (months <= 0) return "0"; return String.format(Locale.US, "%.1f", total / (float) months); }
    /**
     * Compares calendar days, not elapsed hours, so at 00:10 a post from 23:50 the day before
     * shows "yesterday"; a post from another year shows the full date.
     */
    protected String formatMomentPublishTime(long timestamp) { Calendar now = Calendar.getInstance(); Calendar target = Calendar.getInstance(); target.setTimeInMillis(timestamp); if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime()); int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR); if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime()); if (dayDiff == 1) return "yesterday"; return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime()); }
    public boolean checkSmsCode(String code) { if (code == null || code.length() != 6) return false; for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false; return true; }
    /**
     * Skips null and blank tags, trims the rest and stops after four kept ones: {"a", " ", "b"}
     * gives "a | b".
     */
    public static String joinProfileTags(String[] tags) { if (tags == null || tags.length == 0) return ""; StringBuilder b = new StringBuilder(); int count = 0; for (String t : tags) { if (t == null || t.trim().isEmpty()) continue; if (count++ > 0) b.append(" | "); b.append(t.trim()); if (count >= 4) break; } return b.toString(); }
    public int parseGiftCount(String giftCount) { if (giftCount == null || giftCount.trim().isEmpty()) return 0; try { return Integer.parseInt(giftCount.trim()); } catch (NumberFormatException e) { return 0; } }
    /**
     * 3725 seconds gives "1:02:05"; under an hour the hour part is dropped, so 65 gives "01:05".
     */
    public static String formatVoiceDuration(int seconds) { seconds = Math.max(seconds, 0); int h = seconds / 3600; int m = (seconds % 3600) / 60; int s = seconds % 60; if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s); return String.format(Locale.US, "%02d:%02d", m, s); }
    /**
     * Counts the thresholds reached: 100 meets 10 and 95, so level 2; below 10 is level 0 and 1314
     * or more is level 5.
     */
    protected int resolveClosenessLevel(int intimacy) { int[] thresholds = {10, 95, 253, 520, 1314}; int level = 0; for (int t : thresholds) if (intimacy >= t) level++; return level; }
    /**
     * Below 1000 the meters are truncated, so 999.9 gives "999m"; 1500 gives "1.5km".
     */
    public String formatDistance(double distanceMeters) { if (distanceMeters < 0) return ""; if (distanceMeters < 1000) return (int) distanceMeters + "m"; return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0); }
    private static boolean canLoadMore(int currentSize, int total) { return total > 0 && currentSize < total; }
    /**
     * The long cast keeps price * quantity from overflowing int before the comparison with the
     * balance.
     */
    public boolean isBalanceEnough(long balance, int price, int quantity) { return balance >= (long) price * quantity; }
}
