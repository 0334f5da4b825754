/*
 * Stateless helpers for profile and feed screens. They format charm and wealth values, body stats,
 * message and publish times, online status and zodiac signs. They also compute prices, paging
 * offsets, like counts, closeness levels and VIP days. Methods read only their arguments and, for
 * relative times, the system clock and default calendar, so they can be called in any order. The
 * two online-status methods share their buckets but treat under 3 versus under 10 minutes as
 * online.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {

    // 魅力值格式化(1000 -> "1.0k")
    public String formatCharmValue(long charm) {
        // Below 1000 the raw value is shown, with negatives as 0. Above that, one decimal with k
        // or m, e.g. 1500 -> "1.5k".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1_000_000.0);
    }

    // 身高体重展示
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // This variant separates the parts with " / ", e.g. "170cm / 60kg".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // 消息时间标签(刚刚/X分钟/X小时/MM-dd HH:mm)
    private static String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    // 含折扣的总价
    public int calculateDiscountPrice(int basePrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return basePrice * safeDiscount / 100;
    }

    // 动态内容是否超限
    private boolean checkPostContent(String text, int imageCount) {
        String t = text == null ? "" : text.trim();
        if (t.isEmpty()) return imageCount > 0;
        return t.length() <= 300;
    }

    // 下一页偏移量
    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0 before adding, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // 礼物数量对应总价
    public long calculateGiftTotal(int giftPrice, int count) {
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    // 切换点赞后的点赞数
    protected int computeLikeCountAfterToggle(int oldCount, boolean liked) {
        // Liking adds one, while unliking subtracts one but stays at zero or above.
        if (liked) return oldCount + 1;
        return Math.max(0, oldCount - 1);
    }

    // 财富值格式化(1000 -> "1.0k")
    public String formatWealthValue(long wealth) {
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1_000_000.0);
    }

    // 动态发布时间显示（今天显示时分，昨天显示"昨天"，更早显示日期）
    protected String formatMomentPublishTime(long timestamp) {
        // Both calendars use the default zone and locale.
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different year shows the full date before any day comparison, so the last day of one
        // year viewed on the first of the next is not "yesterday".
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within one year the day-of-year difference decides: 0 shows the time, 1 shows
        // "yesterday", and anything else, future days included, shows month-day.
        int diffDays = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDays == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // 会员是否过期
    protected boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    // 亲密度计算等级(0-5级)
    public int resolveClosenessLevel(int score) {
        // The level is the number of thresholds reached in order. A score of 300 passes 10, 94 and
        // 250 but not 520, so it is level 3; below 10 gives 0 and 1314 or more gives 5.
        int[] thresholds = {10, 94, 250, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    // 邀请链接拼接
    protected String appendInviteCode(String baseLink, String inviteId) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (inviteId == null || inviteId.isEmpty()) return baseLink;
        String sep = baseLink.contains("?") ? "&" : "?";
        // Appends the invite id as a "from" parameter, choosing '&' or '?' by whether a query
        // already exists.
        return baseLink + sep + "from=" + inviteId;
    }

    // 最后在线时间描述
    public static String getOnlineStatusText(long lastActive) {
        // Elapsed time is counted in whole minutes: under 3 shows "Online", 125 shows "Active 2 h
        // ago", and a full day or more shows "Offline". A future lastActive gives negative minutes
        // and shows "Online".
        long diff = (System.currentTimeMillis() - lastActive) / 60000;
        if (diff < 3) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 60 * 24) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    // 根据生日(月、日)计算星座
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // cutoffs[m-1] is the first day of month m that belongs to the next sign in the array.
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the cutoff the sign at index month-1 applies, otherwise the one at index month.
        // For example, March 25 -> index 3, Aries; December 22 or later -> index 12, which % 12
        // wraps to Capricorn.
        int idx = (day < cutoffs[month - 1]) ? month - 1 : month;
        return signs[idx % 12];
    }

    // 最后在线展示文本
    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // The same buckets as getOnlineStatusText, but up to 9 minutes still counts as online.
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 60 * 24) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    // 会员剩余天数
    public static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division in days, so 1 ms remaining reports 1 day.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    // 余额是否足够支付
    private boolean isBalanceEnough(long balance, int price, int quantity) {
        // The long cast before the multiply keeps large price-times-quantity products from
        // overflowing int.
        return balance >= (long) price * quantity;
    }

    // 语音录制长度合法
    private static boolean isVoiceDurationValid(long durationMs) {
        // Accepts from 1000 to 30000 ms, both ends inclusive.
        return durationMs >= 1000 && durationMs <= 30000;
    }

    // 校验录音时长（1-30秒）
    public boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
