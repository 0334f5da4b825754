/*
 * Prepares display strings, limits and checks for profiles, messages, greetings and paging. The
 * methods hold no state and do not depend on one another. The greeting checks read the system
 * clock on each call. Number formats use Locale.US for a dot separator, and bad input falls back
 * to an empty string, "0", 1 or false.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryPresenter {

    /**
     * Blank or non-numeric text gives level 1; any parsed integer, even 0 or a negative one, is
     * returned as it is.
     */
    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Zero or below shows "0" rather than an empty string; 1500 shows "1.5k" and 25000 shows
     * "2.5w".
     */
    public String getPraiseText(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", new Object[]{Float.valueOf(((float) likeCount) / 1000.0f)});
        }
        Locale locale = Locale.US;
        return String.format(locale, "%.1fw", new Object[]{Float.valueOf(((float) likeCount) / 10000.0f)});
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] edge = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Days on or after the edge step to the next sign. For example, April 20 gives index 4,
        // Taurus, and index 12 wraps to Capricorn.
        int idx = day < edge[month + -1] ? month - 1 : month;
        return constellations[idx % 12];
    }

    private static String getGenderText(String gender) {
        return "M".equalsIgnoreCase(gender) ? "Male" : "F".equalsIgnoreCase(gender) ? "Female" : "Unknown";
    }

    private static String getDistanceText(double meters) {
        if (meters < 0.0d) {
            return "";
        }
        if (meters < 1000.0d) {
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", new Object[]{Double.valueOf(meters / 1000.0d)});
    }

    /**
     * Five or more greetings today block the next one regardless of time. Below that, at least
     * 30000 ms must have passed since the last greeting.
     */
    protected boolean isGreetCooldownFinished(long lastGreetAt, int todayGreetCount) {
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAt >= 30000;
    }

    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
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
     * A non-positive limit turns truncation off. "Traveller" with 4 gives "Trav...", so the result
     * can exceed maxLen by three characters.
     */
    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    protected String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        // Newlines become spaces before trimming, which keeps the preview on one line; past 31
        // characters the first 31 are kept and "..." is added.
        String trim = lastMsg.replace("\n", " ").trim();
        return trim.length() > 31 ? trim.substring(0, 31) + "..." : trim;
    }

    /**
     * Negative values show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    private String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", new Object[]{Double.valueOf(((double) charm) / 1000.0d)});
        }
        Locale locale = Locale.US;
        return String.format(locale, "%.1fm", new Object[]{Double.valueOf(((double) charm) / 1000000.0d)});
    }

    /**
     * The daily cap of 5 applies here too, but with a 60000 ms gap.
     */
    private boolean canSendGreeting(long lastSendAt, int todayGreetCount) {
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendAt >= 60000;
    }

    public static String formatDistance(double meters) {
        if (meters < 0.0d) {
            return "";
        }
        if (meters < 1000.0d) {
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", new Object[]{Double.valueOf(meters / 1000.0d)});
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String buildBadgeLabel(int number) {
        if (number <= 0) {
            return "";
        }
        if (number > 99) {
            return "99+";
        }
        return String.valueOf(number);
    }

    /**
     * Stops at the first unmet threshold. For example, 300 meets 10, 71 and 280 but not 520, so
     * the level is 3.
     */
    private static int getIntimacyLevel(int intimacyValue) {
        int[] threshold = {10, 71, 280, 520, 1314};
        int level = 0;
        for (int start : threshold) {
            if (intimacyValue >= start) {
                level++;
            } else {
                return level;
            }
        }
        return level;
    }

    public String resolveVipBadge(int vipLevel) {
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

    /**
     * Negatives count as 0: offset 20 with limit 10 gives 30, and offset -5 with limit 10 gives
     * 10.
     */
    private static int calculateNextOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * Only positive parts appear, joined by ", ". 170 and 60 give "170cm, 60kg", 0 and 60 give
     * "60kg", and both zero give "".
     */
    private static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * Whitespace-only text needs media; otherwise the trimmed text must be at most 140 characters.
     */
    public static boolean checkPostContent(String content, int mediaCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        return text.length() <= 140;
    }
}
