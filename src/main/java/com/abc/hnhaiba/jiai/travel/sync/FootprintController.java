package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Display and validation helpers. Some share names with DiaryPresenter and DiaryValidator but use
 * different empty-value text or thresholds.
 */
public class FootprintController {
    /**
     * 计算列表下一页偏移量
     *
     * @param currentOffset 当前页偏移量
     * @param count         每页加载条数
     * @return 下一页偏移量
     */
    protected int getNextPageOffset(int currentOffset, int count) {
        // 当前偏移量+每页条数=下一页偏移量（负数均按0计）
        return Math.max(currentOffset, 0) + Math.max(count, 0);
    }

    /**
     * 格式化魅力值（如「1.2k」）
     */
    protected String formatCharmValue(long popValue) {
        // 边界处理：负数转为"0"
        if (popValue < 1000) {
            // Values below 1000, including negatives, take this branch; negatives show "0".
            return String.valueOf(Math.max(popValue, 0));
        }
        // 千级：1.2k、12.5k（1位小数）
        if (popValue < 1000000) {
            // 12,345 gives "12.3k". From 1,000,000 the unit is "m", so 1,200,000 gives "1.2m".
            return String.format(Locale.US, "%.1fk", popValue / 1000.0);
        }
        // 百万级：1.2m
        return String.format(Locale.US, "%.1fm", popValue / 1000000.0);
    }

    /**
     * 格式化粉丝数量
     * 规则：<1000显示原数字；1000+显示X.Xk；10000+显示X.Xw
     *
     * @param fansCount 粉丝数量
     * @return 格式化后文本（0值显示空文本）
     */
    public static String formatFansCount(int fansCount) {
        // 0值/负数：显示空文本
        if (fansCount <= 0) {
            // Zero and negatives give an empty string here, not the "0" that
            // FootprintManager.formatCommentCount and the DiaryValidator counters give.
            return "";
        }
        // 1-999：显示原数字
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        // 1千-9999：显示X.Xk（保留1位小数）
        if (fansCount < 10000) {
            float kValue = fansCount / 1000.0f;
            // %.1f rounds, so 9,960 gives "10.0k"; 17,000 gives "1.7w".
            return String.format(Locale.US, "%.1fk", kValue);
        }
        // 1万+：显示X.Xw（保留1位小数）
        float wValue = fansCount / 10000.0f;
        return String.format(Locale.US, "%.1fw", wValue);
    }

    /**
     * 拼接邀请链接
     *
     * @param baseInviteUrl 基础邀请链接
     * @param linkCode      邀请码
     * @return 拼接后的完整邀请链接，基础链接无效时返回空字符串
     */
    public String appendInviteCode(String baseInviteUrl, String linkCode) {
        // 异常处理：空值判断，避免空指针或无效链接
        if (baseInviteUrl == null || baseInviteUrl.isEmpty()) {
            return "";
        }
        if (linkCode == null || linkCode.isEmpty()) {
            return baseInviteUrl;
        }
        // 拼接规则：若基础链接已有参数，用&连接；否则用?连接
        String joinSymbol = baseInviteUrl.contains("?") ? "&" : "?";
        // The parameter name here is "code", not the "inviteCode" of
        // DiaryValidator.buildShareLink; "a?x=1" with "K" gives "a?x=1&code=K".
        return baseInviteUrl + joinSymbol + "code=" + linkCode;
    }

    /**
     * 计算会员套餐优惠后价格
     *
     * @param originalPrice 原价
     * @param discount      优惠折扣（0-100，如85代表85折）
     * @return 优惠后价格
     */
    public static int getVipPackagePrice(int originalPrice, int discount) {
        // 折扣修正：确保折扣在0-100之间，避免异常值
        discount = Math.max(0, Math.min(100, discount));
        // 计算优惠价：原价 × 折扣 / 100（如3000 × 85 / 100 = 2550）
        return originalPrice * discount / 100;
    }


    /**
     * 拼接个人简介标签
     * 规则：取前4个非空Tag，用" / "连接，无标签返回空字符串
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int validTagCount = 0; // 有效标签计数（非空且非空格）
        // Null and blank entries are skipped without counting toward the limit of four, and each
        // kept tag is trimmed: {" a ", null, "", "b"} gives "a / b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (validTagCount > 0) {
                    builder.append(" / ");
                }
                builder.append(tag.trim()); // 去除标签前后空格
                validTagCount++;
                // The loop stops after the fourth kept tag, so later entries are never read.
                if (validTagCount >= 4) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * 点赞/取消点赞后，更新点赞数（确保点赞数不小于0）
     *
     * @param currentLike 当前点赞数
     * @param isLike      操作类型（true=点赞，false=取消点赞）
     * @return 操作后的点赞数
     */
    public int computeLikeCountAfterToggle(int currentLike, boolean isLike) {
        // 点赞：当前数+1；取消点赞：当前数-1（最小为0，避免负数）
        return isLike ? currentLike + 1 : Math.max(0, currentLike - 1);
    }

