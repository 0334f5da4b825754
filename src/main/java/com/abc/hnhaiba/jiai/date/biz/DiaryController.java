/*
 * Display text and small checks for diary posts, membership, chats and profiles: times, ages,
 * counts, prices, chat ids, invite links, hashtags and recording length. The class has no fields;
 * each method reads only its arguments, plus the clock and default time zone for the time-based
 * ones. Membership expiry, age, post time and remaining days use Calendar or
 * System.currentTimeMillis, so results shift with the moment of the call.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryController {

    private String getMemberExpireText(long expireTime) {
        // Non-positive expiry gives empty text; otherwise the date is printed in the default time
        // zone.
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    protected int computeLikeCountAfterToggle(int likeCount, boolean willLike) {
        // Liking adds one with no upper cap. Unliking never goes below 0, so a count already at 0
        // stays 0.
        if (willLike) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    public static String getPostTimeText(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // Compares calendar fields in the default time zone, so a post from Dec 31 viewed on Jan 1
        // shows the full date rather than yesterday.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    protected boolean isVipExpired(long expireTime) {
        // Zero or negative expiry counts as expired; an expiry equal to now is still active.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // Caps at 999+.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    private String resolveZodiacSign(int month, int day) {
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) {
            return "";
        }
        int idx = month - 1;
        // A day on or after the boundary moves to the next sign, wrapped with % 12 at the lookup.
        if (day >= boundaryDays[idx]) {
            idx = month;
        }
        return signs[idx % 12];
    }

    public static int getAgeFromBirthday(long birthDate) {
        // Non-positive timestamps return 0 before any calendar work. For a June 15 birthday, the
        // age rises on June 15 itself, not on June 14.
        if (birthDate <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age goes down by one while today's month and day are before the birth month and day. A future
        // birth date gives 0.
        boolean notReached = now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH));
        if (notReached) {
            years--;
        }
        return Math.max(years, 0);
    }

    private String getLastMessageDigest(String text) {
        if (text == null) {
            return "";
        }
        String normalized = text.replace("\n", " ").trim();
        // Same normalizing as the other digests here, cut at 20 chars plus three dots.
        if (normalized.length() > 20) {
            return normalized.substring(0, 20) + "...";
        }
        return normalized;
    }

    public static String getConstellation(int month, int day) {
        String[] constellations = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius",};
        int[] endDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) {
            return "";
        }
        // month % 12 wraps December dates from day 22 to Capricorn.
        int index = month - 1;
        if (day >= endDays[index]) {
            index = month % 12;
        }
        return constellations[index];
    }

    public static int calculateVipLeftDays(long vipExpireTime) {
        // Past or current expiry gives 0. Adding one ms short of a day before dividing rounds any
        // part of a day up, so 1 ms left gives 1 and exactly 86 400 000 ms gives 1.
        long diffMs = vipExpireTime - System.currentTimeMillis();
        if (diffMs <= 0) {
            return 0;
        }
        return (int) ((diffMs + 86399999L) / 86400000L);
    }

    public String getPraiseText(int likeCount) {
        // Zero or below gives empty text. Larger counts scale as elsewhere, e.g. 12345 gives 1.2w.
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
        }
    }

    protected String formatPriceText(long priceYuan) {
        // Takes hundredths and drops an exact .00 tail: 1990 gives 19.90 and 2000 gives 20.
        String text = String.format(Locale.US, "%.2f", priceYuan / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    protected String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // compareTo ordering makes the id the same whichever user is passed first.
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    protected String appendInviteCode(String url, String inviteCode) {
        // Empty url gives empty text and an empty code leaves the url unchanged. Otherwise ? or &
        // is chosen by whether a query is already present.
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    public String calculateMonthlyAverage(int totalAmount, int months) {
        // Zero or negative months give 0; otherwise one decimal, e.g. 10 over 4 gives 2.5.
        if (months <= 0) {
            return "0";
        }
        float avg = totalAmount / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static String formatCommentCount(int count) {
        // Unlike getPraiseText, a non-positive count gives 0 rather than empty text.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    private String maskPhoneNumber(String phone) {
        // Null or strings shorter than 7 come back unchanged. Longer ones keep the first 3 and
        // last 4 chars, e.g. 13812345678 gives 138****5678.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 takes only the word after #, so "hi #a #b_1 #a" gives a, b_1, a, keeping
        // duplicates in text order. A lone # matches nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean canLoadMore(int currentCount, int total) {
        // A zero or negative total means nothing to load.
        if (total <= 0) {
            return false;
        }
        return currentCount < total;
    }

    private boolean checkRecordDuration(long durationMs) {
        // Accepts 2 to 60 seconds, both ends included.
        return durationMs >= 2000 && durationMs <= 60000;
    }
}
