/*
 * Chat and profile helpers covering message time dividers, recall and per-minute call cost rules,
 * closeness levels, conversation keys, and tag joining. They also format distances and counts and
 * check phones, verify codes, levels and moment content. needShowMessageTime and
 * shouldShowTimeDivider both read the ten-minute TIME_INTERVAL constant declared at the end of the
 * class. The other methods depend only on their arguments and, for recall, the clock, and no
 * method calls another.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.util.Locale;

public class AnniversaryController {
    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        // A non-positive previous time means there is no earlier message, so the time is shown.
        if (lastTime <= 0) {
            return true;
        }
        // The time is shown only when the two times differ by more than TIME_INTERVAL in either
        // direction.
        return Math.abs(currentTime - lastTime) > TIME_INTERVAL;
    }

    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public int resolveClosenessLevel(int chatCount) {
        // Thresholds ascend, so the loop stops at the first one not reached; 100 chats reach only
        // 10 and 70, giving level 2.
        int[] requirements = { 10, 70, 214, 520, 1314 };
        int level = 0;
        for (int limit : requirements) {
            if (chatCount >= limit) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String buildConversationKey(String user1, String user2) {
        if (user1 == null || user2 == null) {
            return "";
        }
        // Sorting the pair gives one key per conversation whatever the argument order: ('u2','u1')
        // gives 'u1:u2'.
        return user1.compareTo(user2) < 0 ? user1 + ":" + user2 : user2 + ":" + user1;
    }

    protected boolean checkMobileNumber(String mobile) {
        if (mobile == null) {
            return false;
        }
        return mobile.matches("1[3-9]\\d{9}");
    }

    private static String joinProfileTags(String[] interests) {
        if (interests == null || interests.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String interest : interests) {
            // Null and blank entries are skipped and do not count toward the five.
            if (interest == null || interest.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(interest.trim());
            count++;
            // Stops after five kept tags; ['a',' ','b'] gives 'a | b'.
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    public static long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Partial minutes bill as full ones: 61 seconds is (61+59)/60 = 2 minutes. The long cast
        // applies to that minute count before multiplying by the price.
        return (long) ((seconds + 59) / 60) * pricePerMinute;
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit returns the nickname uncut.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The '...' is added after maxLength characters, so the result can be up to maxLength + 3
        // long.
        return nickname.substring(0, maxLength) + "...";
    }

    public long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        return (long) ((seconds + 59) / 60) * pricePerMinute;
    }

    private static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // Under a kilometre the meters are truncated, so 999.9 gives '999m'. From 1000 on it
            // shows kilometres to one decimal, so 1234 gives '1.2km'.
            return ((int) distanceMeters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000d);
    }

    private static boolean isValidVerifyCode(String code) {
        // Valid only with exactly six characters, each a digit by Character.isDigit.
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

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Recall is allowed up to and including 2 minutes after sending; a send time in the future
        // gives a negative gap and passes.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    public String formatWealthValue(long value) {
        if (value < 1_000) {
            // Negatives show as '0'.
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1_000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000d);
    }

    public int parseUserLevel(String rawLevel) {
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            // Missing or unparseable levels default to 1, not 0.
            return 1;
        }
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * The nickname is worth 30 here, so the maximum score is 100.
     */
    public int getInfoCompleteness(String nickname, String address, String introduction, int interestCount) {
        // Address and introduction must have non-blank text, while the nickname only needs to be
        // non-empty.
        int score = 0;
        if (nickname != null && !nickname.isEmpty())
            score += 30;
        if (address != null && !address.trim().isEmpty())
            score += 20;
        if (introduction != null && !introduction.trim().isEmpty())
            score += 20;

        // Interests beyond six add nothing more.
        score += Math.min(interestCount, 6) * 5;

        return Math.min(score, 100);
    }

    protected boolean isMomentContentValid(String content, int tagImageCount) {
        String safeContent = content == null ? "" : content.trim();
        // A moment with no text is valid only with at least one image. With text, only the trimmed
        // length matters, up to 300 characters.
        if (safeContent.isEmpty()) {
            return tagImageCount > 0;
        }
        return safeContent.length() <= 300;
    }

    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > TIME_INTERVAL;
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs clamp to zero: offset 20 and page size 10 give 30, offset -5 and size 10
        // give 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static boolean isBalanceEnough(long balance, int price, int count) {
        // The long cast before multiplying keeps price times count from overflowing int.
        long total = (long) price * count;
        return balance >= total;
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        // Inclusive range of 2 to 60 seconds.
        return durationMs >= 2000 && durationMs <= 60000;
    }

    /**
     * Ten minutes, 600000 ms, read by both time-divider methods.
     */
    private static final long TIME_INTERVAL = 10 * 60 * 1000;
}
