/*
 * Turns raw values such as seconds, counts, timestamps, user IDs, tags and URLs into display
 * strings, and checks post text, nicknames and paging. The class holds no fields, so call order
 * never matters. Each method reads only its arguments, and the time-based ones also read the
 * system clock, default locale and default time zone. getNextPageOffset delegates to
 * calculateNextOffset, and no other method calls another in the class.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseController {

    /**
     * Splits a non-negative second count into hours, minutes and seconds, and shows hours only
     * when nonzero. For example, 3725 gives "1:02:05" and 65 gives "01:05", while negative input
     * is clamped to 0 and prints "00:00".
     */
    private static String formatVoiceDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * The lexicographically smaller ID goes first, so (b, a) and (a, b) both give "a_b".
     * String.compareTo is used, so "10" sorts before "9". A null on either side yields an empty
     * string.
     */
    public static String buildConversationKey(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) {
            return "";
        }
        String minId = myUserId.compareTo(targetUserId) < 0 ? myUserId : targetUserId;
        String maxId = myUserId.compareTo(targetUserId) < 0 ? targetUserId : myUserId;
        return minId + "_" + maxId;
    }

    /**
     * 安全解析整数，空值或非法输入返回 0。
     */
    private static int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding whitespace is trimmed before parsing. Text such as "4.2", or a value
            // beyond int range like "3000000000", throws NumberFormatException and falls back to
            // 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 发布内容校验：无文本时需有图片，文本不超过 500 字。
     */
    private static boolean checkPostContent(String content, int imageCount) {
        // Whitespace-only text counts as empty, so it passes only when at least one image is
        // attached. The 500 limit counts UTF-16 chars of the trimmed text.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 500;
    }

    /**
     * Each boundary entry is the first day of the month on which the next sign starts. January 25
     * has index 0 and boundary 20, so nameIndex becomes 1 (Aquarius). December 25 gives nameIndex
     * 12, which the modulo wraps to Capricorn. The day is not range-checked.
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int nameIndex = day < boundary[index] ? index : month;
        return names[nameIndex % 12];
    }

    /**
     * Integer division floors the age, so 150000 ms reads "2 min ago". A future timestamp gives a
     * negative diff and lands in "just now". Ages of a day or more switch to an absolute date in
     * the default locale and time zone.
     */
    public String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60L * 1000L) {
            return "just now";
        }
        if (diff < 60L * 60L * 1000L) {
            return (diff / (60L * 1000L)) + " min ago";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            return (diff / (60L * 60L * 1000L)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Zero and negatives give an empty label. From 1000 the value is divided and printed with one
     * decimal: 1500 gives "1.5k", 25000 gives "2.5w", and 9999 rounds up to "10.0k".
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public int parseGiftCount(String choice) {
        // Missing or unparsable text falls back to 1, not 0. Parsed values pass through unchanged,
        // so "0" or "-3" are returned as is.
        if (choice == null || choice.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(choice.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 在线状态文本：5 分钟内视为在线，一天以上视为离线。
     */
    private String getOnlineStatusText(long lastActiveTime) {
        // Minutes are floored, so 90 minutes reads "Active 1 h ago". A future timestamp gives a
        // negative count and reports "Online".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 5L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440L) {
            return "Active " + minutes / 60L + " h ago";
        }
        return "Offline";
    }

    /**
     * 昵称校验：2-20 位字母、数字或下划线。
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length and pattern are checked on the trimmed text. Outer spaces are ignored, but an
        // inner space, as in "a b", fails the pattern.
        String text = nickname.trim();
        return text.length() >= 2 && text.length() <= 20 && text.matches("[A-Za-z0-9_]+");
    }

    /**
     * 标签拼接，最多取前 4 个非空标签。
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int size = 0;
        // Null or blank entries are skipped without counting toward the limit, so {"a", null, " b
        // "} gives "a | b". The separator is written only before the second and later kept tags.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (size > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            size++;
            if (size >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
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
     * Negative values print as "0". 1500 gives "1.5k" and 1_500_000 gives "1.5m", while 999_999
     * stays in the thousands branch and rounds to "1000.0k".
     */
    private String formatCharmValue(long charm) {
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1_000_000L) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1_000_000.0);
    }

    /**
     * Negative offsets or page sizes count as 0 before adding, so (-5, 20) returns 20.
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        currentOffset = Math.max(currentOffset, 0);
        pageSize = Math.max(pageSize, 0);
        return currentOffset + pageSize;
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        return calculateNextOffset(currentOffset, pageSize);
    }

    /**
     * A non-positive total always gives false, whatever the current count.
     */
    protected boolean canLoadMore(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * 构造分享链接。邀请码有效时追加 code 参数。
     */
    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        // The code goes after "?" when the base has none, or after "&" when it already contains
        // one.
        String joint = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joint + "code=" + inviteCode;
    }

    /**
     * 手机号脱敏展示。
     */
    public String maskPhoneNumber(String phone) {
        // Keeps the first three and last four characters, so "abcdefg" becomes "abc****defg". Null
        // and shorter input are returned unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        // Only "\n" is replaced before trimming. Longer text keeps its first 14 chars plus "...",
        // so a 15-char message is cut by one char.
        String text = lastMessage.replace("\n", " ").trim();
        return text.length() > 14 ? text.substring(0, 14) + "..." : text;
    }

    /**
     * 发布时间（毫秒）转可读文本。
     */
    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // Years are compared first, so a post from December 31 viewed on January 1 shows a full
        // date rather than a day-of-year difference taken across the year change.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(post.getTime());
        }

        // Within one year, 0 means today (time only) and 1 means yesterday. Any other difference,
        // including a negative one for a later date this year, falls to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }

        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(post.getTime());
    }
}
