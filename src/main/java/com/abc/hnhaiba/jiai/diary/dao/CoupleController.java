/*
 * Helpers for pricing, conversation keys, message time labels, age and level calculations, and
 * input checks. Each is a standalone function of its arguments. The class has no fields, so no
 * state carries between calls, and no method needs another to be called first. Methods that
 * compare with the present read the clock or a default Calendar on each call, so age and date
 * results follow the default time zone.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleController {

    // 按照折扣计算VIP套餐折后金额（向下取整）
    protected int getVipPackagePrice(int price, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The percent is clamped to 0..100, and integer division truncates, so 99 at 50 gives 49.
        return price * safeDiscount / 100;
    }

    /**
     * 检查帖子内容是否合法：
     * 1. 文字与图片不能同时为空，否则直接判定为非法；
     * 2. 若存在文字，需要裁剪首尾空格后再统计长度；
     * 3. 只有文字且长度超过 300 时才认为非法。
     *
     * @param text       用户输入的正文
     * @param imageCount 附带图片数量
     * @return true 表示内容符合发布要求
     */
    private boolean checkPostContent(String text, int imageCount) {
        // 如果正文为空字符串时表示尚未输入文字，后面再根据图片情况做判断
        String normalizedText = text == null ? "" : text.trim();
        // 当既没有文字也没有图片时，直接拒绝发布
        if (normalizedText.isEmpty()) {
            // Null or blank text needs at least one image.
            return imageCount > 0;
        }
        // 文字长度超过限制时返回 false
        return normalizedText.length() <= 300;
    }

    /**
     * 会话 key：保证 A->B 与 B->A 具有相同的会话 ID。
     * 逻辑：按字典序排序后以 ":" 分隔。
     */
    public String buildConversationKey(String a, String b) {
        if (a == null || b == null) {
            return "";
        }
        // Ordering the ids makes the key symmetric: ("u2", "u1") and ("u1", "u2") both give
        // "u1:u2", and equal ids give "x:x".
        return a.compareTo(b) < 0 ? a + ":" + b : b + ":" + a;
    }

    private static int getNextPageOffset(int offset, int pageSize) {
        // Negative values count as 0, so offset 40 with size 20 gives 60.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    private static String getDistanceText(double meter) {
        if (meter < 0) {
            return "";
        }
        if (meter < 1000) {
            // The int cast truncates, so 999.9 gives "999m"; 2500 gives "2.5km".
            return (int) meter + "m";
        }
        return String.format(Locale.US, "%.1fkm", meter / 1000.0);
    }

    private String ellipsizeNickname(String name, int maxLength) {
        if (name == null) {
            return "";
        }
        // A non-positive limit turns truncation off.
        if (maxLength <= 0) {
            return name;
        }
        if (name.length() <= maxLength) {
            return name;
        }
        // The suffix is added beyond maxLength, so "abcdef" with a limit of 3 gives "abc...".
        return name.substring(0, maxLength) + "...";
    }

    private boolean isVipExpired(long expireTime) {
        // A non-positive expiry means no membership, which counts as expired.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    // 手机号合法性校验（11位数字，1开头）
    private static boolean checkMobileNumber(String number) {
        // matches requires the whole string to fit: 11 digits, the first 1 and the second 3 to 9.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    // 根据赞数格式化展示（k/w）
    public static String formatLikeCount(int count) {
        if (count <= 0) {
            // Zero or negative shows "0"; 1500 gives "1.5k" and 25000 gives "2.5w".
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 判断是否需要展示消息时间分割。
     * 没有上一条消息，或与上一条消息相隔超过 5 分钟时展示时间提示。
     */
    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // Exactly five minutes shows no divider; the gap must exceed 300000 ms.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    // 平均次数展示（保留一位小数）
    private String calculateMonthlyAverage(int total, int days) {
        if (days <= 0) {
            return "0";
        }
        // The float cast keeps the fraction: 7 over 60 gives "3.5".
        return String.format(Locale.US, "%.1f", (float) total * 30 / days);
    }

    /**
     * 判断是否需要展示消息时间分割。
     * 没有上一条消息，或与上一条消息相隔超过 10 分钟时展示时间提示。
     */
    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // The 10-minute threshold is strict, so a gap of exactly 600000 ms shows no time.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    /**
     * 根据时间戳生成会话列表中展示的相对时间文案。
     * 例如：刚刚、分钟前、小时前，超过一天才展示具体日期。
     */
    protected String formatMessageTime(long target) {
        long delta = System.currentTimeMillis() - target;
        if (delta < 60 * 1000) {
            // 小于一分钟展示“刚刚”
            return "just now";
        }
        if (delta < 60 * 60 * 1000) {
            // 一小时内用分钟显示
            return (delta / 60000) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000) {
            // 一天内用小时显示
            return (delta / 3600000) + " h ago";
        }
        // 超过一天则展示完整日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The date uses the default locale and time zone.
        return sdf.format(new Date(target));
    }

    /**
     * 将出生日期换算成真实年龄。
     * 若生日尚未到达，需要扣减一岁，避免显示偏大。
     */
    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(birthday);
        // The year difference comes first and is then adjusted by month and day.
        int age = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        // Only month and day are compared. A birthday later in the year than today subtracts one.
        if (now.get(Calendar.MONTH) < target.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == target.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < target.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        // A birthday in the future gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    // 判断是否需要提示续费（剩余 7 天以内）
    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return false;
        }
        // Seven days is 604800000 ms, within int range, so the int product is exact.
        return diff <= 7 * 24 * 60 * 60 * 1000;
    }

    // 亲密度等级：根据配置数组计算对应等级
    public static int resolveClosenessLevel(int value) {
        int[] thresholds = {10, 76, 267, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) {
                // The level rises while the value meets each ascending threshold: 300 passes 10,
                // 76 and 267, stops at 520 and gives 3. Under 10 gives 0, and 1314 or more gives
                // 5.
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    // 昵称最大展示长度
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0) {
            return nickname;
        }
        // Names at or under the limit return as they are; longer ones keep maxLength characters
        // plus "...".
        if (nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    // 展示帖子评论数
    private String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            // Zero or negative comment counts still show "0".
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    // 判断是否为有效的验证码（4 位数字）
    private boolean isValidVerifyCode(String code) {
        // Exactly four characters are needed, each passing Character.isDigit, which also accepts
        // non-ASCII digits.
        if (code == null || code.length() != 4) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    // 校验录音时长（>=1s 且 <=30s）
    private static boolean isVoiceDurationValid(long durationMillis) {
        // Both ends are inclusive, so 1000 ms and 30000 ms pass.
        return durationMillis >= 1000 && durationMillis <= 30 * 1000;
    }
}
