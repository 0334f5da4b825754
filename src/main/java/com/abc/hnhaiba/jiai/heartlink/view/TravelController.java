/*
 * Turns raw numbers, timestamps and text into display strings and small decisions: durations,
 * counts, VIP labels, zodiac signs, previews, tags, share links and gift cost. No fields are kept,
 * so each method stands alone and there is no call order. Results depend only on the arguments,
 * plus the system clock for the cooldown and VIP checks and the default locale and time zone for
 * the expiry date.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {

    /**
     * Hours show only when nonzero, so 3725 gives "1:02:05", 65 gives "01:05" and a negative input
     * gives "00:00".
     */
    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * A price below 0 counts as 0 and a count below 1 as 1, so price 500 with count 0 costs 500.
     * The multiply runs in long, so large products do not wrap as int arithmetic would.
     */
    private long getGiftCoinCost(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String formatVipExpireDate(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTimestamp));
    }

    /**
     * A previous time of 0 or less marks the first message, which always shows a time. Otherwise a
     * time shows only for gaps over three minutes, in either direction.
     */
    private boolean needShowMessageTime(long previousMessageTime, long currentMessageTime) {
        if (previousMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - previousMessageTime) > 3 * 60 * 1000L;
    }

    /**
     * Five or more greets block it outright; below that, 60 seconds must have passed since the
     * last greet.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetTimes) {
        if (greetTimes >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    public String formatVoiceDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Null, empty or nonpositive-width input comes back unchanged; the parameter is joined with
     * "&" when a query already exists.
     */
    public String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String connector = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + connector + "x-oss-process=image/resize,w_" + width;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Day of each month on which the next sign begins
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the boundary day the next sign applies: March 21 moves index 2 to 3, Aries,
        // and December 22 moves it to 12, which the modulo wraps to Capricorn.
        if (day >= days[index]) index = month;
        return signs[index % 12];
    }

    protected String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * k marks thousands and w ten-thousands, so 1234 gives "1.2k" and 12345 gives "1.2w".
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A maxLength of 0 or less disables the limit; a cut name keeps maxLength characters plus
     * "...".
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public static boolean needShowVipDialog(long expireTimestamp) {
        long leftTime = expireTimestamp - System.currentTimeMillis();
        return leftTime > 0 && leftTime <= 3L * 24 * 60 * 60 * 1000;
    }

    /**
     * Blank or unparsable input gives 1, but a parsed 0 or negative number is returned as it is.
     */
    private static int parseGiftCount(String inputNum) {
        if (inputNum == null || inputNum.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(inputNum.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * The group drops the "#" and stops at the first character that is not a letter, digit or
     * underscore, so "go #a_1 #b-c" yields ["a_1", "b"].
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[]{};
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String cleanNickname = nickname.trim();
        return cleanNickname.length() >= 1
                && cleanNickname.length() <= 20
                && cleanNickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Newlines become spaces before trimming, and a result over 29 characters is cut to 29 plus
     * "...".
     */
    private static String trimMessagePreview(String rawMessage) {
        if (rawMessage == null) return "";
        String preview = rawMessage.replace("\n", " ").trim();
        if (preview.length() > 29) {
            preview = preview.substring(0, 29) + "...";
        }
        return preview;
    }

    public static boolean canLoadMore(int currentLoadedCount, int totalCount) {
        if (totalCount <= 0) return false;
        return currentLoadedCount < totalCount;
    }

    /**
     * Unliking floors at 0, while liking adds one with no upper bound.
     */
    protected int updatePraiseCount(int oldCount, boolean praised) {
        if (praised) {
            return oldCount + 1;
        }
        return Math.max(0, oldCount - 1);
    }

    /**
     * inviteCode is joined with "&" when the host already has a query, so "h?a=1" with "X" gives
     * "h?a=1&inviteCode=X".
     */
    protected String buildShareLink(String shareHost, String inviteCode) {
        if (shareHost == null || shareHost.isEmpty()) return "";

        if (inviteCode == null || inviteCode.isEmpty()) return shareHost;

        String connector = shareHost.contains("?") ? "&" : "?";
        return shareHost + connector + "inviteCode=" + inviteCode;
    }
}
