/*
 * Turns raw profile, chat and membership values into display strings, counts and yes/no checks.
 * The class has no fields and no method calls another. Each result therefore depends only on its
 * arguments, except for the checks that read System.currentTimeMillis(), whose answers change with
 * the clock. Null strings give back null, empty text, an empty array or false rather than an
 * exception.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleManager {
    /**
     * Uses & when the URL already has a query, so ("a.jpg?v=2", 200) gives "a.jpg?v=2&thumb=200".
     * A null or empty URL, or a non-positive width, returns the input as given, so null can come
     * back.
     */
    protected String buildThumbnailUrl(String originalUrl, int targetWidth) {
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }

        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "thumb=" + targetWidth;
    }

    /**
     * Keeps three leading and four trailing characters, so "13812345678" becomes "138****5678".
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * True only while expiry is still ahead by at most 7 days; an expiry already passed gives
     * false.
     */
    protected boolean needShowVipDialog(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        return leftTime > 0 && leftTime <= 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * A non-positive maxLength turns the limit off. Text that is cut comes back three characters
     * longer than maxLength.
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Negatives show as "0". Locale.US keeps the decimal mark a dot whatever the device locale, so
     * 1500 gives "1.5k" and 2,300,000 gives "2.3m".
     */
    private static String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }

        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }

        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Counts the thresholds reached and stops at the first one missed. For example, 300 passes 10,
     * 87 and 204 but not 520, giving level 3; 1314 or more is level 5.
     */
    private static int getIntimacyLevel(int intimacyValue) {
        int level = 0;
        int[] levelValues = new int[]{10, 87, 204, 520, 1314};

        for (int i = 0; i < levelValues.length; i++) {
            if (intimacyValue >= levelValues[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * matches requires the whole string to fit: eleven digits, a leading 1, then a digit from 3 to
     * 9.
     */
    private boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }

        // Newlines become spaces, so a multi-line message previews as one line.
        String plainText = message.replace("\n", " ").trim();
        return plainText.length() > 19 ? plainText.substring(0, 19) + "..." : plainText;
    }

    /**
     * The separator appears only when both parts are positive, so (170, 60) gives "170cm / 60kg"
     * and (0, 60) gives "60kg".
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height).append("cm");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }

        return builder.toString();
    }

    private static boolean isValidVerifyCode(String code) {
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
     * Text fields give up to 70 and each photo gives 5, for at most six photos. A nickname of only
     * spaces still scores. A nickname plus 2 photos gives 40.
     */
    public int calculateProfileCompletion(String nickname, String introduce, String avatar, int photoCount) {
        int score = 0;

        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (introduce != null && !introduce.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }

        score += Math.min(photoCount, 6) * 5;

        return Math.min(score, 100);
    }

    /**
     * A future time gives a negative minute count and so "Online". 125 minutes gives "Active 2 h
     * ago" through whole-hour division.
     */
    private String formatLastActiveTime(long lastActiveAt) {
        long minutes = (System.currentTimeMillis() - lastActiveAt) / 60000;

        if (minutes < 10) {
            return "Online";
        }

        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }

        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }

        return "Offline";
    }

    public String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }

        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }

        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    /**
     * Tags come back without the #, in order, with repeats kept, so "#love and #trip_2 #love"
     * gives love, trip_2, love.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * The 2-minute window includes its end. A non-positive send time is never recallable.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }

        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /**
     * Levels above 2 append the number, so 3 gives "SVIP3".
     */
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

    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }

        return Math.max(0, currentCount - 1);
    }

    private boolean shouldShowRenewTip(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        return leftTime > 0 && leftTime <= 3 * 24 * 60 * 60 * 1000;
    }

    /**
     * Surrounding spaces are trimmed before the check, but inner spaces fail the pattern.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }
}
