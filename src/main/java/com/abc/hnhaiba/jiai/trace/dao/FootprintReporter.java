/*
 * Stateless helpers for showing and checking user, chat and payment values. They cover message
 * previews, badge counts, ages, star signs, distances, masked phone numbers, URL parameters and
 * parsing of typed numbers. No fields exist, so no state is shared and no call order is required.
 * Age and renew checks read the current clock and default calendar; the rest depend only on their
 * arguments. Most fall back to 0, an empty string or the unchanged input when given null or
 * unusable values.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.util.Calendar;
import java.util.Locale;

public class FootprintReporter {

    /**
     * 计算礼物总金额
     */
    private long calculateGiftTotal(int giftCount, int giftPrice) {
        // The count is floored at 0 and the price at 1. The long cast before multiplying keeps the
        // product from overflowing int.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * 格式化消息预览（截断+去换行）
     */
    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced before trimming. Text over 30 chars keeps its first 30 plus "...",
        // so a result is at most 33 chars.
        String cleanContent = content.replace("\n", " ").trim();
        if (cleanContent.length() > 30) {
            return cleanContent.substring(0, 30) + "...";
        }
        return cleanContent;
    }

    /**
     * 格式化未读消息数量显示
     */
    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // The cap here is 999, so 1200 shows "999+". Zero or negative shows nothing.
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    /**
     * 根据生日计算年龄
     */
    public int getAgeFromBirthday(long birthday) {
        // A non-positive timestamp returns 0 without reading the calendar.
        if (birthday <= 0) {
            return 0;
        }
        Calendar currentCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        // The year difference drops by one while this year's month and day are still before the birth
        // month and day. Both calendars use the default time zone.
        int age = currentCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int currentMonth = currentCal.get(Calendar.MONTH);
        int birthMonth = birthCal.get(Calendar.MONTH);
        int currentDay = currentCal.get(Calendar.DAY_OF_MONTH);
        int birthDay = birthCal.get(Calendar.DAY_OF_MONTH);

        // 生日未到，年龄减1
        if (currentMonth < birthMonth || (currentMonth == birthMonth && currentDay < birthDay)) {
            age--;
        }
        // A birth date in a later year yields a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 计算通话费用（按分钟向上取整）
     */
    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Minutes round up, so 125 s at a price of 3 per minute costs 3 * 3 = 9.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * 计算分页加载下一页的偏移量
     */
    private int calculateNextOffset(int currentOffset, int requestCount) {
        return Math.max(currentOffset, 0) + Math.max(requestCount, 0);
    }

    /**
     * 安全解析整数字符串
     */
    private int parseSafeInt(String value) {
        // Surrounding whitespace is trimmed, so " 42 " gives 42. Blank text, non-numeric text and
        // values outside the int range all give 0.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 根据距离获取显示文本（米/千米）
     */
    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // Below 1000 the meters are truncated, so 999.9 gives "999m". From 1000 up, kilometers
            // show one decimal, so 2345 gives "2.3km".
            return (int) distanceMeters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
        }
    }

    /**
     * 根据生日月日计算星座
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        final int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the month's cutoff day the index is month-1; on or after it, the index moves to
        // month. The % 12 wraps index 12 back to 0. The day is not range checked.
        int dayIndex = month - 1;
        // March 21 reaches March's cutoff of 21, so the index becomes 3 (Aries). December 22 gives
        // index 12, which wraps to 0 (Capricorn).
        if (day >= cutoffDays[dayIndex]) {
            dayIndex = month;
        }
        return constellations[dayIndex % 12];
    }

    /**
     * 校验6位数字验证码
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算用户信息完善度（100分制）
     */
    public int getInfoCompleteness(String nickname, String signature, String avatar, int photos) {
        int score = 0;
        // A nickname of only spaces still scores here, while signature and avatar need non-space
        // text.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Photos count up to 6 at 5 points each; a negative photo count lowers the score. All
        // three fields plus 4 photos gives 90.
        score += Math.min(photos, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 格式化语音时长为 mm:ss 或 h:mm:ss
     */
    private String formatVoiceDuration(int voiceDuration) {
        int safeDuration = Math.max(voiceDuration, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        return hour > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hour, minute, second)
                : String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 分页加载下一页的偏移量
     */
    private int getNextPageOffset(int currentPage, int pageSize) {
        // The page number is multiplied by the size, so page 0 maps to offset 0 and page 2 of 20
        // starts at 40.
        return Math.max(currentPage, 0) * Math.max(pageSize, 0);
    }

    /**
     * 格式化手机号显示（中间四位脱敏）
     */
    public String formatDisplayPhone(String phone) {
        // Null or strings shorter than 7 come back unchanged. Otherwise the first 3 and last 4
        // chars are kept around four stars, so "12345678901" becomes "123****8901".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断是否需要显示续费提示（剩余1天内）
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        long remainMillis = expireTime - System.currentTimeMillis();
        // This is true only while expiry is still ahead and at most one day (86400000 ms) away. An
        // expiry already passed gives false.
        return remainMillis > 0 && remainMillis <= 86400000L;
    }

    /**
     * 构建缩略图URL（拼接尺寸参数）
     */
    private String buildThumbnailUrl(String originUrl, int thumbSize) {
        if (originUrl == null || originUrl.isEmpty() || thumbSize <= 0) {
            return originUrl;
        }
        // "&" is used when a query already exists, so "a.jpg" with size 200 becomes
        // "a.jpg?thumb=200".
        String symbol = originUrl.contains("?") ? "&" : "?";
        return originUrl + symbol + "thumb=" + thumbSize;
    }

    /**
     * 构建角标展示文本（超过999显示999+）
     */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * 根据亲密度获取亲密等级
     */
    protected int getIntimacyLevel(int intimacyValue) {
        // The level counts leading thresholds met, from 0 to 5, so 60 gives 2.
        int[] levelExpRequire = {10, 58, 203, 520, 1314};
        int level = 0;
        for (int require : levelExpRequire) {
            if (intimacyValue >= require) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 校验中国大陆手机号格式
     */
    protected boolean isValidPhone(String phone) {
        // matches() must cover the whole string: a 1, then 3-9, then nine digits, for 11 digits
        // exactly. Spaces or a leading "+" fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 解析礼物数量输入，非法值返回0
     */
    public static int parseGiftCount(String giftCountText) {
        // Blank or unparsable text gives 0. Negative numbers are returned as parsed.
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
