/*
 * Scores profile completeness, checks recording length and reminder windows, and maps intimacy
 * totals to levels. Also formats times, distances, tags, body data and nicknames for display. No
 * fields are held, so each method depends only on its arguments, plus the current time or default
 * locale where it reads them. Callers pass raw model values and get back ready-to-show text or
 * small numbers.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleController {

    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public int calculateProfileCompletion(String nickname, String avatar, String signature, int moderatePhotoCount) {
        int score = 0;
        // The nickname is checked only for emptiness, so a blank nickname still earns 30, while
        // avatar and signature must contain non-whitespace.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Photos add at most 30, so the total can reach only 30+20+20+30 = 100. A negative photo
        // count lowers the score.
        score += Math.min(moderatePhotoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public boolean checkRecordDuration(long millis) {
        // Accepts 1 to 30 seconds, both ends included.
        return millis >= 1000 && millis <= 30000;
    }

    public static String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMillis);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        // Only same-year posts reach this point; a negative difference from a future post falls to
        // the "MM-dd" branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Tags are ASCII letters, digits and underscore after a '#', and the '#' is dropped.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    protected int resolveClosenessLevel(int totalIntimacy) {
        // The loop stops at the first unmet threshold, e.g. 100 passes 10 and 86, giving 2.
        int[] levels = {10, 86, 220, 520, 1314};
        int level = 0;
        for (int threshold : levels) {
            if (totalIntimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    private boolean needShowVipDialog(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // The window here is one day before expiry.
        return left > 0 && left <= 24 * 60 * 60 * 1000L;
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // A non-positive expiry means there is no date to show; otherwise the date is formatted in
        // the default time zone.
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public String formatDistance(double meters) {
        if (meters < 0) return "";
        // Meters are truncated rather than rounded, so 999.9 gives "999m". From 1000, one decimal
        // of kilometres is shown, e.g. 1500 gives "1.5km".
        if (meters < 1000) return ((int) meters) + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Unliking never goes below zero.
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return ((int) meters) + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and not counted, and kept tags are trimmed, so
            // ["a"," ","b","c","d"] gives "a, b, c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Same skipping rule, but up to five tags joined with " / ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    private String getPraiseText(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        // From 10,000 the count is shown in units of ten thousand with a "w" suffix, e.g. 25,000
        // gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private String maskPhoneNumber(String mobile) {
        // Null and strings shorter than 7 chars come back unchanged.
        if (mobile == null || mobile.length() < 7) return mobile;
        // 显示前3后4
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do, e.g. (170, 0)
        // gives "170cm" and (170, 60) gives "170cm, 60kg".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Adding one day minus one ms before dividing rounds up, so 1 ms left counts as 1 day and
        // 25 hours as 2.
        return (int) ((left + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    protected int getIntimacyLevel(int totalIntimacy) {
        // These thresholds differ from resolveClosenessLevel, e.g. 100 gives 2 and 300 gives 3.
        int[] levels = {10, 82, 264, 520, 1314};
        int level = 0;
        for (int threshold : levels) {
            if (totalIntimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less turns truncation off. The suffix makes the result longer than
        // maxLen, e.g. ("abcdef", 3) gives "abc...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    protected String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Lexicographic ordering gives both users the same key regardless of argument order.
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }
}
