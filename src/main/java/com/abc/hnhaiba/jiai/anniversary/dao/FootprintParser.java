/*
 * Stateless helpers that derive gift costs, remaining VIP days and greeting limits from raw
 * numbers. They also turn counts, durations, prices and timestamps into display text, and check
 * phone numbers, SMS codes and recording lengths. No fields are kept, so the methods depend only
 * on their arguments and the clock, and may be called in any order. shouldShowRenewTip,
 * canSendGreeting, getPostTimeText and calculateVipLeftDays read the clock, and getPostTimeText
 * also uses the default time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintParser {
    /** 计算礼物总花费，单价下限为1 */
    public static long calculateGiftTotal(int count, int price) {
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(price, 1);
        // Negative counts become 0 and prices below 1 become 1, so count 2 with price -5 costs 2.
        // The long multiplication keeps the product from overflowing int.
        return (long) safeCount * (long) safePrice;
    }

    /** 通话时长格式化展示 */
    private static String formatCallDuration(int second) {
        if (second < 0) second = 0;
        // 3725 seconds gives "1:02:05"; under an hour the hour field is dropped, as in "01:05".
        int h = second / 3600;
        int m = (second % 3600) / 60;
        int s = second % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** 格式化浏览量展示 */
    public static String formatVisitorCount(int count) {
        // Zero or less gives "" so the count is hidden. 1234 gives "1.2k" and 25000 gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 安全解析整数，失败时默认为1 */
    private static int parseSafeInt(String value) {
        // Null, blank and unparsable text all fall back to 1.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 检查续费提示展示：到期前7天内 */
    public boolean shouldShowRenewTip(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // The tip shows only when expiry is still ahead and at most 7 days (604800000 ms) away.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    /** 打招呼限制校验 */
    public static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // The daily cap of 20 is checked first. Below it, a greeting needs at least 60 seconds
        // since the last one, so a lastSendTime of 0 passes.
        if (todayCount >= 20) return false;
        long now = System.currentTimeMillis();
        long gap = now - lastSendTime;
        return gap >= 60 * 1000L;
    }

    /** 格式化未读消息数展示 */
    public String formatUnreadCount(int count) {
        // Zero or less gives "", and anything above 99 is capped as "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /** 解析用户等级，失败时默认为1 */
    protected int parseUserLevel(String levelText) {
        // A parsed zero or negative level is returned unchanged; only null, blank or unparsable
        // text falls back to 1.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 计算礼物总花费，单价下限为1 */
    private static long getGiftCoinCost(int count, int price) {
        // The same floors apply as in calculateGiftTotal: count at least 0 and price at least 1.
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(price, 1);
        return (long) safeCount * (long) safePrice;
    }

    /** 手机号脱敏 */
    public String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        // The first three and last four characters are kept around four asterisks, so
        // "13812345678" gives "138****5678". Null and strings shorter than 7 are returned
        // unchanged.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** 朋友圈展示用相对时间 */
    protected String getPostTimeText(long timeStamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeStamp);

        // Fields are compared in the default time zone, and a timestamp from a different year
        // shows as yyyy-MM-dd.
        boolean sameYear = now.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        if (!sameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // A difference of 0 shows HH:mm and 1 shows "yesterday". Any other value, including a
        // negative one, shows MM-dd.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 计算剩余VIP天数，不足一天按一天计 */
    protected int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus one millisecond before dividing rounds up: 1.5 days left gives 2,
        // exactly one day gives 1, and an expired time gives 0.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /** 计算个人资料完整度 */
    public static int getInfoCompleteness(String nickname, String avatar, String sign, int photoCount) {
        int score = 0;
        // With these weights the total is at most 100 (30+20+20+30), so the cap of 100 is never
        // exceeded.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 校验手机号 */
    public boolean checkMobileNumber(String mobile) {
        // The whole string must be 11 digits, starting with 1 and with a second digit from 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** 格式化价格文本：分转元 */
    public String formatPriceText(long cent) {
        double yuan = (double) cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        // Only an exact ".00" is stripped, so 1050 cents gives "10.50" and 1000 gives "10".
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /** 给图片附加缩放参数 */
    private static String appendImageResizeParam(String url, int maxSide) {
        if (url == null || url.isEmpty() || maxSide <= 0) return url;
        // "a.jpg" with 200 gives "a.jpg?thumb=200", and a URL with an existing query gets
        // "&thumb=200". A null or empty URL, or a non-positive size, returns the URL unchanged.
        String param = "thumb=" + maxSide;
        if (url.contains("?")) {
            return url + "&" + param;
        }
        return url + "?" + param;
    }

    /** 根据亲密度计算等级 */
    public int getIntimacyLevel(int relationScore) {
        int level = 0;
        // The level counts thresholds met, so 219 meets 10, 57 and 219, giving 3.
        int[] thresholds = new int[]{10, 57, 219, 520, 1314};
        for (int threshold : thresholds) {
            if (relationScore >= threshold) {
                level++;
            }
        }
        return level;
    }

    /** 校验验证码 */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // The code must be exactly four characters. Character.isDigit also accepts digits from
            // other Unicode scripts.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 判断消息类型对应的会话摘要 */
    private String getMessageTypeLabel(int type) {
        // Type values outside 1 to 5 give an empty label.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 录制时长校验 */
    private boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive, so 2000 and 15000 pass while 1999 and 15001 fail.
        return duration >= 2000 && duration <= 15000;
    }
}
