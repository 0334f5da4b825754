/*
 * Formats counts, tags, message previews, relative and calendar times, VIP days and progress
 * percentages for display, and builds chat ids and gift affordability checks. No state is kept.
 * Several methods read the system clock, and those using Calendar or SimpleDateFormat also depend
 * on the default time zone and locale, so output varies with when and where they run. Numeric
 * helpers clamp negatives or empty ranges to fixed values instead of failing. Methods do not call
 * each other.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting helpers.
 */
public class TracePresenter {

    public static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Zero or negative gives an empty string rather than "0". Values 1 to 999 print as is; below
     * 10,000 they use one decimal of thousands, and above that units of ten thousand, e.g. 25,000
     * gives "2.5w". Rounding by %.1f makes 9,960 print "10.0k".
     */
    protected String formatFansCount(int fans) {
        int safeFans = Math.max(fans, 0);
        if (safeFans <= 0) {
            return "";
        }
        if (safeFans < 1000) {
            return String.valueOf(safeFans);
        }
        if (safeFans < 10000) {
            return String.format(Locale.US, "%.1fk", safeFans / 1000f);
        }
        return String.format(Locale.US, "%.1fw", safeFans / 10000f);
    }

    /**
     * Unlike the fan count, zero prints "0". The units are thousands and millions, e.g. 2,500,000
     * gives "2.5m".
     */
    protected String formatCharmValue(long charmValue) {
        long safeValue = Math.max(charmValue, 0L);
        if (safeValue < 1000) {
            return String.valueOf(safeValue);
        }
        if (safeValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", safeValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", safeValue / 1_000_000.0);
    }

    /**
     * Skips null and blank tags, trims the rest and joins at most four with ", ". The break after
     * the fourth kept tag means later entries are never read. {" a ", null, "", "b"} gives "a, b".
     */
    public String buildUserTagText(String[] tags) {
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
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Newlines become spaces before trimming so a multi-line message fits one row. Text over 17
     * characters keeps its first 17 plus "...".
     */
    public String getLastMessageDigest(String rawContent) {
        if (rawContent == null) return "";
        String cleanContent = rawContent.replace("\n", " ").trim();
        if (cleanContent.length() > 17) {
            return cleanContent.substring(0, 17) + "...";
        }
        return cleanContent;
    }

    /**
     * The difference is now minus the timestamp, so future times are negative and land in "just
     * now". Minutes and hours are truncated, e.g. 125,000 ms gives "2 min ago". From 24 hours on,
     * the date is printed in the default time zone.
     */
    private String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Compares calendar fields in the default time zone, not elapsed time. A different year gives
     * the full date, the same day gives the time, the previous day gives "yesterday", and anything
     * else, including future days, gives month and day. Because the year check runs first, the
     * last day of one year shows a full date on the first day of the next.
     */
    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayOfYearDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Rounds any partial day up by adding oneDay - 1 before integer division. 1 ms left counts as
     * 1 day, 25 hours as 2, and an expired time as 0.
     */
    public static int getVipRemainDays(long expireTimestamp) {
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long oneDay = 24L * 60 * 60 * 1000;
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    /**
     * Places current within the level range as a truncated percentage clamped to 0..100. 150
     * between 100 and 300 gives 50 * 100 / 200 = 25. An empty or inverted range returns 100, which
     * also avoids dividing by zero.
     */
    private int calculateExpPercent(long current, long levelMin, long levelMax) {
        if (levelMax <= levelMin) {
            return 100;
        }
        return (int) Math.max(0L, Math.min(100L, (current - levelMin) * 100 / (levelMax - levelMin)));
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiking) {
        if (isLiking) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public int getLevelProgress(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        return (int) Math.max(0L, Math.min(100L, (currentExp - minExp) * 100 / (maxExp - minExp)));
    }

    /**
     * A non-positive previous time marks the first message, which always gets a divider. Otherwise
     * a divider appears only when the two times are more than ten minutes apart in either order,
     * so exactly 600,000 ms gives none.
     */
    private static boolean shouldShowTimeDivider(long lastTimestamp, long currentTimestamp) {
        if (lastTimestamp <= 0) {
            return true;
        }
        long diff = Math.abs(currentTimestamp - lastTimestamp);
        return diff > 10 * 60 * 1000;
    }

    private String joinProfileTags(String[] tags) {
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
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    public static String appendImageResizeParam(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "thumb=" + width;
    }

    /**
     * Keeps the first maxLen characters and adds "...". A non-positive maxLen turns shortening
     * off, and null becomes an empty string.
     */
    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+"); // 仅字母、数字、下划线
    }

    private static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Orders the ids with String.compareTo so both participants derive the same key: ("b", "a")
     * and ("a", "b") both give "a:b". If either id is null, the result is an empty string.
     */
    private static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + ":" + uid2;
        } else {
            return uid2 + ":" + uid1;
        }
    }

    public String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1:  return "[Image]";
            case 2:  return "[Voice]";
            case 3:  return "[Video]";
            case 4:  return "[Gift]";
            case 5:  return "[Call]";
            default: return "";
        }
    }

    private static boolean canAffordGift(long balance, int unitPrice, int count) {
        return balance >= (long) unitPrice * count;
    }
}
