/*
 * Stateless formatting and rule checks for couple chat and profile screens. They cover body info,
 * post times, compact counts, nickname and phone masking, message divider and recall timing,
 * verification codes, zodiac names, gift costs and greeting limits. There are no fields, and every
 * method depends only on its arguments plus, for time-based ones, System.currentTimeMillis(),
 * Calendar.getInstance() and the default locale and time zone. Count and money helpers clamp or
 * guard non-positive values instead of throwing. The calendar-based texts compare the year before
 * the day of the year.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * CP cache
 * CP 相关的展示与校验规则。
 */
public class CoupleReporter {
    /**
     * 身高体重
     * 输出身高体重信息，用 " | " 分隔。
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is omitted and " | " is added only when both appear, so
        // (170, 60) gives "170cm | 60kg".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 身体
     * 输出身高体重信息，用逗号分隔。
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // Same omission rules as formatHeightWeight, joined with ", " instead.
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 发布时间
     * 当天显示时分，前一天显示 yesterday，其余显示日期。
     */
    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Different calendar years always get the full date, so a post from the last day of the
        // previous year seen on the first day of this one is dated rather than shown as
        // "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within one year, 0 shows the time and 1 shows "yesterday"; anything else, including a
        // negative value for a future timestamp, falls through to month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 昵称截取
     * 超过最大长度时截断并追加省略号。
     */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off; otherwise ("abcdef", 4) gives "abcd...",
        // three characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 手机号
     * 隐藏手机号中间部分。
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Null and strings under 7 characters are returned unchanged; otherwise the first 3 and
        // last 4 characters surround "****", so "12345678901" becomes "123****8901".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 点赞数量
     * 按 k / w 单位输出点赞数量。
     */
    private String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Float division with one decimal: 1234 gives "1.2k", 25000 gives "2.5w", and zero or
            // negative counts give an empty string.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Pagination
     * 计算下一页的偏移量。
     */
    public static int getNextPageOffset(int offset, int pageSize) {
        // Negative inputs are clamped to 0 first, so (-5, 20) gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 时间分割线
     * 两条消息间隔超过 10 分钟时显示时间分割线。
     */
    public static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            // A non-positive previous time is treated as having no earlier message, so the divider
            // is shown; the absolute gap makes argument order irrelevant.
            return true;
        }
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    /**
     * 消息时间
     * 两条消息间隔超过 3 分钟时显示时间。
     */
    public static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // Same rule as shouldShowTimeDivider but with a gap of more than 3 minutes.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }

    /**
     * 撤回
     * 发送后 2 分钟内的消息可以撤回。
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // A send time in the future gives a negative elapsed time and so still counts as
        // recallable; exactly 2 minutes also passes.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * 验证码
     * 校验验证码是否为 6 位数字。
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode digit, not only ASCII 0 to 9, so six
            // full-width digits also pass.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 官方
     * 判断是否为官方账号。
     */
    private static boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The id must start with "official_" or equal "10001" exactly.
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    /**
     * 格式化在线状态
     * 按最后活跃时间输出在线状态文本。
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        // Whole minutes by integer division; a future time gives a negative count and shows
        // "Online", 150 minutes shows "Active 2 h ago", and a full day or more shows "Offline".
        long minute = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minute < 3) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 星座
     * 根据月份和日期返回星座名称。
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // A day before the month's cutoff keeps index month - 1, otherwise the next sign; month 1
        // day 10 picks index 0, and month 12 day 25 reaches 12, which % 12 wraps back to 0; the
        // day itself is not range-checked.
        int index = day < days[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    /**
     * 时间文本
     * 当天显示时分，前一天显示 yesterday，其余显示日期。
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Same year-then-day-of-year rules as getPostTimeText.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 格式化访客数量
     * 按 k / w 单位输出访客数量。
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 时长
     * 校验语音时长是否在 2 到 15 秒之间。
     */
    public static boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive: 2000 and 15000 ms pass, 1999 fails.
        return durationMillis >= 2000 && durationMillis <= 15000;
    }

    /**
     * 礼物余额
     * 判断余额是否能满足当前礼物。
     */
    public boolean canAffordGift(long balance, int giftPrice, int count) {
        return balance >= (long) giftPrice * count;
    }

    /**
     * 礼物价格
     * 计算礼物总价。
     */
    public long getGiftCoinCost(int count, int unitPrice) {
        // Count is clamped to 0 and unit price to at least 1, then multiplied as long: (3, 0)
        // costs 3 and (-2, 50) costs 0.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    /**
     * 打招呼
     * 判断是否还能发送打招呼。
     */
    public boolean canSendGreeting(long lastSendTime, int sentCount) {
        // Five greetings is the limit; below it at least 10 seconds must have passed since the
        // last send.
        if (sentCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000L;
    }
}
