/*
 * Validates nicknames, posts, gift counts and recall windows, and derives display values such as
 * counts, ages, experience percent, intimacy level and tag lines. There are no fields, so every
 * method stands alone. The recall, greeting, membership and age checks read the current clock or
 * calendar, and the rest depend only on their arguments. Invalid input such as null, blank,
 * non-positive or out-of-range values maps to 0, "", "0", false or an empty array instead of
 * throwing.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryValidator {

    /**
     * The nickname is trimmed first, then must be 1 to 16 ASCII letters, digits or underscores, so
     * " ab_1 " passes and "a b" fails.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Casting to long before multiplying keeps the total from wrapping int; a zero price or count
     * is affordable with any non-negative balance.
     */
    public boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    /**
     * Blocked at 10 greetings; otherwise at least 60 seconds must have passed since the last one.
     */
    protected boolean canSendGreeting(long lastGreetMillis, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetMillis >= 60_000;
    }

    /**
     * Counts of 1000 to 9999 show in thousands, so 1234 gives "1.2k". From 10000 up they show in
     * units of ten thousand with "w", so 12345 gives "1.2w".
     */
    public String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Surrounding spaces are ignored, so " 3 " gives 3. Blank, non-numeric or out-of-int-range
     * text gives 0, and a negative value such as "-2" is returned as parsed.
     */
    private static int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * liked is the state after the toggle: true adds one, and false removes one, never going below
     * 0.
     */
    protected int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        return liked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    /**
     * Follows the same rule as the other content checks, with a 140-character text limit.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 140;
    }

    /**
     * Recall is allowed up to and including 2 minutes after sending. A timestamp of 0 or less is
     * never recallable.
     */
    private static boolean canRecallMessage(long sentMillis) {
        if (sentMillis <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentMillis <= 120_000;
    }

    /**
     * 两个用户 ID 按字典序拼接，保证双方得到同一会话 ID。
     */
    public static String getPrivateChatId(String selfId, String targetId) {
        // If either ID is null there is no ordering, so the result is an empty string.
        if (selfId == null || targetId == null) {
            return "";
        }
        // Either call order gives the same result: ("b", "a") and ("a", "b") both give "a:b".
        return selfId.compareTo(targetId) < 0 ? selfId + ":" + targetId : targetId + ":" + selfId;
    }

    /**
     * Measures progress within the current level, so (1500, 1000, 2000) gives 500 * 100 / 1000 =
     * 50. The result is clamped to 0..100, and an empty or inverted level range reports 100.
     */
    public static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long percent = (currentExp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public int calculateDiscountPrice(int originPrice, int discountPercent) {
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * Uses a 3-minute inclusive window rather than the 2 minutes of canRecallMessage.
     */
    private static boolean isMessageRecallable(long sentMillis) {
        if (sentMillis <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentMillis <= 180_000;
    }

    /**
     * Counts how many thresholds the value reaches, giving 0 to 5, so a value of 300 reaches the
     * first three and gives level 3.
     */
    private static int getIntimacyLevel(int intimacyValue) {
        int[] levelThresholds = {10, 58, 225, 520, 1314};
        int level = 0;
        for (int threshold : levelThresholds) {
            if (intimacyValue >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * Compares dates in the default time zone. A non-positive birthday gives 0, and a future
     * birthday is clamped to 0.
     */
    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One is subtracted if this year's month and day haven't reached the birth month and day yet.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Divides in float and formats to one decimal, so (45, 2) gives "22.5". A month count of 0 or
     * less gives "0".
     */
    private String calculateMonthlyAverage(int totalCohabitDays, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = totalCohabitDays / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Collects the word after each '#', made of ASCII letters, digits and underscores, in order
     * and with repeats kept, so "#a x #b_2!" gives ["a", "b_2"].
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Skips null and blank tags, trims the rest, joins them with " / " and stops after three kept
     * tags.
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * A value of 0 or less means no membership and counts as expired; an expiry equal to now is
     * not yet expired.
     */
    protected boolean isMemberExpired(long vipExpireMillis) {
        return vipExpireMillis <= 0 || vipExpireMillis < System.currentTimeMillis();
    }

    /**
     * Nothing shows for 0 or less, and the number is capped at "99+".
     */
    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * The name is cut only when maxLength is positive and the name is longer. "..." is added on
     * top, so the output can reach maxLength + 3 characters.
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        return maxLength > 0 && nickname.length() > maxLength
                ? nickname.substring(0, maxLength) + "..."
                : nickname;
    }
}
