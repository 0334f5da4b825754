/*
 * Turns raw profile, chat and feed values into display strings and simple yes-or-no checks: zodiac
 * names from month and day, abbreviated counts, masked phone numbers, share and thumbnail URLs,
 * message-type digests and hashtag lists. No method calls another and the class keeps no fields,
 * so each result depends only on the arguments and, for the recall check, the system clock.
 * Invalid or empty input usually yields an empty string, zero, false or the input unchanged rather
 * than an exception.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryPresenter {

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each cutoff is the first day of the next sign in that month. Days before it keep the
        // sign at index month-1, and later days move to month % 12. For example, January 19 gives
        // Capricorn, January 20 gives Aquarius, and December 22 wraps to index 0, Capricorn. The
        // day itself is not range-checked.
        return signs[day < cutoffs[month - 1] ? month - 1 : month % 12];
    }

    private static String formatCharmValue(long value) {
        // Negative values print as "0"; 1500 becomes "1.5k" and 2500000 becomes "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The window is 120,000 ms inclusive; a send time later than now gives a negative
        // difference and also counts as recallable.
        return diff <= 2 * 60 * 1000;
    }

    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        // Counts from 10,000 up use units of ten thousand, e.g. 12345 gives "1.2w", while 1500
        // gives "1.5k".
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return signs[day < cutoffs[month - 1] ? month - 1 : month % 12];
    }

    private String calculateMonthlyAverage(int monthCount, int monthSpan) {
        if (monthSpan <= 0) return "0";
        // Float division keeps the fraction, so 7 items over 2 months gives "3.5".
        return String.format(Locale.US, "%.1f", monthCount / (float) monthSpan);
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters with four asterisks between, e.g.
        // "13812345678" becomes "138****5678"; shorter or null input is returned as is.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        // Empty or whitespace-only text is acceptable only when at least one image is attached;
        // otherwise the trimmed text may be at most 140 characters.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 140;
    }

    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // An existing query string gets the parameter joined with "&"; otherwise "?" starts one.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    public int parseUserLevel(String source) {
        if (source == null || source.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(source.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean checkPostContent(String text, int imageCount) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 500;
    }

    private long getGiftCoinCost(int giftPrice, int giftCount) {
        // Casting to long before multiplying keeps large price times count products from
        // overflowing int; a negative price counts as 0 and a count below 1 as 1.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected String appendImageResizeParam(String url, int maxSidePx) {
        if (url == null || url.isEmpty() || maxSidePx <= 0) return url;
        String ext = url.contains("?") ? "&" : "?";
        return url + ext + "thumb=" + maxSidePx;
    }

    protected String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected String resolveVipBadge(int memberLevel) {
        if (memberLevel <= 0) return "";
        if (memberLevel == 1) return "VIP";
        if (memberLevel == 2) return "SVIP";
        // Levels above 2 append the number, e.g. 3 gives "SVIP3".
        return "SVIP" + memberLevel;
    }

    public static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public int calculateDiscountPrice(int basePrice, int discountRate) {
        int clamped = Math.max(0, Math.min(100, discountRate));
        // The rate is a percentage clamped to 0..100, and integer division truncates: 199 at 85
        // gives 16915 / 100 = 169.
        return basePrice * clamped / 100;
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }
}
