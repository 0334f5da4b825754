/*
 * Builds labels for badges, membership levels and dates, voice lengths, charm values, hashtags and
 * money, and checks phone numbers, greeting limits, official accounts and gaps between message
 * times. The class has no fields and no method calls another. Membership helpers compare against
 * the current clock, and date text uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {

    public static String buildBadgeLabel(int unreadNum) {
        if (unreadNum <= 0) return "";
        // Counts above 99 collapse to "99+"; zero or negative gives "".
        if (unreadNum > 99) return "99+";
        return String.valueOf(unreadNum);
    }

    public boolean isValidPhone(String phone) {
        // matches needs the whole string to fit: 11 digits, a leading 1, then a digit from 3 to 9.
        // Null fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 把 vip_level 整型映射为会员等级文案。
     * 0 及以下表示非会员（返回空）。
     */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private static boolean shouldShowRenewTip(long expireTime) {
        long now = System.currentTimeMillis();
        // An expiry already past makes diff non-positive, so no tip is shown. The window includes
        // exactly seven days.
        long diff = expireTime - now;
        // 7天内到期显示续费提示
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A tag is the run of ASCII letters, digits and underscores after "#". "#trip and #sea_2!"
        // gives ["trip", "sea_2"]; duplicates are kept in order, and a bare "#" yields nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int resolveClosenessLevel(int score) {
        // Counts the thresholds reached, so a score of 85 gives level 1 and 1314 or more gives 5.
        int[] levelThresholds = {10, 87, 228, 520, 1314};
        int level = 0;
        for (int threshold : levelThresholds) {
            if (score >= threshold) level++;
        }
        return level;
    }

    public static boolean canSendGreeting(long lastGreetTime, int todayCount) {
        // At most five greetings a day, each at least 60 seconds after the last.
        if (todayCount >= 5) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 60 * 1000;
    }

    public String formatVoiceDuration(int duration) {
        int safeDuration = Math.max(duration, 0);
        int hour = safeDuration / 3600;
        int min = (safeDuration % 3600) / 60;
        // The input is in seconds: 75 gives "01:15", 3725 gives "1:02:05", and negatives show
        // "00:00".
        int sec = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public String formatCharmValue(long value) {
        // Negative values show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 计算折扣价。折扣值 discount 为 0~100 的整数，例如 discount=80 表示八折，即 price*80/100。
     * 折扣值会被夹到合法区间 [0,100]，避免负数或超过100的脏数据导致金额异常。
     */
    private int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // Integer division truncates: price 99 at discount 80 gives 7920 / 100 = 79.
        return originalPrice * safeDiscount / 100;
    }

    public static int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left counts as 1 day, exactly one day as 1, and one day
        // plus 1 ms as 2.
        return (int) ((diff + (24 * 60 * 60 * 1000) - 1) / (24 * 60 * 60 * 1000));
    }

    public static boolean needShowMessageTime(long lastTime, long nowTime) {
        if (lastTime <= 0) return true;
        // The absolute gap makes argument order irrelevant; a gap of exactly three minutes shows
        // no time.
        long interval = Math.abs(nowTime - lastTime);
        return interval > 3 * 60 * 1000;
    }

    /**
     * 与 getVipPackagePrice 等价，折扣值会被夹到 [0,100]，
     * 防止负值或 >100 的脏数据导致金额异常。
     */
    public static int calculateDiscountPrice(int price, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    protected long getGiftCoinCost(int giftPrice, int giftCount) {
        // A negative price costs 0, and a count below 1 is charged as one gift. The long cast
        // comes before the multiply so the product cannot overflow int.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    public static boolean isOfficialAccount(String toId) {
        if (toId == null || toId.isEmpty()) return false;
        // Official when the id has the "system_" prefix or equals "10001"; null or empty is not.
        return toId.startsWith("system_") || "10001".equals(toId);
    }

    protected String formatCentToYuan(long amountCent) {
        String text = String.format(Locale.US, "%.2f", amountCent / 100.0);
        if (text.endsWith(".00")) {
            // 1500 cents gives "15" and 1550 gives "15.50".
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two and four images span two columns; other counts above one span three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

}
