/*
 * Turns raw counts, timestamps, strings and tag arrays into short display text and small values,
 * such as like counts, nicknames, distances, call durations, relative times, conversation keys and
 * image grid columns. The class has no fields, so its methods share no state and can be called in
 * any order. Methods that read System.currentTimeMillis or Calendar.getInstance depend on the
 * clock and the default time zone. Date patterns follow the default locale, while numeric formats
 * that must not vary use Locale.US.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleController {

    /**
     * Picks a unit by size: 999 stays "999", 1500 gives "1.5k", 25000 gives "2.5w", and 9999
     * rounds up to "10.0k". Zero or negative gives an empty string, and Locale.US keeps the
     * decimal point a dot.
     */
    private String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Cuts to maxLen characters and then adds "...", so the result can be maxLen + 3 long. A
     * maxLen of 0 or less turns off the cut, and null becomes empty.
     */
    protected String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * Joins at most three non-blank tags, each trimmed, with ", ". Blank or null entries are
     * skipped and don't count toward the three, so {" a ", null, "b", "c", "d"} gives "a, b, c".
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int shown = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (shown > 0) builder.append(", ");
            builder.append(tag.trim());
            shown++;
            if (shown >= 3) break;
        }
        return builder.toString();
    }

    /**
     * A part is dropped when it is not positive, and the separator is added only when height came
     * first: (170, 0) gives "170cm" and (0, 60) gives "60kg".
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private static String appendInviteCode(String url, String code) {
        if (url == null || url.isEmpty()) return "";
        if (code == null || code.isEmpty()) return url;
        // Uses "&" when the URL already has a query, so "x?a=1" becomes "x?a=1&code=C" and "x"
        // becomes "x?code=C".
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "code=" + code;
    }

    /**
     * Counts above 999 collapse to "999+", and 0 or less hides the badge with an empty string.
     */
    private static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    // 计算亲密度等级
    public int getIntimacyLevel(int intimacyScore) {
        // Thresholds must stay ascending because the loop stops at the first one not reached: a
        // score of 300 passes 10, 69 and 297 and returns 3. Below 10 returns 0, and 1314 or more
        // returns 5.
        int[] levelPoints = {10, 69, 297, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelPoints.length; i++) {
            if (intimacyScore >= levelPoints[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    // 构建私聊会话ID（按字典序排列）
    public String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        // Ordering the IDs with compareTo gives the same key whichever user is A, so ("b", "a")
        // and ("a", "b") both give "a_b".
        return userIdA.compareTo(userIdB) < 0 ? userIdA + "_" + userIdB : userIdB + "_" + userIdA;
    }

    // 计算每月平均值
    private String calculateMonthlyAverage(int totalConsume, int monthCount) {
        if (monthCount <= 0) return "0";
        // Casting before the division keeps the fraction: 10 over 4 gives "2.5", not "2.0". The
        // guard above avoids dividing by zero.
        float average = (float) totalConsume / monthCount;
        return String.format(Locale.US, "%.1f", average);
    }

    private String getOnlineStatusText(long lastActiveTime) {
        // Whole minutes since last activity. Under 3 reads as online, under 60 shows minutes, and
        // under 1440 (one day) shows whole hours, so 150 minutes gives "Active 2 h ago". A future
        // timestamp gives a negative difference and reads as online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    private static int getNextPageOffset(int startOffset, int pageSize) {
        // Negative inputs count as 0, so (-5, 20) gives 20.
        return Math.max(startOffset, 0) + Math.max(pageSize, 0);
    }

    private static String ellipsizeNickname(String nickname, int limit) {
        if (nickname == null) return "";
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "...";
        }
        return nickname;
    }

    private static int getLevelProgress(long currentExp, long levelMinExp, long nextLevelExp) {
        if (nextLevelExp <= levelMinExp) return 100;
        long progress = currentExp - levelMinExp;
        long range = nextLevelExp - levelMinExp;
        // Gives the percent of the way from levelMinExp to nextLevelExp, clamped to 0..100: with
        // min 100, next 200 and current 150 it is 50. An empty or inverted range returns 100
        // before any division by zero.
        return (int) Math.max(0, Math.min(100, (progress * 100) / range));
    }

    /**
     * Compares calendar fields rather than elapsed time. Another year shows the full date,
     * including one day across a year boundary, the same day of the year shows the time, the
     * previous day shows "yesterday", and anything else shows month and day.
     */
    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        if (nowDay - targetDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (nowDay - targetDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // 格式化聊天时间标签
    private String getChatTimeLabel(long timestamp) {
        // Integer division drops the remainder, so 119 seconds shows "1 min ago". At one day or
        // more the label switches to an absolute date.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000) {
            return "just now";
        } else if (delta < 60 * 60 * 1000) {
            return delta / (1000 * 60) + " min ago";
        } else if (delta < 24 * 60 * 60 * 1000) {
            return delta / (1000 * 60 * 60) + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    // 格式化会话时间显示
    public String formatConversationTime(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000) {
            return "just now";
        } else if (delta < 60 * 60 * 1000) {
            return delta / (1000 * 60) + " min ago";
        } else if (delta < 24 * 60 * 60 * 1000) {
            return delta / (1000 * 60 * 60) + " h ago";
        } else {
            // Past one day the label shows month, day and time instead of a relative count.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Collects the word after each "#", made of ASCII letters, digits and underscores. "#a-b
        // #c" yields {"a", "c"} because the first match stops at "-".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // Under a kilometre the int cast drops the fraction, so 999.9 gives "999m". From 1000
            // the value is shown in kilometres with one decimal, so 1500 gives "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    protected String formatCallDuration(int seconds) {
        // Negative seconds count as 0. Hours appear only when non-zero: 3725 gives "1:02:05" and
        // 125 gives "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    private static int calculateGridColumns(int imageCount) {
        // 0 or 1 image gets one column, 2 or 4 get two, and every other count gets three, so 5
        // gives 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
