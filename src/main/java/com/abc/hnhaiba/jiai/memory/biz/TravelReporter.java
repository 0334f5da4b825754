/*
 * Stateless helpers for a social client: they check phone numbers, SMS codes, nicknames and post
 * text, shorten text and counts for display, map VIP levels and message types to labels, pull
 * hashtag words out of text, and do small price and paging checks. There are no fields, so nothing
 * is shared between calls and no call order is needed. Every method depends only on its arguments
 * except canRecallMessage, which also reads the system clock.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {

    protected int resolveClosenessLevel(int closenessScore) {
        // The level is the number of thresholds the score has reached
        int[] thresholds = {10, 85, 245, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached, which only works while the array
        // stays ascending; for 300 it counts 10, 85 and 245, stops at 520 and gives 3, so results
        // range from 0 to 5.
        for (int i = 0; i < thresholds.length && closenessScore >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public int getVipPackagePrice(int basePrice, int discountPercent) {
        // The clamped percent is the share of basePrice that is charged, and integer division
        // truncates, e.g. 200 at 80 gives 160 and 199 at 50 gives 99; basePrice * 100 must fit in
        // an int.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return basePrice * safeDiscount / 100;
    }

    protected boolean hasMoreData(int currentSize, int totalCount) {
        // A non-positive total means there is nothing to page, so this is false even when
        // currentSize is 0.
        return totalCount > 0 && currentSize < totalCount;
    }

    protected boolean checkMobileNumber(String number) {
        if (number == null) return false;
        // String.matches needs the whole string to fit: 11 digits, a leading 1, then 3 to 9;
        // spaces or a plus sign fail.
        return number.matches("1[3-9]\\d{9}");
    }

    private boolean checkSmsCode(String code) {
        if (code == null) return false;
        // Exactly four characters that Character.isDigit accepts, which includes non-ASCII Unicode
        // digits.
        if (code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String formatFansCount(int count) {
        // Non-positive gives an empty string; below 1000 the raw number; below 10000 one decimal
        // with k for count/1000; above that w for count/10000, e.g. 1500 gives 1.5k, 25000 gives
        // 2.5w and 9999 rounds to 10.0k.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatVisitorCount(int count) {
        // Same bands as formatFansCount, but a non-positive count shows 0 instead of an empty
        // string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, so outer spaces are allowed while inner spaces fail
        // the pattern.
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line; over 29
        // characters keeps the first 29 plus three dots, at most 32 in all.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 29) {
            return trimmed.substring(0, 29) + "...";
        }
        return trimmed;
    }

    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // Same rule as getLastMessageDigest with a cut at 15 characters.
        if (trimmed.length() > 15) {
            return trimmed.substring(0, 15) + "...";
        }
        return trimmed;
    }

    public boolean checkPostContent(String content, int mediaCount) {
        String text = (content == null) ? "" : content.trim();
        // Blank text is valid only with media attached; non-blank text is judged on length alone,
        // whatever the media count.
        if (text.isEmpty()) return mediaCount > 0;
        return text.length() <= 500;
    }

    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of 0 or less turns the cut off; the dots come after maxLen characters, so the
        // result can be maxLen + 3 long.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    public static boolean isOfficialAccount(String accUser) {
        if (accUser == null || accUser.isEmpty()) return false;
        return accUser.startsWith("sys_") || "10000".equals(accUser);
    }

    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Two minutes inclusive; a sendTime later than now gives a negative gap and also counts as
        // recallable.
        return System.currentTimeMillis() - sendTime <= 120000;
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 drops the '#', and matches run left to right without overlap, so "#a#b" gives a
        // and b, while a lone "#" or "#-x" gives nothing; duplicates are kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels 3 and up append the number, e.g. 3 gives SVIP3.
        return "SVIP" + level;
    }

    private static String getPrivateChatId(String accUser1, String accUser2) {
        if (accUser1 == null || accUser2 == null) return "";
        // Ordering the ids lexicographically gives both users the same id whatever the argument
        // order: (b, a) and (a, b) both give a-b.
        return accUser1.compareTo(accUser2) < 0
                ? accUser1 + "-" + accUser2
                : accUser2 + "-" + accUser1;
    }

    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            // Surrounding whitespace is ignored; text that is not a number, or is outside int
            // range, throws NumberFormatException and falls back to 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getMessageTypeLabel(int msgType) {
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

    private static boolean isBalanceEnough(long balance, int price, int count) {
        // The long cast comes before the multiply, so products past int range such as 100000 *
        // 50000 are compared correctly.
        return balance >= (long) price * count;
    }
}
