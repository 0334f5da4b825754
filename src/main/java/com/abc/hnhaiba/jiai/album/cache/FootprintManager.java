/*
 * Turns raw profile, chat and post values into display strings and checks simple input rules. The
 * class declares no fields, and no method calls another, so each one can be used alone and in any
 * order. Time-based methods read the system clock or the default-zone calendar on every call, so
 * their output depends on when and where they run. isMomentContentValid and checkPostContent apply
 * the same 300-character rule to post text.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintManager {

    /**
     * True for IDs that start with "system_" or equal "8888". A null or empty ID is never treated
     * as a system conversation.
     */
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    /**
     * Non-positive input gives 0. Age drops by one while today's month and day are before the birth
     * month and day, and a negative result clamps to 0.
     */
    protected int calculateAge(long birthYearMs) {
        if (birthYearMs <= 0) return 0;
        // Both calendars use the default time zone, so the birth instant is read as a local date.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthYearMs);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Newlines become spaces before trimming. Text over 29 chars is cut to 29 chars plus "...", so
     * a digest is at most 32 chars long.
     */
    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 29) return clean.substring(0, 29) + "...";
        return clean;
    }

    /**
     * Non-positive values are left out. So (175, 65) gives "175cm | 65kg", (175, 0) gives "175cm"
     * and (0, 0) gives "".
     */
    public String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * Whitespace-only text counts as empty and passes only with at least one attachment. Otherwise
     * the trimmed text must be at most 300 chars.
     */
    public static boolean isMomentContentValid(String content, int attachmentCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return attachmentCount > 0;
        return text.length() <= 300;
    }

    /**
     * Joins with "&" if the URL already has a "?", else with "?". So "a?x=1" with "42" gives
     * "a?x=1&inviteCode=42". A missing code returns the URL unchanged, and a missing URL gives "".
     */
    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String join = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + join + "inviteCode=" + inviteCode;
    }

    /**
     * Keeps at most the first three non-blank tags, trimmed and joined by " / ". Blank or null
     * entries are skipped and do not count toward the limit, so {"a", " ", "b", "c", "d"} gives "a
     * / b / c".
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Whole minutes since lastActiveMs pick the label: 2 gives "Online", 45 gives "Active 45 min
     * ago", 125 gives "Active 2 h ago", and 1440 or more gives "Offline". A time in the future
     * gives negative minutes and so "Online".
     */
    public String formatLastActiveTime(long lastActiveMs) {
        long now = System.currentTimeMillis();
        long minutes = (now - lastActiveMs) / (60 * 1000);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Same rule and limits as isMomentContentValid.
     */
    private static boolean checkPostContent(String postContent, int imageCount) {
        String text = postContent == null ? "" : postContent.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    /**
     * Counts under 1000 show as is. Thousands use "k" and ten-thousands use "w", each with one
     * decimal, so 1234 gives "1.2k" and 25000 gives "2.5w". Non-positive counts give "".
     */
    private static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * Level 1 gives "VIP" and level 2 gives "SVIP". Higher levels append the number, so 5 gives
     * "SVIP5". Non-positive levels give "".
     */
    private static String resolveVipBadge(int memberLevel) {
        if (memberLevel <= 0) return "";
        if (memberLevel == 1) return "VIP";
        if (memberLevel == 2) return "SVIP";
        return "SVIP" + memberLevel;
    }

    /**
     * Keeps the first three and last four chars with "****" between, so "12345678901" becomes
     * "123****8901". Null input, or input shorter than 7 chars, is returned unchanged.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Same cleanup as getLastMessageDigest but cut at 12 chars, so a preview is at most 15 chars
     * long.
     */
    public static String trimMessagePreview(String messageText) {
        if (messageText == null) return "";
        String clean = messageText.replace("\n", " ").trim();
        if (clean.length() > 12) return clean.substring(0, 12) + "...";
        return clean;
    }

    /**
     * Trace for month 12, day 22: index 11, cut day 22 is reached, index becomes 12, and 12 % 12 =
     * 0 gives "Capricorn". Month 3, day 10 stays at index 2, before cut day 21, giving "Pisces".
     * Day itself is not range-checked.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] starts = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the cut day the next sign begins
        if (day >= cutDays[index]) {
            index = month;
        }
        return starts[index % 12];
    }

    /**
     * Adds 30 for an avatar, 20 for a nickname, 20 for a bio and 5 per image up to six images,
     * capped at 100. Avatar, nickname and two images give 60.
     */
    private static int getInfoCompleteness(String avatar, String nickname, String bio, int imageCount) {
        int progress = 0;
        if (avatar != null && !avatar.isEmpty()) progress += 30;
        if (nickname != null && !nickname.trim().isEmpty()) progress += 20;
        if (bio != null && !bio.trim().isEmpty()) progress += 20;
        progress += Math.min(imageCount, 6) * 5;
        return Math.min(progress, 100);
    }

    /**
     * Formats in the default locale and time zone. Non-positive times give "".
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /**
     * Collects each "#word" made of ASCII letters, digits or underscores, in order and with
     * duplicates kept. "#a_b hi #c! #a_b" gives ["a_b", "c", "a_b"].
     */
    public String[] extractTopicTags(String postContent) {
        if (postContent == null || postContent.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(postContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Uses float division formatted to one decimal with the US locale, so the separator is a dot.
     * (10, 4) gives "2.5". Non-positive months give "0".
     */
    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * One or fewer images use 1 column, 2 or 4 images use 2, and 3 or 5 or more use 3.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Accepts 2 to 30 seconds, both ends included.
     */
    public boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000 && durationMs <= 30000;
    }

}
