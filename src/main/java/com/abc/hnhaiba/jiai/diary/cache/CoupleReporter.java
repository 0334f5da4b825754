/*
 * Formats profile and feed values for display: compact and capped counts, VIP badges, relative and
 * calendar post times, online status, profile tags and thumbnail URLs. Also checks nicknames,
 * profile completeness and membership expiry. The class keeps no fields, so methods are
 * independent. Time-based ones read the system clock and the default Calendar, time zone and
 * locale.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleReporter {

    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            // Zero shows as "0" here, while formatFansCount and formatLikeCount give an empty
            // string.
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Above 99 collapses to "99+", a lower cap than CoupleManager.formatUnreadCount.
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, so surrounding spaces are allowed but inner
        // spaces fail the pattern: " ab " passes, "a b" does not.
        return trimmed.length() >= 2
                && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String getAveragePerMonth(int score, int homeCount) {
        if (homeCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) score / homeCount);
    }

    public long calculateGiftTotal(int unitPrice, int giftCount) {
        // Negative prices count as 0 and counts below 1 as 1.
        return (long) Math.max(unitPrice, 0) * Math.max(giftCount, 1);
    }

    public static String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * The nickname adds 30, avatar and signature 20 each, and each photo adds 5, counting at most
     * 6. For example, nickname, avatar and 3 photos give 65. Unlike the other two, the nickname is
     * not trimmed before the check.
     */
    private static int getInfoCompleteness(String nickname, String avatarUrl, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // With at most 6 photos the sum tops out at 100. Only the photo count's top is clamped, so
        // a negative count lowers the score.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1500 gives "1.5k", and 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean isVipExpired(long memberEndTime) {
        // Non-positive end times count as expired.
        return memberEndTime <= 0 || memberEndTime < System.currentTimeMillis();
    }

    public String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        // A different calendar year gives the full date, so Jan 1 and Dec 31 of the previous year
        // show a date rather than "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(target.getTime());
        }
        // The same day shows only the time.
        if (now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR) == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(target.getTime());
        }
        if (now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR) == 1) {
            return "yesterday";
        }
        // Any other gap, including a later day this year, shows month and day.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(target.getTime());
    }

    private static String resolveSexLabel(String sex) {
        // The constant comes first, so null falls through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String formatConversationTime(long lastMessageTime) {
        long delta = System.currentTimeMillis() - lastMessageTime;
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }
        // Unlike CoupleManager's version, the date part uses a hyphen.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(lastMessageTime));
    }

    private static int getVipRemainDays(long memberEndTime) {
        long remain = memberEndTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Ceiling division: any part of a day left counts as a whole day.
        return (int) ((remain + 86399999L) / 86400000L);
    }

    private static String getOnlineStatusText(long lastOnlineTime) {
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        // The online window here is 10 minutes, and 125 minutes still gives "Active 2 h ago".
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    public String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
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

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            // Stops after four kept tags: {" a ", null, "b"} gives "a, b".
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // 0 or below disables cutting, and a cut adds "..." after maxLength chars.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    protected String buildBadgeLabel(int number) {
        if (number <= 0) {
            return "";
        }
        if (number > 99) {
            return "99+";
        }
        return String.valueOf(number);
    }

    public static String buildThumbnailUrl(String sourceUrl, int widthPx) {
        if (sourceUrl == null || sourceUrl.isEmpty() || widthPx <= 0) {
            // Null, empty URLs and non-positive widths return the input unchanged, null included.
            return sourceUrl;
        }
        // Uses & when the URL already has a query: "x.jpg" with 200 gives
        // "x.jpg?imageView2/2/w/200".
        String separator = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + separator + "imageView2/2/w/" + widthPx;
    }
}
