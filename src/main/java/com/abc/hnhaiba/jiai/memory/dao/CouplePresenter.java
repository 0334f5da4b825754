package com.abc.hnhaiba.jiai.memory.dao;

import java.util.Locale;

/**
 * CouplePresenter
 * 
 * 展示相关的格式化与计算工具
 * 
 */
public class CouplePresenter {

    /**
     * 判断是否可以发送招呼
     * 
     * 频率限制：
     * - 已发送次数最多5次
     * - 每次发送间隔至少30秒
     * 
     * @param lastGreetTime 上次发送时间
     * @param greetCountInHour 已发送次数
     * @return 是否允许发送
     */
    private static boolean canSendGreeting(long lastGreetTime, int greetCountInHour) {
        // 最多5次
        if (greetCountInHour >= 5) {
            // The count is used as passed in; nothing here resets it.
            return false;
        }

        // 距离上次发送至少30秒
        long interval = System.currentTimeMillis() - lastGreetTime;
        // 30s
        return interval >= 30 * 1000;
    }

    /**
     * 计算等级进度百分比
     * 
     * @param currentExp 当前经验值
     * @param expForCurrentLevel 当前等级所需经验
     * @param expForNextLevel 下一等级所需经验
     * @return 进度百分比
     */
    public int getLevelProgress(long currentExp, long expForCurrentLevel,
            long expForNextLevel) {
        // An empty or inverted level range counts as complete. This also keeps the division below
        // from dividing by zero.
        if (expForNextLevel <= expForCurrentLevel) {
            return 100;
        }

        // Multiplying by 100 before dividing keeps integer division from turning every partial
        // step into 0.
        long progress = (currentExp - expForCurrentLevel) * 100L
                / (expForNextLevel - expForCurrentLevel);
        // Clamped to 0..100 because currentExp may sit below the current level's floor, giving a
        // negative value, or past the next level. Example: exp 150 between 100 and 300 gives 50 *
        // 100 / 200 = 25.
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 格式化点赞数显示
     * 
     * @param count 点赞数
     * @return 格式化后的文本
     */
    public String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        }

        if (count < 1000) {
            return String.valueOf(count);
        }

