package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 功能：会员、动态等展示辅助方法
 *
 */
public class TraceManager {

    /**
     * 格式化会员到期日期
     */
    protected String formatVipExpireDate(long validEndDate) {
        if (validEndDate <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(validEndDate));
    }

    /**
     * 将发布时间格式化为今天、昨天或日期文本。
     * @param createdAt 动态创建时间
     * @return 发布时间展示文本
     */
    public static String formatMomentPublishTime(long createdAt) {
        Calendar now = Calendar.getInstance();
        Calendar created = Calendar.getInstance();
        created.setTimeInMillis(createdAt);

        // Years are compared first because day-of-year differences only hold within one year. So
        // December 31 seen on January 1 shows a full date.
        if (now.get(Calendar.YEAR) != created.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(created.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - created.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(created.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            // A future date in the same year gives a negative difference and also lands here.
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(created.getTime());
        }
    }

    /**
     * 处理点赞切换后的计数值。
     * @param mlikeCount 点赞数
     * @param mtoMeLike 点赞状态
     *
     * @return 处理结果
     */
    protected int computeLikeCountAfterToggle(int mlikeCount, boolean mtoMeLike) {
        if (mtoMeLike) {
            return mlikeCount + 1;
        }
        // Removing a like never takes the count below 0.
        return Math.max(0, mlikeCount - 1);
    }

    /**
     * 判断发消息是否处于允许撤回时间范围内。
     * @param mCreatTime 消息发送时间
     * @return true 表示满足条件，false 表示不满足
     */
    protected boolean isMessageRecallable(long mCreatTime) {
        if (mCreatTime <= 0) return false;
        // Exactly 3 minutes still counts as recallable.
        return (System.currentTimeMillis() - mCreatTime) <= 3 * 60 * 1000L;
    }

    /**
     * 根据价格和优惠百分比计算优惠后价格。
     * @param price 价格
     * @param discount 优惠比例
     * @return 优惠后价格
     */
    public static int calculateDiscountPrice(int price, int discount) {
        int percent = Math.max(0, Math.min(100, discount));
        // The discount is clamped to 0–100, and integer division drops the fraction. For example,
        // 999 at 85 gives 849.
        return price * percent / 100;
    }

    /**
     * 根据亲密度分值计算当前等级。
     * @param score 亲密度分值
     * @return 亲密度等级
     */
    public static int getIntimacyLevel(int score) {
        int[] milestones = {10, 72, 285, 520, 1314};
        int level = 0;
        for (int i = 0; i < milestones.length; i++) {
            // Milestones must stay ascending because counting stops at the first one missed. For
            // example, 300 gives level 3.
            if (score >= milestones[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 根据出生月份和日期判断星座。
     *
     * @param month 月份
     * @param day 日期
     * @return 星座标签
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";

        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};

        // These are the cut-off days, indexed by month - 1.
        int[] thresholdDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day < thresholdDays[index]) {
            return signs[index];
        }
        // The modulo wraps December back to Capricorn. For example, December 25, past the cut-off
        // of 22, gives Capricorn.
        return signs[month % 12];
    }

    /**
     * 校验手机号格式。
     * @param phone 用户手机号
     * @return 处理结果
     */
    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 构建通知摘要内容，替换换行并按长度截断。
     * @param messageContent 消息内容
     *
     * @return 处理结果
     */
    private String buildNotificationContent(String messageContent) {
        if (messageContent == null) {
            return "";
        }

        messageContent = messageContent.replace("\n", " ").trim();

        // The output is at most 26 characters plus "...".
        if (messageContent.length() > 26) {
            return messageContent.substring(0, 26) + "...";
        }

        return messageContent;
    }

    /**
     * 判断会员是否已经过期。
     * @param validEndDate 会员到期时间
     * @return true 表示满足条件，false 表示不满足
     */
    protected boolean isVipExpired(long validEndDate) {
        // A non-positive value counts as expired. An expiry equal to the current time is not yet
        // expired.
        return validEndDate <= 0 || validEndDate < System.currentTimeMillis();
    }

    /**
     * 根据动态发布时间生成列表展示文本，支持今天、昨天和跨年日期格式。
     * @param createdDt 创建时间
     * @return 发布时间展示文本
     */
    public String getPostTimeText(long createdDt) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(createdDt);


        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * 根据优惠百分比计算优惠后价格。
     * @param price 价格
     * @param discount 优惠比例
     * @return 优惠后价格
     */
    private static int getVipPackagePrice(int price, int discount) {
        int percent = Math.max(0, Math.min(100, discount));
        return price * percent / 100;
    }

    /**
     * 根据用户最后活跃时间返回活跃状态文本。
     * @param lastPlayDt 最后活跃时间戳
     * @return 活跃状态文本
     */
    private static String formatLastActiveTime(long lastPlayDt) {
        long diffMinutes = (System.currentTimeMillis() - lastPlayDt) / 60000;
        // The Online window here is 3 minutes.
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 将分为单位的金额转换为元。
     * @param amount 金额（分为单位）
     * @return 金额文本
     */
    private String formatCentToYuan(long amount) {
        String value = String.format(Locale.US, "%.2f", amount / 100.0);
        // Only whole amounts lose their decimals. 1200 gives "12", while 1250 stays "12.50".
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * 计算会员剩余天数，不足一天按一天处理。
     * @param vipExpireDate 会员过期时间戳
     * @return 会员剩余天数
     */
    protected int calculateVipLeftDays(long vipExpireDate) {
        long remaining = vipExpireDate - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // This is ceiling division. For example, 1 ms left gives 1 and 36 hours gives 2.
        return (int) ((remaining + 86400000L - 1) / 86400000L);
    }

    /**
     * 判断会员是否在一天内到期，需要弹窗提示。
     * @param vipExpireDate 会员过期时间戳
     * @return true 表示需要弹窗，false 表示不需要
     */
    public static boolean needShowVipDialog(long vipExpireDate) {
        long remain = vipExpireDate - System.currentTimeMillis();
        // Expired memberships are excluded. The window covers the last 24 hours inclusive.
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }

    /**
     * 将粉丝数量按千或万单位格式化。
     * @param count 粉丝数量
     * @return 粉丝数量展示文本
     */
    public static String formatFansCount(int count) {
        // Zero and negatives give "" here.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Rounding turns 9999 into "10.0k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 根据生日时间戳计算当前年龄。
     * @param birthDate 出生日期
     * @return 用户年龄
     */
    private static int calculateAge(long birthDate) {
        if (birthDate <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If this year's month and day have not reached the birthday's, one year is taken off. A
        // future birthday is clamped to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 校验手机号格式。
     * @param mphoneNumber 手机号
     * @return true 表示满足条件，false 表示不满足
     */
    private boolean checkMobileNumber(String mphoneNumber) {
        return mphoneNumber != null && mphoneNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * 判断会员是否已经过期。
     * @param vipExpireDate 会员到期时间
     * @return true 表示满足条件，false 表示不满足
     */
    public static boolean isMemberExpired(long vipExpireDate) {
        return vipExpireDate <= 0 || vipExpireDate < System.currentTimeMillis();
    }
}
