/*
 * Stateless display and rule helpers for a chat and profile screen: each method turns one raw
 * value (a type code, timestamp, count, uid or text) into a label, level, cost or yes/no answer.
 * No method reads or writes a field, so calls may come in any order. The time-based methods read
 * the system clock on every call, so the same input can give different text later. Date text
 * follows the device's default locale, while numeric formats pin Locale.US so decimals always use
 * a dot.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintController {
    /**
     * 返回私信消息类型标签
     */
    protected String getMessageTypeLabel(int type) {
        // Codes 1 to 5 map to bracketed tags. Any other code, including 0 or a negative one,
        // yields an empty string, so the result can be concatenated without a null check.
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * 按亲密度阈值计算亲密等级
     */
    private int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 84, 282, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold the value does not reach, so the level counts the
        // ascending thresholds that were met. For example, 100 passes 10 and 84 but not 282,
        // giving 2; below 10 gives 0, and 1314 or more gives the top level, 5.
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 解析话题标签 #标签名
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscores count as tag characters, and a match ends at
        // the first other character. So "#hi there #a_1!" yields "hi" and "a_1", and a bare "#"
        // yields nothing. Duplicates are kept in order of appearance.
        Matcher mth = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (mth.find()) {
            tags.add(mth.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 按亲密值阈值计算亲密等级
     */
    public static int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 99, 221, 520, 1314};
        int level = 0;
        // This uses the same counting walk as getIntimacyLevel but different second and third
        // thresholds. For example, 150 passes 10 and 99 only, giving 2.
        for (int i = 0; i < thresholds.length && closeness >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 计算下一页 offset
     */
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to zero before adding, so offset -5 with a page size of 20
        // gives 20, not 15.
        currentOffset = Math.max(currentOffset, 0);
        pageSize = Math.max(pageSize, 0);
        return currentOffset + pageSize;
    }

    /**
     * 格式化会员到期时间
     */
    protected String formatVipExpireDate(long expireTime) {
        // A zero or negative time means there is no expiry to show, so an empty string is
        // returned.
        if (expireTime <= 0) return "";
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls or threads.
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 格式化距离
     */
    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            // Below 1000 the value is truncated, not rounded, so 999.9 gives "999m". From 1000 up
            // it shows kilometres with one decimal, so 1234 gives "1.2km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * 拼接用户标签算法
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit, so the " / "
            // separator only ever goes between kept, trimmed tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            // 精准控制：最多显示 5 个标签
            if (count >= 5) break;
        }
        return builder.toString();
    }

    /**
     * 格式化消息发送时间
     */
    public String formatMessageTime(long timestamp) {
        // A future timestamp gives a negative gap and falls into "just now". Integer division
        // floors the units, so a 90-minute gap gives "1 h ago"; a full day or more switches to the
        // calendar date.
        long gap = System.currentTimeMillis() - timestamp;
        if (gap < 60 * 1000L) return "just now";
        if (gap < 60 * 60 * 1000L) return gap / (60 * 1000L) + " min ago";
        if (gap < 24 * 60 * 60 * 1000L) return gap / (60 * 60 * 1000L) + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * 返回 VIP 徽章文案
     */
    private static String resolveVipBadge(int vipLevel) {
        // Zero or below gives no badge, 1 gives "VIP" and 2 gives "SVIP". Higher levels append the
        // number, so 3 gives "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 判断是否官方账号
     */
    protected boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        // The id is treated as official when it has the "system_" prefix or equals the one fixed
        // id compared here.
        return uid.startsWith("system_") || "10001".equals(uid);
    }

    /**
     * 判断是否允许发送招呼
     */
    private boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // The daily count cap is checked before the 30-second cooldown. A lastGreetTime of 0
        // always passes the cooldown.
        if (greetCount >= 5) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 30 * 1000L;
    }

    /**
     * 格式化点赞数量
     */
    public static String getPraiseText(int count) {
        // Counts from 1000 use one decimal and a "k" suffix, so 1500 gives "1.5k". From 10000 the
        // count is divided by 10000 and gets a "w" suffix, so 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 计算星座
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] arr = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] range = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The names start at Capricorn. A day before the month's cutoff picks index month-1;
        // otherwise it picks index month, and %12 wraps late December back to 0. For example, 1/10
        // gives Capricorn, 3/25 gives Aries and 12/25 gives Capricorn.
        return arr[(day < range[month - 1] ? month - 1 : month) % 12];
    }

    /**
     * 计算视频或语音通话总价
     */
    private static long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) return 0L;
        // Seconds are rounded up to whole minutes, so 61 s bills 2 minutes. Casting to long before
        // multiplying keeps the product from overflowing int.
        int minutes = (duration + 59) / 60;
        return minutes * (long) pricePerMinute;
    }

    /**
     * 等级解析，缺省按 0
     */
    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            // Text such as "3a" falls back to 0. Signed numbers such as "-2" parse as they are.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 展示脱敏手机号
     */
    public static String formatDisplayPhone(String phoneNumber) {
        // Null and strings shorter than seven characters come back unchanged. Otherwise only the
        // first three and last four characters are kept, so "1234567890" gives "123****7890".
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * 格式化点赞数量
     */
    protected String formatLikeCount(int count) {
        // This uses the same thresholds and suffixes as getPraiseText, including "0" for a
        // non-positive count.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 礼物金币消耗总额
     */
    protected long getGiftCoinCost(int count, int pricePerGift) {
        count = Math.max(count, 0);
        // The price is clamped to at least 1, so a zero or negative price still costs 1 per gift.
        // A negative count becomes 0, giving a total of 0.
        pricePerGift = Math.max(pricePerGift, 1);
        return count * (long) pricePerGift;
    }

    /**
     * 是否展示消息时间间隔
     */
    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        // The absolute difference makes the argument order irrelevant. A missing previous time (0
        // or less) always shows the time.
        if (lastTime <= 0L) return true;
        // 精准控制：超过 10 分钟展示一次
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
    }
}
