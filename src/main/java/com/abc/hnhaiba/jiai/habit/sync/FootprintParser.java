/*
 * Stateless helpers for money, timestamps, closeness levels, distances, call durations and VIP
 * expiry, plus a balance check. Time-based methods read the current clock or `Calendar` in the
 * default time zone on each call. The level methods walk an ascending threshold list, and the rest
 * transform only their arguments. Nothing is stored, so calls are independent.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintParser {
    protected String formatCentToYuan(long cent) {
        // Divides by 100, formats two decimals with a period, then drops a trailing ".00". So 1990
        // gives "19.90", 2000 gives "20" and 5 gives "0.05".
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    protected String getPostTimeText(long postTime) {
        // Same year, same-day and previous-day branching as formatMomentPublishTime below, in the
        // default time zone.
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    public int getIntimacyLevel(int intimacy) {
        // Counts the ascending thresholds reached and stops at the first miss, so 100 passes 10
        // and 58 and gives 2.
        int[] levelThresholds = {10, 58, 207, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacy >= levelThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private int resolveClosenessLevel(int closeVal) {
        // Same walk with its own thresholds. A value of 58 gives 1 here, since it is below 59, but
        // 2 in getIntimacyLevel.
        int[] closeThresholds = {10, 59, 204, 520, 1314};
        int level = 0;
        for (int i = 0; i < closeThresholds.length; i++) {
            if (closeVal >= closeThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static boolean isVipExpired(long vipExpireTime) {
        // A zero or negative expiry counts as expired. An expiry equal to the current millisecond
        // does not yet.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    protected String buildNotificationContent(String rawText) {
        if (rawText == null) {
            return "";
        }
        String cleaned = rawText.replace("\n", " ").trim();
        // Keeps 17 characters before the ellipsis.
        if (cleaned.length() > 17) {
            return cleaned.substring(0, 17) + "...";
        }
        return cleaned;
    }

    public int calculateProfileCompletion(String nickname, String avatarUrl, String gender, int albumCount) {
        int percent = 0;
        // The nickname only needs to be non-empty, while avatar and gender must contain
        // non-whitespace.
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percent += 20;
        if (gender != null && !gender.trim().isEmpty()) percent += 20;
        // The most this can reach is 70 + 6×5 = 100. A negative album count lowers the total.
        percent += Math.min(albumCount, 6) * 5;
        return Math.min(percent, 100);
    }

    public static String getDistanceText(double distance) {
        // A negative distance yields empty text. Values under 1000 are truncated to whole meters,
        // so 999.9 gives "999m", and larger ones become kilometres with one decimal, so 2345 gives
        // "2.3km".
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        double km = distance / 1000;
        return String.format(Locale.US, "%.1fkm", km);
    }

    protected int calculateNextOffset(int offset, int size) {
        // A negative offset or size counts as 0, so (-5, 20) gives 20.
        return Math.max(offset, 0) + Math.max(size, 0);
    }

    private String formatConversationTime(long timeStamp) {
        long diff = System.currentTimeMillis() - timeStamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // Times older than a day show MM/dd HH:mm without the year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timeStamp));
        }
    }

    private String formatVipExpireDate(long expireTime) {
        // A non-positive expiry yields empty text rather than a formatted date.
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
     * Same branching as getPostTimeText, callable without an instance.
     */
    public static String formatMomentPublishTime(long publishTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(publishTime);

        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    private boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry is at most 24 hours ahead.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    private boolean isMemberExpired(long memberExpireAt) {
        // Same rule as isVipExpired: a non-positive or past expiry counts as expired.
        return memberExpireAt <= 0 || memberExpireAt < System.currentTimeMillis();
    }

    public static String limitNicknameLength(String nick, int limit) {
        if (nick == null) {
            return "";
        }
        // A non-positive limit disables truncation, and the result can reach limit + 3 characters.
        if (limit > 0 && nick.length() > limit) {
            return nick.substring(0, limit) + "...";
        }
        return nick;
    }

    private static long calculateGiftTotal(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 counts as 1. The long cast keeps the
        // product from overflowing int.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signArray = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoffArray = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Days before the month's cutoff keep index month - 1, later days take index month, and %
        // 12 wraps December. Example: month 1, day 25 is at least 20, so index 1 gives Aquarius.
        int signIndex = day < cutoffArray[month - 1] ? month - 1 : month;
        return signArray[signIndex % 12];
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels 1 and 2 have fixed names, and higher levels append the number.
        return "SVIP" + vipLevel;
    }

    private static String formatCallDuration(int totalSeconds) {
        // Negative input is clamped, so it formats as "00:00". Hours appear only when nonzero,
        // while minutes and seconds always use two digits: 75 gives "01:15" and 3725 gives
        // "1:02:05".
        int seconds = Math.max(totalSeconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int remain = seconds % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minute, remain);
    }

    private static boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // The product is computed in long so it cannot overflow int, and a balance exactly equal
        // to the cost passes.
        return balance >= (long) giftPrice * giftCount;
    }
}
