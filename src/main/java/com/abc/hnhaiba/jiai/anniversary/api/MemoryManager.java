/*
 * Formats values for display and applies simple rules: counts, prices, masked phones, image URLs,
 * publish times and message labels, plus checks for greeting limits, post content, phone format
 * and membership expiry. The class keeps no instance state. The only shared data is the threshold
 * table read by resolveClosenessLevel. Methods that read the system clock or a default-zone
 * Calendar give answers that depend on when they are called.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryManager {

    /**
     * Ascending scores, one per level. The early break in resolveClosenessLevel relies on this
     * order.
     */
    private static final int[] CLOSENESS_LEVEL_THRESHOLDS =
            {10, 53, 216, 520, 1314};

    /**
     * Counts thresholds met from the lowest up and stops at the first one missed. A score of 60
     * passes 10 and 53 but not 216, giving level 2. Any score from 1314 up gives 5, and a negative
     * score gives 0.
     */
    public static int resolveClosenessLevel(int score) {
        int level = 0;
        for (int threshold : CLOSENESS_LEVEL_THRESHOLDS) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public int getVipRemainDays(long vipExpireTime) {
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        // An expiry at or before now gives 0. Otherwise the ceiling below makes 1 ms left count as
        // 1 day, and 24 h plus 1 ms count as 2.
        if (remainMillis <= 0) {
            return 0;
        }
        // Any started day counts as a full remaining day
        return (int) ((remainMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering the ids makes the result independent of argument order: ("b","a") and ("a","b")
        // both give "a:b".
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    protected boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches only the "sys_" prefix or the exact id "10001". isOfficialAccount checks a
        // different prefix and id.
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    public static String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // "&" joins an existing query instead of starting a second one. A null or empty URL, or a
        // size of 0 or less, returns the input unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    public static boolean canSendGreeting(long lastSendTime, int sendCount) {
        // Both conditions must hold: fewer than 10 sends so far, and at least 30 seconds since the
        // last send.
        if (sendCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000;
    }

    private String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // One decimal in thousands, so 1234 gives "1.2k". Rounding turns 9999 into "10.0k". From
        // 10000 the unit is ten thousand with "w", so 15000 gives "1.5w".
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters, so "13812345678" becomes "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int calculateDiscountPrice(int base, int discount) {
        int adjustedDiscount = Math.max(0, Math.min(100, discount));
        // Integer division truncates: base 999 at 85 gives 84915 / 100 = 849.
        return (base * adjustedDiscount) / 100;
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // matches needs the whole string to fit: 11 digits, a leading 1, then a digit from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    protected int calculateExpPercent(long vipExp, long currentLevelExp, long nextLevelExp) {
        // A span of zero or less reports full progress and also keeps the division below from
        // dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = vipExp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        // With current 100, next 300 and exp 150, the result is 50 * 100 / 200 = 25. Exp below the
        // level clamps to 0, and exp beyond the next level clamps to 100.
        long percent = (progress * 100) / total;
        return (int) Math.max(0, Math.min(100, percent));
    }

    private String buildThumbnailUrl(String url, int w) {
        if (url == null || url.isEmpty() || w <= 0) {
            return url;
        }
        // Uses the same separator rule as appendImageResizeParam but appends a different
        // parameter.
        return url + (url.contains("?") ? "&" : "?") +
                "x-oss-process=image/resize,w_" + w;
    }

    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // The absolute gap makes argument order irrelevant. A divider appears when the gap exceeds
        // 10 minutes, and always when lastTime is 0 or less.
        long diff = Math.abs(currentTime - lastTime);
        return diff > 10 * 60 * 1000;
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // With no text, at least one image is required. Text of up to 200 chars passes
            // whatever the image count.
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    public String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int pubDay = publish.get(Calendar.DAY_OF_YEAR);
        // Compared within one year: 0 shows the time, 1 shows "yesterday", and any other value,
        // including a future day, shows month-day.
        int diff = nowDay - pubDay;
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    private static String formatDistance(double km) {
        if (km < 0) {
            return "";
        }
        if (km < 1000) {
            // Below 1000 the value is truncated to a whole number with "m". From 1000 it shows one
            // decimal in "km", so 1500 gives "1.5km".
            return (int) km + "m";
        }
        return String.format(Locale.US, "%.1fkm", km / 1000);
    }

    public static String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to labels. Every other code gives an empty string.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }
}
