/*
 * Formatting and check helpers for chat previews, distances, experience progress, tags, prices,
 * gift costs and recording length. Each method works only on its arguments and, in the expiry and
 * cooldown checks, the system clock. No state is shared between methods, so no call order applies.
 * Several repeat rules found elsewhere in the package with their own limits or separators.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryManager {

    public static boolean isVipExpired(long expireTime) {
        // Expired when the expiry is non-positive or strictly before the current time.
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    /**
     * 消息预览：换行替换为空格，超过 17 字截断加"..."
     */
    private String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        String text = message.replace("\n", " ").trim();
        // Newlines become spaces before trimming; a text over 17 characters keeps the first 17
        // plus "...".
        return text.length() > 17 ? text.substring(0, 17) + "..." : text;
    }

    /**
     * 距离格式化：千米以下用 m，以上用 km，负数不展示
     */
    private String formatDistance(double meters) {
        if (meters < 0.0) {
            return "";
        }
        if (meters < 1000.0) {
            // The int cast truncates, so 999.9 gives "999m". 1234 gives "1.2km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 手机号脱敏：保留前 3 位与后 4 位，不足 7 位原样返回
     */
    public String formatDisplayPhone(String phone) {
        // Null or shorter than 7 characters is returned as is. "12345678901" becomes
        // "123****8901".
        return phone != null && phone.length() >= 7
                ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4)
                : phone;
    }

    /**
     * 经验进度百分比
     *
     * @param exp      当前经验
     * @param levelMin 当前等级起始经验
     * @param levelMax 下一等级所需经验
     * @return 进度（0-100）
     */
    private static int calculateExpPercent(long exp, long levelMin, long levelMax) {
        // A zero-width or inverted range reports full progress, which also avoids dividing by zero
        // below.
        if (levelMax <= levelMin) {
            return 100;
        }
        // Multiplying before dividing keeps precision. exp 150 in range 100..300 gives 50*100/200
        // = 25. exp below levelMin clamps to 0 and above levelMax to 100.
        return (int) Math.max(0L, Math.min(100L, (exp - levelMin) * 100L / (levelMax - levelMin)));
    }

    /**
     * 资料标签文本，用" | "分隔，最多取前 5 个非空标签
     */
    private static String joinProfileTags(String[] tags) {
        if (tags != null && tags.length != 0) {
            StringBuilder sb = new StringBuilder();
            int count = 0;
            for (String tag : tags) {
                // Null or blank entries are skipped and don't count toward the five. Kept tags are
                // trimmed.
                if (tag != null && !tag.trim().isEmpty()) {
                    if (count > 0) {
                        sb.append(" | ");
                    }
                    sb.append(tag.trim());
                    // The pre-increment counts the tag just appended, so the loop stops right
                    // after the fifth kept tag.
                    if (++count >= 5) {
                        break;
                    }
                }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * 会员套餐价格
     *
     * @param price        原价
     * @param discountRate 折扣率，限制在 0-100
     * @return 折扣后价格
     */
    public static int getVipPackagePrice(int price, int discountRate) {
        return price * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    /**
     * 打招呼冷却是否结束：已打招呼次数不足 20 次，且距上次已满 60 秒
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetedCount) {
        if (greetedCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60000L;
    }

    /**
     * 昵称截断，超过 max 截取至 max 位并加"..."（max ≤0 时不截断）
     */
    protected String ellipsizeNickname(String nickName, int max) {
        if (nickName == null) {
            return "";
        }
        // max of zero or less disables truncation. ("abcdef", 3) gives "abc...", three characters
        // longer than max.
        return max > 0 && nickName.length() > max ? nickName.substring(0, max) + "..." : nickName;
    }

    /**
     * 计算折扣后价格
     *
     * @param priceCents   原始价格（分）
     * @param discountRate 折扣率，限制在 0-100
     * @return 折扣后价格（分）
     */
    public int calculateDiscountPrice(int priceCents, int discountRate) {
        // 限制折扣率范围
        int realRate = Math.max(0, Math.min(100, discountRate));
        // The int product is divided last and truncates: 1999 cents at 75 gives 149925 / 100 =
        // 1499.
        return priceCents * realRate / 100;
    }

    /**
     * 粉丝数格式化，千以上用 k，万以上用 w
     */
    public String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * 话题标签提取器
     * 提取 # 后由字母、数字、下划线组成的标签。
     *
     * @param text 原始文本
     * @return 提取出的话题标签列表
     */
    public static String[] extractTopicTags(String text) {
        // Null or empty input gives an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // 匹配 # 后的字母、数字、下划线
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        // Group 1 drops the '#'. "#a #b_1" yields "a", "b_1", and duplicates are kept in order. A
        // lone "#" or "#-" yields nothing.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 解析礼物数量文本
     *
     * @param giftText  礼物数量文本
     * @return 解析后的礼物数量，解析失败返回 0
     */
    private int parseGiftCount(String giftText) {
        // 空或非数字返回 0
        if (giftText == null || giftText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimming lets " 12 " parse as 12, and a leading sign is accepted. Decimals or values
            // outside int range throw and give 0.
            return Integer.parseInt(giftText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 礼物金币花费：单价不小于 0，数量不小于 1
     */
    private static long getGiftCoinCost(int giftCoin, int giftCount) {
        // A negative price counts as 0 and a count below 1 counts as 1. The long cast before
        // multiplying keeps large totals from wrapping in int.
        return (long) Math.max(giftCoin, 0) * Math.max(giftCount, 1);
    }

    /**
     * 财富值格式化，千以上用 k，百万以上用 m
     */
    private String formatWealthValue(long value) {
        if (value < 1000L) {
            // Negatives show as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 会话 key：两个用户 ID 按字典序排列后用"-"连接
     */
    public static String buildConversationKey(String userId, String otherId) {
        if (userId != null && otherId != null) {
            if (userId.compareTo(otherId) < 0) {
                // The same ordering rule as the other conversation keys but joined with "-":
                // ("b","a") gives "a-b".
                return userId + "-" + otherId;
            }
            return otherId + "-" + userId;
        }
        return "";
    }

    /**
     * 是否有更多数据：本页数量达到分页大小
     */
    public static boolean hasMoreData(int loaded, int pageSize) {
        return pageSize > 0 && loaded >= pageSize;
    }

    /**
     * 图片九宫格列数：1 张 1 列，2 或 4 张 2 列，其余 3 列
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount != 2 && imageCount != 4) {
            return 3;
        }
        return 2;
    }

    /**
     * 余额是否足够送礼
     *
     * @param userCoin    当前用户金币余额
     * @param giftCoin    礼物单价
     * @param giftCount   礼物数量
     * @return true=余额充足；false=余额不足
     */
    protected boolean canAffordGift(long userCoin, int giftCoin, int giftCount) {
        // 计算总花费并检查余额是否充足
        long totalCost = (long) giftCoin * giftCount;
        // Unlike getGiftCoinCost, price and count are not clamped here. The cost is computed in
        // long, and a balance exactly equal to the cost is enough.
        return userCoin >= totalCost;
    }

    /**
     * 校验录音时长
     *
     * @param durationMillis 录音时长（毫秒）
     * @return true=时长在 2 秒到 30 秒之间，false=时长过短或过长
     */
    public boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive, so exactly 2000 and 30000 ms pass.
        return durationMillis >= 2000L && durationMillis <= 30000L;
    }
}
