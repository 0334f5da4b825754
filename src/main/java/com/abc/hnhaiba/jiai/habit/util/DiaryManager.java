/*
 * Groups stateless helpers for profile and chat display: zodiac sign and age from a birth date,
 * profile completeness, tag and body text, badge and time labels, and hashtag extraction. The
 * class has no fields, and no method calls another. Clock-based helpers read
 * System.currentTimeMillis or Calendar on each call, using the default time zone, so their results
 * depend on when they run.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryManager {

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] startDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // startDay holds, for each month, the first day of the next sign. Before that day the sign
        // is names[month - 1], and from it on names[month]. January 19 gives Capricorn and January
        // 20 gives Aquarius. December 22 gives index 12, which % 12 wraps back to Capricorn. The
        // day itself is not range-checked.
        int index = day < startDay[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    private int updatePraiseCount(int count, boolean isPraised) {
        // Unpraising never goes below zero; praising adds one with no upper bound.
        return isPraised ? count + 1 : Math.max(0, count - 1);
    }

    /** 格式化消息未读数，超过 99 时显示 99+。 */
    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public static boolean hasMoreData(int nowSize, int totalCount) {
        // Returns true while nowSize is below the total. A total of zero or less always gives
        // false.
        return totalCount > 0 && nowSize < totalCount;
    }

    /** 根据发送图片数量计算列表展示布局。 */
    public int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Example: 10 over 3 months gives 3.333 and prints "3.3". A zero or negative month count
        // returns "0" instead of dividing.
        float value = (float) total / (float) months;
        return String.format(Locale.US, "%.1f", value);
    }

    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Subtracts one year while this year's birthday, compared by month and day, is still ahead.
        // A future birthday is clamped to 0 on return.
        if (now.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    public static int getInfoCompleteness(String nickname, String signature, String avatar, int photoCount) {
        int score = 0;
        // Weights are 30 for a nickname, 20 each for signature and avatar, and 5 per photo up to
        // six, so the parts add up to at most 100. The nickname is not trimmed, so whitespace
        // alone still counts, while signature and avatar need non-blank text.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // Example: nickname, avatar and 3 photos give 30 + 20 + 15 = 65. A negative photoCount
        // passes through min and lowers the score by five per unit.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Skips null and blank entries, trims the rest and joins at most five with " | ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            added++;
            if (added >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private String getChatTimeLabel(long messageTime) {
        // A message time in the future makes diff negative, which shows "just now".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            // Integer division floors the value: 150000 ms gives "2 min ago", and in the hour
            // branch 7199999 ms gives "1 h ago".
            return diff / 60000 + " min ago";
        }
        if (diff < 86400000) {
            return diff / 3600000 + " h ago";
        }
        // From 24 hours back the label switches from a relative value to the message's own date
        // and time.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(messageTime));
    }

    public String getUnreadBadgeText(int unread) {
        if (unread <= 0) {
            return "";
        }
        // Caps at 99, while DiaryController.getUnreadBadgeText caps at 999.
        if (unread > 99) {
            return "99+";
        }
        return String.valueOf(unread);
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the comma only when both do: 170 and 60 give
        // "170cm, 60kg", and 0 and 60 give "60kg".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            added++;
            // This variant keeps at most four tags, one fewer than buildUserTagText.
            if (added >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    public boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive.
        return duration >= 2000 && duration <= 15000;
    }

    private static String getPostTimeText(long postTime) {
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);
        Calendar now = Calendar.getInstance();
        // A different year shows yyyy-MM-dd, the same day HH:mm, one day back "yesterday", and
        // anything else MM-dd. Day of year is compared only within one year, so December 31 seen
        // on January 1 shows the full date.
        if (now.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(postCalendar.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) == postCalendar.get(Calendar.DAY_OF_YEAR)) {
            SimpleDateFormat todayFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return todayFormat.format(postCalendar.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR) == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return monthFormat.format(postCalendar.getTime());
        }
    }

    /** 会员过期时间未设置或已早于当前时间时视为过期。 */
    private static boolean isMemberExpired(long expireTime) {
        // Zero or negative counts as unset and expired; a time exactly equal to now counts as not
        // yet expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above two append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /** 打招呼次数未满 5 次且距上次超过 1 分钟时才允许发送。 */
    protected boolean canSendGreeting(long lastSendTime, int sentCount) {
        if (sentCount >= 5) {
            return false;
        }
        // A lastSendTime of 0 makes the gap huge, so a first greeting is allowed whenever the
        // count is under five.
        return System.currentTimeMillis() - lastSendTime >= 60000L;
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // Uses " | " between the parts, where buildBodyInfo uses ", ".
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /** 提取文本中以 # 开头的话题标签。 */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The group takes only ASCII letters, digits and underscore after #, so "#run-day" yields
        // "run" and a lone "#" yields nothing. Duplicates are kept in order of appearance, and the
        // pattern is compiled on each call.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

}
