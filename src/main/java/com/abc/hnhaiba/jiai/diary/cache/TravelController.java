/*
 * Display and state helpers for chat and profile screens: message previews, like counts, masked
 * phones, prices in hundredths, paging offsets, nickname checks and truncation, membership expiry
 * text, intimacy levels, unread badges and time dividers. No fields are kept, so each method is
 * independent and needs no call order; the date methods use the current clock and default time
 * zone.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.util.Locale;

public class TravelController {

    protected String resolveSexLabel(String sex) {

        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected String trimMessagePreview(String body) {

        if (body == null) return "";
        // Newlines become spaces before trimming, and the cap here is 15 characters plus "...", so
        // "line1\nline2" stays "line1 line2".
        body = body.replace("\n", " ").trim();
        if (body.length() > 15) {
            body = body.substring(0, 15) + "...";
        }
        return body;
    }

    public static int updatePraiseCount(int count, boolean isLiked) {
        // Unliking floors at zero, so (0, false) gives 0 rather than -1.
        return isLiked ? count + 1 : Math.max(0, count - 1);
    }


    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // "13812345678" becomes "138****5678"; null or fewer than seven characters is returned as
        // it is.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }


    private static String formatPriceText(long price) {
        // The value is in hundredths: 990 gives "9.90", and 500 gives "5.00", which is trimmed to
        // "5".
        String result = String.format(Locale.US, "%.2f", price / 100.0);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }


    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offset or page size counts as zero, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }


    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        // Under 1000 metres the value is truncated to an int (999.9 gives "999m"), and from 1000
        // up it shows one decimal in km.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }


    protected int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        // Here the nickname is worth 30, so the score tops out at 30+20+20+30 = 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String limitNicknameLength(String nickname, int maxLength) {

        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off; otherwise ("abcdef", 4) gives "abcd...",
        // which is longer than maxLength by the three dots.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 校验手机号是否合法
     *
     * @param phone 手机号
     * @return 是否合法
     */
    private static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // The whole string must be eleven digits starting with 1 followed by a digit from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }


    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new java.util.Date(expireTime));
    }


    protected int parseSafeInt(String value) {
        // Blank, null or unparsable text gives 1, so callers cannot tell a parse failure from a
        // real 1.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        // After trimming, 1 to 20 ASCII letters, digits or underscores are accepted.
        if (nickname.length() < 1 || nickname.length() > 20) return false;
        return nickname.matches("[A-Za-z0-9_]+");
    }


    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new java.util.Date(expireTime));
    }


    protected int getIntimacyLevel(int score) {
        int level = 0;
        // Thresholds are walked in ascending order until one is missed: 49 gives 1, 50 gives 2,
        // 263 gives 3.
        int[] thresholds = {10, 50, 263, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }


    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 999 collapse to "999+", 999 itself prints in full, and zero or negatives
        // hide the badge with "".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }


    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }


    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }


    public static boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        // With no previous message a divider is always shown; otherwise the gap must exceed
        // 180,000 ms, in either order, because of Math.abs.
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 3 * 60 * 1000;
    }


    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // As with limitNicknameLength, a non-positive maxLen leaves the nickname untouched.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }
}
