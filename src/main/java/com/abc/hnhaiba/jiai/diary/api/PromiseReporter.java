/*
 * Stateless helpers that turn raw chat, profile, membership and money values into checks or
 * display text. No fields are kept, so each method works only from its arguments and, for the
 * time-based checks, the current clock or calendar. The methods do not call one another and can be
 * called in any order.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.util.Locale;

/**
 * 会话与聊天式页面辅助工具。
 *
 * <p>封装聊天、通话、礼物与会员提示的常用计算与文案格式化工作。</p>
 */
public class PromiseReporter {
    /**
     * The value is trimmed first, and the trimmed text must be 2 to 16 ASCII letters, digits or
     * underscores. So " ab " passes, while "a" and "ab-c" fail.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Any unlisted type, plain text included, maps to an empty label.
     */
    public String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Calendar fields are read in the default time zone. Another year gives "yyyy-MM-dd", the same
     * day gives "HH:mm", the previous day gives "yesterday", and any other day gives "MM-dd".
     */
    public String formatMomentPublishTime(long time) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(time);
        if (now.get(java.util.Calendar.YEAR) != cal.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(cal.getTime());
        }
        // The year check above keeps both days in one year, so this difference is comparable. A
        // post from the last day of the previous year, seen on the first day, takes the full-date
        // branch instead of "yesterday". A later time this year gives a negative value and falls
        // to "MM-dd".
        int diffDays = now.get(java.util.Calendar.DAY_OF_YEAR) - cal.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(cal.getTime());
        } else if (diffDays == 1) {
            return "yesterday";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(cal.getTime());
        }
    }

    /**
     * Levels 3 and up carry their number, so 4 gives "SVIP4".
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * A nickname scores 30, a non-blank signature 20, a non-blank avatar 20, and each photo 5 for
     * up to 6 photos. For example, a nickname, an avatar and 3 photos give 30 + 20 + 15 = 65. The
     * nickname is not trimmed, so a nickname of only spaces still scores.
     */
    private static int calculateProfileCompletion(String nickname, String signature,
                                                  String avatar, int photoCount) {
        int pct = 0;
        if (nickname != null && !nickname.isEmpty()) {
            pct += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            pct += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            pct += 20;
        }
        pct += Math.min(photoCount, 6) * 5;
        return Math.min(pct, 100);
    }

    /**
     * Null, blank and non-numeric input all return 0, so a result of 0 does not show whether the
     * input was a real zero.
     */
    private static int parseSafeInt(String val) {
        if (val == null || val.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Locale.US keeps "." as the separator, so the ".00" test works on any device locale. For
     * example, 1999 gives "19.99", 500 gives "5", and 150 keeps "1.50".
     */
    private static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String val = String.format(Locale.US, "%.2f", yuan);
        return val.endsWith(".00") ? val.substring(0, val.length() - 3) : val;
    }

    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        // Any started minute is billed in full: 61 s gives (61 + 59) / 60 = 2 minutes, and 60 s
        // gives 1.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * A greeting needs fewer than 20 sent today and at least 10 000 ms since the last one. A
     * lastGreetTime of 0 passes the interval test.
     */
    public boolean canSendGreeting(long lastGreetTime, int todayCount) {
        if (todayCount >= 20) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 10000;
    }

    /**
     * A non-positive expiry counts as already expired.
     */
    private static boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * True only when the time left is above 0 and at most three days. An expired membership or a
     * later expiry gives false.
     */
    private boolean shouldShowRenewTip(long expireTime) {
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        long threeDays = 3L * 24 * 60 * 60 * 1000;
        return remaining > 0 && remaining <= threeDays;
    }

    /**
     * For example, levelExp 100, nextLevelExp 300 and currentExp 250 give 150 * 100 / 200 = 75. An
     * empty or inverted range returns 100 before dividing, and the result is clamped to 0..100.
     */
    public int calculateExpPercent(long currentExp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) return 100;
        long diff = currentExp - levelExp;
        long total = nextLevelExp - levelExp;
        long pct = diff * 100 / total;
        pct = Math.max(0, Math.min(100, pct));
        return (int) pct;
    }

    /**
     * Newlines become spaces before trimming. Text over 20 UTF-16 chars keeps its first 20 and
     * gains "...".
     */
    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 20) {
            return content.substring(0, 20) + "...";
        }
        return content;
    }

    private String formatPriceText(long cent) {
        double yuan = cent / 100.0;
        String val = String.format(Locale.US, "%.2f", yuan);
        return val.endsWith(".00") ? val.substring(0, val.length() - 3) : val;
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * matches() tests the whole string, so only exactly 11 digits pass: a leading 1, then 3 to 9,
     * then nine more.
     */
    public boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Null, blank and unparsable input give level 0.
     */
    private static int parseUserLevel(String levelVal) {
        if (levelVal == null || levelVal.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelVal.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A timestamp is shown when there is no earlier message, or when the two times differ by more
     * than 3 minutes in either direction.
     */
    protected boolean needShowMessageTime(long lastTime, long curTime) {
        if (lastTime <= 0) return true;
        return Math.abs(curTime - lastTime) > 3 * 60 * 1000L;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // 每月中星座切换的日期
        int[] cutDays = {20, 19, 21, 20, 21, 22,
                23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // The day on or after the month's cut moves to the next sign. For example, month 1 day 25
        // gives index 1, "Aquarius". Month 12 day 25 gives 12 % 12 = 0, "Capricorn". The day
        // itself is not range-checked.
        int signIdx = day < cutDays[idx] ? idx : month;
        return signs[signIdx % 12];
    }

    /**
     * Uses "&" when the URL already has a query and "?" otherwise. Null, empty or non-positive
     * widths return the url unchanged.
     */
    private static String appendImageResizeParam(String url, int w) {
        if (url == null || url.isEmpty() || w <= 0) return url;
        String t = url.contains("?") ? "&" : "?";
        return url + t + "imageView2/2/w/" + w;
    }
}
