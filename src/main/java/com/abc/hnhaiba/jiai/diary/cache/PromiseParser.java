/*
 * Formatting and validation helpers that turn timestamps, counts, durations, levels and short text
 * into display strings or yes/no answers. No field holds state. Each method reads only its
 * arguments, plus the system clock, default locale and default time zone where times are involved,
 * so the methods can be called in any order. Time-relative results follow the clock, so the same
 * input can format differently on a later call.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseParser {

    /**
     * Measures elapsed time against the current clock: under a minute it shows just now, under an
     * hour whole minutes, under a day whole hours, and otherwise month/day and time. A future
     * timestamp gives a negative difference and also reads as just now. Example: 150,000 ms ago
     * gives 150000/60000 = 2 min ago.
     */
    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, so surrounding spaces are ignored, and 1 to 12
        // characters pass.
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the part after each hash is kept, and it ends at the first character outside
        // letters, digits and underscore. So #a_b #c-d yields a_b and c, and repeated tags are
        // kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // 按分钟向上取整计费
        int minutes = (duration + 59) / 60;
        // Example: 61 seconds gives (61+59)/60 = 2 minutes, so at 5 per minute the charge is 10.
        // The product is taken in long.
        return (long) minutes * pricePerMinute;
    }

    private String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static int getVipRemainDays(long expireTime) {
        // The division adds one day less a millisecond so it rounds up: 1 ms left gives 1, exactly
        // 86,400,000 ms gives 1, and one more millisecond gives 2.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 不足一天按一天算
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    protected String resolveVipBadge(int vipLevel) {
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

    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        // A non-positive last time means no time was shown yet, so the first message gets one.
        // Later messages need a gap of more than three minutes in either direction.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    public String formatCallDuration(int seconds) {
        // Negatives clamp to zero and give 00:00. Hours appear only when nonzero, so 3725 gives
        // 1:02:05 and 125 gives 02:05.
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Days are compared only within one calendar year, so December 31 seen on January 1 prints
        // the full date rather than yesterday. A future time in the current year gives a negative
        // difference and falls through to month-day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int yearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (yearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (yearDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static boolean canSendGreeting(long sameGreetingLastTime, int sendCount) {
        if (sendCount >= 20) {
            return false;
        }
        // Sending is blocked once the count reaches 20. Otherwise at least 10 seconds must have
        // passed since the last send, and a last time of 0 always passes.
        return System.currentTimeMillis() - sameGreetingLastTime >= 10_000L;
    }

    private String formatFansCount(int count) {
        // 粉丝量显示规则：小于 1000 显示原值，1k-9.9k，1w+
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // Counts from 1000 up get one decimal: 1500 gives 1.5k, and from 10000 up 25000 gives
        // 2.5w.
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean isMemberExpired(long memberExpireTime) {
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The parameter joins with & when the URL already has a query, and otherwise opens one
        // with ?.
        String splitter = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + splitter + "inviteCode=" + inviteCode;
    }

    public String formatCommentCount(int count) {
        if (count <= 0) {
            // Zero and negatives show 0 here rather than an empty string.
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

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    protected boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // Returns true only when expiry is in the future and at most seven days away.
        return diff > 0 && diff <= 7L * 24 * 60 * 60 * 1000;
    }

    private static String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        // Newlines become spaces before trimming. Past 19 characters the first 19 are kept plus
        // ..., so the digest is at most 22 characters.
        String newOne = lastMsg.replace("\n", " ").trim();
        if (newOne.length() > 19) {
            newOne = newOne.substring(0, 19) + "...";
        }
        return newOne;
    }
}
