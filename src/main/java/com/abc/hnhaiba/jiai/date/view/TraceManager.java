/*
 * Stateless formatting helpers for chat lists, profiles and posts. They produce relative activity
 * and message times, VIP badges, count, distance and age text, and share and image URLs, and they
 * check phone numbers, conversation ids and voice lengths. There are no fields. The time-based
 * methods read the system clock, and those using Calendar or SimpleDateFormat also depend on the
 * default time zone and locale. No method calls another.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceManager {
    /**
     * Here the online threshold is 5 minutes, with truncated minutes. So 4 min 59 s gives "Online"
     * and 125 minutes gives "Active 2 h ago".
     */
    private static String formatLastActiveTime(long lastActiveMs) {
        long diff = System.currentTimeMillis() - lastActiveMs;
        long minutes = diff / (60 * 1000);

        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels append the number, so 3 gives "SVIP3".
     * Zero or negative gives an empty badge.
     */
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
        return "SVIP" + vipLevel;
    }

    protected String getVipLevelName(int vipLevel) {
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
     * The day threshold 86,400,000 still fits in int arithmetic. A future timestamp gives a
     * negative difference and so "just now". For example, 90 minutes gives "1 h ago", and anything
     * a day old or more shows the date in the default time zone.
     */
    public static String formatMessageTime(long timestamp) {
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - timestamp;

        if (diffTime < 60 * 1000) {
            return "just now";
        } else if (diffTime < 60 * 60 * 1000) {
            long minutes = diffTime / (60 * 1000);
            return minutes + " min ago";
        } else if (diffTime < 24 * 60 * 60 * 1000) {
            long hours = diffTime / (60 * 60 * 1000);
            return hours + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Same one-line cleanup as the other previews, but cut at 12 characters plus "...".
     */
    protected String trimMessagePreview(String msg) {
        if (msg == null) {
            return "";
        }
        String clean = msg.replace("\n", " ").trim();
        if (clean.length() > 12) {
            return clean.substring(0, 12) + "...";
        }
        return clean;
    }

    private boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // matches() must cover the whole string, so exactly 11 digits are needed: a leading 1,
        // then a digit from 3 to 9, then nine more. Spaces or a "+" prefix fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Uses Calendar in the default time zone. A non-positive input returns 0 without reading the
     * clock.
     */
    public static int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birthday.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int birthDay = birthday.get(Calendar.DAY_OF_MONTH);

        // Compares month and day. If today's month and day are before the birth month and day, the
        // birthday has not come yet this year, so one year is taken off.
        if (nowMonth < birthMonth || (nowMonth == birthMonth && nowDay < birthDay)) {
            age--;
        }
        // A birthday later than now would give a negative age, so this returns 0 instead.
        return Math.max(age, 0);
    }

    private String ellipsizeNickname(String nickname, int maxCount) {
        if (nickname == null) {
            return "";
        }
        if (maxCount > 0 && nickname.length() > maxCount) {
            return nickname.substring(0, maxCount) + "...";
        }
        return nickname;
    }

    /**
     * Uses the same relative thresholds as formatMessageTime. Past a day it shows month, day and
     * time but no year.
     */
    public static String getChatTimeLabel(long timestamp) {
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - timestamp;

        if (diffTime < 60 * 1000) {
            return "just now";
        } else if (diffTime < 60 * 60 * 1000) {
            long minutes = diffTime / (60 * 1000);
            return minutes + " min ago";
        } else if (diffTime < 24 * 60 * 60 * 1000) {
            long hours = diffTime / (60 * 60 * 1000);
            return hours + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Compares calendar fields rather than elapsed time. A post made at 23:59 and viewed at 00:01
     * reads "yesterday" although it is two minutes old. Any different year shows the full date,
     * even across a year boundary.
     */
    public static String getPostTimeText(long createTime) {
        Calendar currentCal = Calendar.getInstance();
        Calendar createCal = Calendar.getInstance();
        createCal.setTimeInMillis(createTime);

        if (currentCal.get(Calendar.YEAR) != createCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(createCal.getTime());
        }

        int currentDayOfYear = currentCal.get(Calendar.DAY_OF_YEAR);
        int createDayOfYear = createCal.get(Calendar.DAY_OF_YEAR);
        // A creation time later today or later this year makes dayDiff negative, which falls
        // through to the "MM-dd" branch.
        int dayDiff = currentDayOfYear - createDayOfYear;

        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(createCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(createCal.getTime());
        }
    }

    /**
     * Counts under 1000 show as they are. From 1000 to 9999 they are divided by 1000 with a "k"
     * suffix, so 1234 gives "1.2k". From 10000 up they are divided by 10000 with a "w" suffix, so
     * 25000 gives "2.5w". Rounding lets 9999 show as "10.0k".
     */
    public static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    protected boolean isMemberExpired(long expireMs) {
        return expireMs <= 0 || expireMs < System.currentTimeMillis();
    }

    /**
     * A missing base gives an empty string, and a missing uid returns the base unchanged. The uid
     * is appended without encoding, so "x?a=1" with "42" gives "x?a=1&code=42".
     */
    public static String buildShareLink(String shareBaseUrl, String ownerUid) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) {
            return "";
        }
        if (ownerUid == null || ownerUid.isEmpty()) {
            return shareBaseUrl;
        }
        char join = shareBaseUrl.contains("?") ? '&' : '?';
        return shareBaseUrl + join + "code=" + ownerUid;
    }

    /**
     * Values under 1000 are truncated to whole meters, so 999.9 gives "999m". Larger values show
     * kilometers to one decimal, so 1234 gives "1.2km".
     */
    public String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private String buildThumbnailUrl(String ossUrl, int width) {
        if (ossUrl == null || ossUrl.isEmpty() || width <= 0) {
            return ossUrl;
        }
        // Appends a resize parameter as a query entry, so "a.jpg" with 300 gives
        // "a.jpg?x-oss-process=image/resize,w_300".
        String style = "x-oss-process=image/resize,w_" + width;
        char join = ossUrl.contains("?") ? '&' : '?';
        return ossUrl + join + style;
    }

    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches the "system_" prefix or the exact id "10000", compared case-sensitively.
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    public String calculateMonthlyAverage(int totalCount, int totalMonths) {
        if (totalMonths <= 0) {
            return "0";
        }
        float avg = totalCount / (float) totalMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected boolean canLoadMore(int currentCount, int totalCount) {
        // True only while currentCount is still below a positive total. A total of 0 or less
        // always gives false.
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * 0 or 1 images use one column, and exactly 2 or 4 images use two so they fill full rows. All
     * other counts, such as 3 or 5, use three columns.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Both bounds are inclusive, from 2 to 60 seconds.
     */
    public boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2 * 1000L && durationMs <= 60 * 1000L;
    }
}
