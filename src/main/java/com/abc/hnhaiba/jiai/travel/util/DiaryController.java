/*
 * Stateless helpers for chat lists and profiles: message placeholders, time-divider rules, money
 * and experience formatting, nickname, phone and number parsing, tag joining, VIP day counts and
 * greeting cooldowns. No fields are kept; the VIP and greeting methods also read the system clock.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryController {
    /**
     * Codes 1 to 5 map to bracketed placeholders; any other code gives an empty string.
     */
    private static String resolveMessageDigest(int msgType) {
        switch (msgType) {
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
     * A non-positive previous time leaves nothing to compare with, so a divider is shown;
     * otherwise the gap must exceed 10 minutes in either direction.
     */
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    /**
     * Locale.US fixes '.' as the decimal separator, and only an exact ".00" is dropped: 1200 gives
     * "12", 1250 gives "12.50" and 12345 gives "123.45".
     */
    protected String formatCentToYuan(long centAmount) {
        String result = String.format(Locale.US, "%.2f", centAmount / 100.0);
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    /**
     * Joined with " / " and capped at four kept tags; null and blank entries are skipped and not
     * counted.
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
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

    protected String getMessageTypeLabel(int type) {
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
     * Trimmed first, then the whole value must be 2 to 12 ASCII letters, digits or underscores.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        return nickname.length() >= 2 && nickname.length() <= 12 && nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Blank or non-numeric text yields 0 after trimming.
     */
    public static int parseSafeInt(String value) {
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
     * Progress through the band from levelBase to nextLevelExp, clamped to 0..100: base 100, next
     * 200, current 150 gives 50; an empty or inverted band gives 100 instead of dividing by zero.
     */
    private static int calculateExpPercent(long currentExp, long levelBase, long nextLevelExp) {
        if (nextLevelExp <= levelBase) return 100;
        long percent = (currentExp - levelBase) * 100 / (nextLevelExp - levelBase);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static String[] parseHashTags(String content) {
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

    private static boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        return chatId.startsWith("official_") || "8888".equals(chatId);
    }

    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * The whole string must be 11 digits, a 1 followed by a digit from 3 to 9.
     */
    public boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Rounds any remainder up to a full day: 1 ms left counts as 1 day and 25 hours as 2.
     */
    public int getVipRemainDays(long vipExpireTime) {
        long leftMs = vipExpireTime - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }
        return (int) ((leftMs + (24L * 60L * 60L * 1000L - 1L)) / (24L * 60L * 60L * 1000L));
    }

    /**
     * Skips null and blank tags without counting them, trims the rest and stops after five, joined
     * by ", ".
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder tagBuilder = new StringBuilder();
        int appended = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (appended > 0) {
                tagBuilder.append(", ");
            }
            tagBuilder.append(tag.trim());
            appended++;
            if (appended >= 5) {
                break;
            }
        }
        return tagBuilder.toString();
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    private static int calculateVipLeftDays(long vipExpireTime) {
        long leftMs = vipExpireTime - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }
        // partial days count as a whole day
        return (int) ((leftMs + (24L * 60L * 60L * 1000L - 1L)) / (24L * 60L * 60L * 1000L));
    }

    /**
     * Same rule as shouldShowTimeDivider but with a gap over 3 minutes.
     */
    public boolean needShowMessageTime(long prevTimestamp, long currentTimestamp) {
        if (prevTimestamp <= 0) {
            return true;
        }
        return Math.abs(currentTimestamp - prevTimestamp) > 3 * 60 * 1000;
    }

    /**
     * Blocked once 20 greetings are sent today, otherwise needs 60 seconds since the last one.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60000;
    }

    /**
     * Zero or one image uses 1 column, exactly two or four use 2, and any other count uses 3, so 3
     * or 5 images give 3 columns.
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Price and count are widened to long before multiplying, so their product cannot overflow
     * int.
     */
    private boolean canAffordGift(long balanceCent, int giftPrice, int giftCount) {
        return balanceCent >= (long) giftPrice * (long) giftCount;
    }
}
