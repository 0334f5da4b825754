/*
 * Stateless presenter helpers for share links, VIP price, badge and expiry text, greeting limits,
 * hashtag extraction, zodiac names, tag joining, price text, level progress and profile
 * completeness. No method keeps state or calls another. Time checks read the clock at call time,
 * and dates use the default locale and time zone. Some pairs use the same formula under different
 * names, e.g. getVipPackagePrice and calculateDiscountPrice, and getInfoCompleteness and
 * calculateProfileCompletion, so a rule change may need to be made in both.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouplePresenter {

    /**
     * The code is appended without URL encoding, using "&" when baseUrl already has a "?". E.g.
     * "base?a=1" with "42" gives "base?a=1&code=42", and "base" gives "base?code=42".
     */
    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        if (baseUrl.contains("?")) {
            return baseUrl + "&code=" + inviteCode;
        }
        return baseUrl + "?code=" + inviteCode;
    }


    private boolean isVipExpired(long memberExpireTime) {
        // A non-positive expiry, or one strictly before now, counts as expired.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * discountPercent is the share of the price paid, clamped to 0..100, and integer division
     * truncates; e.g. 999 at 85 gives 84915 / 100 = 849.
     */
    public int getVipPackagePrice(int originPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safeDiscount / 100;
    }


    private static boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0) {
            return false;
        }
        // The recall window here is 5 minutes inclusive.
        long fiveMinutesMillis = 5 * 60 * 1000;
        return System.currentTimeMillis() - msgTime <= fiveMinutesMillis;
    }

    private static boolean isValidVerifyCode(String code) {
        if (code == null) return false;           // 不能为null
        if (code.length() != 4) return false;     // 必须是4位
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;                     // 4位但包含非数字（如"ab12"）
            }
        }
        return true;
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // 负数偏移量和页大小兜底为0
        int safeCurrentOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);

        // e.g. offset 20 with page size 10 gives 30, and offset -5 with page size 10 gives 10.
        return safeCurrentOffset + safePageSize;
    }


    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // The float cast keeps the fraction, e.g. 7 over 2 months gives "3.5".
        return String.format(Locale.US, "%.1f", (float)total / months);
    }

    protected boolean canSendGreeting(long lastGreetTime, int greetCountToday) {
        final int MAX_DAILY_GREETING = 5;// 每天最多发5次招呼
        final long COOLDOWN_MILLIS = 30 * 1000L;// 冷却时间30秒(毫秒)
        // The daily cap is checked first, so the cooldown does not matter once 5 greetings are
        // sent.
        if (greetCountToday >= MAX_DAILY_GREETING) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long timeElapsed = currentTime - lastGreetTime;
        // A lastGreetTime of 0 makes the elapsed time huge, so a first greeting passes. The
        // cooldown is inclusive, so exactly 30 s later is allowed.
        return timeElapsed >= COOLDOWN_MILLIS;
    }


    protected String formatVipExpireDate(long memberExpireTime) {
        // 无有效期直接返回空
        if (memberExpireTime <= 0) {
            return "";
        }
        // 标准有效期格式化
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The date is rendered in the device's default time zone.
        String dateStr = dateFormat.format(new Date(memberExpireTime));
        return "Expire: " + dateStr;
    }

    private static String[] parseHashTags(String content) {
        // 空内容直接返回空数组，不做多余处理
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        // 正则：匹配#开头，连续包含字母、数字、下划线的标签
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        // 循环匹配所有符合规则的话题标签
        while (matcher.find()) {
            // 去掉#，只保留纯话题词，方便展示
            String tag = matcher.group(1);
            tagList.add(tag);
        }

        // List转成数组返回，空List返回长度为0的数组
        return tagList.toArray(new String[0]);
    }


    public String resolveVipBadge(int vipLevel) {
        // 非会员不显示角标
        if (vipLevel <= 0) {
            return "";
        }
        // 1=普通VIP 2=SVIP ≥3级为SVIP加等级
        if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;
        }
    }

    private String getConstellation(int month, int day) {
        // 月份非法兜底，避免数组越界
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each month has a cutoff day; days on or after it move to the next sign, and % 12 wraps
        // December to index 0. E.g. month 12, day 25: index 11, 25 >= 22, so index 12 % 12 = 0
        // gives "Capricorn"; month 3, day 10 stays at index 2, "Pisces". The day itself is not
        // range-checked.
        final int[] splitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int constellationIndex = month - 1;
        if (day >= splitDays[constellationIndex]) {
            constellationIndex = month;
        }
        return constellations[constellationIndex % 12];
    }
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetToday) {
        // 每日打招呼上限达标，直接拦截，不用算时间
        if (greetToday >= 20) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - lastGreetTime;
        return intervalTime >= 60000;
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        // Null or blank entries are skipped without counting toward the limit, and the separator
        // goes only between kept tags; e.g. {" a ", null, "b"} gives "a / b".
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        // 遍历拼接有效标签，最多保留5个
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            validCount++;
            if (validCount >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    protected String buildNotificationContent(String pushText) {
        if (pushText == null) {
            return "";
        }
        // 换行符全部替换为空格
        String simpleText = pushText.replace("\n", " ").trim();
        // The 22-character cutoff applies after newlines are replaced and the text is trimmed.
        int maxLength = 22;
        if (simpleText.length() <= maxLength) {
            return simpleText;
        }
        return simpleText.substring(0, maxLength) + "...";
    }

    public static int calculateDiscountPrice(int originPrice, int discountRate) {
        int safeDiscountRate = Math.max(0, Math.min(100, discountRate));
        // Uses the same clamp and truncating formula as getVipPackagePrice.
        return originPrice * safeDiscountRate / 100;
    }

    protected String formatPriceText(long amountInCents) {
        // 分转元，保留两位小数
        String formatValue = String.format(Locale.US, "%.2f", amountInCents / 100.0);
        // 整数金额省略0，例如9.00显示9
        if (formatValue.endsWith(".00")) {
            return formatValue.substring(0, formatValue.length() - 3);
        }
        return formatValue;
    }

    protected int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // 满级直接返回满进度，避免除零
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // 结果截取到0~100
        long progress = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * With every field filled the total peaks at 70 + 30 = 100, so the 100 cap is never exceeded.
     * A negative photoCount lowers the result.
     */
    private static int getInfoCompleteness(String avatar, String bio, String job, int photoCount) {
        int percent = 0;
        // 头像30%
        if (avatar != null && !avatar.isEmpty()) {
            percent += 30;
        }
        // 个人简介20%
        if (bio != null && !bio.trim().isEmpty()) {
            percent += 20;
        }
        // 职业20%
        if (job != null && !job.trim().isEmpty()) {
            percent += 20;
        }
        // 照片：每张5%, 最多6张=30%
        percent += Math.min(photoCount, 6) * 5;
        // 最大不超过100
        return Math.min(percent, 100);
    }

    /**
     * Uses the same weights and cap as getInfoCompleteness; e.g. avatar, bio, no job and 4 photos
     * give 30 + 20 + 20 = 70.
     */
    private int calculateProfileCompletion(String avatar, String bio, String job, int photoCount) {
        int score = 0;
        // 填写头像+30分
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        // 完善简介+20，职业+20
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (job != null && !job.trim().isEmpty()) {
            score += 20;
        }
        // 每张照片加5分，最多计6张
        score += Math.min(photoCount, 6) * 5;
        // 最高100分
        return Math.min(score, 100);
    }
}
