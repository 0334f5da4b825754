/*
 * Turns raw numbers, timestamps and strings into display text, checks a few input rules, and
 * computes small values such as call cost, age, intimacy level and grid columns. The class holds
 * no fields, and none of its methods calls another, so each can be used on its own and in any
 * order. Methods that read the clock, the default locale or the default time zone give results
 * that depend on when and where they run. Zero, negative or null inputs map to fallback values
 * such as "", "0", 0 or false rather than throwing.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {
    /** formatUnreadCount: 把未读数转成角标文案。 */
    private static String formatUnreadCount(int count) {
        // Zero and negative counts yield an empty string, and anything from 100 up collapses to
        // "99+", so 150 gives "99+" while 99 stays "99".
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /** getPostTimeText: 把毫秒时间戳转成发布时间文案。 */
    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // A different calendar year switches to a full date first, so the day-of-year subtraction
        // below only compares days within the same year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // A timestamp later than now gives a negative difference, which matches neither 0 nor 1
        // and falls through to the month-day format.
        int day = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        // A difference of 1 covers any time on the previous calendar day, so a post at 23:59 read
        // at 00:01 today shows "yesterday".
        if (day == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /** isVipExpired: 判断 VIP 是否已经到期。 */
    // VIP过期: 判断会员是否到期。
    public boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired, as does any time before now; an expiry exactly
        // equal to the current millisecond still counts as active because the comparison is
        // strict.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /** appendInviteCode: 在链接上追加邀请码参数。 */
    // 追加邀请码: 给分享链接补充邀请码参数。
    protected String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // "&" is used when the URL already contains a "?", so "/p?x=1" with code "k" becomes
        // "/p?x=1&inviteCode=k"; the code value is inserted exactly as given.
        String join = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + join + "inviteCode=" + inviteCode;
    }

    /** formatFansCount: 把粉丝数格式化成可展示的文本。 */
    // 粉丝格式化: 把粉丝数量转成更短的展示格式。
    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // From 1000 to 9999 the count is shown in thousands with one decimal, so 1234 gives
        // "1.2k"; from 10000 on the unit is ten-thousands, so 25000 gives "2.5w".
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** getMemberExpireText: 生成会员到期时间文本。 */
    // 会员到期文本: 生成会员到期时间的展示文案。
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // SimpleDateFormat uses the default time zone, so the same timestamp can show a different
        // calendar day on devices in other zones.
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /** formatCentToYuan: 把分转换成保留两位小数的元。 */
    // 分转元: 把金额分单位转成保留两位小数的元。
    public static String formatCentToYuan(long cent) {
        // Locale.US keeps the decimal separator a dot before the trailing ".00" is stripped: 1999
        // gives "19.99", 2000 gives "20", and 1050 keeps "10.50".
        String value = String.format(Locale.US, "%.2f", cent / 100d);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /** trimMessagePreview: 截取消息列表里展示的消息摘要。 */
    // 消息摘要: 把最后一条消息截成列表可展示的摘要。
    private static String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the preview stays on one line; text longer
        // than 25 characters is cut to 25 plus "...", which is 28 characters in all.
        String body = text.replace("\n", " ").trim();
        if (body.length() <= 25) {
            return body;
        }
        return body.substring(0, 25) + "...";
    }

    /** formatMessageTime: 把消息时间格式化为相对时间。 */
    // 消息时间格式化: 把消息时间转换成更适合列表展示的文案。
    private String formatMessageTime(long time) {
        // A time in the future gives a negative difference and reads "just now"; below an hour the
        // minutes are truncated, so 119 seconds shows "1 min ago".
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        // From 24 hours on, the text switches to an absolute month, day and time in the default
        // time zone.
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** calculateCallCost: 根据通话秒数和每分钟费用计算总费用。 */
    // 通话费用: 根据通话时长和每分钟费用计算总费用。
    public static long calculateCallCost(int seconds, int perMinute) {
        if (seconds <= 0 || perMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds any partial minute up, so 61 seconds bills as 2
        // minutes, which is 60 at 30 per minute; the long cast keeps the product from overflowing
        // int.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * perMinute;
    }

    /** getUnreadBadgeText: 格式化消息未读角标文本。 */
    // 未读角标文本: 把未读消息数格式化成角标文案。
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /** formatLikeCount: 把点赞数格式化成可展示的文本。 */
    // 点赞格式化: 把点赞数字格式化成简洁展示文本。
    public String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** checkNicknameLegal: 校验昵称是否符合长度和字符规则。 */
    // 昵称校验: 校验昵称长度和字符是否符合要求。
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Length is measured after trimming, and the regex admits only ASCII letters, digits and
        // underscore, so "ab" passes while "a b" or a name with non-ASCII letters fails.
        return value.length() >= 2 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    /** getAgeFromBirthday: 根据生日毫秒值计算当前年龄。 */
    // 年龄计算: 根据生日时间戳计算当前年龄。
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthday);
        // Both calendars use the default time zone, so the year, month and day compared below are
        // local values.
        int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // Subtracts one year while this year's birthday has not arrived yet. The
        // result never goes below 0.
        if (now.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** getIntimacyLevel: 根据亲密度分数换算等级。 */
    // 亲密度等级: 根据亲密度分数换算展示等级。
    private int getIntimacyLevel(int score) {
        // Each threshold reached adds one level, and the loop stops at the first one not reached,
        // giving 0 to 5; a score of 52 reaches 10 and 52 for level 2, and 1314 or more gives 5.
        int[] thresholds = new int[]{10, 52, 244, 520, 1314};
        int level = 0;
        for (int value : thresholds) {
            if (score < value) {
                break;
            }
            level++;
        }
        return level;
    }

    /** getDistanceText: 把米数格式化成文本距离。 */
    // 距离文本: 把米数格式化成页面可展示距离。
    public static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below one kilometre the meters are truncated to an int, so 999.9 shows "999m"; from
            // 1000 on the value is shown in kilometres with one decimal, so 1234 gives "1.2km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /** canLoadMore: 判断分页列表是否还有更多数据可继续加载。 */
    // 是否可继续加载: 判断分页列表是否还有更多数据可继续请求。
    private boolean canLoadMore(int currentCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        return currentCount < totalCount;
    }

    /** checkRecordDuration: 校验语音录制时长是否处于允许范围。 */
    // 录音时长校验: 校验语音录制时长是否落在允许范围内。
    protected boolean checkRecordDuration(long durationMillis) {
        // Both ends are inclusive, so exactly 2000 and exactly 30000 milliseconds are accepted.
        return durationMillis >= 2 * 1000 && durationMillis <= 30 * 1000;
    }

    /** getImageGridSpan: 根据图片数量推断宫格列数。 */
    // 活动宫格列数: 按图片数量决定活动宫格每行展示几列。
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Zero and negative counts also get one column, and counts of 3 or of 5 and more get
        // three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /** isBalanceEnough: 判断余额是否足够覆盖指定消费。 */
    // 余额充足: 判断账户余额是否足够支付单价乘以数量的消费。
    public boolean isBalanceEnough(long balance, int price, int count) {
        // Casting price to long before multiplying lets totals beyond int range compare correctly,
        // for example 100000 times 30000; a balance equal to the total counts as enough.
        return balance >= (long) price * count;
    }
}
