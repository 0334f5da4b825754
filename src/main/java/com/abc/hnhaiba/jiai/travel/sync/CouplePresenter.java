/*
 * Supplies presentation helpers for the Couple module: like, badge, VIP and body text,
 * conversation keys, share links, intimacy levels, discounts, hashtags, phone checks, greeting
 * limits, call cost and voice length. Each method works only from its arguments and, where time
 * matters, the current system clock; there are no fields and no calls between methods. Constants
 * differ from the sibling classes, such as a 99+ badge cap, underscore-joined conversation keys
 * and a from= share parameter, so text built here may not match text built elsewhere.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Couple模块呈现器
 */
public class CouplePresenter {

    /**
     * 格式化点赞数（万级展示）
     */
    protected String getPraiseText(int count) {
        // 1,500 gives 1.5k and 12,000 gives 1.2w, while zero and negative counts give empty text.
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

    private String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Sorting the ids with compareTo makes the key order-independent, and the parts are joined
        // with an underscore rather than a colon.
        return userId1.compareTo(userId2) < 0 ? userId1 + "_" + userId2 : userId2 + "_" + userId1;
    }

    /**
     * 未读角标文本
     */
    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Caps the badge at 99+, so 100 and above share one label.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 亲密度等级
     */
    private static int getIntimacyLevel(int score) {
        // The level counts thresholds reached in order: 88 gives 1, 89 gives 2, and 1314 or more
        // gives 5.
        int[] boundaries = {10, 89, 290, 520, 1314};
        int level = 0;
        for (int i = 0; i < boundaries.length; i++) {
            if (score >= boundaries[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 判断续费提醒
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only when the expiry is in the future and at most 86,400,000 ms away; that product
        // fits in int.
        return remain > 0 && remain <= 24 * 60 * 60 * 1000;
    }

    /**
     * 身高体重信息
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 会员等级文案
     */
    public static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        // Level 1 is VIP, level 2 is SVIP, and 3 or higher appends the number, so 3 gives SVIP3.
        return level == 1 ? "VIP" : (level == 2 ? "SVIP" : ("SVIP" + level));
    }

    /**
     * 校验昵称合法性
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The 2-20 length applies after trimming, and only ASCII letters, digits and underscore
        // are allowed.
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算VIP剩余天数
     */
    public static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus one millisecond makes any partial day count as a full day.
        return (int) ((diff + 86_399_999L) / 86_400_000L);
    }

    /**
     * 折扣价（折扣率限制在0-100）
     */
    protected int calculateDiscountPrice(int originPrice, int discountRate) {
        // The rate is clamped to 0-100 and applied with truncating integer division: 999 at 85
        // gives 84,915 / 100 = 849.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeRate / 100;
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> out = new ArrayList<>();
        // Captures the ASCII word after each #, keeping duplicates in order of appearance.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            out.add(matcher.group(1));
        }
        return out.toArray(new String[0]);
    }

    /**
     * 手机号格式校验
     */
    public static boolean checkMobileNumber(String number) {
        // String.matches requires the whole string to be exactly 11 digits: a leading 1, then a
        // digit from 3 to 9, then nine more.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    public String buildShareLink(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        // This builder appends the parameter name from rather than code.
        return url + separator + "from=" + inviteCode;
    }

    /**
     * 亲密度阶梯匹配
     */
    private int resolveClosenessLevel(int intimacy) {
        // Counts thresholds reached in order, stopping at the first miss: 77 gives 1 and 78 gives
        // 2.
        int[] levels = {10, 78, 284, 520, 1314};
        int value = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                value++;
            } else {
                break;
            }
        }
        return value;
    }

    /**
     * 打招呼冷却
     */
    protected boolean canSendGreeting(long lastGreetAt, int sentToday) {
        // Twenty greetings in a day block further ones; otherwise a full minute must have passed
        // since the last greeting.
        if (sentToday >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAt >= 60_000L;
    }

    private int parseGiftCount(String input) {
        // Blank input, non-numeric text and values out of int range all give 0.
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private static boolean isValidPhone(String phone) {
        // Applies the same whole-string 11-digit pattern as checkMobileNumber.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long delta = now - timestamp;
        if (delta < 60_000L) {
            return "just now";
        }
        // The thresholds are one minute, one hour and one day, written as products of 60,000 ms.
        if (delta < 60 * 60_000L) {
            return (delta / 60_000L) + " min ago";
        }
        if (delta < 24 * 60 * 60_000L) {
            return (delta / (60 * 60_000L)) + " h ago";
        }
        // Anything older than a day uses month-day with a dash in the default locale and time
        // zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 按分钟向上取整计费
     */
    public static long calculateCallCost(int duration, int pricePerMin) {
        // Bills each started minute: 61 seconds at 2 per minute is 2 minutes, which costs 4.
        if (duration <= 0 || pricePerMin <= 0) {
            return 0;
        }
        int minutes = (duration + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    /**
     * 语音时长校验（1s-15s）
     */
    public static boolean isVoiceDurationValid(long duration) {
        // The duration is in milliseconds, and both ends are inclusive: 1,000 and 15,000 pass.
        return duration >= 1000 && duration <= 15000;
    }
}
