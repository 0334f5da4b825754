/*
 * Builds chat, call, profile and VIP display text and level numbers from raw values such as
 * durations, timestamps, charm and intimacy scores, tags, distances and prices. The class holds no
 * fields, so each method uses only its arguments. The time-based methods also read the system
 * clock on each call. No method calls another, so they can be used in any order. Many non-positive
 * inputs map to an empty string, '0' or 0 instead of an exception.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MemoryManager {

    /**
     * Negative seconds are clamped to 0, and hours appear only when nonzero. For example, 3725
     * gives '1:02:05' and 125 gives '02:05'.
     */
    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * 格式化聊天时间显示
     * 1分钟内返回「just now」，1小时内返回「X min ago」，1天内返回「X h ago」，更早返回 yyyy-MM-dd
     *
     * @param timestamp 目标时间戳（毫秒）
     * @return 时间展示文案
     */
    protected String getChatTimeLabel(long timestamp) {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timestamp;
        // The millisecond limits fit in int (24*60*60*1000 = 86,400,000). A future timestamp gives
        // a negative diff and reads 'just now'. For example, 7,200,000 ms gives '2 h ago'.
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    private static String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negatives show '0'. For example, 1500 gives '1.5k' and 3,200,000 gives '3.2m'.
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            double value = charm / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk", value);
        } else {
            double value = charm / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm", value);
        }
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        final int[] dayBoundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The boundary day decides between the month's first sign and the next. From December 22
        // on, index 12 wraps to 0, Capricorn.
        int index = (day < dayBoundaries[month - 1]) ? (month - 1) : month;
        return constellations[index % 12];
    }

    private int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 57, 272, 520, 1314};
        int level = 0;
        // Thresholds ascend, so the loop stops at the first one not reached, and the level is the
        // count reached. For example, 300 passes 10, 57 and 272 but not 520, giving 3. Anything
        // below 10 stays 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean isValidVerifyCode(String code) {
        // This check wants exactly 4 characters, each a Character.isDigit digit.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected int resolveClosenessLevel(int closenessValue) {
        int[] thresholds = {10, 91, 207, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            // Counts thresholds met in ascending order. For example, 100 meets 10 and 91, giving
            // 2, and 1314 or more gives 5.
            if (closenessValue >= t) level++;
            else break;
        }
        return level;
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);
        // find() scans left to right, so tags come out in text order and repeats are kept.
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int calculateVipLeftDays(long expireTime) {
        long currentTime = System.currentTimeMillis();
        long diff = expireTime - currentTime;
        if (diff <= 0) return 0;
        // Partial days round up, so 1 ms left gives 1 day. The day length 86,400,000 fits in int
        // before it is added to the long diff.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        int maxTags = 3;
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without counting, and at most three trimmed tags
            // are joined. For example, {' a ', null, 'b', '', 'c', 'd'} gives 'a | b | c'.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= maxTags) break;
        }
        return sb.toString();
    }

    /**
     * 通话按分钟计费（不满1分钟按1分钟计）
     */
    public static long getMinuteCharge(int durationSec, int minutePrice) {
        if (durationSec <= 0 || minutePrice <= 0) return 0L;
        // (durationSec + 59) / 60 rounds up to whole minutes, so 61 s gives 2.
        return (long) ((durationSec + 59) / 60) * minutePrice;
    }

    /**
     * 昵称合法性校验
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // 允许字母、数字、下划线，长度 1-20
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 身高体重拼接显示
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The slash appears only between two parts, so weight alone gives '60kg'.
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 两条消息间隔超过10分钟时显示时间
     */
    private boolean needShowMessageTime(long prevMsgTime, long currentMsgTime) {
        // A zero or negative previous time always shows the time.
        if (prevMsgTime <= 0) return true;
        long thresholdMs = 10 * 60 * 1000; // 10 分钟
        // The absolute difference makes the order of the two times irrelevant. Exactly 600,000 ms
        // (10 minutes) does not show a time.
        return Math.abs(currentMsgTime - prevMsgTime) > thresholdMs;
    }

    // 月均值计算（保留一位小数）
    private String calculateMonthlyAverage(int total, int months) {
        // Zero or negative months return '0' before any division.
        if (months <= 0) {
            return "0";
        }
        float avgValue = (float) total / months;
        // Float division keeps the fraction, and the US locale gives a dot, so 10 over 3 is 3.333,
        // shown as '3.3'.
        return String.format(Locale.US, "%.1f", avgValue);
    }

    /**
     * 月均值计算（保留一位小数）
     */
    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float avgValue = (float) total / months;
        return String.format(Locale.US, "%.1f", avgValue);
    }

    /**
     * 距离格式化（m / km）
     */
    private String formatDistance(double userDis) {
        if (userDis < 0) {
            return "";
        }
        if (userDis < 1000) {
            // Negative distances give an empty string. The int cast truncates, so 999.9 gives
            // '999m', and 1500 gives '1.5km'.
            return (int) userDis + "m";
        } else {
            double km = userDis / 1000;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives 'SVIP3'.
        return "SVIP" + vipLevel;
    }

    protected long getGiftCoinCost(int giftPrice, int giftCount) {
        // A price below 0 becomes 0 and a count below 1 becomes 1, so price 50 with count 0 gives
        // 50.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // 1000 or more gives '999+'.
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }
}
