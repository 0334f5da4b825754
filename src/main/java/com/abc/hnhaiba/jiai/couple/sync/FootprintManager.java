/*
 * Stateless helpers that turn epoch-millisecond timestamps into expiry, relative-age and
 * calendar-based labels, check nicknames and phone numbers, compute discounted prices and
 * per-minute call charges, and map counts and scores to badge text, tier names and levels. The
 * class has no fields, so its methods share no state and can be called in any order. Each one
 * reads only its arguments, and the time-based ones also read the current clock and the default
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintManager {

    public String getMemberExpireText(long timestamp) {
        if (timestamp <= 0) return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new java.util.Date(timestamp));
    }


    private String buildConversationKey(String myId, String partnerId) {
        if (myId == null || partnerId == null) return "";
        // Ordering the two ids lexicographically gives both sides the same key: ("b", "a") and
        // ("a", "b") both yield "a_b"; a null on either side gives an empty key.
        return myId.compareTo(partnerId) < 0 ? myId + "_" + partnerId : partnerId + "_" + myId;
    }


    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // The day-of-year difference below only means something within one year, so a post from
        // Dec 31 viewed on Jan 1 takes this branch and shows the full date, not "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        // diff counts calendar days in the default time zone, not 24-hour spans: a post at 23:50
        // viewed at 00:10 gives diff 1 and shows "yesterday".
        int diff = nowDay - targetDay;

        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }


    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, so " ab " passes as length 2; the regex then admits
        // only ASCII letters, digits and underscore, which rejects inner spaces.
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0–100 first, and integer division truncates: 999 at 15 gives
        // 14985 / 100 = 149.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }


    public String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // The thresholds are one minute, one hour and one day in milliseconds; 150000 ms gives
        // 150000 / 60000 = 2 and shows "2 min ago".
        if (diff < 60000L) return "just now";
        if (diff < 3600000L) return (diff / 60000L) + " min ago";
        if (diff < 86400000L) return (diff / 3600000L) + " h ago";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }


    protected boolean isMemberExpired(long memberExpireTime) {
        // A zero or negative expiry counts as expired whatever the clock says.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }


    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }


    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A tag ends at the first character outside letters, digits and underscore: "#fun_day! #a"
        // yields ["fun_day", "a"], and a bare "#" yields nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }


    public String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60000L) return "just now";
        if (diff < 3600000L) return (diff / 60000L) + " min ago";
        if (diff < 86400000L) return (diff / 3600000L) + " h ago";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }


    private static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }


    private long getMinuteCharge(int seconds, int pricePerMinute) {
        // Adding 59 before dividing rounds up: 61 seconds at 5 per minute gives (61 + 59) / 60 = 2
        // minutes, costing 10. The minute count is cast to long before it is multiplied by the
        // price.
        if (seconds <= 0 || pricePerMinute <= 0) return 0L;
        // a started minute is charged as a full minute
        return (long) ((seconds + 59) / 60) * pricePerMinute;
    }

    protected long calculateCallCost(int seconds, int pricePerMinute) {
        // 120 seconds is exactly 2 minutes, while 121 seconds becomes 3.
        if (seconds <= 0 || pricePerMinute <= 0) return 0L;
        // a started minute is charged as a full minute
        return (long) ((seconds + 59) / 60) * pricePerMinute;
    }


    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        return count > 999 ? "999+" : String.valueOf(count);
    }


    protected String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }


    protected String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }


    public static boolean needShowMessageTime(long lastTimestamp, long currentTimestamp) {
        if (lastTimestamp <= 0) return true;
        // A time label is shown when two messages are more than three minutes apart in either
        // direction, or when there is no earlier timestamp (zero or below).
        return Math.abs(currentTimestamp - lastTimestamp) > 180000L;
    }


    protected int resolveClosenessLevel(int score) {
        int level = 0;
        int[] thresholds = {10, 93, 250, 520, 1314};
        // The loop stops at the first threshold not reached: score 300 passes 10, 93 and 250 but
        // not 520, giving level 3, and 1314 or more gives 5.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }


    private static int getImageGridSpan(int imageCount) {
        // Two or four images get a 2-column grid, one or fewer get 1, and any other count gets 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
