/*
 * Stateless helpers that turn raw numbers, timestamps and text into display strings or yes/no
 * checks for a social feed and chat screen: badge and count labels, recall and timestamp-gap
 * checks, length limits for posts and nicknames, tag extraction and paging. No method reads a
 * field or calls another, so each can be used alone and in any order. The time-based checks
 * compare against System.currentTimeMillis at call time, so the same input can give a different
 * answer later.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryController {

    /**
     * Counts how many ascending thresholds the score has reached and stops at the first one it
     * falls short of. For example, 300 passes 10, 59 and 292 but not 520, giving level 3. Anything
     * below 10, negatives included, is level 0, and 1314 or more is the top level 5.
     */
    public int resolveClosenessLevel(int score) {
        int[] levelScoreIncreases = new int[]{10, 59, 292, 520, 1314};
        int level = 0;
        for (int threshold : levelScoreIncreases) {
            if (score < threshold) {
                break;
            }
            level++;
        }
        return level;
    }

    /**
     * Content is trimmed first, so whitespace-only text counts as empty and is valid only when at
     * least one image is attached. Non-empty text is valid up to 140 characters whatever the image
     * count.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String normalizedContent = content == null ? "" : content.trim();
        if (normalizedContent.isEmpty()) {
            return imageCount > 0;
        }
        return normalizedContent.length() <= 140;
    }

    /**
     * Zero or negative gives an empty string, and 1000 and above collapse to "999+".
     */
    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Values from 1000 to 9999 show in thousands with one decimal, so 1234 becomes "1.2k". From
     * 10000 up the value is divided by 10000, so 25000 becomes "2.5w". Locale.US keeps the decimal
     * separator a dot.
     */
    private String formatCommentCount(int count) {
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

    /**
     * Only positive send times qualify. Recall is allowed while at most 120000 ms have passed,
     * bounds included. A send time in the future also gives true, because the difference is
     * negative.
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0L) {
            return false;
        }
        long maxRecallMillis = 2 * 60 * 1000L;
        return System.currentTimeMillis() - sendTime <= maxRecallMillis;
    }

    /**
     * A non-positive time gives an empty string. The date itself is formatted in the default
     * locale and time zone.
     */
    private String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0L) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * Each part appears only when its value is positive, and " / " is added only when both are
     * present. For example, (170, 0) gives "170cm" and (0, 0) gives "".
     */
    public static String formatHeightWeight(int height, int weight) {

        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / ");
            }
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    /**
     * A non-positive time counts as expired, as does any time already past. A time equal to the
     * current millisecond still counts as active.
     */
    protected boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * The ellipsis is added after the cut, so the result can be up to maxLength + 3 characters
     * long. A zero or negative maxLength disables truncation.
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }


    private boolean needShowMessageTime(long lastShownTime, long messageTime) {
        // 第一条消息显示时间
        if (lastShownTime <= 0L) {
            return true;
        }
        // Taking the absolute difference makes the check independent of which message is older. A
        // time is shown only when the gap is strictly over 180000 ms; exactly three minutes does
        // not qualify.
        long diff = Math.abs(messageTime - lastShownTime);
        long threeMinutesMillis = 3 * 60 * 1000L;
        return diff > threeMinutesMillis;
    }

    /**
     * Counts of 100 or more show "99+", and non-positive counts show an empty string.
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    protected boolean isMemberExpired(long expireTime) {
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Each "#" followed by letters, digits or underscores yields one tag, without the "#". Tags
     * keep their order of appearance, and duplicates are kept. A tag ends at the first other
     * character, so "#a-b" yields only "a", and a lone "#" yields nothing.
     */
    public static String[] extractTopicTags(String postContent) {
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(postContent);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    private static String formatFansCount(int count) {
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

    /**
     * Negative input is clamped to zero. Hours appear only when non-zero and are not padded: 3725
     * seconds gives "1:02:05", while 65 gives "01:05".
     */
    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);

        int hour = safeSeconds / 3600;
        int minute = safeSeconds % 3600 / 60;
        int second = safeSeconds % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * String.matches needs the whole string to match: exactly 11 digits, a 1, then 3 to 9, then
     * nine more. Any space or prefix makes it fail.
     */
    private static boolean checkMobileNumber(String phoneNumber) {
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * Uses the same emptiness rule as isMomentContentValid, but allows up to 300 trimmed
     * characters.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String normalizedContent = content == null ? "" : content.trim();
        if (normalizedContent.isEmpty()) {
            return imageCount > 0;
        }
        return normalizedContent.length() <= 300;
    }

    /**
     * Types outside 1 to 5, including 0, give an empty string.
     */
    public static String resolveMessageDigest(int msgType) {
        switch (msgType) {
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

    // A page filled up to the page size means more items may follow.
    public static boolean canLoadMore(int pageCount, int pageSize) {
        return pageSize > 0 && pageCount >= pageSize;
    }

}
