/*
 * Formats chat previews, zodiac signs, publish times, ages, body stats and popularity counts, and
 * checks verification codes, post text, nicknames and greeting cooldowns. The class holds no
 * fields. Each method works only on its arguments, the current clock and, for calendar work, the
 * JVM default time zone and locale. Out-of-range input is mostly answered with a neutral value
 * such as "", "0", 0 or false rather than an exception.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 相识约会 展示文案格式化与校验方法
 */
public class TraceReporter {

    // 最后一条消息摘要：换行替换为空格，超过15字符截断
    protected String getLastMessageDigest(String content) {
        // Only "\n" is replaced, so a "\r" from a CRLF line end stays. Trimming happens after the
        // replacement, so leading or trailing newlines vanish too.
        if (content == null) return "";
        String processedContent = content.replace("\n", " ").trim();
        // Length is counted in UTF-16 chars. A 20-char text keeps its first 15 and gains "...", 18
        // chars in all, while text of exactly 15 chars is returned as is.
        return processedContent.length() > 15
                ? processedContent.substring(0, 15) + "..."
                : processedContent;
    }

    // 验证码校验
    public static boolean isValidVerifyCode(String code) {
        // 4位数字的核心规则
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9, so
            // full-width digits also pass this 4-character check.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 判断VIP是否已过期
    private static boolean isVipExpired(long expireTimestamp) {
        long currentTimestamp = System.currentTimeMillis();
        // A zero or negative timestamp means expired, as does any time strictly before now.
        return expireTimestamp <= 0 || expireTimestamp < currentTimestamp;
    }

    // 根据月、日获取星座
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // 星座名称数组（按月份1~12排列）
        String[] zodiacs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // 每月的星座分界日：该日及以后属于下一个星座
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // zodiacs[month - 1] is the sign a month begins in, and endDays[month - 1] is the first
        // day of the following sign. Example: month 3, day 20 is below 21, so index 2 gives
        // "Pisces". Month 3, day 21 gives index 3 % 12 = 3, "Aries". Month 12, day 22 gives 12 %
        // 12 = 0, which wraps to "Capricorn". The day is not range-checked, so any value at or
        // past the boundary, 40 included, picks the next sign.
        int index = month - 1;
        if (day < endDays[index]) {
            index = month - 1;
        } else {
            index = month % 12;
        }
        return zodiacs[index];
    }

    // 获取月均次数（一位小数）
    private String getAveragePerMonth(int total, int days) {
        if (days <= 0) return "0";
        // Casting total to float before multiplying avoids integer division: 45 over 60 days gives
        // 22.5, shown as "22.5".
        float avg = (float) total * 30 / days;
        return String.format(Locale.US, "%.1f", avg);
    }

    // 判断发布内容是否合法（文字≤200字符，无文字时需有图片）
    private boolean checkPostContent(String content, int imgTotal) {
        // Null and whitespace-only text both count as empty, and then at least one image is
        // needed. Text of up to 200 chars after trimming passes regardless of imgTotal.
        String validContent = content == null ? "" : content.trim();
        if (validContent.isEmpty()) {
            return imgTotal > 0;
        }
        return validContent.length() <= 200;
    }

    // VIP剩余1天内时弹窗提示
    private boolean needShowVipDialog(long vipEndTime) {
        long currentTime = System.currentTimeMillis();
        // One day is 86,400,000 ms, computed in int. The window is (0, one day], so an expired VIP
        // never triggers the dialog.
        long oneDayMillis = 24 * 60 * 60 * 1000;
        long remainingTime = vipEndTime - currentTime;
        return remainingTime > 0 && remainingTime <= oneDayMillis;
    }

    // 亲密度等级计算
    private int getIntimacyLevel(int intimacyCount) {
        int[] levelConfig = {10, 51, 229, 520, 1314};// 亲密度等级阈值
        int targetLevel = 0;
        // The thresholds must stay ascending, because the loop stops at the first one not reached
        // and the level is the number of thresholds passed. Example: 300 passes 10, 51 and 229 but
        // not 520, giving level 3. A count below 10 gives 0, and 1314 or more gives 5.
        for (int i = 0; i < levelConfig.length; i++) {
            if (intimacyCount >= levelConfig[i]) {
                targetLevel++;
            } else {
                break;
            }
        }
        return targetLevel;
    }

    // VIP角标文案
    public static String resolveVipBadge(int vipStatus) {
        // 1 is "VIP" and 2 is "SVIP"; higher values append the number. Zero and negatives get no
        // badge.
        if (vipStatus <= 0) return "";
        switch (vipStatus) {
            case 1:
                return "VIP";
            case 2:
                return "SVIP";
            default:
                return "SVIP" + vipStatus; // 超SVIP等级拼接数字（如SVIP3）
        }
    }

