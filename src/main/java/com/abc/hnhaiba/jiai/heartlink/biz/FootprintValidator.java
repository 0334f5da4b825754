package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 心链输入校验与格式化工具：统一管理输入解析、数据格式化、
 * 会员/消息状态判断、等级计算等规则。
 */
public class FootprintValidator {

    /**
     * 判断是否允许发送打招呼：当日已发送不足 20 次，且距上次发送满 10 秒。
     * @param lastTime 上次发送时间戳（毫秒）
     * @param dailyCount 当日已发送次数
     * @return true 表示允许发送
     */
    public boolean canSendGreeting(long lastTime, int dailyCount) {
        // The daily cap is checked before the interval.
        if (dailyCount >= 20) return false;
        // A lastTime of 0 gives a very large interval, so a first greeting under the cap is
        // allowed; the 10-second gap is inclusive.
        long interval = System.currentTimeMillis() - lastTime;
        return interval >= 10 * 1000L;
    }

    /**
     * 安全解析整数字符串。
     * 非空且可转换为整数时返回对应值，否则返回 0。
     * @param raw 原始字符串，可为 null
     * @return 解析后的整数，失败返回 0
     */
    public int parseSafeInt(String raw) {
        if (raw == null || raw.trim().isEmpty()) return 0;
        try {
            // Integer.parseInt accepts a leading sign, so " +5 " → 5; text outside the int range
            // throws and falls back to 0.
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 将原始性别码（M / F / 其他）转为展示文案。
     * @param rawSex 原始性别码
     * @return Male / Female / Unknown
     */
    protected String resolveSexLabel(String rawSex) {
        // Calling equalsIgnoreCase on the literal makes a null code give "Unknown"; case is
        // ignored, so "m" → "Male".
        if ("M".equalsIgnoreCase(rawSex)) return "Male";
        if ("F".equalsIgnoreCase(rawSex)) return "Female";
        return "Unknown";
    }

    /**
     * 根据亲密度得分计算亲密度等级（0-5 级）。
     * 得分阈值：10→Lv.1, 80→Lv.2, 227→Lv.3, 520→Lv.4, 1314→Lv.5。
     * @param score 亲密度总分
     * @return 亲密度等级编号
     */
    public int getIntimacyLevel(int score) {
        int[] levels = {10, 80, 227, 520, 1314};
        int result = 0;
        for (int i = 0; i < levels.length; i++) {
            // Ascending thresholds; e.g. 250 passes 10, 80 and 227 for level 3.
            if (score >= levels[i]) result++;
        }
        return result;
    }

    /**
     * 根据消息未读数计算角标文案。
     * 规则：0 不显示返回空字符串，超过 999 显示 999+，其余显示原数字。
     * @param count 未读数量
     * @return 展示文案，不显示时为空字符串
     */
    public String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // 1000 and above show "999+"; zero and negatives give "".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * 判断会员是否需要展示续费提示（剩余时间不足 7 天（604800000ms））。
     * 规则：剩余时间 > 0 且 <= 1 周返回 true。
     * @param endTimestamp 会员到期时间戳（毫秒）
     * @return true 表示需要展示续费提示
     */
    private boolean shouldShowRenewTip(long endTimestamp) {
        long remaining = endTimestamp - System.currentTimeMillis();
        // The window is (0, 7 days], i.e. up to 604,800,000 ms remaining.
        return remaining > 0 && remaining <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 判断会员是否已过期或未开通。
     * @param expireTimestamp 会员到期时间戳（毫秒），0 或负数表示未开通
     * @return true 表示已过期或未开通
     */
    protected boolean isMemberExpired(long expireTimestamp) {
        // A membership ending exactly now is not yet expired, since the comparison is strict.
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }

    /**
     * 判断会话 ID 是否为官方账号（以 official_ 开头或为 8888 号）。
     * @param conversationId 会话 ID
     * @return true 表示官方账号
     */
    private boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // The prefix is case-sensitive; "8888" must be the whole ID.
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    /**
     * 将会员等级数字转为角标文案（1=VIP, 2=SVIP, 3+=SVIP{n}）。
     * @param vipLevel 会员等级
     * @return 角标文案，等级无效时为空字符串
     */
    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 根据生日时间戳计算周岁（精确到天）。
     * 规则：未满生日当天则减一岁，timestamp <= 0 返回 0。
     * @param birthdayMs 生日时间戳（毫秒）
     * @return 周岁年龄
     */
    private int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        // e.g. born on 26 October 2000, on 9 April 2024 gives 24 - 1 = 23; a future birth time
        // is clamped to 0.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 解析用户等级文本，无法解析时回退为 1。
     * @param rawLevel 原始等级文本
     * @return 用户等级编号
     */
    private int parseUserLevel(String rawLevel) {
        if (rawLevel == null || rawLevel.trim().isEmpty()) return 1;
        try {
            // "0" or negative text is returned as is; only blank or non-numeric text falls back to
            // 1.
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 根据会员到期时间生成到期提示文案。
     * 规则：时间戳为 0 或负数返回空字符串，否则显示 "Expires on yyyy-MM-dd"。
     * @param vipEndTimestamp 会员到期时间戳（毫秒）
     * @return 到期提示文案
     */
    public static String getMemberExpireText(long vipEndTimestamp) {
        if (vipEndTimestamp <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // A new formatter per call, since SimpleDateFormat keeps mutable state; the date follows
        // the default time zone.
        return "Expires on " + format.format(new Date(vipEndTimestamp));
    }

    /**
     * 根据会员到期时间生成 yyyy/MM/dd 格式的到期文案。
     * @param vipEndTimestamp 会员到期时间戳（毫秒）
     * @return 到期文案，时间戳为 0 或负数时返回空字符串
     */
    protected String formatVipExpireDate(long vipEndTimestamp) {
        if (vipEndTimestamp <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // Same text as getMemberExpireText, only with "/" separators.
        return "Expires on " + format.format(new Date(vipEndTimestamp));
    }

    /**
     * 格式化魅力值显示：小于 1k 直接显示数字，千为单位 k，百万为单位 m。
     * @param charmValue 原始魅力值
     * @return 格式化后的展示文案
     */
    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values show as "0".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /**
     * 将以分为单位的金额格式化为元，保留两位小数，整数金额去掉 .00。
     * @param cent 金额（分）
     * @return 格式化后的价格文案
     */
    private String formatPriceText(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // The ".00" check relies on Locale.US; e.g. 999 → "9.99", 1000 → "10".
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    /**
     * 礼物金币总额为礼物单价乘以礼物个数。
     * @param giftPrice  单个礼物价格，负数按 0 计
     * @param giftCount  礼物数量，不足 1 按 1 计
     * @return 总金币花费
     */
    private static long getGiftCoinCost(int giftPrice, int giftCount) {
        // Casting before multiplying keeps the product in long; a count below 1 bills one gift,
        // e.g. (100, 0) → 100, and a negative price bills 0.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * 解析礼物数量文本，无法解析时返回 0。
     * @param rawCount 原始数量文本
     * @return 礼物数量
     */
    public static int parseGiftCount(String rawCount) {
        if (rawCount == null || rawCount.trim().isEmpty()) return 0;
        try {
            // Parsed like parseSafeInt: trimmed, signed, out-of-range text → 0.
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 根据消息类型返回会话列表中的摘要文案。
     * @param type 消息类型（1 图片、2 语音、3 视频、4 礼物、5 通话）
     * @return 摘要文案，其他类型返回空字符串
     */
    private static String resolveMessageDigest(int type) {
        if (type == 1) return "[Image]";
        if (type == 2) return "[Voice]";
        if (type == 3) return "[Video]";
        if (type == 4) return "[Gift]";
        if (type == 5) return "[Call]";
        // Types outside 1–5 get no placeholder digest.
        return "";
    }

    /**
     * 提取文本中以 # 开头的话题标签（英文、数字和下划线）。
     * @param content 原始文本
     * @return 话题标签数组（不含 #），空输入返回空数组
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Compiled per call; "#abc-def" yields "abc", and repeats are kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据出生月和日区间匹配 12 星座中的一个。
     * @param month 出生月份（1-12）
     * @param day   出生日
     * @return 星座文案，参数非法时返回空字符串
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // boundary[m-1] is the first day of the sign that starts in month m.
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // 日期小于当月边界日时取当月开始前的星座，否则取下一个
        int index = day < boundary[month - 1] ? month - 1 : month;
        // Dec 22 or later gives index 12, wrapped to 0; e.g. March 25 → 25 ≥ 21 → index 3, Aries;
        // Jan 10 → index 0, Capricorn. The day itself is not range-checked.
        return signs[index % 12];
    }
}
