/*
 * Helpers for paging, image grids, age, voice duration, post checks, thumbnail urls, labels,
 * nicknames, progress, hashtags, relative times, VIP text, verification codes, intimacy and
 * conversation keys. No fields are shared and no method calls another, so the order of use does
 * not matter. Methods tied to the present read the system clock or Calendar.getInstance at call
 * time, and the date patterns use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintValidator {
    private static int calculateNextOffset(int pageSize, int currentOffset) {
        // Negative inputs count as 0: pageSize 20 with offset -5 gives 20, and pageSize -1 with
        // offset 40 gives 40.
        int safePageSize = Math.max(pageSize, 0);
        int safeOffset = Math.max(currentOffset, 0);
        return safeOffset + safePageSize;
    }

    public int getImageGridSpan(int imageCount) {
        // 0 or 1 image takes 1 column, 2 or 4 take 2, and any other count takes 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0L) {
            return 0;
        }
        // Both dates use the default time zone of Calendar.getInstance.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted while today's month and day precede the birth month and day. The
        // result never goes below 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String formatVoiceDuration(int seconds) {
        int total = Math.max(seconds, 0);
        // Negative seconds count as 0. 75 gives "01:15" and 3725 gives "1:02:05", with the hour
        // not padded.
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Blank text passes only with images; otherwise up to 500 characters are allowed after
            // trimming.
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    private String buildThumbnailUrl(String url, int thumbWidth) {
        if (url == null || url.isEmpty() || thumbWidth <= 0) {
            return url;
        }
        // A thumb width parameter is appended with & if the url has a query and with ? otherwise.
        // A null or empty url, or a non-positive width, returns the url as is.
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "thumb=" + thumbWidth;
    }

    public String getMessageTypeLabel(int type) {
        switch (type) {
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

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or less turns off the cut, and "..." adds three characters beyond
        // maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private int calculateExpPercent(long current, long min, long max) {
        if (max <= min) {
            return 100;
        }
        // Clamped to 0..100: current 250, min 200, max 300 gives 50. If max is not above min, the
        // result is 100.
        return (int) Math.max(0L, Math.min(100L, (current - min) * 100L / (max - min)));
    }

    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Tags take only ASCII letters, digits and underscore, so "#a_b #c-d" yields "a_b" and
        // "c".
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative diff and reads "just now". Minutes and hours are
        // truncated, and a day or more shows MM/dd HH:mm.
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    private String getMemberExpireText(long vipEndTime) {
        if (vipEndTime <= 0L) {
            return "";
        }
        // Dotted date pattern, unlike the hyphenated one in formatVipExpireDate.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(vipEndTime));
    }

    private boolean isValidVerifyCode(String code) {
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

    public static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }

        // The years already match here, so a later day this year gives a negative difference and
        // MM-dd. Dec 31 seen on Jan 1 prints yyyy-MM-dd above rather than "yesterday".
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        } else if (dayOfYearDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
        }
    }

    private int getLevelProgress(long current, long mid, long max) {
        if (max <= mid) {
            return 100;
        }
        // Current 150, mid 100 and max 300 give 25, clamped to 0..100.
        return (int) Math.max(0L, Math.min(100L, (current - mid) * 100L / (max - mid)));
    }

    public static int getIntimacyLevel(int intimacyValue) {
        // The level is the number of thresholds met in a row: 91 gives 1, 92 gives 2, and 1314 or
        // more gives 5.
        int[] thresholds = {10, 92, 291, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        // Ordering by compareTo gives one key per pair: ("b", "a") gives "a_b".
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_" + userIdB;
        }
        return userIdB + "_" + userIdA;
    }

    protected String calculateMonthlyAverage(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division to one decimal: 10 over 3 gives "3.3".
        return String.format(Locale.US, "%.1f", (float) totalCount / monthCount);
    }

    protected String formatVipExpireDate(long vipEndTime) {
        if (vipEndTime <= 0L) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(vipEndTime));
    }

    /**
     * Takes the offset first, the reverse order of calculateNextOffset, with the same clamping of
     * negatives to 0.
     */
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }
}
