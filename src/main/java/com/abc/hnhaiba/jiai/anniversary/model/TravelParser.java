/*
 * Builds text for feed, chat and profile screens: relative and absolute time labels, compact
 * counts, masked phone numbers, gender labels and a few validity checks. The class has no fields,
 * and its methods do not call each other. The date-based ones create a fresh SimpleDateFormat with
 * the default locale and time zone on every call, and compare against the current clock.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelParser {

    // ── time ──

    public static String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance(); Calendar t = Calendar.getInstance();
        t.setTimeInMillis(timeMillis);
        // A time in any other calendar year, past or future, gets the full date.
        if (now.get(Calendar.YEAR) != t.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(t.getTime());
        // The difference is in days of the year within the same year. A later time today still
        // gives 0 and shows HH:mm. A later day gives a negative value and falls through to MM-dd.
        // The last day of the previous year shows the full date, not "yesterday".
        int dd = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        if (dd == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(t.getTime());
        if (dd == 1) return "yesterday"; return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(t.getTime());
    }

    private String formatVipExpireDate(long expireTime) {
        // Zero or negative gives "". Otherwise the date is printed as yyyy.MM.dd.
        if (expireTime <= 0) return ""; return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public String getChatTimeLabel(long sendTime) {
        long diff = System.currentTimeMillis() - sendTime;
        // Thresholds are in milliseconds and the division truncates: 7,199,999 ms gives "1 h ago".
        // A future send time gives a negative diff, so "just now".
        if (diff < 60000) return "just now"; if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        // From 24 hours on, the absolute date is shown instead of a relative label.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(sendTime));
    }

    // ── format ──

    private String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    public String formatUnreadCount(int unreadCount) {
        // Zero or negative gives "". 1000 and above collapse to "999+".
        if (unreadCount <= 0) return ""; return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    protected String formatLikeCount(int count) {
        // Zero or negative gives "0". 9999 gives "10.0k", because rounding follows the range
        // check.
        if (count <= 0) return "0"; if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) { if (sb.length() > 0) sb.append(" | "); sb.append(weight).append("kg"); }
        return sb.toString();
    }

    public String buildNotificationContent(String content) {
        if (content == null) return ""; String clean = content.replace("\n", " ").trim();
        // Newlines are flattened to spaces and the text is trimmed. It is then cut to 21
        // characters plus "...".
        return clean.length() > 21 ? clean.substring(0, 21) + "..." : clean;
    }

    // ── state ──

    protected String resolveSexLabel(String gender) {
        // Calling equalsIgnoreCase on the literal keeps null input safe: it returns "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male"; if ("F".equalsIgnoreCase(gender)) return "Female"; return "Unknown";
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male"; if ("F".equalsIgnoreCase(gender)) return "Female"; return "Unknown";
    }

    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean isOfficialAccount(String authorId) {
        // Null and empty ids return false. Otherwise the id needs the "official_" prefix or must
        // equal the listed id.
        return authorId != null && !authorId.isEmpty() && (authorId.startsWith("official_") || "10000".equals(authorId));
    }

    private boolean canLoadMore(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false; String trimmed = nickname.trim();
        // Allows up to 20 characters after trimming. Inner spaces fail the pattern.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    // ── compute ──

    private static int getVipPackagePrice(int originPrice, int vipDiscountRate) {
        // The discount is clamped to 0..100 percent, and the integer result truncates.
        int safe = Math.max(0, Math.min(100, vipDiscountRate)); return originPrice * safe / 100;
    }

    protected int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int photoCount) {
        // The nickname is not trimmed, so whitespace alone still earns its 30 points.
        int score = 0; if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20; score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static int getInfoCompleteness(String nickname, String avatarUrl, String bio, int photoCount) {
        // Here the nickname is worth 30, so the top score is 30 + 20 + 20 + 30 = 100. The cap at
        // 100 is never exceeded.
        int score = 0; if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20; score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String ellipsizeNickname(String rawText, int maxLength) {
        // A maxLength of 0 or less disables the cut. Otherwise the result can run to maxLength + 3
        // characters.
        if (rawText == null) return ""; return (maxLength > 0 && rawText.length() > maxLength) ? rawText.substring(0, maxLength) + "..." : rawText;
    }

    // ── extended ──

    private boolean isMomentContentValid(String content, int imageCount) {
        String clean = (content == null) ? "" : content.trim();
        // Blank text is valid only when at least one image is attached. Non-blank text must be 200
        // characters or fewer after trimming.
        if (clean.isEmpty()) return imageCount > 0; return clean.length() <= 200;
    }

    private static String formatCentToYuan(long priceCent) {
        String text = String.format(Locale.US, "%.2f", priceCent / 100.0);
        // Cents become units with two decimals, and a trailing ".00" is dropped: 1500 gives "15",
        // 1550 gives "15.50", 5 gives "0.05".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }
}
