/*
 * Stateless helpers for chat and profile screens. They compute intimacy levels, age, gift cost and
 * a profile-completion score; format distances, call durations, VIP expiry, chat times, unread
 * badges and notification previews; check nicknames, phone numbers and the message-recall window;
 * and build thumbnail URLs and order-independent chat keys. Methods share no state. The time-based
 * ones read the system clock and default time zone on each call.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {

    /**
     * Counts consecutive thresholds reached from the lowest and stops at the first miss; for
     * example, 100 passes 10 and 91 but not 251, giving 2.
     */
    private int getIntimacyLevel(int intimacy) {
        int level = 0;

        int[] thresholds = {10, 91, 251, 520, 1314};

        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else break;
        }

        return level;
    }

    protected String getDistanceText(double meter) {
        if (meter < 0) return "";

        if (meter < 1000) {
            return (int) meter + "m";
        }

        return String.format(Locale.US, "%.1fkm", meter / 1000f);
    }

    /**
     * Subtracts one year when this year's birth month and day are still ahead, and clamps a future
     * birth time to 0.
     */
    public int calculateAge(long time) {
        if (time <= 0) return 0;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();

        birth.setTimeInMillis(time);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }

        return Math.max(age, 0);
    }

    private boolean checkNicknameLegal(String nick) {
        if (nick == null) return false;

        // Trimming happens before the checks, so "  ab_1 " passes. A name must be 1 to 20
        // characters of ASCII letters, digits or underscore, so "a b" fails.
        nick = nick.trim();

        return nick.length() >= 1
                && nick.length() <= 20
                && nick.matches("[A-Za-z0-9_]+");
    }

    /**
     * Adds the width as a "thumb" parameter, joined with "&" if a query is already present. Null,
     * empty or non-positive input returns url unchanged.
     */
    private static String appendImageResizeParam(String url, int w) {
        if (url == null || url.isEmpty() || w <= 0) {
            return url;
        }

        String joiner = url.contains("?") ? "&" : "?";

        return url + joiner + "thumb=" + w;
    }

    public String formatCallDuration(int second) {
        // Negative input is clamped to 0. 3725 seconds gives "1:02:05" and 65 gives "01:05"; hours
        // appear only when nonzero and are not zero-padded.
        second = Math.max(second, 0);

        int hh = second / 3600;
        int mm = (second % 3600) / 60;
        int ss = second % 60;

        if (hh > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hh, mm, ss);
        }

        return String.format(Locale.US, "%02d:%02d", mm, ss);
    }

    /**
     * Zero or negative gives ""; otherwise the date uses the default time zone.
     */
    private String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";

        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * Same buckets as formatMessageTime: "just now" under a minute, truncated minutes under an
     * hour, hours under a day, then "MM-dd HH:mm".
     */
    public static String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;

        if (diff < 60 * 1000) {
            return "just now";
        }

        if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min ago";
        }

        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 3600000) + " h ago";
        }

        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * A negative coin price is clamped to 0 and a count below 1 to 1, then the product is taken in
     * long.
     */
    private long getGiftCoinCost(int coin, int num) {
        return (long) Math.max(coin, 0) * Math.max(num, 1);
    }

    /**
     * Any count above 99 shows "99+", so 100 reads "99+" and 99 reads "99".
     */
    public String formatUnreadCount(int total) {
        if (total <= 0) return "";

        if (total > 99) return "99+";

        return String.valueOf(total);
    }

    /**
     * Requires a positive send time; the 5-minute bound is inclusive, so exactly 300000 ms after
     * sending still returns true.
     */
    private boolean canRecallMessage(long time) {
        long recall = 5 * 60 * 1000;
        long now = System.currentTimeMillis();
        return time > 0 && now - time <= recall;
    }

    /**
     * Orders the ids like buildConversationKey but joins them with ":" instead of "-".
     */
    private static String getPrivateChatId(String myUid, String otherUid) {
        if (myUid == null || otherUid == null) return "";

        int result = myUid.compareTo(otherUid);
        return result < 0 ? myUid + ":" + otherUid : otherUid + ":" + myUid;
    }

    /**
     * Nickname 30, avatar 20 and description 20 points, plus 5 per photo up to 6 photos. The
     * nickname check does not trim, so whitespace counts. For example, nickname, avatar, no
     * description and 3 photos give 30 + 20 + 15 = 65.
     */
    public static int calculateProfileCompletion(String nickName, String avatar, String desc, int photoCount) {
        int result = 0;

        if (nickName != null && !nickName.isEmpty()) {
            result += 30;
        }

        if (avatar != null && !avatar.trim().isEmpty()) {
            result += 20;
        }

        if (desc != null && !desc.trim().isEmpty()) {
            result += 20;
        }

        result += Math.min(photoCount, 6) * 5;

        return Math.min(result, 100);
    }

    private static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";

        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        }

        return userB + "-" + userA;
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Liking adds one without an upper bound, and unliking subtracts one but never goes below 0.
     */
    public static int computeLikeCountAfterToggle(int lastThumbCount, boolean currentIsThumbUp) {
        if (currentIsThumbUp) {
            return lastThumbCount + 1;
        }

        return Math.max(0, lastThumbCount - 1);
    }

    private boolean checkMobileNumber(String phone) {
        if (phone == null) return false;

        return phone.matches("^1[3-9]\\d{9}$");
    }

    private static String buildNotificationContent(String content) {
        if (content == null) return "";

        // Newlines become spaces before trimming. Text longer than 28 characters is cut to 28 and
        // followed by "...".
        String text = content.replace("\n", " ").trim();

        if (text.length() > 28) {
            return text.substring(0, 28) + "...";
        }

        return text;
    }

    /**
     * Uses the same scoring as calculateProfileCompletion: 30, 20 and 20 for the text fields and 5
     * per photo up to 6.
     */
    private static int getInfoCompleteness(String nickName, String avatar, String desc, int photoCount) {
        int result = 0;

        if (nickName != null && !nickName.isEmpty()) {
            result += 30;
        }

        if (avatar != null && !avatar.trim().isEmpty()) {
            result += 20;
        }

        if (desc != null && !desc.trim().isEmpty()) {
            result += 20;
        }

        result += Math.min(photoCount, 6) * 5;

        return Math.min(result, 100);
    }

    /**
     * Uses the same case-insensitive mapping as resolveSexLabel; null gives "Unknown".
     */
    private String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }
}
