/*
 * Turns raw timestamps, counts and user fields into display text, and answers small yes/no checks
 * on input. No method reads or writes a field: each works only from its parameters and, where time
 * matters, from System.currentTimeMillis() or Calendar.getInstance() at the moment of the call.
 * The methods therefore share no state and need no call order. The time-based ones return
 * different text for the same input as the clock moves on.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹动态解析模块
 * 功能: 时间与数值格式化、点赞数更新、文本校验
 */
public class FootprintParser {

        /** 效果: 根据发布时间戳返回用户友好的时间文本 */
        protected String formatMomentPublishTime(long publishTimestamp) {
        // Both calendars use the default time zone, so "same year" and "same day" are judged in
        // local time rather than UTC.
        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTimestamp);

        // 不在同一年返回完整日期
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearSdf.format(publishCal.getTime());
        }

        // Example: now is day 100 and the post is on day 99, so the difference is 1 and the result
        // is "yesterday". A post on day 95 gives 5 and month-day text. A later timestamp in the
        // same year gives a negative difference and also falls to the MM-dd branch.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            // 当天
            SimpleDateFormat hourMinSdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return hourMinSdf.format(publishCal.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "yesterday";
        } else {
            // 本年内其他日期
            SimpleDateFormat mdSdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return mdSdf.format(publishCal.getTime());
        }
    }

    /** 效果: 格式化会话列表中的最后消息时间 */
        protected String formatConversationTime(long messageTimestamp) {
        // Unlike formatMomentPublishTime, the thresholds here are fixed spans of elapsed
        // milliseconds, not calendar dates. A message sent 23 hours ago on the previous day still
        // shows hours. A future timestamp makes diff negative and shows "just now".
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - messageTimestamp;
        // 1分钟以内
        if (diff < 60000) {
            return "just now";
        }
        // 1小时以内显示分钟
        if (diff < 3600000) {
            // Integer division floors the value: 150000 ms gives "2 min ago", and 3599999 ms gives
            // "59 min ago".
            return (diff / 60000) + " min ago";
        }
        // 24小时以内显示小时
        if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTimestamp));
    }

    /** 效果: 判断VIP是否已过期 */
        protected boolean isVipExpired(long expireTimestamp) {
        // Zero or a negative value counts as expired. Because the comparison is strict, an expiry
        // equal to the current millisecond is not yet expired.
        if (expireTimestamp <= 0) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        return expireTimestamp < currentTime;
    }

    /** 效果: 获取消息类型对应的摘要文本 */
        private String resolveMessageDigest(int contentType) {
        // Type 0 and any unlisted type both return an empty digest, so a caller cannot tell them
        // apart from the return value alone.
        switch (contentType) {
            case 0: {
                return "";
            }
            case 1: {
                return "[Image]";
            }
            case 2: {
                return "[Voice]";
            }
            case 3: {
                return "[Video]";
            }
            case 4: {
                return "[Gift]";
            }
            case 5: {
                return "[Call]";
            }
            default: {
                return "";
            }
        }
    }

    /** 效果: 获取魅力值显示文本 */
        public static String formatCharmValue(long rawValue) {
        // Negative values are clamped to "0". From 1000 upward the value is scaled and printed
        // with one decimal under Locale.US, so the separator is always a dot. For example, 1234
        // gives "1.2k" and 2500000 gives "2.5m".
        if (rawValue < 1000L) {
            return String.valueOf(Math.max(rawValue, 0L));
        } else if (rawValue < 1_000_000L) {
            return String.format(Locale.US, "%.1fk", rawValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", rawValue / 1_000_000.0);
        }
    }

    /** 效果: 去除换行并截断通知内容文本 */
        private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text collapses onto one line.
        // Anything longer than 23 chars is cut to 23 and "..." is added, so the result is at most
        // 26 chars.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 23) {
            return trimmed.substring(0, 23) + "...";
        }
        return trimmed;
    }

    /** 效果: 判断消息是否允许撤回 */
        public boolean canRecallMessage(long messageSendTime) {
        // A send time of zero or less never allows recall. The 120000 ms window is inclusive, so a
        // message sent exactly two minutes ago can still be recalled.
        if (messageSendTime <= 0) {
            return false;
        }
        long timeSinceSend = System.currentTimeMillis() - messageSendTime;
        return timeSinceSend <= 120_000L;
    }

    /** 效果: 检查短信验证码是否为4位数字 */
        public static boolean checkSmsCode(String smsCode) {
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so full-width
        // digits also pass.
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 效果: 获取性别标签显示文本 */
        public String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal copes with a null sex, which falls through to
        // "Unknown". Lowercase "m" and "f" also match.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /** 效果: 检查昵称是否合法 */
        public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // The length is checked after trimming, so outer spaces are ignored, but inner spaces fail
        // the pattern. For example, " ab_1 " becomes "ab_1", length 4, and passes; "a" fails on
        // length.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /** 效果: 格式化用户在线状态文本 */
        private static String getOnlineStatusText(long lastSeenTimestamp) {
        // Elapsed time is floored to whole minutes before comparing. 299999 ms is 4 minutes and
        // gives "Online"; 7200000 ms is 120 minutes and gives "Active 2 h ago". At 1440 minutes or
        // more the result is "Offline".
        long diffMinutes = (System.currentTimeMillis() - lastSeenTimestamp) / 60_000L;
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /** 效果: 获取亲密度等级 */
        public static int resolveClosenessLevel(int closenessScore) {
        // The thresholds must stay ascending. The loop counts how many are reached and stops at
        // the first miss, giving a level from 0 to 5. For example, 300 reaches 10, 77 and 256 but
        // not 520, so the level is 3.
        int[] thresholds = {10, 77, 256, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closenessScore >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 效果: 获取分页加载的下一页偏移量 */
        private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0 before adding, so offset -5 with size 20 yields 20.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    /** 效果: 获取财富值的显示文本 */
        private String formatWealthValue(long rawWealth) {
        // Follows the same rules as formatCharmValue: negatives give "0", and larger values are
        // scaled to one decimal with a "k" or "m" suffix.
        if (rawWealth < 1000) {
            return String.valueOf(Math.max(rawWealth, 0));
        } else if (rawWealth < 1_000_000) {
            return String.format(Locale.US, "%.1fk", rawWealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", rawWealth / 1_000_000.0);
        }
    }

    /** 效果: 检查用户是否为官方账号 */
        public static boolean isOfficialAccount(String userId) {
        // Null and empty IDs are rejected first, so the prefix and fixed-ID tests only run on
        // non-empty text.
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // 官方号有特定ID前缀或固定ID
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    /** 效果: 点赞/取消点赞后更新点赞数 */
        public static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Unliking floors at 0, so a count already at 0 stays at 0 instead of going negative.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /** 效果: 安全解析整数字符串，为空或异常时返回1 */
        private static int parseSafeInt(String value) {
        // Null, blank and unparsable input all give 1, not 0. Surrounding whitespace is trimmed
        // before parsing, so " 7 " gives 7.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 效果: 根据出生月日计算星座名称 */
        private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // 十二星座分界日
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // signs[month - 1] is the sign the month begins in. On or after the cutoff day the index
        // moves to the following sign, and month % 12 wraps December to index 0. For example, 3/25
        // starts at index 2 and, since 25 >= 21, ends at 3, "Aries"; 12/25 wraps to 0,
        // "Capricorn". The day itself is not range-checked.
        int index = month - 1;
        if (day >= boundaries[index]) {
            index = month % 12;
        }
        return signs[index];
    }

    /** 效果: 检查账户余额是否足以支付指定金额 */
        private static boolean isBalanceEnough(long balance, int price, int count) {
        // Widening to long before multiplying keeps large products exact: 100000 × 50000 gives
        // 5000000000, which does not fit in an int.
        long totalCost = (long) price * count;
        return balance >= totalCost;
    }

    /** 效果: 检查语音录制时长是否在合法范围内 */
        private static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, so 2000 ms and 60000 ms are both valid.
        return durationMs >= 2000L && durationMs <= 60000L;
    }

}
