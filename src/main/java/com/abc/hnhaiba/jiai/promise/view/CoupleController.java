/*
 * Stateless display helpers for profiles, chats and posts: compact counts with k, m or w suffixes,
 * zodiac signs from month and day, gift counts parsed from text, message type digests, badge and
 * VIP labels, durations, tag lists and hashtag extraction. No fields are kept, and only
 * needShowVipDialog reads the clock, so calls need no order.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleController {

    /**
     * Negatives give "0", 1500 gives "1.5k" and 2000000 gives "2.0m".
     */
    public static String formatWealthValue(long coin) {
        if (coin < 1000) {
            return String.valueOf(Math.max(coin, 0));
        } else if (coin < 1000000) {
            double k = coin / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        } else {
            double m = coin / 1000000.0;
            return String.format(Locale.US, "%.1fm", m);
        }
    }

    /**
     * Each month's entry in days is the first day of the next sign; a day on or after it moves
     * index one forward, and % 12 wraps December: 12/25 reaches 22, index 12, Capricorn, while
     * 3/15 stays at index 2, Pisces.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = month - 1;
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (day < days[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        return constellations[index % 12];
    }

    /**
     * Defaults to 1, not 0, for null, blank or non-numeric text; numeric text such as "0" or "-3"
     * is returned as parsed.
     */
    public int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Matches the sys_ prefix or the exact id 10001.
     */
    public static boolean isSystemConversation(String targetAccountId) {
        if (targetAccountId == null || targetAccountId.isEmpty()) {
            return false;
        }
        return targetAccountId.startsWith("sys_") || "10001".equals(targetAccountId);
    }

    /**
     * Codes 1 to 5 map to bracketed tags, and any other code gives an empty digest.
     */
    protected String resolveMessageDigest(int messageType) {
        switch (messageType) {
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

    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Treats the value as cents: 1250 gives "12.50", 1200 gives "12" because a .00 tail is cut,
     * and 5 gives "0.05".
     */
    private static String formatCentToYuan(long coin) {
        String amount = String.format(Locale.US, "%.2f", coin / 100.0);
        if (amount.endsWith(".00")) {
            return amount.substring(0, amount.length() - 3);
        }
        return amount;
    }

    /**
     * The w suffix counts in ten-thousands: 999 stays "999", 1500 gives "1.5k" and 25000 gives
     * "2.5w"; zero or negative gives an empty string.
     */
    public static String formatCommentCount(int commentCount) {
        int count = Math.max(0, commentCount);
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * The total is cast to float before dividing, so 7 over 2 gives "3.5" rather than 3.
     */
    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Display is capped: 120 gives "99+", 99 gives "99", and zero or less gives an empty string.
     */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * Cuts to maxLen chars and adds "...", so the result can be three chars longer than maxLen; a
     * maxLen of 0 or less turns the cut off.
     */
    private String limitNicknameLength(String nick, int maxLen) {
        if (nick == null) {
            return "";
        }
        if (maxLen > 0 && nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "...";
        }
        return nick;
    }

    private static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Null or blank entries are skipped without being counted, and the rest are trimmed and joined
     * with comma and space: {" a ", "", "b"} gives "a, b".
     */
    protected String buildUserTagText(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int validTagCount = 0;
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validTagCount > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            validTagCount++;
            // at most four tags are shown
            if (validTagCount >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Hours appear only when nonzero: 65 s gives "01:05" and 3725 s gives "1:02:05"; negative
     * input counts as 0.
     */
    private String formatCallDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Level 1 is VIP, 2 is SVIP, and 3 and up append the number, as in SVIP3.
     */
    private String getVipLevelName(int level) {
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

    protected boolean needShowVipDialog(long expireTimestamp) {
        long now = System.currentTimeMillis();
        long diff = expireTimestamp - now;
        // 如果剩余时间小于等于1天（但大于0），则需要显示弹窗
        long oneDayMillis = 24 * 60 * 60 * 1000L;
        return diff > 0 && diff <= oneDayMillis;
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
     * Collects each # run of ASCII letters, digits or underscores in order, without the #;
     * duplicates are kept and a bare # is skipped: "#a #b_1 #" gives {a, b_1}.
     */
    public static String[] extractTopicTags(String content) {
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

    /**
     * Newlines become spaces before trimming and the 15-char cut, so a 20-char text yields its
     * first 15 chars plus "...".
     */
    protected String getLastMessageDigest(String messageText) {
        if (messageText == null) {
            return "";
        }
        String normalText = messageText.replace("\n", " ").trim();
        if (normalText.length() > 15) {
            return normalText.substring(0, 15) + "...";
        }
        return normalText;
    }

}
