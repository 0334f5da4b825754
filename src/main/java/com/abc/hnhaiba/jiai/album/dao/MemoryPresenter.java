/*
 * Stateless formatting and validation helpers for profile, moment and chat screens: zodiac names,
 * message-type digests, membership badges and remaining days, age, post times, nickname and
 * post-content checks, and URL and paging arithmetic. The class holds no state; each method
 * depends only on its parameters, plus the system clock, time zone and default locale for the
 * time-based ones. No method calls another, so callers may use them in any order.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryPresenter {
    /** 在 URL 后追加 inviteCode 参数，无码时原样返回 */
    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        // The "?" or "&" choice keeps one query string: "p" with code "x1" becomes
        // "p?inviteCode=x1".
        return url + separator + "inviteCode=" + inviteCode;
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                          "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Each boundary is the first day of the following sign: month 4 day 19 stays Aries, day 20
        // becomes Taurus, and month 12 day 22 wraps through (11 + 1) % 12 to Capricorn. The day is
        // not range-checked.
        return names[day < boundaries[index] ? index : (index + 1) % 12];
    }

    // 根据消息类型码返回会话列表最后一条消息的语义化摘要文本
    private static String resolveMessageDigest(int msgType) {
        // Type 0 and any code outside 1 to 5 share the empty digest.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            case 0:
            default: return "";
        }
    }

    // 本地赞数更新：根据操作方向增加或减少，下限钉在 0
    protected int updatePraiseCount(int current, boolean isPositive) {
        // Decrementing from 0 stays at 0; incrementing has no upper clamp.
        return isPositive ? current + 1 : Math.max(0, current - 1);
    }

    private static String getAveragePerMonth(int totalCount,int monthCount) {
        if (monthCount <= 0) return "0";
        // The cast keeps the fraction, so 10 over 4 gives "2.5"; a month count of 0 or less
        // returns "0" before dividing.
        return String.format(Locale.US, "%.1f", (float) totalCount / monthCount);
    }

    // 通用缩略图 URL 构建：在原 URL 基础上追加缩略图参数
    protected String buildThumbnailUrl(String originUrl, int widthPx) {
        if (originUrl == null || originUrl.isEmpty() || widthPx <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        // "a.jpg?x=1" with 200 becomes "a.jpg?x=1&thumb=200"; null, empty or non-positive width
        // returns the input.
        return originUrl + separator + "thumb=" + widthPx;
    }

    private static String resolveVipBadge(int vipLevel) {
        // 0 and below give ""; level 4 gives "SVIP4".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static int getVipRemainDays(long endTime) {
        long remain = endTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up: one hour left gives 1, exactly two
        // days gives 2, and an expiry already passed gives 0.
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so offset 20 with page size -1 stays 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // 将身高（cm）和体重（kg）格式化为用户信息展示文本
    private String formatHeightWeight(int height, int weight) {
        StringBuilder result = new StringBuilder();
        if (height > 0) result.append(height).append("cm");
        if (weight > 0) {
            // The separator here is ", ", so both values give "170cm, 60kg"; both non-positive
            // gives "".
            if (result.length() > 0) result.append(", ");
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    // 判断是否为合法的玩家昵称：非空、长度 1-20、仅字母数字下划线
    protected boolean isValidNickname(String nickName) {
        if (nickName == null) return false;
        String nick = nickName.trim();
        // Trimming first means surrounding spaces don't count toward the 1 to 20 length; matches
        // needs the whole string to be ASCII letters, digits or underscore, so "ab c" fails.
        return nick.length() >= 1 && nick.length() <= 20 && nick.matches("[A-Za-z0-9_]+");
    }

    // 根据出生时间戳计算当前实际年龄，按年份差并比较当年的月份与日期
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthdayCal = java.util.Calendar.getInstance();
        birthdayCal.setTimeInMillis(birthday);
        int age = today.get(java.util.Calendar.YEAR) - birthdayCal.get(java.util.Calendar.YEAR);
        int todayMonth = today.get(java.util.Calendar.MONTH);
        int birthMonth = birthdayCal.get(java.util.Calendar.MONTH);
        // With a year difference of 25 in the same month and today's day before the birth day, the
        // result is 24; future births clamp to 0.
        if (todayMonth < birthMonth || (todayMonth == birthMonth
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birthdayCal.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public boolean isMomentContentValid(String text, int photoCount) {
        // Null text counts as empty; empty text is valid only with at least one photo, and
        // non-empty text is valid up to 300 trimmed characters whatever the photo count.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return photoCount > 0;
        }
        return content.length() <= 300;
    }

    // 判定会员是否已到期，有效期小于等于 0 或低于当前时间均视为到期
    public boolean isVipExpired(long serverEndTime) {
        // A non-positive end time is expired without reading the clock; an end time equal to now
        // is not yet expired.
        return serverEndTime <= 0 || serverEndTime < System.currentTimeMillis();
    }

    // 判断消息是否仍在 5 分钟可撤回窗口内
    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        long offset = System.currentTimeMillis() - messageTime;
        // The window is five minutes, so a message exactly 300,000 ms old is still recallable.
        return offset <= 5 * 60 * 1000;
    }

    private static String limitNicknameLength(String name, int max) {
        if (name == null) return "";
        return (max > 0 && name.length() > max) ? name.substring(0, max) + "..." : name;
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder bodyInfo = new StringBuilder();
        if (height > 0) bodyInfo.append(height).append("cm");
        if (weight > 0) {
            // The separator here is " | ".
            if (bodyInfo.length() > 0) bodyInfo.append(" | ");
            bodyInfo.append(weight).append("kg");
        }
        return bodyInfo.toString();
    }

    private static int parseUserLevel(String levelStr) {
        // Blank or unparseable input yields 0 here rather than 1.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance(); target.setTimeInMillis(publishTime);
        // Different years always get a full date, so the day-of-year difference below is only
        // taken within one year: 0 shows the time, 1 shows "yesterday", anything else shows
        // "MM-dd".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        int dayGap = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayGap == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // 判断账户余额是否足以支付指定单价和数量的消费
    public boolean isBalanceEnough(long balance, int price, int count) {
        // The cast applies to price before the multiply, so the product is computed as a long;
        // price and count are not clamped.
        return balance >= (long) price * count;
    }
}
