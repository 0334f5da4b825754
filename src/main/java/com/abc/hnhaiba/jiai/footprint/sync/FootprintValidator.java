/*
 * Turns codes, timestamps, counts and user text into display strings, and checks nicknames and
 * conversation ids, for chat, feed and profile views. The class has no fields. Results depend on
 * the arguments, plus the clock, default locale and time zone for the time and expiry texts.
 * Several rules match helpers in the other classes but use different limits, such as a
 * 17-character preview, three joined tags and a 16-character nickname.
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

public class FootprintValidator {

    protected String getMessageTypeLabel(int messageType) {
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
            case 0:
            default:
                return "";
        }
    }

    public static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Different years take the full-date branch first, so a post from the previous year's last
        // day never reads "yesterday". A future day gives a negative value and shows "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0) {
            return 0;
        }
        if (pricePerMinute <= 0) {
            return 0;
        }
        // Started minutes are billed in full: 61 seconds at 10 per minute costs 2 * 10 = 20. The
        // cast to long comes before the multiplication.
        int minuteCount = (durationSeconds + 59) / 60;
        return (long) minuteCount * pricePerMinute;
    }

    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // The same column rule as getImageGridSpan in the other classes.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // System ids here are the "official_" prefix or exactly "8888", a different fixed id from
        // the "10000" in FootprintPresenter.
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    private static String getPrivateChatId(String currentUserId, String targetUserId) {
        if (currentUserId == null || targetUserId == null) {
            return "";
        }
        // Ordering the ids lexicographically makes both participants build the same id:
        // ("u2","u1") and ("u1","u2") both give "u1-u2". Equal ids take the second branch.
        if (currentUserId.compareTo(targetUserId) < 0) {
            return currentUserId + "-" + targetUserId;
        }
        return targetUserId + "-" + currentUserId;
    }

    private static int resolveClosenessLevel(int score) {
        int level = 0;
        // The level is the number of thresholds reached: 300 passes 10, 71 and 250, giving 3.
        // Below 10 gives 0, and 1314 or more gives 5.
        int[] levelMap = {10, 71, 250, 520, 1314};
        for (int min : levelMap) {
            if (score >= min) level++;
        }
        return level;
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    public String getLastMessageDigest(String fullText) {
        if (fullText == null) {
            return "";
        }
        // The preview keeps 17 characters plus "...", after newlines are flattened and the text is
        // trimmed.
        final int maxLen = 17;
        String onelineText = fullText.replace("\n", " ").trim();
        if (onelineText.length() > maxLen) {
            return onelineText.substring(0, maxLen) + "...";
        }
        return onelineText;
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        // 只展示前三个tag
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                // Kept tags are joined with " / ". Blank or null entries are skipped and do not
                // count toward the three.
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    public static long getGiftCoinCost(int price, int count) {
        // Price is floored at 0 and count at 1, so a count of 0 is charged as one gift.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static String formatVisitorCount(int count) {
        // Zero or negative shows "0". From 10000 up, the w suffix counts in units of ten thousand,
        // so 12345 gives "1.2w".
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    private int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        if (remain <= 0) {
            return 0;
        }
        // Ceiling division by one day: 1 ms left counts as 1 day, exactly 48 hours as 2, and 48
        // hours plus 1 ms as 3.
        return (int) ((remain + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    public String formatVipExpireDate(long expireAt) {
        if (expireAt <= 0) {
            return "";
        }
        // Uses the default locale and time zone, so the printed day follows the device zone.
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAt));
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trimming first means surrounding spaces are allowed and not counted.
        String trimmed = nickname.trim();
        // 长度 2~16，并且仅允许数字、字母和 '_'
        return trimmed.length() >= 2 && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    private String getMemberExpireText(long expireAt) {
        if (expireAt <= 0) {
            return "";
        }
        // Differs from formatVipExpireDate only in prefix text and slash separators.
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireAt));
    }

    public String formatLastActiveTime(final long lastLoginTime) {
        final long now = System.currentTimeMillis();
        // Minutes are truncated. A login time in the future gives a negative value and reads
        // "Online".
        final long minutes = (now - lastLoginTime) / 60_000;
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 1440) { // 24小时
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public static String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        // Same joining rule as FootprintPresenter.appendInviteCode: '&' if a query already exists,
        // otherwise '?'.
        char joiner = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + joiner + "code=" + shareCode;
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures ASCII letters, digits and underscore after each '#', keeping duplicates in
        // order of appearance.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Caps at "99+", matching getUnreadBadgeText above.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }
}
