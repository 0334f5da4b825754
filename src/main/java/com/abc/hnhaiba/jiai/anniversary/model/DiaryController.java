/*
 * Turns raw profile, messaging, gift, call and membership values into validation flags, bounded
 * numbers and display strings. Each method stands alone and shares no state with the others, so
 * they can be called in any order. Apart from their arguments, the methods read only the system
 * clock, and the date formatters also use the default locale and time zone. Several numeric
 * helpers clamp their inputs or round up to whole units, and several text formatters return an
 * empty string for values they do not display.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryController {

    /**
     * 校验手机号格式
     * @param phone 手机号
     * @return 是否合法
     */
    public static boolean isValidPhone(String phone) {
        // matches() must fit the whole string: exactly 11 digits, starting with 1, with a second
        // digit from 3 to 9. Surrounding spaces make it fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 校验验证码格式
     * @param code 验证码
     * @return 是否合法
     */
    public boolean isValidVerifyCode(String code) {
        // Null and any length other than six are rejected before the loop runs, so the loop only
        // ever scans six characters.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts Unicode digits from any script, not only ASCII 0–9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化距离展示
     * @param meters 距离米数
     * @return 距离文案
     */
    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        // The cast truncates toward zero, so 999.9 shows as 999m.
        if (meters < 1000) return (int) meters + "m";
        // Float division is formatted with one decimal in US locale so the separator is a dot; for
        // example, 1500 gives 1.5km.
        return String.format(Locale.US, "%.1fkm", meters / 1000f);
    }

    /**
     * 根据经验值计算等级进度百分比
     * @param currentExp 当前经验
     * @param levelStart 当前等级开始经验
     * @param levelEnd 下一级经验
     * @return 百分比
     */
    private int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
        long span = levelEnd - levelStart;
        // A zero or inverted band counts as a full bar, which also avoids dividing by zero.
        if (span <= 0) return 100;
        // Integer division floors the result: current 150, start 100 and end 300 give 50*100/200 =
        // 25.
        long percent = (currentExp - levelStart) * 100 / span;
        // Clamping keeps the result within 0–100 when experience is below the band start or past
        // its end.
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 计算礼物总价
     * @param price 单价金币
     * @param count 数量
     * @return 总价金币
     */
    public long calculateGiftTotal(int price, int count) {
        int priceValue = Math.max(price, 0);
        int countValue = Math.max(count, 1);
        // Widening the count to long before multiplying keeps products such as 100000 * 100000
        // from overflowing int.
        return priceValue * (long) countValue;
    }

    /**
     * 获取会员剩余天数，不足一天按一天计
     * @param expireTime 过期时间
     * @return 剩余天数
     */
    private int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // This is ceiling division by one day in milliseconds. Adding a day minus 1 ms rounds any
        // partial day up, so 1 ms left gives 1 and exactly 24 h also gives 1.
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 格式化价格文本，整数金额省略小数
     * @param price 价格分
     * @return 价格文案
     */
    protected String formatPriceText(long price) {
        // The price is in cents: 1999 becomes 19.99 and 500 becomes 5.00 before the suffix check.
        String text = String.format(Locale.US, "%.2f", price / 100.0);
        // A whole amount loses its .00, so 500 shows as 5 while 550 stays 5.50.
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * 获取 VIP 等级角标
     * @param level VIP 等级
     * @return 角标文案
     */
    private static String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels 3 and above append the number, so level 3 gives SVIP3.
        return "SVIP" + level;
    }

    /**
     * 计算个人资料完整度
     * @return 完整度百分比
     */
    public static int calculateProfileCompletion(String avatar, String nickname, String bio, int interests) {
        int percent = 0;
        if (avatar != null && !avatar.isEmpty()) percent += 30;
        // Nickname and bio are trimmed, so whitespace-only text scores nothing; the avatar is only
        // checked for emptiness.
        if (nickname != null && !nickname.trim().isEmpty()) percent += 20;
        if (bio != null && !bio.trim().isEmpty()) percent += 20;
        // Each interest adds 5 points, and the count is capped at six, so interests add at most
        // 30.
        percent += Math.min(interests, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * 按分钟计算通话费用，不足一分钟按一分钟计
     * @return 总费用
     */
    public static long getMinuteCharge(int callDuration, int pricePerMinute) {
        if (callDuration <= 0 || pricePerMinute <= 0) return 0;
        // Seconds round up to whole minutes: 61 s gives (61+59)/60 = 2 minutes. The cast to long
        // comes after the int division and before the price multiplication.
        return (long) ((callDuration + 59) / 60) * pricePerMinute;
    }

    /**
     * 判断会员是否过期
     * @return 是否过期
     */
    public boolean isMemberExpired(long expireTime) {
        // A zero or negative expiry counts as expired; an expiry exactly equal to the current
        // millisecond does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化粉丝数量
     * @return 展示文案
     */
    private static String formatFansCount(int fans) {
        if (fans <= 0) return "";
        if (fans < 1000) return String.valueOf(fans);
        // Counts from 1000 to 9999 show thousands with a k suffix. 1500 gives 1.5k, but 9999
        // rounds up to 10.0k.
        if (fans < 10000) return String.format(Locale.US, "%.1fk", fans / 1000f);
        // From 10000 up the unit is ten thousand with a w suffix, so 25000 gives 2.5w.
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    /**
     * 构造通知内容摘要
     * @return 摘要文案
     */
    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines are replaced and the text trimmed before the 18-character check, so the limit
        // applies to the shown text. Longer text keeps its first 18 characters plus an ellipsis.
        String text = content.replace("\n", " ").trim();
        return text.length() > 18 ? text.substring(0, 18) + "..." : text;
    }

    /**
     * 格式化最后一条消息摘要
     * @return 摘要文案
     */
    protected String getLastMessageDigest(String digest) {
        if (digest == null) return "";
        String text = digest.replace("\n", " ").trim();
        // This uses the same cleanup as the notification summary but cuts at 29 characters.
        return text.length() > 29 ? text.substring(0, 29) + "..." : text;
    }

    /**
     * 根据图片数量计算九宫格列数
     * @return 列数
     */
    private static int calculateGridColumns(int count) {
        if (count <= 1) return 1;
        // Exactly 2 or 4 images use two columns; every other count from 3 up uses three.
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * 判断是否为系统会话
     * @param roomId 会话 id
     * @return 是否系统会话
     */
    protected boolean isSystemConversation(String roomId) {
        if (roomId == null || roomId.isEmpty()) return false;
        // An id qualifies by the system_ prefix or by an exact match on the one fixed id.
        return roomId.startsWith("system_") || "8888".equals(roomId);
    }

    /**
     * 格式化消息时间
     * @return 时间文案
     */
    public String formatMessageTime(long timestamp) {
        // A timestamp in the future gives a negative delta and falls into the just now bucket.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000L) return "just now";
        if (delta < 60 * 60 * 1000L) return delta / (60 * 1000L) + " min ago";
        // Hours are floored, so 90 minutes shows as 1 h ago; from one day on, an absolute
        // month-day time in the default time zone is shown.
        if (delta < 24 * 60 * 60 * 1000L) return delta / (60 * 60 * 1000L) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 获取聊天时间标签
     * @return 时间文案
     */
    private String getChatTimeLabel(long timestamp) {
        // This uses the same buckets and absolute format as formatMessageTime.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000L) return "just now";
        if (delta < 60 * 60 * 1000L) return delta / (60 * 1000L) + " min ago";
        if (delta < 24 * 60 * 60 * 1000L) return delta / (60 * 60 * 1000L) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 获取会员有效期文案
     * @return 文案
     */
    private String getMemberExpireText(long expireTime) {
        // A non-positive expiry shows nothing; otherwise the full date is printed in the default
        // time zone.
        if (expireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 格式化动态发布时间
     * @param timestamp 时间戳
     * @return 时间文案
     */
    private String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // Calendar fields are compared instead of elapsed time. A post from 31 Dec viewed on 1 Jan
        // is in a different year, so it shows the full date rather than yesterday.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Day-of-year difference within one year: 0 shows the time only and 1 shows yesterday.
        // Larger or negative values, such as a future post, show month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

}
