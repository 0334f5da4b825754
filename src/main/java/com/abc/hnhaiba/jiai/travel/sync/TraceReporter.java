/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or simple
 * yes/no decisions: durations, body sizes, remaining days, time gaps, distances, scores, badges
 * and links. No method calls another and the class has no fields, so each method can be changed on
 * its own. Results that depend on the clock read System.currentTimeMillis at call time. The date
 * formatter uses the default locale and time zone. Negative, null or missing inputs are mostly
 * mapped to an empty string, zero or a fixed fallback rather than an exception.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.util.Date;
import java.util.Locale;

public class TraceReporter {

    /**
     * Negative input is clamped to 0 first. The hours field appears only once a full hour has
     * passed, so 3725 s gives "1:02:05" while 125 s gives "02:05".
     */
    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Refuses as soon as sendCount reaches 10. Otherwise at least 10000 ms must separate now from
     * lastSendMillis. A lastSendMillis of 0 makes the gap huge, so a first send passes.
     */
    public static boolean canSendGreeting(long lastSendMillis, int sendCount) {
        if (sendCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSendMillis >= 10000L;
    }

    /**
     * Each part is added only when positive, and the comma only when both are present, so (170, 0)
     * gives "170cm" and (0, 0) gives an empty string.
     */
    public static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    public static int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up: 1 ms left counts as 1 day, exactly
        // 86400000 ms as 1, and 86400001 ms as 2.
        return (int) ((remain + 86399999L) / 86400000L);
    }

    /**
     * 判定两条消息间是否需要展示日期分隔线。
     * 规则：相邻两条消息时间差超过阈值时，在第二条之前插入日期/时间标签。
     * 使用 last - current 的绝对值做差，顺序无关。
     *
     * @param lastTime    上一条消息的时间（毫秒）
     * @param currentTime 当前消息的时间（毫秒）
     * @return true 表示需要展示分隔线
     */
    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A non-positive previous time is treated as no previous message, so the first item gets a
        // divider.
        if (lastTime <= 0) {
            return true;
        }
        long intervalMs = Math.abs(currentTime - lastTime);
        // Ten minutes in milliseconds; a gap of exactly 600000 ms shows no divider because the
        // test is strictly greater.
        long dividerIntervalMs = 600000L;
        return intervalMs > dividerIntervalMs;
    }

    /**
     * 将身高（厘米）和体重（千克）拼装为展示文本：{@code "168cm, 55kg"}。
     * 任意一项未填（<=0）时跳过；两项都没填返回空串。
     *
     * @param height 身高 cm，0 或负数表示未填
     * @param weight 体重 kg，0 或负数表示未填
     * @return 展示文本
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(", ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * Newlines become spaces before trimming, so length is measured on the flattened text. More
     * than 25 characters keeps the first 25 and appends "...", giving at most 28.
     */
    private static String trimMessagePreview(String msg) {
        if (msg == null) {
            return "";
        }
        msg = msg.replace("\n", " ").trim();
        if (msg.length() > 25) {
            msg = msg.substring(0, 25) + "...";
        }
        return msg;
    }

    /**
     * 根据当前点赞数和点赞(like=true)/取消点赞(like=false)动作，计算切换后的点赞数。
     * 取消点赞时下限为 0，避免出现负数。
     *
     * @param currentCount 当前点赞数
     * @param like         true 点赞，false 取消点赞
     * @return 切换后的点赞数
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean like) {
        if (like) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * A negative price becomes 0 and a count below 1 becomes 1. The product is taken in long, so
     * 2000000 × 2000 does not wrap as int arithmetic would.
     */
    private long calculateGiftTotal(int price, int count) {
        int safePrice = Math.max(price, 0);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    /**
     * Under 1000 m the value is truncated to whole metres (999.9 → "999m"). From 1000 m it shows
     * kilometres with one decimal, e.g. 1234 → "1.2km".
     */
    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
        }
    }

    /**
     * Whitespace-only nicknames still score, while avatar and bio are trimmed first. Each album
     * adds 5, up to 6 albums, so the maximum is 30 + 20 + 20 + 30 = 100.
     */
    public int getInfoCompleteness(String nickName, String avatar, String bio, int albumCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        int albumScore = Math.min(albumCount, 6) * 5;
        score += albumScore;
        return Math.min(score, 100);
    }

    /**
     * Non-positive times give an empty string. Formatting uses the default locale and time zone,
     * so one timestamp can print a different day on different devices.
     */
    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
     * Matching ignores case. A null gender falls through to "Unknown" because equalsIgnoreCase is
     * called on the literal.
     */
    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * A maxLength of 0 or less disables truncation. The "..." is added beyond maxLength, so the
     * result can be maxLength + 3 characters long.
     */
    public String ellipsizeNickname(String nickName, int maxLength) {
        if (nickName == null) {
            return "";
        }
        if (maxLength > 0 && nickName.length() > maxLength) {
            return nickName.substring(0, maxLength) + "...";
        }
        return nickName;
    }

    /**
     * Zero and negatives give an empty string, letting callers hide the badge. Anything above 999
     * collapses to "999+".
     */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * A link that already contains '?' gets "&from=", otherwise "?from=", so ("a?x=1", "ch") →
     * "a?x=1&from=ch".
     */
    public static String buildShareLink(String link, String channel) {
        if (link == null || link.isEmpty()) {
            return "";
        }
        if (channel == null || channel.isEmpty()) {
            return link;
        }
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "from=" + channel;
    }

    /**
     * Below 1000, negatives print "0". Up to a million the value is shown in thousands with one
     * decimal (1500 → "1.5k"), and above that in millions (2500000 → "2.5m").
     */
    public String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Levels 1 and 2 have fixed names; 3 and above append the number, e.g. 3 → "SVIP3".
     */
    private static String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    public boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive: 2000 ms and 60000 ms both pass, 1999 ms does not.
        return durationMillis >= 2000 && durationMillis <= 60000;
    }

    /**
     * 判定分页拉取是否还未全部加载完毕。
     * 当累计已加载条数（loaded）小于服务端返回的总条数（total）时，代表还有更多数据可拉取。
     *
     * @param loaded 当前列表已加载的条目数
     * @param total  服务端返回的总条数（< 0 或 0 时按未知处理）
     * @return true 表示还未加载全部
     */
    public boolean hasMoreData(int loaded, int total) {
        if (total <= 0) {
            return false;
        }
        return loaded < total;
    }
}
