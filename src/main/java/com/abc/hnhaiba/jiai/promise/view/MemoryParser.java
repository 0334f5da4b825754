/*
 * Computes call charges, VIP days left and closeness levels, formats times, distances and counts
 * for display, and checks phone numbers and SMS codes. Every method stands alone and the class has
 * no fields. Several methods read the current clock or the default time zone, so their output
 * depends on when and where they run.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryParser {
    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Any started minute is billed whole: 61 s rounds up to 2 minutes and 60 s to 1. The long
        // cast makes the final product long.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    protected String formatMomentPublishTime(long time) {
        Calendar calendar = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        
        // Dates in another calendar year show the full date; only dates in the current year reach
        // the day-of-year comparison below.
        if (calendar.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        
        // A difference of 0 gives the time of day and 1 gives "yesterday"; anything else gives the
        // month and day, so a post from three days back shows "MM-dd".
        int dayDiff = calendar.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    public String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long diffMinutes = diff / (1000 * 60);
        
        // Under three minutes counts as online. Under an hour shows whole minutes, and under a day
        // shows whole hours, so 150 minutes gives "Active 2 h ago".
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private static int resolveClosenessLevel(int intimacy) {
        // Counts thresholds reached until the first miss: 300 passes 10, 95 and 294 for level 3.
        int[] thresholds = {10, 95, 294, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static int getIntimacyLevel(int intimacy) {
        // Uses the same counting on its own table: 300 passes 10, 51 and 212 for level 3, and 60
        // gives 2.
        int[] thresholds = {10, 51, 212, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String formatLikeCount(int likeCount) {
        // Here zero or a negative count shows "0" instead of an empty string.
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /** 计算折扣后价格（百分比） */
    private int calculateDiscountPrice(int originalPrice, int discountRate) {
        discountRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * discountRate / 100;
    }

    /**
     * 将秒数格式化为 时:分:秒 或 分:秒 格式
     * @param totalSeconds 总秒数
     * @return 格式化后的时间字符串，例如 "1:23:45" 或 "23:45"
     */
    protected String formatCallDuration(int totalSeconds) {
        // Negative input is treated as zero. 3725 s gives "1:02:05" and 125 s gives "02:05"; hours
        // appear only when present and are not zero-padded.
        int safeValue = Math.max(totalSeconds, 0);

        int hours = safeValue / 3600;
        int minutes = (safeValue % 3600) / 60;
        int seconds = safeValue % 60;

        // 使用 Locale.US 保证格式兼容性，%02d 表示不足两位前面补 0
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 将会话时间转换为可读性更强的显示文本
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串
     */
    private static String formatConversationTime(long timestamp) {
        long currentTime = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff and so reads "just now". 90 s gives "1
        // min ago" because the division floors.
        long diff = currentTime - timestamp;

        // 1. 刚刚 (1分钟内)
        if (diff < 60 * 1000) {
            return "just now";
        }

        // 2. 分钟前 (1小时内)
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }

        // 3. 小时前 (24小时内)
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }

        // 4. 超过 24 小时，显示具体日期
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static int calculateVipLeftDays(long vipExpire) {
        long diff = vipExpire - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds any partial day up: 1 ms left gives 1, exactly 24 h gives 1, and 24 h plus 1 ms
        // gives 2. An expiry already reached gives 0.
        return (int) ((diff + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }

    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 格式化距离文本
     * @param distMeter 距离（米）
     * @return 格式化后的距离文本
     */
    private static String getDistanceText(double distMeter) {
        if (distMeter < 0) return "";
        if (distMeter < 1000) {
            return (int) distMeter + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distMeter / 1000.0);
        }
    }

    private static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static boolean checkMobileNumber(String phone) {
        // matches() tests the whole string, so the number must be exactly 11 digits, start with 1
        // and have a second digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static long getMinuteCharge(int callDuration, int pricePerMinute) {
        if (callDuration <= 0 || pricePerMinute <= 0) return 0;
        // Applies the same ceiling as calculateCallCost, so 125 s bills 3 minutes.
        int billableMinutes = (callDuration + 59) / 60;
        return (long) billableMinutes * pricePerMinute;
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String buildNotificationContent(String raw) {
        if (raw == null) return "";
        String singleLine = raw.replace("\n", " ").trim();
        // Flattens newlines to spaces, trims, and cuts the text past 14 characters with "..."
        // appended.
        int maxLen = 14;
        if (singleLine.length() > maxLen) {
            return singleLine.substring(0, maxLen) + "...";
        }
        return singleLine;
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }
}
