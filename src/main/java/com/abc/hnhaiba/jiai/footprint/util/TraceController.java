/*
 * Display helpers for profile, membership and paging screens that turn raw numbers, timestamps and
 * text into labels, flags and parsed values. The class has no fields, and every method depends
 * only on its arguments, though several also read the current clock or default Calendar and time
 * zone. Negative or missing input is absorbed rather than thrown: it becomes 0, an empty string,
 * false or a neutral label.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 用户资料、会员状态与列表分页相关的展示工具。
 */
public class TraceController {

    /**
     * 格式化财富值展示文案。
     */
    public String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000L) {
            // Negative values clamp to "0".
            return String.valueOf(Math.max(wealthValue, 0L));
        }
        if (wealthValue < 1000000L) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        // 1500 gives "1.5k" and 2500000 gives "2.5m", using one decimal and US formatting.
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    /**
     * 校验4位数字验证码。
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so only the length is held
            // to exactly 4.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isMemberExpired(long expireTime) {
        // A non-positive time counts as expired. A time equal to the current millisecond does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * True only when totalCount is positive and currentCount is still below it.
     */
    public boolean hasMoreData(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * 安全解析整数，无法解析时返回0。
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding whitespace is trimmed before parsing. Non-numeric text, or a value past
            // int range, goes to the catch and returns 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 判断当前是否还能继续加载更多数据。
     */
    protected boolean canLoadMore(int currentCount, int totalCount) {
        // Same rule as hasMoreData: a non-positive total always means nothing more to load.
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * 裁剪昵称长度，超出部分以省略号代替。
     */
    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A maxLen of zero or less turns truncation off. Otherwise the result is the first maxLen
        // UTF-16 units plus "...".
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * 根据出生时间计算当前年龄。
     */
    protected int calculateAge(long birthDate) {
        if (birthDate <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes the year difference, less one while this year's birthday is still
        // ahead. Future birth times give 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of five, so [" a
            // ", "", "b"] gives "a, b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 将足迹互动次数格式化为月均次数文本。
     */
    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division rounded to one decimal: 7 over 3 months gives "2.3".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 判断 VIP 是否已经过期。
     */
    protected boolean isVipExpired(long endTime) {
        return endTime <= 0 || endTime < System.currentTimeMillis();
    }

    /**
     * 判断 VIP 是否将在7天内到期，需要弹窗提示。
     */
    private static boolean needShowVipDialog(long endTime) {
        long remain = endTime - System.currentTimeMillis();
        // True only when the end time is in the future and at most seven days away.
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] splitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= splitDays[index]) {
            // On or after the cutoff day moves to the next sign, and month % 12 wraps December to
            // index 0. Example: 22 December gives "Capricorn", while 21 December gives
            // "Sagittarius".
            index = month % 12;
        }
        return names[index];
    }

    /**
     * 将用户最近活跃时间映射为在线状态文案。
     */
    private String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Whole minutes are floored, so 4 min 59 s still counts as online. A future time gives a
        // negative minute count, which also shows "Online".
        long minute = diff / (60 * 1000);
        if (minute < 5) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            // 90 minutes gives "Active 1 h ago". From 24 hours on the user is shown as "Offline".
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is only added when a height was written, so 170 and 0 give "170cm", 0
            // and 60 give "60kg", and both give "170cm | 60kg".
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected String formatPriceText(long priceCents) {
        String text = String.format(java.util.Locale.US, "%.2f", priceCents / 100.0);
        // The price is in hundredths: 1250 gives "12.50", and 1200 drops ".00" to give "12".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * 判断消息是否仍处于可撤回时间窗口内。
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The three-minute window is inclusive, and a send time later than now also gives a
        // negative difference, so it passes.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    /**
     * 将 VIP 到期时间格式化为到期日期文案。
     */
    private static String formatVipExpireDate(long endTime) {
        if (endTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The date uses the default locale and time zone, so the same instant can show a different
        // day on another device.
        return "Expire: " + sdf.format(new Date(endTime));
    }

    private int resolveClosenessLevel(int intimacyValue) {
        int[] thresholds = {10, 70, 258, 520, 1314};
        int level = 0;
        // The thresholds ascend, so the loop counts those reached and stops at the first unmet
        // one, giving a level from 0 to 5. An intimacy of 100 gives 2.
        for (int i = 0; i < thresholds.length && intimacyValue >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 计算当前等级经验段内的进度百分比。
     */
    private static int calculateExpPercent(long exp, long levelMin, long levelMax) {
        // An empty or inverted range is reported as full, which avoids dividing by zero.
        if (levelMax <= levelMin) {
            return 100;
        }
        long percent = (exp - levelMin) * 100L / (levelMax - levelMin);
        // Example: exp 150 in a 100..300 range gives 25. Values outside the range clamp to 0 or
        // 100.
        return (int) Math.max(0, Math.min(100, percent));
    }

}
