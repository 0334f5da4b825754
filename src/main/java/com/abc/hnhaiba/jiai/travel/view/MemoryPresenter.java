/*
 * Stateless helpers for profile and chat views, such as completeness scoring, VIP names, distance,
 * count and money formatting, hashtag extraction, conversation keys and tag joining. Every method
 * reads only its arguments, plus the current time in the recall check, and returns a fresh value.
 * No method keeps state or calls another, so they can be called in any order. Some defaults differ
 * from similar helpers in the other classes: gift counts, for example, fall back to 0 here rather
 * than 1.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryPresenter {
    /**
     * Computes the profile completeness percentage from the filled fields and photo count.
     */
    protected int getInfoCompleteness(String bio, String profession, String schoolName, int photoCount) {
        int score = 0;
        // The bio counts when non-empty even if it is only whitespace, while profession and school
        // need non-blank text. The full score before the cap is 30 + 20 + 20 + 30 = 100.
        if (bio != null && !bio.isEmpty()) {
            score += 30;
        }
        if (profession != null && !profession.trim().isEmpty()) {
            score += 20;
        }
        if (schoolName != null && !schoolName.trim().isEmpty()) {
            score += 20;
        }
        // Photos add 5 each, up to six. A negative photo count lowers the score, since only the
        // upper bound is capped. For example, a bio and a profession with 3 photos give 30 + 20 +
        // 15 = 65.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected boolean isMessageRecallable(long sendTime) {
        // The recall window is two minutes from a positive send time, with the boundary included.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Joins the parts with " | ", and each part appears only when positive.
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public int parseGiftCount(String rawCount) {
        // Null, blank or unparsable input gives 0 here, so callers get no gift count rather than a
        // default of one.
        if (rawCount == null || rawCount.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    public String getVipLevelName(int vipLevel) {
        // Levels 1 and 2 have fixed names, 3 and up append the number, and 0 or below gives "".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private String maskPhoneNumber(String rawPhone) {
        // Null or strings shorter than 7 characters are returned as they are. Longer ones keep the
        // first three and last four characters around four asterisks.
        if (rawPhone == null || rawPhone.length() < 7) {
            return rawPhone;
        }
        return rawPhone.substring(0, 3) + "****" + rawPhone.substring(rawPhone.length() - 4);
    }

    public String formatDistance(double distance) {
        // Below 1000 the value is truncated to whole meters; otherwise it is shown in km with one
        // decimal. Negative values give "".
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0d);
    }

    // Counts how many ascending thresholds the score reaches.
    private int resolveClosenessLevel(int score) {
        // The loop stops at the first threshold not reached, so the level runs from 0 to 5. A
        // score of 300 reaches 10, 62 and 235 and gives 3.
        int[] thresholds = {10, 62, 235, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String resolveVipBadge(int vipLevel) {
        // Uses the same naming as getVipLevelName: 1 is VIP, 2 is SVIP, and 3 and up are SVIP
        // followed by the number.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private static int parseSafeInt(String rawValue) {
        // Trims before parsing and returns 0 for null, blank or non-numeric text, and also for
        // values outside int range, which Integer.parseInt rejects.
        if (rawValue == null || rawValue.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(rawValue.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public static String getPraiseText(int praiseCount) {
        // Counts of 10000 or more are divided by 10000 with a w suffix, so 23456 gives "2.3w";
        // 1234 gives "1.2k".
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000.0f);
    }

    public String formatUnreadCount(int unreadCount) {
        // Hides the badge for 0 or less and caps it at "99+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }


    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the letters, digits and underscores after each #, without the # itself. "#trip
        // and #beach_2" gives trip and beach_2, and a # followed by any other character is
        // skipped. The pattern is compiled again on each call.
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean isSystemConversation(String uniqueId) {
        if (uniqueId == null || uniqueId.isEmpty()) {
            return false;
        }
        // Only ids that start with system_ or equal 8888 exactly count as system conversations;
        // null or empty ids do not.
        return uniqueId.startsWith("system_") || "8888".equals(uniqueId);
    }

    public String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Orders the two ids lexicographically so both users get the same key: (b, a) and (a, b)
        // both give "a-b". Null on either side gives "".
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        }
        return userB + "-" + userA;
    }

    public static String joinProfileTags(String[] rawTags) {
        if (rawTags == null || rawTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : rawTags) {
            // Null or blank tags are skipped without being counted, and the rest are trimmed, so
            // at most four non-blank tags appear, joined by " / ".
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

    private static String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        String normalized = rawContent.replace("\n", " ").trim();
        // Flattens newlines to spaces, trims, and cuts text longer than 13 characters to 13
        // followed by "...".
        if (normalized.length() > 13) {
            return normalized.substring(0, 13) + "...";
        }
        return normalized;
    }

    public static String formatCentToYuan(long amountInCent) {
        // Divides cents by 100 to two decimals and strips an exact .00: 1200 gives "12" and 1205
        // gives "12.05".
        String yuan = String.format(Locale.US, "%.2f", amountInCent / 100.0d);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * Returns the western zodiac sign for the given month and day; days holds the first day
     * of the next sign in each month.
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                          "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Starts at the sign for the early part of the month and moves to the next once day
        // reaches the month's entry in days. The % 12 wraps December past its cut-off to
        // Capricorn.
        int idx = month - 1;
        if (day >= days[idx]) {
            idx = month;
        }
        return names[idx % 12];
    }

    private static String formatVoiceDuration(int seconds) {
        // Negative seconds count as 0. At 3600 or more an hours field is added, so 3661 gives
        // 1:01:01.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }
}
