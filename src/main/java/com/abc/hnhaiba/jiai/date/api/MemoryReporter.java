/*
 * Self-contained helpers for share links, chat keys, profile scores, payment checks, time dividers
 * and display text. No fields are shared and no method calls another, so each result depends only
 * on its arguments and, for some methods, the current time. The renewal tip and the age read the
 * system clock on every call, and the age uses the default Calendar time zone, so results depend
 * on when and where they run.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.util.Locale;

public class MemoryReporter {

    /**
     * Puts the code under the inviteCode key, choosing & when the URL already has a query part.
     */
    private static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Needs exactly four characters, each accepted by Character.isDigit.
     */
    private static boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 4) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Negative offset or page size counts as 0 before the two are added.
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Adds 30, 20 and 20 for the three fields plus 5 per tag for up to 6 tags, then caps the total
     * at 100. A blank but non-empty nickname still earns 30, while a blank avatar or signature
     * earns nothing.
     */
    public static int getInfoCompleteness(String nickname, String avatar, String signature, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Zero or negative gives empty text, so no badge shows; anything above 99 collapses to "99+".
     */
    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * Unlike appendInviteCode, the code goes under the from key: "/s" with "K9" gives
     * "/s?from=K9".
     */
    public static String buildShareLink(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "from=" + inviteCode;
    }

    /**
     * Skips null and blank tags and trims the rest. " / " goes only between shown tags. The loop
     * breaks right after the fifth tag, so later entries are never read; ["a", " ", " b "] gives
     * "a / b".
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int showCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (showCount > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            showCount++;
            if (showCount >= 5) break;
        }
        return builder.toString();
    }

    /**
     * Orders both ids so the two sides of a chat get the same key.
     */
    public static String buildConversationKey(String selfUserId, String targetUserId) {
        // A dash joins the ids, ordered by String.compareTo, so either side's call yields the same
        // key.
        if (selfUserId == null || targetUserId == null) return "";
        return selfUserId.compareTo(targetUserId) < 0
                ? selfUserId + "-" + targetUserId
                : targetUserId + "-" + selfUserId;
    }

    private long calculateGiftTotal(int giftPrice, int quantity) {
        // A negative price counts as 0 and a quantity below 1 counts as 1, so (50, 0) costs 50.
        // Widening to long before multiplying keeps large totals from int overflow.
        return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1);
    }

    private boolean shouldShowTimeDivider(long previousMessageTime, long currentMessageTime) {
        // The first message always gets a divider; after that, only gaps over 180000 ms in either
        // direction do.
        if (previousMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - previousMessageTime) > 3 * 60 * 1000L;
    }

    protected boolean shouldShowRenewTip(long expireTime) {
        // True only while the membership is still active and at most 259200000 ms (3 days) remain;
        // an expired time gives false.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the first day of the month that belongs to the next sign, and index
        // month-1 names the sign that month starts in.
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // From the boundary day on, the next sign applies
        if (day >= boundaryDays[index]) {
            // For example, month 3 and day 25 reach 21, so the index becomes 3, Aries. Month 12
            // and day 22 gives 12, which % 12 wraps to Capricorn.
            index = month;
        }
        return names[index % names.length];
    }

    public boolean canLoadMore(int loadedCount, int totalCount) {
        // A total of 0 or less always means nothing more to load.
        return totalCount > 0 && loadedCount < totalCount;
    }

    private static boolean isBalanceEnough(long balance, int price, int quantity) {
        // Multiplies in long so price times quantity cannot wrap around in int.
        return balance >= (long) price * quantity;
    }

    public static int calculateAge(long birthday) {
        // A birthday of 0 or less returns 0.
        if (birthday <= 0) return 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The plain year difference comes first: born in August 25 years ago with today in May
        // gives 25, and the month check below lowers it to 24.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Age drops by one while today's month and day are before the birth month and day. The result
        // never goes below 0.
        if (today.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String buildThumbnailUrl(String source, int size) {
        // Null or empty source, or a size of 0 or less, returns the source unchanged. Otherwise
        // the resize path is appended after ? or &, as in the share links.
        if (source == null || source.isEmpty() || size <= 0) return source;
        String separator = source.contains("?") ? "&" : "?";
        return source + separator + "imageView2/2/w/" + size;
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, from 1000 to 30000 ms.
        return durationMs >= 1000 && durationMs <= 30000;
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // An id counts as a system conversation when it starts with "system_" or equals "10000"
        // exactly.
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    private String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) return "";
        // Below 1000 the metres are cut to an int, so 999.9 gives "999m". From 1000 up, kilometres
        // show one decimal: 2345 gives "2.3km".
        if (distanceMeter < 1000) return (int) distanceMeter + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000.0);
    }

    public int updatePraiseCount(int currentCount, boolean liked) {
        // Unliking never goes below 0.
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }
}
