/*
 * Stateless helpers for chat and profile screens: greeting limits, badges, conversation keys, code
 * and nickname checks, profile scores, time dividers, previews and counters. No fields are kept,
 * and no method calls another, so each can be used alone in any order. Time checks read
 * System.currentTimeMillis, and calculateAge reads Calendar.getInstance in the default time zone;
 * number patterns fix Locale.US.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.util.Calendar;
import java.util.Locale;

public class TraceManager {
    private static boolean canSendGreeting(long lastSendTime, int sentCountToday) {
        // Five sends today block further greetings; below that, a full minute must pass since
        // lastSendTime.
        if (sentCountToday >= 5) {
            return false;
        }

        long now = System.currentTimeMillis();

        return now - lastSendTime >= 60 * 1000L;
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        // Counts above 99 collapse to "99+", and zero or negatives give an empty string.
        if (unreadCount > 99) {
            return "99+";
        }

        return String.valueOf(unreadCount);
    }

    public boolean needShowVipDialog(long memberExpireTime) {
        long diff = memberExpireTime - System.currentTimeMillis();
        // This is true only while expiry is still ahead and at most three days away; an expired or
        // more distant membership gives false.
        return diff > 0 && diff <= 3L * 24 * 60 * 60 * 1000L;
    }

    protected String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }

        // Ordering the ids makes the key the same for either argument order: ("b", "a") gives
        // "a_b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_" + userId2;
        }

        return userId2 + "_" + userId1;
    }

    private static boolean isValidVerifyCode(String code) {
        // Exactly six characters, each passing Character.isDigit.
        if (code == null || code.length() != 6) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    public int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            // Blank or unparsable input gives 0. Trimmed numeric text is returned as parsed,
            // negatives included.
            return 0;
        }

        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int calculateProfileCompletion(String avatar, String nickname, String introduction, int tagCount) {
        int score = 0;

        if (avatar != null && !avatar.isEmpty()) {
            // For example, an avatar, a nickname and 2 tags give 30 + 20 + 10 = 60.
            score += 30;
        }

        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }

        if (introduction != null && !introduction.trim().isEmpty()) {
            score += 20;
        }

        // The maximum score is 30 + 20 * 2 + 6 * 5 = 100, so the cap at 100 is never exceeded.
        score += Math.min(tagCount, 6) * 5;

        return Math.min(score, 100);
    }

    public static String getAveragePerMonth(int totalCount, int totalMonth) {
        if (totalMonth <= 0) {
            return "0";
        }
        // 10 over 4 months gives 2.5, printed "2.5"; months of zero or less return "0" first.
        float average = (float) totalCount / totalMonth;
        return String.format(Locale.US, "%.1f", average);
    }

    public boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }

        // Argument order does not matter because of the absolute value, and exactly three minutes
        // apart shows no time.
        return Math.abs(currentMessageTime - lastMessageTime) > 3 * 60 * 1000L;
    }

    private boolean checkSmsCode(String code) {
        // Exactly four characters, each a digit.
        if (code == null || code.length() != 4) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }

        // A gap of exactly five minutes shows no divider.
        long diff = Math.abs(currentTime - lastTime);

        return diff > 5 * 60 * 1000L;
    }

    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }

        // Line breaks become spaces before trimming. Past 30 characters, the first 30 are kept
        // plus "...", giving at most 33.
        String trimmed = content.replace("\n", " ").trim();

        if (trimmed.length() > 30) {
            return trimmed.substring(0, 30) + "...";
        }

        return trimmed;
    }


    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        // A non-positive maxLength turns truncation off, so the nickname is returned whole.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        return nickname.substring(0, maxLength) + "...";
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height).append("cm");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                // The comma is added only after a written height, so (0, 55) gives "55kg".
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }

        return builder.toString();
    }

    protected int calculateExpPercent(long currentExp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) {
            return 100;
        }

        // With a level floor of 200, next level 500 and current 350, this gives 150 * 100 / 300 =
        // 50. Values outside the span clamp to 0 or 100, and an empty span reports 100.
        long result = (currentExp - levelExp) * 100 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(100, result));
    }

    protected boolean isVipExpired(long memberExpireTime) {
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            // Null or blank tags are skipped without counting, so separators fall only between
            // kept tags: {"a", " ", "b"} gives "a | b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (count > 0) {
                builder.append(" | ");
            }

            builder.append(tag.trim());
            count++;

            // At most four tags are shown
            if (count >= 4) {
                break;
            }
        }

        return builder.toString();
    }

    private static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);

        // The year gap drops by one while this year's birth month and day are still ahead: month 8
        // against current month 2 with a gap of 20 gives 19.
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

        if (now.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }

        return Math.max(age, 0);
    }

    public int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            // Praising adds one. Unpraising subtracts one but never goes below 0.
            return currentCount + 1;
        }

        return Math.max(0, currentCount - 1);
    }

    protected boolean canLoadMore(int currentCount, int total) {
        // Returns true only when total is positive and currentCount is still below it.
        return total > 0 && currentCount < total;
    }
}
