/*
 * Turns raw numbers, timestamps and strings into short display text: relative times, counts
 * shortened to k or w, distances, durations, height and weight, badges and hashtags. It also
 * checks user input such as nicknames, mobile numbers, post text and six-digit codes. The class
 * has no fields and no method calls another, so each helper can be called on its own in any order.
 * Helpers that take a time read the system clock when called, and date patterns use the default
 * locale and time zone, so the same input can give different text on different devices or at
 * different moments.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日记本管理器
 */
public class DiaryManager {

    /**
     * Picks a bucket by elapsed milliseconds: whole minutes, then whole hours, then a month/day
     * clock time. A timestamp in the future gives a negative diff and reads "just now". Example:
     * 5,400,000 ms ago is past the minute bucket, and 5,400,000 / 3,600,000 gives "1 h ago".
     */
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Zero and negatives give an empty string; larger counts are scaled to one decimal in
     * thousands (k) or ten-thousands (w), so 1,500 gives "1.5k" and 23,456 gives "2.3w".
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Length is measured after trimming, so outer spaces don't count, but the regex then rejects
     * any inner space: "ab" passes, while "a" and "a b" fail.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        String trimmed = nickname.trim();

        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }

        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Float division formatted with Locale.US, so the decimal separator is always a dot; 10 over 4
     * months gives "2.5".
     */
    private static String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) totalCount / months);
    }


    /**
     * A post with no text (null or only whitespace) passes only when it carries at least one
     * image; otherwise the trimmed text must be at most 140 chars.
     */
    private boolean checkPostContent(String content, int imageCount) {
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * A maxLen of zero or below turns truncation off; otherwise the first maxLen chars are kept
     * and "..." is added, so the result can be up to maxLen + 3 chars.
     */
    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * matches() needs the whole string to fit: 11 digits, a 1 followed by 3-9, so spaces or a
     * country prefix fail.
     */
    public static boolean checkMobileNumber(String phoneNo) {
        if (phoneNo == null) {
            return false;
        }

        String patternStr = "1[3-9]\\d{9}";
        return phoneNo.matches(patternStr);
    }

    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        // 验证码必须全是数字
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Negative input is clamped to 0, and the hour field appears only from 3,600 s up: 3,725 s
     * gives "1:02:05", 125 s gives "02:05".
     */
    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Each part is added only when positive, and the separator only when both parts are present,
     * so (170, 0) gives "170cm" and (0, 0) gives an empty string.
     */
    protected String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }

        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weightKg).append("kg");
        }

        return builder.toString();
    }

    /**
     * Below 1 km the meters are truncated rather than rounded, so 999.9 gives "999m"; from 1 km on
     * the value is shown to one decimal, so 1,500 gives "1.5km".
     */
    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        } else if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * Scales counts the same way as formatLikeCount, except that zero and negatives give "0"
     * instead of an empty string.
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
     * True only inside the last 24 hours before expiry; an expired time and more than a day left
     * both give false.
     */
    public boolean shouldShowRenewTip(long vipExpireTime) {
        long leftMs = vipExpireTime - System.currentTimeMillis();
        return leftMs > 0 && leftMs <= 24L * 60L * 60L * 1000L;
    }

    /**
     * The thresholds ascend, so the loop counts those reached and stops at the first one missed.
     * Example: 300 reaches 10, 83 and 278 but not 520, giving level 3; below 10 gives 0, and 1,314
     * or more gives 5.
     */
    private static int getIntimacyLevel(int intimacy) {
        int level = 0;
        int[] levels = {10, 83, 278, 520, 1314};

        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * Zero or negative shows no badge; above 99 the text is capped at "99+".
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();

        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }

        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weightKg).append("kg");
        }

        return builder.toString();
    }

    /**
     * Compares calendar fields in the default time zone, not elapsed time. A different year shows
     * the full date even when only minutes apart across New Year; the same day shows the clock
     * time, and the day before shows "yesterday". A future time in the same year gives a negative
     * dayDiff and falls through to month-day.
     */
    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat(
                    "yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat(
                    "HH:mm", Locale.getDefault()).format(publish.getTime());
        }

        if (dayDiff == 1) {
            return "yesterday";
        }

        return new java.text.SimpleDateFormat(
                "MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * The daily cap is checked first, so from 5 greetings on the result is false however much time
     * has passed; below the cap, at least 60 seconds must have passed since lastGreetTime.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        long now = System.currentTimeMillis();

        if (todayGreetCount >= 5) {
            return false;
        }

        return now - lastGreetTime >= 60 * 1000;
    }

    /**
     * Same rule as getUnreadBadgeText but capped at "999+".
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Collects the word after each '#' made of ASCII letters, digits and underscores, in order and
     * with duplicates kept. A match ends at the first other character, so "#hi!" gives "hi" and a
     * '#' followed by non-ASCII letters gives nothing.
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
