/*
 * Helpers for profile, post, chat and VIP display: zodiac sign and age from a birthday, closeness
 * level, like and price text, relative time labels, invite links, tag text and a profile
 * completion score. The class has no fields, so each method reads only its arguments; the time
 * labels also read the system clock and the default time zone and locale. None of the methods
 * depends on another having been called first.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {

    /**
     * 根据生日自动推算星座。
     */
    public String getConstellation(int month, int day) {
        // A month outside 1..12 gives an empty string. A day on or after the month's cutoff picks
        // the next sign, and % 12 wraps index 12 back to Capricorn: March 21 gives 3, Aries;
        // December 22 gives 12 % 12, Capricorn.
        if (month < 1 || month > 12) return "";
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutOff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < cutOff[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    /**
     * Gives the same result as getConstellation for every input.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutOff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < cutOff[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    /**
     * Counts consecutive thresholds reached from the lowest: 100 reaches 10 and 97 but not 225, so
     * the level is 2. Levels run from 0 to 5.
     */
    private int resolveClosenessLevel(int totalCloseness) {
        int level = 0;
        int[] requiredScores = {10, 97, 225, 520, 1314};
        for (int requiredScore : requiredScores) {
            if (totalCloseness >= requiredScore) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int parseUserLevel(String level) {
        // Null, blank, non-numeric or out-of-int-range text gives level 0.
        if (level == null || level.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int computeLikeCountAfterToggle(int currentLikeCount, boolean nextPraised) {
        // Liking adds one; unliking subtracts one but never goes below 0, so a count of 0 stays 0.
        return nextPraised ? currentLikeCount + 1 : Math.max(0, currentLikeCount - 1);
    }

    public static String formatVoiceDuration(int seconds) {
        // Negative seconds count as 0. Under an hour the result is "mm:ss", and from one hour on
        // it is "h:mm:ss" with unpadded hours: 75 gives "01:15", 3725 gives "1:02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    public static String formatVipExpireDate(long expireTime) {
        // Zero or negative means no expiry and gives an empty string; the date is formatted in the
        // default time zone.
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on " +
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String formatConversationTime(long timestamp) {
        // A future timestamp gives a negative diff and so "just now"; from 24 hours on, the label
        // shows month, day and time without the year.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public boolean isVipExpired(long vipExpireTime) {
        // Zero or negative counts as expired, as does any instant before now; an expiry equal to
        // the current millisecond still counts as active.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static String appendInviteCode(String inviteUrl, String inviteCode) {
        if (inviteUrl == null || inviteUrl.isEmpty()) {
            return "";
        }
        // A missing code returns the URL unchanged, while a missing URL returns an empty string.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return inviteUrl;
        }
        // A URL that already has a query takes "&": ("/invite", "A1") gives "/invite?from=A1", and
        // ("/invite?x=1", "A1") gives "/invite?x=1&from=A1". The code is appended as it is,
        // without URL encoding.
        String separator = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + separator + "from=" + inviteCode;
    }

    private int calculateAge(long birthday) {
        // Zero or negative counts as unset. The year difference drops by one if this year's month
        // and day have not reached the birthday, and a future birthday clamps to 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        // A different calendar year always shows the full date, so a post from December 31 seen on
        // January 1 shows its date rather than "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Within one year, DAY_OF_YEAR gives the calendar-day gap: 0 shows the time, 1 shows
        // "yesterday", and any other gap, including a negative one for a later day, shows month
        // and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        // Whole minutes since the last activity: under 3 shows "Online", under 60 shows minutes,
        // under 1440 (one day) shows truncated hours, and anything older shows "Offline". A future
        // time also gives "Online".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (diffMinutes < 3) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 1440) return "Active " + diffMinutes / 60 + " h ago";
        return "Offline";
    }

    public String getChatTimeLabel(long timestamp) {
        // Gives the same result as formatConversationTime for every input.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String formatPriceText(long amount) {
        // Divides the amount by 100 and drops a ".00" ending: 1999 gives "19.99", 2000 gives "20",
        // 2050 stays "20.50", and -100 gives "-1".
        String text = String.format(Locale.US, "%.2f", amount / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * Joins up to five non-blank tags with " / ".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every kept tag except the first, so skipped blanks never
            // leave a doubled " / ".
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            // The count includes only kept tags, and the pre-increment ends the loop right after
            // the fifth one is appended.
            if (++count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private String getGenderText(String genderCode) {
        // Calling equalsIgnoreCase on the literal lets a null code fall through to "Unknown"
        // without an exception; "m" and "f" also match.
        if ("M".equalsIgnoreCase(genderCode)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(genderCode)) {
            return "Female";
        }
        return "Unknown";
    }

    private static int calculateProfileCompletion(String avatarUrl, String nickname, String signature, int photoCount) {
        // 30 points for avatar, 20 each for nickname and signature, plus 5 per photo up to 6.
        // These reach at most 100, and a negative photoCount lowers the score.
        int score = avatarUrl != null && !avatarUrl.isEmpty() ? 30 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // For example, an avatar and a nickname with 2 photos give 30 + 20 + 10 = 60.
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    private static int calculateGridColumns(int imageCount) {
        // Zero or negative counts give 1 column; 2 and 4 give 2, and the rest give 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean hasMoreData(int loadedCount, int pageSize) {
        // A full last page means more may follow: 20 loaded with page size 20 gives true, 13 gives
        // false, and a non-positive page size always gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
