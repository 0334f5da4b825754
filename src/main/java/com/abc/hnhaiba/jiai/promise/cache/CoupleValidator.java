/*
 * Stateless helpers that turn raw counts, times, ids and profile values into display text, or into
 * yes/no checks for greetings, posts, codes and VIP reminders. The class has no fields and no
 * method calls another, so calls may come in any order. The greeting checks, VIP day counts,
 * renewal tip and conversation time read System.currentTimeMillis, so their results depend on when
 * they run. The count formatters use Locale.US so the decimal point is always '.'.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {
    /**
     * 格式化浏览量文本。
     * 小于 1000 原值展示，超过后切换为 k/w 简写。
     */
    private static String formatVisitorCount(int count) {
        // Zero or less gives empty text; 999 stays "999", 1234 prints "1.2k" and 56789 prints
        // "5.7w".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000.0f);
    }
    /**
     * 发送招呼限制
     * 已打招呼 10 次后不再允许，两次招呼间隔至少 10 秒
     */
    public static boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // The count limit wins even after a long wait; below it, a greet 12 s ago passes and one 9
        // s ago fails the 10,000 ms gap.
        if (greetCount >= 10) return false;
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastGreetTime) >= 10 * 1000;
    }
    /**
     * resolveZodiacSign
     * 根据出生月日返回星座名称
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // Both tables are indexed by month - 1, and endDay is the first day of the next sign. For
        // month 1, day 15: 15 < 20 keeps index 0 (Capricorn). For month 12, day 25: 25 >= 22 moves
        // to index 12, which % 12 wraps back to 0.
        String[] sign = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDay = {20,19,21,20,21,22,23,23,23,24,23,22};
        int index = day < endDay[month-1] ? month-1 : month;
        return sign[index % 12];
    }
    /**
     * 返回Vip距离到期的剩余天数
     * 如果已到期返回 0
     */
    public int getVipRemainDays(long expireTime) {
        // Adding one day minus 1 ms before dividing rounds part days up: 1 ms left gives 1,
        // exactly 24 h gives 1, and 24 h plus 1 ms gives 2.
        long remainMs = expireTime - System.currentTimeMillis();
        if (remainMs <= 0) {
            return 0;
        }
        return (int) ((remainMs + 24L * 60 * 60 * 1000 - 1) /
                (24L * 60 * 60 * 1000));
    }
    /**
     * 拼接用户标签展示文案，最多展示 5 个非空标签
     * @param tags 用户已选中的标签列表
     * @return 展示文案，无标签时返回空字符串
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String item : tags) {
            // Null and blank entries are skipped and don't count toward the five; kept tags are
            // trimmed, so {" a ", null, "b"} gives "a, b".
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(item.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }
    /**
     * buildNotificationContent
     * 格式化系统通知摘要内容。
     * @param content 原始通知正文内容
     * @return 处理后的展示文案，已移除换行符并统一截断超长文本
     */
    public static String buildNotificationContent(String content) {
        // 判空保护，防止 NullPointerException
        if (content == null) {
            return "";
        }
        // 第一步：替换换行符为空格，防止多行内容污染列表摘要显示
        String processedContent = content.replace("\n", " ").trim();
        // 第二步：统一截断逻辑（限制长度为 14，超出部分使用省略号代替）
        if (processedContent.length() > 14) {
            // Trimming after newline replacement drops leading and trailing breaks; longer text
            // keeps 14 chars plus "...", 17 in total.
            return processedContent.substring(0, 14) + "...";
        }
        return processedContent;
    }
    /**
     * 社区评论数格式化。
     *
     * @param commentCount 评论总数
     * @return 展示文本，例如 12、1.2k、3.5w，数量不大于 0 时返回空字符串
     */
    public String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", commentCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1fw", commentCount / 10000.0f);
    }
    /**
     * 招呼频率限制
     * 已打招呼 5 次后不再允许，两次招呼间隔至少 60 秒
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetSuccessCount) {
        // Five successes block any further greet; below that, 60,000 ms must separate now from
        // lastGreetTime.
        if (greetSuccessCount >= 5) return false;
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastGreetTime) >= 60 * 1000;
    }
    /**
     * 发布校验
     * 内容不为空且不超过500字，或者至少包含一张图片
     */
    private boolean checkPostContent(String text, int imageCount) {
        // Null and whitespace-only text count as empty and then need at least one image; when text
        // is present, images are ignored and the trimmed length must be at most 500.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 500;
    }
    /**
     * isOfficialAccount
     * 判断是否为官方账号
     */
    private boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Case-sensitive: a "system_" prefix or the exact id "10001".
        return accountId.startsWith("system_") || "10001".equals(accountId);
    }
    /**
     * 格式化魅力值展示。
     * 大于等于 1000 时，使用 k/m 缩写展示。
     *
     * @param charm 魅力值
     * @return 格式化后的魅力值文本
     */
    private String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negatives print "0"; 1500 gives "1.5k" and 2,500,000 gives "2.5m".
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }
    /**
     * 验证码校验
     * 4位纯数字校验
     */
    private boolean isValidVerifyCode(String verifyCode) {
        // Character.isDigit also accepts non-ASCII decimal digits.
        if (verifyCode == null || verifyCode.length() != 4) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    /**
     * 生成脱敏展示手机号。
     *
     * @param phone 原始手机号。
     * @return 脱敏后手机号，保留前 3 位和后 4 位，中间以 **** 代替。
     */
    private static String maskPhoneNumber(String phone) {
        if (phone != null && phone.length() >= 7) {
            // Seven or more chars keep head and tail apart: "12345678901" becomes "123****8901";
            // null or shorter input comes back unchanged.
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }
    /**
     * @param timestamp 会话排序时间戳
     * @return 会话列表展示用相对时间
     */
    private static String formatConversationTime(long timestamp) {
        // Future timestamps give a negative distance and show "just now"; 150 minutes is 9,000,000
        // ms, giving "2 h ago"; a day or more prints MM/dd HH:mm in the default time zone.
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
        SimpleDateFormat time = new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return time.format(new Date(timestamp));
    }
    /**
     * 将金额按照两位小数展示，并移除末尾无效的 0。
     *
     * @param amountCent 分为单位金额。
     * @return 格式化后的金额文本，例如 10.50、10.25、10。
     */
    private static String formatPriceText(long amountCent) {
        // 1050 gives "10.50", while 1000 gives "10.00" and is cut to "10"; only a full ".00" is
        // removed.
        String amount = String.format(Locale.US, "%.2f", amountCent / 100.0);
        if (amount.endsWith(".00")) {
            return amount.substring(0, amount.length() - 3);
        }
        return amount;
    }
    /**
     * 将后端性别编码转换为页面展示文案。
     *
     * @param sex 性别编码，M/F。
     * @return 性别展示文案。
     */
    protected String getGenderText(String sex) {
        // equalsIgnoreCase accepts "m" and "f", and is false for null, which maps to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }
    /**
     * 组装编辑资料页身高体重展示文案。
     * 只包含大于 0 的字段；两者都存在时用 " / " 连接。
     *
     * @param height 身高，单位 cm。
     * @param weight 体重，单位 kg。
     * @return 展示文案，例如 170cm / 65kg。
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Non-positive parts are left out, so 170 and 0 give "170cm".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }
    /**
     * Vip距离到期3天内需要展示续费提醒。
     *
     * @param endTime Vip到期时间戳。
     * @return true 表示展示，false 表示不展示。
     */
    private boolean shouldShowRenewTip(long endTime) {
        long remainMs = endTime - System.currentTimeMillis();
        // True only while expiry is ahead and at most 259,200,000 ms away; the L suffix keeps the
        // product long.
        return remainMs > 0 && remainMs <= 3 * 24 * 60 * 60 * 1000L;
    }
    /**
     * 按「前 3 位 + **** + 后 4 位」规则生成展示用手机号。
     *
     * @param phone 原始手机号。
     * @return 脱敏后的展示号码。
     */
    private static String formatDisplayPhone(String phone) {
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }
    /**
     * Vip 到期日格式化展示。
     *
     * @param endTime Vip到期时间戳。
     * @return Vip到期提示文本。
     */
    private static String formatVipExpireDate(long endTime) {
        // Zero or less gives empty text; other values print "Expires on " plus yyyy.MM.dd in the
        // default time zone.
        if (endTime <= 0) {
            return "";
        }
        return "Expires on "
                + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(endTime));
    }
}
