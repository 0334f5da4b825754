/*
 * Formats badges, distances, tags, share links, prices, call charges, masked phone numbers and
 * post or chat times, and answers checks for verification codes, message recall and timestamp
 * separators. No fields are kept and no method calls another; time-based results read the system
 * clock, and dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息、资料与时间相关的展示文本工具类。
 */
public class MemoryParser {

    /** 未读数角标，超过 99 显示 99+。 */
    public static String getUnreadBadgeText(int unread) {
        // Zero and negative counts hide the badge; 100 and above collapse to 99+.
        if (unread <= 0) {
            return "";
        }
        return unread > 99 ? "99+" : String.valueOf(unread);
    }

    /** 根据消息类型返回会话列表中的占位标签。 */
    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /** 距离不足 1000 米时以米显示，否则以公里显示。 */
    public String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /** 与上一条消息间隔超过 10 分钟时显示时间。 */
    private static boolean needShowMessageTime(long firstTime, long secondTime) {
        // A non-positive previous time means there is no earlier message, so the time is shown;
        // Math.abs makes argument order irrelevant, and messages exactly 10 minutes apart still
        // hide it.
        if (firstTime <= 0) {
            return true;
        }
        return Math.abs(secondTime - firstTime) > 10 * 60 * 1000;
    }

    /** 根据月、日计算星座；早于当月分界日属于上一个星座。 */
    protected String getConstellation(int month, int day) {
        // Out-of-range months give an empty name.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
            "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Before the boundary the sign is names[month - 1], and on or after it names[month], with
        // the modulo wrapping December: month 12 day 25 gives index 12 % 12 = 0, Capricorn, while
        // month 1 day 19 stays at index 0.
        return names[(day < boundaryDay[index] ? index : month) % 12];
    }

    /** 用 " / " 连接非空标签，最多 4 个。 */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped without counting toward the limit, so {"a", " ", "b"} gives a
            // / b; the loop stops once four tags are written.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /** 在链接后追加 from 参数。 */
    public String appendInviteCode(String share, String inviteCode) {
        if (share == null || share.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return share;
        }
        // An existing query string means the parameter is joined with an ampersand rather than a
        // question mark.
        return share + (share.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /** 角标数字，超过 999 显示 999+。 */
    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    /** 今天显示时分，昨天显示 yesterday，今年其他日期显示月日，往年显示完整日期。 */
    private String getPostTimeText(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // The year check runs first, so a post from the last day of last year shows a full date
        // rather than yesterday; a future time this year gives a negative dayDiff and falls
        // through to month-day.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less turns truncation off and returns the nickname whole.
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    /** 按折扣百分比（限制在 0-100）计算价格。 */
    private int calculateDiscountPrice(int originPrice, int discountPercent) {
        // Integer math truncates: 999 at 85 percent gives 84915 / 100 = 849.
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /** 今天显示时分，昨天显示 yesterday，今年其他日期显示月日，往年显示完整日期。 */
    private static String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 亲密度等级：达到的阈值个数。 */
    private int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 89, 205, 520, 1314};
        int level = 0;
        for (int value : thresholds) {
            // Each threshold is inclusive, and the loop stops at the first one not reached, giving
            // levels 0 to 5: 9 gives 0, 89 gives 2, and 1314 or more gives 5.
            if (closeness < value) {
                break;
            }
            level++;
        }
        return level;
    }

    private String formatVipExpireDate(long vipExpireTime) {
        // A non-positive expiry gives an empty string instead of a date.
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /** 验证码必须是 4 位数字。 */
    private static boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII decimal digits, such as full-width ones.
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public long calculateGiftTotal(int giftCount, int giftPrice) {
        // Count floors at 0 and price at 1, and the long cast comes before the multiplication so
        // large products do not wrap; count 3 at price 0 totals 3.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /** 一天内显示相对时间，更早的显示月日时分。 */
    private static String formatConversationTime(long timeMillis) {
        // Clamping at zero makes a future timestamp read as just now.
        long diff = Math.max(0, System.currentTimeMillis() - timeMillis);
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /** 发送后 2 分钟内可撤回。 */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Exactly 120,000 ms after sending is still within the window.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /** 通话费用：按分钟向上取整后乘以每分钟单价。 */
    public static long getMinuteCharge(int callTime, int callPerMinute) {
        if (callTime <= 0 || callPerMinute <= 0) {
            return 0;
        }
        // Rounds seconds up to whole minutes: 121 seconds bills 3 minutes times the rate.
        return (long) ((callTime + 59) / 60) * callPerMinute;
    }

    /** 隐藏手机号中间部分，保留前 3 位和后 4 位。 */
    private String formatDisplayPhone(String phone) {
        // Null and strings under 7 characters come back unchanged; for 11 digits, the first 3 and
        // last 4 remain around four asterisks.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

}
