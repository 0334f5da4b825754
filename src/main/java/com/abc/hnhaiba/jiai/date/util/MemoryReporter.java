/*
 * Turns chat, profile, gift, call and sharing values into display text and small numbers: message
 * time labels, previews, conversation keys, completeness scores, averages, distances, durations,
 * levels, ages, masked phone numbers and share links. The methods share no state, and none calls
 * another; each maps its arguments straight to a fresh result. Time-based methods read the current
 * clock on every call, and through Calendar and SimpleDateFormat they also read the default time
 * zone and locale, so their output depends on when and where they run. Bad input is mostly turned
 * into an empty string, zero, false or a clamped value rather than an exception.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 消息、资料与分享相关的展示格式化工具。
 */
public class MemoryReporter {

    /**
     * Adds inviteCode as a query parameter, using & when the URL already has a query and ?
     * otherwise; a null or empty URL yields "", and a missing code returns the URL unchanged.
     * Example: "share?x=1" with "AB" gives "share?x=1&inviteCode=AB".
     */
    private static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    public String trimMessagePreview(String message) {
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // The 30-character cut is counted after trimming, so a 40-character message yields its
        // first 30 characters plus "...".
        String cleaned = message.replace("\n", " ").trim();
        if (cleaned.length() > 30) {
            return cleaned.subSequence(0, 30) + "...";
        }
        return cleaned;
    }

