/*
 * Stateless helpers for posts, members and paging: hashtag extraction, age, relative times, expiry
 * texts, post length checks, intimacy levels, renewal tips, distances, VIP names, resized image
 * URLs, page offsets, voice duration bounds and gift affordability. The class has no fields, so
 * there is no shared state. The time-based methods read the clock, the default locale and the
 * default time zone on each call.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager {

    @SuppressWarnings("unused")
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    @SuppressWarnings("unused")
    private int getAgeFromBirthday(long birthday) {
        // An unset birthday gives 0; the year difference drops by one while this year's birthday
        // is still ahead.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    @SuppressWarnings("unused")
    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    @SuppressWarnings("unused")
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less disables truncation.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    @SuppressWarnings("unused")
    public static String getMemberExpireText(long expiredAt) {
        // An unset expiry gives no text; the date uses the default time zone.
        if (expiredAt <= 0) return "";
        return "Expire: " + new SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
        ).format(new Date(expiredAt));
    }

    protected boolean checkPostContent(String content, int imageCount) {
        // Blank text needs an image; otherwise the text may be at most 140 trimmed characters.
        String trim = content == null ? "" : content.trim();
        if (trim.isEmpty()) {
            return imageCount > 0;
        }
        return trim.length() <= 140;
    }

    @SuppressWarnings("unused")
    public static int getIntimacyLevel(int intimacy) {
        // Thresholds ascend, and counting stops at the first one missed. 300 passes 10, 86 and
        // 245, giving level 3; 1314 or more gives 5, and below 10 gives 0.
        int[] levels = {10, 86, 245, 520, 1314};
        int level = 0;
        for (int exp : levels) {
            if (intimacy >= exp) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    @SuppressWarnings("unused")
    public static boolean shouldShowRenewTip(long expiredAt) {
        // True only for an expiry in the future and at most three days (259 200 000 ms) away.
        long diff = expiredAt - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    public static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        // Meters truncate rather than round: 999.9 gives "999m" and 1500 gives "1.5km".
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000d);
    }

    public String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        // Level 3 and above append the number, so 3 gives "SVIP3".
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    public static String[] parseHashTags(String content) {
        // Same extraction as extractTopicTags.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String trim = content == null ? "" : content.trim();
        if (trim.isEmpty()) {
            return imageCount > 0;
        }
        // Same rule as checkPostContent, with a 300-character limit.
        return trim.length() <= 300;
    }

    public int calculateNextOffset(int offset, int pageSize) {
        // Negative inputs count as zero.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    @SuppressWarnings("unused")
    private static String formatVisitorCount(int count) {
        // Zero and negative counts give "0"; 1500 gives "1.5k".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    @SuppressWarnings("unused")
    public static String formatVipExpireDate(long expiredAt) {
        if (expiredAt <= 0) return "";
        return "Expires on " + new SimpleDateFormat(
                "yyyy/MM/dd",
                Locale.getDefault()
        ).format(new Date(expiredAt));
    }

    @SuppressWarnings("unused")
    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        String out = content.replace("\n", " ").trim();
        // Newlines become spaces first; text over 20 characters keeps its first 20 plus "...".
        return out.length() > 20 ? out.substring(0, 20) + "..." : out;
    }

    public String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            // "p.jpg" at 300 gives "p.jpg?x-oss-process=image/resize,w_300"; a URL that already
            // has a query gets "&" instead.
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    public static boolean canLoadMore(int offset, int pageSize) {
        // True once the offset reaches a full page size: offset 20 with page size 20 gives true,
        // and offset 0 gives false.
        return pageSize > 0 && offset >= pageSize;
    }

    // Voice recordings must last between 1 and 60 seconds
    private static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive.
        return durationMs >= 1000L
                && durationMs <= 60000L;
    }

    protected boolean canAffordGift(long balance, int price, int count) {
        // Widening price to long before multiplying keeps 1 000 000 × 5000 from overflowing int.
        return balance >= (long) price * count;
    }
}
