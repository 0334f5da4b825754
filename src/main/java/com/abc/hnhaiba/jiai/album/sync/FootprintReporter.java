/*
 * Stateless helpers behind profile and chat screens that turn times, counts and amounts into
 * labels, score profile completeness, derive a shared conversation key and level from thresholds,
 * and check codes, nicknames and VIP expiry. No method calls another and the class keeps no
 * fields, so calls are independent. The time-based methods read the system clock and default time
 * zone on each call.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintReporter {

    private static String formatMessageTime(long msgTime) {
        // Within a day the label is relative and truncated: 59 s → "just now", 2 h 50 min → "2 h
        // ago"; a future time also reads "just now".
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        // Anything a day or older shows month, day and time in the default locale.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(msgTime));
    }

    private int calculateProfileCompletion(String avatarUrl, String nickname, String bio, int photoCount) {
        // Scores add independently, e.g. avatar, nickname and 3 photos → 30 + 20 + 15 = 65.
        int score = 0;
        // 头像占 30%
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        // 昵称占 20%
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        // 简介占 20%
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // 照片每张 5%，最多 6 张
        score += Math.min(photoCount, 6) * 5;
        // The highest reachable score is 30 + 2 * 20 + 6 * 5 = 100.
        return Math.min(score, 100);
    }

    public String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen means no limit; ("abcdef", 4) → "abcd...", three chars longer than
        // maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    protected String formatUnreadCount(int unreadCount) {
        // The cap here is 999: 1200 → "999+"; zero or negative → empty string.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    public static String buildShareLink(String shareUrl, String code) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return shareUrl;
        // Uses & when a query exists: "s?a=1" with "x" → "s?a=1&code=x"; an empty code leaves the
        // link unchanged, and a null or empty URL gives "".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + code;
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000L;
        // Online means under 10 minutes; minutes truncate, so 119 min → "Active 1 h ago", and a
        // future time reads Online.
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 两个用户 ID 按字典序拼接，双方得到同一个会话 key。
     */
    public String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        // Ordering by String.compareTo makes the key symmetric: ("b7", "a3") and ("a3", "b7") both
        // give "a3-b7"; equal IDs give "x-x".
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "-" + uidB;
        }
        return uidB + "-" + uidA;
    }

    private String formatWealthValue(long wealth) {
        // Negative values show "0"; 12500 → "12.5k", 2000000 → "2.0m".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000_000) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1000_000.0);
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
            "Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // 早于当月分界日仍属上一星座
        int index = month - 1;
        // days[m-1] is the first day of the later sign: 24 October → 10, Scorpio; 23 October → 9,
        // Libra; 22 December onward gives 12, wrapped to 0, Capricorn.
        if (day < days[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        return signs[index % 12];
    }

    public int getNextPageOffset(int requestOffset, int requestLength) {
        // A negative offset or length counts as 0: (20, 10) → 30, (-5, 10) → 10.
        return Math.max(requestOffset, 0) + Math.max(requestLength, 0);
    }

    private static String getAveragePerMonth(int total, int months) {
        // Zero or negative months give "0" instead of dividing; 10 over 3 → 3.333 → "3.3".
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    public int calculateExpPercent(long nowExp, long startExp, long endExp) {
        // An empty or inverted range counts as 100; 150 in 100..300 → 25, clamped to 0..100.
        if (endExp <= startExp) return 100;
        long percent = (nowExp - startExp) * 100L / (endExp - startExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired; an expiry equal to now is not yet.
        return vipExpireTime <= 0L || vipExpireTime < System.currentTimeMillis();
    }

    protected String getGenderText(String sex) {
        // Calling equalsIgnoreCase on the constant tolerates null and any case.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static boolean checkSmsCode(String code) {
        // Needs exactly four characters, each a Character.isDigit digit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 show "999+"; zero or negative show nothing.
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(publishTime);
        // Other year → yyyy-MM-dd; same calendar day → HH:mm; previous day of the year →
        // "yesterday"; other days this year, including future ones with a negative dayDiff →
        // MM-dd.
        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(moment.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(moment.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(moment.getTime());
    }

    private boolean isValidNickname(String username) {
        if (username == null) return false;
        String trimmed = username.trim();
        // Trimmed length must be 1 to 20 ASCII letters, digits or underscores; an all-space name
        // trims to empty and fails.
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 亲密度达到的阈值个数即为等级。
     */
    protected int getIntimacyLevel(int intimacy) {
        // The thresholds must stay ascending because counting stops at the first one not reached:
        // 300 passes 10, 78 and 250 → level 3; 9 → 0; 1314 or more → 5.
        int[] levels = {10, 78, 250, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String formatFansCount(int fansCount) {
        // Zero or negative → empty string; 1234 → "1.2k", 25000 → "2.5w".
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }
}
