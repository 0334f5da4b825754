/*
 * Turns profile, chat, VIP, level and gift data into display strings or yes/no decisions. The
 * class keeps no fields, and no method calls another. Several helpers read
 * System.currentTimeMillis, so the same input can give different results as time passes.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleReporter {
    private static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Skips null and blank entries, trims the rest and stops after five kept tags. So [" a ",
     * null, "b"] gives "a / b".
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Below a minute, and for future timestamps (negative diff), the text is "just now". Up to a
     * day, whole units are truncated, so 90 minutes gives "1 h ago". Older times show month-day
     * and time.
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Adds the code as a from parameter, using '&' when the URL already has a query. So "a?x=1"
     * with "k" gives "a?x=1&from=k".
     */
    public String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /**
     * Partial days round up: 1 ms left counts as 1 day and 36 hours as 2. An expiry at or before
     * now gives 0.
     */
    public int getVipRemainDays(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Works in whole minutes since the user was last seen. Under 3 shows "Online", under an hour
     * shows minutes, and under a day shows hours, so 125 minutes gives "Active 2 h ago". Anything
     * longer shows "Offline".
     */
    public static String getOnlineStatusText(long onlineTime) {
        long diff = System.currentTimeMillis() - onlineTime;
        long minute = diff / (60 * 1000L);
        if (minute < 3) return "Online";
        if (minute < 60) return "Active " + minute + " min ago";
        if (minute < 24 * 60) return "Active " + minute / 60 + " h ago";
        return "Offline";
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    /**
     * Gives the percent of the way from currentLevelExp to nextLevelExp, clamped to 0–100. Current
     * 150, base 100 and next 300 give 50 * 100 / 200 = 25. A range that does not increase is
     * reported as 100.
     */
    public static int getLevelProgress(long current, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (current - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatVoiceDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = safeDuration % 3600 / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Uses the same filtering and five-tag limit as joinProfileTags, but separates tags with
     * commas.
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Each entry in days is the first day of the month that belongs to the next sign. January 15
     * is before 20, so it gives names[0], Capricorn. January 25 gives names[1 % 12], Aquarius.
     * December 25 wraps to names[0].
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        return names[day < days[index] ? index : month % 12];
    }

    public static long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        return (((duration + 59) / 60) * (long) pricePerMinute);
    }

    private int getNextPageOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * A non-positive maxLength means no limit. "abcdef" with 3 gives "abc...", which is three
     * characters longer than maxLength.
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Counts the thresholds reached in order, giving 0 to 5. A value of 300 passes 10, 88 and 229
     * but not 520, so the level is 3.
     */
    protected int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 88, 229, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Orders the ids by string comparison, so both participants get the same key. ("b", "a") and
     * ("a", "b") both give "a_b".
     */
    public static String buildConversationKey(String userId, String targetId) {
        if (userId == null || targetId == null) {
            return "";
        }
        return userId.compareTo(targetId) < 0 ? userId + "_" + targetId : targetId + "_" + userId;
    }

    /**
     * Casting to long makes price times count a long product, so the multiplication cannot
     * overflow int.
     */
    public boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        return balance >= (long) giftPrice * giftCount;
    }

}
