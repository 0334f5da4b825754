/*
 * Stateless display and validation helpers. Each method takes raw values such as URLs, cents,
 * counts, birthdays, month and day, or tag arrays, and returns a display string, a number or a
 * yes/no answer. None of them touches a field or calls another method here. Several pairs compute
 * the same thing under different names and visibility, such as limitNicknameLength and
 * ellipsizeNickname, resolveZodiacSign and getConstellation, or calculateNextOffset and
 * getNextPageOffset. Methods that use Calendar or the clock depend on the current time and the
 * default time zone.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.util.Calendar;
import java.util.Locale;

/**
 * Formatting and validation helpers for anniversary display.
 */
public class AnniversaryPresenter {

    /** 图片URL拼接缩放参数 */
    private String appendImageResizeParam(String url, int width) {
        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // If the URL already has a query string, the parameter is joined with "&" instead of "?",
        // so "a.jpg?v=1" at width 200 becomes "a.jpg?v=1&x-oss-process=image/resize,w_200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /** 分页计算下次加载偏移量 */
    private int calculateNextOffset(int currentOffset, int loadSize) {
        // Negative inputs count as zero, so offset -5 with size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(loadSize, 0);
    }

    /** 朋友圈内容校验 */
    private static boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty, and surrounding whitespace does not count toward the 500-character
        // limit.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // A moment with no text is valid only when it has at least one image.
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /** 昵称省略展示 */
    public String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen turns truncation off. Otherwise "abcdef" with 4 gives "abcd...",
        // so the result can be up to maxLen + 3 characters.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /** 分转元展示 */
    public static String formatCentToYuan(long cent) {
        // Locale.US keeps the decimal separator a dot on any device. For example, 150 gives
        // "1.50", and 500 gives "5.00", which is cut to "5".
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /** 单聊会话ID规则 */
    private static String getPrivateChatId(String myUid, String otherUid) {
        if (myUid == null || otherUid == null) return "";
        // Ordering by String.compareTo gives both participants the same id, so ("b","a") and
        // ("a","b") both give "a_b".
        return myUid.compareTo(otherUid) < 0 ? myUid + "_" + otherUid : otherUid + "_" + myUid;
    }

    /** VIP等级小徽标 */
    public String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels from 3 up carry their number, so level 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /** 星座映射 */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // Day of each month from which the next sign applies, indexed by month - 1.
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // From the boundary day on, the next sign is used. Month 3, day 21 moves idx from 2 to 3,
        // giving Aries. Month 12, day 25 makes idx 12, and % 12 wraps it to Capricorn. The day
        // itself is not range-checked.
        if (day >= boundary[idx]) idx = month;
        return signs[idx % 12];
    }

    /** 生日毫秒计算年龄 */
    public static int getAgeFromBirthday(long birthdayMs) {
        // A non-positive timestamp is treated as unset and gives age 0.
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less when today's month and day are before the birth month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    /** 星座映射 */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day >= cutDays[idx]) idx = month;
        return signs[idx % 12];
    }

    /** 礼物总价（数量至少按1计） */
    public long getGiftCoinCost(int single, int count) {
        // A count below 1 is charged as 1, and a negative price as 0. The cast to long happens
        // before multiplying, so the product is taken in 64 bits.
        return (long) Math.max(single, 0) * Math.max(count, 1);
    }

    /** 手机号脱敏 */
    public String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 are returned as is. Otherwise the first 3 and last 4
        // characters are kept, so "12345678901" becomes "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 资料标签拼接（最多3个） */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit of three.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            // The loop stops after the third non-blank tag, so {"a", " ", "b", "c", "d"} gives "a
            // / b / c".
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /** 用户标签拼接（最多3个） */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Same rules as joinProfileTags, but joined with ", ".
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /** 昵称省略展示 */
    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // Same truncation as limitNicknameLength: "abcdef" with 4 gives "abcd...".
        return nickname.substring(0, maxLen) + "...";
    }

    /** 获取下一页offset */
    protected int getNextPageOffset(int current, int size) {
        return Math.max(current, 0) + Math.max(size, 0);
    }

    /** 判断是否需要提示即将过期 */
    public boolean shouldShowRenewTip(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 24 hours away; a past expiry gives
        // false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    /** 判断录音时长是否合法 */
    public static boolean checkRecordDuration(long durationMs) {
        // Accepts 1 to 60 seconds, both ends inclusive.
        return durationMs >= 1000 && durationMs <= 60 * 1000;
    }

    /** 计算动态点赞数量 */
    public static int computeLikeCountAfterToggle(int currentCount, boolean isNowLiked) {
        // Unliking never takes the count below zero.
        return isNowLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /** 格式化粉丝数 */
    private String formatFansCount(int count) {
        // Zero or negative gives an empty string, so no count is shown.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // Counts from 10000 up are shown in units of ten thousand, so 12345 gives "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
}
