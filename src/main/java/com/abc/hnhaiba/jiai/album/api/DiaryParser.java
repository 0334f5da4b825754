package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stateless display and validation helpers; several repeat DiaryManager with different empty-value
 * results.
 */
public class DiaryParser {

    /**
     * 将原始链接和邀请码拼接为完整分享链接。link 为空时返回空串，code 为空时直接返回原 link
     *
     * @param link 原始链接
     * @param code 邀请码
     */
    public String buildShareLink(String link, String code) {
        if (link == null || link.isEmpty()) return "";
        if (code == null || code.isEmpty()) return link;
        // Appends as an extra query parameter when a '?' is present. The code is appended as
        // given.
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "code=" + code;
    }

    /**
     * 点赞/评论数显示格式化：0返回空串，<1000直接显示，否则用 k/w 后缀
     *
     * @param count 点赞或评论数量
     * @return 带单位的字符串
     */
    public static String getPraiseText(int count) {
        // Zero and negatives give empty text, where formatFansCount gives "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // 25,000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 根据毫秒时间戳计算年龄，bornTime 非法/未填返回0
     *
     * @param bornTime 毫秒时间戳（生日）
     * @return 年龄，非负整数
     */
    private static int getAgeFromBirthday(long bornTime) {
        if (bornTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(bornTime);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Birthday still ahead this year, judged by month and day, drops one year.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 分页加载偏移量计算，page 小于0按0处理，pageSize 小于0按0处理，返回 page+pageSize 的非负结果
     *
     * @param page 当前页起始偏移量（非负），可为 0
     * @param pageSize 每页数量（非负），可为 0
     * @return 下一页起始偏移量，即 page + pageSize 的非负结果
     */
    public int getNextPageOffset(int page, int pageSize) {
        // Each negative argument counts as 0: (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(page, 0) + Math.max(pageSize, 0);
    }

    /**
     * 金额（分）格式化为可读文本：2560 -> "25.60"，5000 -> "50"
     *
     * @param priceCent 金额（分）
     * @return 格式化后的文本
     */
    public String formatCentToYuan(long priceCent) {
        // 2560 gives "25.60"; 5000 gives "50.00", trimmed to "50". 2550 keeps "25.50", and -150
        // gives "-1.50".
        String text = String.format(Locale.US, "%.2f", priceCent / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * 从 EditText 输入的文本解析礼物数量，非法/空返回 0
     *
     * @param countStr 礼物数量字符串
     * @return 礼物数量
     */
    private int parseGiftCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 格式化语音消息时长（秒→分秒格式）
     * @param seconds 语音消息总时长（秒）
     * @return "小时:分钟:秒"或"分钟:秒"格式的字符串
     */
    public static String formatVoiceDuration(int seconds) {
        // Negatives show as "00:00".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            // Hours are not padded: 3725 gives "1:02:05", while 125 gives "02:05".
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * 计算礼物总金币，负单价按0处理，数量小于1按1处理，返回 long 防溢出
     *
     * @param unitPrice 礼物单价
     * @param count 礼物数量，小于 1 按 1 处理
     * @return 礼物总金币
     */
    public static long calculateGiftTotal(int unitPrice, int count) {
        int safePrice = Math.max(unitPrice, 0);
        int safeCount = Math.max(count, 1);
        // Both operands are widened first, so even Integer.MAX_VALUE squared fits. A count of 0 or
        // below charges one unit.
        return (long) safePrice * (long) safeCount;
    }

    /**
     * 手机号脱敏格式化，长度<7或为null原样返回，其他：取前3位+"****"+后4位
     *
     * @param phone 手机号
     * @return 脱敏后的手机号
     */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // "13812345678" gives "138****5678"; null is returned as null.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 校验验证码是否为6位数字，null/长度不等/含非数字字符均返回false
     *
     * @param smsCode 验证码
     * @return 是否为6位数字
     */
    private boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化会员到期文字（"Valid until yyyy.MM.dd"），传入0或负数返回空串
     */
    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Dot-separated date; getMemberExpireText below uses dashes.
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 格式化会员到期文字（"Valid until yyyy-MM-dd"），传入0或负数返回空串
     */
    private String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * 计算当前等级经验进度百分比（0~100）；nextLevelExp<=currentLevelExp时返回100（满级）
     *
     * @param currentExp 当前经验值
     * @param currentLevelExp 当前等级起始经验值
     * @param nextLevelExp 下一等级所需经验值
     * @return 当前等级经验进度百分比，0~100
     */
    public int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        long gained = currentExp - currentLevelExp;
        long range = nextLevelExp - currentLevelExp;
        // Truncating division then clamp: exp 250 at level 100 with next 400 gives 50.
        return (int) Math.max(0, Math.min(100, gained * 100 / range));
    }

    /**
     * 访客数显示格式化：0返回空串，<1000直接显示，否则用 k/w 后缀
     */
    private String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * 魅力值格式化：<1000显示原数字，否则用 k/m 后缀
     */
    private String formatCharmValue(long charmValue) {
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /**
     * 根据亲密度值返回等级0~5（对应5个等级边界：10/82/210/520/1314），
     * intimacy<10返回0，以此类推；最高5级（intimacy>=1314）
     *
     * @param intimacy 亲密度值
     * @return 对应等级，0~5
     */
    public static int resolveClosenessLevel(int intimacy) {
        int level = 0;
        // Counts thresholds reached in order and stops at the first one missed, so the array must
        // stay ascending: 82 gives 2, 519 gives 3, and 1314 gives 5.
        int[] thresholds = {10, 82, 210, 520, 1314};
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 根据米数返回"xxxm"或"x.xkm"，负数返回空串
     *
     * @param meter 距离（米）
     * @return 格式化后的距离字符串
     */
    public static String formatDistance(double meter) {
        if (meter < 0) return "";
        // The cast truncates: 999.9 gives "999m" and 1000 gives "1.0km".
        if (meter < 1000) return (int) meter + "m";
        return String.format(Locale.US, "%.1fkm", meter / 1000);
    }

    // 判断余额是否足以支付 count 个 price 单价礼物，不足返回 false
    private static boolean canAffordGift(long myCoin, int price, int count) {
        // Widened to long before multiplying; price and count are not clamped here, unlike
        // calculateGiftTotal.
        return myCoin >= (long) price * (long) count;
    }

    /**
     * pageSize 大于0且 count 不小于 pageSize 时返回 true
     *
     * @param count 本次加载到的数量
     * @param pageSize 每页数量
     * @return 是否有更多数据可加载
     */
    public static boolean canLoadMore(int count, int pageSize) {
        // A full page suggests more data; pageSize 0 or below always gives false.
        return pageSize > 0 && count >= pageSize;
    }

    /**
     * 校验语音时长是否在1~15秒范围内（闭区间）
     *
     * @param durationMs 语音时长，毫秒
     * @return 在 1000~15000 ms（含），返回 true
     */
    public boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive, in milliseconds; DiaryPresenter checks 2–30 s instead.
        return durationMs >= 1000 && durationMs <= 15000;
    }
}
