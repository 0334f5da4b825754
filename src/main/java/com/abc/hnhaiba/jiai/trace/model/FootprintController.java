/*
 * Stateless helpers for a footprint or moment feed: distance, price, fan and publish-time text,
 * topic tags, phone, nickname and code checks, invite links and call charges. There are no fields
 * and no cross-calls, so any method can be used alone. Date results depend on the default locale
 * and time zone and on the current clock.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintController {
    protected String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Whole metres below 1 km (truncated), otherwise one decimal in km with a dot.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000f);
    }

    // 金额以分为单位，整元时去掉 ".00"
    private static String formatPriceText(long amountMinorUnits) {
        // The amount is in minor units: 12345 gives "123.45", and 500 gives "5.00", which becomes
        // "5".
        String raw = String.format(Locale.US, "%.2f", amountMinorUnits / 100.0);
        if (raw.endsWith(".00")) {
            return raw.substring(0, raw.length() - 3);
        }
        return raw;
    }

    private String[] extractTopicTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        // Returns tag names without '#', in order of appearance; null or empty input gives an
        // empty array.
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(momentContent);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    private static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static String buildBadgeLabel(int count) {
        // Non-positive counts hide the badge; above 99 shows "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        // Adds one when liked; unliking clamps at 0.
        return liked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    protected boolean isValidPhone(String mobile) {
        if (mobile == null) return false;
        // Null is rejected before matching, since matches() cannot run on null.
        return mobile.matches("1[3-9]\\d{9}");
    }

    public int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year before this year's birthday, with future dates clamped to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Needs 2 to 20 characters after trimming, wider than the nickname checks elsewhere.
        return trimmed.length() >= 2 && trimmed.length() <= 20
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    private boolean isValidVerifyCode(String verifyCode) {
        // Needs exactly 4 characters, each accepted by Character.isDigit, which also accepts
        // non-ASCII digits.
        if (verifyCode == null || verifyCode.length() != 4) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    public String formatFansCount(int fansCount) {
        // Non-positive gives "0" rather than an empty string; 1500 gives "1.5k" and 25000 gives
        // "2.5w".
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    // 距离到期 7 天内显示续费提示
    protected boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // Seven days is 604,800,000 ms; a past expiry gives false.
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year shows the full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within the same year: day difference 0 shows the time, 1 shows "yesterday", and any
        // other value, including later days, shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        // Adds the invite code as a "code" parameter; a missing code returns the URL unchanged.
        return url + separator + "code=" + inviteCode;
    }

    public static String resolveVipBadge(int vipLevel) {
        // Levels above 2 append the number: 5 gives "SVIP5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Float average with one decimal: (7, 2) gives "3.5".
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private String maskPhoneNumber(String mobile) {
        // Keeps the first 3 and last 4 characters; null or shorter than 7 is returned unchanged.
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private static boolean checkSmsCode(String verifyCode) {
        // Same digit check as isValidVerifyCode but needs exactly 6 characters.
        if (verifyCode == null || verifyCode.length() != 6) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    public long getMinuteCharge(int durationSeconds, int pricePerMinutePennies) {
        if (durationSeconds <= 0 || pricePerMinutePennies <= 0) return 0;
        // ceil to minute
        int minutes = (durationSeconds + 59) / 60;
        // 125 seconds rounds up to 3 minutes, so the charge is three times the per-minute price.
        return (long) minutes * pricePerMinutePennies;
    }

    private static int getImageGridSpan(int picCount) {
        // Grid span: 1 for one or fewer pictures, 2 for two or four, else 3.
        if (picCount <= 1) return 1;
        if (picCount == 2 || picCount == 4) return 2;
        return 3;
    }
}
