/*
 * Formats timestamps, counts, prices and tag lists for display, maps scores to levels, and checks
 * greeting limits, SMS codes, phone numbers and recording length. The class has no fields and no
 * method calls another, so each helper is independent. Checks that involve time read
 * System.currentTimeMillis on every call, so results depend on when they run. Decimal output uses
 * Locale.US and date patterns use the default locale.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {

    /**
     * 格式化消息时间描述入口能力。
     */
    private static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            // Past a day the output switches to month/day with hours and minutes, in the default
            // locale.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 校验打招呼 冷却时间 是否满足业务规则。
     */
    protected boolean isGreetCooldownFinished(long lastTime, int count) {
        // Ten greetings already sent blocks further ones no matter how much time has passed;
        // otherwise at least 10 seconds must separate greetings.
        if (count >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastTime >= 10 * 1000;
    }

    public static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // MONTH*100 + DAY_OF_MONTH gives one int per calendar day that compares in date order.
        int todayMd = today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH);
        int birthMd = birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH);

        // One is subtracted when today's month and day are still before the birth month and day. Future
        // birthdays clamp to 0 below.
        if (todayMd < birthMd) {
            age = age - 1;
        }

        return Math.max(age, 0);
    }

    /**
     * 格式化数量、比例（数值）到 UI 友好文本（字符串形式）能力。
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }

        if (count < 1000) {
            return String.valueOf(count);
        }

        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }

        // The larger tier divides by 10,000: 25,000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 格式化 点赞数量文本 到 UI 友好文本（字符串形式）能力。
     */
    private String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected int calculateDiscountPrice(int buyCoin, int discount) {
        // Discount is a percentage clamped to 0–100 and the result truncates: 199 at 85 gives
        // 16915 / 100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return buyCoin * safeDiscount / 100;
    }

    /**
     * 用于礼物币成本计算。
     */
    private static long getGiftCoinCost(int count, int coinPerGift) {
        int safeCount = Math.max(count, 0);
        int safeCoinPerGift = Math.max(coinPerGift, 1);
        return (long) safeCount * safeCoinPerGift;
    }

    /**
     * 用于性别标签解析。
     */
    public String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal means a null sex falls through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 用于VIP 等级名称解析。
     */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 校验当日打招呼次数与冷却时间是否允许再次打招呼。
     */
    private static boolean canSendGreeting(long lastTime, int dailyCount) {
        // Daily cap of 20, then the same 10-second spacing from lastTime.
        if (dailyCount >= 20) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastTime >= 10 * 1000;
    }

    /**
     * 用于亲密度等级获取。
     */
    public static int getIntimacyLevel(int score) {
        int[] thresholds = {10, 81, 238, 520, 1314};
        int level = 0;

        // Thresholds ascend, so the loop stops at the first one not reached: a score of 300 passes
        // 10, 81 and 238 and gives level 3; below 10 gives 0 and 1314 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }

        return level;
    }

    public String calculateMonthlyAverage(int growth, int monthCount) {
        if (monthCount <= 0) return "0";

        // Plain division with no month scaling: 45 over 3 gives "15.0"; a non-positive count
        // returns "0".
        float avg = (float) growth / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static int calculateNextOffset(int page, int size) {
        int safePage = Math.max(page, 0);
        int safeSize = Math.max(size, 0);
        // Negatives clamp to 0, so page 2 of size 20 starts at 40 and page -1 starts at 0.
        return safePage * safeSize;
    }

    /**
     * 校验短信码码 是否满足业务规则。
     */
    protected boolean checkSmsCode(String code) {
        if (code == null) {
            return false;
        }

        if (code.length() != 6) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            char item = code.charAt(i);
            // Character.isDigit also accepts non-ASCII Unicode digits, not just 0–9.
            if (!Character.isDigit(item)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 校验 手机号 是否满足业务规则。
     */
    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化粉丝数量文本。
     */
    public static String formatFansCount(int count) {
        if (count <= 0) {
            // Shows "0" rather than empty text when there are no fans.
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 用于缩略图 URL 构建。
     */
    public String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }

        String glue = url.contains("?") ? "&" : "?";
        // Same placement rule as a query string: an existing "?" makes the separator "&".
        return url + glue + "thumb=" + size;
    }

    /**
     * 用于计算亲密等级。
     */
    public static int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 72, 280, 520, 1314};
        int level = 0;

        for (int i = 0; i < thresholds.length; i++) {
            // Score 100 passes 10 and 72 but not 280, so level 2.
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 构建资料 标签标签列表相关业务内容。
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (count > 0) {
                builder.append(" | ");
            }

            builder.append(tag.trim());
            count++;

            // At most four tags are kept: {" a ", null, "b"} gives "a | b".
            if (count >= 4) {
                break;
            }
        }

        return builder.toString();
    }

    /**
     * 校验记录 时长 是否满足业务规则。
     */
    private static boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive: 2 s to 60 s.
        return durationMs >= 2000 && durationMs <= 60_000;
    }
}
