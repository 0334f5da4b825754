/*
 * Turns raw values such as timestamps, counts, user ids and free text into display strings or
 * yes/no checks for chat, profile and membership screens. The class holds no fields, so each
 * method works only from its arguments, and the time-based ones also read the system clock, so the
 * same input can give a different answer later.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MemoryPresenter {

    /**
     * Normalize private chat conversation id.
     */
    public static String getPrivateChatId(String userA, String userB) {
        // Ordering the ids with String.compareTo makes the key independent of argument order:
        // ("bob","amy") and ("amy","bob") both give "amy-bob".
        if (userA == null || userB == null) return "";
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    /**
     * Check vip member expire.
     */
    private static boolean isVipExpired(long expireTime) {
        // A non-positive expire time counts as expired, as does any time the clock has already
        // passed.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Limit nickname length in UI.
     */
    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less means no limit; otherwise "abcdefgh" with 5 gives "abcde...",
        // up to maxLen + 3 chars.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * Join profile tags with slash separator.
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting and the loop stops at four, so
            // ["a"," ",null,"b","c","d","e"] gives "a / b / c / d".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * Format message list display time.
     */
    public static String formatMessageTime(long ts) {
        // A future timestamp makes diff negative and reads as "just now"; divisions truncate, so
        // 150000 ms gives "2 min ago".
        long diff = System.currentTimeMillis() - ts;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / 60 / 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 60 / 60 / 1000) + " h ago";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(ts));
    }

    /**
     * Decide whether show time divider in chat.
     */
    private static boolean needShowMessageTime(long previousTs, long currentTs) {
        if (previousTs <= 0) return true;
        // Abs makes the order of the two stamps irrelevant; a gap of exactly three minutes shows
        // no divider.
        return Math.abs(currentTs - previousTs) > 3 * 60 * 1000;
    }

    /**
     * Validate mainland phone number.
     */
    public static boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        // String.matches needs the whole string to fit: eleven digits, a leading 1 and a second
        // digit from 3 to 9.
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Normalize private chat conversation id.
     */
    private static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    /**
     * Check system account conversation.
     */
    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    /**
     * Validate nickname length and characters.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // Length is checked after trimming, so "  ab  " passes.
        if (value.length() < 2 || value.length() > 16) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Build share link with invite code only.
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // A base of "p?t=1" with code "K9" gives "p?t=1&inviteCode=K9"; without a "?" the "?" is
        // added instead.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * Convert raw unread count to badge text.
     */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * Check vip member expire.
     */
    public boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Format post publish time for moment list.
     */
    private String getPostTimeText(long createTime) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(createTime);

        // Compares calendar fields in the default time zone, not elapsed time, so a post from Dec
        // 31 seen on Jan 1 shows the full date, not "yesterday".
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        // A negative day difference, from a post later this year, falls through to month-day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Update praise count after user click.
     */
    private static int updatePraiseCount(int oldCount, boolean liked) {
        if (liked) return oldCount + 1;
        // Unliking is floored at zero; liking adds one with no cap.
        return Math.max(0, oldCount - 1);
    }

    /**
     * Calculate gift total coin price.
     */
    public long calculateGiftTotal(int count, int price) {
        // Casting to long before multiplying keeps large totals from wrapping in int; count 3 with
        // price 0 gives 3 because price is raised to 1.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    /**
     * Check message recall window.
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long passed = System.currentTimeMillis() - sendTime;
        // The window includes exactly five minutes, and a future send time gives a negative value
        // that still passes.
        return passed <= 5 * 60 * 1000;
    }

    /**
     * Get average per month.
     */
    public static String getAveragePerMonth(int total, int monthCount) {
        if (monthCount <= 0) return "0";
        // Locale.US keeps a dot as separator: total 7 over 2 months gives "3.5".
        return String.format(java.util.Locale.US, "%.1f", total / (float) monthCount);
    }

    /**
     * Validate mainland phone number.
     */
    protected boolean isValidPhone(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Convert unread count to display text.
     */
    protected String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Caps at "99+", lower than the "999+" of buildBadgeLabel.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }
}
