/*
 * Stateless helpers that turn raw values such as counts, prices, phone numbers, timestamps and
 * birth dates into display text or simple yes/no checks. No method reads or writes a field, so
 * they can be called in any order. The time-based ones read the current clock and the default
 * locale and time zone. Most out-of-range inputs are clamped or mapped to an empty string, 0 or a
 * default value rather than raising an error.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 纪念日控制器
 * 提供展示格式化与校验相关的工具方法
 */
public class AnniversaryController {

    /**
     * 星座计算
     */
    protected String getConstellation(int month, int day) {
        // Months outside 1..12 give an empty string. The day is not range-checked.
        if (month < 1 || month > 12) return "";

        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        final int[] dayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};// 各月星座分界日
        // If the day falls before the month's boundary day, the sign is the one starting in the
        // previous month. For example, month 1 day 19 gives index 0 (Capricorn), day 20 gives
        // index 1 (Aquarius), and month 12 day 22 gives 12, which wraps to Capricorn through % 12.
        final int index = day < dayArr[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    /**
     * 点赞数格式化
     */
    private static String formatLikeCount(int num) {
        // Zero and negative counts show nothing. For example, 1500 gives "1.5k" and 25000 gives
        // "2.5w". Locale.US keeps the decimal point a dot whatever the device locale.
        if (num <= 0) return "";
        if (num < 1000) {
            return String.valueOf(num);
        } else if (num < 10000) {
            return String.format(Locale.US, "%.1fk", num / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", num / 10000f);
        }
    }

    /**
     * 星座计算
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";

        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        final int[] dayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};// 各月星座分界日
        // Same boundary lookup as getConstellation: month 3 day 20 is below 21, so index 2 gives
        // Pisces, and day 21 gives Aries.
        final int index = day < dayArr[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    /**
     * 校验短信验证码（4位数字）
     */
    protected boolean checkSmsCode(String code) {
        // Accepts exactly four characters, each passing Character.isDigit. Null and any other
        // length fail before the loop runs.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 获取VIP套餐价格
     */
    protected int getVipPackagePrice(int originPrice, int discount) {
        // The discount is a percentage clamped to 0..100, and integer division truncates. For
        // example, 199 at 85 gives 16915 / 100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    /**
     * 是否显示消息时间分割线
     */
    protected boolean needShowMessageTime(long previous, long current) {
        // A non-positive previous time is read as "no earlier message", so the divider always
        // shows. Otherwise it shows only when the gap is strictly over 10 minutes, and abs() makes
        // the order of the two times irrelevant.
        if (previous <= 0) return true;
        long diff = Math.abs(current - previous);
        return diff > 10 * 60 * 1000;
    }

    /**
     * 获取会员到期时间文本
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // Formats in the default locale and time zone. A new SimpleDateFormat is built per call,
        // since instances are not thread-safe to share.
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 手机号脱敏显示
     */
    protected String formatDisplayPhone(String phone) {
        // Null or strings shorter than 7 characters are returned unchanged. Otherwise the first 3
        // and last 4 characters stay, as in "13812345678" becoming "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算年龄
     */
    private static int calculateAge(long birthTimestamp) {
        // A non-positive timestamp gives age 0. Both calendars use the default time zone.
        if (birthTimestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtract a year if this year's month and day have not reached the birth day. Future birth
        // dates are floored at 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 计算礼物数量和总价
     */
    private long calculateGiftTotal(int count, int price) {
        // Negative counts become 0 and prices below 1 become 1. Widening to long before
        // multiplying keeps large count × price products from overflowing int.
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * 格式化魅力值
     */
    public String formatCharmValue(long value) {
        // Negatives print as "0". For example, 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    /**
     * 判断会员是否过期
     */
    private static boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as already expired. Otherwise the member is expired once
        // the expiry instant is strictly before now.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 解析用户等级，无效时返回1
     */
    public static int parseUserLevel(String levelText) {
        // Blank, null or unparsable text gives level 1, as does a value too large for int.
        // Surrounding spaces are trimmed, but a parsed negative number is returned as is.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 个人资料完整度计算
     */
    public int calculateProfileCompletion(String nickname, String avatar, String signature,
                                          int photoCount) {
        // Nickname adds 30, signature and avatar 20 each, and photos 5 apiece counting at most 6.
        // For example, a nickname plus 3 photos scores 30 + 15 = 45. Only the nickname is checked
        // without trimming.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 点赞数更新
     */
    public int updatePraiseCount(int count, boolean liked) {
        // Liking adds one. Unliking subtracts one but never goes below 0.
        if (liked) return count + 1;
        return Math.max(0, count - 1);
    }

    /**
     * 通话记录计算费用
     */
    protected long calculateCallCost(int duration, int pricePerMinute) {
        // Returns 0 when either input is non-positive.
        if (duration <= 0 || pricePerMinute <= 0) return 0;
        // 按分钟向上取整计费
        int minutes = (duration + 59) / 60;
        // Adding 59 before dividing rounds seconds up to whole minutes: 60 gives 1 and 61 gives 2.
        // The cast to long keeps minutes × price from overflowing int.
        return (long) minutes * pricePerMinute;
    }

    /**
     * VIP等级文字显示
     */
    protected String getVipLevelName(int level) {
        // Levels 1 and 2 have fixed names, higher levels append the number (3 gives "SVIP3"), and
        // non-positive levels give an empty string.
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * 分享链接拼接邀请码
     */
    public String appendInviteCode(String link, String inviteCode) {
        // An empty link gives an empty string, and a missing code returns the link unchanged.
        // Otherwise the parameter is joined with "&" if the link already has a query string, else
        // with "?".
        if (link == null || link.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return link;
        String split = link.contains("?") ? "&" : "?";
        return link + split + "inviteCode=" + inviteCode;
    }

    /**
     * 分页加载是否未完成
     */
    private static boolean canLoadMore(int loadedCount, int total) {
        // True while the loaded count is below total. A non-positive total always gives false.
        return total > 0 && loadedCount < total;
    }

    /**
     * 个人语音时长校验
     */
    public boolean checkRecordDuration(long duration) {
        // 最短1秒，最长60秒
        return duration >= 1000 && duration <= 60 * 1000;
    }

}
