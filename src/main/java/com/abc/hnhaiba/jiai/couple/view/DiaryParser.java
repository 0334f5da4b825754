/*
 * Builds share and thumbnail URLs, and formats post times, call charges, durations, counts, VIP
 * labels and tag lists for diary screens, plus a few limit checks. Each method depends only on its
 * arguments and, for the time-based ones, the current clock, default calendar and default locale.
 * There are no fields and no calls between methods, so they can be called in any order.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {

    /**
     * An empty base gives an empty link, and a missing code gives the base alone. Otherwise code=
     * is added with ? or &, so s?x=1 with AB gives s?x=1&code=AB.
     */
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * Compares calendar fields, not elapsed time. Another calendar year shows the full date, the
     * same day of the year shows hour and minute, the previous day shows yesterday, and any other
     * day shows month-day. A post at 23:50 on December 31 seen at 00:10 on January 1 falls into
     * the year branch.
     */
    protected String getPostTimeText(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(publish.getTime());
        }

        int days = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            SimpleDateFormat todayFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return todayFormat.format(publish.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormat.format(publish.getTime());
    }

    /**
     * Bills each started minute: 61 s gives (61 + 59) / 60 = 2 minutes, so at 10 per minute the
     * charge is 20. A non-positive duration or price costs 0.
     */
    private long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        long minutes = (seconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * Codes 1 to 5 map to bracketed labels, and every other code gives an empty string.
     */
    public String getMessageTypeLabel(int messageType) {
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
     * Metres below 1000 are truncated, and larger distances show kilometres with one decimal, so
     * 2340 gives 2.3km. A negative distance gives an empty string.
     */
    private static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Level 1 is VIP, level 2 is SVIP, and higher levels show SVIP followed by the number.
     * Non-positive levels give an empty string.
     */
    public static String getVipLevelName(int memberLevel) {
        if (memberLevel <= 0) {
            return "";
        }
        if (memberLevel == 1) {
            return "VIP";
        }
        if (memberLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + memberLevel;
    }

    /**
     * Instance form of the same mapping as getVipLevelName.
     */
    private String resolveVipBadge(int memberLevel) {
        if (memberLevel <= 0) {
            return "";
        }
        if (memberLevel == 1) {
            return "VIP";
        }
        if (memberLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + memberLevel;
    }

    /**
     * One nickname, one avatar and two media items score 30 + 20 + 10 = 60.
     */
    public int calculateProfileCompletion(String nickname, String avatarUrl, String cover, int media) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (cover != null && !cover.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(media, 6) * 5;
        // The nickname is worth 30 here, so the most this can reach is 100.
        return Math.min(score, 100);
    }

    /**
     * Appends an x-oss-process resize width, so a.jpg with 300 gives
     * a.jpg?x-oss-process=image/resize,w_300. Null, empty or non-positive input returns the URL
     * unchanged.
     */
    private static String buildThumbnailUrl(String originalUrl, int targetWidth) {
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * A non-positive time gives an empty string. Otherwise the dotted date is shown in the default
     * time zone with a Valid until prefix.
     */
    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + formatter.format(new Date(expireTime));
    }

    /**
     * Zero or negative means the time is unset and counts as expired, as does any time already
     * past.
     */
    public boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Shows counts up to 999 as they are, thousands with k, and ten-thousands with w.
     */
    protected String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 格式化通话时间
    public static String formatCallDuration(int duration) {
        // Negative durations are treated as 0. The hour part shows only from 3600 s on, so 59
        // gives 00:59 and 3661 gives 1:01:01.
        int safeDuration = Math.max(duration, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Takes the year difference and never returns less than 0. A non-positive birth time also
     * gives 0.
     */
    private int calculateAge(long birthDate) {
        if (birthDate <= 0) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        calendar.setTimeInMillis(birthDate);

        int age = today.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
        // Takes one year off when this year's month and day have not yet reached the birth
        // month and day.
        if (today.get(Calendar.MONTH) < calendar.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Negatives show 0, and 2500000 gives 2.5m.
     */
    protected String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /**
     * Long math avoids int overflow. Negative counts give 0, and a price under 1 is charged as 1.
     */
    protected long calculateGiftTotal(int giftCount, int bestPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(bestPrice, 1);
    }

    /**
     * Blocks after 20 greetings. Otherwise 30 s must have passed since the previous send.
     */
    public static boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000;
    }

    /**
     * Null becomes an empty string, and a non-positive limit keeps the whole name.
     */
    public static String ellipsizeNickname(String nickname, int maxShowLength) {
        if (nickname == null) {
            return "";
        }
        if (maxShowLength <= 0 || nickname.length() <= maxShowLength) {
            return nickname;
        }
        return nickname.substring(0, maxShowLength) + "...";
    }

    /**
     * Joins up to five trimmed, non-blank tags with commas. Null or blank entries are skipped and
     * do not count toward the five.
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Accepts recordings from 2 to 60 seconds inclusive: 1999 ms fails, while 2000 and 60000 pass.
     */
    private static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000
                && durationMs <= 60000;
    }
}
