/*
 * Stateless presentation helpers for feed, chat and profile screens, covering image-grid spans,
 * message time dividers, post dates relative to today, distance and money text, text checks for
 * posts, level and badge names, zodiac signs, age, like toggles and a greeting cooldown. Each
 * method works only from its arguments, plus the current clock or default Calendar where it reads
 * time, so no call depends on another. Text meant to be parsed or compared uses Locale.US, and
 * dates meant for people use the default locale.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {
    /**
     * 根据数量计算宫格列数。
     */
    private static int calculateGridColumns(int userCount) {
        // Zero or one user gives one column and 2 or 4 users give a square two-wide grid. Every
        // other count uses three columns.
        if (userCount <= 1) {
            return 1;
        }
        if (userCount == 2 || userCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 判断是否需要展示消息时间分隔。
     */
    protected boolean shouldShowTimeDivider(long previousMessageTime, long currentMessageTime) {
        // A missing previous time (zero or negative), as for the first message, always shows a
        // divider. Otherwise the absolute gap must exceed 5 minutes (300,000 ms), so the argument
        // order does not matter and a gap of exactly 5 minutes shows no divider.
        if (previousMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - previousMessageTime) > 5 * 60 * 1000L;
    }

    /**
     * 格式化动态列表发布时间。
     */
    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // A post from a different calendar year shows its full date. Within the same year the
        // DAY_OF_YEAR difference decides: 0 gives HH:mm, 1 gives 'yesterday' and anything else
        // gives MM-dd. A post from 31 Dec seen on 1 Jan takes this first branch, and a later date
        // in the current year gives a negative difference and the MM-dd form.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 格式化附近列表距离。
     */
    protected String formatDistance(double distanceMeters) {
        // A negative distance yields an empty string. Below 1000 the value is truncated to whole
        // metres, so 999.9 gives '999m'. From 1000 up it shows kilometres with one decimal, so
        // 1530 gives '1.5km'.
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * 格式化会员到期提示。
     */
    protected String getMemberExpireText(long expireTime) {
        // A non-positive time means no expiry and gives no text. Otherwise the day is rendered in
        // the default time zone with a fresh formatter per call.
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + formatter.format(new Date(expireTime));
    }

    /**
     * 格式化性别文案。
     */
    private static String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal makes a null input give 'Unknown' instead of
        // throwing.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 计算会员等级名称。
     */
    private String getVipLevelName(int vipLevel) {
        // Levels 1 and 2 have fixed names and 3 and above give 'SVIP' plus the number, for example
        // 'SVIP4'.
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
     * 校验动态内容：无文字时需要有图片，文字不超过 500 字。
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty, and whitespace-only text counts as no text, so it passes only with
        // at least one image. When text is present the image count is ignored and the trimmed
        // length in UTF-16 chars must be at most 500.
        String trimContent = content == null ? "" : content.trim();
        if (trimContent.isEmpty()) {
            return imageCount > 0;
        }
        return trimContent.length() <= 500;
    }

    /**
     * 解析会员等级徽章。
     */
    private String resolveVipBadge(int vipLevel) {
        // Same mapping as getVipLevelName: 1 gives 'VIP', 2 gives 'SVIP', 5 gives 'SVIP5', and
        // zero or negative gives an empty string.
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
     * 计算礼物金币消耗，数量至少按 1 计算。
     */
    public long getGiftCoinCost(int unitPrice, int count) {
        // A negative unit price becomes 0 and a count below 1 becomes 1, so (50, 0) costs 50 and
        // (-10, 3) costs 0. The long cast comes before the multiply, so large totals do not wrap.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    /**
     * 把分转换为元，整数金额去掉小数部分。
     */
    private String formatCentToYuan(long cents) {
        // Dividing by 100.0 gives yuan with two decimals. 1990 gives '19.90' and is kept, while
        // 1900 gives '19.00' and has the whole '.00' suffix cut to '19'; 1950 keeps '19.50'
        // because only an exact '.00' is removed.
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * 格式化距离文本。
     */
    protected String getDistanceText(double distanceMeters) {
        // Same rules as formatDistance: negative gives empty text, 456.7 gives '456m' and 2000
        // gives '2.0km'.
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * 格式化会话列表最后消息摘要。
     */
    protected String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message reads as one line. A
        // digest longer than 16 chars is cut to its first 16 plus '...', and one of 16 or fewer is
        // returned whole.
        String digest = message.replace("\n", " ").trim();
        return digest.length() > 16 ? digest.substring(0, 16) + "..." : digest;
    }

    /**
     * 根据月份和日期计算星座。
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // signs[i] is the sign that ends in month i+1, and cutDays[i] is the day that month
        // switches to the next sign. A day before the cut keeps index month-1 and a later day
        // takes index month: 15 March gives 2, Pisces, and 25 March gives 3, Aries. On 22 December
        // or later the index is 12, which % 12 wraps to Capricorn.
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = day < cutDays[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

    /**
     * 计算亲密度等级。
     */
    protected int resolveClosenessLevel(int closeValue) {
        // The loop condition stops at the first threshold not reached, so the thresholds must stay
        // ascending. 300 passes 10, 81 and 271, stops at 520 and gives level 3, and a negative
        // value gives 0.
        int[] levelRequires = new int[]{10, 81, 271, 520, 1314};
        int level = 0;
        for (int index = 0; index < levelRequires.length && closeValue >= levelRequires[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * 计算生日到年龄。
     */
    private static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // The default time zone is used for both dates. One year is taken off when the birthday
        // month and day are still ahead this year, and a future birthday is clamped to 0.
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
     * 计算点赞状态切换后的点赞数。
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Unliking never drives the count below zero; liking at Integer.MAX_VALUE would wrap.
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * 判断是否可以打招呼：次数少于 5 次且距上次至少 30 秒。
     */
    public static boolean canSendGreeting(long lastGreetingTime, int greetingCount) {
        // Five or more greetings block any more regardless of time. Otherwise at least 30,000 ms
        // must have passed since lastGreetingTime, so a value of 0 (never greeted) passes at once.
        if (greetingCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 30000L;
    }

    /**
     * 根据本次返回数量和页大小判断是否可以继续加载。
     */
    private boolean canLoadMore(int loadedCount, int pageSize) {
        // A full page (returned count at least pageSize) is taken to mean more may follow, while a
        // short page or a non-positive pageSize stops loading. For example, 20 of 20 gives true
        // and 12 of 20 gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    /**
     * 计算图片宫格列数。
     */
    private int getImageGridSpan(int imageCount) {
        // One image or fewer spans one column, 2 or 4 images span two, and any other count spans
        // three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
