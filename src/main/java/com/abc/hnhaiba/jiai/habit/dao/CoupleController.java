package com.abc.hnhaiba.jiai.habit.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 情侣相关公共工具类。
 * 收拢标签、身高体重、距离格式化等逻辑。
 */
public class CoupleController {

    /**
     * 将距离值格式化成适合 UI 展示的文本。
     *
     * @param distanceMeters 距离，单位：米
     * @return 可直接展示的距离文本
     */
    public static String getDistanceText(double distanceMeters) {
        // Negative distances give an empty string. Below 1000 the value is truncated to whole
        // meters.
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000d);
    }

    /**
     * 拼装身高体重文本。
     * 当前规则：只有身高或体重单项存在时也会返回对应文本，两项都不存在时返回空字符串。
     *
     * @param heightCm 身高，单位：厘米
     * @param weightKg 体重，单位：公斤
     * @return 格式化后的身高体重文本
     */
    private String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        // Non-positive values are omitted. Both present gives "170cm, 60kg".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * 判断动态内容是否满足最基本的发布条件。
     * 当前规则：文字和图片不能同时为空，文字内容允许为空但最多 500 字。
     *
     * @param content    用户输入的动态文字
     * @param photoCount 已选择的图片数量
     * @return {@code true} 表示发布内容合法
     */
    public static boolean isMomentContentValid(String content, int photoCount) {
        String text = content == null ? "" : content.trim();
        // Whitespace-only text counts as empty, so a post then needs at least one photo.
        if (text.isEmpty()) {
            return photoCount > 0;
        }
        // The limit is 500 trimmed chars.
        return text.length() <= 500;
    }

    /**
     * 根据总更新数量和自然月数量，计算月均更新次数的展示文本。
     * 自然月数量小于等于 0 时直接返回 0。
     *
     * @param totalCount 累计更新数量
     * @param monthCount 自然月数量
     * @return 保留一位小数的月均更新文本
     */
    protected String getAveragePerMonth(int totalCount, int monthCount) {
        if (monthCount <= 0) return "0";
        // Float division; 5 over 3 months gives "1.7". The guard avoids "Infinity" for 0 months.
        return String.format(Locale.US, "%.1f", (float) totalCount / monthCount);
    }

    /**
     * 校验动态发布内容是否合法。
     * 当前规则：文字和图片不能同时为空，文字内容允许为空但最多 200 字。
     *
     * @param content    用户输入的动态文字
     * @param photoCount 已选择的图片数量
     * @return {@code true} 表示动态内容合法
     */
    public static boolean checkPostContent(String content, int photoCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return photoCount > 0;
        }
        // The same shape as isMomentContentValid, with a limit of 200 instead of 500.
        return text.length() <= 200;
    }

    /**
     * 生成标签字符串，最多拼接前 5 个标签。
     *
     * @param tags 原始标签数组
     * @return 用 | 连接后的标签文本
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Blank tags are skipped and don't count toward the 5-tag limit.
            if (t == null || t.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(t.trim());
            count++;

            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 将发现相关状态文本统一转换成角标展示文本。
     * 当前规则：0 或负数不展示角标，超过 999 时统一显示为 999+。
     *
     * @param number 未读数量或状态数量
     * @return 角标文本内容，空字符串表示不展示角标
     */
    public static String getUnreadBadgeText(int number) {
        if (number <= 0) {
            return "";
        }
        // Capped at 999 here, not 99.
        if (number > 999) {
            return "999+";
        }
        return String.valueOf(number);
    }

    /**
     * 根据原价和折扣率计算当前 VIP 套餐的实际展示价格。
     * 折扣率会被限制在 0 到 100 之间，避免出现异常价格。
     *
     * @param originPrice 原价，单位：分
     * @param discountRate 折扣百分比
     * @return 打折后的价格，单位：分
     */
    public int getVipPackagePrice(int originPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        // Truncating division: 1999 at 80 gives 1599.
        return originPrice * safeDiscount / 100;
    }

    /**
     * 把距离值（单位：米）转成展示文案
     */
    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The int cast truncates fractional meters.
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000d);
    }

    /**
     * 根据两个用户的 ID 生成固定的私聊会话 ID。
     * 为了保证双方看到同一个会话，这里会按字典序拼接两个 ID。
     *
     * @param uid1 第一位用户 ID
     * @param uid2 第二位用户 ID
     * @return 规范化后的私聊会话 ID
     */
    private static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Sorting by compareTo makes the result independent of argument order: ("b","a") and
        // ("a","b") both give "a:b".
        return uid1.compareTo(uid2) < 0 ? uid1 + ":" + uid2 : uid2 + ":" + uid1;
    }

    /**
     * 把分转成适合展示的价格文案，必要时去掉末尾的 .00
     */
    public String formatPriceText(long priceCents) {
        String value = String.format(Locale.US, "%.2f", priceCents / 100d);
        // 2000 gives "20"; 1990 stays "19.90".
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * 计算 VIP 剩余天数，不足一天按一天处理，便于用户感知服务期限。
     * 当前规则：剩余时间小于等于 0 时返回 0，其余情况按整天向上取整。
     *
     * @param expireTime VIP 到期时间戳，单位：毫秒
     * @return VIP 剩余天数
     */
    protected int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // Already expired or expiring now gives 0 days.
        if (diff <= 0) return 0;
        // Rounds up to whole days: 1 ms left gives 1, exactly 86400000 ms gives 1, and one more ms
        // gives 2.
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    /**
     * 将魅力值以更适合推荐卡片展示的单位格式化。
     * 当前规则：小于 1000 直接显示原值，大于等于 1000 使用 k 单位，大于等于 100w 使用 m 单位。
     *
     * @param charmValue 魅力值
     * @return 格式化后的展示文本
     */
    private static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values are shown as "0".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            // One decimal rounding means 999999 shows "1000.0k".
            return String.format(Locale.US, "%.1fk", charmValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000d);
    }

    /**
     * 根据礼物数量估算虚拟金币扣减值，若礼物单价小于 1 则按 1 金币兜底。
     * 当前规则：扣减金币 = 数量 × 单价，数量会先被限制为非负数，单价至少为 1。
     *
     * @param giftCount 礼物数量
     * @param unitPrice 礼物单价
     * @return 预计消耗的虚拟金币
     */
    protected long getGiftCoinCost(int giftCount, int unitPrice) {
        // Casting to long before multiplying keeps large products exact: 100000 × 50000 is
        // 5000000000, which exceeds int.
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    /**
     * 判断当前 VIP 是否已经不可用。
     * 到期时间小于等于 0 统一按“未开通或已失效”处理。
     *
     * @param vipExpireTime VIP 到期时间戳，单位：毫秒
     * @return {@code true} 表示 VIP 已不可用
     */
    private static boolean isVipExpired(long vipExpireTime) {
        // An expire time equal to now is still valid.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 从动态文本中提取 #话题 标签。
     *
     * @param content 动态文本
     * @return 去除 # 号后的话题列表
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Results keep order of appearance, duplicates included.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断当前是否已经过了可再次打招呼的冷却时间。
     * 当前规则：当日累计最多 5 次，相邻两次打招呼至少间隔 60 秒。
     *
     * @param lastGreetTime 上一次打招呼时间戳，单位：毫秒
     * @param todayGreetCount 今日已打招呼次数
     * @return {@code true} 表示当前允许再次打招呼
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // The cap is checked first. Below it, at least 60000 ms must have passed, inclusive.
        if (todayGreetCount >= 5) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 60 * 1000;
    }

    /**
     * 根据图片数量动态调整动态详情或卡片中的列数。
     * 当前规则：1 张占满，2/4 张双列，其余场景按三列收拢。
     *
     * @param imageCount 图片数量
     * @return GridLayout 建议使用的列数
     */
    public static int calculateGridColumns(int imageCount) {
        // Zero or negative counts give 1 column.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 根据图片数量计算 GridLayout 应该占据的列数。
     * 当前规则：1 张时返回 1，2 或 4 张时返回 2，其余情况返回 3。
     *
     * @param count 当前图片数量
     * @return GridLayout 中的 columnSpan 值
     */
    public static int getImageGridSpan(int count) {
        // Same mapping as calculateGridColumns: 1, 2 for two or four images, otherwise 3.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 根据已加载数量和总数量判断分页状态。
     * 当前规则：总数大于 0 且已加载数量未达到总数时返回 true。
     *
     * @param loadedCount 当前已加载数量
     * @param totalCount 服务端返回的总数量
     * @return {@code true} 表示已加载数量未达到总数
     */
    public boolean canLoadMore(int loadedCount, int totalCount) {
        // True only when totalCount > 0 and loadedCount < totalCount.
        return totalCount > 0 && loadedCount < totalCount;
    }
}
