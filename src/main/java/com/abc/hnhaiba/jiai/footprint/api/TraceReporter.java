package com.abc.hnhaiba.jiai.footprint.api;

import java.util.Calendar;
import java.util.Locale;

/**
 * The type Trace reporter.
 */
public class TraceReporter {


    /**
     * Is system conversation boolean.
     *
     * @param chatId the chat id
     * @return the boolean
     */
    public static boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) return false;
        // Matches the "sys_" prefix or the exact id "10001"; null and empty ids never match.
        return chatId.startsWith("sys_") || "10001".equals(chatId);
    }

    /**
     * Should show time divider boolean.
     *
     * @param chatLastTime the chat last time
     * @param newMsgTime   the new msg time
     * @return the boolean
     */
    protected boolean shouldShowTimeDivider(long chatLastTime, long newMsgTime) {
        // With no previous time a divider always shows. The absolute value makes argument order
        // irrelevant, and the gap must exceed five minutes, so exactly five does not count.
        if (chatLastTime <= 0) return true;
        return Math.abs(newMsgTime - chatLastTime) > 5 * 60 * 1000;
    }

    /**
     * Is official account boolean.
     *
     * @param accountId the account id
     * @return the boolean
     */
    public boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches the "official_" prefix or the exact id "8888".
        return accountId.startsWith("official_") || "8888".equals(accountId);
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of five. Kept tags
            // are trimmed and joined with " | ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    private static int calculateAge(long birthdayTime) {
        if (birthdayTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Is moment content valid boolean.
     *
     * @param content  the content
     * @param imgCount the img count
     * @return the boolean
     */
    protected boolean isMomentContentValid(String content, int imgCount) {
        // Blank text needs at least one image; otherwise up to 500 trimmed characters pass.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imgCount > 0;
        }
        return trimmed.length() <= 500;
    }

    private static String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000d);
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    private String resolveMessageDigest(int messageType) {
        // Codes without a label give an empty digest.
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";

            default:
                return "";
        }
    }

    /**
     * Is message recallable boolean.
     *
     * @param msgTime the msg time
     * @return the boolean
     */
    protected boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0) return false;
        // Allowed within two minutes, inclusive. A future timestamp makes the difference negative
        // and also passes.
        return System.currentTimeMillis() - msgTime <= 2 * 60 * 1000;
    }

    /**
     * Need show message time boolean.
     *
     * @param lastMsgTime the last msg time
     * @param newMsgTime  the new msg time
     * @return the boolean
     */
    public boolean needShowMessageTime(long lastMsgTime, long newMsgTime) {
        if (lastMsgTime <= 0) return true;
        // Strictly more than three minutes apart; the first message always shows its time.
        return Math.abs(newMsgTime - lastMsgTime) > 3 * 60 * 1000;
    }

    /**
     * Format comment count string.
     *
     * @param count the count
     * @return the string
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Is vip expired boolean.
     *
     * @param expireTime the expire time
     * @return the boolean
     */
    protected boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Gets intimacy level.
     *
     * @param intimacyScore the intimacy score
     * @return the intimacy level
     */
    public int getIntimacyLevel(int intimacyScore) {
        // Thresholds must stay ascending since counting stops at the first miss; 100 gives level
        // 2.
        int[] levelThreshold = {10, 61, 266, 520, 1314};
        int intimacyLevel = 0;
        for (int threshold : levelThreshold) {
            if (intimacyScore >= threshold) {
                intimacyLevel++;
            } else {
                break;
            }
        }
        return intimacyLevel;
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = day < boundary[month - 1] ? month - 1 : month;
        return names[idx % 12];
    }

    private long getMinuteCharge(int durationSeconds, int perMinutePrice) {
        if (durationSeconds <= 0 || perMinutePrice <= 0) return 0;
        // Partial minutes round up, so 61 s bills two minutes. The cast to long before multiplying
        // keeps the product from overflowing int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * perMinutePrice;
    }

    /**
     * Calculate next offset int.
     *
     * @param currentOffset the current offset
     * @param pageSize      the page size
     * @return the int
     */
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs clamp to zero; 20 and 10 give 30.
        currentOffset = Math.max(currentOffset, 0);
        pageSize = Math.max(pageSize, 0);
        return currentOffset + pageSize;
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Needs 2 to 16 characters after trimming, all ASCII letters, digits or underscores.
        return nickname.length() >= 2 && nickname.length() <= 16
                && nickname.matches("[A-Za-z0-9_]+");
    }

    private String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static int parseGiftCount(String giftCount) {
        // Blank or non-numeric input falls back to 1. Surrounding spaces are trimmed, and parsed
        // values are returned as they are, including 0 and negatives.
        if (giftCount == null || giftCount.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Calculate grid columns int.
     *
     * @param pictureCount the picture count
     * @return the int
     */
    protected int calculateGridColumns(int pictureCount) {
        if (pictureCount <= 1) return 1;
        if (pictureCount == 2 || pictureCount == 4) return 2;
        return 3;
    }
}
