/*
 * Stateless display and validation helpers for durations, publish times, grid columns, masked
 * phone numbers, like counts, monthly averages, prices from cents, thumbnail links, membership
 * text and duration checks. Methods keep no state and take times as epoch milliseconds. Expiry
 * checks and publish-time labels depend on the clock at call time. Limits here are their own, such
 * as a four-digit verify code, a five-minute message gap and one to sixty seconds of voice.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.util.Locale;

public class DiaryPresenter {

    /**
     * 格式化通话时长
     */
    private static String formatCallDuration(int seconds) {
        // Negative seconds become zero. Hours show only when non-zero, so 61 gives 01:01.
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int min = (safe % 3600) / 60;
        int sec = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    /**
     * 校验手机号
     */
    protected boolean checkMobileNumber(String phone) {
        // Whole-string match: 1, a digit 3 to 9, then nine more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 校验录音时长
     */
    private boolean checkRecordDuration(long millis) {
        // Inclusive range of two to sixty seconds.
        return millis >= 2_000L && millis <= 60_000L;
    }

    /**
     * 格式化动态发布时间
     */
    private static String formatMomentPublishTime(long publishTime) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // A different year shows year-month-day.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }

        int nowDay = now.get(java.util.Calendar.DAY_OF_YEAR);
        int targetDay = target.get(java.util.Calendar.DAY_OF_YEAR);
        // Local day-of-year difference: 0 shows HH:mm, 1 shows yesterday, and anything else shows
        // month-day.
        int dayDiff = nowDay - targetDay;

        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
    }

    /**
     * 计算图片网格列数
     */
    private static int calculateGridColumns(int totalCount) {
        // One column for at most one photo, two for 2 or 4, and three for 3 and for 5 or more.
        if (totalCount <= 1) {
            return 1;
        }
        if (totalCount == 2 || totalCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 校验验证码格式
     */
    public boolean isValidVerifyCode(String code) {
        // Exactly four characters, all accepted by Character.isDigit.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 脱敏手机号
     */
    public String maskPhoneNumber(String mobile) {
        // Null and strings under seven chars come back unchanged, because the first three and last
        // four would overlap.
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        // Keeps the first three and last four chars with four asterisks between them: 12345678901
        // becomes 123****8901.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 切换点赞后的点赞数
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // liked is the new state: true adds one, and false removes one but never goes below zero.
        return liked ? (currentCount + 1) : Math.max(0, currentCount - 1);
    }

    /**
     * 计算月平均值
     */
    protected String calculateMonthlyAverage(int totalDays, int totalMonths) {
        if (totalMonths <= 0) {
            return "0";
        }
        // The float cast avoids integer division: 45 days over 2 months gives 22.5.
        return String.format(Locale.US, "%.1f", totalDays / (float) totalMonths);
    }

    /**
     * 计算月平均值
     */
    private static String getAveragePerMonth(int days, int months) {
        if (months <= 0) {
            return "0";
        }
        // Same result as calculateMonthlyAverage for the same arguments.
        return String.format(Locale.US, "%.1f", days / (float) months);
    }

    /**
     * 判断消息是否需要显示时间
     */
    private boolean needShowMessageTime(long lastTime, long nowTime) {
        if (lastTime <= 0) {
            return true;
        }
        // A gap over five minutes in either direction shows a time.
        return Math.abs(nowTime - lastTime) > 5 * 60 * 1000L;
    }

    /**
     * 格式化财富值
     */
    private String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    /**
     * 解析字符串整数
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Null or blank input yields 1, not 0.
            return 1;
        }
        try {
            // Input is trimmed before parsing, so surrounding spaces are accepted. Values outside
            // int range throw NumberFormatException and also yield 1.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 会员到期文案
     */
    private static String getMemberExpireText(long memberExpireTime) {
        // A non-positive expiry gives no text.
        if (memberExpireTime <= 0) {
            return "";
        }
        // Formats the date with slashes, in the default locale and time zone.
        String date = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault())
                .format(new java.util.Date(memberExpireTime));
        return "Valid until " + date;
    }

    /**
     * 计算通话费用（不足一分钟按一分钟计）
     */
    public long calculateCallCost(int callSeconds, int pricePerMin) {
        if (callSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 125 s charges 3 minutes.
        int minutes = (callSeconds + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    /**
     * 构建图片缩略图地址
     */
    private static String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        String connector = originUrl.contains("?") ? "&" : "?";
        // The width goes into a resize parameter, joined with & if a query already exists and with
        // ? otherwise.
        return originUrl + connector + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 分转元
     */
    private static String formatCentToYuan(long centAmount) {
        // Formats two decimals under Locale.US, then drops only an exact .00: 2000 gives 20, but
        // 1990 gives 19.90.
        String yuan = String.format(Locale.US, "%.2f", centAmount / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * 格式化价格（分转元）
     */
    private static String formatPriceText(long centAmount) {
        // Same rule as formatCentToYuan: 500 gives 5, and 250 gives 2.50.
        String text = String.format(Locale.US, "%.2f", centAmount / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 判断会员是否过期
     */
    public static boolean isMemberExpired(long memberExpireTime) {
        // A non-positive or past expiry counts as expired.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * 校验语音时长
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        // Inclusive range of one to sixty seconds.
        return durationMs >= 1_000L && durationMs <= 60_000L;
    }
}
