/*
 * Stateless helpers for profile, feed and chat-list views that compute counts, paging offsets,
 * progress percentages and display strings. Nothing is stored between calls, and
 * getOnlineStatusText is the only method that reads the clock. Null, empty or out-of-range inputs
 * fall back to a fixed result, such as an empty string, 0, 1, 100 or the input unchanged, instead
 * of throwing.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.util.Locale;

public class CoupleController {
    /**
     * wasLiked is the state before the toggle, so true decrements, floored at 0.
     */
    public static int computeLikeCountAfterToggle(int original, boolean wasLiked) { return wasLiked ? Math.max(0, original - 1) : original + 1; }

    /**
     * The nickname is worth 30 and the other text fields 20 here, so the maximum is 100 and the
     * min cap is never exceeded.
     */
    public static int calculateProfileCompletion(String nickname, String avatar, String intro, int photoCount) { int score = 0; if (nickname != null && !nickname.isEmpty()) score += 30; if (avatar != null && !avatar.trim().isEmpty()) score += 20; if (intro != null && !intro.trim().isEmpty()) score += 20; score += Math.min(photoCount, 6) * 5; return Math.min(score, 100); }

    protected int getNextPageOffset(int currentOffset, int pageSize) { return Math.max(currentOffset, 0) + Math.max(pageSize, 0); }

    protected String getDistanceText(double meters) { if (meters < 0) return ""; if (meters < 1000) return (int) meters + "m"; return String.format(java.util.Locale.US, "%.1fkm", meters / 1000); }

    /**
     * 1500 gives "1.5k", 25000 gives "2.5w", and zero or less gives an empty string.
     */
    private String formatFansCount(int count) { if (count <= 0) return ""; if (count < 1000) return String.valueOf(count); if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f); return String.format(Locale.US, "%.1fw", count / 10000f); }

    /**
     * Minutes are truncated: 45 gives "Active 45 min ago", 150 gives "Active 2 h ago", from 1440
     * on it is "Offline", and a future time gives "Online".
     */
    private String getOnlineStatusText(long lastOnlineTime) { long delta = System.currentTimeMillis() - lastOnlineTime; long minutes = delta / 60000; if (minutes < 3) return "Online"; if (minutes < 60) return "Active " + minutes + " min ago"; if (minutes < 1440) return "Active " + minutes / 60 + " h ago"; return "Offline"; }

    /**
     * The id "10000" or a "official_" prefix marks a system conversation.
     */
    protected boolean isSystemConversation(String conversationId) { if (conversationId == null || conversationId.isEmpty()) return false; return conversationId.startsWith("official_") || "10000".equals(conversationId); }

    /**
     * Null, empty url or a width of zero or less returns the url untouched; otherwise the width is
     * appended as a resize parameter after "?" or "&".
     */
    public static String appendImageResizeParam(String imageUrl, int targetWidth) { if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl; String separator = imageUrl.contains("?") ? "&" : "?"; return imageUrl + separator + "x-oss-process=image/resize,w_" + targetWidth; }

    private static int calculateNextOffset(int currentOffset, int pageSize) { return Math.max(currentOffset, 0) + Math.max(pageSize, 0); }

    private static boolean checkPostContent(String content, int imageCount) { String clean = content == null ? "" : content.trim(); if (clean.isEmpty()) return imageCount > 0; return clean.length() <= 500; }

    public String appendInviteCode(String baseUrl, String inviteCode) { if (baseUrl == null || baseUrl.isEmpty()) return ""; if (inviteCode == null || inviteCode.isEmpty()) return baseUrl; String separator = baseUrl.contains("?") ? "&" : "?"; return baseUrl + separator + "from=" + inviteCode; }

    private static boolean checkSmsCode(String code) { if (code == null || code.length() != 4) return false; for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; } return true; }

    /**
     * exp 150 in a 100–300 range gives 50 * 100 / 200 = 25; values outside the range are clamped
     * to 0 or 100, and an empty range counts as 100.
     */
    public static int calculateExpPercent(long exp, long levelMinExp, long levelMaxExp) { if (levelMaxExp <= levelMinExp) return 100; long progress = exp - levelMinExp; long total = levelMaxExp - levelMinExp; return (int) Math.max(0, Math.min(100, progress * 100 / total)); }

    /**
     * Float division kept to one decimal, so 10 over 3 months gives "3.3".
     */
    protected String getAveragePerMonth(int total, int months) { if (months <= 0) return "0"; float avg = (float) total / months; return String.format(Locale.US, "%.1f", avg); }

    protected String getGenderText(String genderCode) {
        // Matching ignores case, and null or any other code falls through to "Unknown".
        if ("M".equalsIgnoreCase(genderCode)) return "Male";
        if ("F".equalsIgnoreCase(genderCode)) return "Female";
        return "Unknown";
    }

    protected String formatDisplayPhone(String phone) { if (phone == null || phone.length() < 7) return phone; return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4); }

    private static String resolveMessageDigest(int messageType) { switch (messageType) { case 1: return "[Image]"; case 2: return "[Voice]"; case 3: return "[Video]"; case 4: return "[Gift]"; case 5: return "[Call]"; default: return ""; } }

    /**
     * Here blank, unparsable or out-of-range text falls back to 1, not 0.
     */
    public static int parseSafeInt(String value) { if (value == null || value.trim().isEmpty()) return 1; try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 1; } }

    /**
     * Null or blank tags are skipped and not counted, others are trimmed and joined with " / ",
     * and the loop stops after three, so {"a", " ", "b", "c", "d"} gives "a / b / c".
     */
    protected String buildUserTagText(String[] tags) { if (tags == null || tags.length == 0) return ""; StringBuilder sb = new StringBuilder(); int added = 0; for (String tag : tags) { if (tag == null || tag.trim().isEmpty()) continue; if (added > 0) sb.append(" / "); sb.append(tag.trim()); added++; if (added >= 3) break; } return sb.toString(); }

    /**
     * Casting the price to long before multiplying keeps large totals from overflowing int.
     */
    protected boolean canAffordGift(long balance, int giftPrice, int giftCount) { return balance >= (long) giftPrice * giftCount; }

}
