/*
 * Stateless helpers for a profile and feed screen: membership expiry and renewal tips, like and
 * praise counters, share and invite links, unread badges, message previews, greeting and recall
 * limits, ages, prices and input checks. The class holds no fields, so each method stands alone
 * and call order does not matter. isMemberExpired, shouldShowRenewTip, canSendGreeting,
 * canRecallMessage and calculateAge compare against the current clock, so their results change
 * over time.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 踪迹混杂业务规则工具。
 */
public class FootprintPresenter {

    /**
     * A non-positive expiry gives "". Otherwise it builds a new formatter on each call, using the
     * default locale and time zone, and adds the "Expire: " prefix.
     */
    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Adds one when liked. Otherwise it takes one away, floored at 0.
     */
    private static int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    /**
     * True for ids starting with "official_" or equal to "8888". Null and empty ids are false.
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    /**
     * The joiner is "&" if the URL already holds a "?", otherwise "?". For example, "a?x=1" with
     * "k" gives "a?x=1&from=k". The code is appended as given, with no encoding. An empty URL
     * gives "" and an empty code leaves the URL unchanged.
     */
    public static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    private String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * A non-positive expiry counts as expired. An expiry equal to the current millisecond is still
     * treated as active.
     */
    public boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Non-positive counts give "". Counts up to 999 are shown as is, 1500 gives "1.5k" and 25000
     * gives "2.5w", each with one decimal place.
     */
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Negative input gives "". Below 1000 the value is truncated, so 999.9 gives "999m". From 1000
     * up it is shown in km with one decimal place, so 1234 gives "1.2km".
     */
    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000D);
    }

    /**
     * Same joining rule as appendInviteCode, but with the "code=" parameter.
     */
    public static String buildShareLink(String url, String code) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "code=" + code;
    }

    /**
     * Caps at "99+" from 100 up. A zero or negative count hides the badge with "".
     */
    protected String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * Refused once 10 greetings have been sent. Below that, at least 10000 ms must have passed
     * since lastGreetTime.
     */
    private static boolean canSendGreeting(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10000L;
    }

    /**
     * Allowed within 300000 ms of a positive sendTime. A future sendTime passes because the
     * difference is negative.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 300000L;
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Line breaks become spaces before trimming. Text longer than 23 characters becomes its first
     * 23 characters plus "...".
     */
    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() <= 23) {
            return normalized;
        }
        return normalized.substring(0, 23) + "...";
    }

    /**
     * Whole years from the timestamp to now, in the default time zone. One year is taken off while
     * the birth month and day have not been reached this year. A non-positive timestamp or a
     * future birthday gives 0.
     */
    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar current = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (current.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (current.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && current.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * True only while expiry is still ahead and at most 3 days away (259,200,000 ms). A past or
     * present expiry never shows the tip.
     */
    public boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * The price is in hundredths. 1999 gives "19.99", 2000 gives "20.00" trimmed to "20", and 1950
     * stays "19.50" because only an exact ".00" is removed.
     */
    public static String formatPriceText(long price) {
        String value = String.format(Locale.US, "%.2f", price / 100D);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * Blank or null text is valid only when there is at least one image. Non-blank text is valid
     * up to 200 characters after trimming, whatever the image count.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 200;
    }

    /**
     * A page that came back full may have more after it. A non-positive pageSize always stops
     * loading.
     */
    protected boolean canLoadMore(int currentCount, int pageSize) {
        return pageSize > 0 && currentCount >= pageSize;
    }

    /**
     * Accepts 2000 to 30000 ms, both ends included.
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 30000;
    }
}
