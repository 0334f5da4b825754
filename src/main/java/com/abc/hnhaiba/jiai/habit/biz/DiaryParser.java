/*
 * Stateless checks and formatters for recordings, activity, VIP expiry, badges, links, closeness
 * levels, phone numbers, recall windows, notification text, money, zodiac signs and tag lists. No
 * fields exist, so the methods share no state and need no call order. Those involving time compare
 * with System.currentTimeMillis at the moment of the call.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.util.Locale;

public class DiaryParser {
    /**
     * Accepts recordings from 1 to 60 seconds, both ends included.
     */
    private static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1_000L && durationMs <= 60_000L;
    }

    /**
     * Works in truncated minutes. Under 10 shows "Online", under an hour shows minutes, under a
     * day shows whole hours, and anything longer shows "Offline".
     */
    private String formatLastActiveTime(long lastActiveTime) {
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + diff / 60 + " h ago";
        return "Offline";
    }

    /**
     * True only in the final 24 hours before expiry.
     */
    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * A missing base gives an empty string and a missing code returns the base unchanged.
     * Otherwise "code=" joins with "?", or with "&" when a query exists.
     */
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "code=" + inviteCode;
    }

    private static boolean canLoadMore(int loadedCount, int pageSize) {
        if (pageSize <= 0) return false;
        return loadedCount >= pageSize;
    }

    /**
     * Stops at the first unmet threshold. A closeness of 215 reaches 10, 50 and 215, giving level
     * 3.
     */
    private static int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 50, 215, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * The whole string must match: 11 digits, starting with 1, with a second digit from 3 to 9.
     */
    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Uses the same joining rule as buildShareLink, but with the "from=" parameter.
     */
    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "from=" + inviteCode;
    }

    /**
     * Non-positive timestamps are rejected. Otherwise recall is allowed up to five minutes after
     * sending.
     */
    private static boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0L) return false;
        return System.currentTimeMillis() - timestamp <= 5 * 60_000L;
    }

    private String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String s = rawContent.replace("\n", " ").trim();
        return s.length() > 23 ? s.substring(0, 23) + "..." : s;
    }

    private static String formatCentToYuan(long cent) {
        String s = String.format(Locale.US, "%.2f", cent / 100.0);
        return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the next sign within each month
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Days before the month's boundary keep index month - 1, and later days move to the next
        // sign. March 25 gives index 3, "Aries", while December 22 gives 12, which wraps to
        // "Capricorn".
        int index = day < boundaries[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * Partial days round up: 1 ms left gives 1 and a day plus 1 ms gives 2. An expiry at or before
     * now gives 0.
     */
    public int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86_399_999L) / 86_400_000L);
    }

    /**
     * Requires exactly six characters, each of them a digit according to Character.isDigit.
     */
    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Trims tags, skips null or blank ones, and joins at most 5 with " | ".
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) sb.append(" | ");
            sb.append(tag.trim());
            added++;
            if (added >= 5) break;
        }
        return sb.toString();
    }

    /**
     * A non-positive maxLength leaves the name whole. Otherwise a longer name is cut and ends with
     * "...", and null gives an empty string.
     */
    public String limitNicknameLength(String name, int maxLength) {
        if (name == null) return "";
        if (maxLength <= 0 || name.length() <= maxLength) return name;
        return name.substring(0, maxLength) + "...";
    }

    /**
     * A non-positive expiry counts as expired. An expiry equal to the current millisecond is not
     * yet expired.
     */
    public boolean isVipExpired(long expireTime) {
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    /**
     * Skips null or blank labels and joins at most 3 trimmed labels with " / ".
     */
    protected String joinProfileTags(String[] labels) {
        if (labels == null || labels.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String label : labels) {
            if (label == null || label.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(label.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }
}
