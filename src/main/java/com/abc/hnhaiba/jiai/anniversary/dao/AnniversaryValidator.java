/*
 * Checks post length, nicknames, renew-tip windows and expiry, and formats ages, signs, levels,
 * chat time labels, money, tags and counts for display. The class has no fields and no method
 * calls another; the clock-reading methods (expiry, renew tip, chat time label, age) give results
 * that depend on when they run. getIntimacyLevel and resolveClosenessLevel share one counting loop
 * over different ascending threshold tables, and getMemberExpireText and isMemberExpired treat a
 * zero or negative expiry as having no membership.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryValidator {
    private static String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction, so 7 over 2 months gives "3.5".
        float average = (float) totalCount / months;
        return String.format(Locale.US, "%.1f", average);
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] value = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Reaching the listed day moves to the next sign: month 3 day 21 gives index 3, "Aries",
        // while day 20 stays at index 2, "Pisces"; month 12 from day 22 wraps to "Capricorn"
        // through the modulo.
        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        return value[index % value.length];
    }

    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Zero or negative shows nothing, and anything above 99 shows "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private String formatVoiceDuration(int durationSeconds) {
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        // Negative input counts as zero; 59 seconds gives "00:59" and 3661 gives "1:01:01".
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Text-only posts are valid up to 140 characters after trimming; blank text needs at least
        // one image.
        return text.length() <= 140;
    }

    private static int getIntimacyLevel(int intimacyValue) {
        int[] levelValue = {10, 71, 224, 520, 1314};
        int level = 0;
        // Counts thresholds reached in ascending order and stops at the first one missed, so 224
        // gives level 3, 9 gives 0, and 1314 or more gives 5.
        for (int value : levelValue) {
            if (intimacyValue >= value) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without counting; at most three trimmed tags are
            // joined, so {"a", " ", "b", "c", "d"} gives "a / b / c".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    private String formatCentToYuan(long cent) {
        // Cents become units with two decimals, so 205 gives "2.05" and 300 gives "3".
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private static boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only before expiry and within the last seven days of it.
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    public boolean isMemberExpired(long expireTime) {
        // 未开通或已过期的时间戳都视为过期
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        // Keeps the first three and last four characters; null and strings under seven characters
        // are returned as they are.
        return phoneNumber.substring(0, 3) + "****"
                + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public String getChatTimeLabel(long sendTime) {
        long diff = System.currentTimeMillis() - sendTime;
        // Same buckets as a relative label, but anything a day or older shows month, day and time
        // without the year.
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sendTime));
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so level 4 gives "SVIP4".
        return "SVIP" + vipLevel;
    }

    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            // Zero or negative shows "0" rather than an empty string.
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

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar birthCalendar = Calendar.getInstance();
        Calendar nowCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);

        int age = nowCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // Take off a year while the birth month and day are still ahead this year. A future birthday
        // ends at 0.
        if (nowCalendar.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (nowCalendar.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && nowCalendar.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private boolean isValidNickname(String nickName) {
        if (nickName == null) {
            return false;
        }
        String text = nickName.trim();
        // Accepts 1 to 12 letters, digits or underscores after trimming.
        return text.length() >= 1
                && text.length() <= 12
                && text.matches("[A-Za-z0-9_]+");
    }

    private static boolean isVipExpired(long expireTime) {
        // Zero or negative expiry counts as expired, as does any time before now.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat formatter =
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The date uses the default locale, in year-month-day order.
        return "Expire: " + formatter.format(new Date(expireTime));
    }

    private boolean shouldShowTimeDivider(long beforeTime, long sendTime) {
        if (beforeTime <= 0) {
            return true;
        }
        // A divider shows when there is no earlier time or the gap exceeds three minutes in either
        // direction.
        return Math.abs(sendTime - beforeTime) > 3 * 60 * 1000L;
    }

    public int resolveClosenessLevel(int closenessValue) {
        // Same counting as getIntimacyLevel with other thresholds: 73 reaches level 2, while 72
        // stays at level 1.
        int[] levelValues = {10, 73, 247, 520, 1314};
        int level = 0;
        for (int value : levelValues) {
            if (closenessValue >= value) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }


}
