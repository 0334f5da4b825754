/*
 * Formats and checks profile, message and membership data. It renders post times relative to
 * today, charges calls per started minute, builds badges, VIP names, image URLs, shortened
 * nicknames and previews, and turns a last-active time into a status line. It also derives age and
 * zodiac sign from a birthday and validates phones, recall windows and expiry. Methods share no
 * state. The time-based ones read the system clock or a default-zone Calendar, so their output
 * varies with the current time.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryValidator {

    private String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        // A different year shows the full date. Within the year, the day-of-year gap picks the
        // time for today, "yesterday" for one day back, and month-day otherwise.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 61 s at 10 per minute costs 2 * 10 = 20.
        return (long) pricePerMinute * ((durationSeconds + 59) / 60);
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 show as "99+". Zero or negative gives an empty string.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels 1 and 2 have fixed names. Any higher level appends its number, so 4 gives
        // "SVIP4".
        return "SVIP" + vipLevel;
    }

    private String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // Appends the "x-oss-process" width parameter, while buildThumbnailUrl below appends
        // "thumb". Both use "&" when a query already exists.
        return url + (url.contains("?") ? "&" : "?") +
                "x-oss-process=image/resize,w_" + size;
    }

    public static String getMessageTypeLabel(int messageType) {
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

    protected String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or less means no limit. When trimming, "..." is added, so the result is
        // maxLength + 3 chars long.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // From 10000 the unit is ten thousand with "w": 15000 gives "1.5w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // A recall is allowed up to and including 3 minutes after sending. A send time of 0 or
        // less is never recallable.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        // Integer division floors to whole minutes. A future time gives a negative count and
        // therefore "Online".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            // Between 60 minutes and one day, the hours are floored: 125 minutes gives "Active 2 h
            // ago". From 1440 minutes the status is "Offline".
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    private int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        // Un-praising never drops below 0.
        return Math.max(0, currentCount - 1);
    }

    /**
     * A non-positive time is treated as unknown and gives 0. One year comes off while today's month
     * and day are before the birthday's, so someone born Jun 1 2000 is 23 on May 1 2024.
     */
    private int getAgeFromBirthday(long birthdayTime) {
        int age = 0;
        if (birthdayTime > 0) {
            Calendar now = Calendar.getInstance();
            Calendar birthday = Calendar.getInstance();
            birthday.setTimeInMillis(birthdayTime);
            age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
            if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                    || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
            // A birthday later in the current year than today gives -1 before the clamp. The clamp
            // turns it into 0.
            return Math.max(age, 0);
        }
        return age;
    }

    private String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1234 gives "1.2k". Rounding makes 9999 show as "10.0k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] dayBounds = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int safeIndex = month - 1;
        // From the boundary day on, the date belongs to the next sign
        int zodiacIndex = day >= dayBounds[safeIndex] ? month % 12 : safeIndex;
        int safeZodiacIndex = zodiacIndex % 12;
        return signs[safeZodiacIndex];
    }

    private static boolean isMemberExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    public static boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // The whole string must be 11 digits: a 1, then a digit from 3 to 9, then nine more.
        return phone.matches("1[3-9]\\d{9}");
    }

    protected String trimMessagePreview(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        String clean = lastMessage.replace("\n", " ").trim();
        // Newlines are flattened to spaces. Beyond 21 characters, the first 21 are kept and "..."
        // is added.
        if (clean.length() > 21) {
            return clean.substring(0, 21) + "...";
        }
        return clean;
    }
}
