/*
 * Stateless helpers for chat and social screens. They compute gift and call costs, balance checks,
 * an order-independent conversation key, closeness levels, nickname truncation, message-type
 * labels, publish and message times, hashtag lists, grid spans, and limits on recall time,
 * recording length, dividers and post content. No fields exist and no method calls another, so
 * calls may come in any order. canRecallMessage, formatMomentPublishTime and formatMessageTime
 * depend on the current clock and the default time zone.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryManager {
    /**
     * 礼物总价 = 单价 * 数量，数量至少按 1 计算
     */
    private long getGiftCoinCost(int giftPrice, int quantity) {
        // Negative price becomes 0 and quantity below 1 becomes 1; casting to long before
        // multiplying keeps large products from overflowing int. Price 50 with quantity 0 gives
        // 50.
        return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1);
    }
    /**
     * 按字典序拼接两个 id，生成与顺序无关的会话 key
     */
    public static String buildConversationKey(String accountId, String coupleId) {
        // Either id null gives "". compareTo is lexicographic, so ("u2", "u1") and ("u1", "u2")
        // both give "u1_u2", and "u10" sorts before "u9".
        if (accountId == null || coupleId == null) {
            return "";
        }
        if (accountId.compareTo(coupleId) < 0) {
            return accountId + "_" + coupleId;
        }
        return coupleId + "_" + accountId;
    }
    /**
     * resolveClosenessLevel
     * 根据亲密值反算亲密等级
     * 小于 10 → Level0
     * 10~50 → Level1
     * 51~250 → Level2
     * 251~519 → Level3
     * 520~1313 → Level4
     * ≥1314 → Level5
     */
    public int resolveClosenessLevel(int closenessValue) {
        // 300 passes 10, 51 and 251, fails 520, and gives level 3; the loop stops at the first
        // threshold not reached.
        int[] thresholds = {10, 51, 251, 520, 1314};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (closenessValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    /**
     * limitNicknameLength
     * 按照最大长度规则生成昵称展示文案。
     */
    private String limitNicknameLength(String originalName, int maxLength) {
        if (originalName == null) {
            return "";
        }
        // 最大长度未设置或未超过时直接展示原昵称，无需截断计算。
        if (maxLength <= 0 || originalName.length() <= maxLength) {
            // Zero or negative maxLength means no limit; "Alexander" with 4 gives "Alex...".
            return originalName;
        }
        // 截断前 maxLength 个字符后拼接省略号。
        return originalName.substring(0, maxLength) + "...";
    }
    /**
     * calculateCallCost
     * 通话费用计算：按分钟向上取整，乘以每分钟单价。
     *
     * @param durationSeconds 通话时长（秒）
     * @param priceForMinute  每分钟金币
     * @return 通话应该扣除的金币
     */
    private static long calculateCallCost(int durationSeconds, int priceForMinute) {
        if (durationSeconds <= 0 || priceForMinute <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 61 s at 3 coins per minute is 2 minutes, costing 6.
        long durationMinutes = (durationSeconds + 59) / 60;
        return durationMinutes * priceForMinute;
    }
    /**
     * 判断消息是否处于可撤回窗口。
     *
     * @param createTime 接口返回的消息创建时间戳。
     */
    private boolean canRecallMessage(long createTime) {
        // 空的或异常的创建时间不存在判断规则,直接不展示
        if (createTime <= 0) {
            return false;
        }
        // 3 分钟 = 3 * 60 * 1000 毫秒
        long withinWindowTime = 3 * 60 * 1000L;
        // A future createTime makes elapsedTime negative, which is within the window; exactly
        // 180,000 ms still allows recall.
        long elapsedTime = System.currentTimeMillis() - createTime;
        return elapsedTime <= withinWindowTime;
    }
    /**
     * resolveMessageDigest
     * 会话列表预览文案
     * @param messageType 消息类型
     * @return 会话列表预览文案
     */
    public String resolveMessageDigest(int messageType) {
        // Types 1 to 5 have labels; any other value gives "".
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }
    /**
     * 把当前身高体重拼成统一展示文案。
     *
     * @param height 当前身高，单位 cm。
     * @param weight 当前体重，单位 kg。
     * @return 拼接后的身体信息文案，例如 170cm, 60kg。
     */
    protected String formatHeightWeight(int height, int weight) {
        // Non-positive parts are dropped; both present give "170cm, 60kg".
        StringBuilder heightWeightBuilder = new StringBuilder();
        if (height > 0) {
            heightWeightBuilder.append(height).append("cm");
        }
        if (weight > 0) {
            if (heightWeightBuilder.length() > 0) {
                heightWeightBuilder.append(", ");
            }
            heightWeightBuilder.append(weight).append("kg");
        }
        return heightWeightBuilder.toString();
    }
    /**
     * 把 M/F 映射为展示文案。
     */
    private static String resolveSexLabel(String sex) {
        // equalsIgnoreCase is false for null, so null gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }
    /**
     * 处理动态时间
     *
     * 规则：
     * 1. 如果是今天 → 显示时间：HH:mm
     * 2. 如果是昨天 → 显示：yesterday
     * 3. 如果是今年（不是今天/昨天）→ 显示：月-日：MM-dd
     * 4. 如果跨年了 → 显示：完整年月日：yyyy-MM-dd
     */
    protected String formatMomentPublishTime(long targetTimestamp) {
        // 当前日历
        Calendar nowCalendar = Calendar.getInstance();
        // 目标日历
        Calendar targetCalendar = Calendar.getInstance();
        // Both calendars use the default time zone, so day boundaries follow the device's local
        // date.
        targetCalendar.setTimeInMillis(targetTimestamp);
        // 同年
        int nowYear = nowCalendar.get(Calendar.YEAR);
        int targetYear = targetCalendar.get(Calendar.YEAR);
        if (nowYear != targetYear) {
            // 发布日期跨年返回yyyy-MM-dd
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCalendar.getTime());
        } else {// 同一年
            // Within one year, DAY_OF_YEAR differences decide: today on day 100 and target on day
            // 99 gives "yesterday", and target on day 95 gives MM-dd.
            int nowDayOfYear = nowCalendar.get(Calendar.DAY_OF_YEAR);
            int targetDayOfYear = targetCalendar.get(Calendar.DAY_OF_YEAR);
            // 比较上一天
            int dayOfYearDiff = nowDayOfYear - targetDayOfYear;
            if (dayOfYearDiff == 0) {
                // 同一天：显示 HH:mm
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCalendar.getTime());
            } else if (dayOfYearDiff == 1) {
                return "yesterday";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCalendar.getTime());
            }
        }
    }
    /**
     * extractTopicTags
     * 从正文中提取话题标签
     * @param content 发布内容
     * @return 解析后的话题标签数组，不包含 # 号。
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // #开头-> 连续字母/数字/下划线。
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        // The pattern is ASCII-only and keeps repeats: "#a #b #a" gives ["a", "b", "a"].
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }
    /**
     * 格式化消息发送时间。
     *
     * @param timestamp 消息时间戳。
     * @return 格式化后的移动端会话时间文本。
     */
    private String formatMessageTime(long timestamp) {
        // Under 60,000 ms, including future times, gives "just now"; 90 s gives 90,000 / 60,000 =
        // "1 min ago"; a day or more prints yyyy-MM-dd.
        long distance = System.currentTimeMillis() - timestamp;
        if (distance < 60 * 1000) {
            return "just now";
        }
        if (distance < 60 * 60 * 1000) {
            return distance / (60 * 1000) + " min ago";
        }
        if (distance < 60 * 60 * 24 * 1000) {
            return distance / (60 * 60 * 1000) + " h ago";
        }
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return time.format(new Date(timestamp));
    }
    /**
     * 格式化社区评论数展示。
     *
     * @param commentCount 社区评论数量。
     */
    private String formatCommentCount(int commentCount) {
        // Zero or less prints "0"; 3456 gives "3.5k".
        if (commentCount <= 0) {
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000.0f);
    }
    /**
     * isValidPhone
     * 11位纯数字，且符合中国手机号规则
     */
    public boolean isValidPhone(String phoneNumber) {
        // 判空以及使用正则表达式判断是否是有中国区的手机号
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }
    /**
     * 计算是否需要展示消息时间分割文案。
     * 没有上一条消息或两条消息间隔超过 3 分钟时展示。
     *
     * @param previousTime 上一条消息的时间戳。
     * @param currentTime  当前消息的时间戳。
     * @return true 表示展示，false 表示不展示。
     */
    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A previous time of zero or less means there is no earlier message. abs makes the order
        // of the two stamps irrelevant, and exactly 180,000 ms apart shows no divider.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }
    /**
     * isMomentContentValid
     * 发布校验
     * 内容不为空且不超过300字，或者至少包含一张图片
     */
    public static boolean isMomentContentValid(String text, int imageCount) {
        // Null and whitespace-only text need at least one image; otherwise the trimmed length
        // limit is 300.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 300;
    }
    /**
     * getMinuteCharge
     * 语音/视频费用
     * @param seconds 通话时长（秒）
     * @param pricePerMin 每分钟金币
     * @return 话费
     */
    public static long getMinuteCharge(int seconds, int pricePerMin) {
        if (seconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Rounds up to whole minutes, and the long cast comes before the multiply: 125 s at 10 per
        // minute is 3 minutes, costing 30.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMin;
    }
    /**
     * getImageGridSpan
     * 计算网格布局占位数
     * @param itemCount 消息图片链接数量
     * @return 要占用的网格个数
     */
    public static int getImageGridSpan(int itemCount) {
        // Zero or negative counts give 1, counts 2 and 4 give 2, and 3 or 5 and above give 3.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 3;
    }
    /**
     * isBalanceEnough
     * 余额校验
     * 总价 = 金币数 * 数量
     * 总价 ≤ 余额则可以发送
     */
    private boolean isBalanceEnough(long balance, int giftPrice, int quantity) {
        // Price 30 times quantity 3 is 90, so a balance of 100 is enough; equality also passes.
        long totalPrice = (long) giftPrice * quantity;
        return balance >= totalPrice;
    }
    /**
     * 时长
     * 1秒 ≤ recordDuration ≤ 60秒
     */
    public boolean checkRecordDuration(long recordDurationMs) {
        // Both ends are inclusive, 1,000 to 60,000 ms.
        return recordDurationMs >= 1000 && recordDurationMs <= 60 * 1000;
    }
}
