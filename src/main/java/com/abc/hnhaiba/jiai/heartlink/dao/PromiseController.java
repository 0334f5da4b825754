/*
 * Display and rule helpers for membership renewal, feed topics and post times, profile tags, phone
 * checks, greetings, intimacy levels, chat previews, pricing, level progress, paging, star signs,
 * praise counts and gift costs. Each method reads only its arguments plus, in the time-based ones,
 * the current clock or the default calendar and locale, so no state is shared and no call order
 * matters. Percentages and counts are clamped to fixed ranges. Null or empty input gives an empty
 * string, an empty array or zero instead of an error.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseController {
    private boolean shouldShowRenewTip(long vipExpireTime) {
        // True only while the expiry is still in the future and at most seven days away, so an
        // already expired membership gets no tip.
        long diff = vipExpireTime - System.currentTimeMillis();
        long weekMillis = 7L * 24L * 60L * 60L * 1000L;
        return diff > 0 && diff <= weekMillis;
    }

    /**
     * Returns the ASCII letters, digits and underscores after each #, in order and with repeats,
     * so "#a#b" gives {"a", "b"}.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Another year gives yyyy-MM-dd, the same day gives HH:mm, the previous day of the year gives
     * "yesterday", and any other day gives MM-dd. Because the year is compared first, a post from
     * Dec 31 viewed on Jan 1 shows the full date.
     */
    public String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat fullDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fullDate.format(postCalendar.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sameDay = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sameDay.format(postCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat sameYear = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sameYear.format(postCalendar.getTime());
    }

    /**
     * Keeps up to four non-blank tags, trimmed and joined by " / ". Blank or null entries do not
     * use a slot.
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String item : tags) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(item.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    private static boolean checkMobileNumber(String phone) {
        // Matches the whole string: 11 digits with a leading 1 and a second digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Blocks outright at five greetings in total. Below that, at least ten seconds must have
     * passed since the last greeting.
     */
    private static boolean canSendGreeting(long lastGreetTime, int totalGreetCount) {
        if (totalGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    // Thresholds are ascending, so the level is the number of thresholds reached.
    private static int getIntimacyLevel(int intimacyValue) {
        // A value of 300 reaches 10, 87 and 272, so its level is 3. Anything below 10 is level 0,
        // and the top level is 5.
        int[] thresholds = new int[]{10, 87, 272, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * Zero or negative expiry gives no text. Otherwise the expiry date is rendered as yyyy-MM-dd
     * in the default time zone after a fixed prefix.
     */
    public static String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(vipExpireTime));
    }

    /**
     * One column for up to one image, two for exactly two or four, and three for every other
     * count.
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public String getLastMessageDigest(String content) {
        // Line breaks become spaces before trimming, so the preview stays on one line.
        String text = content == null ? "" : content.replace("\n", " ").trim();
        // Text longer than 31 characters is cut to its first 31 plus "...", while a text of
        // exactly 31 characters stays whole.
        if (text.length() > 31) {
            return text.substring(0, 31) + "...";
        }
        return text;
    }

    protected int getVipPackagePrice(int originPrice, int discountRate) {
        // Clamps the rate to 0..100 percent, and integer division floors the result, e.g. 199 at
        // 85 gives 16915 / 100 = 169.
        return originPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    public int getLevelProgress(long currentValue, long currentLevelMin, long nextLevelMin) {
        // A non-increasing span counts as complete, which keeps the division from running with a
        // zero divisor.
        if (nextLevelMin <= currentLevelMin) {
            return 100;
        }
        // Progress above the current floor as a percent of the span, clamped to 0..100, e.g. 150
        // between 100 and 300 gives 25.
        long progress = (currentValue - currentLevelMin) * 100 / (nextLevelMin - currentLevelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static int getNextPageOffset(int pageIndex, int pageSize) {
        // Negative page or size clamps to 0, so page 3 with size 10 starts at 30.
        return Math.max(pageIndex, 0) * Math.max(pageSize, 0);
    }

    /**
     * Nickname and intro are trimmed before the blank check but the avatar URL is not, so a URL
     * made only of spaces still earns 30.
     */
    private static int getInfoCompleteness(String avatarUrl, String nickname, String intro, int photoCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        // Photos add 5 each for up to six, so the maximum here is 30 + 20 + 20 + 30 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    // A day before the month's split day belongs to the previous sign.
    private String resolveZodiacSign(int month, int day) {
        // Months outside 1..12 give an empty string before the arrays are indexed.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] splitDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Before the split day the month's own index is used; on or after it, month points at the
        // next sign. E.g. March 25: splitDays[2] is 21, and 25 >= 21 gives index 3, Aries.
        // December 25 gives 12, which % 12 wraps to Capricorn.
        int signIndex = day < splitDays[index] ? index : month;
        return signs[signIndex % 12];
    }

    protected String calculateMonthlyAverage(int totalCount, int totalDays) {
        // A count per day scaled to 30 days. Zero or negative days return "0" so the division
        // never runs with a zero divisor.
        if (totalDays <= 0) {
            return "0";
        }
        // One decimal in US format: 10 over 120 gives "2.5".
        return String.format(Locale.US, "%.1f", totalCount * 30f / totalDays);
    }

    protected boolean canLoadMore(int currentSize, int totalCount) {
        // A total of zero or less means nothing more to load.
        return totalCount > 0 && currentSize < totalCount;
    }

    /**
     * Zero or negative gives an empty string and counts below 1,000 show exactly. Below 10,000 the
     * count gets one decimal and k, e.g. 3,400 gives "3.4k"; beyond that it is divided by 10,000
     * with a w suffix.
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    // Partial days count as a whole day.
    private int calculateVipLeftDays(long vipExpireTime) {
        // A past expiry, or one at the current millisecond, returns 0. Otherwise the count rounds
        // up to whole days.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDayMillis = 24L * 60L * 60L * 1000L;
        return (int) ((diff + oneDayMillis - 1) / oneDayMillis);
    }

    /**
     * The price floors at 0 and the count at 1, so a zero or negative count bills as one gift.
     * Widening to long before multiplying keeps large totals from wrapping around int.
     */
    public static long getGiftCoinCost(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }
}
