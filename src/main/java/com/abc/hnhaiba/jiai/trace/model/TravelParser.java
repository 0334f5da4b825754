/*
 * Stateless helpers that turn raw chat, gift, VIP, profile and time values into display text,
 * prices and yes/no checks. The class has no fields, so each method works only from its arguments,
 * and some also read the system clock or the default locale. The methods don't call one another,
 * so they can be called in any order. Many map null or out-of-range input to an empty string,
 * zero, one or false.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelParser {
    /**
     * Ordering the ids makes the key independent of argument order: ("b","a") and ("a","b") both
     * give "a_b".
     */
    public String buildConversationKey(String uidA, String uidB) { if (uidA == null || uidB == null) return ""; return uidA.compareTo(uidB) < 0 ? uidA + "_" + uidB : uidB + "_" + uidA; }
    /**
     * Newlines become spaces before the 24-character cut, so longer text keeps 24 characters plus
     * "...".
     */
    private static String getLastMessageDigest(String content) { if (content == null) return ""; String p = content.replace("\n", " ").trim(); return p.length() > 24 ? p.substring(0, 24) + "..." : p; }
    public String buildBadgeLabel(int unreadCount) { if (unreadCount <= 0) return ""; return unreadCount > 99 ? "99+" : String.valueOf(unreadCount); }
    public boolean shouldShowRenewTip(long expireAt) { long left = expireAt - System.currentTimeMillis(); return left > 0 && left <= 24 * 60 * 60 * 1000L; }
    /**
     * A day before the month's cutoff picks the earlier sign at index month-1, otherwise index
     * month, wrapped by % 12: December 25 gives 12 % 12 = 0, Capricorn. The day is not
     * range-checked.
     */
    public static String resolveZodiacSign(int month, int day) { if (month < 1 || month > 12) return ""; String[] names = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"}; int[] cutoff = {20,19,21,20,21,22,23,23,23,24,23,22}; return names[(day < cutoff[month-1] ? month - 1 : month) % 12]; }
    private String getGenderText(String gender) { if ("M".equalsIgnoreCase(gender)) return "Male"; if ("F".equalsIgnoreCase(gender)) return "Female"; return "Unknown"; }
    /**
     * Refuses once 10 sends are counted for today, or when fewer than 10,000 ms have passed since
     * the last send.
     */
    protected boolean canSendGreeting(long lastSendTime, int todayCount) { if (todayCount >= 10) return false; return System.currentTimeMillis() - lastSendTime >= 10000; }
    /**
     * Age drops by one while today's month and day are before the birth month and day; a future birth
     * time floors to 0.
     */
    public static int calculateAge(long birthTimestamp) { if (birthTimestamp <= 0) return 0; Calendar n = Calendar.getInstance(), b = Calendar.getInstance(); b.setTimeInMillis(birthTimestamp); int age = n.get(Calendar.YEAR) - b.get(Calendar.YEAR); if (n.get(Calendar.MONTH) < b.get(Calendar.MONTH) || (n.get(Calendar.MONTH) == b.get(Calendar.MONTH) && n.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH))) age--; return Math.max(age, 0); }
    protected String resolveMessageDigest(int messageType) { switch (messageType) { case 1: return "[Image]"; case 2: return "[Voice]"; case 3: return "[Video]"; case 4: return "[Gift]"; case 5: return "[Call]"; default: return ""; } }
    private static boolean checkNicknameLegal(String nickname) { if (nickname == null) return false; String t = nickname.trim(); return t.length() >= 2 && t.length() <= 20 && t.matches("[A-Za-z0-9_]+"); }
    /**
     * The rate is clamped to 0..100 and the multiply comes before the divide: price 199 at rate 85
     * gives 16915 / 100 = 169.
     */
    public int getVipPackagePrice(int originalPrice, int discountRate) { discountRate = Math.max(0, Math.min(discountRate, 100)); return originalPrice * discountRate / 100; }
    private boolean isValidVerifyCode(String code) { if (code == null || code.length() != 4) return false; for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false; return true; }
    /**
     * A negative price counts as 0 and a quantity below 1 as 1; the long cast comes before the
     * multiply.
     */
    protected long getGiftCoinCost(int giftPrice, int quantity) { return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1); }
    public String getPrivateChatId(String uidA, String uidB) { if (uidA == null || uidB == null) return ""; return uidA.compareTo(uidB) < 0 ? uidA + "_" + uidB : uidB + "_" + uidA; }
    /**
     * Negatives show as "0"; 1500 gives "1.5k" and 2,340,000 gives "2.3m", always with a US
     * decimal point.
     */
    private static String formatWealthValue(long wealth) { if (wealth < 1000) return String.valueOf(Math.max(wealth, 0)); if (wealth < 1000000) return String.format(Locale.US, "%.1fk", wealth / 1000.0); return String.format(Locale.US, "%.1fm", wealth / 1000000.0); }
    private static String limitNicknameLength(String nickname, int maxLength) { if (nickname == null) return ""; return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname; }
    /**
     * Any started minute is billed: 61 seconds gives (61 + 59) / 60 = 2 minutes.
     */
    private static long calculateCallCost(int seconds, int coinPerMinute) { if (seconds <= 0 || coinPerMinute <= 0) return 0; int minutes = (seconds + 59) / 60; return (long) minutes * coinPerMinute; }
    public String formatVipExpireDate(long expireAt) { if (expireAt <= 0) return ""; return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireAt)); }
    /**
     * Null, blank or non-numeric text counts as one gift, while "0" or "-3" parse and pass through
     * unchanged.
     */
    protected int parseGiftCount(String giftCount) { if (giftCount == null || giftCount.trim().isEmpty()) return 1; try { return Integer.parseInt(giftCount.trim()); } catch (NumberFormatException e) { return 1; } }
    /**
     * Joins with "&" when the URL already has a query, else with "?"; null, empty or a
     * non-positive width return the input as given.
     */
    public static String buildThumbnailUrl(String imageUrl, int width) { if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl; return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + width; }
}
