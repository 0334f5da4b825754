/*
 * Stateless helpers for profile, feed and membership screens. They cover nickname checks, distance
 * and age, post-time text, link building, level progress, badges, completeness scores and
 * remaining VIP days. No state is shared, and no method calls another. Results depend only on the
 * arguments and, where used, the current clock or calendar in the default zone.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 会话与聊天式页面辅助工具。
 *
 * <p>封装聊天、通话、礼物与会员提示的常用计算与文案格式化工作。</p>
 */
public class TraceManager {
    /**
     * After trimming, the nickname must be 2 to 12 ASCII letters, digits or underscores.
     */
    private boolean isValidNickname(String nickName) {
        if (nickName == null) return false;
        String trim = nickName.trim();
        return trim.length() >= 2 && trim.length() <= 12
                && trim.matches("[A-Za-z0-9_]+");
    }

    /**
     * Below 1000 m the value is truncated to whole metres, so 999.9 gives "999m". For example,
     * 1234 gives "1.2km". Negative input gives "".
     */
    private static String formatDistance(double meterValue) {
        if (meterValue < 0) return "";
        if (meterValue < 1000) return (int) meterValue + "m";
        return String.format(Locale.US, "%.1fkm", meterValue / 1000D);
    }

    /**
     * A non-positive total always reports nothing more to load.
     */
    private boolean canLoadMore(int curCount, int total) {
        return total > 0 && curCount < total;
    }

    /**
     * Only durations from 1 000 to 15 000 ms, inclusive, are accepted.
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15000;
    }

    /**
     * An id is official if it starts with "sys_" or equals the single fixed id.
     */
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    /**
     * Calling equalsIgnoreCase on the constant makes null input return "Unknown".
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * A non-positive birthday gives 0. For example, if the birthday is month 6 day 15 and today is
     * month 6 day 14, the age is the year difference minus 1.
     */
    public int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.DAY_OF_MONTH);
        // Subtracts a year when this year's birthday has not yet come, by month and day. The result
        // is never negative.
        if (nowMonth < birthMonth || (nowMonth == birthMonth && nowDay < birthDay)) age--;
        return Math.max(age, 0);
    }

    protected String resolveMessageDigest(int msgType) {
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
     * Uses the same "#" pattern as TraceController: each match's group 1 is kept, in order,
     * duplicates included.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(cal.getTime());
        }
        // The year check above keeps this difference within one year. A future date this year
        // comes out negative and is shown as "MM-dd".
        int diff = now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(cal.getTime());
        } else if (diff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(cal.getTime());
        }
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * An empty share URL gives "" rather than null. A missing invite code leaves the URL
     * untouched.
     */
    private String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String token = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + token + "inviteCode=" + inviteCode;
    }

    /**
     * The resize width goes into a query parameter joined with "&" or "?". Null, empty or
     * non-positive widths return url unchanged.
     */
    private String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "x-oss-process=image/resize,w_" + width;
    }

    public static int getLevelProgress(long currentExp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) return 100;
        long currentValue = currentExp - levelStartExp;
        long totalValue = nextLevelExp - levelStartExp;
        // The percentage is computed in long before clamping. For example, a range of 400 with 100
        // earned gives 25.
        long percent = currentValue * 100 / totalValue;
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * The badge caps at "999+", while formatUnreadCount caps at "99+".
     */
    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    private int calculateProfileCompletion(String nickname, String signature,
                                             String avatar, int photoCount) {
        int pct = 0;
        if (nickname != null && !nickname.isEmpty()) {
            // Nickname is worth 30 here, so the highest reachable score is 30 + 20 + 20 + 30 =
            // 100.
            pct += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            pct += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            pct += 20;
        }
        // Up to 6 photos add 5 each. A negative photoCount lowers the score, because only the
        // upper bound is applied.
        pct += Math.min(photoCount, 6) * 5;
        return Math.min(pct, 100);
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Rounds up: 1 ms left gives 1 day, and exactly two days gives 2. An already expired
     * membership gives 0.
     */
    public int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        long day = 24L * 60L * 60L * 1000L;
        // 不足一天按一天计
        return (int) ((diff + day - 1) / day);
    }

    /**
     * Scores the same way as calculateProfileCompletion, with the cap applied by a ternary.
     */
    public int getInfoCompleteness(String nickname, String sign, String avatar, int photos) {
        int result = 0;
        if (nickname != null && !nickname.isEmpty()) result += 30;
        if (sign != null && !sign.trim().isEmpty()) result += 20;
        if (avatar != null && !avatar.trim().isEmpty()) result += 20;
        result += Math.min(photos, 6) * 5;
        return result > 100 ? 100 : result;
    }

    /**
     * Float division is formatted to one decimal, so 7 over 3 months gives "2.3". No months gives
     * "0".
     */
    protected String calculateMonthlyAverage(int totalTimes, int monthCount) {
        if (monthCount <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalTimes / monthCount);
    }

}
