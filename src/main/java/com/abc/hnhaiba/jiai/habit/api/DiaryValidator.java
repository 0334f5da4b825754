/*
 * Stateless helpers that check user input and turn raw counts, durations, prices and timestamps
 * into display text. No fields are shared and no method calls another, so they can be called in
 * any order. The time-based methods read System.currentTimeMillis() on each call. Number formats
 * pin Locale.US so decimals always print with a dot, while date patterns use the default locale
 * and time zone.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {

    ///////////////////////////////////////////////////////////////////////////
    // 1. 用户资料与校验
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 资料标签摘要最多展示 4 个，空白标签会被跳过。
     */
    public String joinProfileTags(String[] tags) {
        // A null or empty array gives an empty string, never null.
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit of four, and kept tags
            // are trimmed.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only before the second and later kept tags, so the result never
            // starts or ends with a comma.
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            // The loop stops as soon as four tags are kept, so {"a", " ", "b", "c", "d", "e"}
            // gives "a, b, c, d".
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 短信验证码必须是 4 位数字。
     */
    public static boolean checkSmsCode(String code) {
        // Null and any length other than four are rejected before the per-character scan.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 展示用手机号：保留前 3 位和后 4 位，中间打码；不足 7 位原样返回。
     */
    private String formatDisplayPhone(String phone) {
        // Null and numbers shorter than seven characters come back unchanged, null included. For
        // example, "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3)
                + "****"
                + phone.substring(phone.length() - 4);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 2. 等级、计数与通话格式化
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 空值或非法等级返回默认值 0。
     */
    public int parseUserLevel(String text) {
        // Blank input, non-numeric text and values outside int range all fall back to 0. Input is
        // trimmed first, so " 7 " parses to 7, and a sign such as "-3" is accepted.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 未读数徽标，超过 99 显示 99+。
     */
    public static String formatUnreadCount(int count) {
        // Zero and negative counts give an empty string instead of "0".
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 点赞数紧凑展示，千以上用 k，万以上用 w。
     */
    public String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1_000) {
            return String.valueOf(count);
        }
        // Float division keeps one decimal, so 1500 gives "1.5k".
        if (count < 10_000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1_000f);
        }
        // From 10,000 up the unit switches to w with a divisor of 10,000, so 25,000 gives "2.5w".
        return String.format(java.util.Locale.US, "%.1fw", count / 10_000f);
    }

    /**
     * 通话按分钟计费，不足一分钟按一分钟结算。
     */
    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        // A non-positive duration or price costs nothing.
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Adding 59 before integer division rounds up to whole minutes. For example, 61 s gives
        // (61 + 59) / 60 = 2 billable minutes, and 60 s gives exactly 1.
        long billableSteps = (durationSeconds + 59) / 60;
        // billableSteps is a long, so the product is computed in long arithmetic.
        return billableSteps * pricePerMinute;
    }

    /**
     * 会员套餐折扣价，折扣率限制在 0-100 之间，使用整数运算。
     */
    private static int getVipPackagePrice(int normalPrice, int discountRate) {
        // The rate is clamped to 0-100, so 150 acts as 100 and -5 acts as 0.
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        // Integer division truncates. For example, a price of 999 at rate 85 gives 84915 / 100 =
        // 849.
        return normalPrice * safeDiscount / 100;
    }

    /**
     * 通话时长展示使用紧凑时间格式。
     */
    private String formatCallDuration(int seconds) {
        // Negative input is treated as zero and shows "00:00".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int remainSeconds = safeSeconds % 60;
        // The hour field appears only from one hour up. For example, 3725 s gives "1:02:05" and
        // 125 s gives "02:05".
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * 星座按月份和日期边界划分，月份非法时返回空串。
     */
    public static String getConstellation(int month, int day) {
        // Only the month is range-checked. The day is compared against the boundary without
        // validation.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the first day of the sign that starts in that month; earlier days belong
        // to the previous month's sign.
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // For example, January 25 gives index 1 (Aquarius) and January 10 gives index 0
        // (Capricorn). December 25 gives index 12, which the modulo on the next line wraps to 0
        // (Capricorn).
        int index = day >= boundaryDays[month - 1] ? month : month - 1;
        return names[index % 12];
    }

    /**
     * 最近活跃标签：5 分钟内为在线，一天以上为离线。
     */
    private static String formatLastActiveTime(long latestTimestamp) {
        // Integer division truncates elapsed minutes. A timestamp in the future gives a negative
        // value, which falls under the five-minute check and shows "Online".
        long minutes = (System.currentTimeMillis() - latestTimestamp) / 60_000L;
        if (minutes < 5L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        // From one hour to under a day whole hours are shown, so 150 minutes gives "Active 2 h
        // ago".
        if (minutes < 24 * 60L) {
            return "Active " + (minutes / 60L) + " h ago";
        }
        return "Offline";
    }

    ///////////////////////////////////////////////////////////////////////////
    // 3. 财富值与会员日期
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 财富值使用紧凑单位展示，保留一位小数。
     */
    protected String formatWealthValue(long value) {
        // Values below 1,000 print as-is, and negatives show as "0".
        if (value < 1_000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1_000_000L) {
            // For example, 1234 gives "1.2k" and 2,500,000 gives "2.5m". Unlike the like counter,
            // this scale uses k and m.
            return String.format(java.util.Locale.US, "%.1fk", value / 1_000D);
        }
        return String.format(java.util.Locale.US, "%.1fm", value / 1_000_000D);
    }

    /**
     * 会员过期时间格式化为展示型日期。
     */
    private String formatVipExpireDate(long expireTime) {
        // Zero or a negative value means no expiry time and gives an empty string.
        if (expireTime <= 0L) {
            return "";
        }
        // A new SimpleDateFormat is built on each call, in the default time zone.
        return "Valid until "
                + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    ///////////////////////////////////////////////////////////////////////////
    // 4. 等级进度、会员与昵称
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 等级经验进度百分比由上下限计算，结果限制在 0-100。
     */
    protected int getLevelProgress(long currentExp, long levelMinExp, long levelMaxExp) {
        // An empty or inverted range returns 100 instead of dividing by zero.
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        long progressExp = currentExp - levelMinExp;
        long totalExp = levelMaxExp - levelMinExp;
        // For example, min 100, max 300 and current 250 give 150 * 100 / 200 = 75. Experience
        // below the minimum goes negative and clamps to 0.
        return (int) Math.max(0L, Math.min(100L, progressExp * 100L / totalExp));
    }

    /**
     * 会员过期值为 0 或小于当前时间均视为已过期。
     */
    protected boolean isMemberExpired(long expireTime) {
        // Zero or negative counts as never having had membership. An expiry exactly equal to the
        // current time is not yet expired, because the comparison is strict.
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    /**
     * A null nickname gives an empty string, and a maxLength of zero or less turns truncation off.
     * Otherwise the first maxLength chars are kept and "..." is appended, so "abcdefgh" with limit
     * 5 gives "abcde...".
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 5. 时长、分页与送礼余额
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 语音时长展示，超过一小时带小时位。
     */
    private static String formatVoiceDuration(int durationSeconds) {
        // Negative input shows as "00:00". The hour field appears only from 3600 s up, so 3725
        // gives "1:02:05".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 总数大于 0 且已加载数量未达到总数时返回 true。
     */
    private static boolean hasMoreData(int loadedCount, int totalCount) {
        // A total of zero or less always means nothing more, even when nothing has loaded yet.
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * 语音消息会拒绝过短或过长的录音。
     */
    private boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, from 2,000 ms to 30,000 ms.
        return durationMillis >= 2_000L && durationMillis <= 30_000L;
    }

    /**
     * 余额不少于礼物总价时才允许送礼。
     */
    public boolean canAffordGift(long balance, int amount, int perPrice) {
        // amount is widened to long before multiplying, so the int product cannot overflow. For
        // example, 3 gifts at 500 need a balance of at least 1500.
        long total = (long) amount * perPrice;
        return balance >= total;
    }
}
