/*
 * Stateless helpers for parsing and formatting profile and conversation data: hashtag extraction,
 * level parsing and progress, relative times, badge text, averages, money and nickname truncation.
 * Nothing is stored between calls and methods do not call each other. Relative-time and greeting
 * checks read the system clock, and dates use the default locale and time zone, so results depend
 * on the device. Invalid numbers, null text and empty arrays fall back to 0, an empty string or an
 * empty array.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceParser {
    public static boolean canSendGreeting(long lastTime, int todayCount) {
        // Twenty greetings in a day block any more regardless of timing.
        if (todayCount >= 20) {
            return false;
        }

        long intervalMs = 1000L * 60;
        // Otherwise at least a minute must have passed since lastTime; a lastTime of 0 always
        // passes.
        return System.currentTimeMillis() - lastTime >= intervalMs;
    }

    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // A tag is "#" followed by ASCII letters, digits or underscores, and the match stops at
        // the first other character, so "#fun_1 #a-b" yields "fun_1" and "a" without the "#".
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Caps at "99+", where TraceManager caps at 999.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public int resolveClosenessLevel(int intimacy) {
        int level = 0;
        // 300 intimacy passes 10, 74 and 283, giving level 3; 73 gives 1.
        int[] thresholds = {10, 74, 283, 520, 1314};
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static int parseUserLevel(String userLevel) {
        if (userLevel == null || userLevel.trim().isEmpty()) return 0;
        try {
            // Surrounding spaces are trimmed first; non-numeric or out-of-range text returns 0
            // instead of throwing.
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private String formatConversationTime(long timeMillis) {
        // A future time gives a negative difference and so reads "just now".
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 1000L * 60) return "just now";
        if (diff < 1000L * 60 * 60) return (diff / (1000L * 60)) + " min ago";
        // Whole units are truncated, so 90 minutes reads "1 h ago"; a day or more falls back to
        // the calendar date.
        if (diff < 1000L * 60 * 60 * 24) return (diff / (1000L * 60 * 60)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String getAveragePerMonth(int total, int days) {
        if (days <= 0) {
            return "0";
        }
        // Float division to one decimal, so 10 over 90 gives "3.3". Days of 0 or less return "0"
        // instead of dividing.
        return String.format(Locale.US, "%.1f", (float) total * 30 / (float) days);
    }

    protected String formatWealthValue(long wealth) {
        // Same scale as charm: 999 stays "999", 1500 gives "1.5k", 2500000 gives "2.5m", negatives
        // give "0".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) {
            double k = wealth / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = wealth / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Zero or negative times give "" rather than a date; the date uses the default time zone.
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            // Up to five non-blank trimmed tags joined by " | ".
            if (count >= 5) break;
        }
        return builder.toString();
    }

    protected int getLevelProgress(long level, long minLevel, long maxLevel) {
        if (maxLevel <= minLevel) return 100;
        // Position of level within the range as a percentage: 150 between 100 and 300 gives 50 *
        // 100 / 200 = 25; results outside 0 to 100 are clamped, and an empty or inverted range
        // counts as complete.
        long progress = (level - minLevel) * 100 / (maxLevel - minLevel);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static boolean isValidPhone(String phone) {
        // Whole-string match on 11 digits starting with 1, then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength means no limit; "abcdef" with 4 gives "abcd...", so the result
        // can be three characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // Same truncation as ellipsizeNickname.
        return nickname.substring(0, maxLength) + "...";
    }

    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private static boolean hasMoreData(int currentSize, int total) {
        // A zero or negative total means no more pages.
        return total > 0 && currentSize < total;
    }

    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Same "#" pattern as parseHashTags, returning captured names in order of appearance,
        // duplicates included.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    public static int getInfoCompleteness(String avatar, String nickname, String signature, int tagCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Avatar 30, nickname 20, signature 20 and 5 per tag up to six, totalling at most 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        // 1200 cents gives "12", 1250 gives "12.50".
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }
}
