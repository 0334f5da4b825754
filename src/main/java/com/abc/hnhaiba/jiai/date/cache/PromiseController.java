/*
 * Builds chat and feed display text from timestamps, counts, distances and durations, plus checks
 * for conversations, nicknames, message recall and voice length. The class has no fields. The time
 * labels read the current clock and the default time zone and locale at the moment of the call, so
 * the same timestamp can give different text later or on another device. The publish-time methods
 * compare calendar years first, then days of the year, and fall back to fuller dates for older
 * posts.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseController {

    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Labels switch at one minute, one hour and one day, so 90000 ms ago gives "1 min ago". A
        // future timestamp gives a negative difference and also lands on "just now".
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        // Anything a day old or more is shown as a full date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        // Ordering the two ids gives the same key for either argument order: ("b", "a") and ("a",
        // "b") both give "a-b".
        return uidA.compareTo(uidB) < 0 ? uidA + "-" + uidB : uidB + "-" + uidA;
    }

    private String getPostTimeText(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year always shows the full date, which also covers a post from
        // December 31 viewed on January 1.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }

        // Within the same year, a difference of 0 shows the time and 1 shows "yesterday". Any
        // other value, including a negative one for a later day, shows month and day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    protected String formatCommentCount(int count) {
        // Zero or negative counts give an empty string, 1500 gives "1.5k", and 25000 gives "2.5w".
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

    private static int getAgeFromBirthday(long birthday) {
        // A non-positive birthday gives age 0 without reading the calendar.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Someone born on June 15, 2000 gets 23 on June 14, 2024 and 24 from June 15.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one until the birth month and day are reached; the result never goes below 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negative values are shown as "0", 2500 gives "2.5k", and 1200000 gives "1.2m".
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1_000_000.0);
    }

    // 系统会话：以 system_ 开头或固定会话 ID
    protected boolean isSystemConversation(String cid) {
        if (cid == null || cid.isEmpty()) {
            return false;
        }
        // Null and empty ids are never system conversations. Otherwise either the prefix or the
        // exact fixed id matches.
        return cid.startsWith("system_") || "10001".equals(cid);
    }

    private int getNextPageOffset(int beforeCount, int size) {
        // Negative inputs count as zero, so the offset never shrinks.
        return Math.max(beforeCount, 0) + Math.max(size, 0);
    }

    public static int parseUserLevel(String levelText) {
        // Null, blank or non-numeric text parses to 0.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public static String getMemberExpireText(long expireTime) {
        // A non-positive expiry produces no text at all.
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public String getPraiseText(int count) {
        // A count of zero or less gives an empty label, and larger counts shorten to "k" and "w"
        // as in the comment count.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and the remainder is dropped, so 99 at 50 gives 49.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    protected String formatCallDuration(int seconds) {
        // 59 seconds gives "00:59", and 3600 gives "1:00:00".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d", h, m, sec)
                : String.format(Locale.US, "%02d:%02d", m, sec);
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        String value = nickname.trim();
        // After trimming, the nickname must be 2 to 16 characters, all of them ASCII letters,
        // digits or underscores.
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // A send time of zero or less is never recallable, and a message sent 4 minutes ago
        // (240000 ms) is within the 300000 ms limit.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    protected int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // Progress is scaled by 100 before integer division and clamped to 0..100.
        return (int) Math.max(0L, Math.min(100L, (exp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp)));
    }

    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        // For example, 1234.5 metres gives "1.2km".
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, so exactly 2000 and exactly 15000 ms pass.
        return durationMs >= 2000L && durationMs <= 15000L;
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two and four images use two columns, giving a row of two or a 2x2 block. Any other count
        // above one uses three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static String formatMomentPublishTime(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }

        // The same year-then-day-of-year rules as the post time text apply here.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

}