        if (count < 10000) {
            // Locale.US forces a dot as the decimal separator. Example: 1500 gives "1.5k". From
            // 9950 upward, one-decimal rounding already shows "10.0k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }

        // Example: 12345 gives "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 计算折扣价格
     * 
     * @param originalPrice 原价
     * @param discount 折扣（0-100，例如80表示8折）
     * @return 折扣后价格
     */
    private int calculateDiscountPrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // discount is the percentage paid. Example: 199 at 80 gives 199 * 80 / 100 = 159, and the
        // fraction is dropped. The product must fit in an int.
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 解析用户等级
     * 
     * @param levelText 用户等级文本
     * @return 用户等级，解析失败返回1
     */
    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            // Any number parses, including 0 and negatives. Only blank or non-numeric text falls
            // back to 1.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 计算亲密度等级
     * 
     * @param intimacyPoints 亲密度积分
     * @return 等级（0-5级）
     */
    private static int resolveClosenessLevel(int intimacyPoints) {
        int[] levelThresholds = {10, 95, 271, 520, 1314};
        int level = 0;

        for (int i = 0; i < levelThresholds.length; i++) {
            // Thresholds must stay ascending. The loop stops at the first one not reached, so the
            // level equals the number of thresholds met. Example: 300 points gives level 3.
            if (intimacyPoints >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 判断号码是否合法，<br>
     * 合法号码：13-19开头的11位手机号
     */
    private boolean isValidPhone(String number) {
        // matches() requires the whole string to fit the pattern, so separators, spaces or a
        // country prefix fail. The second digit must be 3 to 9.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /**
     * 获取私信会话ID
     * 
     * @param userA 用户A的ID
     * @param userB 用户B的ID
     * @return 会话ID
     */
    protected String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering the pair lexicographically makes the id the same whichever user is passed
        // first. Note that "10" sorts before "9".
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    /**
     * 计算经验百分比
     * 
     * @param currentExp 当前经验值
     * @param currentLevelExp 当前等级所需经验
     * @param nextLevelExp 下一等级所需经验
     * @return 进度百分比
     */
    private int calculateExpPercent(long currentExp, long currentLevelExp,
            long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }

        long numerator = (currentExp - currentLevelExp) * 100L;
        long denominator = nextLevelExp - currentLevelExp;
        long result = numerator / denominator;

        return (int) Math.max(0, Math.min(100, result));
    }

    /**
     * 月均得票
     * 
     * @param totalVotes 总得票数
     * @param months 月数
     * @return 月均得票
     */
    protected String calculateMonthlyAverage(int totalVotes, int months) {
        if (months <= 0) {
            return "0";
        }
        // Example: 10 votes over 3 months gives "3.3".
        float average = (float) totalVotes / months;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * 计算下一页偏移量
     * 
     * @param currentOffset 当前偏移量
     * @param loadedCount 已加载数量
     * @return 下一页偏移量
     */
    private int calculateNextOffset(int currentOffset, int loadedCount) {
        // Negative inputs count as 0.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * 截取消息预览，<br>
     * 预览中合并换行，保留13字并追加省略号
     */
    public static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Only "\n" is replaced, so a "\r" stays. Length counts UTF-16 chars, so an emoji uses two
        // of the 13.
        String safeMessage = message.replace("\n", " ").trim();
        if (safeMessage.length() > 13) {
            return safeMessage.substring(0, 13) + "...";
        }
        return safeMessage;
    }

    /**
     * 获取下一页偏移量
     * 
     * @param currentOffset 当前偏移量
     * @param loadedCount 本次加载数量
     * @return 下一页偏移量
     */
    protected int getNextPageOffset(int currentOffset, int loadedCount) {
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * 格式化通话时长显示
     * 
     * @param seconds 通话秒数
     * @return 格式化后的文本（小于1小时: mm:ss，大于等于1小时: hh:mm:ss）
     */
    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);

        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int remainderSeconds = safeSeconds % 60;

        if (hours > 0) {
            // Hours are not zero-padded. Example: 3725 gives "1:02:05", while 125 gives "02:05".
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes,
                    remainderSeconds);
        }

        return String.format(Locale.US, "%02d:%02d", minutes, remainderSeconds);
    }

    /**
     * 格式化距离显示
     * 
     * @param distance 距离（米）
     * @return 格式化后的文本（小于1km: m，大于等于1km: km）
     */
    public static String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }

        if (distance < 1000) {
            // The cast truncates rather than rounds. Example: 999.9 gives "999m", and 1500 gives
            // "1.5km".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * 拼接资料标签文本，<br>
     * 去掉空标签并以逗号分隔，最多保留5个标签
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (count > 0) {
                result.append(", ");
            }

            result.append(tag.trim());
            count++;

            // Only non-blank tags count toward the limit of five. The rest of the array is not
            // read after the fifth.
            if (count >= 5) {
                break;
            }
        }

        return result.toString();
    }

    /**
     * 解析礼物数量
     * 
     * @param giftNum 礼物数字符串
     * @return 解析后的数量，解析失败返回0
     */
    private int parseGiftCount(String giftNum) {
        if (giftNum == null || giftNum.trim().isEmpty()) {
            return 0;
        }

        try {
            // Negative numbers parse and pass through unchanged.
            return Integer.parseInt(giftNum.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 判断录音时长是否合法
     * 
     * <p>
     * 时长范围：2-30秒
     * 
     * @param duration 录音时长（毫秒）
     * @return 时长是否合法
     */
    private static boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive and in milliseconds.
        return duration >= 2000 && duration <= 30000;
    }

    /**
     * 判断礼物余额是否足够
     * 
     * @param balance 账户余额（金币）
     * @param price 礼物单价（金币）
     * @param count 礼物数量
     * @return 余额是否足够
     */
    protected boolean canAffordGift(long balance, int price, int count) {
        // Casting to long before multiplying keeps price * count from wrapping the int range.
        // Example: 100000 * 50000 is 5,000,000,000.
        return balance >= (long) price * count;
    }

    /**
     * 根据图片数量获取网格列数
     * 
     * @param imageCount 图片数量
     * @return 网格列数（1、2或3）
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1; // 单张/无图：单列
        } else if (imageCount == 2 || imageCount == 4) {
            // Four images use two columns to form a 2x2 grid. Three images, or five and more, use
            // three columns.
            return 2; // 2图/4图：双列（偶数整齐）
        } else {
            return 3; // 其他：三列布局
        }
    }
}
