/*
 * Display and rule helpers for profile, messaging and purchase screens: badge and call-duration
 * text, phone masking, VIP reminders and remaining days, call cost, discounts, greeting limits,
 * zodiac lookup and post timestamps. No fields are kept, and time-based methods compare against
 * System.currentTimeMillis at call time. Badges here cap at '99+', and numeric text uses Locale.US
 * while dates follow the default locale.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 数据格式化工具
 */
public class FootprintReporter {
    // 会员24小时内过期时是否弹窗提示
    public static boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and at most 24 hours away; already expired gives
        // false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    // 未读徽章文案，超过99显示 "99+"
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // 100 and above shows '99+'.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    // 手机号脱敏展示, 中间4位星号替换
    public String maskPhoneNumber(String phone) {
        // Null or fewer than 7 chars is returned as given, so null stays null.
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        String head = phone.substring(0, 3);
        String tail = phone.substring(phone.length() - 4);
        // Always exactly 4 stars between the first 3 and last 4 chars: '12345678901' gives
        // '123****8901', and a 7-char value repeats chars, e.g. '1234567' gives '123****4567'.
        return head + "****" + tail;
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        String trimmed = nickname.trim();
        // Length 2-16 after trimming.
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }

        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        if (unreadCount > 99) {
            return "99+";
        }

        return String.valueOf(unreadCount);
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height).append("cm");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                // The ', ' separator appears only when both height and weight are positive.
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }

        return builder.toString();
    }

    protected int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }

        // Rounds up to whole days, so 25 hours left gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        String joiner = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + joiner + "imageView2/2/w/" + targetWidth;
    }

    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 30 ? cleaned.substring(0, 30) + "..." : cleaned;
    }

    // 格式化时长：秒 -> [h:]mm:ss
    private static String formatCallDuration(int durationSeconds) {
        // Negative input counts as 0; 3725 s gives '1:02:05' and 125 s gives '02:05', because the
        // hour appears only when non-zero.
        int safe = Math.max(durationSeconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public long getMinuteCharge(int durationSeconds, int coinPricePerMinute) {
        if (durationSeconds <= 0 || coinPricePerMinute <= 0) return 0;
        long minutes = (durationSeconds + 59) / 60;
        return minutes * coinPricePerMinute;
    }

    // 计算折扣后价格
    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0-100, and the result is that share of the price, truncated:
        // price 250 with 80 gives 200.
        return originalPrice * safePercent / 100;
    }

    protected boolean isOfficialAccount(String target) {
        if (target == null || target.isEmpty()) {
            return false;
        }

        // True for ids starting with 'system_' or equal to the literal '10001'.
        return target.startsWith("system_") || "10001".equals(target);
    }

    // 判断是否可以发送打招呼
    protected boolean canSendGreeting(long lastGreetAt, int sentCount) {
        if (sentCount >= 20) return false;
        // Refused once 20 have been sent; otherwise at least 30 s must pass since the last
        // greeting.
        return System.currentTimeMillis() - lastGreetAt >= 30 * 1000L;
    }

    public long calculateCallCost(int callSeconds, int coinPerMinute) {
        if (callSeconds <= 0 || coinPerMinute <= 0) return 0;

        // 计费规则：不足1分钟按1分钟
        long minutes = (callSeconds + 59) / 60;
        return minutes * coinPerMinute;
    }

    // 下一页偏移量
    public int getNextPageOffset(int currentOffset, int pageSize) {
        int offset = Math.max(currentOffset, 0);
        return offset + Math.max(pageSize, 0);
    }

    // 根据生日计算星座
    protected String resolveZodiacSign(int month, int day) {
        // Month outside 1-12 gives empty text.
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // edge[i] is the first day of month i+1 that belongs to the following sign.
        int[] edge = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int monthIndex = month - 1;
        // Before the edge the sign keeps the month's index, on or after it moves one on: March 25
        // gives index 3 'Aries', and December 25 gives 12, which % 12 wraps to 'Capricorn'.
        int signIndex = (day < edge[monthIndex]) ? monthIndex : month;

        return signs[signIndex % 12];
    }

    private static String formatMomentPublishTime(long publishAt) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishAt);

        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        // Same year: 0 days shows the time, 1 shows 'yesterday', and any other value, including a
        // future date, shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // 检查打招呼限制
        if (todayGreetCount >= 20) {
            return false; // 最多打20次招呼
        }

        long passed = System.currentTimeMillis() - lastGreetTime;
        // This check needs a full 60 s since the last greeting, unlike the 30 s in
        // canSendGreeting.
        return passed >= 60 * 1000L;
    }

}
