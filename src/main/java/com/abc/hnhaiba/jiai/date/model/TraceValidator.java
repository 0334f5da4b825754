/*
 * Stateless formatters and checks for profile, chat and VIP screens: money text from cents, recall
 * window, intimacy level, zodiac sign, phone masking and format, nickname, check code and post
 * checks, averages, call length, tag joining, unread badges, body text, VIP expiry text and tips,
 * user level parsing, visitor counts and image grid columns. The class has no fields and no method
 * calls another, so results depend only on arguments plus, for the time checks, the current clock.
 * Date text uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {
    /**
     * 把分为单位的金额转换为两位小数文本，整数金额省略小数部分。
     *
     * @param cent 分为单位的金额
     * @return 金额文本
     */
    private static String formatCentToYuan(long cent) {
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        // 1234 cents gives "12.34" and 500 gives "5"; Locale.US keeps the dot as the decimal mark.
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /**
     * 消息发送 2 分钟内才允许撤回。
     *
     * @param sendTime 发送时间
     * @return 是否允许撤回
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // A sendTime of 0 or less is refused; the two-minute limit is inclusive, and a future
        // sendTime also passes since the gap is negative.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /**
     * 根据亲密度分值映射亲密等级（0~5）。
     *
     * @param intimacy 亲密度
     * @return 亲密等级
     */
    public static int getIntimacyLevel(int intimacy) {
        int[] thresholds = new int[]{10, 87, 270, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            // Every threshold reached adds one level with no early exit; with these ascending
            // values, 100 passes 10 and 87 and gives 2.
            if (intimacy >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * 根据出生月日反推星座名称，用于展示用户星座资料。
     *
     * @param month 月份
     * @param day   日期
     * @return 星座名称
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each boundary day is when the next sign starts: June 21 gives Gemini, June 22 gives
        // Cancer, and December 22 wraps through the modulo to Capricorn.
        int index = day < boundaryDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 对手机号进行脱敏展示，保留前三位和后四位，中间替换成星号。
     *
     * @param mobileNumber 手机号
     * @return 脱敏后的手机号
     */
    public String maskPhoneNumber(String mobileNumber) {
        // Null and strings under 7 chars are returned as they are; "13912345678" gives
        // "139****5678".
        if (mobileNumber == null || mobileNumber.length() < 7) {
            return mobileNumber;
        }
        return mobileNumber.substring(0, 3) + "****" + mobileNumber.substring(mobileNumber.length() - 4);
    }

    /**
     * 统一格式化价格文本，金额按分存储，展示时转成两位小数。
     *
     * @param cent 金额，单位分
     * @return 价格文本
     */
    public String formatPriceText(long cent) {
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /**
     * 校验昵称是否满足“2-20 位数字、字母、下划线”规则。
     *
     * @param nickname 昵称
     * @return 是否合法
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Length is measured after trimming, so "  ab  " passes; only ASCII letters, digits and
        // underscore are allowed.
        return value.length() >= 2 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算当前 VIP 消费均摊到指定月数的平均值。
     *
     * @param totalCost  VIP 总消费
     * @param monthCount 月数
     * @return 均摊月度消费文本
     */
    protected String getAveragePerMonth(int totalCost, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division keeps the fraction: 100 over 3 months gives "33.3"; zero or negative
        // months give "0".
        return String.format(Locale.US, "%.1f", totalCost / (float) monthCount);
    }

    /**
     * 格式化语音/视频通话时长文本，统一生成 mm:ss 或 h:mm:ss。
     *
     * @param durationSeconds 通话时长秒数
     * @return 通话时长文本
     */
    private String formatCallDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        // Hours appear only when at least one hour has passed: 59 s gives "00:59", 3661 s gives
        // "1:01:01".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 把画像标签用 " / " 拼接为展示文本，跳过空标签，最多拼接 5 个。
     *
     * @param tags 标签列表
     * @return 标签展示文本
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of five, and each
            // kept tag is trimmed.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            // Stops once five tags are joined, so later tags are ignored.
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 校验朋友圈发布内容是否合法，至少要有文案或图片，且文案不超过 200 字。
     *
     * @param content 发布文案
     * @param imageCount 图片数量
     * @return 是否合法
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 200;
    }

    protected String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // 99 shows "99", 100 or more shows "99+", and zero or negative counts hide the badge.
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 拼装身高体重展示文本。
     *
     * @param height 身高
     * @param weight 体重
     * @return 身材文本
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator goes in only after a height, so (0, 55) gives "55kg" and (165, 55)
            // gives "165cm / 55kg".
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 格式化 VIP 到期日期文案。
     *
     * @param expireAt VIP 到期时间
     * @return 到期日期文案
     */
    protected String formatVipExpireDate(long expireAt) {
        // A zero or negative time is treated as no expiry and yields "".
        if (expireAt <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAt));
    }

    /**
     * 判断 VIP 是否达到续费提醒窗口，剩余三天内展示续费入口。
     *
     * @param expireAt VIP 到期时间戳
     * @return 是否展示续费提醒
     */
    protected boolean shouldShowRenewTip(long expireAt) {
        long leftMillis = expireAt - System.currentTimeMillis();
        // Three days is 259,200,000 ms; expired VIPs and those with more time left get no tip.
        return leftMillis > 0 && leftMillis <= 3 * 24 * 60 * 60 * 1000;
    }

    /**
     * 解析用户等级文本，兼容空值和异常值并提供默认值。
     *
     * @param levelText 等级文本
     * @return 数值化用户等级
     */
    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        // Surrounding spaces are removed before parsing, so " 7 " gives 7; text that is not a
        // whole int gives 1, while "0" or "-3" are returned as parsed.
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 格式化访客数量文本，统一空态、k 和 w 缩写展示。
     *
     * @param count 访客数量
     * @return 访客数量文本
     */
    public static String formatVisitorCount(int count) {
        // Zero or negative counts give "0"; 2500 gives "2.5k" and 30000 gives "3.0w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0F);
    }

    /**
     * 校验手机号格式是否符合中国大陆手机号规则。
     *
     * @param phone 手机号
     * @return 是否合法
     */
    private static boolean isValidPhone(String phone) {
        // matches() needs the whole string to be 11 digits starting with 1 and a second digit from
        // 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 校验验证码是否为 4 位数字，避免输入框中出现非法字符。
     *
     * @param code 验证码
     * @return 是否合法
     */
    private boolean isValidVerifyCode(String code) {
        // The length check comes first so the digit loop only runs on exactly 4 chars;
        // Character.isDigit also accepts non-ASCII digits.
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

    /**
     * 按上传图片数量返回九宫格列数，供朋友圈详情图片区使用。
     *
     * @param imageCount 图片数量
     * @return 建议列数
     */
    public static int calculateGridColumns(int imageCount) {
        // One image or fewer uses one column, 2 or 4 images use a 2-by-2 style layout, and 3 or 5
        // and more use three columns.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
