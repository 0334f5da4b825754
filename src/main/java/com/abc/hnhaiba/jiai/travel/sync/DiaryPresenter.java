package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless display and validation helpers; each method reads only its arguments and, where it
 * says so, the system clock or default time zone.
 */
public class DiaryPresenter {
    /**
     * 计算月均发布数
     *
     * @param totalCount  总发布数
     * @param totalMonth  总月份
     * @return 格式化均值字符串（如 5.2）
     */
    protected String calculateMonthlyAverage(int totalCount, int totalMonth) {
        // A zero or negative month count returns "0" before dividing, so the float division never
        // produces Infinity or NaN text.
        if (totalMonth <= 0) return "0";
        float avg = (float) totalCount / totalMonth;
        // Locale.US keeps "." as the decimal separator on every device locale; 26 posts over 5
        // months gives "5.2".
        return String.format(Locale.US, "%.1f", avg); // 保留1位小数
    }

    /**
     * 校验手机号合法性
     *
     * @param phone 11位手机号
     * @return true=合法，false=非法
     */
    private boolean isValidPhone(String phone) {
        // String.matches must match the whole string, so a leading "+86", spaces or dashes make
        // the number invalid.
        if (phone == null) return false;
        // 1开头、第二位为3-9的11位数字
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 根据生日计算实际年龄（时间戳转岁数）
     *
     * @param birthday 生日时间戳（毫秒）
     * @return 实际年龄，0=未填，不返回负数
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);

