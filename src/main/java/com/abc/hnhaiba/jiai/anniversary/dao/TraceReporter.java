/*
 * Helpers that format distance, charm, activity time and notification text, compute age, prices,
 * call charges and remaining VIP days, and decide recall, renewal-dialog and content-validity
 * questions. Nothing is stored in fields. Each method uses only its arguments and, for
 * time-relative checks, System.currentTimeMillis at the moment of the call, so those answers
 * change as time passes and calls can come in any order.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.util.Calendar;
import java.util.Locale;

public class TraceReporter {

    /**
     * 格式化用户距离显示
     * @param distanceMeter 距离（米）
     */
    public static String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        if (distanceMeter < 1000) {
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    /**
     * 判断是否为官方系统消息
     * @param senderId 发送者 ID
     */
    public boolean isOfficialAccount(String senderId) {
        if (senderId == null || senderId.isEmpty()) {
            return false;
        }
        return senderId.startsWith("official_") || "10001".equals(senderId);
    }

    /**
     * 计算用户年龄
     * @param birthdayMillis 生日时间戳
     */
    private static int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year until the current month and day reach the birthday's, and the result
        // clamps at 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 判断消息是否可撤回（发送后 3 分钟内）
     * @param sendTimestamp 消息发送时间戳
     */
    protected boolean canRecallMessage(long sendTimestamp) {
        if (sendTimestamp <= 0) return false;
        long threeMinutes = 3L * 60 * 1000;
        // The window is inclusive: a message sent exactly 180000 ms ago can still be recalled, and
        // a non-positive send time never can.
        return System.currentTimeMillis() - sendTimestamp <= threeMinutes;
    }

    /**
     * 计算礼物总价
     * @param giftCount 礼物数量
     * @param priceUnit 单价
     */
    private static long calculateGiftTotal(int giftCount, int priceUnit) {
        int safeCount = Math.max(giftCount, 0);
        // The unit price is raised to at least 1, while the count only drops negatives to 0, so
        // (3, 0) costs 3 and (-2, 50) costs 0. The long cast keeps the product from wrapping.
        int safeUnit = Math.max(priceUnit, 1);
        return (long) safeCount * safeUnit;
    }

    /**
     * 计算等级进度百分比（0-100）
     * @param current 当前值
     * @param start   当前等级起点
     * @param end     下一等级起点
     */
    private int getLevelProgress(long current, long start, long end) {
        if (end <= start) {
            return 100;
        }
        // Current 150 within 100..200 gives (50 * 100) / 100 = 50. Results are clamped to 0..100,
        // and an empty or inverted range reports 100.
        return (int) Math.max(0L, Math.min(100L, (current - start) * 100L / (end - start)));
    }

    /**
     * 截断昵称
     * @param  nickname    昵称
     * @param  maxLength   最大长度
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength disables truncation. Otherwise "..." is added beyond maxLength,
        // so ("abcdef", 4) gives "abcd...", 7 characters long.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 格式化魅力值显示（带 k/m 单位）
     */
    private String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    /**
     * 获取性别显示文本
     * @param sex 性别字符串
     */
    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 判断会员是否过期
     * @param vipExpiryMillis 会员到期时间戳
     */
    private boolean isVipExpired(long vipExpiryMillis) {
        if (vipExpiryMillis <= 0) {
            return true;
        }
        return vipExpiryMillis < System.currentTimeMillis();
    }

    /**
     * 获取用户最近活动时间描述
     * @param lastActiveTime 最近活动时间戳
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Integer division floors to whole minutes, and a timestamp in the future gives a negative
        // value, which falls under 10 and reads Online. 90 minutes gives Active 1 h ago, and 24
        // hours or more gives Offline.
        long diffMinutes = (now - lastActiveTime) / 60000;
        if (diffMinutes < 10) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 获取消息类型标签
     */
    public static String getMessageTypeLabel(int messageType) {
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
     * 计算折扣后价格
     * @param originPrice 原价
     * @param discountPercent 折扣百分比（0-100）
     */
    public int calculateDiscountPrice(int originPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0..100 and the division truncates: a price of 199 at 85 gives
        // 169.
        return originPrice * safePercent / 100;
    }

    /**
     * 计算会员剩余天数（不足一天按一天计）
     * @param expiryMillis 会员到期时间戳
     */
    private static int getVipRemainDays(long expiryMillis) {
        long remainMillis = expiryMillis - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        long oneDay = 24L * 60 * 60 * 1000;
        // Adding one day minus 1 ms before dividing rounds up, so 1 ms left counts as 1 day and
        // exactly 48 hours counts as 2.
        return (int) ((remainMillis + oneDay - 1) / oneDay);
    }

    /**
     * 截取通知内容（最多 16 个字符）
     * @param rawContent 原始内容
     */
    private static String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        // Newlines are flattened before the 16-character check. A longer result keeps 16
        // characters plus "...", 19 in total.
        String normalized = rawContent.replace("\n", " ").trim();
        if (normalized.length() > 16) {
            return normalized.substring(0, 16) + "...";
        }
        return normalized;
    }

    /**
     * 计算通话费用（分钟向上取整）
     * @param  seconds        通话秒数
     * @param  pricePerMinute 每分钟价格
     */
    private static long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // (seconds + 59) / 60 rounds up to whole minutes, so 125 seconds gives 3 minutes, charged
        // as 3 * price in long arithmetic.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 按分钟计费（分钟向上取整）
     * @param  seconds        时长（秒）
     * @param  pricePerMinute 每分钟价格
     */
    protected long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 生成缩略图引用地址
     * @param imageUrl    原始图片地址
     * @param maxWidth    缩略图最大宽度
     */
    public static String buildThumbnailUrl(String imageUrl, int maxWidth) {
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (maxWidth <= 0) return imageUrl;
        // The thumb parameter joins with & if the URL already contains a ?, and otherwise with ?.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + maxWidth;
    }

    /**
     * 判断是否需要展示 VIP 续费弹窗（剩余 1 天内）
     * @param expiryMillis VIP 到期时间戳
     */
    private boolean needShowVipDialog(long expiryMillis) {
        long diffMillis = expiryMillis - System.currentTimeMillis();
        // Only a positive remainder of at most one day opens the dialog; already-expired
        // memberships do not.
        if (diffMillis <= 0) {
            return false;
        }
        long oneDay = 24L * 60 * 60 * 1000;
        return diffMillis <= oneDay;
    }

    /**
     * 判断动态内容是否合法
     * @param  content     动态文本内容
     * @param  imageCount  动态图片数量
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = (content == null) ? "" : content.trim();
        // Empty or whitespace-only text needs at least one image. Otherwise the trimmed text may
        // be up to 300 characters, whatever the image count.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 300;
    }

}
