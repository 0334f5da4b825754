/*
 * Formats chat times, durations, distances, message digests and tag lists, and decides rules such
 * as greeting limits, message recall, VIP expiry and call billing. It also scores profile
 * completeness and parses integers with a fallback of 0. Nothing is stored in fields, so every
 * method stands alone and needs no call order. The methods that compare with now read
 * System.currentTimeMillis, and the date formatting uses the default calendar, time zone and
 * locale.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {

    private static int getInfoCompleteness(String avatarUrl, String nickname, String signature, int photoCount) {
        int score = 0;
        // Here the avatar is worth 30 and the trimmed nickname 20, with a trimmed signature worth
        // 20 and 5 per photo up to 6. So avatar plus nickname plus 2 photos gives 60.
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        int photoScore = Math.min(photoCount, 6) * 5;
        score += photoScore;
        return Math.min(score, 100);
    }

    private static boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired. An expiry equal to the current millisecond is
        // not yet expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private static boolean checkRecordDuration(long recordMillis) {
        // Accepts 2000 to 15000 ms, both ends inclusive.
        return recordMillis >= 2000 && recordMillis <= 15000;
    }

    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // The literals are one minute, one hour and one day in milliseconds. Future timestamps
        // fall into "just now".
        if (diff < 60_000) {
            return "just now";
        } else if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        } else if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    protected String formatVoiceDuration(int seconds) {
        // A negative value is treated as 0. 3725 s gives "1:02:05" with unpadded hours, and 125 s
        // gives "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hrs = safeSeconds / 3600;
        int mins = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hrs > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hrs, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d", mins, secs);
        }
    }

    public static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        String formatted = lastMessage.replace("\n", " ").trim();
        // Text over 12 characters, after newlines become spaces and the ends are trimmed, keeps
        // its first 12 plus "...".
        return formatted.length() > 12 ? formatted.substring(0, 12) + "..." : formatted;
    }

    public static boolean canSendGreeting(long lastSendTime, int sendCountToday) {
        // 20 or more greetings today blocks sending outright. Otherwise at least 10 s must have
        // passed since the last send, so a lastSendTime of 0 always passes that test.
        if (sendCountToday >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10_000;
    }

    public static int getImageGridSpan(int picCount) {
        // 0 or 1 pictures span 1, 2 or 4 span 2, and all other counts span 3.
        return picCount <= 1 ? 1 : (picCount == 2 || picCount == 4 ? 2 : 3);
    }

    public static String formatCallDuration(int elapsedSeconds) {
        int safeSeconds = Math.max(elapsedSeconds, 0);
        int hours = safeSeconds / 3600;
        int mins = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        // Hours appear only when non-zero: 59 s gives "00:59" and 3600 s gives "1:00:00".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d", mins, secs);
        }
    }

    private static int parseSafeInt(String input) {
        // Null, blank, non-numeric and out-of-int-range input all give 0, and surrounding spaces
        // are ignored: " 42 " gives 42.
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean needShowMessageTime(long lastTimestamp, long curTimestamp) {
        if (lastTimestamp <= 0) {
            return true;
        }
        // Same rule as the ten-minute check elsewhere in this code, but with a five-minute gap.
        // Exactly 5 minutes does not show the time.
        final long fiveMinutesMillis = 5 * 60 * 1000;
        return Math.abs(curTimestamp - lastTimestamp) > fiveMinutesMillis;
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out, and the separator appears only when both are present.
        // 170 and 60 give "170cm / 60kg", 0 and 60 give "60kg", and 0 and 0 give "".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDayMillis = 24 * 3600 * 1000L;
        // Ceiling division, so 1 ms left still counts as one day.
        return (int) ((diff + oneDayMillis - 1) / oneDayMillis);
    }

    private long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Every started minute is billed
        int billedMinutes = (durationSeconds + 59) / 60;
        // 61 s gives (61 + 59) / 60 = 2 billed minutes, so at 3 per minute the cost is 6. The
        // multiply runs in long.
        return (long) billedMinutes * pricePerMinute;
    }

    protected boolean canRecallMessage(long timestamp) {
        if (timestamp <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - timestamp;
        // Recall is allowed up to and including 3 minutes after the timestamp. A future timestamp
        // gives a negative diff and passes.
        return diff <= 3 * 60 * 1000;
    }

    public static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else {
            // Within the same year, a day-of-year difference of 0 gives HH:mm, 1 gives
            // "yesterday", and anything else gives MM-dd.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(publishCal.getTime());
            } else if (dayDiff == 1) {
                return "yesterday";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(publishCal.getTime());
            }
        }
    }

    protected String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        } else if (distance < 1000) {
            // Under 1000 the value is truncated to whole meters, so 999.9 gives "999m". From 1000
            // it shows kilometers with one decimal: 1500 gives "1.5km".
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000.0);
        }
    }

    private String getOnlineStatusText(long lastActiveTs) {
        long diff = System.currentTimeMillis() - lastActiveTs;
        long minutes = diff / (60 * 1000);
        // "Online" covers under 3 minutes; the later tiers match getChatTimeLabel's minute and
        // hour split, ending in "Offline" at a day.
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

    private String calculateMonthlyAverage(int totalAmount, int days) {
        if (days <= 0) {
            return "0";
        }
        // Divides by the days argument with float precision and one decimal. 100 over 900 gives
        // "3.3".
        float avg = (float) totalAmount * 30 / days;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        // Keeps the first three non-blank tags in order, trimmed and joined by ", ". {" a", null,
        // "", "b", "c", "d"} gives "a, b, c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            validCount++;
            if (validCount >= 3) {
                break;
            }
        }
        return sb.toString();
    }
}
