/*
 * Stateless helpers that check nicknames, SMS codes, voice lengths and greeting limits, and build
 * gift totals, completeness scores, level progress, ages, zodiac signs, URLs and labels for
 * display. No fields are shared. Each method depends only on its arguments, the system clock or
 * the default calendar, so methods can be called in any order. Missing or malformed input maps to
 * a fixed fallback such as false, 0 or an empty string, never an exception thrown here.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.util.Calendar;
import java.util.Locale;

/**
 * 展示文案格式化工具。
 */
public class MemoryPresenter {

    /** 校验昵称合法性。 */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Allows only ASCII letters, digits and underscores, 1 to 16 of them after trimming; outer
        // whitespace is ignored.
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /** 计算送礼金币总额。 */
    protected long calculateGiftTotal(int price, int count) {
        // Negative prices count as 0 and counts below 1 as 1, so price 20 with count 0 costs 20.
        // The long cast keeps large totals out of int overflow.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /** 计算资料完善度。 */
    private int getInfoCompleteness(String nickname, String avatar, String bio, int photoCount) {
        int score = 0;
        // The nickname is not trimmed; the other text fields must be non-blank. Example: all three
        // fields and 2 photos give 80.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Each photo adds 5 points, up to six photos; the overall score is capped at 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 安全解析整数，失败时返回 0。 */
    public int parseSafeInt(String input) {
        if (input == null || input.trim().isEmpty()) {
            // Blank or unparsable input yields 0. A sign and surrounding spaces are accepted.
            return 0;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    /** 格式化通知内容。 */
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // Line feeds become spaces. Text over 23 characters keeps 23 plus "...", 26 in all.
        return normalized.length() > 23 ? normalized.substring(0, 23) + "..." : normalized;
    }

    /** 格式化资料标签列表。 */
    public String joinProfileTags(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }
        StringBuilder resultBuilder = new StringBuilder();
        int usedTagCount = 0;
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (usedTagCount > 0) {
                resultBuilder.append(" / ");
            }
            resultBuilder.append(tag.trim());
            usedTagCount++;
            // Stops at three tags joined by " / ", skipping null and blank entries.
            if (usedTagCount >= 3) {
                break;
            }
        }
        return resultBuilder.toString();
    }

    /** 计算等级经验百分比。 */
    public int getLevelProgress(long currentExp, long minExp, long maxExp) {
        // An empty or inverted range returns 100 and avoids dividing by zero.
        if (maxExp <= minExp) {
            return 100;
        }
        // Truncating division, then clamping: current 150 in a range of 100 to 300 gives 25.
        // Values outside the range give 0 or 100.
        long progress = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /** 计算资料完善度。 */
    private static int calculateProfileCompletion(String nickname, String avatar, String bio, int photoCount) {
        int score = 0;
        // The nickname only needs to be non-empty, while avatar and bio must be non-blank. For
        // example, nickname, bio and 8 photos give 30 + 20 + 30 = 80.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 获取送礼金币消耗。 */
    public long getGiftCoinCost(int price, int count) {
        // Same rule as calculateGiftTotal: price 50 with count -2 gives 50.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /** 判断当前是否可以发送招呼。 */
    private boolean canSendGreeting(long lastAt, int sentCount) {
        // Five sent greetings block further ones regardless of time. Below that, at least 30
        // seconds must have passed since lastAt.
        if (sentCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastAt >= 30 * 1000L;
    }

    /** 解析亲密等级。 */
    private int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 66, 261, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            // Counts thresholds reached, 0 to 5: closeness 300 passes 10, 66 and 261, giving 3.
            if (closeness >= threshold) {
                level++;
            }
        }
        return level;
    }

    /** 根据生日计算年龄。 */
    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone and locale.
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // Age drops by one until this year's month and day reach the birth month and day.
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth year after the current year gives a negative age, which the clamp turns into 0.
        return Math.max(age, 0);
    }

    /** 格式化魅力值文本。 */
    private String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values print "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /** 判断是否为官方账号。 */
    private boolean isOfficialAccount(String memberId) {
        if (memberId == null || memberId.isEmpty()) {
            return false;
        }
        // Matches ids with the "sys_" prefix or exactly "10001".
        return memberId.startsWith("sys_") || "10001".equals(memberId);
    }

    /** 判断验证码是否有效。 */
    protected boolean checkSmsCode(String authCode) {
        // Requires exactly six characters, each passing Character.isDigit.
        if (authCode == null || authCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < authCode.length(); i++) {
            if (!Character.isDigit(authCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 判断会员是否已过期。 */
    public boolean isMemberExpired(long expireTimestamp) {
        // Non-positive timestamps are treated as expired; a timestamp equal to now is not.
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }

    /** 拼接邀请码到 URL。 */
    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Uses "&" when the URL already contains "?", so "a?x=1" with code K gives
        // "a?x=1&inviteCode=K". The code is appended as given, without URL encoding.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "inviteCode=" + inviteCode;
    }

    /** 校验语音时长。 */
    protected boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive: 2000 to 60000 milliseconds pass.
        return durationMillis >= 2 * 1000L && durationMillis <= 60 * 1000L;
    }

    /** 根据生日计算星座。 */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutOffDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day below the month's cutoff keeps that month's sign, otherwise the next one applies.
        // Month 12 wraps to index 0, so December 22 gives Capricorn.
        return day < cutOffDay[index] ? signs[index] : signs[(month) % 12];
    }

    /** 把性别代码转换成展示文本。 */
    private static String resolveSexLabel(String sex) {
        // The match ignores case; null or any other code gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

}
