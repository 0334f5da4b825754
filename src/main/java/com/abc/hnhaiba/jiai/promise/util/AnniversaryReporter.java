/*
 * Formats and checks profile, chat and membership values for display: compact number labels,
 * relative activity text, tag lists, masked phone strings, ages, zodiac signs and URLs with
 * appended query parameters. The class holds no fields and its methods call none of each other, so
 * any of them can be used alone and in any order. Methods that compare against the present read
 * System.currentTimeMillis() on each call. Their results therefore change over time for the same
 * input, and they expect epoch-millisecond arguments.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {
    /**
     * Negative values print as "0". From 1000 up, the value is shown with one decimal and a k or m
     * suffix: 1500 gives "1.5k" and 2500000 gives "2.5m". Locale.US keeps the decimal separator a
     * dot.
     */
    private static String formatWealthValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        } else if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    /**
     * The code is appended as an inviteCode query parameter, joined with "&" when the link already
     * contains "?". For example, "a?x=1" with code "7" gives "a?x=1&inviteCode=7". A blank link
     * yields "" and a blank code returns the link unchanged.
     */
    public String buildShareLink(String link, String code) {
        if (link == null || link.isEmpty()) return "";
        if (code == null || code.isEmpty()) return link;
        String join = link.contains("?") ? "&" : "?";
        return link + join + "inviteCode=" + code;
    }

    /**
     * True only while the expiry lies within the next three days (259,200,000 ms). An expiry that
     * has already passed gives false.
     */
    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        return left > 0 && left <= 3L * 24 * 3600 * 1000;
    }

    /**
     * Recall is allowed up to 120,000 ms after sending, and a non-positive time is rejected. A
     * send time in the future gives a negative gap, which passes.
     */
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 120000L;
    }

    /**
     * A non-positive expiry counts as expired, so an unset time reads as no membership.
     */
    protected boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Matching ignores case. A null code falls through to "Unknown", because equalsIgnoreCase on a
     * literal returns false for null.
     */
    protected String resolveSexLabel(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(genderCode)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * The month selects a sign, and reaching that month's cutoff day moves to the next sign. Month
     * 3, day 20 stays on index 2, "Pisces", while day 21 moves to index 3, "Aries". The day is
     * only compared against the cutoff.
     */
    private static String getConstellation(int birthdayMonth, int birthdayDay) {
        if (birthdayMonth < 1 || birthdayMonth > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = birthdayMonth - 1;
        if (birthdayDay >= cutoffDays[index]) {
            index = birthdayMonth;
        }
        return signs[index % 12];
    }

    /**
     * Minutes are truncated, so 125 minutes gives "Active 2 h ago", and 1440 minutes or more gives
     * "Offline". A timestamp in the future makes the gap negative, which reads as "Online".
     */
    public String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long min = diff / 60000;
        if (min < 3) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 60 * 24) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    /**
     * At most the first three non-blank tags are kept, trimmed and joined by " | ". Null and blank
     * entries are skipped without counting, so {"a", " ", "b"} gives "a | b".
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" | ");
                sb.append(tag.trim());
                count++;
            }
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Text is trimmed first. Blank text passes only when at least one picture is attached;
     * otherwise text of up to 140 characters passes.
     */
    protected boolean checkPostContent(String content, int picCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return picCount > 0;
        return trimmed.length() <= 140;
    }

    /**
     * The pattern must match the whole string: exactly 11 digits, starting with 1 followed by a
     * digit from 3 to 9.
     */
    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * The two ids are ordered lexically so both sides get the same key: ("b","a") and ("a","b")
     * both give "a:b".
     */
    public String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + ":" + uid2;
        }
        return uid2 + ":" + uid1;
    }

    /**
     * The date is formatted in the default locale and time zone.
     */
    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * Starts from the year difference and subtracts one when this year's month and day have not
     * yet reached the birth month and day. For example, birth month 6 day 15 checked on month 6
     * day 10 loses one year. A birthday in the future clamps to 0.
     */
    public static int getAgeFromBirthday(long birthdayTime) {
        if (birthdayTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Null, empty or non-positive-size input returns origin as is, including null.
     */
    protected String buildThumbnailUrl(String origin, int size) {
        if (origin == null || origin.isEmpty() || size <= 0) return origin;
        String join = origin.contains("?") ? "&" : "?";
        return origin + join + "thumb=" + size;
    }

    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public boolean isSystemConversation(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("system_") || "10001".equals(uid);
    }

    /**
     * Each part is left out when it is not positive. Both missing gives "", and both present gives
     * "170cm, 60kg".
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder bodyInfo = new StringBuilder();
        if (height > 0) bodyInfo.append(height).append("cm");
        if (weight > 0) {
            if (bodyInfo.length() > 0) bodyInfo.append(", ");
            bodyInfo.append(weight).append("kg");
        }
        return bodyInfo.toString();
    }

    /**
     * Keeps the first three and last four characters around "****", so "abcdefghijk" gives
     * "abc****hijk". Null or strings shorter than seven characters are returned unchanged.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Accepts 1,000 to 30,000 ms inclusive.
     */
    protected boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 30000;
    }
}