    /**
     * 计算等级进度百分比
     * 规则：(当前经验-最小经验) / (最大经验-最小经验) ×100
     *
     * @param currentExp  当前累计经验
     * @param minExp      当前等级最低经验
     * @param maxExp      升至下一级所需经验
     * @return 进度百分比（0-100）
     */
    public static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // 边界修正：最大经验≤最小经验，视为已达最高等级
        if (maxExp <= minExp) {
            return 100;
        }
        // This line is reached only when maxExp > minExp, so expGap is at least 1 and the division
        // is never by zero.
        long expGap = maxExp - minExp;
        // 公式：(当前经验-最小经验) / (最大经验-最小经验) × 100
        long percent = (currentExp - minExp) * 100 / expGap;
        // 限制百分比范围：避免超出0-100的异常值
        percent = Math.max(0, Math.min(100, percent));
        // The value is clamped to 0-100 before the cast, so the int cast never loses range; (150 -
        // 100) × 100 / 200 = 25.
        return (int) percent;
    }

    /**
     * 格式化动态发布时间
     * 规则：
     * 1. 今天：HH:mm（如 14:30）
     * 2. 昨天：yesterday
     * 3. 当年：MM-dd（如 03-20）
     * 4. 跨年：yyyy-MM-dd（如 2024-03-20）
     *
     * @param timestamp 动态发布时间戳（毫秒）
     * @return 规范化时间文本
     */
    protected String getPostTimeText(long timestamp) {
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);

        // 先判同年，再判天数差
        boolean isSameYear = nowCal.get(Calendar.YEAR) == targetCal.get(Calendar.YEAR);
        if (isSameYear) {
            int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
            // Only same-year dates get here. A post from the previous year's last day, seen on the
            // first day of a year, shows the full date. A negative difference (later in the
            // current year) falls to MM-dd.
            switch (dayDiff) {
                case 0:
                    return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
                case 1:
                    return "yesterday";
                default:
                    return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
            }
        }
        // 跨年直接显示完整年月日
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
    }

    /**
     * 根据亲密度计算等级
     * 规则：每达到一个阈值升一级，未达最低阈值为0级
     *
     * @param intimacyValue 亲密度数值
     * @return 亲密度等级（0~5级）
     */
    public int getIntimacyLevel(int intimacyValue) {
        // 5级亲密阈值
        int[] levelThresholds = {10, 90, 217, 520, 1314};
        // Thresholds must stay ascending, because the loop stops at the first one not reached: 89
        // gives 1, 90 gives 2, 520 gives 4 and 1314 gives 5. They differ from
        // FootprintManager.getIntimacyLevel.
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyValue >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化点赞数
     * 规则：≤0显示空文本，<1000直接显示，≥1000转k（1.2k），≥10000转w（1.5w）
     * @param praiseNum 点赞数
     * @return 格式化文本（如 89、1.2k、5.8w）
     */
    private String getPraiseText(int praiseNum) {
        // Zero and negatives give an empty string, unlike DiaryPresenter.formatLikeCount, which
        // gives "0".
        if (praiseNum <= 0) {
            return "";
        }
        if (praiseNum < 1000) {
            return String.valueOf(praiseNum);
        }
        if (praiseNum < 10000) {
            float k = praiseNum / 1000.0f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = praiseNum / 10000.0f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * 判断会员是否过期
     *
     * @param vipDeadline 会员截止时间戳（毫秒），0值/负数视为已过期
     * @return true=会员过期，false=会员未过期
     */
    public static boolean isMemberExpired(long vipDeadline) {
        // 0值/负数视为过期
        if (vipDeadline <= 0) {
            return true;
        }
        // 对比系统当前时间：截止时间 < 当前时间 → 过期
        long currentTime = System.currentTimeMillis();
        // An expiry equal to the current millisecond is not yet expired.
        return vipDeadline < currentTime;
    }

    /**
     * 计算月均发布数
     *
     * @param totalCount  总发布数
     * @param totalMonth  总月份
     * @return 格式化均值字符串（如 5.2）
     */
    protected String calculateMonthlyAverage(int totalCount, int totalMonth) {
        if (totalMonth <= 0) return "0";
        float avg = (float) totalCount / totalMonth;
        // Locale.US keeps "." as the separator; 26 over 5 gives "5.2".
        return String.format(Locale.US, "%.1f", avg); // 保留1位小数
    }


    /**
     * 性别展示文本
     * 显示示例：M→Male，F→Female，其他→Unknown（忽略大小写）
     *
     * @param gender 性别标识
     * @return 性别展示文本
     */
    protected String getGenderText(String gender) {
        // The literal is the receiver, so a null gender falls through to "Unknown". "m" and "M"
        // both give "Male".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 格式化财富值
     * 规则：≤999 显示原数字；≥1000 显示k（一位小数）；≥100万 显示m（一位小数）
     *
     * @param wealth 原始财富值
     * @return 格式化后的财富值文本（如500、12.5k、1.2m）
     */
    private static String formatWealthValue(long wealth) {
        // 低财富值（≤999）：直接显示原数字，无需单位
        if (wealth < 1000) {
            // 边界处理：负数显示0
            return String.valueOf(Math.max(wealth, 0));
        }
        // 千级（1000-999999）：转k，保留1位小数（如1234→1.2k，5678→5.7k）
        if (wealth < 1000000) {
            double kValue = wealth / 1000.0;
            // 1,234 gives "1.2k". 999,999 gives "1000.0k", because the unit changes only at
            // 1,000,000.
            return String.format(Locale.US, "%.1fk", kValue);
        }
        // 百万级及以上：转m，保留1位小数（如1234567→1.2m）
        double mValue = wealth / 1000000.0;
        return String.format(Locale.US, "%.1fm", mValue);
    }

    /**
     * 校验是否能购买礼物
     * @param wealth 用户当前财富值
     * @param giftPrice 礼物单价
     * @param giftCount 购买数量
     * @return true=可购买，false=财富值不足
     */
    private boolean canAffordGift(long wealth, int giftPrice, int giftCount) {
        // 逻辑：总价 = 礼物单价 × 购买数量，判断财富值是否足够
        long totalPrice = (long) giftPrice * giftCount;
        // The long cast before multiplying keeps a total such as 2,000,000 × 5,000 exact beyond
        // the int range.
        return wealth >= totalPrice;
    }


    /**
     * 动态图片网格列数自适应选择（1/2/3列）
     * 规则：≤1张图片→1列；2/4张图片→2列；其他数量→3列
     *
     * @param imageCount 动态图片总数
     * @return 网格span计数（1/2/3）
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1; // 1张图：单列展示
        } else if (imageCount == 2 || imageCount == 4) {
            return 2; // 2/4张图：两列适配，避免空隙
        } else {
            // Three, five or more images use three columns. Zero or negative counts use one.
            return 3; // 其他数量：三列适配
        }
    }

    /**
     * 校验语音时长是否合法，规则：1s≤时长≤15s
     * @param duration 语音时长（毫秒）
     * @return true=时长合法，false=时长非法（过短/过长）
     */
    private boolean isVoiceDurationValid(long duration) {
        long minDuration = 1000;  // 最小1秒
        long maxDuration = 15000; // 最大15秒
        // Both bounds are inclusive: 1,000 and 15,000 ms pass, while 999 and 15,001 fail.
        // checkRecordDuration in this class uses 2 to 30 s instead.
        return duration >= minDuration && duration <= maxDuration;
    }

    /**
     * 计算网格列数
     * 规则：≤1张→单列，2/4张→双列，其他→三列
     * @param imageCount 图片数量
     * @return 网格列数（1/2/3）
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Same rule as getImageGridSpan: 2 or 4 give two columns, 0 or 1 give one, and any other
        // count gives three.
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    /**
     * 语音录制时长校验（时长<2秒、>30秒为非法）
     * @param recordDuration 录制时长（毫秒）
     * @return true=时长合法，false=时长非法（过短/过长）
     */
    protected boolean checkRecordDuration(long recordDuration) {
        // 合法范围：2秒（2000毫秒）~30秒（30000毫秒）
        long minDuration = 2000;
        long maxDuration = 30000;
        // Both bounds are inclusive, so 2,000 and 30,000 ms pass.
        return recordDuration >= minDuration && recordDuration <= maxDuration;
    }
}
