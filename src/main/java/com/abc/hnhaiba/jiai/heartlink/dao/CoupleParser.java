/*
 * Stateless helpers that turn raw profile, social and billing values into display strings, counts
 * and yes/no checks. The class holds no fields, and none of its methods call one another, so each
 * one can be used or changed on its own. The time-based checks read System.currentTimeMillis or
 * Calendar.getInstance on every call, so their results move with the clock and the default time
 * zone. Number formatting pins Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleParser {
    /**
     * Rounds callDuration up to whole blocks of 60 before pricing, so 61 and 120 both give 2 ×
     * unitPrice; the multiply is done in long.
     */
    private long getMinuteCharge(int callDuration, int unitPrice) {
        if (callDuration <= 0 || unitPrice <= 0) {
            return 0L;
        }
        int minutes = (callDuration + 59) / 60;
        return (long) minutes * unitPrice;
    }

    public static int computeLikeCountAfterToggle(int likeCount, boolean nextLiked) {
        if (nextLiked) {
            return likeCount + 1;
        }
        // Unliking never takes the count below 0, so a count that is already 0 stays 0.
        return Math.max(0, likeCount - 1);
    }

    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Negative values print as "0"; 1234 gives "1.2k" and 2500000 gives "2.5m".
     */
    public static String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    public boolean checkMobileNumber(String mobile) {
        // matches needs the whole string to be 11 digits: a leading 1, then a digit from 3 to 9,
        // then nine more digits.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of 0 or less turns truncation off; "abcdef" with 3 gives "abc...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private int calculateAge(long birthdayMs) {
        if (birthdayMs <= 0L) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes off a year when this year's birthday has not come yet, so a birthday on 15 March
        // checked on 14 March 24 years later gives 23; a birthday in the future clamps to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts above 999 are capped in the badge text, and zero or negative counts hide the
        // badge with an empty string.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    protected int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) return 1;
        // 0 or 1 photo gives one column, exactly 2 or 4 give two columns, and 3, 5 or more give
        // three.
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    public String formatWealthValue(long wealth) {
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    private static int getVipRemainDays(long vipExpire) {
        long diff = vipExpire - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long dayMs = 24 * 60 * 60 * 1000l;
        // Ceiling division makes any part of a day count as a full day, so 1 ms left gives 1 and
        // one day plus 1 ms gives 2.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    protected boolean checkRecordDuration(long durationMs) {
        long minMs = 2000;
        long maxMs = 30000;
        return durationMs >= minMs && durationMs <= maxMs;
    }

    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        // Below 10000 the value is shown in thousands, so 1500 gives "1.5k"; from 10000 up it is
        // shown in units of ten thousand with "w", so 12345 gives "1.2w".
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private static boolean shouldShowRenewTip(long vipExpire) {
        long diff = vipExpire - System.currentTimeMillis();
        long dayMs = 24 * 60 * 60 * 1000l;
        long threeDayMs = dayMs * 3;
        // True only while the expiry is still ahead and at most three days away, inclusive.
        return diff > 0 && diff <= threeDayMs;
    }

    private static boolean canRecallMessage(long sendTime) {
        long escapeMs = 2 * 60 * 1000l;
        if (sendTime <= 0) return false;
        // The recall window is two minutes from sendTime, inclusive; a non-positive sendTime is
        // refused before the clock is read.
        return System.currentTimeMillis() - sendTime <= escapeMs;
    }

    private static String joinProfileTags(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }
        StringBuilder tagBuild = new StringBuilder();
        int showTagCount = 0;
        for (String oneTag : tagArray) {
            // Null or blank entries are skipped without using up one of the slots, so {"a", " ",
            // "b", "c", "d"} gives "a | b | c".
            if (oneTag == null || oneTag.trim().isEmpty()) continue;
            if (showTagCount > 0) {
                tagBuild.append(" | ");
            }
            tagBuild.append(oneTag.trim());
            showTagCount++;
            if (showTagCount >= 3) break; // Show top 3 tags
        }
        return tagBuild.toString();
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topicList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each match yields the word after the hash, in order, with duplicates kept; "#love_1 and
        // #x!" gives ["love_1", "x"].
        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }
        return topicList.toArray(new String[0]);
    }

    public boolean hasMoreData(int currentLoadSize, int totalSize) {
        // A non-positive total always means there is nothing more to load, whatever has been
        // loaded.
        if (totalSize <= 0) return false;
        return currentLoadSize < totalSize;
    }

    public static String buildThumbnailUrl(String url, int thumbWidth) {
        if (url == null || url.isEmpty() || thumbWidth <= 0) return url;
        String suffix = "imageView2/2/w/" + thumbWidth;
        // Joins with "&" when the URL already has a query string and with "?" otherwise; "a.jpg"
        // with 200 gives "a.jpg?imageView2/2/w/200".
        return url + (url.contains("?") ? "&" : "?") + suffix;
    }
}
