/*
 * Turns raw values such as prices, timestamps, durations, distances, counts and tag arrays into
 * display strings, booleans or numbers for the UI. The class has no fields, so every method
 * depends only on its arguments. The time-based methods also read the current clock through
 * System.currentTimeMillis or Calendar.getInstance, so their answers change as time passes.
 * Negative or missing inputs are usually mapped to a neutral result such as 0, an empty string or
 * false instead of an exception. No method calls another, so they can be used in any order.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.util.Calendar;
import java.util.Locale;

/**
 * 数据格式化&状态映射Presenter
 * 负责将原始数据转换为UI展示文案
 */
public class PromisePresenter {

    protected int calculateDiscountPrice(int originalPrice, int discountRate) {
        // The rate is clamped to 0..100 first, so 150 acts as 100 and -5 as 0. The product then
        // uses int arithmetic and integer division, e.g. price 999 at rate 85 gives 84915 / 100 =
        // 849, dropping the fraction.
        int rate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * rate / 100;
    }

    private static int calculateAge(long birthday) {
        // Zero and negative timestamps are treated as having no birthday and give age 0.
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The raw year difference is one too high until this year's birthday is reached, which the
        // month/day check corrects. Born in mid-August and asked in early March, a difference of
        // 24 becomes 23.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Comparing month and day means the current year counts only once this year's birthday day
        // has been reached.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday later this year or in the future leaves 0 or a negative value, which is
        // clamped to 0.
        return Math.max(age, 0);
    }

    private static String formatCallDuration(int durationSeconds) {
        // Negative durations are shown as zero.
        int safeSeconds = Math.max(durationSeconds, 0);
        // 3725 s splits into 1 h, 2 min and 5 s and prints "1:02:05", while 125 s has no hours and
        // prints "02:05". Locale.US keeps ASCII digits whatever the device locale.
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        // The window is five minutes in milliseconds and the test is inclusive, so a message sent
        // exactly 300000 ms ago can still be recalled. A future timestamp gives a negative
        // difference and also counts as recallable.
        long recallWindowMs = 5 * 60 * 1000L;
        return System.currentTimeMillis() - messageTime <= recallWindowMs;
    }

