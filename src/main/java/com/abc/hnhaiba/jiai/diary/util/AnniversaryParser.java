/*
 * Stateless helpers for validating verification codes and voice lengths, shortening message and
 * nickname text, and formatting wealth, distance and publish time. They also derive age and zodiac
 * sign from dates, and compute call cost, VIP days, renew tips and like counts. No fields are
 * shared. Methods depend only on their arguments, except those that read the clock or the default
 * Calendar and Locale.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 纪念日数据解析器
 * 负责各类字符转换、数字格式化和通用计算逻辑。
 */
public class AnniversaryParser {

  
    public boolean isValidVerifyCode(String verifyCode) {
        // Requires exactly six characters, each passing Character.isDigit, which also accepts
        // digits from non-Latin scripts.
        if (verifyCode == null || verifyCode.length() != 6) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

   
    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line. Past
        // 25 characters, the first 25 are kept and "..." is added.
        String filter = content.replace("\n", " ").trim();
        if (filter.length() > 25) {
            return filter.substring(0, 25) + "...";
        }
        return filter;
    }

   
    private String resolveVipBadge(int vipType) {
        if (vipType <= 0) return "";
        if (vipType == 1) return "VIP";
        if (vipType == 2) return "SVIP";
        // Maps the same way as getVipLevelName, so 3 gives "SVIP3".
        return "SVIP" + vipType;
    }


    private long calculateCallCost(int seconds, int pricePerMin) {
        if (seconds <= 0 || pricePerMin <= 0) return 0L;
        // 向上取整：只要开始通话就算一分钟费用
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMin;
    }

  
    private int updatePraiseCount(int currentCount, boolean isLike) {
        if (isLike) {
            return currentCount + 1;
        } else {
            // Unliking floors at 0, so a count already at 0 does not go negative.
            return Math.max(0, currentCount - 1);
        }
    }


    private static String formatWealthValue(long wealth) {
        // Negatives show as "0", 2500 gives "2.5k" and 3000000 gives "3.0m".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk", wealth / 1000d);
        return String.format(Locale.US, "%.1fm", wealth / 1000000d);
    }


    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen leaves the nickname whole.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

   
    private static String getVipLevelName(int vipType) {
        if (vipType <= 0) return "";
        if (vipType == 1) return "VIP";
        if (vipType == 2) return "SVIP";
        return "SVIP" + vipType;
    }


    private static String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) return "";
        // The cast truncates, so 999.9 shows as "999m".
        if (distanceMeter < 1000) return (int) distanceMeter + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000f);
    }


    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 5: return "[Call]";
            case 4: return "[Gift]";
            case 3: return "[Video]";
            case 2: return "[Voice]";
            case 1: return "[Image]";
            case 0: default: return "";
        }
    }

   
    public int calculateVipLeftDays(long vipExpireTime) {
        long currentTime = System.currentTimeMillis();
        if (vipExpireTime <= currentTime) return 0;
        long diffMillis = vipExpireTime - currentTime;
        long millisPerDay = 24L * 60 * 60 * 1000;
        // Ceiling division means any part of a day left counts as a whole day.
        return (int) ((diffMillis + millisPerDay - 1) / millisPerDay);
    }


    public boolean shouldShowRenewTip(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long dueTime = vipExpireTime;
        long threeDays = 3 * 24 * 60 * 60 * 1000L;
        // Uses an inclusive three-day window ahead of now; an expiry at or before now gives false.
        return dueTime > now && dueTime <= now + threeDays;
    }


    /**
     * Year difference, minus one while this year's month and day are still before the birth
     * month and day. A non-positive timestamp gives 0, and the result is never negative.
     */
    public static int getAgeFromBirthday(long birthDate) {
        if (birthDate <= 0L) return 0;
        Calendar current = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (current.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (current.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && current.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private int getVipRemainDays(long vipExpireTime) {
        long currentTime = System.currentTimeMillis();
        if (vipExpireTime <= currentTime) return 0;
        long diffMillis = vipExpireTime - currentTime;
        long millisPerDay = 24L * 60 * 60 * 1000;
        return (int) ((diffMillis + millisPerDay - 1) / millisPerDay);
    }


    public String getConstellation(int month, int day) {
        // Only the month is range-checked; the day is compared against the cut-off as given.
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // 每月星座分界日，达到分界日即进入下一个星座
        int[] cutOff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the cut-off the sign moves to the next entry. 1/20 gives index 1,
        // "Aquarius", and 12/22 gives index 12, which % 12 wraps to "Capricorn".
        if (day >= cutOff[index]) {
            index = month;
        }
        return names[index % 12];
    }

  
    private static String formatMomentPublishTime(long momentTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(momentTime);
        // A different calendar year, past or future, gets the full date.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Within one year, the day-of-year difference picks the format. 0 shows the time and 1
        // shows "yesterday". Other values, including a negative difference for a future day, show
        // month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

   
    private static int computeLikeCountAfterToggle(int originalCount, boolean liked) {
        if (liked) return originalCount + 1;
        return Math.max(0, originalCount - 1);
    }

  
    protected int calculateGridColumns(int itemCount) {
        // Uses one column for 0 or 1 items, two for exactly 2 or 4, and three otherwise.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }


    public boolean canAffordGift(long currentCoin, int giftPrice, int count) {
        // The price widens to long before multiplying by count, so the total cannot wrap around
        // int.
        long total = (long) giftPrice * count;
        return currentCoin >= total;
    }

    protected boolean isVoiceDurationValid(long recordDuration) {
        // Both bounds are inclusive: 2000 and 15000 pass, 1999 and 15001 fail.
        return recordDuration >= 2000L && recordDuration <= 15000L;
    }
}
