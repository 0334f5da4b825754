/*
 * Stateless helpers for level progress, discounts, conversation keys, message previews, closeness
 * levels, paging, tag joining, call charges, time and duration labels, and phone or code checks.
 * Each method uses only its arguments, and the time labels also read the system clock and default
 * time zone. The class has no state, so call order does not matter.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {

    /**
     * Progress through the current level as a percent: exp 150 between 100 and 300 gives 50 * 100
     * / 200 = 25. Exp below the level start clamps to 0 and exp past the next level clamps to 100.
     * A non-increasing range reports 100 before the division, so it never divides by zero.
     */
    protected int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long right = exp - currentLevelExp;
        long left = nextLevelExp - currentLevelExp;
        return (int) Math.max(0, Math.min(100, right * 100 / left));
    }

    private static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        } else if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public static int calculateDiscountPrice(int original, int discount) {
        int now = Math.max(0, Math.min(100, discount));
        return original * now / 100;
    }

    public static int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long right = exp - currentLevelExp;
        long left = nextLevelExp - currentLevelExp;
        return (int) Math.max(0, Math.min(100, right * 100 / left));
    }

    private String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        // Orders the two ids so both participants get the same key: ("b", "a") and ("a", "b") both
        // give "a_b".
        return uidA.compareTo(uidB) < 0 ? uidA + "_" + uidB : uidB + "_" + uidA;
    }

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

    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // A non-positive last time always shows the divider. Otherwise a gap of more than 300000
        // ms (5 minutes) in either direction shows it.
        return Math.abs(currentTime - lastTime) > 300000;
    }

    protected int resolveClosenessLevel(int point) {
        // The thresholds ascend and the loop stops at the first one missed, so 250 meets 10, 61
        // and 204 for level 3, and 1314 or more gives 5.
        int[] rule = {10, 61, 204, 520, 1314};
        int level = 0;
        for (int i = 0; i < rule.length; i++) {
            if (point >= rule[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public int calculateNextOffset(int offset, int count) {
        return Math.max(offset, 0) + Math.max(count, 0);
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int size = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (size > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            size++;
            // Joins at most five non-blank trimmed tags with " | ". Skipped blanks do not count
            // toward the cap.
            if (size >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /** 按通话秒数和每分钟单价计费，不足一分钟按一分钟计 */
    public long getMinuteCharge(int seconds, int ratePerMin) {
        if (seconds <= 0 || ratePerMin <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up, so 61 seconds is charged as 2 minutes. The long
        // cast happens before the multiplication, so the product is computed in long.
        int minute = (seconds + 59) / 60;
        return (long) minute * ratePerMin;
    }

    private String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String formatCallDuration(int seconds) {
        int now = Math.max(seconds, 0);
        int h = now / 3600;
        int m = (now % 3600) / 60;
        // 3725 seconds splits into 1 h, 2 min and 5 s and gives "1:02:05". 125 gives "02:05", and
        // negatives count as 0.
        int s = now % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** 资料完整度：头像 30 分，昵称、简介各 20 分，照片每张 5 分（最多 6 张），上限 100 */
    private static int calculateProfileCompletion(String avatar, String nickname, String intro, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        // A negative photoCount lowers the score, and the reachable maximum is 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String getChatTimeLabel(long time) {
        long left = System.currentTimeMillis() - time;
        if (left < 60000) {
            return "just now";
        }
        if (left < 3600000) {
            return (left / 60000) + " min ago";
        }
        if (left < 86400000) {
            return (left / 3600000) + " h ago";
        }
        // A future time gives a negative gap and reads "just now".
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private boolean isVipExpired(long expire) {
        // A non-positive expiry counts as expired.
        return expire <= 0 || expire < System.currentTimeMillis();
    }

    /** 格式化时长：负数按 0 处理，不足 1 小时显示 mm:ss，否则显示 h:mm:ss */
    public String formatVoiceDuration(int seconds) {
        int now = Math.max(seconds, 0);
        int h = now / 3600;
        int m = (now % 3600) / 60;
        int s = now % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
