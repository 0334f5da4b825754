/*
 * Stateless display and validation helpers for a social chat view. They turn counts, durations,
 * timestamps and message types into short labels, and check nicknames, post content and voice-clip
 * lengths. There are no fields. Each method works only from its arguments, and some also read the
 * system clock, so their result depends on when they are called. No method calls another, so they
 * can be used in any order.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceController {
    /**
     * A negative price counts as 0 and a count below 1 counts as 1, so 500 with count 0 costs 500.
     * The cast to long before multiplying keeps large products from overflowing int.
     */
    private static long getGiftCoinCost(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * A zero or negative count gives an empty label, so no badge shows. Counts above 99 cap at
     * "99+": 150 gives "99+" and 42 gives "42".
     */
    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * Only the decrement is bounded, at 0, so 0 with good false stays 0. The increment is not
     * capped.
     */
    private int updatePraiseCount(int praiseCount, boolean good) {
        if (good) {
            return praiseCount + 1;
        }
        return Math.max(0, praiseCount - 1);
    }

    /**
     * The length test uses the trimmed value, so surrounding spaces are ignored. Inner spaces fail
     * the pattern: " ab " passes but "a b" does not.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2
                && value.length() <= 20
                && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Null, blank or non-numeric input falls back to level 1. Padded numbers parse after trimming,
     * and negative values such as "-3" are returned unchanged.
     */
    protected int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews on one line. Text
     * over 16 characters keeps its first 16 plus "...", which gives at most 19 characters.
     */
    private String getLastMessageDigest(String msg) {
        if (msg == null) {
            return "";
        }
        String clean = msg.replace("\n", " ").trim();
        if (clean.length() > 16) {
            return clean.substring(0, 16) + "...";
        }
        return clean;
    }

    /**
     * A non-positive expiry always counts as expired. Otherwise an expiry equal to the current
     * millisecond still counts as active.
     */
    protected boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Whitespace-only text counts as empty, and then at least one image is required. Non-empty
     * trimmed text is valid up to 300 characters whatever imageCount is.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 300;
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean active) {
        if (active) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Rounds the remaining time up to whole days by adding one day minus 1 ms before integer
     * division. So 1 ms left gives 1, exactly 24 h gives 1, and 24 h plus 1 ms gives 2.
     */
    private static int calculateVipLeftDays(long vipExpireTime) {
        long leftMs = vipExpireTime - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }
        return (int) ((leftMs + 24L * 60L * 60L * 1000L - 1L) / (24L * 60L * 60L * 1000L));
    }

    /**
     * Each '#' followed by letters, digits or underscores yields one tag without the '#'. Matching
     * stops at the first other character, so "#a-b #c" gives [a, c]. Duplicates are kept in order,
     * and a lone '#' yields nothing.
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A non-positive maxCount turns truncation off. Otherwise longer names keep maxCount
     * characters plus "...".
     */
    public String ellipsizeNickname(String nickname, int maxCount) {
        if (nickname == null) {
            return "";
        }
        if (maxCount > 0 && nickname.length() > maxCount) {
            return nickname.substring(0, maxCount) + "...";
        }
        return nickname;
    }

    /**
     * Minutes are truncated. A lastActiveTime in the future gives a negative difference and so
     * "Online". For example, 90 minutes gives "Active 1 h ago", and 1440 minutes or more gives
     * "Offline".
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);

        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Any type not listed gives an empty label.
     */
    public String getMessageTypeLabel(int messageType) {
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
     * Divides in float and formats with one decimal under the US locale, so the separator is
     * always '.'. For example, 10 over 3 gives "3.3".
     */
    public String calculateMonthlyAverage(int totalCount, int totalMonths) {
        if (totalMonths <= 0) {
            return "0";
        }
        float avg = totalCount / (float) totalMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Negative input clamps to 0. Hours appear only when nonzero and are not zero-padded, so 75
     * gives "01:15" and 3725 gives "1:02:05".
     */
    public String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Each part appears only when positive, and the separator only when both parts do. So (170, 0)
     * gives "170cm" and (170, 60) gives "170cm / 60kg".
     */
    public String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * Null, empty or non-positive width returns the input unchanged, null included. The joiner is
     * '&' when a query already exists, so "a.jpg?x=1" with 200 gives
     * "a.jpg?x=1&imageView2/2/w/200".
     */
    private static String buildThumbnailUrl(String ossUrl, int width) {
        if (ossUrl == null || ossUrl.isEmpty() || width <= 0) {
            return ossUrl;
        }
        String style = "imageView2/2/w/" + width;
        char join = ossUrl.contains("?") ? '&' : '?';
        return ossUrl + join + style;
    }

    /**
     * Both bounds are inclusive, from 2000 ms to 60000 ms.
     */
    private boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2 * 1000L && durationMs <= 60 * 1000L;
    }
}
