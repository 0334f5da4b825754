/*
 * Helpers for gift totals, post and membership dates, badge and count text, durations, topic tags,
 * star signs, level progress, age, closeness tiers, prices, balance and recording checks. There
 * are no fields. Every method works from its arguments, using the current clock, default locale
 * and default time zone for date and expiry logic.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {

    protected long calculateGiftTotal(int giftPrice, int giftCount) {
        int price = Math.max(giftPrice, 0);
        int count = Math.max(giftCount, 1);
        // A negative price becomes 0 and a count below 1 becomes 1, so 30 × 4 gives 120, computed
        // in long.
        return (long) price * count;
    }

    protected String formatMomentPublishTime(long publishTime) {
        // 动态发布时间显示规则：
        // - 当天显示 HH:mm
        // - 昨天显示 yesterday
        // - 同年其他日期显示 MM-dd
        // - 跨年日期显示 yyyy-MM-dd
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        // Day numbers are compared only after the years match, so a year boundary yields the full
        // date. A future time in the current year falls through to month-day.
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public int getVipRemainDays(long vipExpireTime) {
        // One millisecond remaining rounds up to 1 day, and 86,400,001 ms gives 2.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 1天内按照1天算
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            // Below 10000 one decimal with k is shown, so 1500 gives 1.5k. From 10000 up it
            // switches to w, so 12000 gives 1.2w.
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private String formatCallDuration(int duration) {
        int safeDuration = Math.max(duration, 0);
        int h = safeDuration / 3600;
        int m = (safeDuration % 3600) / 60;
        int s = safeDuration % 60;
        // Negatives clamp to 00:00, and 65 gives 01:05.
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String[] extractTopicTags(String content) {
        // 动态内容中的"#话题"识别，仅匹配字母、数字和下划线
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Matches stop at the first character outside letters, digits and underscore, and only the
        // text after # is kept, so #go-on gives go.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String getMemberExpireText(long memberExpireTime) {
        if (memberExpireTime <= 0) {
            return "";
        }
        // The date is formatted as yyyy-MM-dd in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(memberExpireTime));
    }

    public static String resolveZodiacSign(int month, int day) {
        // 根据月份和日期返回星座
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // starts holds, for each month, the day the next sign begins. On or after that day the
        // index moves to the next sign, and % 12 wraps late December back to Capricorn. Examples:
        // month 1, day 25 passes 20 and gives Aquarius; month 12, day 25 gives index 12, wrapped
        // to 0, Capricorn; month 3, day 5 stays at index 2, Pisces.
        if (day >= starts[idx]) {
            idx = month;
        }
        idx = idx % 12;
        return names[idx];
    }

    private int getLevelProgress(long current, long min, long max) {
        if (max <= min) return 100;
        // Places current between min and max as a percent clamped to 0..100. For example, 150 in
        // 100..300 gives 50 × 100 / 200 = 25, and an empty or inverted range reports 100.
        long progress = (current - min) * 100 / (max - min);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // The cap here is 999+, so 999 shows 999 and 1000 shows 999+.
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    private static int getAgeFromBirthday(long birthday) {
        // 出生日期计算真实年龄，避免仅按年份计算造成误差
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // Takes the year difference, then subtracts one if this year's month and day are before the
        // birth month and day. A future birth date clamps to 0.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A February 29 birthday counts on March 1 in a non-leap year, because on February 28 the
        // day of month is still lower.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected int resolveClosenessLevel(int closeness) {
        // 亲密度分级：每达到一个阈值等级加一
        int level = 0;
        int[] thresholds = new int[]{10, 85, 225, 520, 1314};
        // Counts thresholds met in ascending order and stops at the first miss. So 300 meets 10,
        // 85 and 225 but not 520, giving level 3, and the highest level is 5.
        for (int threshold : thresholds) {
            if (closeness >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        // From 10000 up the count shows in w, so 12000 gives 1.2w. Zero and below are empty.
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Level 3 and up append the level number, so level 3 gives SVIP3.
        return "SVIP" + vipLevel;
    }

    private static boolean isVipExpired(long vipExpireTime) {
        // VIP有效期判断规则：小于等于0或早于当前时间均表示已过期
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static int calculateDiscountPrice(int originPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0..100, and integer division truncates, so 99 at 50 gives 49.
        return originPrice * safeDiscount / 100;
    }

    private boolean checkRecordDuration(long durationMs) {
        // The range 2,000 to 60,000 is inclusive.
        return durationMs >= 2_000 && durationMs <= 60_000;
    }

    private static boolean isBalanceEnough(long balance, int coinPrice, int giftCount) {
        // Long multiplication keeps big counts from wrapping, and a balance equal to the cost is
        // enough.
        return balance >= (long) coinPrice * giftCount;
    }
}
