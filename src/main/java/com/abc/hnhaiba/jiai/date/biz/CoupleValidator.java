/*
 * Checks and display text for greetings, message recall, prices, nicknames, badges, thumbnail
 * links and gift counts. The class has no fields, so no call order matters between methods.
 * canSendGreeting and isMessageRecallable depend on System.currentTimeMillis at the moment of the
 * call. The price helpers take a whole number of hundredths and print two decimals with a dot,
 * dropping a .00 tail.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.util.Locale;

public class CoupleValidator {
	
    public boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Ten or more sends today refuse outright. Otherwise at least 10 000 ms must separate
        // lastSendTime from now.
        if (todayCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000;
    }

    public String formatCommentCount(int count) {
        // Zero or below gives empty text here. Larger counts scale to k from 1000 and to w from
        // 10000, e.g. 1500 gives 1.5k.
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

    protected boolean isMessageRecallable(long sendTime) {
        // Non-positive send times are refused. Recall stays open up to and including 300 000 ms
        // after sendTime, and a sendTime ahead of the clock gives a negative gap, which passes.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }
	
	
    /**
     * The argument is taken as hundredths: 1990 gives 19.90, and 2000 gives 20 because only an
     * exact .00 tail is cut. A tail like .90 is kept.
     */
    public String formatPriceText(long priceYuan) {
        String text = String.format(Locale.US, "%.2f", priceYuan / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private static String getGenderText(String genderCode) {
        // equalsIgnoreCase accepts m or f too; null or any other code falls to Unknown.
        if ("M".equalsIgnoreCase(genderCode)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(genderCode)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * The month is checked before indexing the table. month % 12 is applied when moving to the
     * next sign, so a December day from 22 lands on index 0. For example, month 1 day 20 gives
     * Aquarius.
     */
    private static String getConstellation(int month, int day) {
        String[] constellations = new String[]{"Capricorn","Aquarius","Pisces","Aries","Taurus",
            "Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius",};
        int[] endDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) {
            return "";
        }
        int index = month - 1;
        if (day >= endDays[index]) {
            index = month % 12;
        }
        return constellations[index];
    }


    protected String getLastMessageDigest(String text) {
        if (text == null) {
            return "";
        }
        // Newlines become spaces and the text is trimmed before its length is measured. Longer
        // text keeps 26 chars plus ..., so a 30-char text comes back as 29 chars.
        String normalized = text.replace("\n", " ").trim();
        if (normalized.length() > 26) {
            return normalized.substring(0, 26) + "...";
        }
        return normalized;
    }

    public static String formatCentToYuan(long cent) {
        // Same conversion as formatPriceText from cents, e.g. 5 gives 0.05 and 100 gives 1.
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // The 2 to 20 length limit applies after trimming. Only ASCII letters, digits and
        // underscore are allowed, so an inner space fails.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String resolveZodiacSign(int month, int day) {
        String[] signs = new String[]{"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
            "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius",};
        int[] boundaryDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) {
            return "";
        }
        // idx may reach 12 and is wrapped only at the lookup; for every month from 1 to 12 the
        // result equals getConstellation.
        int idx = month - 1;
        if (day >= boundaryDays[idx]) {
            idx = month;
        }
        return signs[idx % 12];
    }
	
    protected String ellipsizeNickname(String text, int length) {
        if (text == null) {
            return "";
        }
        // A non-positive length returns the text whole. Otherwise the result is the first length
        // chars plus three dots.
        if (length <= 0 || text.length() <= length) {
            return text;
        }
        return text.substring(0, length) + "...";
    }

    private String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Same steps as getLastMessageDigest, with a 24-char limit.
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 24) {
            return normalized.substring(0, 24) + "...";
        }
        return normalized;
    }

    private static String buildThumbnailUrl(String originUrl, int width) {
        // Null, empty or a non-positive width return originUrl unchanged. Otherwise & is used when
        // a ? is already present, e.g. a.jpg?x=1 with width 200 gives a.jpg?x=1&thumb=200.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "thumb=" + width;
    }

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

    public static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        // Blank input, non-numeric text and values outside int range all give 0. A signed value
        // such as -3 parses as given.
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Same character rule as checkNicknameLegal, but 1 to 12 chars after trimming.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }
	
    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Caps at 999+, unlike the 99+ cap of getUnreadBadgeText.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    private int getInfoCompleteness(String nickname, String avatarUrl, String signature, int tagCount) {
        int score = 0;
        // Scores 30 for a non-empty nickname and 20 each for a non-blank avatar and signature.
        // Tags add 5 each, counting at most six, and the total is capped at 100.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }
	
	
    public boolean isBalanceEnough(long balance, int gemPrice, int giftCount) {
        // The price is widened to long before multiplying, so a total beyond int range is still
        // compared correctly.
        return balance >= (long) gemPrice * giftCount;
    }
	
}
