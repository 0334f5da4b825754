/*
 * Stateless helpers that turn timestamps, counts and strings into display text, levels, scores and
 * yes/no checks for chat and profile screens. No method reads or writes a field, so calls can come
 * in any order, and none of them calls another. Several methods read System.currentTimeMillis(),
 * so their results move with the clock, and a timestamp in the future gives a negative gap. Null
 * and empty inputs are handled inside each method rather than thrown.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.util.Locale;

public class MemoryPresenter {

    /**
     * Appends inviteCode as a query parameter, using & when the URL already holds a ?; for example
     * "/s?a=1" with "K9" gives "/s?a=1&inviteCode=K9". A null or empty base URL gives empty text,
     * and a missing code returns the base URL unchanged.
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * A first message, marked by a previous time of 0 or less, always shows its time. After that
     * the time shows only when the gap in either direction is over 180000 ms, so messages exactly
     * 3 minutes apart show none.
     */
    protected boolean needShowMessageTime(long previousMessageTime, long currentMessageTime) {
        if (previousMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - previousMessageTime) > 3 * 60 * 1000L;
    }

    /**
     * Same rule as needShowMessageTime, but the gap must be over 300000 ms.
     */
    private boolean shouldShowTimeDivider(long previousMessageTime, long currentMessageTime) {
        if (previousMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - previousMessageTime) > 5 * 60 * 1000L;
    }

    /**
     * Walks the ascending thresholds and stops at the first one not reached, so the level is the
     * number of thresholds met. For example, 215 meets 10 and 63 but not 216, which gives 2.
     * Anything below 10 gives 0, and 1314 or more gives 5.
     */
    protected int getIntimacyLevel(int intimacyValue) {
        int[] levelRequires = {10, 63, 216, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelRequires.length; i++) {
            if (intimacyValue >= levelRequires[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * A post with no text after trimming is valid only if it has at least one image. Any text must
     * be at most 500 characters once trimmed, whatever the image count.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 500;
    }

    private static int getVipRemainDays(long expireTime) {
        // Adding 86399999 before dividing by 86400000 rounds up: 1 ms left gives 1 day, exactly
        // 86400000 ms gives 1, and one more ms gives 2.
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Partial days count as a full day
        return (int) ((remain + 86399999L) / 86400000L);
    }

    /**
     * Whole minutes since last activity, truncated. Under 10 reads Online, under 60 shows minutes,
     * and under 1440 shows whole hours (125 minutes gives "Active 2 h ago"). A day or more reads
     * Offline, and a future timestamp gives a negative count that reads Online.
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long diffMinute = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (diffMinute < 10) return "Online";
        if (diffMinute < 60) return "Active " + diffMinute + " min ago";
        if (diffMinute < 24 * 60) return "Active " + (diffMinute / 60) + " h ago";
        return "Offline";
    }

    /**
     * matches() needs the whole string to fit: 11 digits, starting with 1, with a second digit
     * from 3 to 9.
     */
    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Needs exactly four characters, each accepted by Character.isDigit, which also counts
     * non-ASCII digits.
     */
    private static boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 4) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Each argument is clamped to 0 before adding, so offset -5 with page size 20 gives 20.
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Nickname scores 30, avatar 20, signature 20, plus 5 per tag for up to 6 tags, so all fields
     * and 6 tags reach exactly 100. A nickname only needs to be non-empty, while avatar and
     * signature need non-blank text.
     */
    protected int calculateProfileCompletion(String nickname, String avatar, String signature, int tagCount) {
        int nicknameValue = nickname == null || nickname.isEmpty() ? 0 : 30;
        int avatarValue = avatar == null || avatar.trim().isEmpty() ? 0 : 20;
        int signatureValue = signature == null || signature.trim().isEmpty() ? 0 : 20;
        return Math.min(nicknameValue + avatarValue + signatureValue + Math.min(tagCount, 6) * 5, 100);
    }

    /**
     * Keeps the first 3 and the last 4 characters around four asterisks, so "13812345678" gives
     * "138****5678". Null and strings shorter than 7 characters are returned as they are.
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Same walk as getIntimacyLevel with its own thresholds: 65 gives 1 here.
     */
    private int resolveClosenessLevel(int intimacy) {
        int[] levelThresholds = {10, 66, 230, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacy >= levelThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Orders both ids so the two sides of a chat get the same id.
     */
    protected String getPrivateChatId(String selfUserId, String targetUserId) {
        // Plain String.compareTo order. Equal ids still give "a_a", and a null for either id gives
        // empty text.
        if (selfUserId == null || targetUserId == null) return "";
        return selfUserId.compareTo(targetUserId) < 0
                ? selfUserId + "_" + targetUserId
                : targetUserId + "_" + selfUserId;
    }

    /**
     * Bills every started minute.
     */
    protected long calculateCallCost(int talkSeconds, int pricePerMinute) {
        // Adding 59 before integer division rounds seconds up to whole minutes: 61 s is 2 minutes,
        // so a price of 3 costs 6. The minute count is cast to long before multiplying.
        if (talkSeconds <= 0 || pricePerMinute <= 0) return 0;
        return (long) ((talkSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * Counts from 1000 to 9999 show thousands with one decimal: 1234 gives "1.2k", and 9999 rounds
     * up to "10.0k". From 10000 on, the count is divided by 10000 with a w suffix, so 25000 gives
     * "2.5w". Locale.US keeps the dot as the decimal mark.
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Unliking stops at 0; liking has no upper cap.
     */
    public int computeLikeCountAfterToggle(int currentLikeCount, boolean liked) {
        return liked ? currentLikeCount + 1 : Math.max(0, currentLikeCount - 1);
    }

    /**
     * Both bounds are inclusive, from 1000 to 15000 ms.
     */
    public static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15000;
    }

    /**
     * Float division shown to one decimal: 1000 over 3 days gives "333.3". Zero or negative days
     * return "0" instead of formatting Infinity.
     */
    public static String calculateMonthlyAverage(int monthlyIncome, int monthlyOnlineDays) {
        if (monthlyOnlineDays <= 0) return "0";
        return String.format(Locale.US, "%.1f", monthlyIncome / (float) monthlyOnlineDays);
    }
}
