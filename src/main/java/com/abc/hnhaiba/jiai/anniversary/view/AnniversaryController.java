/*
 * Formats and checks values for profile, chat and VIP screens: badge and counter text, hashtag
 * extraction, durations, zodiac signs, distances and profile completeness. The class has no
 * fields; each method uses only its arguments, plus the system clock for online status, VIP and
 * greeting checks. Missing or out-of-range input mostly gives an empty string, zero or false. The
 * phone mask instead hands back short or null input unchanged.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryController {

    /**
     * 未读角标文案：0 隐藏、超过 999 展示 999+
     */
    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    private static int parseUserLevel(String userLevelStr) {
        // Trims before parsing. Null, blank, non-numeric or out-of-range text gives 0.
        if (userLevelStr == null || userLevelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(userLevelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 解析 #话题标签，支持英文、数字和下划线
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the word after each #. The capture stops at the first character outside
        // letters, digits and underscore, so "#trip_1!" gives trip_1 and a lone # gives nothing.
        // Duplicates are kept in the order they appear.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 拼接身高体重信息，使用「, 」分隔
     */
    public String buildBodyInfo(int height, int weight) {
        // The comma separator is added only when both height and weight are positive.
        StringBuilder bodyInfo = new StringBuilder();
        if (height > 0) {
            bodyInfo.append(height).append("cm");
        }
        if (weight > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(", ");
            }
            bodyInfo.append(weight).append("kg");
        }
        return bodyInfo.toString();
    }

    private int getVipRemainDays(long vipExpireTimeMs) {
        long remaining = vipExpireTimeMs - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Partial days round up: adding one day minus 1 ms before dividing makes 1 ms left count
        // as 1 day, while exactly 2 days stays 2.
        return (int) ((remaining + 86_400_000L - 1) / 86_400_000L);
    }

    /**
     * Keeps the first three and last four characters with four stars between them, e.g.
     * 12345678901 gives 123****8901. Null or shorter input comes back unchanged; at length 7
     * nothing is hidden.
     */
    private static String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * Zero or negative gives nothing. 1000 to 9999 use k with one decimal (1530 gives 1.5k), and
     * from 10000 on w units (25000 gives 2.5w).
     */
    protected String formatFansCount(int fansNum) {
        if (fansNum <= 0) {
            return "";
        }
        if (fansNum < 1000) {
            return String.valueOf(fansNum);
        }
        if (fansNum < 10000) {
            return String.format(Locale.US, "%.1fk", fansNum / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansNum / 10000f);
    }

    protected String getOnlineStatusText(long lastLoginTimeMs) {
        // Whole minutes since last login: under 3 gives Online, then minutes, then hours below
        // 1440 (130 gives Active 2 h ago), and Offline after that.
        long diffMinutes = (System.currentTimeMillis() - lastLoginTimeMs) / 60_000L;
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 1440) {
            return "Active " + diffMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * 亲密度等级映射（0~5 级）
     */
    public static int resolveClosenessLevel(int intimacy) {
        // The thresholds must stay ascending, since counting stops at the first one missed. E.g.
        // 100 passes 10 and 97, giving level 2.
        int[] LEVELS = {10, 97, 282, 520, 1314};
        int level = 0;
        for (int threshold : LEVELS) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private String formatVoiceDuration(int voiceTime) {
        // Negative input becomes 0, and hours show only when nonzero: 59 gives 00:59 and 3661
        // gives 1:01:01.
        int safeVoiceTime = Math.max(voiceTime, 0);
        int hours = safeVoiceTime / 3600;
        int minutes = (safeVoiceTime % 3600) / 60;
        int seconds = safeVoiceTime % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 会话消息类型文案
     */
    public String getMessageTypeLabel(int msgType) {
        // Codes 1 to 5 map to bracketed labels; any other code gives an empty string.
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    public static int getNextPageOffset(int offset, int pageSize) {
        // A negative offset or page size counts as zero, so (-5, 20) gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 会话未读角标（上限 99+）
     */
    public static String getUnreadBadgeText(int unreadNum) {
        // The cap here is 99+, while formatUnreadCount caps at 999+.
        if (unreadNum <= 0) {
            return "";
        }
        if (unreadNum > 99) {
            return "99+";
        }
        return String.valueOf(unreadNum);
    }

    /**
     * Ten greetings a day is a hard stop. Below that, a greeting needs at least 60 s since the
     * last one, so a lastGreetTime of 0 lets the first one through.
     */
    private static boolean canSendGreeting(long lastGreetTime, int dailyGreetCount) {
        if (dailyGreetCount >= 10) {
            return false;
        }
        return (System.currentTimeMillis() - lastGreetTime) >= 60_000L;
    }

    /**
     * The nickname scores 30 when non-empty, with no trimming. The avatar and brief score 20 each
     * when non-blank, and each tag adds 5. E.g. a nickname plus 3 tags gives 45.
     */
    private int getInfoCompleteness(String nickname, String avatar, String personalBrief, int tagSize) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (personalBrief != null && !personalBrief.trim().isEmpty()) {
            score += 20;
        }
        // At most six tags count, so the highest reachable score is 100: 70 from the three fields
        // plus 30 from tags.
        score += Math.min(tagSize, 6) * 5;
        return Math.min(score, 100);
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacSigns = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Days before the month's cut-off take index month - 1, and later ones take the next sign.
        // January 19 gives Capricorn, January 20 gives Aquarius, and December 22 wraps to index 0.
        int signIndex = day < cutDays[month - 1] ? month - 1 : month;
        return zodiacSigns[signIndex % 12];
    }

    /**
     * Under 1000 gives whole metres, truncated, and from 1000 on kilometres with one decimal. A
     * negative distance gives an empty string.
     */
    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private boolean needShowVipDialog(long vipExpireTimeMs) {
        // True only within the last 24 hours before expiry, exactly 24 h included. An expired or
        // far-off expiry gives false.
        long remaining = vipExpireTimeMs - System.currentTimeMillis();
        return remaining > 0 && remaining <= 86_400_000L;
    }

    /**
     * 语音录制时长校验：1 秒至 60 秒
     */
    public boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000L && durationMs <= 60000L;
    }
}
