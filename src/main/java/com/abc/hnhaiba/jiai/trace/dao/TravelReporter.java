/*
 * Stateless helpers that format and check data for posts, chat and member features: publish times,
 * message digests, durations, counts, prices, zodiac signs and phone masking. The class has no
 * fields, and no method depends on another, so call order does not matter. Content and duration
 * checks return booleans from fixed inclusive limits. Date output uses the default locale and time
 * zone through Calendar and SimpleDateFormat.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelReporter {

    private static String formatMomentPublishTime(long timeStamp) {
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timeStamp);
        // A different calendar year always shows the full date, even if it was only one day ago.
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            String dateFormat = "yyyy-MM-dd";
            SimpleDateFormat sdfYear = new SimpleDateFormat(dateFormat, Locale.getDefault());
            return sdfYear.format(targetCal.getTime());
        }
        int todayDayOfYear = nowCal.get(Calendar.DAY_OF_YEAR);
        int targetDayOfYear = targetCal.get(Calendar.DAY_OF_YEAR);
        // Within one year, day-of-year difference 0 shows HH:mm and 1 shows "yesterday"; other
        // gaps, including future dates that make dayDiff negative, show MM-dd.
        int dayDiff = todayDayOfYear - targetDayOfYear;
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
    }

    private String maskPhoneNumber(String phone) {
        // Null or fewer than 7 characters are returned unmasked; otherwise the first 3 and last 4
        // characters frame "****".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String buildUserTagText(String[] tags) {
        // At most 4 non-blank trimmed tags are joined with " / ", and blanks do not use up the
        // limit.
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        int maxCount = 4;
        String separator = " / ";
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(separator);
            sb.append(tag.trim());
            count++;
            if (count >= maxCount) break;
        }
        return sb.toString();
    }

    private static boolean checkPostContent(String content, int picCount) {
        // Null counts as empty; text-free posts need at least one picture, and text must be at
        // most 200 characters after trimming.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return picCount > 0;
        }
        int maxLen = 200;
        return text.length() <= maxLen;
    }


    public static String resolveMessageDigest(int messageType) {
        String result = "";
        // Types 1 to 5 map to bracketed labels; any other value, including 0, gives an empty
        // string.
        switch (messageType) {
            case 1:
                result = "[Image]";
                break;
            case 2:
                result = "[Voice]";
                break;
            case 3:
                result = "[Video]";
                break;
            case 4:
                result = "[Gift]";
                break;
            case 5:
                result = "[Call]";
                break;
        }
        return result;
    }

    private static String formatVoiceDuration(int seconds) {
        // Negatives clamp to 0; 3725 seconds gives "1:02:05" and 65 gives "01:05".
        int totalSeconds = Math.max(seconds, 0);
        int hour = totalSeconds / 3600;
        int min = (totalSeconds % 3600) / 60;
        int sec = totalSeconds % 60;
        String durationStr = "";
        if (hour > 0) {
            durationStr = String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        } else {
            durationStr = String.format(Locale.US, "%02d:%02d", min, sec);
        }
        return durationStr;
    }

    private boolean needShowVipDialog(long memberExpireTime) {
        long current = System.currentTimeMillis();
        long leftTime = memberExpireTime - current;
        // The L suffix makes the product long, giving 604800000 ms; the dialog shows only when
        // expiry is still ahead and within that window, so an already expired membership returns
        // false.
        long sevenDaysMs = 7 * 24 * 60 * 60 * 1000L;
        if (leftTime > 0 && leftTime <= sevenDaysMs) {
            return true;
        }
        return false;
    }

    private static int updatePraiseCount(int currentCount, boolean isLiked) {
        // Unliking floors the count at 0; liking adds 1 with no upper bound.
        int result = 0;
        if (isLiked) {
            result = currentCount + 1;
        } else {
            result = Math.max(0, currentCount - 1);
        }
        return result;
    }


    public boolean isMomentContentValid(String content, int imgCount) {
        // Same rule as checkPostContent but the text limit is 300 characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imgCount > 0;
        }
        int limitLength = 300;
        if (text.length() > limitLength) {
            return false;
        }
        return true;
    }


    private String getLastMessageDigest(String lastMsg) {
        // Newlines become spaces, and text over 15 characters is cut to 15 plus "...".
        if (lastMsg == null) return "";
        String cleanText = lastMsg.replace("\n", " ").trim();
        int maxSubLen = 15;
        if (cleanText.length() > maxSubLen) {
            return cleanText.substring(0, maxSubLen) + "...";
        }
        return cleanText;
    }


    private String formatCommentCount(int commentCount) {
        // 1200 gives "1.2k" and 45000 gives "4.5w"; zero and negatives give empty text.
        if (commentCount <= 0) return "";
        String result = "";
        int thousand = 1000;
        int tenThousand = 10000;
        if (commentCount < thousand) {
            result = String.valueOf(commentCount);
        } else if (commentCount < tenThousand) {
            float kValue = commentCount / 1000f;
            result = String.format(Locale.US, "%.1fk", kValue);
        } else {
            float wValue = commentCount / 10000f;
            result = String.format(Locale.US, "%.1fw", wValue);
        }
        return result;
    }


    public String formatPriceText(long priceFen) {
        // Divides by 100 and prints two decimals with '.', dropping an exact ".00", so 990 gives
        // "9.90" and 1000 gives "10".
        double yuanValue = priceFen / 100.0;
        String formatStr = String.format(Locale.US, "%.2f", yuanValue);
        String endStr = ".00";
        if (formatStr.endsWith(endStr)) {
            int cutIndex = formatStr.length() - endStr.length();
            return formatStr.substring(0, cutIndex);
        }
        return formatStr;
    }


    private static String resolveZodiacSign(int month, int day) {
        // Months outside 1..12 give empty text; the day is not range-checked.
        if (month < 1 || month > 12) {
            return "";
        }
        // Day of each month on which the next sign begins
        int[] dayList = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signList = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Before the month's cutoff day the sign is the one that began last month, otherwise the
        // next one: March 25 meets 21, so index 3, Aries; December 25 gives 12 % 12 = 0,
        // Capricorn.
        int cutIndex = (day < dayList[month - 1]) ? (month - 1) : month;
        int signIndex = cutIndex % 12;
        return signList[signIndex];
    }

    protected String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal makes a null gender fall through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }


    public int resolveClosenessLevel(int intimacyValue) {
        // 300 passes 10, 63 and 284 but not 520, so it gives level 3; a miss stops the count.
        int[] thresholds = {10, 63, 284, 520, 1314};
        int level = 0;
        for (int item : thresholds) {
            if (intimacyValue >= item) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String formatDisplayPhone(String phone) {
        // Same masking as maskPhoneNumber, exposed statically.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "****" + suffix;
    }

    private static boolean isBalanceEnough(long myBalance, int sendCount, int giftPriceFen) {
        // The long cast before multiplying keeps count times price from overflowing int.
        return myBalance >= (long) sendCount * giftPriceFen;
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // Voice clips must last 2000 to 60000 ms inclusive.
        long minDur = 2000;
        long maxDur = 60000;
        return durationMs >= minDur && durationMs <= maxDur;
    }


    protected boolean canLoadMore(int currentListSize, int totalCount) {
        // A non-positive total always means nothing more to load.
        if (totalCount <= 0) return false;
        return currentListSize < totalCount;
    }

    protected boolean checkRecordDuration(long durationMillis) {
        // Accepts 1000 to 15000 ms inclusive.
        long minDuration = 1000;
        long maxDuration = 15000;
        return durationMillis >= minDuration && durationMillis <= maxDuration;
    }
}
