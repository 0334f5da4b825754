/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display values and simple
 * decisions: paging offsets, clamped percentage prices, threshold levels, date and duration text,
 * '#' tags, order-independent chat ids, badge counts, per-minute charges, age and balance checks.
 * No method keeps or shares state, so the methods can be called in any order. Several read
 * System.currentTimeMillis, the default Calendar or the default locale, so their results depend on
 * when and on which device they run. Locale.US is fixed where decimal and digit formats must not
 * vary.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager {
    /**
     * 计算下一次的偏移量，负数按 0 处理。
     */
    private int calculateNextOffset(int currentOffset, int delta) {
        // Each term is clamped at zero before adding, so (-5, 20) gives 0 + 20 = 20 and (30, -10)
        // gives 30.
        return Math.max(currentOffset, 0) + Math.max(delta, 0);
    }

    /**
     * 按折扣百分比计算折后价格，折扣限制在 0~100。
     */
    private int calculateDiscountPrice(int originPrice, int discountRate) {
        // The rate is clamped to 0..100 before multiplying, and integer division truncates: 199 at
        // rate 85 gives 16915 / 100 = 169. A rate of 150 acts as 100 and returns the full price.
        return originPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    /**
     * 计算加载更多时的下一页偏移量。
     */
    protected int getNextPageOffset(int currentOffset, int delta) {
        // Same clamping as calculateNextOffset: offset 40 with delta 20 gives 60, and a negative
        // delta leaves the offset unchanged.
        return Math.max(currentOffset, 0) + Math.max(delta, 0);
    }

    /**
     * 计算会员折扣后价格。
     */
    public static int getVipPackagePrice(int originPrice, int discountRate) {
        // Same formula as calculateDiscountPrice, but static so it needs no instance; a negative
        // rate such as -5 gives 0.
        return originPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    /**
     * 计算亲密度等级。
     */
    public int getIntimacyLevel(int intimacyValue) {
        // The thresholds must stay ascending, because the loop returns at the first one not
        // reached, so the level is the count of leading thresholds met. For example, 300 passes
        // 10, 58 and 246, fails 520, and returns 3; below 10 gives 0 and 1314 or more gives 5.
        int[] levelRequires = new int[]{10, 58, 246, 520, 1314};
        int level = 0;
        for (int index = 0; index < levelRequires.length; index++) {
            if (intimacyValue >= levelRequires[index]) {
                level = index + 1;
            } else {
                return level;
            }
        }
        return level;
    }

    /**
     * 格式化会员过期时间。
     */
    public static String formatVipExpireDate(long expireTime) {
        // A zero or negative time is treated as no expiry and gives an empty string rather than a
        // 1970 date.
        if (expireTime <= 0) {
            return "";
        }
        // A formatter is built on each call, which keeps calls independent because
        // SimpleDateFormat holds mutable state. The day shown follows the default time zone, so
        // the same instant can show a different date on another device.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + formatter.format(new Date(expireTime));
    }

    /**
     * 判断会员倒计时是否需要展示。
     */
    public static boolean needShowVipDialog(long expireTime) {
        // The remaining time is measured from the current clock. The result is true only when
        // expiry is still ahead and at most 24 h (86,400,000 ms) away, so an expiry that has
        // already passed and one two days out both give false.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 24L * 60 * 60 * 1000;
    }

    /**
     * 从帖子内容提取话题标签。
     */
    public String[] extractTopicTags(String postContent) {
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 captures the tag without its '#' and takes only ASCII letters, digits and
        // underscore. '#trip_2!' yields 'trip_2', a '#' followed by a non-ASCII word yields
        // nothing, and repeated tags are kept in order of appearance.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(postContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算会员等级名称。
     */
    public String getVipLevelName(int vipLevel) {
        // Levels 1 and 2 have fixed names and higher levels append the number, so 3 gives 'SVIP3'.
        // Zero or negative gives an empty string.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * 根据数量计算宫格列数。
     */
    public int calculateGridColumns(int memberCount) {
        // Two and four items get a two-wide grid (2x1, 2x2). Zero or one item gives a single
        // column, and every other count uses three columns, so 3 and 5 both give 3.
        if (memberCount <= 1) {
            return 1;
        }
        if (memberCount == 2 || memberCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 计算本月平均值，保留一位小数。
     */
    public String getAveragePerMonth(int totalWan, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // The guard above avoids dividing by zero and returns a bare "0". Casting to float keeps
        // the fraction, so 10 over 3 months is 3.33, printed as '3.3'; Locale.US keeps '.' as the
        // separator.
        return String.format(Locale.US, "%.1f", (float) totalWan / monthCount);
    }

    /**
     * 计算语音时长展示。
     */
    private String formatVoiceDuration(int durationSeconds) {
        // Negative input is clamped to 0, giving '00:00'. For example, 3725 s splits into 1 h, 2
        // min and 5 s and prints as '1:02:05'; under an hour the hour part is dropped, so 125 s
        // gives '02:05'.
        int normalizedSeconds = Math.max(durationSeconds, 0);
        int hours = normalizedSeconds / 3600;
        int minutes = (normalizedSeconds % 3600) / 60;
        int seconds = normalizedSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 格式化会话列表中的时间文本。
     */
    private String formatMessageTime(long messageAt) {
        // The thresholds are one minute, one hour and one day in ms. A timestamp in the future
        // gives a negative delta and shows 'just now'. A message 150,000 ms old gives 150000 /
        // 60000 = 2, so '2 min ago'.
        long deltaMillis = System.currentTimeMillis() - messageAt;
        if (deltaMillis < 60000) {
            return "just now";
        }
        if (deltaMillis < 3600000) {
            return deltaMillis / 60000 + " min ago";
        }
        if (deltaMillis < 86400000) {
            return deltaMillis / 3600000 + " h ago";
        }
        // From one day onward the absolute month, day and time are shown without the year, in the
        // default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(messageAt));
    }

    /**
     * 基于当前登录用户和目标用户生成稳定的私聊会话 ID。
     */
    private String getPrivateChatId(String currentAccountId, String targetAccountId) {
        if (currentAccountId == null || targetAccountId == null) {
            return "";
        }
        // Ordering the two ids by String.compareTo gives the same key whichever side calls:
        // ('b','a') and ('a','b') both give 'a_b'. Equal ids give 'id_id'.
        return currentAccountId.compareTo(targetAccountId) < 0
                ? currentAccountId + "_" + targetAccountId
                : targetAccountId + "_" + currentAccountId;
    }

    /**
     * 格式化未读数量文案，超过 99 显示 99+。
     */
    private String formatUnreadCount(int unreadCount) {
        // Zero or negative yields no text, so no badge is drawn.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 计算点赞状态切换后的点赞数。
     */
    private int updatePraiseCount(int praiseCount, boolean likeStatus) {
        if (likeStatus) {
            return praiseCount + 1;
        }
        // Liking adds one. Unliking subtracts one but never goes below zero, so a count of 0 stays
        // 0.
        return Math.max(0, praiseCount - 1);
    }

    /**
     * 按分钟计费，不足一分钟按一分钟计算。
     */
    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds > 0 && pricePerMinute > 0) {
            // Adding 59 before the integer division rounds up to whole minutes, so 61 s bills 2
            // minutes and 120 s also bills 2. The quotient is cast to long before the multiply,
            // and a zero or negative duration or price charges 0.
            return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
        }
        return 0L;
    }

    /**
     * 格式化性别文案。
     */
    protected String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal lets a null sex fall through to 'Unknown', the
        // same as any other value.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 计算生日到年龄。
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone. The year difference drops by one when this
        // year's birthday month and day have not yet come: someone born on 15 June is one year
        // younger when checked on 10 June. A future birthday gives a negative age, which is
        // clamped to 0.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 判断用户余额是否足够。
     */
    private static boolean isBalanceEnough(long balance, int unitPrice, int count) {
        // unitPrice is widened to long before the multiply, so the product cannot overflow int.
        // For example, price 1000 times 3 needs a balance of at least 3000, and a count of 0
        // passes for any non-negative balance.
        return balance >= (long) unitPrice * count;
    }
}