    protected String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        // Orders the two ids by String.compareTo so both participants get the same key:
        // ("u2","u1") and ("u1","u2") both give "u1-u2". The comparison is lexicographic, so "10"
        // sorts before "9".
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "-" + uidB;
        } else {
            return uidB + "-" + uidA;
        }
    }

    /**
     * 格式化消息时间。
     * 规则：
     * - 今天：显示 HH:mm（如 10:30）
     * - 昨天：显示"yesterday"
     * - 今年内：显示 MM-dd（如 03-21）
     * - 往年：显示 yyyy-MM-dd（如 2023-01-15）
     *
     * @param messageTimeMillis 消息时间（毫秒时间戳）
     * @return 格式化的时间字符串
     */
    public static String getPostTimeText(long messageTimeMillis) {
        Calendar nowCal = Calendar.getInstance();
        Calendar msgCal = Calendar.getInstance();
        msgCal.setTimeInMillis(messageTimeMillis);

        // 判断是否同一年
        int nowYear = nowCal.get(Calendar.YEAR);
        int msgYear = msgCal.get(Calendar.YEAR);

        // A different calendar year takes the full-date branch first, so a message from the last
        // day of the previous year, seen on the first day of this one, shows yyyy-MM-dd rather
        // than "yesterday".
        if (nowYear != msgYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msgCal.getTime());
        }

        // 判断是否今天/昨天
        int nowDayOfYear = nowCal.get(Calendar.DAY_OF_YEAR);
        int msgDayOfYear = msgCal.get(Calendar.DAY_OF_YEAR);
        // Within the same year, a difference of 0 days is today and 1 is yesterday. Anything else
        // falls to MM-dd, including a negative value for a later timestamp this year. The day
        // boundary is midnight in the default time zone.
        int daysDiff = nowDayOfYear - msgDayOfYear;

        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msgCal.getTime());
        } else if (daysDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msgCal.getTime());
        }
    }

    /**
     * 计算资料完整度评分（0-100）。
     * 昵称 +30，简介 +20，头像 +20，每张照片 +5（最多 6 张）。
     */
    protected int getInfoCompleteness(String nickName, String bio, String avatar, int photoCount) {
        int score = 0;
        // The nickname is only checked for emptiness, while bio and avatar are trimmed, so a
        // whitespace-only nickname still scores 30 but a whitespace-only bio scores nothing.
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Photos beyond 6 add nothing. Example: all three fields plus 6 photos gives 70 + 30 =
        // 100.
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    protected String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) return "0";
        // Divides as float, then prints one decimal under Locale.US so the separator is always a
        // dot: 7 over 3 months gives "2.3".
        float avg = (float) totalCount / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private long getGiftCoinCost(int count, int price) {
        // Negative counts become 0 and prices below 1 become 1. Casting to long before multiplying
        // keeps large products intact, e.g. 100000 × 50000 = 5000000000.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or less disables truncation. The "..." is added after maxLength
        // characters, so a cut result is maxLength + 3 long.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private String getDistanceText(double distanceInMeters) {
        if (distanceInMeters < 0) return "";
        if (distanceInMeters < 1000) {
            // Below a kilometre the value is truncated, not rounded, so 999.9 shows "999m". From
            // 1000 it switches to one-decimal kilometres, so 1234 shows "1.2km".
            return (int) distanceInMeters + "m";
        } else {
            double km = distanceInMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    private static String formatCallDuration(int durationSec) {
        // Negative durations are clamped to 0, and hours appear only when non-zero. Example: 3725
        // s gives "1:02:05", and 125 s gives "02:05".
        int validDuration = Math.max(durationSec, 0);
        int hours = validDuration / 3600;
        int minutes = (validDuration % 3600) / 60;
        int seconds = validDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            // Surrounding spaces are trimmed first; blank or non-numeric text yields level 0, and
            // negative numbers such as "-3" parse as-is.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 判断 VIP 是否即将到期（24 小时内）。
     *
     * @param expireTimeMillis VIP 到期时间戳（毫秒）
     * @return true 需要展示"即将到期"提醒
     */
    private static boolean shouldShowRenewTip(long expireTimeMillis) {
        long remainMillis = expireTimeMillis - System.currentTimeMillis();
        // 剩余时间 <= 24 小时且 > 0 时展示提醒
        return remainMillis > 0 && remainMillis <= 24L * 60L * 60L * 1000L;
    }

    /**
     * 格式化未读消息徽标显示文本。
     * 超过 99 显示"99+"，0 不显示，其余显示实际数字。
     *
     * @param unreadCount 未读消息数量
     * @return 显示在消息入口红点上的文本
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 获取亲密度等级（0-5 级）。
     *
     * @param intimacy 亲密度数值
     * @return 亲密度等级 0-5
     */
    private int getIntimacyLevel(int intimacy) {
        // Thresholds are checked from the highest down, so the first match wins: 300 passes 278
        // but not 520, giving level 3, and anything below 10 is 0.
        if (intimacy >= 1314) return 5;
        if (intimacy >= 520) return 4;
        if (intimacy >= 278) return 3;
        if (intimacy >= 83) return 2;
        if (intimacy >= 10) return 1;
        return 0;
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // Same truncation rule as ellipsizeNickname: no cut when maxLength is 0 or less, otherwise
        // maxLength characters plus "...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 characters are returned unchanged. Otherwise the first 3
        // and last 4 characters are kept, e.g. "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int calculateAge(long birthday) {
        // A non-positive timestamp is treated as no birthday and yields 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 按月、日比较，避免闰年导致年内天数错位
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birthCal.get(Calendar.MONTH);
        // Subtracts one when this year's birthday has not yet arrived: someone born 15 March 2000
        // and checked on 10 March 2024 gets 24 − 1 = 23. The later Math.max keeps a future birth
        // date from giving a negative age.
        if (nowMonth < birthMonth || (nowMonth == birthMonth
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    protected int computeLikeCountAfterToggle(int currentLikeCount, boolean newLikedState) {
        if (newLikedState) {
            return currentLikeCount + 1;
        } else {
            // Unliking never drops the count below 0, while liking adds 1 with no upper bound.
            return Math.max(0, currentLikeCount - 1);
        }
    }

    private boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        // matches requires the whole string to fit: exactly 11 digits, starting with 1 followed by
        // a digit from 3 to 9.
        return mobile.matches("1[3-9]\\d{9}");
    }

    private String buildShareLink(String baseUrl, String from) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (from == null || from.isEmpty()) return baseUrl;
        // Same query-joining rule as appendInviteCode, but the parameter name is "from".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + from;
    }
}
