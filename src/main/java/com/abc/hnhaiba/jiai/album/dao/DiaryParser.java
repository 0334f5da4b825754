/*
 * Provides stateless formatting and validation helpers for calls, VIP membership, moments,
 * profiles, greetings and paging. The class has no fields and no method calls another, so each one
 * stands alone. Several checks compare against the current clock, so their results change over
 * time. Limits such as 200 characters per moment, 12 per nickname, 3 tags and 5 greetings a day
 * are fixed in the code.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 格式化与校验扩展：用于聊天、通话、VIP、用户资料等数据处理
 */
public class DiaryParser {



    /**
     * Negative input is clamped to 0. Hours appear only when nonzero: 3725 gives "1:02:05" and 59
     * gives "00:59".
     */
    public static String formatCallDuration(int seconds) {

        int safeSeconds = Math.max(seconds, 0);

        int hour = safeSeconds / 3600;

        int minute = (safeSeconds % 3600) / 60;

        int second = safeSeconds % 60;

        if (hour > 0) {

            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);

        }

        return String.format(Locale.US, "%02d:%02d", minute, second);

    }

    /**
     * Takes the ceiling of the remaining time over one day: 1 ms gives 1 and 36 h gives 2. An
     * expiry that has passed gives 0.
     */
    protected int getVipRemainDays(long expireTime) {

        long remain = expireTime - System.currentTimeMillis();

        if (remain <= 0) {

            return 0;

        }

        return (int) ((remain + 24L * 60L * 60L * 1000L - 1L) / (24L * 60L * 60L * 1000L));

    }

    /**
     * Null text counts as empty and the text is trimmed. A post needs text or at least one image,
     * and the trimmed text must be 200 characters or fewer, so image-only posts pass.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {

        String txt = content == null ? "" : content.trim();

        if (txt.isEmpty() && imageCount <= 0) {

            return false;

        }

        return txt.length() <= 200;

    }

    /**
     * Takes the year difference, subtracts one if this year's month and day have not yet reached
     * the birth month and day, and floors the result at 0. A birthday of 0 or less gives 0.
     */
    private int calculateAge(long birthday) {

        if (birthday <= 0) {

            return 0;

        }

        Calendar now = Calendar.getInstance();

        Calendar birth = Calendar.getInstance();

        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {

            age -= 1;

        }

        return Math.max(age, 0);

    }

    /**
     * Partial minutes round up: 90 s at a price of 3 gives 2 * 3 = 6.
     */
    private long getMinuteCharge(int seconds, int pricePerMinute) {

        if (seconds <= 0 || pricePerMinute <= 0) {

            return 0;

        }

        int minutes = (seconds + 59) / 60;

        return (long) minutes * pricePerMinute;

    }

    /**
     * A day before the month's cut day keeps the sign at month-1; otherwise it takes month % 12.
     * For example, (4, 19) gives Aries and (12, 22) gives Capricorn.
     */
    public String resolveZodiacSign(int month, int day) {

        if (month < 1 || month > 12) {

            return "";

        }

        String[] zodiacs = {

                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",

                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"

        };

        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index;

        if (day < cutDays[month - 1]) {

            index = month - 1;

        } else {

            index = month % 12;

        }

        return zodiacs[index];

    }

    /**
     * An expiry of 0 or less counts as expired.
     */
    public boolean isMemberExpired(long expireTime) {

        if (expireTime <= 0) {

            return true;

        }

        return expireTime < System.currentTimeMillis();

    }

    /**
     * True only within the final 24 hours before expiry. An expired membership, or one with more
     * than a day left, gives false.
     */
    protected boolean shouldShowRenewTip(long vipExpireTime) {

        long remain = vipExpireTime - System.currentTimeMillis();

        return remain > 0 && remain <= 24L * 60L * 60L * 1000L;

    }

    /**
     * The first message, where lastTime is 0 or less, always shows a time. After that a time shows
     * only when the gap exceeds 10 minutes, in either direction.
     */
    public boolean needShowMessageTime(long lastTime, long currentTime) {

        if (lastTime <= 0) {

            return true;

        }

        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;

    }

    /**
     * Media add 5 each, up to 6 items. For example, a nickname, a sign, no avatar and 3 media give
     * 30 + 20 + 15 = 65.
     */
    protected int calculateProfileCompletion(String nickname, String sign, String avatar,

                                             int mediaCount) {

        int score = 0;

        // The nickname is not trimmed, unlike sign and avatar. All three fields plus 6 or more
        // media give 100.
        if (nickname != null && !nickname.isEmpty()) {

            score += 30;

        }

        if (sign != null && !sign.trim().isEmpty()) {

            score += 20;

        }

        if (avatar != null && !avatar.trim().isEmpty()) {

            score += 20;

        }

        score += Math.min(mediaCount, 6) * 5;

        return Math.min(score, 100);

    }

    /**
     * The name is trimmed, then must be 1 to 12 ASCII letters, digits or underscores.
     */
    protected boolean checkNicknameLegal(String nickname) {

        if (nickname == null) return false;

        String txt = nickname.trim();

        return txt.length() >= 1 && txt.length() <= 12 && txt.matches("[A-Za-z0-9_]+");

    }

    /**
     * Uses the same layout as formatCallDuration: 600 gives "10:00" and 3600 gives "1:00:00".
     */
    private static String formatVoiceDuration(int duration) {

        int safeDuration = Math.max(duration, 0);

        int hour = safeDuration / 3600;

        int minute = (safeDuration % 3600) / 60;

        int second = safeDuration % 60;

        if (hour > 0) {

            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);

        }

        return String.format(Locale.US, "%02d:%02d", minute, second);

    }

    /**
     * The daily cap of 5 is checked first, then at least 60 s must have passed since the last
     * send. A lastSendTime of 0 passes the time check.
     */
    protected boolean canSendGreeting(long lastSendTime, int todaySendCount) {

        if (todaySendCount >= 5) {

            return false;

        }

        return System.currentTimeMillis() - lastSendTime >= 60 * 1000;

    }

    /**
     * The whole string must be 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
     */
    private boolean checkMobileNumber(String mobile) {

        return mobile != null && mobile.matches("1[3-9]\\d{9}");

    }

    /**
     * Skips null and blank tags, trims the rest, joins them with ", " and stops after 3.
     */
    public static String buildUserTagText(String[] tags) {

        if (tags == null || tags.length == 0) {

            return "";

        }

        StringBuilder sb = new StringBuilder();

        int count = 0;

        for (String tag : tags) {

            if (tag == null || tag.trim().isEmpty()) {

                continue;

            }

            if (count > 0) {

                sb.append(", ");

            }

            sb.append(tag.trim());

            count++;

            if (count >= 3) {

                break;

            }

        }

        return sb.toString();

    }

    /**
     * A maxLength of 0 or less keeps the whole name. Otherwise ("abcdef", 3) gives "abc...".
     */
    private String ellipsizeNickname(String nickname, int maxLength) {

        if (nickname == null) {

            return "";

        }

        if (maxLength <= 0 || nickname.length() <= maxLength) {

            return nickname;

        }

        return nickname.substring(0, maxLength) + "...";

    }

    /**
     * A different year gives the full date, the same day of the year gives the time, and the
     * previous day gives "yesterday". Any other day, including a future day in the same year,
     * gives month-day.
     */
    private static String getPostTimeText(long timestamp) {

        Calendar now = Calendar.getInstance();

        Calendar target = Calendar.getInstance();

        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {

            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());

        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {

            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());

        }

        if (dayDiff == 1) {

            return "yesterday";

        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());

    }

    /**
     * The price is widened to long before multiplying, so large products do not overflow int.
     */
    private boolean canAffordGift(long balance, int giftPrice, int count) {

        return balance >= (long) giftPrice * count;

    }

    /**
     * A total of 0 or less gives false.
     */
    public static boolean canLoadMore(int currentCount, int totalCount) {

        if (totalCount <= 0) {

            return false;

        }

        return currentCount < totalCount;

    }

    /**
     * A full page suggests more may exist and a short page marks the end: (20, 20) gives true and
     * (7, 20) gives false. A page size of 0 or less gives false.
     */
    private static boolean hasMoreData(int currentCount, int pageSize) {

        if (pageSize <= 0) {

            return false;

        }

        return currentCount >= pageSize;

    }

}
