/*
 * Stateless helpers that format distances, counts, times, badges, message previews and expiry
 * dates, and that check verify codes, nicknames and recording lengths. There are no fields, and no
 * method calls another, so each method stands alone. Results that depend on time read
 * System.currentTimeMillis or Calendar.getInstance. Date patterns use the default locale and time
 * zone, while number patterns fix Locale.US.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {
    protected int resolveClosenessLevel(int likeCount) {
        // The thresholds ascend, so the level is the count of thresholds reached: 100 likes pass
        // 10 and 83 for level 2.
        int[] thresholds = {10, 83, 280, 520, 1314};

        int level = 0;
        for (int threshold : thresholds) {
            if (likeCount >= threshold) {
                level++;
            }
        }

        return level;
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // The first three and last four characters are kept: "12345678901" becomes "123****8901".
        // Null, and anything shorter than 7 characters, comes back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }


    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000d) {
            // The cast truncates, so 999.9 gives "999m"; from 1000 on the value is shown in km
            // with one decimal, so 2500 gives "2.5km".
            return ((int) distanceMeters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000d);
    }

    private String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();

        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        // A different calendar year gets the full date. Within the same year, the day-of-year gap
        // picks a clock time for today, "yesterday", or a month-day date.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        // A later day in the same year gives a negative gap and falls through to the MM-dd form.
        int dayGap = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);

        if (dayGap == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }

        if (dayGap == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }

        // Line breaks become spaces before trimming, so a two-line message previews as one line.
        // Past 12 characters, the first 12 are kept plus "...", giving at most 15.
        String preview = content.replace("\n", " ").trim();

        if (preview.length() > 12) {
            return preview.substring(0, 12) + "...";
        }

        return preview;
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        Calendar nowCalendar = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthday);

        // The year difference drops by one while this year's birth month and day are still ahead,
        // then is floored at 0; for example, month 6 against month 3 with a gap of 30 gives 29.
        int age = nowCalendar.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);

        if (nowCalendar.get(Calendar.MONTH) < birthdayCalendar.get(Calendar.MONTH)
                || (nowCalendar.get(Calendar.MONTH) == birthdayCalendar.get(Calendar.MONTH)
                && nowCalendar.get(Calendar.DAY_OF_MONTH) < birthdayCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return Math.max(age, 0);
    }

    public static int getVipRemainDays(long vipExpireTimeMillis) {
        long remainMillis = vipExpireTimeMillis - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        // The remaining time is rounded up to whole days: 1 ms left gives 1, and 24 hours plus 1
        // ms gives 2. Expired or current times give 0.
        return (int) ((remainMillis + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private String formatMessageTime(long messageTime) {
        long nowTime = System.currentTimeMillis();
        // A future messageTime makes diff negative and shows "just now". Integer division turns
        // 119 seconds into "1 min ago".
        long diff = nowTime - messageTime;

        if (diff < 60 * 1000L) {
            return "just now";
        }

        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }

        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }

        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(messageTime));
    }


    public String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to bracketed placeholders, and any other type yields an empty string.
        if (messageType == 1) {
            return "[Image]";
        }
        if (messageType == 2) {
            return "[Voice]";
        }
        if (messageType == 3) {
            return "[Video]";
        }
        if (messageType == 4) {
            return "[Gift]";
        }
        if (messageType == 5) {
            return "[Call]";
        }
        return "";
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Level 3 and up become "SVIP" followed by the number, so 4 gives "SVIP4".
        return "SVIP" + vipLevel;
    }

    private static int getIntimacyLevel(int likeCount) {
        // This counts thresholds the same way as resolveClosenessLevel, with its own values: 250
        // likes pass 10, 71 and 241 for level 3.
        int[] thresholds = {10, 71, 241, 520, 1314};

        int level = 0;
        for (int threshold : thresholds) {
            if (likeCount >= threshold) {
                level++;
            }
        }

        return level;
    }

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }

        long nowTime = System.currentTimeMillis();
        // Recall is allowed up to and including five minutes after sending, and non-positive send
        // times are refused.
        return nowTime - sendTime <= 5 * 60 * 1000L;
    }

    private String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the constant accepts "m" and "f" too, and lets null fall
        // through to "Unknown" without throwing.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }

        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }

        return "Unknown";
    }


    private static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }

        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }

        if (fansCount < 10000) {
            // 2300 gives "2.3k", and at the next branch 45000 gives "4.5w".
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }

        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    protected String formatVipExpireDate(long expireTimeMillis) {
        if (expireTimeMillis <= 0) {
            return "";
        }

        // The date is taken in the default time zone; non-positive times return an empty string
        // instead.
        String dateText = new SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
        ).format(new Date(expireTimeMillis));

        return "Expires on " + dateText;
    }


    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        String trimToken = nickname.trim();
        // The trimmed text must be 2 to 16 ASCII letters, digits or underscores, so inner spaces
        // fail the pattern.
        return trimToken.length() >= 2
                && trimToken.length() <= 16
                && trimToken.matches("[A-Za-z0-9_]+");
    }


    public String getMemberExpireText(long expireTimeMillis) {
        if (expireTimeMillis <= 0) {
            return "";
        }

        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
        );

        // The formatting matches formatVipExpireDate, with a "Valid until " prefix.
        return "Valid until " + format.format(new Date(expireTimeMillis));
    }

    public boolean isValidVerifyCode(String code) {
        // Exactly six characters, each passing Character.isDigit.
        if (code == null || code.length() != 6) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    private static boolean canLoadMore(int currentCount, int totalCount) {
        // Returns true only when total is positive and currentCount is still below it.
        return totalCount > 0 && currentCount < totalCount;
    }

    public boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive: one to thirty seconds.
        return durationMillis >= 1000L && durationMillis <= 30 * 1000L;
    }
}
