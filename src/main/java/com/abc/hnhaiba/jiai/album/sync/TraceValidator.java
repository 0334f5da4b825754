/*
 * Builds URLs, short counts, time text and profile values for display, and checks nicknames,
 * renewal windows and recall windows. There are no fields: each method depends only on its
 * arguments, plus the clock, default locale and time zone where time is involved, so calls need no
 * order. Each URL builder returns its input or an empty string when a part is missing, and
 * otherwise adds one parameter after ? or &.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceValidator {

    /**
     * A missing base gives an empty string, and a missing user id returns the base unchanged.
     * Otherwise the id becomes the code parameter, joined with & when a ? already appears anywhere
     * in the URL.
     */
    public String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + userId;
    }

    /**
     * The second argument becomes the inviteCode value. A URL already carrying ?x=1 gets
     * &inviteCode=7 for "7", and a URL without a query gets ?inviteCode=7.
     */
    private static String appendInviteCode(String url, String from) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (from == null || from.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + from;
    }

    /**
     * Gives true only while the expiry is ahead and no more than seven days away. A past or
     * current expiry gives false.
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        long sevenDays = 7L * 24 * 60 * 60 * 1000;
        return diff > 0 && diff <= sevenDays;
    }

    /**
     * Gives the whole-percent position between the bounds, truncated and clamped. For example, 50
     * between 0 and 200 gives 25, values below the minimum give 0, and values above the maximum
     * give 100. An empty or inverted range counts as full.
     */
    protected int getLevelProgress(long currentValue, long minValue, long maxValue) {
        if (maxValue <= minValue) {
            return 100;
        }
        long progress = (currentValue - minValue) * 100 / (maxValue - minValue);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Zero or negative gives an empty string, and anything above 999 is capped as "999+".
     */
    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Counts under 1000 are shown as they are, and non-positive counts give "0". Below 10000 the
     * count is shown in thousands with k, so 1200 gives "1.2k". Above that it is shown in
     * ten-thousands with w, so 35000 gives "3.5w".
     */
    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000F);
    }

    /**
     * A non-positive month count gives "0". Otherwise the float average is rounded to one decimal,
     * so 7 over 2 gives "3.5".
     */
    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * Cuts the name to maxLength characters and appends "...", so a cut result is three characters
     * longer than the limit. A non-positive limit turns cutting off, and null becomes an empty
     * string.
     */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Compares the calendar year, then the day of year, in the default time zone. A different year
     * shows the full date, the same day shows hour:minute, the previous day shows "yesterday", and
     * any other day shows month-day. A post from December 31 viewed on January 1 takes the
     * full-date branch, because the years differ.
     */
    private String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);
        
        int nowYear = now.get(Calendar.YEAR);
        int postYear = postCalendar.get(Calendar.YEAR);
        
        if (nowYear != postYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }
        
        int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int postDayOfYear = postCalendar.get(Calendar.DAY_OF_YEAR);
        
        if (nowDayOfYear == postDayOfYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        } else if (nowDayOfYear - postDayOfYear == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }
    }

    /**
     * A null or empty URL, or a non-positive width, is returned unchanged. Otherwise the
     * width-limited thumbnail instruction is added after & when a ? is present, and after ? when
     * it isn't.
     */
    public static String buildThumbnailUrl(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + targetWidth;
    }

    /**
     * Leaves null, empty or width-less input untouched. Otherwise it appends the resize
     * instruction, choosing & or ? by whether the URL already has a query.
     */
    protected String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + targetWidth;
    }

    /**
     * Collects the text after each # made of letters, digits and underscores, in order with
     * duplicates kept. So "#tag! #tag" yields "tag" twice.
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Negative values display as "0", and 999 stays "999". At 1000 and above one decimal is used,
     * so 1000 becomes "1.0k" and 1,500,000 becomes "1.5m".
     */
    private static String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    /**
     * Maps the five listed type codes to bracketed placeholders. Any other code gives an empty
     * string.
     */
    public static String resolveMessageDigest(int messageType) {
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
     * Weights are 30 for nickname, 20 each for signature and bio, plus 5 per avatar for up to six.
     * For example, nickname and bio with two avatars gives 60.
     */
    public int getInfoCompleteness(String nickname, String signature, String bio, int avatarCount) {
        int completeness = 0;
        // The nickname counts even when it is only spaces, but signature and bio need non-space
        // text.
        if (nickname != null && !nickname.isEmpty()) completeness += 30;
        if (signature != null && !signature.trim().isEmpty()) completeness += 20;
        if (bio != null && !bio.trim().isEmpty()) completeness += 20;
        
        int safeAvatarCount = Math.min(avatarCount, 6);
        completeness += safeAvatarCount * 5;
        return Math.min(completeness, 100);
    }

    /**
     * Trims first, so surrounding spaces are ignored. The result must be 2 to 12 characters, all
     * letters, digits or underscores, so "ab c" fails on the inner space.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Matching ignores case, so "m" and "M" both give "Male". Null and any other value give
     * "Unknown".
     */
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Rejects non-positive times and uses a three-minute window that includes its end. Future
     * times give a negative diff, so they pass.
     */
    public boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        return diff <= 3 * 60 * 1000;
    }

    /**
     * Rejects non-positive times and allows recall up to five minutes after sending, inclusive.
     */
    public boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        return diff <= 5 * 60 * 1000;
    }

    /**
     * One image or fewer gives one column, and exactly two or four give two. Any other count gives
     * three, so five images use three columns.
     */
    public static int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }
}
