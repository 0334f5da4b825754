/*
 * Stateless display helpers for chat and profile screens. They turn message type codes, expiry
 * times, prices, counts, durations, login and publish times, nicknames, tag arrays and post text
 * into short strings or flags. The class has no fields, so calls can come in any order. The only
 * outside inputs are the system clock, the default locale and the default time zone, so the
 * time-based results change from call to call. Some methods have identical bodies, such as the two
 * type-label switches and the two expiry checks.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintManager {

    /**
     * Codes 1 to 5 map to bracketed labels. Zero, negatives and any unknown code fall through to
     * the empty string, so callers can append the result without a null check.
     */
    public String getMessageTypeLabel(int msgType) {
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
            case 0:
            default:
                return "";
        }
    }

    /**
     * Same mapping as getMessageTypeLabel, so a new message type has to be added to both switches
     * for them to agree.
     */
    private String resolveMessageDigest(int msgType) {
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
            case 0:
            default:
                return "";
        }
    }

    /**
     * A non-positive timestamp counts as never set and is treated as expired. Otherwise the
     * membership expires once the current epoch milliseconds pass the timestamp, and a value equal
     * to now still counts as active.
     */
    private static boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Same rule as isMemberExpired, as an instance method.
     */
    public boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    // Price after applying a discount percentage clamped to 0..100
    private static int getVipPackagePrice(int originalPrice, int discountPercent) {
        // Example: price 200 with percent 85 gives 200 * 85 / 100 = 170. A percent of 150 is
        // clamped to 100 and returns the full 200, and integer division drops any fraction.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }

    private static String formatWealthValue(long value) {
        // Below one thousand the plain value is shown, with negatives raised to 0. Larger values
        // get one decimal and a k or m suffix, formatted in US style so the decimal mark is a dot:
        // 1500 gives "1.5k" and 2,340,000 gives "2.3m".
        if (value < 1_000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1_000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line. Text longer
        // than 26 characters is cut to its first 26 plus "...", so the result is at most 29
        // characters.
        String flat = content.replace("\n", " ").trim();
        if (flat.length() > 26) {
            return flat.substring(0, 26) + "...";
        }
        return flat;
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is measured after trimming, so " ab " passes. The trimmed name must be 2 to 12
        // characters of ASCII letters, digits or underscore.
        return trimmed.length() >= 2 && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit, so separators
            // only go between kept tags.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            validCount++;
            // Stops after five kept tags: seven valid tags yield the first five joined by ", ".
            if (validCount >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private String getOnlineStatusText(long lastLoginAt) {
        // Whole minutes since the last login, truncated. A login time in the future gives a
        // negative count, which reads as "Online".
        long minutes = (System.currentTimeMillis() - lastLoginAt) / 60000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            // Hours are truncated, so 119 minutes reads "Active 1 h ago". From 1440 minutes (one
            // day) on, the text is "Offline".
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+" to keep the badge short. Zero or negative hides the
        // badge with an empty string.
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are allowed. Any non-integer text, or a number outside int range,
            // becomes level 0 instead of throwing.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatVoiceDuration(int durationSeconds) {
        // Negative durations show as zero, and the hours field appears only from 3600 seconds: 65
        // seconds gives "01:05" and 3725 gives "1:02:05".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatCallDuration(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainSeconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    public static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // A different calendar year always gets the full date. A post from the last day of the
        // previous year therefore shows "yyyy-MM-dd", not "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day-of-year difference within one year. A time later today still gives 0 and shows the
        // clock time. A future day gives a negative value and falls through to "MM-dd".
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String resolveVipBadge(int memberType) {
        // Types above 2 keep the number in the label, so 3 gives "SVIP3". Zero or negative means
        // no badge.
        if (memberType <= 0) {
            return "";
        }
        if (memberType == 1) {
            return "VIP";
        } else if (memberType == 2) {
            return "SVIP";
        } else {
            return "SVIP" + memberType;
        }
    }

    public static String formatVipExpireDate(long expireAt) {
        if (expireAt <= 0) {
            return "";
        }
        // Formatted with the default locale and time zone, so one timestamp can print a different
        // day on devices in other zones.
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAt));
    }

    /**
     * Same thresholds as getOnlineStatusText, so a future login time also reads "Online".
     */
    public String formatLastActiveTime(final long lastLoginAt) {
        final long now = System.currentTimeMillis();
        final long min = (now - lastLoginAt) / 60000;

        if (min < 3) {
            return "Online";
        } else if (min < 60) {
            return "Active " + min + " min ago";
        } else if (min < 1440) {
            return "Active " + (min / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topicList = new ArrayList<>();
        // Captures the run of ASCII letters, digits and underscore after each '#'. The capture
        // stops at the first other character, so "#fun_day!" yields "fun_day". A bare '#' adds
        // nothing, and repeated tags are kept in order of appearance.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }
        return topicList.toArray(new String[0]);
    }

    private static int getImageGridSpan(int imageCount) {
        // A count of 0 or 1 gives one column, 2 and 4 give two columns, and 3 or anything from 5
        // up gives three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
