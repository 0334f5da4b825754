/*
 * Display helpers for chat, feed and profile pages: relative and absolute time labels, capped
 * badges, counts and distances, hashtag extraction, nickname and phone checks, age, level progress
 * and a profile completion score. The class has no fields and its methods do not call each other,
 * so each answer comes from its arguments plus, where time matters, the current clock and default
 * time zone. Numbers are formatted with Locale.US for a dot decimal mark; date patterns use the
 * default locale.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 足迹页展示格式化工具。
 */
public class FootprintPresenter {

    protected boolean isValidPhone(String phone) {
        // matches needs the whole string: eleven digits, a leading 1, then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 格式化聊天时间标签 */
    public String getChatTimeLabel(long timestamp) {
        // Future timestamps give a negative difference and read "just now"; minutes and hours are
        // truncated (150000 ms gives "2 min ago"), and from a full day on an absolute "MM/dd
        // HH:mm" stamp is shown. The int products stay in range, a day being 86400000 ms.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 3600 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 3600 * 1000) {
            return (diff / (3600 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /** 格式化未读数展示 */
    private String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // This badge caps at "999+", unlike the two-digit cap of the unread count below.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /** 计算月均金额 */
    public static String getAveragePerMonth(int totalAmount, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 10 over 3 months prints "3.3"; non-positive months
        // return "0" before any division by zero.
        return String.format(Locale.US, "%.1f", (float) totalAmount / months);
    }

    private static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    protected boolean shouldShowTimeDivider(long prevMessageTime, long currentMessageTime) {
        // A non-positive previous time always shows a divider; otherwise only a gap above ten
        // minutes either way does.
        if (prevMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - prevMessageTime) > 10 * 60 * 1000L;
    }

    private String[] parseHashTags(String tagText) {
        if (tagText == null || tagText.isEmpty()) {
            return new String[0];
        }
        final List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after each '#', so "#a_b #c-d"
        // yields {"a_b", "c"}; a lone '#' adds nothing.
        final Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        final Matcher matcher = pattern.matcher(tagText);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only when expiry is ahead by at most three days; an expired time gives false.
        return remain > 0 && remain <= 3 * 24 * 3600 * 1000L;
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is measured after trimming, and the pattern allows no space, so "ab cd" fails
        // although it is within 1 to 20 characters.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static int calculateProfileCompletion(
            String nickname, String avatar, String bio, int tagCount) {
        int score = 0;
        // The nickname is not trimmed, so a blank-only one still scores, whereas avatar and bio
        // need non-blank text.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Tags add 5 each up to 6. With every field filled the total here tops out at 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected boolean isMemberExpired(long expireTime) {
        // A non-positive expiry time is treated as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private static String getDistanceText(double meters) {
        // Below 1000 m the value is truncated to whole metres (850.7 gives "850m"); otherwise
        // kilometres with one decimal, so 1234 gives "1.2km". Negative input gives empty text.
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        final double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        final Calendar now = Calendar.getInstance();
        final Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // Starts from the year difference and subtracts one when this year's birthday, compared by
        // month then day, has not come yet: born in June, checked in May 25 years later, gives 24.
        // A birthday in the future clamps to 0.
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        // Keeps up to four non-blank trimmed tags joined by " / ".
        final StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    public int getLevelProgress(long exp, long levelExp, long nextLevelExp) {
        // A non-positive span counts as complete; otherwise the level share clamps to 0..100, e.g.
        // 150 between 100 and 300 gives 25.
        if (nextLevelExp <= levelExp) {
            return 100;
        }
        final long progress = (exp - levelExp) * 100 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed labels; any other code gives empty text.
        if (messageType == 1) {
            return "[Image]";
        }
        if (messageType == 2) {
            return "[Voice]";
        }
        if (messageType == 3) {
            return "[Video]";
        }
        if (messageType == 4) {
            return "[Gift]";
        }
        if (messageType == 5) {
            return "[Call]";
        }
        return "";
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The "system_" prefix or an exact match on the fixed id marks a system conversation.
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Full date for another year; in the same year, today shows "HH:mm", one day back
        // "yesterday", and other days, future ones included, "MM-dd".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }
}
