/*
 * Helpers that turn timestamps, counters and profile fields into short display labels or small
 * numbers. The class has no fields and its methods never call one another, so each one can be used
 * alone and in any order. The time-based methods read System.currentTimeMillis() on every call, so
 * their results change as the clock moves. Dates use the default locale and time zone, while
 * decimal strings use Locale.US so the decimal mark is always a dot.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {
    /**
     * 判断会员是否过期
     * @param expireTime 到期时间（毫秒戳）
     * @return true=已过期（或无会员）
     */
    private boolean isMemberExpired(long expireTime) {
        // A value of zero or less means no membership was set. Otherwise only a moment strictly
        // before now counts as expired, so an expireTime equal to now is still active.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private String getPrivateChatId(String myId, String otherId) {
        if (myId == null || otherId == null) {
            return "";
        }
        // Ordering the two ids with String.compareTo makes the key the same whichever order the
        // ids arrive in: ("b","a") and ("a","b") both give "a:b".
        if (myId.compareTo(otherId) < 0) {
            return myId + ":" + otherId;
        }
        return otherId + ":" + myId;
    }

    private static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A future timestamp makes diff negative, which also reads "just now". Integer division
        // truncates, so 150000 ms ago gives 150000/60000 = 2, shown as "2 min ago".
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            // From 24 hours on, the label switches to the calendar date in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private String formatMomentPublishTime(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Calendar fields are compared, not elapsed time, so a post from 23:59 the previous day
        // reads "yesterday" one minute later. A different year goes straight to the full date,
        // because subtracting DAY_OF_YEAR values across years would not give a day count.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // A later timestamp in the same year gives a negative dayDiff and falls through to the
        // MM-dd branch.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        // Unliking stops at zero, so a count of 0 stays at 0 instead of becoming -1.
        return Math.max(0, currentCount - 1);
    }

    public int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long msPerDay = 24 * 60 * 60 * 1000L;
        // Partial days round up. 1 ms left counts as 1 day, and 36 hours gives (129600000 +
        // 86399999) / 86400000 = 2.
        return (int) ((diff + msPerDay - 1) / msPerDay);
    }

    public static String formatWealthValue(long count) {
        if (count < 1000) {
            // Negative counts show as "0". 1500 gives "1.5k" and 2345678 gives "2.3m".
            return String.valueOf(Math.max(count, 0));
        } else if (count < 1000000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", count / 1000000.0);
        }
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates, so 299999 ms is 4 minutes and still reads "Online". A future
        // lastActiveTime gives negative minutes, which also reads "Online".
        long minutes = diff / (60 * 1000);

        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            // For example, 90 minutes shows as "Active 1 h ago".
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction: a total of 25 over 4 months gives 6.25, formatted as
        // "6.3". A month count of zero or less is answered with "0" before dividing.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private static String formatConversationTime(long timeMs) {
        long diff = System.currentTimeMillis() - timeMs;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new java.util.Date(timeMs));
        }
    }

    public String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal means a null gender causes no exception and
        // falls through to "Unknown". Lower-case "m" and "f" also match.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    protected int calculateExpPercent(long exp, long minExp, long maxExp) {
        // An empty or inverted range would divide by zero, so it reports 100. Otherwise exp 150 in
        // the range 100..300 gives 50*100/200 = 25, and values outside the range are clamped to 0
        // or 100.
        if (maxExp <= minExp) {
            return 100;
        }

        long percent = (exp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is written only when a height came first. 170 and 60 give "170cm |
            // 60kg", 0 and 60 give "60kg", and two non-positive values give an empty string.
            if (info.length() > 0) {
                info.append(" | ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    protected String resolveMessageDigest(int msgType) {
        // Types 1 to 5 map to bracketed placeholders. Any other type returns an empty digest.
        switch (msgType) {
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

    protected int getInfoCompleteness(String nickname, String city, String introduction, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, so a nickname made only of spaces still earns 30 points,
        // while a blank city or introduction earns nothing.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (city != null && !city.trim().isEmpty()) score += 20;
        if (introduction != null && !introduction.trim().isEmpty()) score += 20;
        // Each photo adds 5 points, counting at most 6 photos. The text fields give up to 70, so a
        // full profile with 6 photos scores exactly 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public int parseSafeInt(String value) {
        // Null, blank, non-numeric and out-of-int-range input such as "3000000000" all give 0.
        // Surrounding spaces are trimmed before parsing.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected boolean shouldShowRenewTip(long validTime) {
        long remaining = validTime - System.currentTimeMillis();
        // True only when expiry lies within the next 3 days. An expired or unset time gives false.
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000L;
    }

    private static int calculateGridColumns(int imgCount) {
        // Zero or one image gives 1 column, 2 or 4 images give 2 columns, and every other count
        // gives 3.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

    private int getImageGridSpan(int imgCount) {
        if (imgCount <= 1) {
            return 1;
        } else if (imgCount == 2 || imgCount == 4) {
            return 2;
        }
        return 3;
    }

    public static boolean hasMoreData(int currentSize, int total) {
        // A total of 0 or less ends paging even when currentSize is 0.
        return total > 0 && currentSize < total;
    }
}
