/*
 * Stateless checks and formatters for posts, chat, contact data, pricing and profile display. No
 * fields are kept and no method calls another, so each can be used alone. No method reads the
 * clock; times come in as arguments. The phone check and the post-content checks treat null input
 * as false or empty rather than throwing.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {

    /**
     * Word after each #, in order with repeats kept, ending at the first char outside ASCII
     * letters, digits and underscore; null or empty gives an empty array.
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
        }
    }

    /**
     * Matches M or F ignoring case; null and anything else give Unknown.
     */
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Uses the absolute gap, strictly over 10 minutes; a non-positive last time always shows.
     */
    protected boolean needShowMessageTime(long lastMessageTime, long currentTime) {
        if (lastMessageTime <= 0) return true;
        long diff = Math.abs(currentTime - lastMessageTime);
        return diff > 10L * 60L * 1000L;
    }

    /**
     * Adds code= after & if the url already holds ?, else after ?; null or empty url gives an
     * empty string, a missing code returns the url unchanged.
     */
    public static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        boolean hasQuery = url.contains("?");
        return url + (hasQuery ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * Orders the two ids lexicographically so both sides get one id: ("u2", "u1") and ("u1", "u2")
     * both give u1-u2; null for either gives an empty string.
     */
    public String getPrivateChatId(String a, String b) {
        if (a == null || b == null) return "";
        return a.compareTo(b) < 0 ? a + "-" + b : b + "-" + a;
    }

    /**
     * Month is 1-based and checked; before the month's cut-off day the current sign applies, else
     * the next, with the modulo wrapping late December to Capricorn.
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int idx = day < days[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    /**
     * Blank text needs at least one image; non-blank text may be up to 140 chars after trim.
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String trim = "";
        if (content == null) {
            trim = "";
        } else {
            trim = content.trim();
        }
        if (trim.isEmpty()) {
            return imageCount > 0;
        }
        return trim.length() <= 140;
    }

    /**
     * Whole-string match: 11 digits, first 1, second 3 to 9; spaces or a leading + fail.
     */
    private static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Empty for zero or less; 1500 gives 1.5k, 12345 gives 1.2w.
     */
    private String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Newlines become spaces, then trim, then cut to 27 chars plus ... when longer.
     */
    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 27) {
            return clean.substring(0, 27) + "...";
        }
        return clean;
    }

    private String formatCallDuration(int seconds) {
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int ss = s % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, ss);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", m, ss);
    }

    /**
     * Blank content passes only with images; otherwise up to 200 trimmed chars.
     */
    public static boolean checkPostContent(String content, int imgCount) {
        String trim;
        if (content == null) {
            trim = "";
        } else {
            trim = content.trim();
        }
        if (trim.isEmpty()) {
            return imgCount > 0;
        }
        return trim.length() <= 200;
    }

    /**
     * Percent clamped to 0..100 and division truncates, so 999 at 80 gives 79920/100 = 799.
     */
    public static int getVipPackagePrice(int originalPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeRate / 100;
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Two decimals with a trailing .00 dropped: 1200 cents gives 12, 1250 gives 12.50.
     */
    public static String formatCentToYuan(long cents) {
        String yuan = String.format(java.util.Locale.US, "%.2f", cents / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * Price below 0 becomes 0, count below 1 becomes 1, multiplied as long.
     */
    public long getGiftCoinCost(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * Both bounds inclusive: 2000 and 60000 pass, 1999 fails.
     */
    protected boolean isVoiceDurationValid(long duration) {
        return duration >= 2000L && duration <= 60000L;
    }
}
