/*
 * Stateless helpers that turn raw profile, chat, VIP and media values into display strings, yes/no
 * checks and small derived numbers. The class has no fields, so each method reads only its
 * arguments, plus the system clock and default locale or time zone for the time-based ones. The
 * methods can be called in any order. Null or out-of-range input mostly yields an empty string,
 * zero, false or the input unchanged rather than an exception.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleReporter {

    /**
     * The name is trimmed before the length test, so "  ab " passes with length 2. Only ASCII
     * letters, digits and underscore match, so names with spaces inside or non-Latin characters
     * fail.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2
                && value.length() <= 16
                && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * A maxLength of zero or less turns truncation off. The result can be three characters longer
     * than maxLength, e.g. "abcdef" with 4 gives "abcd...".
     */
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Keeps the first three and last four characters, e.g. "13812345678" becomes "138****5678".
     * With exactly seven characters nothing is hidden: "1234567" becomes "123****4567". Null and
     * shorter inputs come back unchanged.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * The separator depends on whether a query already exists, so "a?b=1" with code "c" gives
     * "a?b=1&inviteCode=c". A missing code returns the base unchanged, while a missing base yields
     * "".
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Buckets elapsed milliseconds: under a minute, under an hour, under a day, then a local-time
     * date. For example, 150000 ms ago gives "2 min ago". A timestamp in the future makes diff
     * negative and lands in "just now".
     */
    private static String formatMessageTime(long timestamp) {
        final long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min ago";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Negative seconds are clamped to 0. For example, 3725 gives "1:02:05" and 125 gives "02:05".
     * Locale.US keeps the digits ASCII whatever the device locale.
     */
    public static String formatVoiceDuration(int seconds) {
        final int safeSeconds = Math.max(seconds, 0);
        final int hour = safeSeconds / 3600;
        final int minute = (safeSeconds % 3600) / 60;
        final int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Ordering the two ids makes the key the same for both directions: ("b","a") and ("a","b")
     * both give "a-b".
     */
    protected String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        return uidA.compareTo(uidB) < 0 ? uidA + "-" + uidB : uidB + "-" + uidA;
    }

    /**
     * Only the run of letters, digits and underscores after '#' is captured, so "#trip_1, #fun!"
     * gives ["trip_1","fun"]. Duplicates are kept in text order.
     */
    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The level is the number of thresholds the score reaches, from 0 to 5. For example, a score
     * of 300 reaches 10, 87 and 250, giving level 3.
     */
    private static int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 87, 250, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * Weights are avatar 30, description 20, tags 20, plus 5 per album photo up to six (30), so
     * the full set totals 100. For example, an avatar plus 3 photos scores 45. A negative
     * albumCount lowers the score.
     */
    public int calculateProfileCompletion(String avatarUrl, String description, String tags, int albumCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 30;
        }
        if (description != null && !description.trim().isEmpty()) {
            score += 20;
        }
        if (tags != null && !tags.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Example: 1 ms left gives 1 day, and exactly 86400000 ms also gives 1.
     */
    public static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // rounds up to whole days
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    /**
     * 259200000 ms is three days; an already expired time gives false.
     */
    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 259200000L;
    }

    /**
     * Under 1000 the value is truncated, not rounded, so 999.9 gives "999m". From 1000 up one
     * decimal of kilometres is shown, e.g. 2500 gives "2.5km".
     */
    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Null and blank entries are skipped and do not count. Kept tags are trimmed, joined with ", "
     * and capped at the first five.
     */
    private String buildUserTagText(String[] tags) {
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

    /**
     * Allows 1 to 20 trimmed characters from the same ASCII set as checkNicknameLegal, which needs
     * 2 to 16.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Minutes are truncated, so 9 min 59 s still reads "Online". A future lastOnlineTime gives
     * negative minutes and also "Online".
     */
    private String getOnlineStatusText(long lastOnlineTime) {
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / 60000L;
        if (diffMinutes < 10) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Null, blank or unparsable text falls back to 1, not 0.
     */
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * The percent is clamped to 0..100 and is the share kept, so 200 at 80 gives 160. Integer
     * division truncates, so 99 at 50 gives 49.
     */
    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }

    /**
     * Two and four items use two columns (one row, or a 2x2 block); three and five or more use
     * three.
     */
    private int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Both bounds are inclusive: 2000 and 15000 ms pass, 1999 fails.
     */
    private boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 2000L
                && durationMillis <= 15000L;
    }
}
