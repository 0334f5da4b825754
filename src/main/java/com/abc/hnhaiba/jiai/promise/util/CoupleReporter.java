/*
 * Standalone checks and labels for chat and profile states: membership expiry, the recall window,
 * intimacy level, time dividers, greeting cooldown and online status. It also builds short strings
 * from heights, counts, nicknames and hashtags. Each method reads only its arguments and
 * System.currentTimeMillis(), with no fields, so calls can go in any order. Time thresholds are
 * plain millisecond differences from now.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleReporter {
    /**
     * A non-positive expiry counts as expired, and an expiry exactly equal to now is not yet
     * expired.
     */
    private static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }
    /**
     * Recallable up to and including five minutes after sending. A non-positive send time is never
     * recallable, and a send time in the future gives a negative difference and so is recallable.
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    /**
     * Counts the thresholds reached in ascending order and stops at the first one missed. So 9
     * gives 0, 10 gives 1, 300 gives 3 (10, 93 and 291 met, 520 not), and 1314 or more gives 5.
     * The break relies on the thresholds staying ascending.
     */
    public int getIntimacyLevel(int likeCount) {
        int[] thresholds = {10, 93, 291, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (likeCount >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    /**
     * The first message (lastTime ≤ 0) always gets a divider. Otherwise a gap of more than ten
     * minutes in either direction does, and exactly ten minutes does not.
     */
    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    /**
     * Only positive values are shown, joined with " | ": (170, 0) gives "170cm", (0, 60) gives
     * "60kg", and both zero give "".
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Same rules as formatHeightWeight with " / " as separator, so (170, 60) gives "170cm / 60kg".
     */
    public String buildBodyInfo(int heightCm, int weightKg) {

        StringBuilder builder = new StringBuilder();

        if (heightCm > 0) {

            builder.append(heightCm).append("cm");

        }

        if (weightKg > 0) {

            if (builder.length() > 0) {

                builder.append(" / ");

            }

            builder.append(weightKg).append("kg");

        }

        return builder.toString();

    }
    /**
     * Five greetings block further ones outright. Otherwise at least ten seconds must have passed
     * since the last greeting, while the versions in CoupleValidator and DiaryController require
     * 30 seconds.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        long diff = System.currentTimeMillis() - lastGreetTime;
        return diff >= 10_000;
    }
    public boolean checkMobileNumber(String phoneNumber) {
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * Level 1 gives "VIP", 2 gives "SVIP", and higher levels append the number, so 3 gives
     * "SVIP3". Zero or negative gives "".
     */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;
        }
    }
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }
    private String formatMessageTime(long sendTime) {
        long now = System.currentTimeMillis();
        long diff = now - sendTime;

        if (diff < 60_000) {           // 小于1分钟
            return "just now";          // 刚刚
        } else if (diff < 60 * 60_000) { // 小于1小时
            return (diff / 60_000) + " min ago"; // 分前
        } else if (diff < 24 * 60 * 60_000) { // 小于1天
            return (diff / (60 * 60_000)) + " h ago"; // 小时前
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(sendTime));
        }
    }

    /**
     * Scales to a 30-day month, so 45 over 90 days gives "15.0". Non-positive active days return
     * "0" before dividing.
     */
    public String calculateMonthlyAverage(int totalPraiseCount, int activeDays) {

        if (activeDays <= 0) {

            return "0";

        }

        // The cast applies to totalPraiseCount before "* 30", so the whole expression is float
        // arithmetic and the fraction survives.
        float value = (float) totalPraiseCount * 30 / activeDays;

        return String.format(Locale.US, "%.1f", value);

    }

    /**
     * Minutes are truncated. Under 3 gives "Online", under 60 gives "Active N min ago", and under
     * a day gives truncated hours, so 150 minutes gives "Active 2 h ago". Anything older gives
     * "Offline", and a future time gives negative minutes and so "Online".
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);

        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 60 * 24) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        } else {
            return "Offline";
        }
    }
    /**
     * Collects the ASCII letters, digits and underscores after each '#', without the '#', in order
     * and with duplicates kept. "#a_1 #b! #" gives ["a_1", "b"]. Null or empty content gives an
     * empty array.
     */
    protected String[] extractTopicTags(String content) {

        if (content == null || content.isEmpty()) {

            return new String[0];

        }

        List<String> tags = new ArrayList<>();

        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");

        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {

            tags.add(matcher.group(1));

        }

        return tags.toArray(new String[0]);

    }

    public int updatePraiseCount(int count, boolean isAdd) {
        // A decrement never goes below 0.
        return isAdd ? count + 1 : Math.max(0, count - 1);
    }
    /**
     * A non-positive maxlength means no limit. When cut, the result is three characters longer
     * than maxlength because of "...".
     */
    private String limitNicknameLength(String nickname,int maxlength){
        if(nickname ==null)
            return"";

        return (maxlength >0 &&nickname.length() >maxlength)?
                nickname.substring(0,maxlength) + "..." :
                nickname;

    }
    /**
     * Zero or one photo uses 1 column, 2 or 4 photos a 2-column grid, and every other count 3.
     */
    private int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) {
            return 1;
        } else if (photoCount == 2 || photoCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }
    private static boolean canAffordGift(long myCoin, int giftPrice, int giftNum) {
        // Widened to long so large price times count does not overflow int.
        long totalCost = (long) giftPrice * giftNum;
        return myCoin >= totalCost;
    }
    /**
     * Accepts 2 to 30 seconds inclusive, the same range as isVoiceDurationValid.
     */
    protected boolean checkRecordDuration(long duration) {
        return duration >= 2000 && duration <= 30000;
    }

    public boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 30000;
    }
}
