/*
 * Formats activity, counts, phone masks, nicknames, body stats and tags for display, computes call
 * cost and level progress, and checks greeting cooldown, phone format, balance, paging and
 * hashtags. The class has no fields. Methods use only their arguments, plus
 * System.currentTimeMillis in the time checks, so each call stands alone.
 */
package com.abc.hnhaiba.jiai.diary.view;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromisePresenter {
    public String formatLastActiveTime(long lastActiveTime) {
        // Under 5 minutes shows "Online", as does a future time; 125 minutes gives "Active 2 h
        // ago".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 5) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    private static boolean isSystemConversation(@Nullable String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // A match needs the "system_" prefix or that exact id; null and empty are never system
        // ids.
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // 100 and more collapse to "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static long calculateCallCost(int durationSec, int pricePerMin) {
        // A zero or negative duration or price costs nothing. Otherwise 61 seconds at 10 per
        // minute rounds up to 2 minutes, so 20.
        if (durationSec <= 0 || pricePerMin <= 0) {
            return 0L;
        }
        // Every started minute is charged
        int chargeMinutes = (durationSec + 59) / 60;
        return (long) chargeMinutes * pricePerMin;
    }

    public int getLevelProgress(long currentLevel, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) {
            // An empty or inverted range counts as complete, which also avoids dividing by zero.
            return 100;
        }
        // Start 100, end 300 and current 150 give 50*100/200 = 25; values outside the range are
        // clamped to 0 or 100.
        long progressValue = (currentLevel - levelStart) * 100 / (levelEnd - levelStart);
        long progress = Math.max(0, Math.min(100, progressValue));
        return (int) progress;
    }

    public long getGiftCoinCost(int price, int count) {
        // Price floors at 0 and count at 1, multiplied in long.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int sentCount) {
        // Twenty sends block greetings; below that, 10 seconds must pass.
        if (sentCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    protected String maskPhoneNumber(@Nullable String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        // "12345678901" becomes "123****8901"; null or under 7 characters stays as is.
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public String ellipsizeNickname(@Nullable String nickname, int limit) {
        if (nickname == null) {
            return "";
        }
        // Null gives ""; a limit of 0 or less keeps the whole name; ("abcdef", 3) gives "abc...".
        if (limit <= 0 || nickname.length() <= limit) {
            return nickname;
        }
        return nickname.substring(0, limit) + "...";
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Non-positive values are left out: (170, 60) gives "170cm | 60kg", (0, 60) gives "60kg"
        // and (0, 0) gives "".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000.0f);
        }
        // 2500 gives "2.5k" and 25000 gives "2.5w"; zero or less gives "0".
        return String.format(Locale.US, "%.1fw", fansCount / 10000.0f);
    }

    public static boolean isValidPhone(@Nullable String phone) {
        // The whole string must be 11 digits: a leading 1, then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String buildUserTagText(@Nullable String[] userTags) {
        if (userTags == null || userTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String userTag : userTags) {
            // Null and blank tags are skipped, the rest trimmed, joined with " | " and capped at
            // four.
            if (userTag == null || userTag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(userTag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * True only while the loaded size is below a positive total. A total of 0 or below always gives
     * false.
     */
    public static boolean hasMoreData(int currentSize, int totalCount) {
        return totalCount > 0 && currentSize < totalCount;
    }

    protected String buildConversationKey(@Nullable String uid1, @Nullable String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // The ordered pair is joined by "-", so (b, a) and (a, b) share a key; a null id gives "".
        return uid1.compareTo(uid2) < 0
                ? uid1 + "-" + uid2
                : uid2 + "-" + uid1;
    }

    private static boolean isBalanceEnough(long coinBalance, int price, int count) {
        // The long cast before multiplying keeps large totals from overflowing int.
        return coinBalance >= (long) price * count;
    }

    private String[] parseHashTags(@Nullable String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        // Each match adds only the captured name, without '#': "#a and #b_2!" gives ["a", "b_2"].
        // Repeats are kept, and a lone "#" is not matched.
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Here the online window is 3 minutes, not 5 as in formatLastActiveTime.
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // Unliking never goes below 0.
        return Math.max(0, currentCount - 1);
    }
}
