/*
 * Stateless checks, parsers and formatters for user text and numbers: level parsing with a
 * fallback, hashtag extraction, post and voice length limits, gift cost and balance math, and
 * count and money text. Each method depends only on its arguments, plus the current clock where it
 * checks expiry, so calls can come in any order.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryParser {
    private static boolean isVipExpired(long vipEndTime) {
        // A non-positive end time counts as expired, as does any end before now.
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }

    private boolean isBalanceEnough(long balance, int giftPrice, int count) {
        return balance >= (long) giftPrice * count;
    }

    public static int parseUserLevel(String levelText) {
        // Blank, null or non-numeric text, including values beyond int range, which make parseInt
        // throw, falls back to level 1.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected boolean isVoiceDurationValid(long millis) {
        // Accepts 1 to 60 seconds inclusive.
        return millis >= 1000 && millis <= 60 * 1000;
    }

    private static boolean canLoadMore(int resultSize, int pageSize) {
        return pageSize > 0 && resultSize >= pageSize;
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        // Blank text is valid only with at least one image; non-blank text must be at most 300
        // characters after trimming.
        if (value.isEmpty()) return imageCount > 0;
        return value.length() <= 300;
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the word after each #; e.g. "hi #a_1 #b!" yields a_1 then b, in order, with
        // duplicates kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private long getGiftCoinCost(int giftPrice, int count) {
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    protected int calculateNextOffset(int current, int loadedCount) {
        // Negative inputs clamp to 0 so the offset never moves backwards.
        return Math.max(current, 0) + Math.max(loadedCount, 0);
    }

    private static boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    public boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) return false;
        // Matches a "sys_" prefix or the exact id "10001", case-sensitively.
        return chatId.startsWith("sys_") || "10001".equals(chatId);
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // The w unit is ten thousand; e.g. 2500 gives "2.5k" and 25000 gives "2.5w", and
        // non-positive counts give an empty string.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatCentToYuan(long cent) {
        // A trailing ".00" is dropped and other decimals are kept; e.g. 2000 cents gives "20",
        // 1950 gives "19.50" and 1999 gives "19.99".
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) return value.substring(0, value.length() - 3);
        return value;
    }

    private String trimMessagePreview(String message) {
        if (message == null) return "";
        String trimmed = message.replace("\n", " ").trim();
        // Newlines become spaces, then text over 15 characters is cut to 15 plus "...".
        return trimmed.length() > 15 ? trimmed.substring(0, 15) + "..." : trimmed;
    }

    public static boolean isValidPhone(String phone) {
        // Requires exactly eleven digits starting with 1 and then 3 to 9, with no separators or
        // country code.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Allows 1 to 12 word characters after trimming.
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, e.g. 5 gives "SVIP5".
        return "SVIP" + vipLevel;
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength disables truncation and returns the nickname unchanged.
        return maxLength > 0 && nickname.length() > maxLength
                ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    protected boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    public static boolean shouldShowTimeDivider(long previousMillis, long currentMillis) {
        // A non-positive previous time always shows a divider; otherwise one appears only after a
        // gap of more than ten minutes in either direction.
        if (previousMillis <= 0) return true;
        return Math.abs(currentMillis - previousMillis) > 10 * 60 * 1000;
    }
}
