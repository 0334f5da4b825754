/*
 * Stateless helpers for display text and input checks: durations, unread badges, counts,
 * distances, dates and share links, plus rules for nicknames, codes, paging and greeting limits.
 * No fields are kept and no method calls another. Results based on time read the system clock, and
 * the date ones also use the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryManager {

    /**
     * 格式化时长，不足一小时时省略小时位
     */
    public String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        // For example, 3725 seconds gives "1:02:05" and 65 gives "01:05", while negative input
        // becomes "00:00".
        return hour > 0 ? String.format(Locale.US, "%d:%02d:%02d", hour, minute, second)
                : String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 判断是否显示时间分割线
     */
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0L) {
            return true;
        }
        // A divider appears for the first message, which has no previous time, or when two
        // messages lie more than ten minutes apart in either order. A gap of exactly 600000 ms
        // does not qualify.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    /**
     * 格式化未读数量
     */
    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        // Each of the six characters must pass Character.isDigit, which also accepts non-ASCII
        // digits.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 before multiplying, and integer division rounds down,
        // e.g. 199 at 50 gives 9950 / 100 = 99.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * 校验昵称是否合法
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The trimmed name must be 2 to 20 characters of letters, digits and underscore; any inner
        // space fails the pattern.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private String getLastMessageDigest(String messageContent) {
        if (messageContent == null) {
            return "";
        }
        String clean = messageContent.replace("\n", " ").trim();
        // Newlines become spaces, and the cut is at 30 characters after trimming.
        return clean.length() > 30 ? clean.substring(0, 30) + "..." : clean;
    }

    protected boolean canLoadMore(int loadedCount, int pageSize) {
        // More is assumed only when the last page came back full: 20 loaded of 20 allows another
        // load, while 15 of 20 does not.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0D) {
            return "";
        }
        if (distanceMeters < 1000D) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000D);
    }

    public String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            // Float division with one decimal, so 1234 gives "1.2k". From 10000 the unit is
            // ten-thousands, so 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", fansCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000F);
    }

    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The query name is inviteCode, and the code is appended without URL encoding.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    protected String getMemberExpireText(long expireAtMillis) {
        if (expireAtMillis <= 0L) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAtMillis));
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // Greeting is blocked once five greetings have been made today. Below that, at least one
        // minute must have passed since the last greeting.
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    /**
     * 解析用户等级，无法解析时返回 1
     */
    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            // Whitespace is trimmed before parsing. Non-numeric text falls back to level 1, while
            // any valid number, including 0 or a negative, passes through.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Day-of-year is compared only within the same year, so the previous day reads "yesterday"
        // and earlier days show month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0D) {
            return "";
        }
        if (distanceMeters < 1000D) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000D);
    }

    private int getVipPackagePrice(int originalPrice, int discountPercent) {
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private static String getGenderText(String gender) {
        // equalsIgnoreCase is called on the literal, so a null gender gives "Unknown" without an
        // exception.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public String formatCharmValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero: offset 40 with page size 20 gives 60, and offset -5 with
        // 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
}