    /**
     * 验证验证码（4位数字）
     * @param verifyCode 验证码内容
     * @return 是否符合规则
     */
    public static boolean isValidVerifyCode(String verifyCode) {
        // Only exactly four characters pass, and each must satisfy Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 屏蔽手机号中间位
     * @param phone 手机号内容
     * @return 屏蔽后文案
     */
    private String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 characters come back unchanged. Otherwise the first 3
        // and last 4 characters are kept around a fixed four stars, e.g. "13812345678" gives
        // "138****5678", whatever the length of the hidden middle.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 构造会话唯一Key
     * @param userId 自己ID
     * @param targetId 对方ID
     * @return 唯一会话Key
     */
    protected String buildConversationKey(String userId, String targetId) {
        // Either id being null yields an empty key instead of an exception.
        if (userId == null || targetId == null) {
            return "";
        }
        // Ordering the pair lexicographically makes the key the same from both sides, so ("b","a")
        // and ("a","b") both give "a:b". compareTo is a case-sensitive string comparison, so "10"
        // sorts before "9".
        return userId.compareTo(targetId) < 0 ? userId + ":" + targetId : targetId + ":" + userId;
    }

    /**
     * 昵称超过最大长度时截断并追加省略号
     * @param originalNickname 原始昵称
     * @param maxLength 最大长度
     * @return 处理后昵称
     */
    private static String ellipsizeNickname(String originalNickname, int maxLength) {
        if (originalNickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off. The "..." is added after maxLength
        // characters, so the result can be maxLength + 3 long.
        if (maxLength > 0 && originalNickname.length() > maxLength) {
            return originalNickname.substring(0, maxLength) + "...";
        }
        return originalNickname;
    }

    /**
     * 计算距离展示文字
     * @param distanceMeters 距离(m)
     * @return 展示文案
     */
    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        // Below one kilometre the value is truncated to whole metres (999.9 gives "999m"). From
        // 1000 it is shown in km with one decimal, e.g. 2345 gives "2.3km".
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * 格式化在线状态文本
     * @param lastOnlineTime 最后在线
     * @return 在线文案
     */
    private String getOnlineStatusText(long lastOnlineTime) {
        // Minutes come from integer division, and a future lastOnlineTime gives a negative count
        // that reads "Online". The bands are: under 5 minutes online, under 60 minutes in minutes,
        // and under 1440 (one day) in whole hours, e.g. 150 min gives "Active 2 h ago".
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / 60000;
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 1440) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * 给分享链接补足邀请码参数
     * @param baseUrl 基础分享链接
     * @param inviteCode 邀请码
     * @return 拼接邀请码后的链接
     */
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The separator is "&" when the URL already contains "?", otherwise "?". The invite code
        // is appended exactly as given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /**
     * 按最大展示上限格式化消息徽标文本
     * @param unreadCount 未读消息数量
     * @return 徽标文本
     */
    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // 100 and above collapse to "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 计算自定义业务折扣后的展示价格，并限制折扣在0-100%
     * @param originalPrice 原价
     * @param discount 折扣
     * @return 展示用单价
     */
    public int getVipPackagePrice(int originalPrice, int discount) {
        // This uses the same clamp-then-divide rule as calculateDiscountPrice, with discount as
        // the percentage of the price kept, e.g. 1999 at 80 gives 159920 / 100 = 1599.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 判断消息是否需要显示时间间隔
     * @param prevTime 前一条时间
     * @param currentTime 当前时间
     * @return 是否需要
     */
    public boolean needShowMessageTime(long prevTime, long currentTime) {
        // A non-positive previous time means there is no earlier message, so the time is always
        // shown.
        if (prevTime <= 0) {
            return true;
        }
        // The gap must exceed ten minutes (600000 ms). Math.abs makes the order of the two
        // arguments irrelevant.
        return Math.abs(currentTime - prevTime) > 10 * 60 * 1000;
    }

    /**
     * 拼接用户标签文本，最多取前3个非空标签
     * @param tags 标签列表
     * @return 标签文本
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of three. Kept
            // tags are trimmed and joined by " / ", so {" a ", "", "b", "c", "d"} gives "a / b /
            // c".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 会员在3天内到期时提示续费
     * @param vipExpireTime 会员到期时间戳
     * @return 是否提示
     */
    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // This is true only when expiry is still ahead and at most three days (259200000 ms) away.
        // Already-expired memberships return false.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Follows the same rule as calculateAge: 0 for non-positive or future birthdays, and the year
     * counts once its month and day are reached.
     */
    public int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 拼接身高体重文案
     * @param height 身高(cm)
     * @param weight 体重(kg)
     * @return 展示文案
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the separator only when both parts do, so
        // (170, 0) gives "170cm" and (170, 60) gives "170cm / 60kg".
        if (height > 0) {
            builder.append(height);
            builder.append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight);
            builder.append("kg");
        }
        return builder.toString();
    }

    /**
     * 计算通话费用，不足一分钟按一分钟计
     * @param durationSeconds 通话秒数
     * @param pricePerMinute 每分钟单价
     * @return 总费用
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Adding 59 before integer division rounds up to whole minutes: 61 s gives 120 / 60 = 2,
        // and 60 s gives 119 / 60 = 1. The cast to long applies to the minute count, so the
        // multiplication by the price is done in long.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * 根据图片数量返回九宫格列数：1张1列，2或4张2列，其余3列
     * @param imageCount 图片数量
     * @return 列数
     */
    private static int getImageGridSpan(int imageCount) {
        // Zero and negative counts also get one column. Counts of 3, 5 or more get three columns.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

}
