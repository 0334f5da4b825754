/*
 * Profile, feed and chat helpers: monthly averages, message previews, nickname checks, time
 * dividers, topic tags, follower counts, gender text, profile completion, VIP expiry dates,
 * greeting limits, intimacy levels and gift totals. There are no fields and no calls between
 * methods, so each works on its arguments alone. canSendGreeting and isGreetCooldownFinished read
 * the system clock, and formatVipExpireDate depends on the default locale and time zone. The two
 * greeting checks share the daily limit of 20 but wait 60 and 30 seconds respectively.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseManager {

    public String calculateMonthlyAverage(int totalValue, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 10 over 3 gives "3.3"; non-positive months give
        // "0".
        float avg = (float) totalValue / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected String trimMessagePreview(String content) {
        // Null becomes "" and newlines become spaces before trimming. Over 27 characters, 27 are
        // kept plus "...".
        String value = content == null ? "" : content.replace("\n", " ").trim();
        if (value.length() > 27) {
            return value.substring(0, 27) + "...";
        }
        return value;
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // 1 to 16 characters after trimming, and only letters, digits and underscore.
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    private boolean shouldShowTimeDivider(long previousTimestamp, long currentTimestamp) {
        if (previousTimestamp <= 0) {
            return true;
        }
        // The gap here is three minutes: a previous time of zero or less always shows the divider,
        // and so does a gap over 180,000 ms in either direction.
        return Math.abs(currentTimestamp - previousTimestamp) > 3 * 60 * 1000L;
    }

    private static String[] extractTopicTags(String dynamicContent) {
        if (dynamicContent == null || dynamicContent.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // "#a1 #b_c" gives ["a1", "b_c"]; any character outside the class ends a tag. The pattern
        // is compiled on each call.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(dynamicContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatFansCount(int followerCount) {
        if (followerCount <= 0) {
            return "0";
        }
        if (followerCount < 1000) {
            return String.valueOf(followerCount);
        }
        // 1500 gives "1.5k" and 25000 gives "2.5w"; zero or less gives "0".
        if (followerCount < 10000) {
            return String.format(Locale.US, "%.1fk", followerCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", followerCount / 10000f);
    }

    public static String getGenderText(String gender) {
        // The comparison ignores case, and a null gender gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static int calculateProfileCompletion(String nickname,
                                                  String introduction,
                                                  String avatarUrl,
                                                  int photoCount) {
        int progress = 0;
        // The nickname is not trimmed, while the introduction and avatar must hold non-space text.
        if (nickname != null && !nickname.isEmpty()) {
            progress += 30;
        }
        if (introduction != null && !introduction.trim().isEmpty()) {
            progress += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            progress += 20;
        }
        // Each photo adds 5, counted up to six, so three fields and six photos reach 100.
        progress += Math.min(photoCount, 6) * 5;
        return Math.min(progress, 100);
    }

    public static String formatVipExpireDate(long vipEndTimestamp) {
        if (vipEndTimestamp <= 0) {
            return "";
        }
        // Creating the formatter per call avoids sharing a SimpleDateFormat, which is not
        // thread-safe, across threads. The date is rendered in the default time zone.
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipEndTimestamp));
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 show "999+"; zero or less shows nothing.
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // "13812345678" gives "138****5678"; null or anything under 7 characters comes back
        // unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public boolean canSendGreeting(long lastGreetingAt, int todayGreetingCount) {
        if (todayGreetingCount >= 20) {
            return false;
        }
        // After 20 greetings today nothing more is allowed; otherwise a minute must pass since the
        // last one, and a last time of 0 always passes.
        return System.currentTimeMillis() - lastGreetingAt >= 60 * 1000L;
    }

    private static int getIntimacyLevel(int intimacy) {
        int level = 0;
        // Thresholds are ascending; each one reached raises the level
        int[] values = {10, 69, 247, 520, 1314};
        // Counting the thresholds reached gives 0 to 5: 300 passes 10, 69 and 247, so it is level
        // 3, and anything below 10 is level 0.
        for (int value : values) {
            if (intimacy >= value) {
                level++;
            }
        }
        return level;
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            // One image spans one column, two or four use two, and all others use three; 0 or
            // negative counts give 1.
            return 2;
        }
        return 3;
    }

    public long calculateGiftTotal(int giftUnitPriceCent, int giftCount) {
        // A negative price counts as 0 and a count below 1 as 1, with the long cast done before
        // multiplying.
        return (long) Math.max(giftUnitPriceCent, 0) * Math.max(giftCount, 1);
    }

    private static int parseUserLevel(String gradeValue) {
        if (gradeValue == null || gradeValue.trim().isEmpty()) {
            return 1;
        }
        try {
            // Null, blank or non-numeric grades default to level 1; surrounding spaces are
            // allowed.
            return Integer.parseInt(gradeValue.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    protected boolean isGreetCooldownFinished(long lastGreetingAt, int todayGreetingCount) {
        if (todayGreetingCount >= 20) {
            return false;
        }
        // Same daily cap as canSendGreeting, but only 30 seconds are required between greetings.
        return System.currentTimeMillis() - lastGreetingAt >= 30 * 1000L;
    }

    public String getAveragePerMonth(int totalValue, int months) {
        if (months <= 0) {
            return "0";
        }
        // Same computation as calculateMonthlyAverage: 10 over 3 gives "3.3".
        float avg = (float) totalValue / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private String resolveVipBadge(int membershipLevel) {
        if (membershipLevel <= 0) {
            return "";
        }
        if (membershipLevel == 1) {
            return "VIP";
        }
        if (membershipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + membershipLevel;
    }

    private static int computeLikeCountAfterToggle(int currentLikeCount, boolean isLiked) {
        if (isLiked) {
            return currentLikeCount + 1;
        }
        // Removing a like never takes the count below zero.
        return Math.max(0, currentLikeCount - 1);
    }
}
