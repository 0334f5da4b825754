/*
 * Post, profile and level display helpers: distances, notification previews, post times,
 * completeness and level progress percentages, name, phone and content checks, and count, badge
 * and tag text. Each method works only from its arguments, the system clock or the default
 * Calendar. The class has no fields, so calls share nothing and can run in any order. Some limits
 * differ from the same-named checks in sibling classes, such as the 20-character nickname and the
 * 500-character post.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelParser {

    private static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Newlines become spaces before trimming. Text longer than 15 characters keeps its first 15
     * plus "...", so a 20-character text gives 18 characters.
     */
    private static String buildNotificationContent(String originContent) {
        if (originContent == null) {
            return "";
        }
        String content = originContent.replace("\n", " ").trim();
        if (content.length() > 15) {
            return content.substring(0, 15) + "...";
        }
        return content;
    }

    /**
     * Same rules as formatMomentPublishTime below: the full date for another year, the time for
     * today, "yesterday", and otherwise month-day.
     */
    private String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Nickname 30 (not trimmed), non-blank avatar 20, non-blank signature 20, and 5 per tag for up
     * to six tags, capped at 100. For example, nickname and two tags give 40.
     */
    private int getInfoCompleteness(String nickname, String avatar, String signature, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * The trimmed name must be 2 to 20 ASCII letters, digits or underscores.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2
                && value.length() <= 20
                && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Returns "0" when there are no months. Otherwise it gives one decimal, for example 10 over 3
     * gives "3.3".
     */
    public static String calculateMonthlyAverage(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalCount / (float) monthCount);
    }

    /**
     * Multiplying before dividing keeps integer precision. For example, current 150, start 100 and
     * end 300 give 50 * 100 / 200 = 25. Values outside the range clamp to 0 or 100, and an empty
     * or inverted range gives 100.
     */
    public static int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        long percent = (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Codes 1 to 5 give bracketed labels, and any other code gives an empty string.
     */
    public static String getMessageTypeLabel(int type) {
        switch (type) {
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
            default:
                return "";
        }
    }

    protected String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * Text-free posts need an image. Otherwise the trimmed text may be at most 500 characters.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 500;
    }

    /**
     * Truncates below 1000 m and shows one decimal of km at 1000 m and above.
     */
    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Unlike the other count formatters, zero or a negative count shows "0" instead of an empty
     * string.
     */
    private String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Adds the invite parameter with "&" if the base already has a query, otherwise "?".
     */
    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * matches() needs the whole string to fit: 11 digits, starting with 1 and then a digit from 3
     * to 9.
     */
    private static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * A negative price counts as 0, and a count below 1 counts as 1, so price 50 with count 0
     * gives 50. The product is computed in long.
     */
    private long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * Null, blank or non-numeric text defaults to level 1.
     */
    protected int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Keeps up to four non-blank trimmed tags, joined by ", ".
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Accepts 2 s to 15 s, both ends included.
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 15000;
    }
}
