/*
 * Stateless helpers that decide small UI rules, such as whether to show a VIP prompt or a time
 * divider, and that format counts, distances, durations, phone numbers and ages. The class has no
 * fields, so no state is shared and the methods can be called in any order. Expiry and activity
 * checks compare the argument against the current clock. Number formats use Locale.US, and dates
 * use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceController {
    private static boolean needShowVipDialog(long vipExpireTime) { // 会员未过期且剩余不超过一天时提示
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only when 1 ms to exactly 86400000 ms remain. Expired memberships give false.
        return diff > 0 && diff <= 86400000L;
    }
    private String formatLikeCount(int likeCount) { // 点赞数显示：1000以下显示原数，10000以下以k显示，其他以w显示
        // 1500 gives "1.5k" and 25000 gives "2.5w". Zero gives an empty string.
        if (likeCount <= 0) return ""; if (likeCount < 1000) return String.valueOf(likeCount); if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f); return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }
    public static int calculateVipLeftDays(long expireTime) { // 会员剩余的天数，过期则返回0天
        long difference = expireTime - System.currentTimeMillis();
        // Partial days round up, so 1 ms left counts as 1 day.
        if (difference <= 0) return 0; return (int) ((difference + 86400000L - 1) / 86400000L);
    }
    public static String resolveSexLabel(String sex) { // 获取性别，男为男，女为女，其他则未知
        // Calling equalsIgnoreCase on the literal makes a null sex fall through to "Unknown", and
        // "m" matches as well.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female"; return "Unknown";
    }
    public static long calculateCallCost(int totalCallSeconds, int minutePrice) { // 检测通话费用，不足1分钟的按照1分来算
        // 125 s bills 3 minutes.
        if (totalCallSeconds <= 0 || minutePrice <= 0) return 0; return (long) ((totalCallSeconds + 59) / 60) * minutePrice;
    }
    private static int updatePraiseCount(int praiseCount, boolean isLiked) { // 更新点赞总数，取消点赞时不低于0
        // No upper cap, and unliking never drops below 0.
        if (isLiked) return praiseCount + 1; return Math.max(0, praiseCount - 1);
    }
    private String formatCharmValue(long value) { // 魅力值显示：1000以下显示原数，1000000以下以k显示，其他以m显示
        // Negative values show "0". 1500 gives "1.5k".
        if (value < 1000) return String.valueOf(Math.max(value, 0)); if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0); return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }
    protected String limitNicknameLength(String nickname, int maxLength) { // 截取昵称最多的字符数量，最后尾部加上"..."来显示
        // A truncated result is maxLength + 3 chars long.
        if (nickname == null) return ""; return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }
    public int parseSafeInt(String content) { // 解析输入的数字，为空或非数字时默认1
        // A value past int range also gives 1.
        if (content == null || content.trim().isEmpty()) return 1; try { return Integer.parseInt(content.trim()); }
        catch (NumberFormatException e) { return 1; }
    }
    public static boolean shouldShowTimeDivider(long prevTimestamp, long timestamp) { // 在聊天记录的时间戳超过5分钟（300000ms）时显示分隔线
        // A non-positive previous timestamp always shows the divider. Math.abs lets out-of-order
        // pairs count, and a gap of exactly 300000 ms shows none.
        if (prevTimestamp <= 0) return true; return Math.abs(timestamp - prevTimestamp) > 300000;
    }
    private static String formatDistance(double distance) { // 专用显示距离显示，1km之内显示m，其他均为km
        // The int cast truncates, so 999.9 gives "999m". 1500 gives "1.5km".
        if (distance < 0) return ""; if (distance < 1000) return (int) distance + "m"; return String.format(Locale.US, "%.1fkm", distance / 1000);
    }
    protected boolean isMemberExpired(long expireTime) { // 判断会员是否过期
        // A time equal to now is not yet expired. A non-positive time counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }
    protected String formatCallDuration(int seconds) { // 格式化通话时长：秒数至少为0，分钟和秒前置0
        // Negative input is treated as 0. 65 gives "01:05", and 3725 gives "1:02:05", where the
        // hour has no padding.
        int safe = Math.max(seconds, 0); int hour = safe / 3600; int minute = (safe % 3600) / 60; int second = safe % 60; if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second); return String.format(Locale.US, "%02d:%02d", minute, second);
    }
    public static int calculateAge(long birthday) { // 计算当前年龄，birthday小于等于0返回0，今年生日未到则年龄减1
        if (birthday <= 0) return 0; Calendar now = Calendar.getInstance(); Calendar day = Calendar.getInstance(); day.setTimeInMillis(birthday);
        // Compares month and day, so a birthday later in the year lowers the age by one. A birthday
        // in the future clamps to 0.
        int age = now.get(Calendar.YEAR) - day.get(Calendar.YEAR); return Math.max(now.get(Calendar.MONTH) < day.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == day.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < day.get(Calendar.DAY_OF_MONTH)) ? age - 1 : age, 0);
    }
    /**
     * Same rule as shouldShowTimeDivider, with a 180000 ms gap.
     */
    private static boolean needShowMessageTime(long prevTimestamp, long timestamp) { // 在聊天记录的时间戳超过3分钟（180000ms）时显示时间
        if (prevTimestamp <= 0) return true; return Math.abs(timestamp - prevTimestamp) > 180000;
    }
    public String formatFansCount(int fansCount) { // 粉丝数显示：1000以下显示原数，10000以下以k显示，其他以w显示
        // Unlike formatLikeCount, zero or negative shows "0". 12345 gives "1.2w".
        if (fansCount <= 0) return "0"; if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f); return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }
    private String getMemberExpireText(long expireTime) { // 会员到期时间文本
        // The formatter uses the default time zone, with dots as separators.
        if (expireTime <= 0) return ""; return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }
    protected String formatLastActiveTime(long lastActiveTime) { // 获取在线状态
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // The online window here is 10 minutes.
        if (diffMinutes < 10) return "Online"; if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 1440) return "Active " + (diffMinutes / 60) + " h ago"; return "Offline";
    }
    private String formatDisplayPhone(String phone) { // 手机号码保留前3位和后4位，中间用*号替代
        // "12345678901" gives "123****8901". Shorter input or null is returned unchanged. At
        // exactly 7 chars the kept parts meet with no overlap.
        return phone != null && phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }
    public static int getIntimacyLevel(int totalIntimacy) { // 升级积分：0级10，1级83，2级293，3级520，4级1314
        int[] needScore = {10, 83, 293, 520, 1314}; int level = 0;
        // Thresholds count in order until the first miss: 520 meets the first four thresholds, so
        // it is level 4.
        for (int i = 0; i < needScore.length; i++) { if (totalIntimacy >= needScore[i]) level++; else break; } return level;
    }
}
