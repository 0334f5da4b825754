/*
 * Stateless display and rule helpers that turn raw counts, strings or timestamps straight into a
 * label or a boolean; no fields are shared and no call order is needed. The time-based methods
 * read the system clock and the default time zone, so their results depend on when and where they
 * run. Number formatting is pinned to Locale.US so decimals always use a dot, while date patterns
 * use the default locale.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceManager {

    /**
     * 校验发评文本是否合法（有文字或有图均可）
     */
    private boolean checkPostContent(String content, int imagesCount) {
        // Null content counts as empty, and trimming sends whitespace-only text to the image
        // check; the 140 limit applies to the trimmed length.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imagesCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * 计算经验条进度百分比
     */
    public int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // A zero or inverted range would divide by zero below, so it reads as a full bar.
        if (maxExp <= minExp) {
            return 100;
        }
        // Integer division truncates, e.g. current 150 in range 100..300 gives 50*100/200 = 25;
        // values outside the range are clamped to 0..100 on the next line.
        long ratio = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, ratio));
    }

    /**
     * 根据最后活跃时间计算在线状态文字
     */
    private static String getOnlineStatusText(long lastActiveTime) {
        // A future lastActiveTime gives a negative diff and so "Online"; minutes truncate, so
        // 179,999 ms counts as 2 minutes.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);

        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 60 * 24) {
            // Hours truncate, so 150 minutes shows "2 h ago"; from 1440 minutes on the result is
            // "Offline".
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 计算按分钟计费的总费用（不足一分钟按一分钟）
     */
    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Ceiling division: 61 s bills (61+59)/60 = 2 minutes, while exactly 60 s bills 1.
        int billed = (durationSeconds + 59) / 60;
        // Widening to long before multiplying keeps a large minute count times price from
        // overflowing int.
        return (long) billed * pricePerMinute;
    }

    /**
     * 计算下一页的 offset
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero, e.g. (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Requires exactly six characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    protected boolean checkSmsCode(String code) {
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

    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            // One decimal with a dot separator, e.g. 1234 gives "1.2k".
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        // From 10000 up the divisor is 10000 with a "w" suffix, e.g. 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 根据目标尺寸拼接缩略图参数
     */
    public static String buildThumbnailUrl(String rawUrl, int targetSize) {
        // Null, empty or a non-positive size returns the input unchanged, so null in gives null
        // out.
        if (rawUrl == null || rawUrl.isEmpty() || targetSize <= 0) {
            return rawUrl;
        }
        // Uses "&" when a query already exists so the URL keeps a single "?": "a.jpg?x=1" with
        // size 200 yields "a.jpg?x=1&thumb=200".
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "thumb=" + targetSize;
    }

    /**
     * 解析会话消息摘要
     */
    protected String resolveMessageDigest(int messageType) {
        // Any type outside 1..5, including 0, maps to an empty digest.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 格式化语音消息时长文本
     */
    protected String formatVoiceDuration(int seconds) {
        // Negative durations show as "00:00"; under an hour the form is mm:ss (75 gives "01:15"),
        // otherwise h:mm:ss (3725 gives "1:02:05").
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 判断会员是否已过期
     */
    public boolean isMemberExpired(long expireTime) {
        // A non-positive expiry always counts as expired; otherwise expiry begins once the clock
        // is strictly past it.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 构建身体信息摘要文本
     */
    private String buildBodyInfo(int height, int weight) {
        // Each part appears only when positive and the comma only when both do: (170, 0) gives
        // "170cm", (0, 0) gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Case-sensitive prefix test or an exact id match.
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    private String getPraiseText(int praise) {
        if (praise <= 0) {
            return "0";
        }
        // Same thresholds as formatLikeCount: 999 gives "999", 1000 gives "1.0k".
        if (praise < 1000) {
            return String.valueOf(praise);
        }
        if (praise < 10000) {
            return String.format(Locale.US, "%.1fk", praise / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praise / 10000f);
    }

    private static boolean isValidVerifyCode(String code) {
        // Same check as checkSmsCode but for exactly four digits.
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

    public static String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal tolerates null, so null and any other value give
        // "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // Years are compared in the default time zone, so a post from 31 Dec viewed on 1 Jan shows
        // the full date.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Within one year the day-of-year gap decides; a future time gives a negative gap and
        // falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * 格式化距离展示
     */
    private static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below 1000 m the value is truncated, e.g. 999.9 gives "999m"; 1500 gives "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 判断余额是否足够支付礼物
     */
    private static boolean canAffordGift(long balance, int unitPrice, int quantity) {
        // The product is computed in long, so unitPrice * quantity cannot overflow int.
        return balance >= (long) unitPrice * quantity;
    }

    /**
     * 校验录音时长限制（2~30 秒）
     */
    public static boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive: 2000 and 30000 ms pass, 1999 fails.
        return durationMillis >= 2000 && durationMillis <= 30000;
    }
}
