/*
 * Stateless display and validation helpers: turning counts, second totals and epoch-millisecond
 * timestamps into short labels, and checking nicknames, mobile numbers and four-digit codes. No
 * method shares state with another, so any of them can be called alone and in any order. The
 * time-based methods read the system clock or Calendar.getInstance() at each call, so their
 * results depend on the current time and the default time zone and locale. Numeric helpers clamp
 * negative or degenerate input to fixed results rather than throwing.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {
    /**
     * 解析礼物数量。
     *
     * @param giftCountText 礼物数量文本。
     * @return 整数返回值。
     */
    public int parseGiftCount(String giftCountText) {
        // Null, blank and non-numeric text all fall back to 1 instead of throwing. Whitespace
        // around a number is trimmed first, so " 3 " gives 3, while "-2" parses as -2 and is
        // returned as is.
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException exception) {
            return 1;
        }
    }

    /**
     * 判断续期提示是否显示。
     *
     * @param expireAt 到期时间。
     * @return 是否显示续期提示。
     */
    public static boolean shouldShowRenewTip(long expireAt) {
        // This is a one-day window. It gives true only while the expiry is still in the future and
        // at most 86,400,000 ms away, and gives false once the expiry has passed.
        long remainingMilliseconds = expireAt - System.currentTimeMillis();
        return remainingMilliseconds > 0 && remainingMilliseconds <= 24L * 60L * 60L * 1000L;
    }

    /**
     * 校验昵称是否合法。
     *
     * @param rawNickname 原始昵称。
     * @return 是否合法。
     */
    public boolean checkNicknameLegal(String rawNickname) {
        if (rawNickname == null) {
            return false;
        }
        // The length check counts the trimmed text, so "ab" passes but "a" and a 13-character name
        // fail. Any character other than an ASCII letter, digit or underscore rejects the name,
        // including a space inside it.
        String nicknameText = rawNickname.trim();
        return nicknameText.length() >= 2 && nicknameText.length() <= 12 && nicknameText.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化语音时长。
     *
     * @param totalSeconds 总秒数。
     * @return 时长文本。
     */
    protected String formatVoiceDuration(int totalSeconds) {
        // Negative totals are clamped to 0 and give "00:00". The hour part appears only when it is
        // non-zero: 3725 splits into 1 h, 2 min and 5 s and gives "1:02:05", while 125 gives
        // "02:05".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hour = safeSeconds / 3600;
        int minute = safeSeconds % 3600 / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * A non-positive timestamp gives an empty string. Any other value is formatted as a date in
     * the default time zone.
     */
    private String formatVipExpireDate(long expireAt) {
        if (expireAt <= 0L) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAt));
    }

    /**
     * The gap is measured back from now and floored to whole units. For example, 150,000 ms gives
     * "2 min ago" and 7,200,000 ms gives "2 h ago". A day or more falls through to an absolute
     * month/day and time. A messageTime in the future makes the gap negative and gives "just now".
     */
    private String getChatTimeLabel(long messageTime) {
        long timeGap = System.currentTimeMillis() - messageTime;
        if (timeGap < 60L * 1000L) {
            return "just now";
        }
        if (timeGap < 60L * 60L * 1000L) {
            return timeGap / (60L * 1000L) + " min ago";
        }
        if (timeGap < 24L * 60L * 60L * 1000L) {
            return timeGap / (60L * 60L * 1000L) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 計算下一页偏移量。
     *
     * @param currentOffset 当前偏移量。
     * @param loadedCount 已加载数量。
     * @return 下一页偏移量。
     */
    public int getNextPageOffset(int currentOffset, int loadedCount) {
        // A negative offset or count is treated as 0, so (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * The value is compared against 1000 and formatted as metres below that: 532.7 gives "532m" by
     * truncation. At 1000 or more it is divided by 1000 and shown with one decimal, so 1530 gives
     * "1.5km". Negative values give "".
     */
    private static String getDistanceText(double distanceKm) {
        if (distanceKm < 0) {
            return "";
        }
        if (distanceKm < 1000) {
            return (int) distanceKm + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceKm / 1000D);
    }

    /**
     * 根据生日计算年龄。
     *
     * @param birthTime 生日时间戳。
     * @return 年龄。
     */
    public static int calculateAge(long birthTime) {
        // A non-positive timestamp returns 0 without consulting the calendar.
        if (birthTime <= 0) {
            return 0;
        }
        Calendar nowCalendar = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthTime);
        // Starts from the calendar-year difference and subtracts one while today's month and day are
        // still before the birth month and day. The clamp at zero covers birth times in the future.
        int age = nowCalendar.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        if (nowCalendar.get(Calendar.MONTH) < birthdayCalendar.get(Calendar.MONTH)
                || (nowCalendar.get(Calendar.MONTH) == birthdayCalendar.get(Calendar.MONTH)
                && nowCalendar.get(Calendar.DAY_OF_MONTH) < birthdayCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 計算经验条百分比。
     *
     * @param currentExp 当前经验。
     * @param levelStartExp 当前等级起始经验。
     * @param nextLevelExp 下一等级经验。
     * @return 经验百分比。
     */
    public int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        // A zero or inverted range returns 100, which also avoids division by zero. Otherwise the
        // integer division floors: current 150, start 100 and next 300 give 50 * 100 / 200 = 25.
        // The result is clamped to 0..100.
        if (nextLevelExp <= levelStartExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (currentExp - levelStartExp) * 100 / (nextLevelExp - levelStartExp)));
    }

    /**
     * 判断 VIP 是否过期。
     *
     * @param expireAt VIP 过期时间。
     * @return 是否已过期。
     */
    public boolean isVipExpired(long expireAt) {
        // A non-positive timestamp counts as expired. Any other value expires only once it is
        // strictly earlier than now.
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    /**
     * 校验手机号是否合法。
     *
     * @param phone 手机号。
     * @return 是否合法。
     */
    protected boolean checkMobileNumber(String phone) {
        // String.matches must match the whole string, so the number must be exactly 11 digits,
        // starting with 1 and with a second digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 获取会员到期展示文本。
     *
     * @param expireAt 会员到期时间。
     * @return 会员到期文本。
     */
    public String getMemberExpireText(long expireAt) {
        // Non-positive timestamps give "". The date uses slashes and the default time zone.
        if (expireAt <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireAt));
    }

    /**
     * 格式化距离展示文案。
     *
     * @param distance 距离。
     * @return 距离文案。
     */
    public String formatDistance(double distance) {
        // Follows the same metre and kilometre rule as getDistanceText: 999.9 gives "999m" and
        // 2500 gives "2.5km".
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000D);
    }

    /**
     * Non-positive counts show nothing, and anything above 999 is capped to "999+".
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /**
     * 校验短信验证码是否合法。
     *
     * @param verifyCode 短信验证码。
     * @return 是否合法。
     */
    public boolean checkSmsCode(String verifyCode) {
        // The code must be exactly four characters, each passing Character.isDigit. That test also
        // accepts non-ASCII Unicode digits.
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int index = 0; index < verifyCode.length(); index++) {
            if (!Character.isDigit(verifyCode.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化点赞数展示文案。
     *
     * @param praiseCount 点赞数量。
     * @return 点赞文案。
     */
    protected String getPraiseText(int praiseCount) {
        // Below 1000 the count is shown plainly. Below 10000 it is shown in thousands with one
        // decimal, so 1500 gives "1.5k". Above that it is shown in units of ten thousand, so 25000
        // gives "2.5w". Rounding can carry over: 9999 gives "10.0k".
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000F);
    }

    /**
     * 判断是否需要展示时间分割线。
     *
     * @param currentTime 当前消息时间。
     * @param nextTime 下一条消息时间。
     * @return 是否展示分割线。
     */
    public boolean shouldShowTimeDivider(long currentTime, long nextTime) {
        // A non-positive current time always shows the divider. Otherwise the divider is shown
        // when the two times differ by more than five minutes in either direction, because
        // Math.abs is applied to the difference.
        if (currentTime <= 0) {
            return true;
        }
        return Math.abs(nextTime - currentTime) > 5L * 60L * 1000L;
    }

    /**
     * 获取图片网格占比。
     *
     * @param imageCount 图片数量。
     * @return SpanSize。
     */
    public static int getImageGridSpan(int imageCount) {
        // A count of 0 or 1 maps to 1, a count of 2 or 4 maps to 2, and every other count, such as
        // 3, 5 or 9, maps to 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * The price is widened to long before multiplying, so a large price times a count cannot
     * overflow int before the comparison.
     */
    private static boolean isBalanceEnough(long balance, int price, int giftCount) {
        return balance >= (long) price * giftCount;
    }
}
