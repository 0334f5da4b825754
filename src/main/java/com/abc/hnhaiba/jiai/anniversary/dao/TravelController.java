/*
 * Turns raw numbers, timestamps and text into display strings and simple checks: durations, post
 * and activity times, abbreviated coin values, cent prices, #tag lists, discount and paging
 * arithmetic, ages and profile scores. The class has no fields, so no call depends on another or
 * on call order. Each method reads only its arguments and, for the time-based ones, the current
 * clock and default time zone. Several rules appear more than once under different names and
 * visibility, so a change to one rule may have to be made in each copy.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelController {
    /**
     * Accepts exactly four characters, each a digit according to Character.isDigit, which also
     * accepts non-ASCII decimal digits such as full-width ones; null gives false.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化通话时长
     */
    protected String formatCallDuration(int totalSeconds) {
        // Negative input is clamped to zero, so the shortest result is "00:00". Hours appear only
        // when non-zero and are not padded: 3725 s gives "1:02:05", 65 s gives "01:05". Locale.US
        // keeps ASCII digits whatever the device locale.
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private String getPostTimeText(long timeMillis) {
        // Both calendars use the default time zone, so "today" and "yesterday" follow local
        // calendar days, not 24-hour windows.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // Any timestamp in a different calendar year, past or future, gets the full date. This
        // also covers 31 December viewed on 1 January, which shows a date rather than "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A difference of 0 gives the clock time and 1 gives "yesterday". Anything else, including
        // a later day this year (a negative difference), gives month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 提取话题标签
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> topics = new java.util.ArrayList<>();
        // The pattern is compiled on each call. Group 1 holds the tag without its '#', and only
        // ASCII letters, digits and underscore match, so "#trip_1 and #旅行 #" yields just
        // ["trip_1"]. Order of appearance and duplicates are kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * 解析话题标签
     */
    protected String[] parseHashTags(String content) {
        // Same matching as the tag extraction above: order kept, duplicates kept, '#' dropped.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算最后在线时间
     */
    public String formatLastActiveTime(long lastActiveTime) {
        // Minutes are floored before comparing. 9 min 59 s gives "Online" and 75 minutes gives
        // "Active 1 h ago". A future lastActiveTime gives a negative difference and so "Online";
        // 24 hours or more gives "Offline".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (diffMinutes < 10) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + diffMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * 获取用户等级
     */
    private static int parseUserLevel(String levelText) {
        // Blank, non-numeric or out-of-int-range text falls back to level 1. Surrounding
        // whitespace is ignored, and "0" or "-3" pass through unchanged.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 昵称过长省略
     */
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength disables trimming. Otherwise "abcdefgh" with 5 becomes
        // "abcde...", so the result can be three characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 礼物总价
     */
    protected long getGiftCoinCost(int giftCount, int giftPrice) {
        // Count is floored at 0 and price at 1, so a zero or negative price is charged as 1 per
        // gift. Casting to long before multiplying keeps large products exact.
        int count = Math.max(giftCount, 0);
        int price = Math.max(giftPrice, 1);
        return (long) count * price;
    }

    /**
     * 财富值缩写展示
     */
    protected String formatWealthValue(long coinValue) {
        // Negative values show as "0". One rounded decimal is kept: 1500 gives "1.5k", 2,340,000
        // gives "2.3m".
        if (coinValue < 1000) return String.valueOf(Math.max(coinValue, 0));
        if (coinValue < 1000000) return String.format(Locale.US, "%.1fk", coinValue / 1000d);
        return String.format(Locale.US, "%.1fm", coinValue / 1000000d);
    }

    /**
     * 短信验证码合法性
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 按折扣计算价格
     */
    protected int calculateDiscountPrice(int originalPrice, int discount) {
        // The discount is a percentage clamped to 0..100, and integer division truncates: 999 at
        // 85 gives 84915 / 100 = 849. The product is computed in int.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 下一页分页游标
     */
    protected int getNextPageOffset(int lastCursor, int pageSize) {
        // A negative cursor or page size counts as zero: cursor 40 with size 20 gives 60, and
        // cursor -5 with size 20 gives 20.
        return Math.max(lastCursor, 0) + Math.max(pageSize, 0);
    }

    /**
     * 资料完善度
     */
    private static int calculateProfileCompletion(String nickname, String avatar, String intro, int photoCount) {
        int progress = 0;
        // The nickname adds 30, each other text field 20 and each photo 5, up to six photos. The
        // nickname counts even if it is only whitespace, while avatar and intro are trimmed first.
        // A negative photoCount is not clamped.
        if (nickname != null && !nickname.isEmpty()) progress += 30;
        if (avatar != null && !avatar.trim().isEmpty()) progress += 20;
        if (intro != null && !intro.trim().isEmpty()) progress += 20;
        // Example: a nickname, an avatar and 3 photos give 30 + 20 + 15 = 65.
        progress += Math.min(photoCount, 6) * 5;
        return Math.min(progress, 100);
    }

    /**
     * 根据生日计算年龄
     */
    private static int getAgeFromBirthday(long birthdayMillis) {
        // Non-positive millis return 0. The age drops by one while today's month and day are still
        // before the birthday's month and day.
        if (birthdayMillis <= 0) return 0;
        // Both calendars use the default time zone, so the birthday's month and day are read as
        // local dates.
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age--;
        // A birthday later this year, or one in the future, can make the difference negative; this
        // clamp turns it into 0.
        return Math.max(age, 0);
    }

    /**
     * 分转元
     */
    private static String formatCentToYuan(long cent) {
        // Cents are formatted with two decimals, and only an exact ".00" is dropped: 1200 gives
        // "12", 1250 gives "12.50", 12345 gives "123.45", and -150 gives "-1.50".
        String value = String.format(Locale.US, "%.2f", cent / 100d);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /**
     * VIP 套餐折后价
     */
    private int getVipPackagePrice(int originalPrice, int discount) {
        // Clamps the discount to 0..100 and truncates with integer division: 2000 at 75 gives
        // 1500.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 余额是否足够购买礼物
     */
    private static boolean canAffordGift(long balance, int price, int count) {
        // Price times count is computed in long, so int products cannot wrap. A balance equal to
        // the total is enough.
        return balance >= (long) price * count;
    }

    /**
     * 录制时长是否在 1-15 秒内
     */
    private static boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive: 1000 ms and 15000 ms pass, 999 and 15001 fail.
        return durationMillis >= 1_000 && durationMillis <= 15_000;
    }

    /**
     * 余额是否充足
     */
    protected boolean isBalanceEnough(long balance, int price, int count) {
        // The comparison matches canAffordGift: a long total and an inclusive balance check.
        return balance >= (long) price * count;
    }
}
