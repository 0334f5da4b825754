package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless helpers for display text and simple checks. Results depend only on the arguments, the
 * system clock and the default locale and time zone.
 */
public class CoupleValidator {

    /**
     * 未读角标文本。
     * <p>数量不大于 0 时不展示，超过 999 时展示"999+"。</p>
     *
     * @param count 未读数量
     * @return 角标文本
     */
    protected String getUnreadBadgeText(int count) {
        // Zero and negative counts hide the badge entirely rather than showing "0".
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * 魅力值格式化，千以上用 k，百万以上用 m。
     *
     * @param value 魅力值
     * @return 展示文本
     */
    public String formatCharmValue(long value) {
        if (value < 1000L) {
            // Negative values are clamped, so -5 shows as "0".
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            // Locale.US keeps "." as the decimal mark in every locale. Rounding can reach the next
            // unit: 999999 gives "1000.0k", not "1.0m".
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 角标文本，超过 999 时展示"999+"。
     *
     * @param count 数量
     * @return 角标文本
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * 是否需展示会员弹窗。
     * <p>会员尚未到期且剩余不超过 7 天时展示。</p>
     *
     * @param expireTime 会员到期时间（毫秒时间戳）
     * @return 是否需展示（true 展示 / false 不展示）
     */
    public static boolean needShowVipDialog(long expireTime) {
        // A past expiry gives a negative remainder, so the dialog is not shown.
        long remain = expireTime - System.currentTimeMillis();
        // 剩余 ≤7 天时需展示提示
        return remain > 0L && remain <= 7L * 24L * 3600L * 1000L;
    }

    /**
     * 聊天时间文本：一分钟内、一小时内、一天内用相对时间，其余展示 月/日 时:分。
     *
     * @param timeStamp 目标时间戳（毫秒）
     * @return 时间文本
     */
    private static String getChatTimeLabel(long timeStamp) {
        // A future timestamp gives a negative diff and reads "just now". Counts truncate, so
        // 119,999 ms reads "1 min ago".
        long diff = System.currentTimeMillis() - timeStamp;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min ago";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h ago";
        }
        // A new formatter is made for each call because SimpleDateFormat instances are not
        // thread-safe. Output uses the default locale and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeStamp));
    }

    /**
     * 亲密度等级：达到的门槛数量即为等级。
     *
     * @param closeness 亲密度
     * @return 等级（0-5）
     */
    private int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 95, 200, 520, 1314};
        int level = 0;
        // Thresholds must stay ascending because the loop stops at the first one not reached.
        // Example: 200 meets 10, 95 and 200, giving level 3. The bound 5 must match the array
        // length.
        for (int i = 0; i < 5 && closeness >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 提取 # 后的话题标签（字母、数字、下划线）。
     *
     * @param text 原始文本
     * @return 话题标签数组
     */
    private static String[] parseHashTags(String text) {
        if (text != null && !text.isEmpty()) {
            List<String> tags = new ArrayList<>();
            // Group 1 leaves out the "#". A tag ends at the first other character, so "#hi! #a#b"
            // gives "hi", "a" and "b". Duplicates are kept in order.
            Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                tags.add(matcher.group(1));
            }
            return tags.toArray(new String[0]);
        }
        return new String[0];
    }

    /**
     * 亲密等级：达到的门槛数量即为等级。
     *
     * @param intimacy 亲密值
     * @return 等级（0-5）
     */
    private int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 76, 233, 520, 1314};
        int level = 0;
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 昵称校验：去除首尾空白后 1-16 位字母、数字或下划线。
     *
     * @param nickname 昵称
     * @return 是否合法
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming, but inner spaces still fail the pattern, so "a b" is
        // rejected.
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 手机号脱敏：保留前 3 位与后 4 位，不足 7 位原样返回。
     *
     * @param phone 手机号
     * @return 脱敏后的手机号
     */
    public static String maskPhoneNumber(String phone) {
        // Needing at least 7 characters keeps the head and tail from overlapping: "1234567"
        // becomes "123****4567". Null is returned as null.
        return phone != null && phone.length() >= 7
                ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4)
                : phone;
    }

    /**
     * 计算通话费用。
     * <p>传入通话时长（秒）与每分钟价格，不足一分钟按一分钟计。</p>
     *
     * @param durationSeconds 通话时长（秒）
     * @param perMin          每分钟价格
     * @return 本次通话费用
     */
    protected long calculateCallCost(int durationSeconds, int perMin) {
        if (durationSeconds > 0 && perMin > 0) {
            // Adding 59 before the integer division rounds up, so 61 s bills 2 minutes and 60 s
            // bills 1. The cast makes the multiplication run in long.
            return (long) ((durationSeconds + 59) / 60) * perMin;
        }
        // 非法时长或单价时返回 0
        return 0L;
    }

    /**
     * 打招呼冷却是否结束：已打招呼次数不足 10 次且距上次已满 10 秒。
     *
     * @param lastGreetTime 上次打招呼时间（毫秒时间戳）
     * @param greetedCount  已打招呼次数
     * @return 是否可以再次打招呼
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetedCount) {
        // Once the count limit is reached, elapsed time no longer matters.
        if (greetedCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10000L;
    }

    /**
     * 资料完整度：头像 30 分，昵称、签名各 20 分，每张照片 5 分（最多 6 张），上限 100。
     *
     * @param avatar     头像地址
     * @param nickname   昵称
     * @param signature  签名
     * @param photoCount 照片数量
     * @return 完整度（0-100）
     */
    private int calculateProfileCompletion(String avatar, String nickname, String signature, int photoCount) {
        int score;
        if (avatar != null && !avatar.isEmpty()) {
            score = 30;
        } else {
            score = 0;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Example: avatar, nickname and 3 photos give 30 + 20 + 15 = 65.
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    /**
     * 根据月、日计算星座。
     *
     * @param month 月份（1-12）
     * @param day   日期
     * @return 星座名称，月份非法时返回空
     */
    public String resolveZodiacSign(int month, int day) {
        if (month >= 1 && month <= 12) {
            String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                    "Libra", "Scorpio", "Sagittarius"};
            // 每月交界日，早于交界日属于上一星座
            int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
            int index = month - 1;
            // The array starts at Capricorn, so index month - 1 is the sign that began in the
            // previous month and index month is the one starting this month. % 12 wraps December
            // to Capricorn. March 20 gives Pisces, March 21 gives Aries and December 22 gives
            // Capricorn. The day is not range-checked.
            return signs[(day < boundaryDays[index] ? index : month) % 12];
        }
        return "";
    }

    /**
     * 分享链接：为链接追加邀请码参数。
     *
     * @param url        原始链接
     * @param inviteCode 邀请码
     * @return 分享链接
     */
    public static String buildShareLink(String url, String inviteCode) {
        if (url != null && !url.isEmpty()) {
            return inviteCode != null && !inviteCode.isEmpty()
                    ? url + (url.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode
                    : url;
        }
        return "";
    }

    /**
     * 根据生日计算年龄。
     *
     * @param birthdayMillis 生日（毫秒时间戳）
     * @return 年龄，不小于 0
     */
    private int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 今年生日未到时减一岁
        return Math.max(now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH)) ? age - 1 : age, 0);
    }

    /**
     * 昵称文本截断，超过 max 截取至 max 位并加"..."。
     *
     * @param nickName 昵称文本
     * @param max      最大展示长度（≤0 时不截断）
     * @return 截断后的昵称文本
     */
    public String limitNicknameLength(String nickName, int max) {
        if (nickName == null) {
            return "";
        }
        // The result can be up to max + 3 characters long because of the ellipsis.
        return max > 0 && nickName.length() > max ? nickName.substring(0, max) + "..." : nickName;
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0L) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 图片九宫格列数：1 张 1 列，2 或 4 张 2 列，其余 3 列。
     *
     * @param imageCount 图片数量
     * @return 列数
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Zero and negative counts already returned 1 column above; 3 images give 3 columns.
        if (imageCount != 2 && imageCount != 4) {
            return 3;
        }
        return 2;
    }
}
