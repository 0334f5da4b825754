/*
 * Holds display and validation helpers for chat, posts, gifts and profiles: time dividers and post
 * times, VIP badges and dialogs, phone masking, topic tag extraction, discount and gift cost sums,
 * and lenient number parsing. There are no fields, so methods share no state and can be called in
 * any order. The time-based ones compare against System.currentTimeMillis and format with the
 * default calendar, time zone and locale. The static methods need no instance.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromisePresenter {

    private boolean checkSmsCode(String smsCode) {
        // Needs exactly six characters that pass Character.isDigit.
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static long getGiftCoinCost(int giftCoin, int giftCount) {
        // Coin is clamped at 0 and count at a minimum of 1, so 10 coins with count 0 cost 10. The
        // multiply runs in long.
        return (long) Math.max(giftCoin, 0) * Math.max(giftCount, 1);
    }

    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // The first message, with no positive earlier timestamp, always gets a divider; after
        // that, only gaps over 5 minutes in either direction get one.
        if (lastTime <= 0) {
            return true;
        }
        final long threshold = 5 * 60 * 1000;
        return Math.abs(currentTime - lastTime) > threshold;
    }

    /**
     * Missing or unparseable input falls back to level 1, but an explicit "0" or a negative number
     * is returned as parsed.
     */
    public static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        } else {
            int nowDay = now.get(Calendar.DAY_OF_YEAR);
            int targetDay = target.get(Calendar.DAY_OF_YEAR);
            // Same day of the same year gives HH:mm. The day before gives "yesterday", and other
            // days, including future ones, give MM-dd.
            if (nowDay == targetDay) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(target.getTime());
            } else if (nowDay - targetDay == 1) {
                return "yesterday";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(target.getTime());
            }
        }
    }

    private String getPrivateChatId(String fromUid, String toUid) {
        if (fromUid == null || toUid == null) {
            return "";
        }
        // Same ordering as the other chat-id builders, joined with an underscore: ("b","a") gives
        // "a_b".
        if (fromUid.compareTo(toUid) < 0) {
            return fromUid + "_" + toUid;
        } else {
            return toUid + "_" + fromUid;
        }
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

    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        // The "Online" window here is under 5 minutes; an hour-plus gap shows whole hours until a
        // day has passed.
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private boolean checkRecordDuration(long recordDuration) {
        return recordDuration >= 1000 && recordDuration <= 15000;
    }

    private String maskPhoneNumber(String phone) {
        // Null or fewer than 7 characters is returned unchanged. Otherwise the first 3 and last 4
        // characters stay, with four stars between, whatever the length: "13812345678" gives
        // "138****5678" and "1234567" gives "123****4567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two and four images use a 2-column square layout, and every other count above 1 uses 3.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age goes down by one while today's month and day come before the birth month and
        // day. A future birthday gives a negative value, which is clamped to 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static int calculateDiscountPrice(int originalPrice, int discountRate) {
        // The rate is clamped to 0..100 and integer division truncates: 199 at 85 gives 16915 /
        // 100 = 169.
        int rate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * rate / 100;
    }

    public static String[] extractTopicTags(String postContent) {
        if (postContent == null || postContent.isEmpty()) {
            return new String[]{};
        }
        List<String> tags = new ArrayList<>();
        // Captures each run of ASCII letters, digits and underscore after a "#", in order with
        // duplicates kept. "#a #b_2 #" gives ["a", "b_2"], and a bare "#" adds nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(postContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1_000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
        }
    }

    public static int parseGiftCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are ignored, and null, blank, non-numeric and out-of-range input
            // all give 0.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatVoiceDuration(int totalSeconds) {
        int sec = Math.max(totalSeconds, 0);
        int hours = sec / 3600;
        int minutes = (sec % 3600) / 60;
        int seconds = sec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // The badge caps at "99+", so 100 or more shows as "99+".
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    protected boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 24 h away; an already expired or
        // far-off expiry gives false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    private static String formatCommentCount(int commentNum) {
        if (commentNum <= 0) {
            // Zero or negative gives "0". From 1000 the value is one decimal in thousands, and
            // from 10000 in ten-thousands: 15000 gives "1.5w".
            return "0";
        }
        if (commentNum < 1_000) {
            return String.valueOf(commentNum);
        } else if (commentNum < 10_000) {
            return String.format(Locale.US, "%.1fk", commentNum / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", commentNum / 10000.0f);
        }
    }
}
