/*
 * Stateless helpers for chat and profile screens: shortening and masking text, badge and
 * time-divider decisions, level lookup from threshold tables, cost arithmetic and input parsing.
 * No fields are shared, and every result depends only on the arguments, so calls are independent
 * and can run in any order.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.util.Locale;

public class TracePresenter {

    /**
     * A non-positive maxLength disables truncation. Otherwise the result is the first maxLength
     * characters plus "...", so ("abcdef", 3) gives "abc...".
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * The level is the number of thresholds reached, scanning upward and stopping at the first one
     * not reached. So 300 passes 10, 73 and 267, giving 3, and results range from 0 to 5.
     */
    public static int getIntimacyLevel(int intimacy) {
        int[] levelValues = new int[]{10, 73, 267, 520, 1314};
        int level = 0;
        for (int value : levelValues) {
            if (intimacy < value) break;
            level++;
        }
        return level;
    }

    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * Keeps the first three and last four characters, so "13812345678" becomes "138****5678". Null
     * or shorter input is returned as is.
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Counts above 99 collapse to "99+", and non-positive counts hide the badge with an empty
     * string.
     */
    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * A time is shown for the first message, when lastTime is non-positive, or when the gap
     * exceeds three minutes. Math.abs makes the argument order irrelevant.
     */
    private boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    /**
     * Same rule as the parser's version, but trimmed text may be up to 300 characters.
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 300;
    }

    /**
     * Same query-joining rules as buildShareLink, but the parameter is named from.
     */
    public static String appendInviteCode(String inviteLink, String inviteCode) {
        if (inviteLink == null || inviteLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteLink;
        String separator = inviteLink.contains("?") ? "&" : "?";
        return inviteLink + separator + "from=" + inviteCode;
    }

    /**
     * Unpraising never drops below 0, while praising adds one with no upper bound.
     */
    public int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public long calculateGiftTotal(int giftCount, int giftPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * Same threshold count as getIntimacyLevel with its own table, so a score of 100 reaches 10
     * and 82 and gives 2.
     */
    protected int resolveClosenessLevel(int score) {
        int[] levels = new int[]{10, 82, 232, 520, 1314};
        int result = 0;
        for (int level : levels) {
            if (score < level) {
                break;
            }
            result++;
        }
        return result;
    }

    /**
     * Partial minutes round up, so 90 s at price 5 costs 2 * 5 = 10.
     */
    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        long minutes = (durationSeconds + 59) / 60;
        return minutes * (long) pricePerMinute;
    }

    private long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        long minutes = (durationSeconds + 59) / 60;
        return minutes * (long) pricePerMinute;
    }

    /**
     * Blank or non-numeric input falls back to 1. Whitespace is trimmed first, so " 3 " parses as
     * 3.
     */
    protected int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Scores 30 for a non-empty nickname, 20 each for a non-blank avatar and bio, and 5 per tag up
     * to six tags, then caps the total at 100. The nickname check does not trim, so a nickname of
     * only spaces still scores.
     */
    private static int calculateProfileCompletion(String nickname, String avatar, String bio, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Orders the two ids lexicographically so both participants get the same key: ("b", "a") and
     * ("a", "b") both give "a_b".
     */
    private static String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_" + uidB;
        }
        return uidB + "_" + uidA;
    }

    /**
     * The prefix sys_ or the fixed id "8888" marks a system conversation, and null or empty never
     * does.
     */
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * After trimming, the nickname must be 1 to 20 characters of ASCII letters, digits and
     * underscore. matches covers the whole string.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String safeNick = nickname.trim();
        if (safeNick.length() < 1 || safeNick.length() > 20) return false;
        return safeNick.matches("[A-Za-z0-9_]+");
    }

    /**
     * Inclusive window of 2000 to 30000 milliseconds.
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 30000;
    }
}