        // The year difference comes first, then drops by one if this year's month and day have not
        // reached the birth month and day. Born on 19 July 1990 and checked on 29 May 2024
        // gives 34 - 1 = 33.
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // 生日未到，年龄减1
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0); // 排除负数
    }

    /**
     * 格式化会员到期日期（时间戳转yyyy-MM-dd）
     *
     * @param vipExpire 会员到期时间戳（毫秒）
     * @return 格式化文本，如"Valid until 2026-09-19"
     */
    private static String formatVipExpireDate(long vipExpire) {
        if (vipExpire <= 0) return ""; // 空值处理，避免显示1970-01-01
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads. The date uses the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(vipExpire));
    }

    /**
     * 判断会员是否需要弹窗提示续费（剩余3天内）
     *
     * @param vipExpire 会员到期时间戳（毫秒）
     * @return true=需要提示，false=无需提示
     */
    public boolean needShowVipDialog(long vipExpire) {
        // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms. The L suffix makes the final multiply long.
        long threeDaysMillis = 3 * 24 * 60 * 60 * 1000L;
        long remainMillis = vipExpire - System.currentTimeMillis();
        // An already expired membership (remain ≤ 0) gives false, and exactly 3 days left still
        // gives true.
        return remainMillis > 0 && remainMillis <= threeDaysMillis;
    }

    /**
     * 判断是否为官方账号
     *
     * @param userId 用户ID
     * @return true=官方账号，false=普通用户
     */
    protected boolean isOfficialAccount(String userId) {
        // 官方账号ID规则：以"official_"开头 / 指定系统ID
        if (userId == null || userId.isEmpty()) return false;
        // Both checks are case-sensitive, so "Official_x" is not treated as official.
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    /**
     * 判断会员是否过期（≤0视为已过期）
     *
     * @param vipExpire 会员到期时间戳（毫秒）
     * @return true=已过期，false=未过期
     */
    public static boolean isVipExpired(long vipExpire) {
        // An expiry equal to the current millisecond still counts as valid.
        if (vipExpire <= 0) return true;
        return vipExpire < System.currentTimeMillis();
    }

    /**
     * 格式化距离文本（米/千米）
     *
     * @param distance 距离（米）
     * @return 格式化后的距离文本，如"500m""1.2km"
     */
    private static String getDistanceText(double distance) {
        if (distance < 0) return "";

        if (distance < 1000) {
            // The cast truncates, so 999.9 shows "999m"; 1000 switches to "1.0km".
            return (int) distance + "m";
        } else {
            // 保留1位小数
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    /**
     * 格式化点赞数
     *
     * @param count 点赞数
     * @return 格式化文本，<1000显示原数，≥1000显示1.2k，≥10000显示1.5w
     */
    private String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            float k = (float) count / 1000;
            // %.1f rounds, so 9,960 shows "10.0k" rather than switching to "w"; 12,345 shows
            // "1.2w".
            return String.format(Locale.US, "%.1fk", k);
        } else {
            float w = (float) count / 10000;
            return String.format(Locale.US, "%.1fw", w);
        }
    }

    /**
     * 提取动态中的话题标签（#话题）
     *
     * @param content 动态内容
     * @return 话题标签数组（按出现顺序，不含#）
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // 正则匹配#后的字母、数字、下划线，不含#本身
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 根据生日计算星座
     *
     * @param month 月份（1-12）
     * @param day   日期
     * @return 星座名称，如"Aries"
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";

        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the first day of the next sign within that month. A day before it keeps
        // index month - 1, otherwise the index is month. March 20 gives Pisces and March 21 gives
        // Aries. December 22 wraps 12 % 12 to Capricorn. The day itself is not range-checked.
        int[] dates = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = (day < dates[month - 1]) ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 安全解析整数（避免Integer.parseInt崩溃，默认1）
     *
     * @param levelStr 等级字符串
     * @return 解析后的等级数值
     */
    private int parseSafeInt(String levelStr) {
        // Null, blank, non-numeric and out-of-int-range text all fall back to 1. Surrounding
        // spaces are trimmed before parsing.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1; // 解析失败默认1
        }
    }

    /**
     * 计算月均发布数
     *
     * @param totalCount 总发布数
     * @param totalMonth 总月份
     * @return 格式化均值字符串（如 5.2）
     */
    public static String getAveragePerMonth(int totalCount, int totalMonth) {
        // Same rule as calculateMonthlyAverage: non-positive months give "0", otherwise one
        // decimal with "." as the separator.
        if (totalMonth <= 0) return "0";
        float avg = (float) totalCount / totalMonth;
        return String.format(java.util.Locale.US, "%.1f", avg); // 保留1位小数
    }

    /**
     * 判断会员是否过期（≤0视为已过期）
     *
     * @param vipExpire 会员到期时间戳（毫秒）
     * @return true=已过期，false=未过期
     */
    private static boolean isMemberExpired(long vipExpire) {
        // Same rule as isVipExpired: zero or negative means expired.
        if (vipExpire <= 0) return true;
        return vipExpire < System.currentTimeMillis();
    }

    /**
     * 格式化财富值
     *
     * @param wealth 原始财富值
     * @return 格式化后的财富值文本（如"500""12k""1.5m"）
     */
    public static String formatWealthValue(long wealth) {
        // 千以下：负数统一显示"0"
        if (wealth < 1000) {
            // Negative values display as "0".
            return String.valueOf(Math.max(wealth, 0));
        }

        // 千级：保留1位小数
        if (wealth < 1000000) {
            // 12,345 gives "12.3k". From 1,000,000 the unit switches to "m", so 1,500,000 gives
            // "1.5m".
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }

        // 百万级及以上：按m展示
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    /**
     * 计算下一页偏移量
     *
     * @param currentOffset 当前页偏移量（负数按0计）
     * @param pageSize      每页数据条数（负数按0计）
     * @return 下一页偏移量
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // 防御性校验：避免当前偏移量为负
        currentOffset = Math.max(currentOffset, 0);
        // 下一页偏移量 = 当前偏移量 + 每页条数
        return currentOffset + Math.max(pageSize, 0);
    }

    /**
     * 截取消息预览内容（换行替换为空格，超过25个字符截断并添加省略号）
     *
     * @param messageContent 原始消息内容
     * @return 截取后的预览文本
     */
    private static String trimMessagePreview(String messageContent) {
        if (messageContent == null) {
            return "";
        }

        // 去除换行符（换行替换为空格，避免预览混乱）+ 去除首尾多余空格
        String preview = messageContent.replace("\n", " ").trim();
        // The limit counts UTF-16 code units, so the output is at most 28 characters: 25 plus
        // "...".
        return preview.length() > 25 ? preview.substring(0, 25) + "..." : preview;
    }

    /**
     * Types 1 to 5 map to bracketed labels; any other value gives an empty string.
     */
    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * 校验动态内容合法性
     * 规则：无文字时需有附件；有文字时长度≤500
     *
     * @param momentContent 动态文字内容
     * @param mediaCount    附件数量（图片/视频）
     * @return true=合法，false=非法
     */
    private boolean checkPostContent(String momentContent, int mediaCount) {
        // 处理空值
        String content = momentContent == null ? "" : momentContent.trim();
        // 文字为空时看附件；文字过长不合法
        if (content.isEmpty()) {
            // Whitespace-only text counts as empty and is valid only with at least one attachment.
            return mediaCount > 0;
        }
        // The 500 limit applies to the trimmed text and is inclusive; attachments do not change
        // it.
        return content.length() <= 500;
    }

    /**
     * 判断是否还有更多数据可加载
     * 规则：每页条数>0，且本次返回数量不少于每页条数
     *
     * @param currentCount 本次返回的数量
     * @param totalCount   每页条数
     * @return true=有更多，false=无更多
     */
    private static boolean hasMoreData(int currentCount, int totalCount) {
        // With a page size of 20, 20 returned gives true and 19 gives false. A page size of 0 or
        // less always gives false.
        return totalCount > 0 && currentCount >= totalCount;
    }
}
