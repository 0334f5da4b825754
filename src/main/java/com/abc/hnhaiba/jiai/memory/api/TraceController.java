/*
 * Builds display text for chat, moments and profiles, such as badges, relative times, distances
 * and VIP dates. It also offers small rule checks and URL builders. The class holds no fields, so
 * its methods are independent of each other and of call order. Methods that compare against now
 * read System.currentTimeMillis or a fresh Calendar on each call, and date strings use the default
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceController {
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // This badge caps at "99+". Zero or negative gives "" so the badge can be hidden.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year always shows the full date, so Dec 31 seen on Jan 1 gives
        // "yyyy-MM-dd", not "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within one year DAY_OF_YEAR gives calendar-day distance, not 24-hour spans: 23:50
        // yesterday seen at 00:10 today is 1. A future timestamp gives a negative value and falls
        // through to "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static String getOnlineStatusText(long lastOnlineTime) {
        // Whole minutes, truncated: 2 min 59 s gives 2, which is still "Online". A future time
        // gives a negative value and also shows "Online".
        long min = (System.currentTimeMillis() - lastOnlineTime) / 60000;

        if (min < 3) {
            return "Online";
        } else if (min < 60) {
            return "Active " + min + " min ago";
        } else if (min < 24 * 60) {
            // Hours are truncated, so 90 minutes gives "Active 1 h ago". From 24 hours on the user
            // shows "Offline".
            return "Active " + (min / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // This variant allows trimmed lengths of 1–20 from ASCII letters, digits and '_'.
        return value.length() >= 1
                && value.length() <= 20
                && value.matches("[A-Za-z0-9_]+");
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches the prefix "system_" or the single id "10001". Null and empty ids return false.
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    private static String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        if (distanceMeter < 1000) {
            // Metres are truncated, not rounded: 999.9 gives "999m". From 1000 on, kilometres are
            // shown with one decimal, so 1500 gives "1.5km".
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    private int calculateVipLeftDays(long expireTimestamp) {
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // The long literals keep the day length in long arithmetic. Any part-day rounds up.
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    public static String buildThumbnailUrl(String originalUrl, int targetWidth) {
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // Appends an "imageView2" width rule with '?' or '&' as needed. Inputs that do not
        // qualify, including null, are returned unchanged.
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + targetWidth;
    }

    private static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Ordering the two ids makes the key the same whichever user is passed first: ("b", "a")
        // and ("a", "b") both give "a-b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "-" + userId2;
        }
        return userId2 + "-" + userId1;
    }

    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Below a day this matches the relative labels of the other chat-time helpers. Older
        // messages use a "MM/dd HH:mm" date.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one while today's month and day are still before the birth month and
        // day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives a negative year difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    private static String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + targetWidth;
    }

    public static String formatVipExpireDate(long vipExpireAt) {
        if (vipExpireAt <= 0) {
            return "";
        }
        // Formatted with the default locale and time zone. Zero or less returns "" for an unset
        // date.
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireAt));
    }

    private int calculateProfileCompletion(String avatar, String nickname, String intro, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        // Each photo adds 5, up to six photos. With avatar 30, nickname 20 and intro 20, a full
        // profile scores 30+20+20+30 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String buildShareLink(String userId, String inviteCode) {
        if (userId == null || userId.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return userId;
        }
        // The first argument is used as the base the query is appended to, with the parameter key
        // "inviteCode".
        return userId + (userId.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    private String getPraiseText(int praiseCount) {
        // Unlike the zero-or-less case in PromiseReporter.getPraiseText, this returns "0" rather
        // than "".
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public static boolean checkSmsCode(String smsCode) {
        // Exactly six characters, each accepted by Character.isDigit.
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

    protected int getVipPackagePrice(int originalPrice, int discount) {
        // The discount percentage is clamped to 0–100, and the result is truncated by integer
        // division.
        return originalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    protected long getGiftCoinCost(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count of zero or less is charged as one gift: (50, 0)
        // gives 50.
        return Math.max((long) giftPrice, 0) * Math.max(giftCount, 1);
    }

    protected boolean isVoiceDurationValid(long voiceDuration) {
        // Milliseconds, inclusive on both ends (2–60 s).
        return voiceDuration >= 2000 && voiceDuration <= 60000;
    }
}
