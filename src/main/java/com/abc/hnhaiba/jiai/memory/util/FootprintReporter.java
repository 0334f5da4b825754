/*
 * Produces report and profile text and gating checks: monthly averages, greeting cooldowns,
 * per-minute call charges, last-active and conversation time labels, recall windows, paging, VIP
 * expiry reminders, nickname validation, profile completion, body info and zodiac signs. The class
 * has no fields and its methods do not call each other, so each result rests on its arguments and,
 * for time checks, on System.currentTimeMillis() at the call. Averages and counts use Locale.US;
 * dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintReporter {
    /**
     * Float division rounded to one decimal, so 7 over 2 months gives "3.5"; zero or negative
     * months give "0".
     */
    public static String calculateMonthlyAverage(int totalSize, int registerMonths) {
        if (registerMonths <= 0) {
            return "0";
        }
        float average = (float) totalSize / registerMonths;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * A count of ten or more blocks greeting before the clock is checked; otherwise at least one
     * minute must have passed since lastGreetTime.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }
        long oneMinute = 60 * 1000L;
        long diff = System.currentTimeMillis() - lastGreetTime;
        return diff >= oneMinute;
    }

    /**
     * Bills each started minute, so 125 seconds becomes 3 minutes; the seconds are summed as int
     * before widening.
     */
    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        long minutes = (durationSeconds + 59) / 60;
        return minutes * (long) pricePerMinute;
    }

    /**
     * Anything seen within ten minutes, or with a future timestamp, reads "Online"; up to an hour
     * shows floored minutes, up to a day floored hours, then "Offline".
     */
    private static String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long minute = 60 * 1000L;
        if (diff < 10 * minute) {
            return "Online";
        }
        if (diff < 60 * minute) {
            return "Active " + (diff / minute) + " min ago";
        }
        if (diff < 24 * 60 * minute) {
            return "Active " + (diff / (60 * minute)) + " h ago";
        }
        return "Offline";
    }

    /**
     * Recallable up to two minutes after sending, inclusive; a non-positive send time gives false.
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    /**
     * True only while the expiry is in the future and at most three days (259,200,000 ms) away.
     */
    protected boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * A non-positive time gives an empty string; otherwise the date is rendered as yyyy.MM.dd in
     * the default locale and time zone.
     */
    public String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(vipExpireTime));
    }

    /**
     * Same floored buckets as the other relative labels; after one day the stamp is shown as MM/dd
     * HH:mm.
     */
    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * After trimming, 1 to 12 ASCII letters, digits or underscores are required; an all-space name
     * trims to empty and fails.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        if (value.length() < 1 || value.length() > 12) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Level 1 is "VIP", 2 is "SVIP", and higher levels append the number, so 4 gives "SVIP4".
     */
    private String getVipLevelName(int vipLevel) {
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

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    public static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            float k = commentCount / 1000F;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = commentCount / 10000F;
        return String.format(Locale.US, "%.1fw", w);
    }

    private static boolean canSendGreeting(long lastGreetTime, int greetCountToday) {
        if (greetCountToday >= 10) {
            return false;
        }
        long oneMinute = 60 * 1000L;
        return System.currentTimeMillis() - lastGreetTime >= oneMinute;
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static int updatePraiseCount(int oldCount, boolean praised) {
        return praised ? oldCount + 1 : Math.max(0, oldCount - 1);
    }

    /**
     * Nickname gives 30 untrimmed, avatar and bio give 20 each after trimming, plus 5 per photo up
     * to six; a nickname with two photos scores 40.
     */
    private static int calculateProfileCompletion(String nickname, String avatarUrl,
                                                  String bio, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * The ", " separator goes in only after a written height, so (0, 60) yields "60kg".
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Example: month 10, day 24 reaches boundary 24, so index moves from 9 to 10, Scorpio, while
     * October 23 stays Libra.
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the month on which the next sign begins
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= dayBoundary[index]) {
            index = month;
        }
        index = index % 12;
        return signs[index];
    }

    /**
     * A page as long as pageSize is taken to mean more may follow; a shorter page or a
     * non-positive pageSize ends loading.
     */
    protected boolean hasMoreData(int responseSize, int pageSize) {
        return pageSize > 0 && responseSize >= pageSize;
    }
}
