package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Display and validation helpers. Several repeat rules found in DiaryPresenter, some with
 * different limits or fallbacks.
 */
public class DiaryValidator {

    /**
     * 校验动态内容是否合法（无文字时需有附件；有文字时长度≤500）
     */
    public static boolean isMomentContentValid(String text, int mediaCount) {
        // Null and whitespace-only text count as empty. Empty text is valid only with an
        // attachment; otherwise the trimmed length must be ≤ 500.
        String content = (text == null) ? "" : text.trim();
        if (content.isEmpty()) {
            return mediaCount > 0;
        }
        return content.length() <= 500;
    }

    public int calculateNextOffset(int offset, int limit) {
        // A negative offset or limit counts as 0: offset 40 with limit 20 gives 60, and offset -5
        // with limit 20 gives 20.
        offset = Math.max(offset, 0);
        return offset + Math.max(limit, 0);
    }

    /**
     * A non-positive height or weight is left out, and ", " is added only when both appear. (170,
     * 60) gives "170cm, 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder stringBuilder = new StringBuilder();

        if (height > 0) {
            stringBuilder.append(height);
            stringBuilder.append("cm");
        }

        if (weight > 0) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(", ");
            }

            stringBuilder.append(weight);
            stringBuilder.append("kg");
        }

        return stringBuilder.toString();
    }

    /**
     * 格式化动态发布时间
     *
     * @param timestamp 时间戳（毫秒）
     * @return 规范化时间文本，如：14:30、yesterday、03-20、2024-03-20
     */
    private String formatMomentPublishTime(long timestamp) {
        // Both calendars use the default time zone, so "today" and "yesterday" follow the device's
        // local date.
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);

        // 同年判断
        boolean isSameYear = nowCal.get(Calendar.YEAR) == targetCal.get(Calendar.YEAR);

