/*
 * Stateless helpers for online status, VIP expiry text, invite links, SMS and verification codes,
 * intimacy levels, monthly averages, ages, message previews, publish times, tags, prices and like
 * counts. There are no fields, and each method uses only its arguments. Several also read the
 * system clock or the default calendar, locale and time zone, so results vary with when and where
 * they run. calculateAge and getAgeFromBirthday apply the same steps and return the same age for
 * the same input. No method calls another.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 用户交互与统计展示相关的工具
 */
public class AnniversaryManager {

    /**
     * 将最近访问时间转为描述文本
     */
    public static String getOnlineStatusText(long lastActiveUnix) {
            // The argument is subtracted from System.currentTimeMillis(), so it must be in
            // milliseconds. 2 min gives "Online", 45 gives "Active 45 min ago", 150 gives "Active
            // 2 h ago" through integer division, and 1440 or more gives "Offline".
            long distanceMinutes = (System.currentTimeMillis() - lastActiveUnix) / 60000;
            if (distanceMinutes < 3) {
                return "Online";
            }
            if (distanceMinutes < 60) {
                return "Active " + distanceMinutes + " min ago";
            }
            if (distanceMinutes < 24 * 60) {
                return "Active " + distanceMinutes / 60 + " h ago";
            }
            return "Offline";
    }

    /**
     * 获取会员权益到期的文本说明：
     * 如果有值，返回 "Valid until yyyy.MM.dd"
     */
    protected String formatVipExpireDate(long unixTime) {
        // Zero or negative times give an empty string. Otherwise the millisecond value is
        // formatted in the default locale and time zone.
        if (unixTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(unixTime));
    }

