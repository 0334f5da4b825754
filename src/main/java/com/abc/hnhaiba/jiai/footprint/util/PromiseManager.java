/*
 * Produces display text and validity checks for moments, chat previews, profiles and membership,
 * such as image resize URLs, expiry and publish-time labels, zodiac names, masked phone numbers,
 * badge text, topic tags and level progress. Methods share no state and call none of one another,
 * so each can be used alone. The helpers that use Calendar, SimpleDateFormat or
 * System.currentTimeMillis depend on the device clock, default locale and default time zone.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseManager {

    private static String appendImageResizeParam(String url, int width) {
        // Null, empty or a non-positive width returns the URL unchanged. For example, "p.png" with
        // 300 gives "p.png?x-oss-process=image/resize,w_300", and an existing query gets "&"
        // instead.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /** 获取会员过期日期文案 */
    private String formatVipExpireDate(long expireMillis) {
        long expireTime = expireMillis;
        // A non-positive value gives ""; otherwise the date is rendered in the default time zone
        // as "Expire: yyyy.MM.dd".
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    protected boolean isMomentContentValid(String content, int images) {
        // Null counts as empty, so blank text is valid only with at least one image. Length is
        // measured after trimming, so 500 characters with surrounding spaces still pass.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return images > 0; // 文字为空但图片存在，合法
        /** 文字最多 500 字 */
        return text.length() <= 500;
    }

    public String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // A 40-character flattened preview becomes its first 29 characters plus "...".
        if (clean.length() > 29) {
            return clean.substring(0, 29) + "...";
        }
        return clean;
    }

    public int getImageGridSpan(int imageCount) {
        /** 1张图占1列, 2/4张图2列(每行2个), 其他3列(每行3个) */
        if (imageCount <= 1) return 1;
        // Counts of 0 or less get one column, and 3 or more than 4 get three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private String resolveMessageDigest(int type) {
        // Any code outside 1 to 5 yields an empty string.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * A non-positive oldTime always shows a time. Math.abs makes the gap symmetric, and times
     * exactly 300000 ms apart do not show one.
     */
    private static boolean needShowMessageTime(long oldTime, long newTime) {
        /** 5 分钟 (300 * 1000) */
        return oldTime <= 0 || Math.abs(newTime - oldTime) > 300000;
    }

    public static String getConstellation(int month, int day) {
        // Months outside 1 to 12 return "". The day is not range-checked, so any day below the
        // cutoff picks the earlier sign: March 20 gives Pisces and March 21 gives Aries.
        if (month >= 1 && month <= 12) {
            switch (month) {
                case 1: return day < 20 ? "Capricorn" : "Aquarius";
                case 2: return day < 19 ? "Aquarius" : "Pisces";
                case 3: return day < 21 ? "Pisces" : "Aries";
                case 4: return day < 20 ? "Aries" : "Taurus";
                case 5: return day < 21 ? "Taurus" : "Gemini";
                case 6: return day < 22 ? "Gemini" : "Cancer";
                case 7: return day < 23 ? "Cancer" : "Leo";
                case 8: return day < 23 ? "Leo" : "Virgo";
                case 9: return day < 23 ? "Virgo" : "Libra";
                case 10: return day < 24 ? "Libra" : "Scorpio";
                case 11: return day < 23 ? "Scorpio" : "Sagittarius";
                case 12: return day < 22 ? "Sagittarius" : "Capricorn";
            }
        }
        return "";
    }

    public int calculateNextOffset(int offset, int pageSize) {
        // Negative offset or page size counts as 0 before adding.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public static String getUnreadBadgeText(int count) {
        // Zero and negative counts hide the badge, and 100 or more show "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Ten or more greetings block regardless of time. Otherwise at least 10 seconds must have
        // passed since lastGreetTime, so a lastGreetTime of 0 passes at once.
        if (greetCount >= 10) { // 对当前目标已打招呼的次数
            return false;
        }
        long now = System.currentTimeMillis();
        long cooldownMs = 10 * 1000L;
        return now - lastGreetTime >= cooldownMs;
    }

    protected String formatMomentPublishTime(long publishMillis) {
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(publishMillis);
        /** 跨年返回 yyyy-MM-dd */
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int pubDay = publishTime.get(Calendar.DAY_OF_YEAR);
        // Within the same year, DAY_OF_YEAR values are compared. A difference of exactly 1 is
        // "yesterday", and any other gap, including a future day, falls through to MM-dd.
        if (nowDay == pubDay) {
            /** 相同为 HH:mm */
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
        } else if (nowDay - pubDay == 1) {
            /** 昨天 */
            return "yesterday";
        } else {
            /** 同年其他日期返回 MM-dd */
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }
    }

    protected int updatePraiseCount(int count, boolean isPraisedByCurrentUser) {
        // Praising adds one with no upper clamp, while withdrawing stops at 0.
        if (isPraisedByCurrentUser) {
            return count + 1;
        } else {
            /** 取消点赞保证数量不低于0 */
            return Math.max(0, count - 1);
        }
    }

    private static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of 0 or less disables truncation; otherwise the result is maxLen characters
        // plus "...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private static int getAgeFromBirthday(long birthday) {
        // A non-positive birthday is treated as unset and gives age 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Birthdays are compared by month and day in the default time zone, and a negative age is
        // clamped to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age = age - 1;
        }
        return Math.max(age, 0);
    }

    /**
     * Null, or a number shorter than 7 characters, is returned as is. Otherwise "13812345678"
     * becomes "138****5678", keeping the first three and last four characters.
     */
    private static String formatDisplayPhone(String phone) {
        /** 过短的号码原样返回 */
        if (phone == null || phone.length() < 7) return phone;
        /** 保留前三位和后四位，中间用 **** 遮挡 */
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore form a tag, so "#hi! #a_1" gives ["hi", "a_1"]
        // in order, with duplicates kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int getLevelProgress(long exp, long levelMinExp, long nextLevelExp) {
        long expRangeWithinLevel = exp - levelMinExp;
        long levelExpTotal = nextLevelExp - levelMinExp;
        // Non-positive level spans report 100. Otherwise exp 250 between 200 and 400 gives
        // 50*100/200 = 25, clamped to 0..100.
        if (levelExpTotal <= 0) return 100;
        return (int) Math.max(0, Math.min(100, expRangeWithinLevel * 100 / levelExpTotal));
    }

    protected int getIntimacyLevel(int intimacy) {
        /** 亲密度 -> 对应等级映射阈值表 (例如：L1最低, L5最高) */
        // The level counts the thresholds reached in ascending order, from 0 up to 5, and the
        // table must stay sorted for the break to hold.
        int[] thresholds = {10, 59, 220, 520, 1314};
        // For example, 230 passes 10, 59 and 220, stops at 520 and gives level 3.
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    protected String getMemberExpireText(long expireTime) {
        // A non-positive value gives ""; otherwise the date is rendered in the default time zone
        // as "Expire: yyyy/MM/dd".
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

}
