/*
 * Stateless helpers for formatting and validating social content, with no fields and no calls
 * between them. They price gifts and per-minute calls, build tag text, share links and thumbnail
 * URLs, and turn timestamps into relative or calendar labels. They also check SMS codes, moment
 * content and VIP expiry, parse integers, and format counts, durations and previews. Time labels
 * read the system clock and default calendar on each call.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryValidator {

    public static long calculateGiftTotal(int giftCount, int singleGiftValue) {
        // A negative count counts as 0 and a value below 1 as 1; the product is computed in long.
        return (long) Math.max(giftCount, 0) * Math.max(singleGiftValue, 1);
    }

    private static String buildUserTagText(String[] tags) {
        // Skips null or blank tags, trims the rest and joins at most three with " | ". For
        // example, {" a ", "", "b", "c", "d"} gives "a | b | c".
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    public String formatConversationTime(long milliseconds) {
        long now = System.currentTimeMillis();
        // A future timestamp makes diff negative and reads "just now". Ninety minutes ago reads "1
        // h ago"; a day or more shows the date.
        long diff = now - milliseconds;
        if (diff < 60_000L) return "just now";
        if (diff < 60 * 60_000L) return diff / 60_000L + " min ago";
        if (diff < 24 * 60 * 60_000L) return diff / 3600_000L + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(milliseconds));
    }

    /**
     * 计费规则模板：不足 1 分钟按 1 分钟计费
     * @param durationSeconds 通话时长（秒）
     * @param coinPerMinute   1 分钟金币
     */
    public static long getMinuteCharge(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) return 0L;
        // Adding 59 before integer division rounds partial minutes up: 61 s bills 2 minutes and 60
        // s bills 1. The long cast keeps the product from wrapping.
        return ((long) ((durationSeconds + 59) / 60)) * coinPerMinute;
    }

    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        // Same joining rules as the manager's appendInviteCode, but the parameter name is "code".
        return baseUrl + separator + "code=" + inviteCode;
    }

    private String getPostTimeText(long postTime) {
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        Calendar nowCal = Calendar.getInstance();

        // A different calendar year always shows the full date, before any day comparison.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // Within the same year, a difference of 0 shows the time, 1 shows "yesterday", and
        // anything else, including a negative value, shows month and day.
        int daysDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (daysDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    private static String getChatTimeLabel(long sendTime) {
        long now = System.currentTimeMillis();
        // Same thresholds and output as formatConversationTime.
        long diff = now - sendTime;
        if (diff < 60_000L) return "just now";
        if (diff < 60 * 60_000L) return (diff / 60_000L) + " min ago";
        if (diff < 24 * 60 * 60_000L) return (diff / 3600_000L) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(sendTime));
    }

    public String resolveSexLabel(String sex) {
        // Case-insensitive, and null falls through to "Unknown" because equalsIgnoreCase(null) is
        // false.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0 before adding.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static int parseSafeInt(String value) {
        // Blank or unparsable text defaults to 0.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean checkSmsCode(String code) {
        // Needs exactly four characters, each accepted by Character.isDigit.
        if (code == null) return false;
        if (code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String trimMessagePreview(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Cut at 18 characters after flattening newlines.
        return content.length() > 18 ? content.substring(0, 18) + "..." : content;
    }

    private String buildThumbnailUrl(String url, int widthPx) {
        if (url == null || url.isEmpty() || widthPx <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        // For example, "p.png" with width 200 gives "p.png?thumb=200"; null, empty or non-positive
        // input returns the URL as given.
        return url + separator + "thumb=" + widthPx;
    }

    protected boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // The window here is three days, and an expiry already passed gives false.
        return diff > 0L && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    protected int getInfoCompleteness(String nickname, String bio, String avatarUrl, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // Photos beyond six add nothing; the total is capped at 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Caps the badge at "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures runs of letters, digits and underscore after '#', keeping duplicates in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatVoiceDuration(int durationSeconds) {
        // Negative input is clamped to 0; 3725 gives "1:02:05" and 125 gives "02:05".
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatCommentCount(int count) {
        // Zero or less shows "0"; 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = (content == null) ? "" : content.trim();
        // Text that is empty after trimming passes only with at least one image. Otherwise up to
        // 500 trimmed characters pass.
        if (trimmed.isEmpty()) return imageCount > 0;
        if (trimmed.length() > 500) return false;
        return true;
    }
}
