/*
 * Stateless helpers that turn profile, chat and VIP values into display text or simple decisions:
 * dates, ages, body and tag text, durations, yuan amounts, time-divider and recall checks, type
 * labels, zodiac signs and level names. The class has no fields. The date methods read the current
 * clock and default locale, and every other method depends only on its arguments.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryParser {

    /**
     * A zero or negative expiry means there is no date to show, so the result is empty instead of
     * an epoch date.
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
     * Year difference, minus one if the birthday is still ahead this year.
     * Timestamps at or before the epoch give 0, and future birthdays clamp to 0.
     */
    public static int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthdayCal = Calendar.getInstance();
        birthdayCal.setTimeInMillis(birthdayTimestamp);

        // The year difference alone overcounts when this year's birthday is still ahead; the month
        // test, and the day test within the same month, catch that case.
        int age = nowCal.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.MONTH) < birthdayCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthdayCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthdayCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String formatHeightWeight(int height, int weight) {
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
     * Trims and joins up to four non-blank tags with " / "; skipped blanks do not count toward the
     * four.
     */
    public static String buildUserTagText(String[] tagList) {
        if (tagList == null || tagList.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int showTagCount = 0;
        for (String tag : tagList) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (showTagCount > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            showTagCount++;
            if (showTagCount >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Negative input counts as zero. 3725 seconds gives "1:02:05", and under an hour the text
     * stays mm:ss, such as "02:05".
     */
    public static String formatCallDuration(int totalSeconds) {
        int validSeconds = Math.max(totalSeconds, 0);
        int hours = validSeconds / 3600;
        int minutes = (validSeconds % 3600) / 60;
        int seconds = validSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    /**
     * With no earlier message, the divider always shows; otherwise it shows when the gap in either
     * direction is over three minutes.
     */
    protected boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) {
            return true;
        }
        return Math.abs(currentMsgTime - lastMsgTime) > 3 * 60 * 1000;
    }

    public static String formatCentToYuan(long fenAmount) {
        String fenStr = String.format(Locale.US, "%.2f", fenAmount / 100.0);
        if (fenStr.endsWith(".00")) {
            return fenStr.substring(0, fenStr.length() - 3);
        } else {
            return fenStr;
        }
    }

    /**
     * Trims, then parses; blank, malformed and out-of-range text all give 0 instead of throwing.
     */
    public static int parseSafeInt(String rawValue) {
        if (rawValue == null || rawValue.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(rawValue.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The same rule as shouldShowTimeDivider, but with a ten-minute gap.
     */
    public static boolean needShowMessageTime(long preMessageTime, long currentMessageTime) {
        if (preMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - preMessageTime) > 10 * 60 * 1000;
    }

    /**
     * Minutes and hours come from integer division, so 59 minutes 59 seconds gives "59 min ago".
     * From one day up, the text switches to an absolute "MM-dd HH:mm".
     */
    public String formatConversationTime(long lastContactTime) {
        long diffMillis = System.currentTimeMillis() - lastContactTime;
        if (diffMillis < 60 * 1000) {
            return "just now";
        }
        if (diffMillis < 60 * 60 * 1000) {
            return (diffMillis / (60 * 1000)) + " min ago";
        }
        if (diffMillis < 24 * 60 * 60 * 1000) {
            return (diffMillis / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(lastContactTime));
    }

    /**
     * A conversation counts as official when its id starts with "sys_" or is exactly "8888"; null
     * and empty ids do not.
     */
    protected boolean isOfficialAccount(String conId) {
        return conId != null
                && !conId.isEmpty()
                && (conId.startsWith("sys_") || "8888".equals(conId));
    }

    /**
     * Allows a recall for up to 120 seconds after sending, with the 120th second included; a zero
     * or negative send time never allows one.
     */
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 120 * 1000;
    }

    /**
     * Codes 1 to 5 map to bracketed placeholders, and any other code gives an empty string.
     */
    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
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
            default:
                return "";
        }
    }

    /**
     * 30 for nickname, 20 each for avatar and intro, plus 5 per photo for at most six. The most
     * reachable is 100, so the cap at 100 never applies.
     */
    public int getInfoCompleteness(String nickname, String avatar, String intro, int imgCount) {
        int progress = 0;
        if (nickname != null && !nickname.isEmpty()) {
            progress += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            progress += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            progress += 20;
        }
        progress += Math.min(imgCount, 6) * 5;
        return Math.min(progress, 100);
    }

    /**
     * Converts fen to yuan and drops a ".00" tail; 99 gives "0.99".
     */
    protected String formatPriceText(long fenPrice) {
        String yuan = String.format(Locale.US, "%.2f", fenPrice / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * The sign index is the month on or after that month's start day, and the month before
     * otherwise, wrapped with % 12. December 22 gives index 12, which becomes 0, "Capricorn".
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] splitDayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] zodiacNameArr = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int targetMonthIndex = day >= splitDayArr[month - 1] ? month : month - 1;
        return zodiacNameArr[targetMonthIndex % 12];
    }

    /**
     * Negatives show as "0"; 1500 gives "1.5k" and 2,500,000 gives "2.5m".
     */
    private static String formatWealthValue(long amount) {
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", amount / 1000000.0);
    }

    /**
     * Non-positive levels have no name, 1 is "VIP" and 2 is "SVIP", and higher levels add their
     * number, so 3 gives "SVIP3".
     */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * One or fewer items give 1 column, exactly two or four give 2, and every other count gives 3.
     */
    private static int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Valid lengths run from 2000 to 60000 milliseconds, with both ends included.
     */
    private static boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 60 * 1000;
    }

}
