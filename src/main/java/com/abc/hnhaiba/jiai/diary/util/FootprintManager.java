/*
 * Holds display and rule helpers for profiles, chats, calls, VIP status and counters, covering
 * count formatting, chat ids, call charges, level progress, age, nickname rules and profile
 * completion scores. The methods do not call each other and share only the static count-threshold
 * and nickname-length constants. The helpers for VIP expiry, message recall and age read the
 * current clock or the default Calendar, so their results shift over time. Number formats use
 * Locale.US.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.util.Calendar;
import java.util.Locale;

public class FootprintManager {

    /** 点赞数超过 999 的显示上限 */
    private static final int LIKE_COUNT_THOUSAND = 1000;
    /** 点赞数超过 9999 的显示上限 */
    private static final int LIKE_COUNT_TEN_THOUSAND = 10000;
    /** 昵称最少长度 */
    private static final int NICKNAME_MIN_LEN = 2;
    /** 昵称最大长度 */
    private static final int NICKNAME_MAX_LEN = 16;

    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // True only in the last 24 hours before expiry; an already expired time or one further
        // away returns false.
        return left > 0 && left <= 24 * 60 * 60 * 1000L;
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped and do not count toward the limit of three.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (n > 0) sb.append(", ");
            sb.append(tag.trim());
            n++;
            if (n >= 3) break;
        }
        return sb.toString();
    }

    protected String formatCommentCount(int count) {
        // Non-positive counts hide the label; 1500 gives "1.5k" and 12000 gives "1.2w".
        if (count <= 0) return "";
        if (count < LIKE_COUNT_THOUSAND) return String.valueOf(count);
        if (count < LIKE_COUNT_TEN_THOUSAND) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String resolveMessageDigest(int messageType) {
        // Any type without a case here gives an empty digest.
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

    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Partial minutes round up: 1 second bills one minute, and 120 seconds bills two.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static int calculateExpPercent(long currentExp, long levelMinExp, long nextLevelMinExp) {
        // An empty or inverted level range is treated as already full.
        if (nextLevelMinExp <= levelMinExp) {
            return 100;
        }
        long current = currentExp - levelMinExp;
        long range = nextLevelMinExp - levelMinExp;
        // Progress is the share of the range covered, clamped to 0..100: exp 150 with bounds 100
        // and 300 gives 50*100/200 = 25, and exp below the level floor gives 0.
        return (int) Math.max(0, Math.min(100, current * 100 / range));
    }

    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Null or empty ids are not system conversations; otherwise an official_ prefix or the
        // literal "10000" matches.
        return conversationId.startsWith("official_") || "10000".equals(conversationId);
    }

    public String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ordering the pair by compareTo makes the id the same whichever user asks: ("b", "a") and
        // ("a", "b") both give "a-b".
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        }
        return userB + "-" + userA;
    }

    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static int resolveClosenessLevel(int score) {
        // The level counts the thresholds reached, giving 0 to 5; a score of 100 passes 10 and 55
        // and yields 2.
        int[] thresholds = {10, 55, 233, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
    }

    protected String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            // The separator appears only when a height came first, so weight alone gives just
            // "60kg" and both missing give an empty string.
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // A message can be recalled for two minutes after sending, boundary included; a
        // non-positive send time is rejected first.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    public static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < LIKE_COUNT_THOUSAND) return String.valueOf(count);
        if (count < LIKE_COUNT_TEN_THOUSAND) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    private static int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Adding one day minus a millisecond before dividing rounds up, so 25 hours left counts as
        // 2 days and 1 ms left counts as 1.
        return (int) ((left + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Takes the year difference and subtracts one when today's month and day are before the birth month
     * and day. The result is never below 0.
     */
    public static int getAgeFromBirthday(long birthday) {
        // A non-positive birthday is taken as unset and yields 0; both dates are read in the
        // default time zone.
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private int getInfoCompleteness(String avatar, String nickname, String sign, int tagCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        // The avatar is worth 30, the nickname 20 and the signature 20, plus 5 per tag for up to
        // six tags, so a full profile reaches exactly 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, and then only ASCII letters, digits and
        // underscore are allowed: "ab" passes, while "a" and "a-b" fail.
        if (trimmed.length() < NICKNAME_MIN_LEN || trimmed.length() > NICKNAME_MAX_LEN) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * The avatar is worth 30 here, so all fields plus six tags reach 100.
     */
    public int calculateProfileCompletion(String avatarUrl, String nickname, String signature, int tagCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        // A nickname or signature that is blank after trimming earns nothing.
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected int getImageGridSpan(int imageCount) {
        // Zero or one image uses a single column, two or four images use two columns, and every
        // other count uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
