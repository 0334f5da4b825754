/*
 * Stateless helpers for profile and chat screens: zodiac lookup from month and day, hashtag
 * extraction, distance, nickname and count formatting, chat-id building, and checks on balances,
 * verification codes, recall windows and time dividers. Nothing is stored between calls, and the
 * time checks read System.currentTimeMillis when called. Some pairs share an identical body under
 * different names, such as getConstellation and resolveZodiacSign, so a change to one does not
 * reach the other.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintParser {

    private static String getConstellation(int month, int day) {
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) return "";
        // Each boundary is the first day of the next sign, so an earlier day keeps the sign at
        // index month-1 and otherwise moves to month % 12. Month 1 day 19 gives Capricorn, day 20
        // gives Aquarius, and month 12 day 22 wraps to index 0, Capricorn. The day itself is not
        // range-checked.
        return signs[day < boundaryDays[month - 1] ? month - 1 : month % 12];
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the ASCII letters, digits and underscores after each #, in order and with
        // duplicates kept. "#hi there" gives hi, and a # followed by a space yields nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String[] parseHashTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(momentContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen turns truncation off. Otherwise the three dots come after maxLen
        // characters, so the output can be maxLen+3 long.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    public static String resolveZodiacSign(int month, int day) {
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) return "";
        return signs[day < boundaryDays[month - 1] ? month - 1 : month % 12];
    }

    private boolean isBalanceEnough(long currentBalance, int giftPrice, int giftCount) {
        // The long cast before the multiply keeps large totals from wrapping.
        return currentBalance >= (long) giftPrice * giftCount;
    }

    public int calculateProfileCompletion(String nickname, String nation, String birth, int imageCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (nation != null && !nation.trim().isEmpty()) percent += 20;
        if (birth != null && !birth.trim().isEmpty()) percent += 20;
        // Uses the same 30/20/20 weighting and photo cap as the completeness score in
        // FootprintManager.
        percent += Math.min(imageCount, 6) * 5;
        return Math.min(percent, 100);
    }

    private static int parseGiftCount(String giftCountText) {
        // This gift-count parser falls back to 0, not 1, on null, blank or unparsable text.
        if (giftCountText == null || giftCountText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean needShowMessageTime(long lastTime, long messageTime) {
        if (lastTime <= 0) return true;
        // The gap here is ten minutes, while shouldShowTimeDivider uses five.
        return Math.abs(messageTime - lastTime) > 10 * 60 * 1000L;
    }

    public static boolean shouldShowTimeDivider(long lastTime, long messageTime) {
        if (lastTime <= 0) return true;
        return Math.abs(messageTime - lastTime) > 5 * 60 * 1000L;
    }

    private static String getPrivateChatId(String self, String target) {
        if (self == null || target == null) return "";
        // Order-independent like the other conversation keys, but joined with a hyphen rather than
        // an underscore.
        return self.compareTo(target) < 0 ? self + "-" + target : target + "-" + self;
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to 99+, and zero or less gives an empty badge.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static String formatVisitorCount(int visitorCount) {
        // Zero or less shows "0" here rather than an empty string.
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    protected boolean isValidVerifyCode(String code) {
        // Needs exactly four characters, each passing Character.isDigit. That method also accepts
        // non-ASCII digit characters.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) return false;
        // A future createTime gives a negative difference, so it counts as recallable.
        return System.currentTimeMillis() - createTime <= 5 * 60 * 1000L;
    }
}
