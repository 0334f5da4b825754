/*
 * Stateless formatting and validation helpers for profile, feed, chat and membership screens:
 * progress percentages, tags, distances, counts, ages, codes, zodiac signs and grid spans. Each
 * method works only on its arguments and, for ages, the current date from the default Calendar.
 * The class has no fields and no method calls another. Some pairs share identical logic
 * (isValidVerifyCode and checkSmsCode, calculateAge and getAgeFromBirthday), so a change to one
 * does not reach the other.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryController {

    /**
     * 计算等级成长经验百分比，并限制在 0 到 100 之间。
     */
    protected int calculateExpPercent(long exp, long currentNeed, long nextNeed) {
        // This guards a zero or negative span, which would otherwise divide by zero, and reports
        // that case as full.
        if (nextNeed <= currentNeed) return 100;
        // With exp 150 between 100 and 300, the result is 50 * 100 / 200 = 25. Exp below
        // currentNeed goes negative and is clamped to 0 on the next line.
        long percent = (exp - currentNeed) * 100 / (nextNeed - currentNeed);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 解析动态正文中的话题标签，按出现顺序返回标签名称。
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Consecutive tags split at each '#', so "#a#b" yields ["a", "b"].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Calculate discount price with the percentage bounded to 0..100,
     * so the result is never negative or above the original price.
     */
    private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // A discount above 100% is clamped, so price 80 at 150% returns 80.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }

    /**
     * 将距离规范为 m 或 km 文案，负数距离返回空串。
     */
    public static String formatDistance(double distance) {
        if (distance < 0) return "";
        // Below 1 km the metres are truncated, so 999.9 gives "999m". From 1000 up there is one
        // decimal in km, so 1540 gives "1.5km".
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    private boolean checkPostContent(String content, int imageCount) {
        // Null content counts as empty. Empty text is allowed only with at least one image, and
        // text-only posts may have up to 200 trimmed characters.
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) return imageCount > 0;
        return value.length() <= 200;
    }

    private static int parseGiftCount(String value) {
        // Blank or unparsable input yields 0, not an error.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 根据点赞状态计算新的点赞数量，取消点赞时最低保持 0。
     */
    protected int computeLikeCountAfterToggle(int likeCount, boolean praised) {
        return praised ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    private static int calculateAge(long birthTime) {
        // A non-positive birth time means the birthday is unset and yields 0.
        if (birthTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's birthday has not yet come.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        // Math.max keeps a birth time in the future from producing a negative age.
        return Math.max(age, 0);
    }

    /**
     * 格式化未读角标，超过 99 条时统一展示为 99+。
     */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private static boolean isValidVerifyCode(String code) {
        // The code must be exactly six characters, each passing Character.isDigit. That check also
        // accepts digits from non-Latin scripts.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String getPraiseText(int count) {
        if (count <= 0) return "0";
        // 1234 gives "1.2k", and from 10,000 up the value is shown in "w" units, so 25,000 gives
        // "2.5w".
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 校验验证码必须是 6 位数字。
     */
    public boolean checkSmsCode(String code) {
        // This applies the same rule as isValidVerifyCode.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String getGenderText(String gender) {
        // A null gender falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private static String getMessageTypeLabel(int type) {
        // Types outside 1 to 5 map to an empty label.
        if (type == 1) return "[Image]";
        if (type == 2) return "[Voice]";
        if (type == 3) return "[Video]";
        if (type == 4) return "[Gift]";
        if (type == 5) return "[Call]";
        return "";
    }

    /**
     * 格式化通知预览内容：换行替换为空格，超过 22 个字符时截断。
     */
    private static String buildNotificationContent(String text) {
        if (text == null) return "";
        String value = text.replace("\n", " ").trim();
        // Longer previews become 22 characters plus "...", so the result is at most 25 characters.
        return value.length() > 22 ? value.substring(0, 22) + "..." : value;
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one while this year's birthday has not yet come.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * 根据月日计算星座文案；月份非法时返回空串。
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the first day of the next sign within that month. Before it the date
        // belongs to names[month - 1], and from it on to names[month]. Jan 10 gives index 0
        // (Capricorn), and Jan 25 gives index 1 (Aquarius).
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < days[month - 1] ? month - 1 : month;
        // December dates from the 22nd give index 12, and the modulo wraps them back to Capricorn.
        return names[index % 12];
    }

    /**
     * 根据会员等级生成展示标签；等级不大于 0 时不展示。
     */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 保留手机号前 3 位和后 4 位，中间隐藏。
     */
    protected String formatDisplayPhone(String phone) {
        // Null or shorter input is returned as is. A 7-character input keeps every character, with
        // "****" inserted between the first 3 and last 4.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 根据图片数量决定图片宫格跨度。
     */
    public int getImageGridSpan(int imageCount) {
        // Zero or negative counts get span 1. Two or four images use 2 columns, and every other
        // count uses 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
