/*
 * Stateless helpers that turn raw values (seconds, scores, millisecond timestamps, counts and
 * strings) into amounts, levels, flags and display labels. The class has no fields, and no method
 * calls another, so there is no shared state and no required call order. The time-based methods
 * read the clock and the default time zone on each call. Many methods turn negative, null or blank
 * input into 0, an empty string or a fallback label instead of throwing.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryReporter {

    // 将礼物数量字符串安全解析为数字，无法解析时返回 0
    private int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimming first lets " 3 " give 3. Text outside the int range also throws, so it
            // yields 0.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    // 计算一次通话应付总金币，通话时长不足 1 分钟也按 1 分钟计费
    public long getMinuteCharge(int seconds, int ratePerMinute) {
        if (seconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds up: 60 s is 1 minute and 61 s is 2.
        int minutes = (seconds + 59) / 60;
        // The long cast keeps the product from overflowing int; 125 s at a rate of 10 gives 3 * 10
        // = 30.
        return (long) minutes * ratePerMinute;
    }

    // 根据亲密度数值换算亲密度等级，最高五级
    public int getIntimacyLevel(int score) {
        // The bounds rise in order, so each branch tests only an upper limit: a score of 100
        // passes 10 and 78 and returns 2.
        if (score < 10) {
            return 0;
        }
        if (score < 78) {
            return 1;
        }
        if (score < 209) {
            return 2;
        }
        if (score < 520) {
            return 3;
        }
        if (score < 1314) {
            return 4;
        }
        return 5;
    }

    // 判断手机号是否为大陆 11 位手机号格式
    public static boolean isValidPhone(String phone) {
        // matches needs the whole string to match, so only exactly 11 digits pass, starting with 1
        // and then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 将接口性别标识转换为界面展示文案
    protected String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the constant never throws on null; null and any other code
        // give "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    // 格式化动态发布时间，今天显示时分，跨天显示日期
    private String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        // The year check runs first, so a time in any other calendar year gets the full date even
        // if it is only minutes away.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(target.getTime());
        }
        // This counts calendar days, not 24-hour spans: 23:50 seen at 00:10 gives 1, which is
        // "yesterday". Future times give a negative value and fall through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // 根据亲密度分数换算亲密度等级，0 表示未达成任何等级
    public static int resolveClosenessLevel(int score) {
        // The bounds 66 and 292 differ from getIntimacyLevel, so a score of 250 gives 2 here but 3
        // there.
        if (score < 10) {
            return 0;
        }
        if (score < 66) {
            return 1;
        }
        if (score < 292) {
            return 2;
        }
        if (score < 520) {
            return 3;
        }
        if (score < 1314) {
            return 4;
        }
        return 5;
    }

    // 根据出生日期毫秒值计算当前年龄
    private static int calculateAge(long birthday) {
        // Zero and any birthday before the epoch both return 0.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes one year off when today's month and day are still below the birth month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday later than now is clamped to 0 and never gives a negative age.
        return Math.max(age, 0);
    }

    // 格式化点赞数量，超过 1 千显示千，超过 1 万显示万
    private String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Locale.US keeps the decimal mark a dot. 1500 gives "1.5k", and rounding to one
            // decimal shows 9999 as "10.0k".
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    // 判断相邻消息相差超过 3 分钟后是否需要显示时间分隔
    public boolean shouldShowTimeDivider(long current, long last) {
        // A non-positive current time always asks for a divider.
        if (current <= 0) {
            return true;
        }
        // The absolute gap ignores which timestamp is first; two times exactly 180000 ms apart
        // give false.
        return Math.abs(last - current) > 3 * 60 * 1000L;
    }

    // 将 VIP 等级转换为徽章文案
    public String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    // 判断 VIP 是否已经过期
    private boolean isVipExpired(long vipExpireTime) {
        // A non-positive value counts as expired; an expiry equal to now does not.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    // 计算经验值在当前等级区间内的百分比
    private static int calculateExpPercent(long currentExp, long levelExpMin, long levelExpMax) {
        if (levelExpMax <= levelExpMin) {
            return 100;
        }
        // 150 in the range 100–200 gives 50 * 100 / 100 = 50. The clamp makes experience below the
        // range 0 and above it 100; an empty or inverted range has already returned 100.
        long value = (currentExp - levelExpMin) * 100L / (levelExpMax - levelExpMin);
        return (int) Math.max(0, Math.min(100, value));
    }

    // 格式化通话时长，小于 1 小时显示分秒，超过 1 小时显示时分秒
    private String formatCallDuration(int seconds) {
        int value = Math.max(seconds, 0);
        // 3725 s splits into 1 h, 2 min and 5 s and prints "1:02:05". 125 s prints "02:05", and
        // negative input prints "00:00".
        int hour = value / 3600;
        int minute = (value % 3600) / 60;
        int second = value % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    // 判断消息相邻时间差是否足够大，需要显示时间分隔
    public static boolean needShowMessageTime(long prevTime, long currentTime) {
        if (prevTime <= 0) {
            return true;
        }
        // Here the non-positive check is on the previous time, and the gap must exceed 180000 ms,
        // which fits in int before it is widened for the long comparison.
        return Math.abs(currentTime - prevTime) > 3 * 60 * 1000;
    }

    // 计算等级进度百分比
    private int getLevelProgress(long currentExp, long expStart, long expEnd) {
        if (expEnd <= expStart) {
            return 100;
        }
        long value = (currentExp - expStart) * 100L / (expEnd - expStart);
        return (int) Math.max(0, Math.min(100, value));
    }

    /**
     * Collects the word after each '#', without the '#': "hi #a1, #b_c!" gives a1 and b_c. A tag
     * ends at the first character that is not an ASCII letter, digit or underscore. A lone '#'
     * adds nothing, duplicates stay in order, and null or empty content gives an empty array.
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 将用户标签组装成展示文本，最多展示前四个标签
    public String buildUserTagText(String[] interestTagNameArray) {
        if (interestTagNameArray == null || interestTagNameArray.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : interestTagNameArray) {
            // Skipped entries do not count toward the cap, so a, blank, b gives "a / b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            // Entries after the fourth kept tag are never read.
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    // 计算动态图片宫格占用列数，单图独占一行，两张或四张图按两列，其余按三列
    public static int getImageGridSpan(int imgCount) {
        // Zero and negative counts also get 1; a count of 3, or of 5 or more, gets 3.
        if (imgCount <= 1) {
            return 1;
        }
        if (imgCount == 2 || imgCount == 4) {
            return 2;
        }
        return 3;
    }

    // 判断当前金币余额是否够购买指定数量礼物
    protected boolean canAffordGift(long coin, int price, int count) {
        // The long cast comes before the multiply, so price * count cannot overflow int; a balance
        // exactly equal to the total is enough.
        return coin >= (long) price * count;
    }
}
