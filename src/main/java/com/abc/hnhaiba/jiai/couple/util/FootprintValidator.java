/*
 * Checks and formats user, chat, gift, VIP and feed values: labels, counts, dates, URLs with query
 * parameters, page offsets and conversation keys. With no fields, its methods keep no state and
 * can run in any order. The time-based ones read the system clock and the default locale and time
 * zone. Bad input returns fallbacks such as "", 0 or "Unknown" instead of throwing.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹数据校验器
 * VIP等级: 0=非VIP, 1=VIP, 2=SVIP, 3=SVIP3
 */
public class FootprintValidator {

    public String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Null, blank or non-numeric text yields 0.
     */
    private static int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Values under 1000 print as plain numbers; 1500 gives "1.5k" and 2,500,000 gives "2.5m".
     */
    protected String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Negative input clamps to "00:00", and 3661 gives "1:01:01".
     */
    private static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secondsPart = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secondsPart);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secondsPart);
    }

    /**
     * A null or empty url becomes "" rather than null, while a missing code returns the url
     * unchanged; "&" is used when a query already exists.
     */
    public static String appendInviteCode(String url, String code) {
        if (url == null || url.isEmpty()) return "";
        if (code == null || code.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + code;
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    protected String formatUnreadCount(int count) {
        // Display "99+" if over 99
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * A negative offset or limit clamps to 0, so (-5, 20) gives 20 and (40, -1) gives 40.
     */
    public static int getNextPageOffset(int offset, int limit) {
        int safeOffset = Math.max(offset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    private boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Each bucket is floored: 59 s is "just now" and 61 min is "1 h ago"; anything older than a
     * day prints "MM/dd HH:mm" in the default time zone.
     */
    public String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Price clamps to at least 0 and count to at least 1, so count 0 costs one gift; the long cast
     * avoids int overflow.
     */
    private long getGiftCoinCost(int giftPrice, int count) {
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    /**
     * Exactly 60 s since the last greeting passes; a last time ahead of the clock gives a negative
     * diff and fails.
     */
    protected boolean canSendGreeting(long lastGreetingTime, int dailyGreetingCount) {
        // Max 20 greetings per day, 60s interval
        if (dailyGreetingCount >= 20) return false;
        long diff = System.currentTimeMillis() - lastGreetingTime;
        return diff >= 1 * 60 * 1000;
    }

    private static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean isOfficialAccount(String senderId) {
        if (senderId == null || senderId.isEmpty()) return false;
        return senderId.startsWith("official_") || "8888".equals(senderId);
    }

    /**
     * compareTo compares ids as text, so "9" and "10" give "10-9". Either side calling gets the
     * same key, and equal ids give "x-x".
     */
    private String buildConversationKey(String myId, String targetId) {
        if (myId == null || targetId == null) return "";
        // Sort IDs for consistency: smaller_larger
        if (myId.compareTo(targetId) < 0) {
            return myId + "-" + targetId;
        }
        return targetId + "-" + myId;
    }

    /**
     * Blank or null tags are skipped and don't use one of the five slots; kept tags are joined
     * with " / ".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels append the number, so 5 gives "SVIP5".
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Compares calendar fields, not elapsed time. The same day shows "HH:mm", the previous
     * day-of-year shows "yesterday", other days this year show "MM-dd" and other years show
     * "yyyy-MM-dd". So a post from a year's last day, seen the next day, takes the full-date
     * branch because the years differ.
     */
    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        // Yesterday / date
        if (dayDiff == 1) return "yesterday";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(postCal.getTime());
    }

    /**
     * A non-positive maxLen turns off the limit; otherwise the first maxLen characters plus "..."
     * are kept, so "abcdef" with 3 gives "abc...".
     */
    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }
}
