/*
 * Turns raw profile, chat and account values into display text and yes/no checks: post and message
 * times, age, star sign, counts, durations, invite links, and phone and SMS-code input. The class
 * has no fields and no method calls another, so each can be changed alone. Several read the
 * current clock, default time zone or default locale, so their output depends on when and where
 * they run.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {

    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year gives the full date; within the same year, 0 days back gives
        // the time, 1 gives "yesterday" and any other difference gives month and day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        StringBuilder shareUrl = new StringBuilder(baseUrl);
        // The separator depends on whether baseUrl already contains "?", so "/s" with "AB12"
        // becomes "/s?code=AB12"; the code is appended as given.
        shareUrl.append(baseUrl.contains("?") ? "&" : "?");
        shareUrl.append("code=").append(inviteCode);
        return shareUrl.toString();
    }

    public static boolean checkSmsCode(String code) {
        int requiredLength = 6;
        // Passes only for exactly six characters that all satisfy Character.isDigit, which also
        // accepts non-ASCII digits; null fails.
        if (code == null || code.length() != requiredLength) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Captures ASCII letters, digits and underscores after each "#", keeping duplicates in
        // order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String appendInviteCode(String inviteLink, String inviteCode) {
        if (inviteLink == null || inviteLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return inviteLink;
        }
        // Gives the same result as buildShareLink for the same inputs, including "" for an empty
        // link and the bare link for an empty code.
        String separator = inviteLink.contains("?") ? "&" : "?";
        return inviteLink + separator + "code=" + inviteCode;
    }

    protected String getGenderText(String gender) {
        // Case is ignored, so "m" and "f" match; null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A non-positive previous time means there is no earlier message, so a divider always
        // shows.
        if (previousTime <= 0) {
            return true;
        }
        // A gap of more than 600000 ms in either direction shows a divider; exactly ten minutes
        // does not.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    protected boolean isValidPhone(String phone) {
        // The whole string must match: a 1, then a digit from 3 to 9, then nine more digits, 11 in
        // all; "13800000000" passes and "12000000000" fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static int getAgeFromBirthday(long birthdayMillis) {
        // A non-positive value gives age 0.
        if (birthdayMillis <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Month and day decide whether this year's birthday has passed. Someone born on 19 July,
        // checked on 30 May with the years 30 apart, is 29.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday later than now gives a negative difference, which this clamp turns into 0.
        return Math.max(age, 0);
    }

    private static boolean canRecallMessage(long sendTime) {
        // A non-positive send time gives false; a send time in the future gives a negative gap and
        // so counts as recallable.
        if (sendTime <= 0) {
            return false;
        }
        // recall allowed within 3 minutes of sending
        return (System.currentTimeMillis() - sendTime) <= 180000L;
    }

    private int getIntimacyLevel(int intimacyScore) {
        // Thresholds differ from resolveClosenessLevel in TravelPresenter: a score of 80 passes 10
        // and 66 here for level 2, but only level 1 there. Ascending order is needed because the
        // loop breaks early.
        int[] levels = {10, 66, 213, 520, 1314};
        int level = 0;
        for (int levelScore : levels) {
            if (intimacyScore >= levelScore) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        // 3725 seconds gives "1:02:05", 125 gives "02:05", and negative input shows "00:00".
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    protected String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A future timestamp has a negative diff and also shows "just now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            // Integer division rounds down, so 150000 ms reads "2 min ago".
            return (diff / (60 * 1000)) + " min ago";
        }
        // From 24 hours on, the date and time are shown in the default locale and time zone.
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }

        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    protected String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        // The US locale keeps "." as the decimal mark: 1500 gives "1.5k" and 25000 gives "2.5w".
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private static int getInfoCompleteness(String nickname, String avatarUrl, String selfIntro, int tagCount) {
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns 30, while avatar
        // and intro need non-blank text.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (selfIntro != null && !selfIntro.trim().isEmpty()) {
            score += 20;
        }
        // Tags add 5 each, up to 6 tags, and a negative tagCount lowers the score. Nickname,
        // avatar and intro with 4 tags gives 90.
        score += Math.min(tagCount, 6) * 5;
        // All three fields plus six or more tags reach exactly 100, so this cap never lowers a
        // score.
        return Math.min(score, 100);
    }

    protected int parseUserLevel(String userLevelText) {
        if (userLevelText == null || userLevelText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimmed text goes to Integer.parseInt; negatives pass through, and non-numeric or
            // out-of-range text gives 0.
            return Integer.parseInt(userLevelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean shouldShowRenewTip(long expireTime) {
        long nowMillis = System.currentTimeMillis();
        long remainMillis = expireTime - nowMillis;
        long twentyFourHoursMillis = 24 * 60 * 60 * 1000L;
        // True only while expiry is ahead by at most 86400000 ms; an expiry already passed or more
        // than a day away gives false.
        return remainMillis > 0 && remainMillis <= twentyFourHoursMillis;
    }

    protected int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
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
        // Each entry is the day in that month on which the next sign starts. Before it the sign is
        // index month-1, on or after it index month: 25 March picks index 3, "Aries", and 25
        // December gives 12, which % 12 wraps to "Capricorn".
        int[] boundaryDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int safeIndex = day < boundaryDays[index] ? index : month;
        return constellations[safeIndex % 12];
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Zero or negative gives empty text, and anything from 100 up shows "99+".
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

}
