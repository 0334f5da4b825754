/*
 * Stateless helpers that format text for display and check input. They cover activity status,
 * distance, counts, durations, tags and zodiac signs, and they check phone numbers, SMS codes and
 * nicknames. With no fields, the methods share no state and need no call order;
 * formatLastActiveTime and getOnlineStatusText read the system clock, and the rest depend only on
 * their arguments. Several methods here apply similar rules with different limits, such as the
 * online threshold, tag cap or nickname length, so changing one does not change the others.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.util.Locale;

public class MemoryPresenter {

    protected String formatLastActiveTime(long lastActiveTimeMs) {
        // Minutes are floored. Under 3 minutes counts as online, and 150 minutes gives "Active 2 h
        // ago". A future timestamp gives a negative difference and so "Online".
        long diffMins = (System.currentTimeMillis() - lastActiveTimeMs) / 60000;
        if (diffMins < 3) return "Online";
        if (diffMins < 60) return "Active " + diffMins + " min ago";
        if (diffMins < 1440) return "Active " + (diffMins / 60) + " h ago";
        return "Offline";
    }

    /**
     * Null and blank tags are skipped and the rest are trimmed. Up to five are joined with " | ".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // The result can be up to maxLength + 3 characters long: ("abcdefg", 4) gives "abcd...". A
        // non-positive maxLength returns the name unchanged.
        return nickname.substring(0, maxLength) + "...";
    }

    private boolean isVoiceDurationValid(long ms) {
        // Both bounds are inclusive: 1000 ms and 15000 ms pass, and 999 ms fails.
        return ms >= 1000 && ms <= 15000;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // 各月星座起始日
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // The month's sign is kept until its start day, then the next sign is used. For example,
        // January 10 stays at index 0 (Capricorn), January 25 moves to index 1 (Aquarius), and
        // December 25 moves to index 12, which % 12 wraps to Capricorn. The day itself is not
        // range-checked.
        int index = month - 1;
        if (day >= startDays[index]) index = month;
        return signs[index % 12];
    }

    public long getGiftCoinCost(int giftCoin, int count) {
        // A negative coin value becomes 0 and a count below 1 becomes 1. The product is taken in
        // long, so large counts don't overflow.
        long clampedCoin = Math.max(0, giftCoin);
        int clampedCount = Math.max(count, 1);
        return clampedCoin * clampedCount;
    }

    private static String resolveVipBadge(int memberLevel) {
        if (memberLevel <= 0) return "";
        if (memberLevel == 1) return "VIP";
        if (memberLevel == 2) return "SVIP";
        return "SVIP" + memberLevel;
    }

    public static boolean checkSmsCode(String code) {
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0–9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean isValidPhone(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    private String formatVoiceDuration(int seconds) {
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * 动态网格列数适配
     * 0或1张图返回1列，2或4张图返回2列，其余返回3列
     *
     * @param imageCount 图片数量
     * @return 布局列数
     */
    public static int calculateGridColumns(int imageCount) {
        // Negative counts fall into the 1-column case as well.
        if(imageCount <= 1)return 1;
        if(imageCount==2 || imageCount==4)return 2;
        return 3;
    }

    protected String formatDistance(double distanceMeters) {
        // Distances below 1 km are truncated to whole metres, so 999.9 gives "999m"; 1234 gives
        // "1.2km". Negative input gives an empty string.
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * 头部状态提示文案规范
     * 规则：5分钟内为在线，一天内显示活跃时间，其余离线状态
     *
     * @param lastActiveTime 上一次活跃时间戳
     * @return 状态文案
     */
    private String getOnlineStatusText(long lastActiveTime) {
        // Minutes and hours are floored: 119 minutes gives "Active 1 h ago".
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 5) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + diff / 60 + " h ago";
        return "Offline";
    }

    protected int calculateProfileCompletion(String nickname, String avatarUrl, String signature, int tagCount) {
        int score=0;
        // The reachable maximum is 30 + 20 * 2 + 6 * 5 = 100. The nickname is not trimmed, so a
        // whitespace-only nickname still scores.
        if (nickname!=null && !nickname.isEmpty())score+=30;
        if(avatarUrl!=null && !avatarUrl.trim().isEmpty())score+=20;
        if(signature!=null && !signature.trim().isEmpty())score+=20;
        score+=Math.min(tagCount,6)*5;
        return Math.min(score,100);
    }

    private int resolveClosenessLevel(int score) {
        // Each threshold that is reached adds one level: a score of 300 passes 10, 72 and 286,
        // giving 3. A score of 1314 or more gives 5, and a negative score gives 0.
        int[] thresholds = {10, 72, 286, 520, 1314};
        int level = 0;
        for (int item : thresholds) {
            if (score >= item) level++;
        }
        return level;
    }

    private int parseUserLevel(String levelText) {
        // Null, blank and unparsable text give 0.
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    protected String getPraiseText(int count) {
        // Zero or negative gives an empty string here, while formatFansCount gives "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean checkNicknameLegal(String nickname) {
        if(nickname==null)return false;
        String trimmed=nickname.trim();
        // The rules match the other nickname check except that up to 16 characters are allowed
        // after trimming.
        return trimmed.length()>=1 && trimmed.length()<=16 && trimmed.matches("[A-Za-z0-9_]+");
    }


    protected String formatFansCount(int fansCount) {
        // 9999 rounds to "10.0k" and 25000 gives "2.5w".
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }
}
