/*
 * Formats numbers, times and text for profiles, chats, calls and VIP membership, and checks phone
 * numbers, balances and greeting limits. Methods share no state and none calls another. The
 * time-based ones read the system clock on each call.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {

    public static String maskPhoneNumber(String phone) {
        // "13812345678" gives "138****5678"; null or fewer than 7 characters come back unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String formatCharmValue(long charmValue) {
        // Negative values show as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charmValue < 1000L) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000L) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    private static String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000L) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1_000_000L) return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm", wealthValue / 1_000_000.0);
    }

    public static boolean isVipExpired(long expireTime) {
        // An expiry of 0 or less counts as expired; one equal to the current time does not.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    public static int calculateVipLeftDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Rounds up to whole days, so 1 ms left counts as 1 day.
        return (int) ((remain + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    public static int getInfoCompleteness(String nickname, String avatar, String bio, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, so whitespace alone counts; avatar and bio need non-space
        // text. The nickname at 30, two fields at 20 plus up to six photos at 5 reach at most 100,
        // and a negative photo count lowers the score.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // For example, a nickname, an avatar, no bio and 3 photos give 30 + 20 + 15 = 65.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static boolean isBalanceEnough(long balance, int durationSeconds, int pricePerMinute) {
        // Compares the balance with seconds times the per-minute price, taken in long: 90 seconds
        // at 10 needs 900.
        return balance >= (long) durationSeconds * pricePerMinute;
    }

    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // The sum is cast to long, then divided and multiplied in long, which rounds up to started
        // minutes: 121 seconds at 8 gives 180 / 60 = 3 minutes and a charge of 24.
        return (long) (durationSeconds + 59) / 60 * pricePerMinute;
    }

    public static String formatCallDuration(int durationSeconds) {
        int safe = Math.max(durationSeconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public int getIntimacyLevel(int score) {
        int[] thresholds = {10, 74, 232, 520, 1314};
        int level = 0;
        // Counts the thresholds passed in order and stops at the first miss: 300 passes 10, 74 and
        // 232, so the level is 3; 1314 or more gives 5.
        for (int threshold : thresholds) {
            if (score >= threshold) level++;
            else break;
        }
        return level;
    }

    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // With no earlier message a divider is shown. Otherwise only a gap of more than ten
        // minutes, in either direction, shows one; exactly ten minutes does not.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    private static String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) return "";
        String text = lastMsg.replace("\n", " ").trim();
        // Keeps 13 characters plus "..." after newlines become spaces and the text is trimmed.
        if (text.length() > 13) return text.substring(0, 13) + "...";
        return text;
    }

    public static boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) return false;
        // System chats are those with the "system_" prefix or exactly "10001".
        return chatId.startsWith("system_") || "10001".equals(chatId);
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Twenty greets block any more; below that, ten seconds must pass since the last greet.
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10000L;
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and not counted, and the rest are trimmed and joined
            // with " | " up to five: {" a ", null, "b"} gives "a | b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            if (++count >= 5) break;
        }
        return sb.toString();
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            // Follows the rules of buildUserTagText but stops after three tags.
            if (++count >= 3) break;
        }
        return sb.toString();
    }

    protected String formatCommentCount(int count) {
        // Zero or less hides the count; 1234 gives "1.2k" and 25000 gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written: 170 and 60 give "170cm,
            // 60kg", while 0 and 60 give "60kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public String getMemberExpireText(long vipExpire) {
        if (vipExpire <= 0) return "";
        // Formats in the default time zone and locale; 0 or less gives no text.
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpire));
    }

    public boolean isValidPhone(String phone) {
        // The whole string must be 11 digits, starting with 1 and then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
