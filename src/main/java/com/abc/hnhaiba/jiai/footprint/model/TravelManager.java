/*
 * Messaging, membership and moment-posting helpers: expiry checks, recall and reply cooldown
 * windows, hashtag extraction, content limits, masked phone text, and count and time formatting.
 * Each method reads only its arguments and, for some, the system clock. The class has no fields,
 * so there is no shared state or call order. Fallbacks vary: empty strings, false, a clamped 0, or
 * the input returned unchanged.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager {

    /**
     * An expiry of 0 or less is taken as no membership and counts as expired. The logic matches
     * isMemberExpired.
     */
    protected boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private boolean isMemberExpired(long memberExpireTime) {
        if (memberExpireTime <= 0) {
            return true;
        }
        return memberExpireTime < System.currentTimeMillis();
    }

    /**
     * Year mismatch gives "yyyy-MM-dd", the same day gives "HH:mm", one day back gives
     * "yesterday", and otherwise "MM-dd". Fields are read in the default time zone.
     */
    private static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * The recall window here is three minutes, inclusive.
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    /**
     * Matches the "sys_" prefix or that exact id.
     */
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    /**
     * Accepts 1 s to 30 s, both ends included.
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 30000;
    }

    private static int getNextPageOffset(int current, int pageSize) {
        return Math.max(current, 0) + Math.max(pageSize, 0);
    }

    /**
     * False whenever the total is 0 or less, whatever the current count.
     */
    public boolean hasMoreData(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * Each "#" followed by ASCII letters, digits or underscores yields one tag without the "#".
     * The tag ends at the first other character, so "#a-b" gives "a". Repeats are kept, in text
     * order.
     */
    public String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Blank or null text is allowed only with at least one image. Otherwise the trimmed text may
     * be at most 300 characters.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 300;
    }

    private String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Formats in the default time zone, and returns an empty string for an unset time of 0 or
     * less.
     */
    public String getMemberExpireText(long memberExpireTime) {
        if (memberExpireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(memberExpireTime));
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Ten or more replies block the greeting regardless of time. Below that, at least 60 s must
     * have passed since the last reply, so a last time of 0 passes at once.
     */
    private static boolean isGreetCooldownFinished(long lastReplyTime, int replyCount) {
        if (replyCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastReplyTime >= 60 * 1000;
    }

    /**
     * Keeps the first 3 and last 4 characters: "abcdefghijk" gives "abc****hijk". At length 7 the
     * two parts touch, so "abcdefg" gives "abc****defg". Null or shorter input is returned as is.
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Negative values print "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m". Rounding can give
     * "1000.0k" just below a million.
     */
    public String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * Unliking never goes below 0, so (0, false) gives 0.
     */
    private static int updatePraiseCount(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public String getUnreadBadgeText(int unread) {
        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            return "99+";
        }
        return String.valueOf(unread);
    }

    protected String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Under one minute gives "just now", and a future timestamp also lands there because its
     * difference is negative. 5 minutes gives "5 min ago" and 3 hours gives "3 h ago". A full day
     * or more gives the date in the default time zone.
     */
    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }
}
