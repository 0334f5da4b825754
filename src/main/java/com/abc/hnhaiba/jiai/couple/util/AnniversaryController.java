/*
 * Helpers for chat and profile screens: hashtag parsing, message time labels, like and unread
 * count text, phone masking and checks, conversation keys, message-type labels, expiry and renewal
 * checks, level progress and prices. No state is shared, so the methods can be called in any
 * order. The time-based ones read the system clock and default time zone. resolveMessageDigest and
 * getMessageTypeLabel map the same type codes, and maskPhoneNumber and formatDisplayPhone mask
 * numbers the same way.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryController {
    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<String>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);

        while (matcher.find()) tags.add(matcher.group(1));

        return tags.toArray(new String[0]);
    }

    /**
     * Past one day, only a yyyy-MM-dd date is shown; 7,200,000 ms ago gives "2 h ago".
     */
    private String formatMessageTime(long ms) {
        long diff = System.currentTimeMillis() - ms;

        if (diff < 60000L) return "just now";
        if (diff < 3600000L) return diff / 60_000L + " min ago";
        if (diff < 86400000L) return diff / 3_600_000L + " h ago";

        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ms));
    }

    /**
     * Zero or negative months return "0" without dividing; 10 likes over 4 months gives "2.5".
     */
    private String calculateMonthlyAverage(int like, int month) {
        if (month <= 0) return "0";
        float avg = (float) like / month;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Places exp within from..to on a 0 to 100 scale: exp 150 with from 100 and to 300 gives 50 *
     * 100 / 200 = 25. Values outside the range are clamped, and an empty or reversed range counts
     * as 100.
     */
    private int calculateExpPercent(long exp, long from, long to) {
        if (to <= from) return 100;
        long percent = (exp - from) * 100 / (to - from);
        return (int) Math.max(0, Math.min(percent, 100));
    }

    public static boolean isValidPhone(String phone) {
        String regex = "1[3-9]\\d{9}";
        return phone != null && phone.matches(regex);
    }

    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Keeps the first three and last four characters around "****": "13812345678" gives
     * "138****5678". Null or anything shorter than 7 comes back unchanged.
     */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));

    }

    /**
     * Orders the two ids so that both users get the same key: ("b", "a") and ("a", "b") both give
     * "a_b".
     */
    public static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        return userId1.compareTo(userId2) < 0 ? userId1 + "_" + userId2 : userId2 + "_" + userId1;
    }

    public int updatePraiseCount(int count, boolean isPraised) {
        return isPraised ? count + 1 : Math.max(0, count - 1);
    }

    protected String resolveMessageDigest(int msgType) {
        return switch (msgType) {
            case 1 -> "[Image]";
            case 2 -> "[Voice]";
            case 3 -> "[Video]";
            case 4 -> "[Gift]";
            case 5 -> "[Call]";
            default -> "";
        };
    }

    public boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most three days (259,200,000 ms) away.
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000L;
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] consts = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = day < days[month - 1] ? month - 1 : month;
        return consts[idx % 12];
    }

    /**
     * 1500 gives "1.5k" and 25000 gives "2.5w" (units of ten thousand); zero or negative gives an
     * empty string.
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        return text.length() > 27 ? text.substring(0, 27) + "..." : text;
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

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

    public String formatPriceText(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    protected boolean isVoiceDurationValid(long durationMs) {
        // Accepts durations from one to sixty seconds, both ends included.
        return durationMs >= 1000L && durationMs <= 60000L;
    }
}