    /**
     * 邀请链接拼接：
     * 基础地址 + 邀请码拼接
     */
    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // "a" gives "a?code=X", and "a?b=1" gives "a?b=1&code=X". An empty code returns the base
        // address unchanged.
        String joinChar = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joinChar + "code=" + inviteCode;
    }

    /**
     * 校验 4 位数字短信验证码
     */
    protected boolean checkSmsCode(String code) {

        // 长度必须为 4 位
        if (code == null || code.length() != 4) {
            return false;
        }

        // 遍历每个字符，判断是否是数字字符
        for (int i = 0; i < code.length(); i++) {
            // 获取指定位置的字符
            char c = code.charAt(i);

            // 存在非数字字符则不合法
            if (!Character.isDigit(c)) {
                return false;
            }
        }

        // 所有检查都通过
        return true;
    }

    /**
     * 计算月均值：
     * 总数除以月份，保留一位小数
     */
    private static String getAveragePerMonth(int totalCount, int months) {
        // A zero or negative month count returns "0" before dividing; 25 over 12 gives "2.1".
        if (months <= 0) return "0";
        float avg = totalCount / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 亲密度等级：
     * 按阈值依次判断达到的等级
     */
    private int getIntimacyLevel(int score) {
        // The thresholds must stay in ascending order, because the loop stops at the first one
        // that is not reached.
        int[] thresholds = {10, 95, 283, 520, 1314};
        int level = 0;

        // 遍历阈值数组，找到当前等级
        for (int i = 0; i < thresholds.length; i++) {
            // Score 300 reaches the first three thresholds and stops at the fourth, giving level
            // 3; a score under the first gives 0, and any score at or above the last gives 5.
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 6 位数字验证码合法性校验
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Like checkSmsCode, this accepts any Unicode digit; only the required length differs,
            // 6 here instead of 4.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 计算月均值：
     * 总数除以月份，保留一位小数
     */
    private static String calculateMonthlyAverage(int totalCount, int months) {
        // A zero or negative month count returns "0"; otherwise 7 over 2 gives "3.5".
        if (months <= 0) return "0";
        float avg = totalCount / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 格式化财富展示：
     * 对大于 1000 和大于 1000000 的数字进行简写转换 (如 12.5k)
     */
    public String formatWealthValue(long value) {
        if (value < 1000) {
            // Negatives are clamped to "0"; 12500 gives "12.5k" and 2345678 gives "2.3m".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    /**
     * 计算精确年龄：
     * 今年生日未到则年龄减 1
     */
    public static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        // The result is one lower until this year's month and day of birth are reached, and a
        // birthday in the future is clamped to 0.
        int yearDiff = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 如果当前日期还没到生日，减去一岁
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            yearDiff--;
        }
        return Math.max(yearDiff, 0);
    }

    /**
     * 根据出生时间计算准确的年龄：
     * 判断是否已经过了本年度的生日
     */
    public int getAgeFromBirthday(long birthTimestamp) {
        if (birthTimestamp <= 0) {
            return 0;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);

        // Born on 15 June, a person counts as a year younger on 14 June than on 15 June. A
        // non-positive timestamp returns 0.
        int yearDiff = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 如果当前月日早于生日月日，说明今年生日还没到，年龄减 1
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            yearDiff--;
        }

        return Math.max(yearDiff, 0);
    }

    /**
     * 聊天消息预览：
     * 换行替换为空格，若消息超过 16 个字则截取并补上省略号
     */
    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before the limit is applied; a 20-character message keeps its
        // first 16 characters plus "...".
        String pureContent = content.replace("\n", " ").trim();
        if (pureContent.length() > 16) {
            return pureContent.substring(0, 16) + "...";
        }
        return pureContent;
    }

    /**
     * 距离文本格式化
     */
    public static String formatDistance(double distance) {
        if (distance < 0) return "";
        // 999.9 gives "999m", 1234 gives "1.2km", and negatives give an empty string.
        return distance < 1000 ? (int) distance + "m" : String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * 格式化动态发布时间：
     * 今天显示 HH:mm，昨天显示 yesterday，今年其他日期显示 MM-dd，往年显示 yyyy-MM-dd
     */
    private static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        // 跨年直接显示完整日期
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Only year and day-of-year are compared, so 23:59 viewed at 00:01 shows "yesterday",
        // while a post from the last day of the previous year shows a full date.
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int publishDay = publish.get(Calendar.DAY_OF_YEAR);
        int diffDay = nowDay - publishDay;

        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }

    /**
     * 拼接最多 5 个用户标签：
     * 使用 " | " 作为分隔符
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int appendCount = 0;

        for (String tag : tags) {
            // 判空
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (appendCount > 0) {
                sb.append(" | ");
            }

            sb.append(tag.trim());
            appendCount++;

            // 最多拼接 5 个标签
            if (appendCount >= 5) {
                break;
            }
        }

        return sb.toString();
    }


    /**
     * 格式化价格文本：
     * 分转元并保留两位小数，若尾部为 .00 则去除（如 30.00 变为 30）
     */
    public String formatPriceText(long cent) {
        // Locale.US forces a dot; 3050 cents gives "30.50" and 3000 gives "30".
        String result = String.format(Locale.US, "%.2f", cent/100.0);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * 解析用户性别：
     * 转换脏数据为明确性别
     */
    private static String getGenderText(String genderRaw) {
        // A null or unrecognised value gives "Unknown"; the match ignores case.
        if ("M".equalsIgnoreCase(genderRaw)) return "Male";
        if ("F".equalsIgnoreCase(genderRaw)) return "Female";
        return "Unknown";
    }

    /**
     * 计算操作后的新点赞数
     */
    protected int computeLikeCountAfterToggle(int originalCount, boolean liked) {
        // liked is the new state: true adds one, and false subtracts one but never goes below
        // zero, so unliking at 0 stays 0.
        if (liked) {
            return originalCount + 1;
        } else {
            // 取消点赞后不低于 0
            return Math.max(0, originalCount - 1);
    }
    }

    /**
     * 语音录制时长校验判定：
     * 1 秒到 60 秒之间为合法
     */
    private static boolean isVoiceDurationValid(long duration) {
        // The duration is in milliseconds: 999 fails, 1000 and 60000 pass, and 60001 fails.
        return duration >= 1000 && duration <= 60000;
    }

    /**
     * 余额充足校验
     */
    public boolean isBalanceEnough(long balance, int condition, int quantity) {
        // Casting quantity to long makes the product long, so 100 * 50000000 does not overflow.
        return balance >= condition * (long) quantity;
    }
}
