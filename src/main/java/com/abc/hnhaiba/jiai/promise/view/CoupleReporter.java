/*
 * Turns raw profile, chat and membership values into short display strings and yes/no checks:
 * ages, counts, badges, distances, remaining VIP days, share links and nickname or phone rules.
 * Each method depends only on its arguments, plus the current clock or default calendar where it
 * reads one. No fields are shared, so calls can run in any order.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleReporter {
    /**
     * Null, blank or non-numeric text, including numbers outside the int range, falls back to 0;
     * surrounding spaces are trimmed first, so " 42 " gives 42.
     */
    private int parseSafeInt(String text) { if (text == null || text.trim().isEmpty()) return 0; try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 0; } }
    /**
     * Age is the year difference, less one when today's month and day come before the birth month and
     * day. A birth time in the future clamps to 0.
     */
    public int calculateAge(long birthdayTime) { if (birthdayTime <= 0) return 0; Calendar birth = Calendar.getInstance(); Calendar now = Calendar.getInstance(); birth.setTimeInMillis(birthdayTime); int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR); if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--; return Math.max(age, 0); }
    /**
     * Newlines become spaces before trimming, so the 25-character cut counts flattened text; a
     * 30-character message yields its first 25 characters plus "...", at most 28 in all.
     */
    public static String trimMessagePreview(String content) { if (content == null) return ""; String clean = content.replace("\n", " ").trim(); return clean.length() > 25 ? clean.substring(0, 25) + "..." : clean; }
    /**
     * Levels above 2 append the number, so 3 gives "SVIP3"; zero or negative gives an empty badge.
     */
    private static String resolveVipBadge(int level) { if (level <= 0) return ""; if (level == 1) return "VIP"; if (level == 2) return "SVIP"; return "SVIP" + level; }
    /**
     * The pattern must match the whole string: exactly 11 digits, a leading 1, then a digit from 3
     * to 9; spaces are not trimmed, so padded input fails.
     */
    public static boolean isValidPhone(String phone) { return phone != null && phone.matches("1[3-9]\\d{9}"); }
    /**
     * Locale.US keeps a dot as the decimal sign; 1234 gives "1.2k", 12345 gives "1.2w", and 9999
     * rounds 9.999 up to "10.0k".
     */
    public static String formatVisitorCount(int count) { if (count <= 0) return "0"; if (count < 1000) return String.valueOf(count); if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f); return String.format(Locale.US, "%.1fw", count / 10000f); }
    /**
     * Levels count consecutive thresholds reached and stop at the first miss, so the result is 0
     * to 5; a score of 300 passes 10, 82 and 221, fails 520 and gives 3.
     */
    protected int getIntimacyLevel(int score) { int[] thresholds = {10, 82, 221, 520, 1314}; int level = 0; for (int i = 0; i < thresholds.length; i++) { if (score >= thresholds[i]) level++; else break; } return level; }
    /**
     * The length is checked after trimming, so padded input can pass; allowed characters are ASCII
     * letters, digits and underscore, from 1 to 12 of them.
     */
    public boolean checkNicknameLegal(String nickname) { if (nickname == null) return false; String value = nickname.trim(); return value.length() >= 1 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+"); }
    /**
     * Same character rule as checkNicknameLegal, but at least 2 characters are needed.
     */
    public boolean isValidNickname(String nickname) { if (nickname == null) return false; String value = nickname.trim(); return value.length() >= 2 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+"); }
    /**
     * Below 1000 the value is cast to int, which drops the fraction: 999.9 gives "999m", while
     * 1500 gives "1.5km".
     */
    public static String getDistanceText(double meters) { if (meters < 0) return ""; if (meters < 1000) return (int) meters + "m"; return String.format(Locale.US, "%.1fkm", meters / 1000d); }
    /**
     * The date is formatted in the default locale and time zone, with a new SimpleDateFormat built
     * on each call.
     */
    private static String getMemberExpireText(long expireTime) { if (expireTime <= 0) return ""; return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime)); }
    // A sign begins on the given day of its month; earlier days still belong to the previous sign.
    private String getConstellation(int month, int day) { if (month < 1 || month > 12) return ""; String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"}; int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}; int index = month - 1; return signs[(day < startDays[index] ? index : month) % 12]; }
    /**
     * Counts above 999 are capped as "999+", and zero or negative gives an empty label.
     */
    public String buildBadgeLabel(int count) { if (count <= 0) return ""; if (count > 999) return "999+"; return String.valueOf(count); }
    private static String getUnreadBadgeText(int count) { if (count <= 0) return ""; if (count > 999) return "999+"; return String.valueOf(count); }
    /**
     * An expiry of zero or less counts as expired, as does any time already past.
     */
    public static boolean isVipExpired(long expireTime) { return expireTime <= 0 || expireTime < System.currentTimeMillis(); }
    /**
     * liked is the new state: liking adds one, and unliking subtracts one but never drops below 0.
     */
    private int computeLikeCountAfterToggle(int likeCount, boolean liked) { if (liked) return likeCount + 1; return Math.max(0, likeCount - 1); }
    /**
     * "&" is used when the URL already has a query, so "page?id=1" with "AB" gives
     * "page?id=1&code=AB"; with no invite code the URL is returned unchanged.
     */
    private String buildShareLink(String shareUrl, String inviteCode) { if (shareUrl == null || shareUrl.isEmpty()) return ""; if (inviteCode == null || inviteCode.isEmpty()) return shareUrl; String joiner = shareUrl.contains("?") ? "&" : "?"; return shareUrl + joiner + "code=" + inviteCode; }
    // A full page means more items may follow.
    protected boolean canLoadMore(int loadedSize, int pageSize) { return pageSize > 0 && loadedSize >= pageSize; }
    /**
     * Partial days round up by adding one day less a millisecond before dividing: 1 ms left gives
     * 1, and exactly 48 hours gives 2.
     */
    public int calculateVipLeftDays(long expireTime) { long leftTime = expireTime - System.currentTimeMillis(); if (leftTime <= 0) return 0; return (int) ((leftTime + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L)); }
    /**
     * Parses like parseSafeInt: blank or unparseable text gives 0.
     */
    public int parseGiftCount(String text) { if (text == null || text.trim().isEmpty()) return 0; try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 0; } }
}