        if (isSameYear) {
            // Day-of-year is compared only inside the same year. A post from the last day of the
            // previous year, seen on the first day of a year, shows the full date, not
            // "yesterday". A later time in the current year gives a negative difference and shows
            // MM-dd.
            int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                // 今天：显示小时:分钟
                return new SimpleDateFormat("HH:mm", Locale.getDefault())
                        .format(targetCal.getTime());
            } else if (dayDiff == 1) {
                // 昨天
                return "yesterday";
            }
            // 当年：显示月-日
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(targetCal.getTime());
        }

        // 跨年：显示完整年-月-日
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(targetCal.getTime());
    }

    /**
     * 判断是否为官方账号
     *
     * @param username 用户账号
     * @return true=官方账号，false=普通用户
     */
    public static boolean isOfficialAccount(String username) {
        // 官方账号标识规则：①用户名以 "official_" 开头 ②用户名为系统专属账号
        if (username == null || username.isEmpty()) {
            return false;
        }
        return username.startsWith("official_") || "10001".equals(username);
    }

    /**
     * 计算等级进度百分比
     *
     * @param currentExp 当前经验值
     * @param minExp     当前等级最小经验
     * @param nextMinExp 下一等级最小经验
     * @return 进度百分比（0-100）
     */
    public int getLevelProgress(long currentExp, long minExp, long nextMinExp) {
        if (nextMinExp <= minExp) return 100; // 已达最高等级
        // (150 - 100) × 100 / (300 - 100) = 25. Integer division truncates, so 199 of a 200 gap
        // gives 99.
        long progress = (currentExp - minExp) * 100 / (nextMinExp - minExp);
        // Experience below minExp gives a negative value, and experience above nextMinExp gives
        // more than 100; both are clamped.
        progress = Math.max(0, Math.min(100, progress)); // 限制在0-100
        return (int) progress;
    }

    /**
     * 安全解析用户等级（避免 Integer.parseInt 空指针/格式异常）
     *
     * @param levelStr 原始等级字符串
     * @return 等级整数，默认值0（解析失败降级）
     */
    private int parseUserLevel(String levelStr) {
        // 1. 优先判空：null、空白字符串
        if (levelStr == null || levelStr.trim().isEmpty()) {
            // The fallback here is 0, unlike DiaryPresenter.parseSafeInt, which falls back to 1.
            return 0;
        }
        // 2. 安全解析：捕获 NumberFormatException，避免格式异常
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0; // 字符串非数字（如"abc"），降级返回0
        }
    }

    /**
     * 格式化访客数量
     * 规则：
     * - 0到999：保留原数字（如 0、89、999）
     * - 1000到9999：显示“X.Xk”（保留1位小数，如 1.2k = 1200，9.9k = 9900）
     * - ≥10000：显示“X.Xw”（保留1位小数，如 1.7w = 17000，24.6w = 246000）
     *
     * @param count 访客数量
     * @return 格式化后的字符串（仅含 数字、k、w、点(.)）
     */
    protected String formatVisitorCount(int count) {
        // 0值处理：访客数≤0直接返回"0"
        if (count <= 0) {
            return "0";
        }

        // 1-999：直接返回原数字
        if (count < 1000) {
            return String.valueOf(count);
        }

        // 1000-9999：k单位（保留1位小数）
        if (count < 10000) {
            // %.1f rounds, so 9,960 gives "10.0k" rather than switching to "w".
            float kValue = count / 1000.0f; // 转换为浮点型（如 1200→1.2，9900→9.9）
            return String.format(Locale.US, "%.1fk", kValue); // Locale.US 确保小数点是 "."
        }

        // ≥10000：w单位（保留1位小数）
        float wValue = count / 10000.0f; // 如 17000→1.7，246000→24.6
        return String.format(Locale.US, "%.1fw", wValue);
    }

    /**
     * 脱敏手机号
     * 规则：前3位 + 固定4个* + 后4位；null或不足7位原样返回
     *
     * @param fullMobile 完整手机号
     * @return 脱敏后的手机号
     */
    protected String maskPhoneNumber(String fullMobile) {
        // A seven-character input keeps every character around the stars: "1234567" gives
        // "123****4567". Null is returned as null, not "".
        if (fullMobile == null || fullMobile.length() < 7) {
            return fullMobile;
        }
        // 前3位+****+后4位
        return fullMobile.substring(0, 3) + "****" + fullMobile.substring(fullMobile.length() - 4);
    }

    /**
     * 生成消息预览文本
     * 规则：换行替换为空格，去除首尾空格，超过21个字符截取并加“...”
     * @param originalMessage 消息内容
     * @return 预览文本
     */
    public String buildNotificationContent(String originalMessage) {
        // 1. 安全兜底：处理空值
        if (originalMessage == null) {
            return "";
        }

        // 2. 通用处理：去除首尾空格
        String trimMessage = originalMessage.trim();
        // 3. 去除换行符（避免预览文本格式混乱）
        trimMessage = trimMessage.replace("\n", " ");

        // 4. 长度判断（≤21个字符显示完整，超出截取+"..."）
        int maxLength = 21;
        // Trimming happens before newline replacement. The result is at most 21 characters plus
        // "...", shorter than the 25 in DiaryPresenter.trimMessagePreview.
        if (trimMessage.length() <= maxLength) {
            return trimMessage;
        } else {
            // 截取前21个字符+"..."
            return trimMessage.substring(0, maxLength) + "...";
        }
    }

    /**
     * 根据生日解析星座
     *
     * @param month 月份（1-12）
     * @param day 日期
     * @return 星座名称
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacs = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Same cutoff table as DiaryPresenter.resolveZodiacSign: a day before the month's cutoff
        // keeps index month - 1, otherwise the index is month. December 22 wraps to Capricorn.
        int index = day < days[month - 1] ? month - 1 : month;
        return zodiacs[index % 12];
    }

    /**
     * 格式化距离（单位：米）
     *
     * @param distanceMeter 距离原始值（单位：米）
     * @return 格式化文本，示例：500m、1.2km
     */
    protected String formatDistance(double distanceMeter) {
        // 无效值处理（负数）
        if (distanceMeter < 0) {
            return "";
        }
        // <1000米：直接显示整数+"m"（示例：800→800m，999→999m）
        if (distanceMeter < 1000) {
            // The cast truncates, so 999.9 shows "999m".
            return (int) distanceMeter + "m";
        }
        // ≥1000米：转换为km，保留1位小数（示例：1000→1.0km，1234→1.2km，5678→5.7km）
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    /**
     * 格式化点赞数
     * @param likeCount 原始点赞数
     * @return 格式化后的文本，规则：<1000直接显示，≥1000转换为k/w（保留1位小数）
     */
    private static String formatLikeCount(int likeCount) {
        // 边界处理：负数/0值均显示"0"
        if (likeCount <= 0) {
            // Zero and negatives give "0" here, while FootprintController's like and fan counters
            // give "".
            return "0";
        }
        // <1000：直接显示整数（如 89→89，200→200）
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        // 1000+：转换为k单位（保留1位小数，如 1234→1.2k，8900→8.9k）
        if (likeCount < 10000) {
            float kValue = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1fk", kValue);
        }
        // 1万+：转换为w单位（保留1位小数，如 12345→1.2w）
        float wValue = likeCount / 10000.0f;
        return String.format(Locale.US, "%.1fw", wValue);
    }

    /**
     * 格式化最后活跃时间（时间戳为毫秒）
     * 规则：10分钟内显示“Online”，10分钟-1小时显示X分钟，1-24小时显示X小时，超24小时显示“Offline”
     *
     * @param lastActiveTime 最后活跃时间戳（毫秒）
     * @return 格式化文本，示例：Online、Active 15 min ago、Active 2 h ago、Offline
     */
    public String formatLastActiveTime(long lastActiveTime) {
        long currentTime = System.currentTimeMillis();
        // Division floors to whole minutes, so 9 min 59 s is still "Online" and 119 minutes gives
        // "Active 1 h ago". A timestamp ahead of the clock gives a negative difference and also
        // shows "Online"; 0 shows "Offline".
        long diffMinute = (currentTime - lastActiveTime) / 60000;

        // 10分钟内：显示Online
        if (diffMinute < 10) {
            return "Online";
        }
        // 10分钟-1小时：显示X分钟
        if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago";
        }
        // 1-24小时：显示X小时
        if (diffMinute < 24 * 60) {
            long diffHour = diffMinute / 60;
            return "Active " + diffHour + " h ago";
        }
        // 超24小时：显示Offline
        return "Offline";
    }

    /**
     * 拼接分享链接
     * @param baseLink 基础链接
     * @param inviteCode 邀请码
     * @return 拼接后的完整分享链接，基础链接无效返回空字符串
     */
    public static String buildShareLink(String baseLink, String inviteCode) {
        // 边界值处理
        if (baseLink == null || baseLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseLink;
        }
        // 拼接规则：若基础链接已有参数则加&，否则加?
        String connector = baseLink.contains("?") ? "&" : "?";
        // The code is appended as given: "a?x=1" with "K" gives "a?x=1&inviteCode=K", and "a"
        // gives "a?inviteCode=K".
        return baseLink + connector + "inviteCode=" + inviteCode;
    }

    /**
     * 校验手机号合法性
     *
     * @param phoneNumber 用户输入的手机号
     * @return true=合法，false=非法（空值/非11位/格式错误）
     */
    private static boolean isValidPhone(String phoneNumber) {
        // 空值判断
        if (phoneNumber == null) {
            return false;
        }
        // 格式校验：1开头+第二位3/4/5/6/7/8/9，共11位数字
        return phoneNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * 校验手机号合法性
     *
     * @param mobileNumber 用户输入的手机号（11位中国大陆手机号）
     * @return true=格式合法，false=格式非法（空值/非数字/长度不符/号码段错误）
     */
    private static boolean checkMobileNumber(String mobileNumber) {
        if (mobileNumber == null) return false; // 空值判断：避免null指针异常
        String phoneRegex = "1[3-9]\\d{9}"; // 1开头+第二位3-9+后续9位数字，共11位（与isValidPhone一致）
        // Same pattern as isValidPhone, so both methods accept exactly the same strings.
        return mobileNumber.matches(phoneRegex);
    }

    /**
     * 校验是否能购买礼物
     * @param wealth 用户当前财富值
     * @param giftPrice 礼物单价
     * @param giftCount 购买数量
     * @return true=可购买，false=财富值不足
     */
    public static boolean canAffordGift(long wealth, int giftPrice, int giftCount) {
        // 逻辑：总价 = 礼物单价 × 购买数量，判断财富值是否足够
        long totalPrice = (long) giftPrice * giftCount;
        // The long cast before multiplying keeps totals above Integer.MAX_VALUE exact; 2,000,000 ×
        // 5,000 gives 10,000,000,000.
        return wealth >= totalPrice;
    }


    /**
     * 动态图片网格列数自适应选择（1/2/3列）
     * 规则：≤1张图片→1列；2/4张图片→2列；其他数量→3列
     *
     * @param imageCount 动态图片总数
     * @return 网格span计数（1/2/3）
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1; // 1张图：单列展示
        } else if (imageCount == 2 || imageCount == 4) {
            // Three, five or more images use three columns. Zero or negative counts use one.
            return 2; // 2/4张图：两列适配，避免空隙
        } else {
            return 3; // 其他数量：三列适配
        }
    }

    /**
     * 判断是否还有更多数据可加载
     * 规则：每页条数>0，且本次返回数量不少于每页条数
     *
     * @param currentCount 本次返回的数量
     * @param totalCount   每页条数
     * @return true=有更多，false=无更多
     */
    protected boolean hasMoreData(int currentCount, int totalCount) {
        // With a page size of 20, 20 returned gives true. A page size of 0 or less always gives
        // false.
        return totalCount > 0 && currentCount >= totalCount;
    }
}
