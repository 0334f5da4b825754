/*
 * Turns raw counts, prices, durations, timestamps, URLs and free text into short display strings
 * or yes/no answers. The class has no fields, so no state is shared and the methods can be called
 * in any order. Methods that compare against the present read the system clock on each call, so
 * the same input can give a different answer later. These are the chat time label, renewal tip,
 * VIP expiry, age and online status. Many methods map out-of-range input to a neutral result such
 * as an empty string, zero or the input itself.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryController {

    /**
     * 掩码手机号（保留前三位与后四位）。
     */
    private static String formatDisplayPhone(String phone) {
        // Null and strings shorter than seven characters come back unchanged. Otherwise the first
        // three and last four characters frame a fixed four-star mask, so "13812345678" becomes
        // "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 构建未读数角标文本。
     */
    public static String getUnreadBadgeText(int count) {
        // Zero and negative counts give an empty string, and anything above 99 collapses to "99+",
        // so the text is never longer than three characters.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 计算礼物总价。
     */
    public long calculateGiftTotal(int giftPrice, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1, so price 50 with count 0
        // gives 50. The cast to long happens before multiplying, so a large int product does not
        // overflow.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    /**
     * 格式化点赞数。
     */
    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        // Counts below 1000 show exactly; 1000 to 9999 get one decimal and "k", larger counts one
        // decimal and "w". For example, 1500 gives "1.5k" and 25000 gives "2.5w"; Locale.US keeps
        // the decimal point a dot.
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 格式化通话时长。
     */
    protected String formatCallDuration(int durationSeconds) {
        // Negative durations count as zero, and hours appear only when nonzero: 3725 seconds gives
        // "1:02:05", 125 seconds gives "02:05".
        int total = Math.max(durationSeconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 点赞后计算新数量。
     */
    public int computeLikeCountAfterToggle(int current, boolean liked) {
        if (liked) {
            return current + 1;
        }
        // Unliking never drops below zero, so a count of 0 stays 0.
        return Math.max(0, current - 1);
    }

    /**
     * 计算亲密度等级。
     */
    protected int getIntimacyLevel(int intimacy) {
        int[] threshold = new int[]{10, 93, 292, 520, 1314};
        int level = 0;
        // The thresholds are ascending, so the level is how many of them the value reaches. For
        // example, 300 reaches 10, 93 and 292, giving level 3, and anything below 10 gives 0.
        for (int i = 0; i < threshold.length; i++) {
            if (intimacy >= threshold[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    /**
     * 格式化聊天时间（刚刚/分钟前/小时前/日期）。
     */
    private static String getChatTimeLabel(long millis) {
        // A timestamp ahead of the clock gives a negative gap and falls into "just now".
        long gap = System.currentTimeMillis() - millis;

        if (gap < 60 * 1000L) {
            return "just now";
        }
        if (gap < 60 * 60 * 1000L) {
            return (gap / (60 * 1000L)) + " min ago";
        }
        if (gap < 24 * 60 * 60 * 1000L) {
            // Division truncates, so a 150-minute gap reads "2 h ago".
            return (gap / (60 * 60 * 1000L)) + " h ago";
        }

        // From a full day on, the label becomes an absolute month-day and time, in the default
        // locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(millis));
    }

    /**
     * 构建缩略图路径（阿里云 OSS 图片服务）。
     */
    protected String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        // If the URL already has a query string, the parameter is joined with "&". So "a.jpg?v=1"
        // with width 200 becomes "a.jpg?v=1&x-oss-process=image/resize,w_200".
        String split = originUrl.contains("?") ? "&" : "?";
        return originUrl + split + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 计算是否需要提示续费 VIP。
     */
    protected boolean shouldShowRenewTip(long vipEndTime) {
        long left = vipEndTime - System.currentTimeMillis();
        // True only while the end time is ahead and at most seven days (604,800,000 ms) away; an
        // already passed end time gives false.
        return left > 0 && left <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 提取动态中的话题标签列表。
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> list = new ArrayList<>();
        // A tag is "#" followed by ASCII letters, digits or underscores, and group 1 drops the
        // "#". A tag stops at the first other character, so "#run_5!" yields "run_5" and a lone
        // "#" yields nothing. Duplicates are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 校验手机号。
     */
    public static boolean checkMobileNumber(String mobile) {
        // matches() needs the whole string to fit: 11 digits, starting with 1, second digit 3 to
        // 9. Spaces or a leading plus sign fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 会员是否过期。
     */
    protected boolean isVipExpired(long vipEndTime) {
        // Non-positive end times count as expired; an end time equal to the current millisecond
        // does not.
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }

    /**
     * 计算通话费用（分）。
     */
    private long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up to whole minutes: 60 seconds bills 1 minute, 61
        // seconds bills 2.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * 判断是否系统官方会话。
     */
    private static boolean isSystemConversation(String id) {
        if (id == null || id.isEmpty()) {
            return false;
        }
        return id.startsWith("system_") || "8888".equals(id);
    }

    /**
     * 根据生日时间戳计算年龄（按月日比较）。
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);

        // The year difference drops by one if this year's month and day have not reached the birth
        // month and day. Born 10 March 2000 and checked on 9 March 2024 gives 23. A future
        // birthday gives a negative age, clamped to 0.
        int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 构建在线状态文本。
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long gap = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated, so 2 min 59 s still reads "Online" and 125 minutes reads "Active
        // 2 h ago"; a future time also reads "Online".
        long min = gap / (60 * 1000L);

        if (min < 3) {
            return "Online";
        }
        if (min < 60) {
            return "Active " + min + " min ago";
        }
        if (min < 24 * 60) {
            return "Active " + (min / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 按折扣百分比计算套餐价格。
     */
    private static int getVipPackagePrice(int price, int discount) {
        // The discount is a percentage clamped to 0..100, and integer division truncates: price
        // 199 at 80 gives 15920 / 100 = 159.
        int safe = Math.max(0, Math.min(100, discount));
        return price * safe / 100;
    }

    /**
     * 生成消息类型标签。
     */
    private static String getMessageTypeLabel(int type) {
        // Type 0 and any unlisted type both give an empty label.
        switch (type) {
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
            case 0:
            default:
                return "";
        }
    }

    /**
     * 根据动态图片数量计算网格列数。
     */
    public int calculateGridColumns(int imageCount) {
        // Zero or one image gets one column. Two and four get two, so four images lay out 2 by 2,
        // and every other count gets three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
