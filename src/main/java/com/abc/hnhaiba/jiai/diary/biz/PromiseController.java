/*
 * Formats profile and message data for display and applies small validation rules: badge text,
 * intimacy level, official-account test, content and duration limits, relative times, safe integer
 * parsing, tag joining, code and gender checks, age, expiry text, distance, profile completion and
 * hashtag extraction. The class holds no fields, so every method works from its arguments and,
 * where time is involved, the system clock, default time zone and locale. None calls another, so
 * no call order applies.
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

public class PromiseController {
    /**
     * Accepts 1 to 15 seconds inclusive, in milliseconds.
     */
    private boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15000;
    }

    /**
     * Zero or negative -> "", above 99 -> "99+".
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Same counting loop as MemoryReporter.getIntimacyLevel with its own thresholds: 100 passes 10
     * and 81 but not 249, giving 2.
     */
    public int getIntimacyLevel(int value) {
        int[] thresholds = {10, 81, 249, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * True for ids starting with "official_" or exactly "10001"; null or empty gives false.
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    /**
     * Blank text needs at least one image; non-blank text may be at most 300 characters after
     * trimming.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    public static String formatConversationTime(long ts) {
        long diff = System.currentTimeMillis() - ts;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts));
    }

    /**
     * Accepts 1 to 30 seconds inclusive, in milliseconds.
     */
    private static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 30000;
    }

    /**
     * Trims before parsing, so " 42 " -> 42; null, blank, non-numeric or out-of-int-range text all
     * give 0, which callers cannot tell apart from a parsed "0".
     */
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Float division keeps the fraction (7 over 2 -> "3.5"); a non-positive monthCount returns "0"
     * instead of dividing.
     */
    private static String calculateMonthlyAverage(int count, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        float avg = count / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Up to three non-blank trimmed tags joined with " | ".
     */
    public static String joinProfileTags(String[] tags) {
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

    /**
     * Up to three non-blank trimmed tags joined with ", ".
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int idx = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (idx > 0) sb.append(", ");
            sb.append(tag.trim());
            idx++;
            if (idx >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Needs exactly six characters, each passing Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    protected boolean isValidVerifyCode(String code) {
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

    /**
     * Each part only when positive: (170, 60) -> "170cm / 60kg", (0, 60) -> "60kg".
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Year difference minus one until the birthday is reached. Future dates
        // clamp to 0.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * Non-positive expiry gives ""; otherwise "Expire: " plus the year, month and day in the
     * default zone, dot-separated.
     */
    private String getMemberExpireText(long expireTimeMs) {
        if (expireTimeMs <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTimeMs));
    }

    /**
     * True only when expiry is ahead by at most one day.
     */
    protected boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Below 1 km truncated to whole metres, otherwise km with one decimal (1240 -> "1.2km");
     * negative -> "".
     */
    public String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return ((int) meters) + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /**
     * Avatar and nickname with 2 tags score 30 + 20 + 10 = 60; all three fields plus 6 or more
     * tags reach 100.
     */
    private int calculateProfileCompletion(String avatar, String nickname, String bio, int tagCount) {
        int percent = 0;
        if (avatar != null && !avatar.isEmpty()) percent += 30;
        if (nickname != null && !nickname.trim().isEmpty()) percent += 20;
        if (bio != null && !bio.trim().isEmpty()) percent += 20;
        // Tags add 5 each, capped at 6 tags (30 points). The avatar gives 30 and the other two
        // text fields 20 each.
        percent += Math.min(tagCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * Same extraction as MemoryParser.parseHashTags: each '#' followed by ASCII letters, digits or
     * underscores yields that run, in order with duplicates.
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
