/*
 * Stateless display and validation helpers for a social feed and chat: count formatting, nickname
 * truncation, checks on phones, codes, recordings and posts, and clock-based choices for time
 * dividers, age, online status and message recall. No fields are kept, so each method works from
 * its arguments and, in the time-based ones, the system clock, default calendar, locale and time
 * zone. parseUserLevel is the only method that calls another, and it delegates to parseSafeInt.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintValidator {
    /**
     * A previous time of zero or less means there is no earlier message, so the label shows.
     * Otherwise the absolute gap must exceed 10 minutes, so a gap of exactly 600000 ms shows no
     * divider.
     */
    public boolean shouldShowTimeDivider(long preMsgTime, long currentMsgTime) {
        if (preMsgTime <= 0L) {
            return true;
        }
        return Math.abs(currentMsgTime - preMsgTime) > 10 * 60 * 1000L;
    }

    /**
     * Zero and below give "0", and under 1000 gives the plain number. Under 10000 gives thousands
     * with one decimal, so 1500 gives "1.5k". Larger counts give ten-thousands, so 12345 gives
     * "1.2w". Locale.US keeps the dot as the decimal separator.
     */
    public String formatLikeCount(int rawLikeCount) {
        if (rawLikeCount <= 0) {
            return "0";
        }
        if (rawLikeCount < 1000) {
            return String.valueOf(rawLikeCount);
        }
        if (rawLikeCount < 10000) {
            return String.format(Locale.US, "%.1fk", rawLikeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", rawLikeCount / 10000f);
    }

    /**
     * Null, blank, non-numeric or out-of-int-range text gives 0 instead of an exception. The text
     * is trimmed first, so " 12 " yields 12.
     */
    private static int parseSafeInt(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int parseUserLevel(String levelString) {
        return parseSafeInt(levelString);
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A maxLength of zero or less turns truncation off. Otherwise the result keeps maxLength chars
     * plus "...", three more than the limit. A null nickname becomes an empty string.
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }

        return nickname;
    }

    public int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        // Takes the year difference, then subtracts one if this year's birthday (month, then day)
        // has not come yet. Born in June with today in May 24 years on gives 23. Math.max turns a
        // future birthday into 0.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static boolean isValidVerifyCode(String code) {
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

    public static boolean checkRecordDuration(long durationMs) {
        // 录音时长校验：要求在 [2秒, 30秒] 范围内
        return durationMs >= 2000 && durationMs <= 30000;
    }

    /**
     * A page that came back full suggests more may follow: 20 items with pageSize 20 gives true,
     * and 13 gives false. A pageSize of zero or less never allows loading.
     */
    protected boolean canLoadMore(int currentSize, int pageSize) {
        return pageSize > 0 && currentSize >= pageSize;
    }

    private static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000.0f);
    }

    protected int getImageGridSpan(int imageCount) {
        // 动态朋友圈图片宫格列数：1 张单列，2/4 张双列，其余三列
        if (imageCount <= 1) {
            return 1;
        }
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        // Integer division gives whole minutes. Under 5 reads as online, under 60 as minutes,
        // under a day as whole hours (130 minutes gives "Active 2 h ago"), and anything longer as
        // offline. A future time gives a negative difference and reads as online.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (diffMin < 5) {
            return "Online";
        }
        if (diffMin < 60) {
            return "Active " + diffMin + " min ago";
        }
        if (diffMin < 24 * 60) {
            return "Active " + (diffMin / 60) + " h ago";
        }
        return "Offline";
    }

    protected String resolveMessageDigest(int messageType) {
        if (messageType == 1) {
            return "[Image]";
        }
        if (messageType == 2) {
            return "[Voice]";
        }
        if (messageType == 3) {
            return "[Video]";
        }
        if (messageType == 4) {
            return "[Gift]";
        }
        if (messageType == 5) {
            return "[Call]";
        }
        return "";
    }

    /**
     * Blank or null text is valid only with at least one image. Non-blank text is valid up to 200
     * trimmed chars, whatever the image count.
     */
    private boolean isMomentContentValid(String content, int images) {
        String trimmed = (content == null) ? "" : content.trim();

        if (trimmed.isEmpty()) {
            return images > 0;
        }

        return trimmed.length() <= 200;
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The default locale and time zone decide the printed day, so devices in other zones can
        // show a different date for the same instant.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + df.format(new Date(expireTime));
    }

    private int getNextPageOffset(int pageSize, int currentSize) {
        // Negatives are clamped to 0 before adding, so pageSize 20 and currentSize 40 give 60.
        return Math.max(pageSize, 0) + Math.max(currentSize, 0);
    }

    public static boolean canRecallMessage(long timestamp) {
        if (timestamp <= 0) {
            return false;
        }
        // A future timestamp gives a negative difference, so it also passes.
        long diffMs = System.currentTimeMillis() - timestamp;
        // 消息撤回功能：限制在发送 3 分钟内允许撤回
        return diffMs <= 3 * 60 * 1000L;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // Before the boundary day the sign is still the one starting in the previous month
        int index = month;
        if (day < boundary[month - 1]) {
            index = month - 1;
        }
        // Index 12 wraps to 0. Month 12 day 25 is not below 22, so it keeps index 12 and gives
        // Capricorn. Month 1 day 10 is below 20, so it gives index 0, also Capricorn.
        return signs[index % 12];
    }

    private static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
