/*
 * Stateless formatting and rule helpers for profile, moment and messaging screens: each method
 * maps one raw value (an expiry or publish time, a count, a level string, a URL or tags) to
 * display text or a boolean. Nothing is stored between calls. The time-based methods read the
 * system clock or a fresh Calendar in the default time zone on every call. Several helpers share
 * the same rules with different constants, such as a seven-day versus a three-day renewal window
 * and " | " versus " / " tag separators elsewhere, so changing one rule does not change its
 * siblings.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintManager {
    /**
     * 校验会员是否临近到期，7天内到期弹窗
     */
    private boolean shouldShowRenewTip(long vipExpireTime) {
        // The result is true only when expiry is still in the future and at most seven days away.
        // An already expired time gives a negative diff and returns false.
        long diff = vipExpireTime - System.currentTimeMillis();
        // 精准控制：7天内提示续费
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 格式化动态发布时间
     */
    private String formatMomentPublishTime(long publishTime) {
        // Both calendars use the default time zone. The year is compared first because DAY_OF_YEAR
        // values are only comparable within the same year.
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(publishTime);
        // 精准控制：跨年直接展示完整日期
        if (today.get(Calendar.YEAR) != day.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime());
        }
        // A difference of 0 shows the clock time and 1 shows "yesterday". Any other value,
        // including a negative one for a later day this year, falls through to month-day.
        int diffDays = today.get(Calendar.DAY_OF_YEAR) - day.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(day.getTime());
        if (diffDays == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(day.getTime());
    }

    /**
     * 格式化粉丝数量
     */
    private String formatFansCount(int count) {
        // Unlike the like-count formatters, a non-positive count gives an empty string here rather
        // than "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 等级解析，缺省按 1
     */
    public int parseUserLevel(String levelText) {
        // Missing or unparsable text defaults to level 1, not 0.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 判断是否需要展示时间分割线
     */
    private static boolean shouldShowTimeDivider(long lastTimestamp, long currentTimestamp) {
        // The absolute gap must exceed five minutes, so exactly 300000 ms apart does not show a
        // divider.
        if (lastTimestamp <= 0) return true;
        // 精准控制：超过 5 分钟展示一次
        return Math.abs(currentTimestamp - lastTimestamp) > 5 * 60 * 1000L;
    }

    /**
     * 格式化会员到期时间
     */
    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // The date pattern uses slashes and the prefix is "Valid until"; zero or below shows
        // nothing.
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * H5 邀请链接自动拼接邀请码
     */
    public static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // A URL that already has a query string gets "&", otherwise "?". For example, "a/b?c=1"
        // with code "X9" becomes "a/b?c=1&code=X9". The code is appended as given.
        String join = url.contains("?") ? "&" : "?";
        return url + join + "code=" + inviteCode;
    }

    /**
     * 动态发布时间文案
     */
    public static String getPostTimeText(long publishTime) {
        // This follows the same year-then-day-of-year steps as formatMomentPublishTime, so the two
        // give identical text for the same input.
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(publishTime);
        // 精准控制：跨年展示完整日期
        if (today.get(Calendar.YEAR) != day.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.getTime());
        }
        int diff = today.get(Calendar.DAY_OF_YEAR) - day.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(day.getTime());
        if (diff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(day.getTime());
    }

    /**
     * 格式化消息发送时间
     */
    public static String formatMessageTime(long timestamp) {
        // The thresholds are the same as in formatMessageTime elsewhere. A gap of 3 hours 59
        // minutes floors to "3 h ago".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * 性别标签
     */
    public static String resolveSexLabel(String sex) {
        // The comparison ignores case, so "m" also gives "Male". Null, or any other value, gives
        // "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 自动隐藏中间四位
     */
    private String formatDisplayPhone(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        // Null and strings shorter than seven characters come back unchanged. From seven
        // characters up, the first three and last four characters are kept around four asterisks.
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * 中间四位脱敏
     */
    private static String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * 昵称超 maxLength 加省略号
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off. A truncated result is maxLength
        // characters plus three dots.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 拼接用户标签算法
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Blank and null tags are skipped without counting, so the " | " separator only joins
            // kept tags, up to five.
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            // 精准控制：最多显示 5 个标签
            if (count >= 5) break;
        }
        return builder.toString();
    }

    /**
     * 判断会员是否即将到期，3天内弹窗
     */
    private static boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // The window here is three days. An expiry exactly 72 hours away still counts.
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 计算等级进度 0~100
     */
    private static int getLevelProgress(long value, long currentLevelMin, long nextLevelMin) {
        // A range with no width reports full progress, which also avoids dividing by zero.
        if (nextLevelMin <= currentLevelMin) return 100;
        // Long integer division floors the percentage, and the next line clamps it to 0..100. For
        // example, value 150 between 100 and 200 gives 50; a value below 100 gives 0.
        long progress = (value - currentLevelMin) * 100 / (nextLevelMin - currentLevelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 礼物数量解析，缺省按 1
     */
    public int parseGiftCount(String countText) {
        // Missing or unparsable text defaults to 1. Explicit "0" or negative text parses as
        // written.
        if (countText == null || countText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 未读角标文案
     */
    public static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts above 999 collapse to "999+", so 1000 already shows the capped text.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * 动态配图网格列数
     */
    public int calculateGridColumns(int imageCount) {
        // Zero or one image uses a single column, and two or four images use two columns. Three
        // and five or more use three columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 是否未到底
     */
    public boolean canLoadMore(int currentSize, int totalSize) {
        // A non-positive total always gives false. Otherwise the result is true only while
        // currentSize is still below totalSize.
        if (totalSize <= 0) return false;
        return currentSize < totalSize;
    }
}
