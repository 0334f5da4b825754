/*
 * Labels message and post times, builds chat ids and share links, extracts hashtags, and checks
 * nicknames and verification codes. Each method works only on its arguments and, for time labels,
 * the current clock; none reads or writes fields, so calls can happen in any order. The
 * time-divider checks compare two message timestamps with each other, while the labels compare a
 * timestamp with now.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryParser {

    /**
     * Future or sub-minute gaps read "just now"; minutes and hours are floored, and from one day
     * on the month, day and time are shown.
     */
    public String formatMessageTime(long time) {
        long dis = System.currentTimeMillis() - time;
        if (dis < 60 * 1000L) {
            return "just now";
        } else if (dis < 60 * 60 * 1000L) {
            return dis / (60 * 1000) + " min ago";
        } else if (dis < 24 * 60 * 60 * 1000L) {
            return dis / (60 * 60 * 1000) + " h ago";
        }
        // A local SimpleDateFormat is used because that class keeps mutable state while it
        // formats.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    private String buildShareLink(String baseUrl, String fromUserId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (fromUserId == null || fromUserId.isEmpty()) {
            return baseUrl;
        }
        // Joins with "&" when a query already exists, otherwise starts one with "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + fromUserId;
    }

    private int computeLikeCountAfterToggle(int oldCount, boolean liked) {
        // Unliking stops at zero.
        return liked ? oldCount + 1 : Math.max(0, oldCount - 1);
    }

    public int getVipRemainDays(long vipEndTime) {
        long left = vipEndTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Ceiling division by one day: 1 ms left counts as 1, exactly 24 hours as 1, and 24 hours
        // plus 1 ms as 2.
        return (int) ((left + 24L * 3600 * 1000 - 1) / (24L * 3600 * 1000));
    }

    /**
     * A maxLength of zero or less disables truncation; otherwise the result is maxLength
     * characters plus "...".
     */
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "...";
        return nickname;
    }

    protected String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(post.getTime());
        }
        // DAY_OF_YEAR differences only make sense within one year, which the year check above
        // guarantees.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return format.format(post.getTime());
        }
    }

    public String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Lexicographic order makes the id the same whatever the argument order, with the two ids
        // joined by "_".
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    public String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        } else if (meters < 1000) {
            // The cast truncates, so 999.9 gives "999m".
            return (int) meters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", meters / 1000);
        }
    }

    /**
     * Collects the word after each "#" in text order, keeping duplicates; "#a1 #b_2 #!" yields
     * ["a1","b_2"], since a "#" not followed by a letter, digit or underscore matches nothing.
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are floored; under 3 reads "Online", and from 1440 on reads "Offline".
        long minutes = diff / (1000 * 60);
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Non-positive timestamps and future birthdays give 0.
     */
    private static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less when this year's birthday is still ahead.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Level 3 gives "SVIP3"; levels 1 and 2 have fixed names, and 0 or less gives none.
     */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * A prev of 0 or less means there is no earlier message, so a divider shows; otherwise only
     * gaps strictly over 10 minutes, in either order, show one.
     */
    protected boolean shouldShowTimeDivider(long prev, long current) {
        if (prev <= 0) {
            return true;
        }
        return Math.abs(current - prev) > 10 * 60 * 1000L;
    }

    private static boolean needShowMessageTime(long last, long current) {
        if (last <= 0) {
            return true;
        }
        // Messages exactly 3 minutes apart do not show a time.
        return Math.abs(current - last) > 3 * 60 * 1000L;
    }

    public static String formatLikeCount(int count) {
        // Returns "0" rather than an empty string for zero or negative counts; 1500 gives "1.5k"
        // and 12000 gives "1.2w".
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * Trims first; null, blank, non-numeric or overflowing input gives 0.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // 100 or more shows "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (1000 * 60);
        // The online window here is 3 minutes, and hours are the floored minutes divided by 60.
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Requires exactly four characters that Character.isDigit accepts, which include non-ASCII
     * Unicode digits.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Outer spaces are trimmed before the checks, while inner spaces fail the pattern.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String temp = nickname.trim();
        int length = temp.length();
        //昵称长度为2到20位
        if (length < 2 || length > 20) return false;
        //不能包含特殊字符
        String regex = "[A-Za-z0-9_]+";
        return temp.matches(regex);
    }
}
