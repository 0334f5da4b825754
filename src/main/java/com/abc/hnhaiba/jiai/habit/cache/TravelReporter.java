/*
 * Stateless helpers that build display text, score profile completeness, validate input and
 * decorate image and invite URLs. Each method uses only its arguments and, for the time-based
 * ones, the system clock or default calendar; none calls another or keeps state, so call order
 * does not matter. The URL helpers join their parameter with "?" or "&" depending on whether the
 * URL already carries a query.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文案与媒体工具
 * 封装标签拆分、图片缩放参数和文案拼装。
 */
public class TravelReporter {
    public static boolean checkSmsCode(String code) {
        // Exactly six characters accepted by Character.isDigit are required; null or another
        // length fails.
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

    protected int getInfoCompleteness(String nickname, String intro, String headUrl, int photoCount) {
        // Weights are nickname 30, avatar 20 and intro 20, plus 5 per photo for at most six,
        // capped at 100; a nickname and avatar with 3 photos score 30 + 20 + 15 = 65. The nickname
        // check does not trim, so a blank-but-non-empty name still scores.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (headUrl != null && !headUrl.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        int picScore = Math.min(photoCount, 6) * 5;
        score += picScore;
        return Math.min(score, 100);
    }

    private static String formatVipExpireDate(long timestamp) {
        // Non-positive timestamps give an empty string; the date uses the default locale and time
        // zone.
        if (timestamp <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(timestamp));
    }

    private String getVipLevelName(int level) {
        // Levels of 0 or less give an empty name; 1 and 2 are fixed and higher levels append the
        // number to "SVIP".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // After trimming, the name must be 1 to 12 ASCII letters, digits or underscores.
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String getPraiseText(int praiseCount) {
        // Counts show as-is below 1000, then "k" or "w" with one decimal, e.g. 2500 gives "2.5k".
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Another calendar year shows the full date; within a year, a day-of-year gap of 0 shows
        // the time, 1 shows "yesterday", and any other gap month and day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int delta = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (delta == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (delta == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String formatCallDuration(int seconds) {
        // Negative input counts as zero, and the hour field appears only when nonzero: 3725
        // seconds gives "1:02:05" and 125 gives "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    public static int calculateVipLeftDays(long expireTime) {
        long remainMillis = expireTime - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        long oneDayMillis = 24L * 60 * 60 * 1000;
        // Partial days round up, so 25 hours left gives 2 and an expired time gives 0.
        return (int) ((remainMillis + oneDayMillis - 1) / oneDayMillis);
    }

    private static String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division then one decimal, e.g. 7 over 2 gives "3.5"; non-positive months give
        // "0".
        float value = (float) total / months;
        return String.format(Locale.US, "%.1f", value);
    }

    protected int parseGiftCount(String input) {
        // Null, blank or non-numeric input gives 0; numeric text is returned as parsed, including
        // negative values.
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Null, empty URLs and non-positive widths return the URL unchanged; otherwise "?" starts
        // a new query and "&" extends an existing one.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    protected int getLevelProgress(long totalValue, long currentThreshold, long nextThreshold) {
        if (nextThreshold <= currentThreshold) {
            return 100;
        }
        // A zero or inverted span returns 100; otherwise the covered share is clamped to 0..100,
        // e.g. 250 between 200 and 400 gives 25.
        long progress = (totalValue - currentThreshold) * 100L / (nextThreshold - currentThreshold);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    private static String appendInviteCode(String url, String inviteCode) {
        // A null or empty URL yields "", while a missing invite code leaves the URL unchanged.
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "code=" + inviteCode;
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        // Null content counts as empty and length is measured after trimming: text-only posts are
        // valid up to 300 characters, and empty text is valid only with at least one image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> topicList = new ArrayList<>();
        // Each match adds the tag without '#', in order with duplicates kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }
        return topicList.toArray(new String[0]);
    }

    private long calculateCallCost(int duration, int minutePrice) {
        if (duration <= 0 || minutePrice <= 0) {
            return 0;
        }
        // Any started minute is billed in full, so 61 seconds bills 2 minutes; non-positive
        // duration or price costs 0.
        long billedMinutes = (duration + 59) / 60;
        return billedMinutes * minutePrice;
    }

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 cap at "99+" and zero or less shows nothing.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Null, empty URLs and non-positive widths come back unchanged; otherwise the width
        // parameter is joined with "?" or "&" depending on an existing query.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }
}
