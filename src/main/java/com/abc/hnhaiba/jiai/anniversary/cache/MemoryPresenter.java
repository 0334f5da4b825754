/*
 * Stand-alone helpers that build ids, labels, URLs, prices, durations and dates, and run
 * time-window checks for messages and membership. Each method uses only its arguments, the system
 * clock and, for dates, the default calendar, locale and time zone. There are no fields, so calls
 * share nothing and can come in any order.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryPresenter {
    /**
     * The two ids are ordered lexicographically so either call order gives the same key: ("b",
     * "a") and ("a", "b") both give "a_b". Either id being null gives "".
     */
    private static String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }

        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_" + uidB;
        }
        return uidB + "_" + uidA;
    }

    /**
     * 1 is "VIP" and 2 is "SVIP". Higher levels append the number, so 3 gives "SVIP3".
     */
    private String getVipLevelName(int vipLevel) {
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
     * Null and blank tags are skipped, and the rest are trimmed and joined with ", ", stopping
     * after four non-blank tags.
     */
    protected String joinProfileTags(String[] profileTags) {
        if (profileTags == null || profileTags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int appendCount = 0;
        for (String profileTag : profileTags) {
            if (profileTag == null || profileTag.trim().isEmpty()) {
                continue;
            }

            if (appendCount > 0) {
                builder.append(", ");
            }
            builder.append(profileTag.trim());
            appendCount++;
            if (appendCount >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 拼接按宽度缩放的缩略图地址
     */
    public static String buildThumbnailUrl(String url, int sizePx) {
        // Null, empty or a non-positive size returns the input unchanged. Otherwise the width is
        // appended after "&" or "?".
        if (url == null || url.isEmpty() || sizePx <= 0) {
            return url;
        }

        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "x-oss-process=image/resize,w_" + sizePx;
    }

    /**
     * 计算礼物消耗的金币数
     */
    public long getGiftCoinCost(int price, int count) {
        // Negative prices count as 0 and counts below 1 as 1, so a zero count still costs one
        // unit. The product is taken in long so it cannot overflow int.
        int realPrice = Math.max(price, 0);
        int realCount = Math.max(count, 1);
        return (long) realPrice * realCount;
    }

    /**
     * 根据生日计算年龄
     */
    public int calculateAge(long birthday) {
        if (birthday <= 0){
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthday);

        // The year difference is reduced by one before the birthday's month and day. The result is
        // never negative.
        int age = today.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthdayCalendar.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthdayCalendar.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthdayCalendar.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * 空间等级进度
     */
    private int getLevelProgress(long currentExp, long levelStartExp, long levelEndExp) {
        // An empty or inverted range is full. Otherwise the truncated percent is clamped to
        // 0..100, so 150 in 100..300 gives 25.
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        long progress = (currentExp - levelStartExp) * 100L / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 消息撤回
     */
    private boolean canRecallMessage(long messageTime) {
        // The window is three minutes, inclusive. A future time also passes because the difference
        // is negative.
        if (messageTime <= 0) {
            return false;
        }

        long recallWindowMillis = 3*60*1000L;
        return System.currentTimeMillis() - messageTime <= recallWindowMillis;
    }

    /**
     * 格式化 VIP 到期文案
     */
    protected String formatVipExpireDate(long vipExpireTime) {
        // The date uses the default locale and time zone, and a non-positive time gives "".
        if (vipExpireTime <= 0) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 是否需要显示 VIP 到期提醒
     */
    public boolean needShowVipDialog(long vipExpireTime) {
        // This is true only while expiry lies ahead by at most one day, inclusive. An already
        // expired or more distant expiry gives false.
        long diff = vipExpireTime - System.currentTimeMillis();
        long oneDayMillis = 24 * 60 * 60 * 1000L;
        return diff > 0 && diff <= oneDayMillis;
    }

    /**
     * Names come back without "#", in order, with repeats kept.
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 根据消息类型构造文本摘要
     */
    public String getMessageTypeLabel(int messageType) {
        // Any unlisted type gives an empty label.
        switch (messageType) {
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

    /**
     * 时间是否需要显示
     */
    public static boolean needShowMessageTime(long lastTimestamp, long currentTimestamp) {
        // A non-positive last time always shows the time. Otherwise only a gap over three minutes
        // does, in either direction.
        if (lastTimestamp <= 0) {
            return true;
        }

        long maxGapMillis = 3 * 60 * 1000L;
        return Math.abs(currentTimestamp - lastTimestamp) > maxGapMillis;
    }

    /**
     * 组装身体数据展示文本
     */
    private static String buildBodyInfo(int height, int weight) {
        // Parts show only when positive and are joined by ", " when both appear, so (170, 60)
        // gives "170cm, 60kg".
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 是否可撤回消息
     */
    public static boolean isMessageRecallable(long timestamp) {
        // The window here is five minutes, inclusive. Non-positive timestamps are never
        // recallable.
        if (timestamp <= 0) {
            return false;
        }

        long recallWindowMillis = 5 * 60 * 1000L;
        return System.currentTimeMillis() - timestamp <= recallWindowMillis;
    }

    /**
     * 计算总金额
     */
    protected long calculateGiftTotal(int price, int count) {
        int realPrice = Math.max(price, 0);
        int realCount = Math.max(count, 1);
        return (long) realPrice * realCount;
    }

    /**
     * 格式化通话时长
     */
    private static String formatCallDuration(int seconds) {
        // Negative seconds count as 0, and hours appear only from 3600 seconds: 3725 gives
        // "1:02:05" and 65 gives "01:05".
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int remainSeconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * 根据折扣计算现价
     */
    private static int calculateDiscountPrice(int originPrice, int discountPercent) {
        // The clamped percent is applied before dividing, so 199 at 80 gives 159, truncated.
        int realDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * realDiscount / 100;
    }

    /**
     * 通过生日时间戳换算年龄
     */
    private int getAgeFromBirthday(long birthday) {
        // Today's month and day are compared with the birthday's in the default time zone, and a
        // year is dropped before the birthday. The result is never negative.
        if (birthday <= 0){
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthdayCalendar.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthdayCalendar.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthdayCalendar.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * 会员到期时间
     */
    public String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }

        // Dots separate the date parts here, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpireTime));
    }
}
