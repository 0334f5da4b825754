/*
 * Turns prices, timestamps, counts and closeness scores into display text. It also answers
 * yes-or-no questions about membership expiry, message time dividers, official accounts and gift
 * affordability. The class has no fields and its methods do not call each other, so any method may
 * be called alone and in any order. Results of the clock-based methods change with the moment of
 * the call.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 展示文本格式化与状态判断的工具方法。
 */
public class AnniversaryReporter {

    /** 判断是否需要展示消息时间。 */
    private boolean needShowMessageTime(long prevTime, long currentTime) {
        // The gap here is five minutes, against ten in shouldShowTimeDivider, and it must be
        // strictly greater.
        if (prevTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - prevTime) > 5 * 60 * 1000L;
    }

    /** 计算下一页偏移。 */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0: offset 20 with size 10 gives 30, and offset -5 with size 10
        // gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /** 判断是否为官方账号。 */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    /** 将分格式化为价格文本，整数金额省略小数部分。 */
    private static String formatPriceText(long cents) {
        String value = String.format(Locale.US, "%.2f", cents / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /** 判断会员是否已到期。 */
    public boolean isMemberExpired(long expireTime) {
        // A nonpositive expireTime counts as expired, while an expiry equal to the current time
        // does not yet.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /** 校验动态内容：无文字时需有图片，文字不超过 500 字。 */
    public boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 500;
    }

    /** 生成在线状态文本。 */
    public static String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // The online window here is five minutes, so 7 minutes gives "Active 7 min ago".
        if (diffMinutes < 5) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + diffMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    /** 生成最近消息摘要：换行替换为空格，超长截断。 */
    private static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String realContent = content.replace("\n", " ").trim();
        // Keeps 29 characters before the ellipsis.
        return realContent.length() > 29 ? realContent.substring(0, 29) + "..." : realContent;
    }

    /** 根据亲密度计算等级。 */
    protected int resolveClosenessLevel(int closeness) {
        int[] nextLevelThresholds = new int[] {
                10, 76, 224, 520, 1314
        };
        int level = 0;
        // The level counts thresholds reached from the lowest up and stops at the first one
        // missed, so the array must stay ascending. A score of 300 passes 10, 76 and 224 and gives
        // 3, 1314 or more gives 5, and anything below 10 gives 0.
        for (int threshold : nextLevelThresholds) {
            if (closeness >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 判断是否需要展示消息时间分隔。 */
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    /** 限制昵称长度，超长截断。 */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or less disables the cut. Otherwise the ellipsis follows maxLength
        // characters, so "abcdef" with 4 gives "abcd...".
        return maxLength > 0 && nickname.length() > maxLength
                ? nickname.substring(0, maxLength) + "..."
                : nickname;
    }

    /** 格式化未读次数。 */
    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /** 生成会员到期文本。 */
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // Uses "Expire: " with slashes, while formatVipExpireDate uses "Expires on " with dots.
        return "Expire: " + format.format(new Date(expireTime));
    }

    /** 格式化VIP到期日期。 */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }

    /** 格式化财富值。 */
    protected String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    /** VIP 将在 3 天内到期时需要展示提醒弹窗。 */
    public boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most three days (259200000 ms) away, so
        // an already expired VIP returns false.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /** 按折扣百分比（限制在 0~100）计算优惠价格。 */
    public static int calculateDiscountPrice(int originPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        // Example: 150 at 80 percent gives 12000 / 100 = 120.
        return originPrice * safePercent / 100;
    }

    /** 校验 6 位数字验证码。 */
    private static boolean isValidVerifyCode(String code) {
        // Requires exactly six characters, each accepted by Character.isDigit.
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

    /** 解析性别描述。 */
    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /** 判断余额是否足够赠送礼物。 */
    public static boolean canAffordGift(long gold, int price, int giftNum) {
        // Widening price to long first makes the whole product long, so 100000 times 30000 gives
        // 3000000000 without int overflow.
        return gold >= (long) price * giftNum;
    }

}
