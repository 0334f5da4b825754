/*
 * Stateless helpers that turn birth dates, timestamps, counts, type codes and scores into display
 * text, and that check input codes and paging state. The time formatters read the current Calendar
 * or clock on each call and use the default locale and time zone, so the same timestamp can give
 * different text later. No method touches shared state, so the order of calls does not matter.
 * Counts format with a "k" or "w" suffix; the like-count formatters give "0" for counts of zero or
 * below instead of an empty string.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryParser {

    public long calculateGiftTotal(int price, int amount) {
        // The long cast before the multiply keeps large totals from overflowing; price below 0
        // counts as 0 and amount below 1 as 1.
        return (long) Math.max(price, 0) * Math.max(amount, 1);
    }

    private static String getConstellation(int birthMonth, int birthDay) {
        if (birthMonth < 1 || birthMonth > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign within each month
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = birthMonth - 1;
        // On or after the month's cutoff day the sign moves to the next one: March 25 gives index
        // 2, 25 >= 21, so "Aries"; the modulo sends December 22 and later back to "Capricorn".
        if (birthDay >= days[index]) index = (index + 1) % 12;
        return constellations[index];
    }

    protected boolean checkSmsCode(String inputCode) {
        // Only exactly four characters, each a digit by Character.isDigit, pass.
        if (inputCode == null || inputCode.length() != 4) return false;
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) return false;
        }
        return true;
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String trimContent = content.replace("\n", " ").trim();
        // Newlines become spaces; text over 14 characters keeps the first 14 plus "...".
        return trimContent.length() > 14 ? trimContent.substring(0, 14) + "..." : trimContent;
    }

    public String formatMessageTime(long messageTimeMillis) {
        long diff = System.currentTimeMillis() - messageTimeMillis;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";
        // Older than a day, the full date is shown in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTimeMillis));
    }

    private static boolean hasMoreData(int currentLoadItemCount, int totalItemCount) {
        // True while the loaded count is below the total. A total of 0 or less always gives false.
        return totalItemCount > 0 && currentLoadItemCount < totalItemCount;
    }

    protected boolean canLoadMore(int currentLoadItemCount, int totalItemCount) {
        // Gives the same answer as hasMoreData for every input.
        return totalItemCount > 0 && currentLoadItemCount < totalItemCount;
    }

    public static String getPostTimeText(long publishTime) {
        SimpleDateFormat sdf;
        Calendar currentCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(publishTime);
        // A different calendar year shows the full date, so a post from December 31 viewed on
        // January 1 gives a date, not "yesterday".
        if (currentCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }
        // Within the same year, a future time gives a negative difference and falls to the "MM-dd"
        // branch.
        int diffDay = currentCalendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        }
        return sdf.format(postCalendar.getTime());
    }

    protected String formatVipExpireDate(long endTime) {
        if (endTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // Zero or below returns an empty string; otherwise the date is prefixed with "Expire: ".
        return "Expire: " + sdf.format(new Date(endTime));
    }

    public String formatMomentPublishTime(long publishTime) {
        SimpleDateFormat sdf;
        Calendar currentCalendar = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        if (currentCalendar.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCalendar.getTime());
        }
        // Uses the same year-then-day-of-year rules as getPostTimeText.
        int dayDiff = currentCalendar.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        }
        return sdf.format(publishCalendar.getTime());
    }

    protected String buildThumbnailUrl(String originUrl, int thumbSize) {
        if (originUrl == null || originUrl.isEmpty()) return originUrl;
        if (thumbSize <= 0) return originUrl;
        // An existing query string is joined with "&"; a size of zero or below leaves the URL
        // unchanged.
        String connector = originUrl.contains("?") ? "&" : "?";
        return originUrl + connector + "thumb=" + thumbSize;
    }

    private static String formatHeightWeight(int heightCM, int weightKG) {
        StringBuilder sbInfo = new StringBuilder();
        if (heightCM > 0) {
            sbInfo.append(heightCM).append("cm");
        }
        if (weightKG > 0) {
            // " | " goes in only after a height, so a weight alone gives "60kg".
            if (sbInfo.length() > 0) sbInfo.append(" | ");
            sbInfo.append(weightKG).append("kg");
        }
        return sbInfo.toString();
    }

    private static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected String getMessageTypeLabel(int type) {
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
        }
        // Codes other than 1 to 5 give an empty label.
        return "";
    }

    private static int getIntimacyLevel(int totalScore) {
        int level = 0;
        int[] scoreList = {10, 99, 249, 520, 1314};
        for (int i = 0; i < scoreList.length; i++) {
            // Counts every threshold reached, so 300 passes 10, 99 and 249 for level 3; the result
            // runs from 0 to 5.
            if (totalScore >= scoreList[i]) level++;
        }
        return level;
    }

    private String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String trimContent = rawContent.replace("\n", " ").trim();
        // More than 27 flattened characters keeps the first 27 plus "...".
        return trimContent.length() > 27 ? trimContent.substring(0, 27) + "..." : trimContent;
    }

    private static String getPraiseText(int praiseCount) {
        // Zero or below gives "0"; 1500 gives "1.5k".
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
        }
    }

    public String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    private int getImageGridSpan(int imageCount) {
        // 2 or 4 images give 2; 3 and 5 or more give 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
