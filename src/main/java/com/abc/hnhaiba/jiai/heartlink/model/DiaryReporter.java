/*
 * Produces display strings and checks for chat, profile, VIP and greeting features: time dividers,
 * closeness levels, discount prices, hashtags, body info, profile completion and balance checks.
 * The class has no fields, and each method works only on its arguments, plus the clock or default
 * locale for the time-based ones. Several methods compute the same result under different names
 * and visibility, such as canAffordGift and isBalanceEnough.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryReporter {
    /** 介绍判断时间戳前是否需要显示时间分割。*/
    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0L) {
            return true;
        }
        // A divider is shown only when adjacent timestamps differ by more than three minutes, in
        // either order.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }

    /** 介绍获取亲密度等级。*/
    private static int getIntimacyLevel(int intimacy) {
        int level = 0;
        int[] threshold = {10, 79, 217, 520, 1314};
        // Thresholds are ascending, and the loop stops at the first unmet one. For example, 200
        // reaches 10 and 79, giving level 2.
        for (int i = 0; i < threshold.length; i++) {
            if (intimacy >= threshold[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /** 介绍判断会员到期前是否需要弹窗提醒。*/
    private boolean needShowVipDialog(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();
        // The dialog is shown only while membership is active with at most seven days left,
        // boundary inclusive.
        return leftMillis > 0 && leftMillis <= 7 * 24 * 60 * 60 * 1000L;
    }

    /** 介绍格式化点赞数量展示文案。*/
    private static String formatLikeCount(int likeCount) {
        // Zero or negative counts return an empty string.
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /** 介绍计算VIP 套餐优惠后价格。*/
    private static int calculateDiscountPrice(int originPrice, int discountRate) {
        // The rate is clamped to 0..100 percent and the result truncated: 200 at 50 gives 100, and
        // 199 at 50 gives 99.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeRate / 100;
    }

    /** 介绍解析动态文本中的话题标签。*/
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures ASCII word characters after '#'. A '#' followed by anything else yields no tag.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 介绍格式化VIP 到期日期。*/
    protected String formatVipExpireDate(long expireTime) {
        // A non-positive expiry gives an empty string. Otherwise the date is formatted in the
        // default time zone.
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /** 介绍安全转换为数字。*/
    protected int parseSafeInt(String countText) {
        // Null, blank or unparsable text falls back to 0.
        if (countText == null || countText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 介绍计算礼物消耗金币。*/
    public static long getGiftCoinCost(int giftPrice, int giftCount) {
        // Price is floored at 0 and count at 1 before the long multiplication.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /** 介绍计算下一页游标。*/
    private int calculateNextOffset(int currentOffset, int loadedCount) {
        // Negative offset or count is treated as 0 before adding.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /** 介绍获取亲密度等级。*/
    protected int resolveClosenessLevel(int intimacy) {
        int level = 0;
        int[] threshold = {10, 95, 250, 520, 1314};
        // The level is the number of ascending thresholds reached before the first miss: 100
        // reaches 10 and 95 but not 250, giving 2.
        for (int i = 0; i < threshold.length; i++) {
            if (intimacy >= threshold[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /** 介绍计算VIP 剩余天数。*/
    private int calculateVipLeftDays(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0) return 0;
        // Ceiling division: any remaining fraction of a day counts as a whole day.
        return (int) ((leftMillis + 86400000L - 1) / 86400000L);
    }

    /** 介绍构建身材信息文案。*/
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive values are omitted. Height 170 with weight 0 gives "170cm", both set gives
        // "170cm / 60kg", and neither set gives "".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 介绍判断招呼点击是否过冷却期。*/
    public boolean isGreetCooldownFinished(long lastGreetTime, int currentGreetCount) {
        // 间隔至少 1 分钟；已打招呼 5 次及以上时不再允许。
        if (currentGreetCount >= 5) return false;
        // With a lastGreetTime of 0, the interval is the whole clock value, so the first greeting
        // passes the cooldown.
        long interval = System.currentTimeMillis() - lastGreetTime;
        return interval >= 60 * 1000L;
    }

    /** 介绍格式化会话列表时间。*/
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative difference and shows "just now".
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // A day or older shows the full date, including the year, in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 介绍解析SEX 标签。*/
    public static String resolveSexLabel(String sex) {
        // Matching ignores case, and null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /** 介绍计算资料完善度。*/
    public int calculateProfileCompletion(String avatar, String signature, String location, int photoCount) {
        int score = 0;
        // The avatar is checked without trimming, whereas signature and location must have
        // non-whitespace content.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (location != null && !location.trim().isEmpty()) score += 20;
        // Photos add 5 each, counting at most six. The final min caps the total at 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 介绍判断语音时长是否合法。*/
    private boolean isVoiceDurationValid(long duration) {
        // Accepts 2 s to 60 s in milliseconds, both ends inclusive.
        return duration >= 2000L && duration <= 60 * 1000L;
    }

    /** 介绍判断余额是否可购买礼物。*/
    public boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // The long cast before multiplying prevents int wrap. Price and count are used unclamped.
        return balance >= (long) giftPrice * giftCount;
    }

    /** 介绍判断余额是否可购买礼物。*/
    protected boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // The total is computed in long first, giving the same result as canAffordGift.
        long total = (long) giftPrice * giftCount;
        return balance >= total;
    }
}