    // 根据月、日获取星座
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        // 星座名称数组（按月份1~12排列）
        String[] zodiacs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // 每月的星座分界日：该日及以后属于下一个星座
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The boundary lookup is the same as in resolveZodiacSign, but this method is static.
        // Example: month 1, day 19 stays "Capricorn", while day 20 moves to index 1, "Aquarius".
        int index = month - 1;
        if (day < endDays[index]) {
            index = month - 1;
        } else {
            index = month % 12;
        }
        return zodiacs[index];
    }

    // 分页加载：计算下一页偏移量
    private static int getNextPageOffset(int currentOffset, int limit) {
        // Both inputs are floored to zero before adding, so offset 40 with limit 20 gives 60.
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    // 格式化动态发布时间（今天显示时间，昨天显示yesterday，其他显示日期）
    private String formatMomentPublishTime(long publishTime) {
        Calendar currentCalendar = Calendar.getInstance();
        Calendar momentCalendar = Calendar.getInstance();
        momentCalendar.setTimeInMillis(publishTime);

        // 判断是否同一年
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int momentYear = momentCalendar.get(Calendar.YEAR);
        // The year is compared first, so a moment on the last day of the previous year yields the
        // full "yyyy-MM-dd" form rather than "yesterday", even though it is one day ago.
        if (currentYear != momentYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentCalendar.getTime());
        }

        // 同一年：判断是否今天/昨天
        int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
        int momentDay = momentCalendar.get(Calendar.DAY_OF_YEAR);
        // dayOffset is today's day-of-year minus the moment's. A future timestamp in the same year
        // gives a negative offset and falls through to "MM-dd", as does any gap of two or more
        // days.
        int dayOffset = currentDay - momentDay;

        // Each path builds a new SimpleDateFormat, so no formatter instance is shared between
        // calls or threads. Formatting uses the default locale and time zone.
        if (dayOffset == 0) {
            // 今天：HH:mm
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentCalendar.getTime());
        } else if (dayOffset == 1) {
            // 昨天
            return "yesterday";
        } else {
            // 其他：MM-dd
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentCalendar.getTime());
        }
    }

    // 计算资料完成度
    private int calculateProfileCompletion(String nickName, String signature, String location, int labelCount) {
        int completePercent = 0;

        // 基础字段（昵称、签名、地区）：昵称30%，其余各20%
        if (nickName != null && !nickName.isEmpty()) {
            // The nickname counts without trimming, while signature and location need a non-space
            // character. A labelCount of 9 still adds only 30, and the sum is capped at 100.
            completePercent += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completePercent += 20;
        }
        if (location != null && !location.trim().isEmpty()) {
            completePercent += 20;
        }

        // 标签加分：每有1个标签+5%
        int labelWeight = Math.min(labelCount, 6) * 5; // 最多6个标签
        completePercent += labelWeight;

        // 最大值限制（100%）
        return Math.min(completePercent, 100);
    }

    // 根据生日时间戳计算年龄
    protected int calculateAge(long birthdayMillis) {
        // A timestamp at or before the epoch start is treated as unknown and gives age 0.
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar nowCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthdayMillis);
        // Example: for a person born in month 5 on day 10 and checked 24 years later on month 5,
        // day 9, the year gap of 24 drops to 23 because the day is still earlier. Checked on day
        // 10, it stays 24.
        int age = nowCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // 今年生日未到则减一岁
        if (nowCalendar.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (nowCalendar.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && nowCalendar.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives a negative difference, which is floored to 0.
        return Math.max(age, 0);
    }

    // 身高体重文案，如 170cm | 60kg
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive values are skipped: (170, 0) gives "170cm", (0, 60) gives "60kg", and (0,
        // 0) gives "".
        if (height > 0) {
            sb.append(height);
            sb.append("cm");
        }
        if (weight > 0) {
            // The separator is written only when a height is already in the buffer, so a lone
            // weight has no leading " | ".
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight);
            sb.append("kg");
        }
        return sb.toString();
    }

    // 会员剩余天数（不足1天按1天计）
    private int calculateVipLeftDays(long vipExpireTime) {
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        // Partial days round up: 90,000,000 ms left gives (90,000,000 + 86,399,999) / 86,400,000 =
        // 2.
        return (int) ((remainMillis + 86399999) / 86400000);
    }

    // 点赞数文案（k / w 单位）
    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        // Examples: 999 is "999", 1500 is "1.5k", and 12,345 becomes 1.2345, shown as "1.2w"; the
        // division is done in float.
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000.0F);
    }

    // 手机号脱敏：保留前3位和后4位
    public static String maskPhoneNumber(String phone) {
        // Null or anything shorter than 7 characters comes back unchanged. Otherwise the result is
        // the first 3 characters, four asterisks and the last 4, so an 11-character number keeps
        // length 11.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 打招呼冷却是否结束：次数未达10次且距上次超过1分钟
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Reaching 10 greetings blocks further greetings regardless of time. Below that, exactly
        // 60,000 ms since the last greeting is enough, and a lastGreetTime of 0 always passes.
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    // 昵称合法性：2~16字符，仅字母、数字、下划线
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is checked on the trimmed text. matches() needs every character to be an ASCII
        // letter, digit or underscore, so an inner space or any non-ASCII letter fails.
        String trimNickname = nickname.trim();
        return trimNickname.length() >= 2 && trimNickname.length() <= 16
                && trimNickname.matches("[A-Za-z0-9_]+");
    }
}
