/*
 * Validates user input and formats message times, durations, levels and tags for chat and profile
 * screens. Each method works alone from its arguments and the current clock, and the class has no
 * fields, so calls share no state and need no order. Relative times come from the difference to
 * System.currentTimeMillis, and absolute dates use the default locale and time zone. Hashtags are
 * pulled out with a regular expression and returned as a fresh array on each call.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryParser {
    public boolean isMessageRecallable(long sentAt) {
        if (sentAt <= 0) {
            return false;
        }
        // The window is 120 seconds, inclusive; a future send time gives a negative gap and also
        // counts as recallable.
        return (System.currentTimeMillis() - sentAt) <= 120_000L;
    }

    public int calculateDiscountPrice(int originPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The discount is clamped to 0..100 percent and the division floors, e.g. 199 at 50 gives
        // 99.
        return originPrice * safeDiscount / 100;
    }
    
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String safe = nickname.trim();
        // The trimmed name must be 1 to 16 characters of ASCII letters, digits or underscore, so
        // inner spaces fail.
        return safe.length() >= 1 && safe.length() <= 16 && safe.matches("[A-Za-z0-9_]+");
    }
    
    public String formatMessageTime(long sentAt) {
        long diff = System.currentTimeMillis() - sentAt;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return diff / 60_000 + " min ago";
        // Hours are truncated: 150 minutes gives "2 h ago", and from 24 hours on an absolute
        // month-day time is shown.
        if (diff < 86_400_000) return diff / 3_600_000 + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sentAt));
    }
    
    private long calculateGiftTotal(int price, int count) {
        // A negative price counts as 0 and a count below 1 as a single gift, with long math to
        // avoid overflow.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return diff / 60_000 + " min ago";
        }
        if (diff < 86_400_000) {
            return diff / 3_600_000 + " h ago";
        }
        // Same bands as the message time, but the absolute form uses slashes, e.g. "03/05 14:20".
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    
    // Days before the month's boundary belong to the previous sign.
    public String getConstellation(int month, int day) {
        // Months outside 1..12 give an empty string; the day is not range-checked.
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the first day of the next sign in that month: March 21 gives Aries, March
        // 20 gives Pisces, and December 22 on wraps through modulo to Capricorn.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day < days[idx]) idx = month - 1; else idx = month;
        return names[idx % 12];
    }

    public static String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line; over 19
        // characters, the first 19 are kept and "..." is added.
        String source = text.replace("\n", " ").trim();
        if (source.length() > 19) {
            return source.substring(0, 19) + "...";
        }
        return source;
    }
    
    public String getPostTimeText(long postTimeMs) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTimeMs);
        
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Counts calendar days within one year; future posts give a negative value and fall to
        // MM-dd.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }
    
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A tag ends at the first character outside letters, digits and underscore, so "#abc hi
        // #x_1!" gives ["abc", "x_1"]; duplicates are kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String getMemberExpireText(long expire) {
        // A non-positive expiry means none is set and gives an empty string.
        if (expire <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expire));
    }

    // Level is the number of ascending thresholds the intimacy has reached.
    private static int resolveClosenessLevel(int intimacy) {
        int[] need = {10, 53, 296, 520, 1314};
        int lv = 0;
        // The loop stops at the first threshold not reached; because the thresholds ascend, this
        // equals counting them, so 300 gives level 3.
        for (int i = 0; i < need.length && intimacy >= need[i]; i++) {
            lv++;
        }
        return lv;
    }

    public String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int remainSecond = safe % 60;
        // 3725 seconds gives "1:02:05", and under an hour 65 gives "01:05"; negative input shows
        // "00:00".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSecond);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSecond);
    }

    // Joins at most three non-blank tags.
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the three.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            added++;
            if (added >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    protected String formatLastActiveTime(long lastActiveAt) {
        long diffMin = (System.currentTimeMillis() - lastActiveAt) / 60000L;
        // Within five minutes shows "Online"; hours are truncated, and a day or more shows
        // "Offline".
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 1440) return "Active " + diffMin / 60 + " h ago";
        return "Offline";
    }

    // Percentage of the way from the current level start to the next level, clamped to 0..100.
    public static int getLevelProgress(long exp, long current, long next) {
        if (next <= current) {
            return 100;
        }
        // For exp 150 between 100 and 200 this gives 50; exp below current goes negative and
        // clamps to 0, and next not above current reports full progress.
        long value = (exp - current) * 100 / (next - current);
        return (int) Math.max(0, Math.min(100, value));
    }

    private int computeLikeCountAfterToggle(int oldCount, boolean nowLiked) {
        if (nowLiked) return oldCount + 1;
        // Unliking clamps at zero, so a count of 0 never goes negative.
        return Math.max(0, oldCount - 1);
    }

    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches either the "system_" prefix or exactly the literal id "10001"; null or empty ids
        // are never system ones.
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    private static int getInfoCompleteness(String nickname, String avatar, String signature, int albumCount) {
        int result = 0;
        if (nickname != null && !nickname.isEmpty()) {
            result += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            result += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            result += 20;
        }
        // Album entries add 5 each, up to six, so the four parts can reach exactly 100.
        result += Math.min(albumCount, 6) * 5;
        return Math.min(result, 100);
    }

    private boolean hasMoreData(int loadedSize, int pageSize) {
        // A full page means more may remain: 20 loaded of 20 gives true and 15 gives false; a
        // non-positive page size always gives false.
        return pageSize > 0 && loadedSize >= pageSize;
    }
    
}
