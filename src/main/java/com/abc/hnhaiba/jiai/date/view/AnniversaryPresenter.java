/*
 * Stateless helpers behind chat, profile and payment views. They map intimacy scores to levels,
 * build badge and preview text, append invite codes and thumbnail parameters to URLs, mask and
 * validate phone numbers, price calls and packages, and format durations, money and post times.
 * The class has no fields, so each method depends only on its arguments and, for the time-based
 * checks, the system clock and default Calendar. Two zodiac methods use identical tables and
 * return the same sign for the same input.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryPresenter {

    /**
     * 亲密度等级映射
     * @param intimacy 亲密度分值
     * @return 等级 0-5
     */
    private static int resolveClosenessLevel(int intimacy) {
        int[] levels = {10, 78, 200, 520, 1314};

        int level = 0;
        // All five thresholds are tested without an early exit, and later ones overwrite level.
        // Because the array ascends, the result is the count of thresholds reached: 80 reaches 10
        // and 78, giving 2.
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    /**
     * 格式化消息未读数角标文案（会话列表角标）
     * 规则：
     * 0 → 不显示
     * 1~999 → 具体数字
     * >999 → 显示 999+
     * @param count 未读数
     * @return 角标展示文案
     */
    protected String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts above 999 are capped as "999+", and zero or negatives give an empty badge.
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /**
     * 拼接分享链接（带邀请码）
     * @param baseShareUrl 基础分享链接
     * @param inviteCode 用户邀请码
     * @return 拼接完成的完整链接
     */
    public static String appendInviteCode(String baseShareUrl, String inviteCode) {
        if (baseShareUrl == null || baseShareUrl.isEmpty()) return "";
        // A missing base URL gives "", while a missing code returns the base unchanged. The
        // separator is "&" if the URL already holds a query, so "a?x=1" with "Q" gives
        // "a?x=1&code=Q".
        if (inviteCode == null || inviteCode.isEmpty()) return baseShareUrl;
        String separator = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + separator + "code=" + inviteCode;
    }

    /**
     * 脱敏手机号展示规则：前3后4，中间星号
     */
    private static String maskPhoneNumber(String phone) {
        // Null or strings shorter than 7 chars are returned unchanged. Otherwise the first 3 and
        // last 4 chars stay, so "abcdefghijk" gives "abc****hijk".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0,3) + "****" + phone.substring(phone.length()-4);
    }

    /**
     * 判断手机号格式是否合法
     * 规则：中国大陆 11 位手机号，1[3-9]\d{9}
     */
    private static boolean checkMobileNumber(String phone) {
        String regex = "1[3-9]\\d{9}";
        // String.matches must cover the whole input, so the value must be exactly 11 digits: a
        // leading 1, then 3-9, then nine more digits.
        return phone != null && phone.matches(regex);
    }

    /**
     * 根据当前偏移量与分页大小，计算下一页起始偏移量
     * @param currentOffset 当前已加载数量
     * @param pageSize      分页大小
     * @return 下一次加载的起始偏移量
     */
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 计算按分钟计费场景下的通话扣费金额
     * 计数规则：不足1分钟 按1分钟计费
     * @param duration 通话时长（单位：秒）
     * @param pricePerMin 每分钟计费金额
     * @return 最终计费金额（0表示无计费）
     */
    public long getMinuteCharge(int duration, int pricePerMin) {
        if (duration <= 0 || pricePerMin <= 0) return 0;
        // Adding 59 rounds partial minutes up, so 61 s bills 2 minutes. The long cast keeps
        // minutes times price from overflowing int.
        int chargeMin = (duration + 59) / 60;
        return (long) chargeMin * pricePerMin;
    }

    /**
     * 格式化最后一条消息展示文案
     * 规则：换行符→空格，超过22字省略号截断
     * 适用：会话列表最后一条聊天消息预览文案
     * @param msg 原始消息内容
     * @return 预览文案
     */
    public static String getLastMessageDigest(String msg) {
        if (msg == null) return "";

        // Only line feeds become spaces. Trimmed text longer than 22 chars is cut to 22 and
        // followed by "...".
        String clean = msg.replace("\n", " ").trim();
        int maxLength = 22;

        if (clean.length() <= maxLength) {
            return clean;
        }
        return clean.substring(0, maxLength) + "...";
    }

    /**
     * 用户昵称合法性校验
     * 规则：1~16位、允许英文、数字、下划线，过滤中文、特殊符号、空格
     * @param nickname 用户输入昵称
     * @return true=合法，false=非法
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;

        String name = nickname.trim();
        int minLength = 1;
        int maxLength = 16;
        // The length of 1 to 16 is measured after trimming. The regex then rejects any remaining
        // spaces or non-ASCII characters.
        if (name.length() < minLength || name.length() > maxLength) {
            return false;
        }
        String regex = "[A-Za-z0-9_]+";
        return name.matches(regex);
    }

    /**
     * 出生月日 → 星座
     * @param month 月 1-12
     * @param day 日
     * @return 星座英文名
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] splitDayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIdx = month - 1;
        // On or after the month's cutoff day, the index moves to the next sign. Index 12 for late
        // December wraps by % 12 to Capricorn.
        if (day >= splitDayArr[signIdx]) {
            signIdx = month;
        }
        return signs[signIdx % 12];
    }

    /**
     * 计算 VIP 会员最终支付价格（套餐折扣统一公式）
     * 计算规则：总价 = 套餐原价 * 折后比例 / 100
     * @param price 套餐原价
     * @param afterDiscount 折后百分比
     * @return 最终实付金额
     */
    public int getVipPackagePrice(int price, int afterDiscount) {
        afterDiscount = Math.max(0, Math.min(100, afterDiscount));
        // The clamped percent is applied with truncating integer division. For example price 199
        // at 50 gives 99.
        return price * afterDiscount / 100;
    }

    /**
     * 通话时长格式化 秒 → 00:00:00
     */
    public String formatCallDuration(int sec) {
        int time = Math.max(sec, 0);
        int h = time / 3600;
        int m = (time % 3600) / 60;
        int s = time % 60;
        // For example 3725 s gives "1:02:05", while anything under an hour drops the hour, so 75 s
        // gives "01:15".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 计算月均值（保留1位小数）
     */
    protected String calculateMonthlyAverage(int total, int month) {
        // A non-positive month count returns "0" instead of dividing. For example 7 over 2 gives
        // "3.5".
        if (month <= 0) return "0";
        float Avg = total / (float) month;
        return String.format(Locale.US, "%.1f", Avg);
    }

    /**
     * 按出生月日 → 匹配十二星座
     * @param month  月份 1-12
     * @param day    日期 1-31
     * @return 星座英文名（十二星座）
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] nameArr = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= boundaries[index]) {
            index = month;
        }
        return nameArr[index % 12];
    }

    private static boolean isMemberExpired(long expireTime) {
        // A non-positive time counts as expired, while a time equal to now does not yet.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化金额 分 → 元
     * 例：1250 → 12.5   10000 → 100   999 → 9.99
     */
    public String formatCentToYuan(long cent) {
        // Only an exact ".00" ending is stripped. For example 10000 gives "100" and 999 gives
        // "9.99", but 1250 gives "12.50".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * 图片尺寸优化：OSS 图片压缩参数拼接
     * 通用格式：?x-oss-process=image/resize,w_指定宽度
     *
     * @param originUrl   原图地址
     * @param targetWidth 压缩后目标宽度
     * @return 压缩优化后并能使用的图片地址
     */
    public static String buildThumbnailUrl(String originUrl, int targetWidth) {
        if (originUrl == null || originUrl.isEmpty()) return originUrl;
        if (targetWidth <= 0) return originUrl;
        // "&" is used when the URL already has a query string. Null, empty URLs and non-positive
        // widths are returned unchanged.
        String link = originUrl.contains("?") ? "&" : "?";
        return originUrl + link + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * 用户打招呼，冷却时间限制检测
     * 规则：
     * 规则1：每日限制打招呼次数 20 次，达到上限不允许再次打招呼
     * 规则2：两次打招呼间隔≥10秒，否则限制不让打招呼
     * @param lastGreetTime   上一次打招呼时间戳（毫秒）
     * @param dailyGreetCount 当日已打招呼总次数
     * @return true = 可打招呼，false = 无法打招呼
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        final int MAX_COUNT = 20;
        final long COOLDOWN_TIME = 10 * 1000;

        // The daily limit of 20 is checked before the 10-second gap, so reaching it blocks
        // greeting regardless of time.
        if (dailyGreetCount >= MAX_COUNT) {
            return false;
        }

        long nowTime = System.currentTimeMillis();
        return nowTime - lastGreetTime >= COOLDOWN_TIME;
    }

    /**
     * 动态发布时间：
     * 今天：HH:mm
     * 昨天：yesterday
     * 今年：MM-dd
     * 去年及以前：yyyy-MM-dd
     *
     * @param postTime 动态发布时间戳（毫秒）
     * @return 格式化后的展示时间文案
     */
    public String getPostTimeText(long postTime) {
        Calendar today = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // A different calendar year always shows the full date, even for a post from the previous
        // day across New Year.
        if (today.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearSdf.format(postCal.getTime());
        }

        // Within a year, a day-of-year difference of 0 shows HH:mm, 1 shows "yesterday", and other
        // values show MM-dd.
        int diffDay = today.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);

        if (diffDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * 校验手机号是否合法
     * 规则：中国大陆手机号 11位，1开头，第二位 3~9
     * @param phone 输入的手机号
     * @return true=合法，false=非法
     */
    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
