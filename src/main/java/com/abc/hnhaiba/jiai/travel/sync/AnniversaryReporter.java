/*
 * Helpers for invite links, message previews, image grid spans, greeting cooldown, level progress,
 * official-account detection, level parsing, time dividers, counts and money formatting,
 * last-active status, recall windows, phone and nickname validation, message type labels, post
 * checks, VIP names and zodiac signs. Every method depends only on its arguments, and a few also
 * read the system clock. None of them share state or call each other.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.util.Locale;

public class AnniversaryReporter {

    /**
     * An empty or null link gives an empty string, and a missing code returns the link unchanged.
     * Otherwise the code is appended as given, with "&" or "?" depending on whether the link
     * already has a query.
     */
    private String appendInviteCode(String link, String inviteCode) {
        if (link == null || link.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return link;
        }
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Newlines become spaces, the text is trimmed, and anything over 28 characters is cut to 28
     * plus "...".
     */
    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 28 ? cleaned.substring(0, 28) + "..." : cleaned;
    }

    /**
     * Zero or one image gives span 1, exactly 2 or 4 images give span 2, and every other count,
     * including 3 and 5 or more, gives span 3.
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Once count reaches 5 this returns false no matter how much time has passed. Below that, at
     * least 10 seconds must have passed since lastGreetTime.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int count) {
        if (count >= 5) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 10 * 1000L;
    }

    /**
     * Truncated whole percent between the two floors, clamped to 0..100. For example, currentCharm
     * 150 between 100 and 300 gives 25.
     */
    public static int getLevelProgress(long currentCharm,
                                       long currentLevelMinCharm,
                                       long nextLevelMinCharm) {
        if (nextLevelMinCharm <= currentLevelMinCharm) {
            return 100;
        }
        long denominator = nextLevelMinCharm - currentLevelMinCharm;
        long numerator = currentCharm - currentLevelMinCharm;
        long progress = numerator * 100L / denominator;
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    private boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches the "system_" prefix or that one exact id.
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    /**
     * Blank or non-numeric input falls back to 1, and any parsable integer is returned unchanged.
     */
    public static int parseUserLevel(String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException exception) {
            return 1;
        }
    }

    /**
     * A non-positive previous time means there is no earlier message, so a divider is always
     * shown. Math.abs makes the order of the two times irrelevant, and only gaps strictly over 10
     * minutes add a divider.
     */
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    /**
     * Zero and negatives show "0". From 1000 the value is divided with one decimal, so 1500 gives
     * "1.5k" and 25000 gives "2.5w".
     */
    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000F);
    }

    /**
     * Two rounded decimals after dividing by 100, with an exact ".00" dropped: 1500 gives "15" and
     * 1505 gives "15.05".
     */
    protected String formatCentToYuan(long price) {
        String yuan = String.format(Locale.US, "%.2f", price / 100D);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * Uses a 10-minute "Online" window, then floored minutes, then floored hours, then "Offline"
     * after a day.
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (1000 * 60);
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Recall is allowed up to and including 2 minutes after sending. A send time in the future
        // gives a negative delta and also passes.
        long delta = System.currentTimeMillis() - sendTime;
        return delta <= 2 * 60 * 1000L;
    }

    /**
     * Negatives show "0". From 1000 the value is shown in thousands with one decimal, so 999999
     * rounds to "1000.0k". From 1,000,000 it is shown in millions with "m".
     */
    private static String formatCharmValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    public boolean isValidPhone(String phone) {
        // The whole string must be 11 ASCII digits, starting with 1 followed by a digit from 3 to
        // 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Only codes 1 to 5 have labels, and any other code, including 0, gives an empty string.
     */
    private String getMessageTypeLabel(int type) {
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

    /**
     * A post with no text after trimming needs at least one image. Non-empty text is valid up to
     * 300 characters whatever the image count.
     */
    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    /**
     * "VIP" for 1, "SVIP" for 2, and "SVIP" plus the number from 3 up. Non-positive levels give an
     * empty string.
     */
    public String getVipLevelName(int level) {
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
     * Picks this month's sign before the cutoff day and the next month's sign on or after it,
     * wrapping with % 12. So month 12 day 25 gives index 0, "Capricorn".
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] arr = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day < endDay[idx]) idx = month - 1;
        else idx = month;
        return arr[idx % 12];
    }

    /**
     * The trimmed name must be 2 to 20 characters, all ASCII letters, digits or underscore.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Same scaling as formatCharmValue: negatives show "0", then one-decimal "k" from 1000 and "m"
     * from 1,000,000.
     */
    private String formatWealthValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

}
