/*
 * Helpers for paging offsets, remaining VIP days, ages, message recall and time separators,
 * counts, image URL parameters and image grid columns. Nothing is shared between methods and no
 * method calls another; clock-based checks read System.currentTimeMillis() on each call. In this
 * class the recall window is 2 minutes and the greeting limits are 20 per day with a 30-second
 * gap.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset or size counts as 0, so offset 20 with size 20 gives 40, and -5 with
        // 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public int getVipRemainDays(long vipForever) {
        long diff = vipForever - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole days, so 1 ms left gives 1 and 25 hours gives 2; expired or current
        // times return 0.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One year comes off while this year's month and day are still before the birth month and
        // day; a future birthday clamps to 0.
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // The window includes exactly 2 minutes; a non-positive time is rejected, and a future
        // time passes because the difference is negative.
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000;
    }

    public static String formatMomentPublishTime(long publishTime) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Same year: a difference of 0 shows the time and 1 shows "yesterday"; other differences,
        // including future days, show month-day.
        int dayDiff = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // A non-positive time gives an empty string; otherwise "Expires on " is followed by
        // year.month.day.
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private boolean needShowMessageTime(long lastTime, long currentTime) {
        // The first message, with no previous time, always shows its time.
        if (lastTime <= 0) {
            return true;
        }
        // abs() makes order irrelevant; the gap must exceed 3 minutes, so exactly 3 minutes apart
        // shows no time.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Parses the trimmed text; "abc" and values beyond int range give 0.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatCharmValue(long charm) {
        // 1500 gives "1.5k" and 2500000 gives "2.5m"; negatives show "0".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000d);
    }

    protected String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        // "a.jpg?x=1" with 300 becomes "a.jpg?x=1&thumb=300"; null, empty URLs and non-positive
        // widths come back unchanged.
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "thumb=" + targetWidth;
    }

    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String flat = content.replace("\n", " ").trim();
        // Newlines become spaces; past 31 characters only the first 31 are kept, plus "...".
        if (flat.length() > 31) {
            return flat.substring(0, 31) + "...";
        }
        return flat;
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        final int[] startDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the start day the previous sign applies: month 1, day 10 gives index 0,
        // Capricorn.
        int index = day < startDay[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less keeps the whole name.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private static int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) {
            return 100;
        }
        // 350 within 200..500 gives 50; an empty or inverted range gives 100.
        long percent = (currentExp - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean likeOn) {
        if (likeOn) {
            return currentCount + 1;
        }
        // Unliking never takes the count below 0, so 0 stays 0.
        return Math.max(0, currentCount - 1);
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Same 2-minute inclusive window as canRecallMessage.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    protected int calculateGridColumns(int imageCount) {
        // Zero or one image uses 1 column, 2 and 4 images use 2, and 3 or 5 and above use 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Both limits must pass: fewer than 20 sends today and at least 30 seconds since the last
        // one.
        if (todayCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000;
    }

    protected long getGiftCoinCost(int count, int giftDiamond) {
        // The price is floored at 1 and the count at 0, and the long cast comes before
        // multiplying.
        return (long) Math.max(count, 0) * Math.max(giftDiamond, 1);
    }

}
