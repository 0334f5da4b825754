/*
 * Stateless helpers that turn raw user, chat, time and price values into display text, keys and
 * input checks. There are no fields: each method reads only its arguments, and the time-based ones
 * also read the system clock and the default time zone and locale. No method calls another, so
 * there is no required call order.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceController {

    /** 私聊会话ID（按字典序拼接两个用户ID） */
    protected String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    /** 星座计算（公历） */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Each cutDay entry is the first day of the month that belongs to the next sign. March 20
        // is below 21 and keeps index 2, Pisces; March 21 moves to Aries; December 22 gives index
        // 12, which the modulo wraps to Capricorn.
        int signIndex = day < cutDay[index] ? index : month;
        return signs[signIndex % 12];
    }

    /** 邀请码拼接 */
    public String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // "a?x=1" becomes "a?x=1&inviteCode=K"; a URL without a query gets "?".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + inviteCode;
    }

    /** 用户在线状态文案 */
    protected String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes truncate, so 125 minutes gives "Active 2 h ago". A future last-active time makes
        // diff negative and also shows "Online".
        long minutes = diff / (1000 * 60);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    /** 语音/视频通话计费（按分钟向上取整） */
    public long calculateCallCost(int callSeconds, int pricePerMinute) {
        if (callSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before integer division rounds partial minutes up: 60 seconds bill 1 minute,
        // 61 bill 2.
        int minutes = (callSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /** 用户标签展示（最多三个） */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped before counting, so the cap of three applies to tags actually
            // shown.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /** 校验手机号格式（简单正则，不做号段细分） */
    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 评论数量简写（如 1.2k/1.2w） */
    protected String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            // Locale.US keeps the dot separator; 1234 gives "1.2k", and rounding can carry, so
            // 9999 gives "10.0k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 昵称裁剪（超长补省略号） */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /** 星座快速判定（公历固定日期区间） */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int signIndex = day < cutDay[index] ? index : month;
        return signs[signIndex % 12];
    }

    /** 动态发布时间文本（当天时分、昨日、日期） */
    protected String getPostTimeText(long postTime) {
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(postTime);
        Calendar todayCal = Calendar.getInstance();

        // A different calendar year always shows the full date, even for a post from the day
        // before across New Year.
        if (todayCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        // A negative difference, from a future post this year, falls through to month and day.
        int dayDiff = todayCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    /** 图片缩放参数拼接 */
    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /** 年龄计算（按生日） */
    public int calculateAge(long birthdayMillis) {
        // A birthday in the future gives a negative age, which the final max clamps to 0.
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when the birthday has not yet been reached this year.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /** 4位短信验证码格式校验 */
    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 性别文本映射 */
    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /** 会员剩余天数（向上取整） */
    public int calculateVipLeftDays(long expireTimeMillis) {
        long leftMillis = expireTimeMillis - System.currentTimeMillis();
        if (leftMillis <= 0) return 0;
        // Ceiling division in whole days: one millisecond left shows 1, exactly 24 hours shows 1,
        // one millisecond more shows 2.
        return (int) ((leftMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /** 通话按分钟计费（向上取整） */
    public long getMinuteCharge(int minutes, int pricePerMinute) {
        if (minutes <= 0 || pricePerMinute <= 0) return 0;
        return (long) ((minutes + 59) / 60) * pricePerMinute;
    }

    // 等级进度百分比
    private static int getLevelProgress(long cur, long start, long end) {
        if (end <= start) return 100;
        // Example: cur 150 between 100 and 200 gives 50; values outside the range clamp to 0 or
        // 100.
        return (int) Math.max(0L, Math.min(100L, ((cur - start) * 100 / (end - start))));
    }

    // 礼物单价乘数量
    private static long getGiftCoinCost(int num, int giftPrice) {
        // Negative counts become 0 and prices below 1 become 1, so 3 gifts at price 0 cost 3.
        return (long) Math.max(num, 0) * Math.max(giftPrice, 1);
    }

    // 是否可加载下一页（列表分页）
    private static boolean hasMoreData(int curLoaded, int pageSize) {
        // A full page suggests more may follow; a shorter page ends the list.
        return pageSize > 0 && curLoaded >= pageSize;
    }
}
