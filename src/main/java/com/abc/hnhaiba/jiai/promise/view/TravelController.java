/*
 * Stateless display helpers for profile and chat screens: gender labels, distances, durations,
 * zodiac signs, body info, count text, relative message times, conversation keys, call charges and
 * short checks on codes, expiry, paging and image grids. The class has no fields and no method
 * calls another, so call order does not matter. Methods that compare with now read the system
 * clock each time; date output uses the default locale and time zone while numbers pin Locale.US.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelController {

    protected String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal lets a null gender fall through to "Unknown"
        // without an exception; "m" and "f" match as well as the capitals.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }

        SimpleDateFormat format =
                new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // Slash-separated date after "Valid until"; non-positive times give an empty string.
        return "Valid until " + format.format(new Date(expireTime));
    }

    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }

        if (distanceMeters < 1000) {
            // Metres are truncated below 1000 (999.9 gives "999m"); from there one decimal of
            // kilometres is shown, 2340 giving "2.3km".
            return (int) distanceMeters + "m";
        }

        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    protected String formatVoiceDuration(int durationSeconds) {
        // Negative durations clamp to 0 and give "00:00"; hours appear only when nonzero, so 3661
        // gives "1:01:01".
        durationSeconds = Math.max(durationSeconds, 0);

        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }

        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        // thresholds[i] is the first day of month i+1 that belongs to the next sign, and
        // zodiacSigns[i] is the sign for the days of that month before it.
        int[] thresholds =
                {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        String[] zodiacSigns =
                {
                        "Capricorn",
                        "Aquarius",
                        "Pisces",
                        "Aries",
                        "Taurus",
                        "Gemini",
                        "Cancer",
                        "Leo",
                        "Virgo",
                        "Libra",
                        "Scorpio",
                        "Sagittarius"
                };

        int index = month - 1;
        // Before the cutoff the index is month-1; on or after it the index is month, the next
        // sign. Month 3 day 25 gives index 3, "Aries"; month 12 day 25 gives 12, wrapped to 0 by
        // the modulo, "Capricorn". Day values are only compared with the cutoff.
        int zodiacIndex =
                day < thresholds[index]
                        ? index
                        : month;

        return zodiacSigns[zodiacIndex % 12];
    }

    private static String formatFansCount(int fansCount) {
        // Non-positive counts give an empty string here rather than "0".
        if (fansCount <= 0) {
            return "";
        }

        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }

        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }

        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public String formatMessageTime(long messageTime) {
        // Times within a day show truncated minutes or hours (90 minutes gives "1 h ago"); older
        // times show month, day and clock time. A future time gives a negative difference and so
        // "just now".
        long diffMs = System.currentTimeMillis() - messageTime;

        if (diffMs < 60 * 1000) {
            return "just now";
        }

        if (diffMs < 60 * 60 * 1000) {
            return diffMs / (60 * 1000) + " min ago";
        }

        // 24*60*60*1000 is 86400000, within int range, so the int constant compares exactly with
        // the long difference.
        if (diffMs < 24 * 60 * 60 * 1000) {
            return diffMs / (60 * 60 * 1000) + " h ago";
        }

        SimpleDateFormat format =
                new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(messageTime));
    }

    protected String buildConversationKey(String userId, String friendId) {
        if (userId == null || friendId == null) {
            return "";
        }

        // Ordering by compareTo makes the key the same whichever participant builds it, always the
        // smaller id first.
        return userId.compareTo(friendId) < 0
                ? userId + "_" + friendId
                : friendId + "_" + userId;
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        // Same cutoff table and index rule as the zodiac resolver: day 20 of month 1 gives index
        // 1, "Aquarius".
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        int index = month - 1;
        int constellationIndex = day < days[index] ? index : month;
        return constellations[constellationIndex % 12];
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();

        // Each part appears only when positive and the separator only when both do: (170, 0) gives
        // "170cm", (170, 60) gives "170cm | 60kg", (0, 0) gives an empty string.
        if (height > 0) {
            builder.append(height).append("cm");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }

        return builder.toString();
    }

    private String formatLikeCount(int likeCount) {
        // Non-positive counts give an empty string; 45678 gives "4.6w".
        if (likeCount <= 0) {
            return "";
        }

        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }

        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }

        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        // Same three-minute online window as the other presence text, with 1440 as the minutes in
        // a day.
        long diffMinutes =
                (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);

        if (diffMinutes < 3) {
            return "Online";
        }

        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }

        if (diffMinutes < 1440) {
            return "Active " + diffMinutes / 60 + " h ago";
        }

        return "Offline";
    }

    public String getPraiseText(int praiseCount) {
        // Non-positive counts show "0"; 1000 and above scale to k or w with one decimal.
        if (praiseCount <= 0) {
            return "0";
        }

        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }

        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }

        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public boolean isValidVerifyCode(String verifyCode) {
        // Only exactly four digit characters pass; null, any other length or any non-digit fails.
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }

        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    public String formatConversationTime(long time) {
        // Same relative buckets as the message time, but older times use a slash between month and
        // day.
        long diffMs = System.currentTimeMillis() - time;

        if (diffMs < 60 * 1000) {
            return "just now";
        }

        if (diffMs < 60 * 60 * 1000) {
            return diffMs / (60 * 1000) + " min ago";
        }

        if (diffMs < 24 * 60 * 60 * 1000) {
            return diffMs / (60 * 60 * 1000) + " h ago";
        }

        SimpleDateFormat format =
                new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }

        // Started minutes round up before the long multiply: 120 seconds bills 2 minutes, 121
        // bills 3.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    private static boolean checkSmsCode(String code) {
        // Four-digit rule, the same as the verify-code check.
        if (code == null || code.length() != 4) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    private boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired, as does any time strictly before now.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    // A full page suggests that more data may follow.
    private boolean canLoadMore(int loadedCount, int pageSize) {
        // A non-positive page size never allows loading more.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    protected int getImageGridSpan(int count) {
        // Two and four images use two columns, zero or one image one column, every other count
        // three.
        if (count <= 1) {
            return 1;
        }

        if (count == 2 || count == 4) {
            return 2;
        }

        return 3;
    }
}
