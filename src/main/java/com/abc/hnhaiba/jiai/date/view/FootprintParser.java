/*
 * Stateless helpers that format wealth, like, fan and badge counts, distances, body stats and
 * activity time into display text, map a birth month and day to a star sign, build chat ids and
 * share links, and validate post content and codes. No fields are kept and no method calls
 * another; the activity and VIP checks read the system clock.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.util.Locale;

/**
 * 足迹解析器。
 */
public class FootprintParser {

    /** 将财富值格式化为短文本。 */
    private static String formatWealthValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static String buildBodyInfo(int heightCm, int weightKg) {
        // Each part is added only when positive, and " / " only when both are present: (170, 60)
        // gives "170cm / 60kg", (0, 60) gives "60kg", (0, 0) gives "".
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /** 根据生日月日计算星座。 */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // signs[i] holds the sign in force at the start of month i + 1 and edgeDays[i] the first
        // day of the next sign, so 20 March stays Pisces while 21 March moves to index 3, Aries.
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] edgeDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= edgeDays[index]) {
            index = month;
        }
        // Month 12 with a day at or past its edge gives index 12, which wraps to 0.
        return signs[index % signs.length];
    }

    /** 校验动态内容长度与空内容规则。 */
    private boolean checkPostContent(String content, int imageCount) {
        // Blank or null text is allowed only when at least one image is attached; otherwise the
        // trimmed text may have at most 200 characters.
        String realContent = content == null ? "" : content.trim();
        if (realContent.isEmpty()) {
            return imageCount > 0;
        }
        return realContent.length() <= 200;
    }

    private String buildShareLink(String inviteUrl, String shareCode) {
        if (inviteUrl == null || inviteUrl.isEmpty()) {
            return "";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return inviteUrl;
        }
        // The code is joined with "&" when the URL already has a query and "?" otherwise:
        // "a/i?x=1" with "AB" gives "a/i?x=1&code=AB".
        return inviteUrl + (inviteUrl.contains("?") ? "&" : "?") + "code=" + shareCode;
    }

    /** 格式化最近活跃时间文本。 */
    public String formatLastActiveTime(long activeTime) {
        // Floored minutes under 5 count as online; the later cutoffs are one hour and one day.
        long diffMin = (System.currentTimeMillis() - activeTime) / (60 * 1000L);
        if (diffMin < 5) {
            return "Online";
        }
        if (diffMin < 60) {
            return "Active " + diffMin + " min ago";
        }
        if (diffMin < 24 * 60) {
            return "Active " + (diffMin / 60) + " h ago";
        }
        return "Offline";
    }

    /** 校验 4 位验证码格式。 */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // An id matches by the "official_" prefix or by equalling "10000" exactly.
        return conversationId.startsWith("official_") || "10000".equals(conversationId);
    }

    /** 计算 VIP 是否过期。 */
    private boolean isVipExpired(long vipExpireTime) {
        // Zero or negative expiry counts as expired, as does any time before now; an expiry
        // exactly equal to now is not yet expired.
        return vipExpireTime <= 0L || vipExpireTime < System.currentTimeMillis();
    }

    /** 手机号脱敏展示。 */
    private static String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** 格式化点赞数量展示。 */
    protected String formatLikeCount(int count) {
        // Non-positive shows "0"; 1000 to 9999 use a one-decimal "k", and from 10000 the count is
        // divided by ten thousand with a "w" suffix, e.g. 12345 gives "1.2w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    /** 格式化附近距离文本。 */
    public static String formatDistance(double distanceMeters) {
        // Below 1000 the metres are truncated, so 999.9 gives "999m"; from 1000 up one decimal of
        // kilometres is shown, e.g. 1500 gives "1.5km".
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000D);
    }

    /** 计算等级进度百分比。 */
    protected int getLevelProgress(long current, long min, long max) {
        if (max <= min) {
            return 100;
        }
        long progress = (current - min) * 100L / (max - min);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    /** 格式化粉丝数量展示。 */
    public static String formatFansCount(int fansCount) {
        // Unlike formatLikeCount, zero or negative gives an empty string rather than "0".
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000F);
    }

    /** 生成未读角标文本。 */
    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /** 处理超长昵称展示。 */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or less disables cutting; otherwise ("abcdef", 4) gives "abcd...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Sorting the pair with compareTo makes the id independent of who is passed first.
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    /** 根据亲密度分数解析等级。 */
    private int getIntimacyLevel(int score) {
        // The level is the number of thresholds reached: score 300 passes 10, 52 and 264, giving
        // 3; the top level is 5.
        int[] thresholds = new int[]{10, 52, 264, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
    }

    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division to one decimal: 10 over 4 gives "2.5"; zero or negative months give "0".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

}
