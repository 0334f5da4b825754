/*
 * Stateless business helpers for chat and profile screens: time-divider and chat-id rules, price,
 * count and body text, VIP remaining days and renewal tips, gift and call costs, praise counts,
 * zodiac and closeness levels, post times, notification text and check codes. No method calls
 * another and the class has no fields, so the methods can run in any order. Time-based results
 * depend on the system clock, and date text on the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 业务工具类，提供消息时间分隔、价格格式化、会员续费判定、通话费用计算等纯函数实现。
 */
public class TraceReporter {
    protected boolean checkMobileNumber(String mobileNumber) {
        // The full string must be 11 digits, starting with 1 followed by a digit from 3 to 9.
        return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * 聊天消息时间自动插入阈值：超过 5 分钟插入时间分隔符
     *
     * @param previousTime 上一条消息时间
     * @param currentTime  当前消息时间
     * @return 是否需要插入时间分隔
     */
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // Math.abs ignores argument order; the gap must be strictly over 300,000 ms, and a
        // previousTime of 0 or less always shows the divider.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    /**
     * 生成私聊会话唯一标识，保证双方不同发起顺序也能得到同一个 key。
     *
     * @param userA 用户 A
     * @param userB 用户 B
     * @return 私聊会话 id
     */
    private static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Sorting the two ids with compareTo gives the same id for both sides, e.g. ("u2","u1")
        // gives "u1_u2"; a null id gives "".
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    /**
     * 统一格式化价格文本，金额按分存储，展示时转成两位小数。
     *
     * @param cent 金额，单位分
     * @return 价格文本
     */
    protected String formatPriceText(long cent) {
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        // Whole amounts lose the ".00" suffix: 1990 cents gives "19.90", 2000 gives "20", and -50
        // gives "-0.50".
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /**
     * 格式化 VIP 剩余天数，按向上取整展示更符合用户感知。
     *
     * @param expireAt VIP 到期时间戳
     * @return VIP 剩余天数
     */
    protected int calculateVipLeftDays(long expireAt) {
        long leftMillis = expireAt - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // Ceiling division by one day: 1 ms left counts as 1 day and exactly two days gives 2;
        // expired or current times give 0.
        return (int) ((leftMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 礼物总价计算：单价 × 数量（单价小于 0 按 0、数量小于 1 按 1 处理）
     */
    private static long getGiftCoinCost(int price, int quantity) {
        int safeQuantity = Math.max(quantity, 1);
        // The cast to long comes before multiplying, so the product cannot overflow int; price -1
        // and quantity 0 give 0.
        return (long) Math.max(price, 0) * safeQuantity;
    }

    /**
     * 粉丝数格式化：千以上缩写为 k，万以上缩写为 w
     */
    private String formatFansCount(int fansCount) {
        // Zero or negative counts give an empty string; 1500 gives "1.5k" and 12000 gives "1.2w".
        if (fansCount <= 0) return "";
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", fansCount / 10000.0f);
        }
    }

    /**
     * 点赞数更新：点赞加一，取消点赞减一且不小于 0
     */
    public static int updatePraiseCount(int cluePraiseCount, boolean praiseSelected) {
        // Unselecting at 0 stays at 0 because of the max; selecting just adds one.
        return praiseSelected ? cluePraiseCount + 1 : Math.max(0, cluePraiseCount - 1);
    }

    /**
     * 星座计算：根据出生月日计算星座
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each entry in boundaryDays is the first day of the next sign: March 20 gives index 2
        // (Pisces), March 21 gives 3 (Aries), and December 22 gives 12, wrapped by the modulo to
        // Capricorn.
        int index = day < boundaryDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 通话费用计算：通话分钟数向上取整后乘以单价
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Adding 59 rounds up to whole minutes: 59 s is 1 minute and 121 s is 3, so 121 s at 2 per
        // minute costs 6.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    /**
     * 判断 VIP 是否达到续费提醒窗口，剩余三天内展示续费入口。
     *
     * @param expireAt VIP 到期时间戳
     * @return 是否展示续费提醒
     */
    public boolean shouldShowRenewTip(long expireAt) {
        long leftMillis = expireAt - System.currentTimeMillis();
        // Three days is 259,200,000 ms, which fits in int; the window is open at 0 and closed at
        // the upper end, so an expired VIP gets no tip.
        return leftMillis > 0 && leftMillis <= 3 * 24 * 60 * 60 * 1000;
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels of 3 or more append the number, e.g. 4 gives "SVIP4"; zero or negative levels
        // give "".
        return "SVIP" + vipLevel;
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // The comma goes in only after a height, so (170, 60) gives "170cm, 60kg" and (0,
                // 60) gives "60kg".
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 动态发布时间：同一年内按今天、昨天、月日展示，跨年显示完整日期
     */
    private static String formatMomentPublishTime(long timestamp) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Years are compared first because DAY_OF_YEAR differences only make sense inside one
        // year; a post from December 31 seen on January 1 shows "yyyy-MM-dd".
        boolean sameYear = today.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        if (!sameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // A future day in the same year gives a negative difference and falls through to "MM-dd".
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 亲密等级计算：按亲密度分值映射 0~5 级
     */
    private static int resolveClosenessLevel(int closenessValue) {
        // The loop stops at the first threshold not reached: 100 passes 10 and 83 but not 237,
        // giving level 2.
        int[] thresholds = {10, 83, 237, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (closenessValue < threshold) {
                break;
            }
            level++;
        }
        return level;
    }

    /**
     * VIP 剩余天数：不足一天按一天计
     */
    private static int getVipRemainDays(long expireAt) {
        long leftMillis = expireAt - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // Rounds the remaining time up to whole days: 25 hours left gives 2.
        return (int) ((leftMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private String formatLikeCount(int likeCount) {
        // Non-positive counts give an empty string instead of "0".
        if (likeCount <= 0) return "";
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", likeCount / 10000.0f);
        }
    }

    /**
     * 动态时间文字：同一年内按今天、昨天、月日展示，跨年显示完整日期
     *
     * @param postTime 动态发布时间
     * @return 展示的时间文字
     */
    public static String getPostTimeText(long postTime) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        boolean sameYear = today.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        if (!sameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Same-day posts show "HH:mm", the previous day "yesterday", and other days this year
        // "MM-dd".
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 通知内容：换行替换为空格后截取前 15 个字符
     */
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String cleaned = content.replace("\n", " ").trim();
        // Only "\n" becomes a space; after trimming, text over 15 chars keeps its first 15 and
        // gains "...".
        return cleaned.length() > 15 ? cleaned.substring(0, 15) + "..." : cleaned;
    }

    /**
     * 验证码校验：必须为 6 位数字
     */
    private static boolean isValidVerifyCode(String code) {
        // Length is checked first so the loop only runs on exactly 6 chars; Character.isDigit also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
