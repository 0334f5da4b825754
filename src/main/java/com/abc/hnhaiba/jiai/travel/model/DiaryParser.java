/*
 * Maps scores, averages, distances, prices, durations, user IDs and URLs to display text or simple
 * checks for chat, greeting and membership features. The class has no fields, and its methods do
 * not call each other. Methods that depend on the present read the system clock on every call. The
 * date formatters use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {

    private int resolveClosenessLevel(int intimacyScore) {
        int level = 0;
        int[] thresholds = {10, 71, 212, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                // The thresholds rise, so the loop stops at the first one not reached and the
                // level is the number met. 300 meets 10, 71 and 212 but not 520, giving 3. Below
                // 10 gives 0, and 1314 or more gives 5.
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    protected String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) return "0";
        // The float cast avoids integer division, so 7 over 2 months prints "3.5" rather than
        // "3.0".
        float avg = totalCount / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public String getLastMessageDigest(String text) {
        if (text == null) return "";
        String cleaned = text.replace("\n", " ").trim();
        if (cleaned.length() > 25) {
            return cleaned.substring(0, 25) + "...";
        }
        return cleaned;
    }

    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            // The cast truncates, so 999.9 prints "999m". From 1000 m on, kilometres with one
            // decimal are shown, so 1530 gives "1.5km".
            return (int) distanceMeters + "m";
        }
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * 格式化 VIP 有效期，显示为「Expires on yyyy-MM-dd」格式。
     */
    public static String formatVipExpireDate(long vipEndTime) {
        if (vipEndTime <= 0) return "";
        // The default locale and time zone decide which calendar date is printed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipEndTime));
    }

    public boolean isOfficialAccount(String userId) {
        // Null or empty IDs are rejected first. Then a "system_" prefix or the exact string "8888"
        // qualifies, compared case-sensitively.
        if (userId == null || userId.isEmpty()) return false;
        // 简单判断：官方账号前缀或特定ID
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        // A missing base URL yields "", but a missing code returns the base URL unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // 折扣百分比限制在 0~100 之间
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The result is the given percent of the price, and integer math truncates: 199 at 85
        // gives 16915 / 100 = 169.
        return originalPrice * safeDiscount / 100;
    }

    private static String maskPhoneNumber(String phone) {
        // Null or short input is returned unchanged, so the substrings below stay in range.
        if (phone == null || phone.length() < 7) return phone;
        // The first three and last four characters are kept. The middle becomes exactly four
        // asterisks, whatever its length.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 取得两个用户的聊天固定 ID，格式为「min-max」以保证对称性。
     * 用于创建/查找私聊会话的 key，避免两种方向产生重复会话。
     */
    public static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ordering by compareTo gives one ID per pair: ("bob", "alice") and ("alice", "bob") both
        // give "alice-bob".
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        } else {
            return userB + "-" + userA;
        }
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        String temp = content == null ? "" : content.trim();
        // Empty or blank text passes only with at least one image. Otherwise the trimmed text must
        // be at most 500 characters.
        if (temp.isEmpty()) {
            return imageCount > 0;
        }
        return temp.length() <= 500;
    }

    public static String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) return "0";
        float avg = totalCount / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 格式化时长，小于 1 小时用 00:00 格式，大于等于 1 小时用 0:00:00 格式。
     */
    public static String formatCallDuration(int totalSeconds) {
        // Negative input clamps to 0. 3725 s splits into 1 h, 2 min and 5 s and prints "1:02:05",
        // while 125 s prints "02:05".
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, secs);
        }
    }

    public boolean shouldShowRenewTip(long endTime) {
        // An end time already passed gives false, and exactly three days left still shows the tip.
        long diff = endTime - System.currentTimeMillis();
        // 剩 3 天内提示续费
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiacs = new String[]{
            "Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] dividingDays = new int[]{
            20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22
        };
        // 日期早于当月分界日时属于上一个星座
        int index = month - 1;
        if (day >= dividingDays[index]) {
            index = month;
        }
        // Month 12 day 25 sets index to 12, which wraps to 0, "Capricorn".
        return zodiacs[index % 12];
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        // The cap here is five greetings a day, and at least 10 seconds must pass after the last
        // one.
        if (todayCount >= 5) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 10 * 1000L;
    }

    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    protected boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 5) {
            return false;
        }
        // Same cap and gap as isGreetCooldownFinished. A lastGreetTime of 0 gives a huge interval,
        // so only the cap can refuse.
        long interval = System.currentTimeMillis() - lastGreetTime;
        return interval >= 10 * 1000;
    }

}
