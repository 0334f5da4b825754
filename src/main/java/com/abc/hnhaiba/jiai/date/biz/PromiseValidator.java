/*
 * Helpers for chat lists, VIP reminders, links, paging and parsing user input: relative
 * conversation times, closeness levels, remaining VIP days, image-resize and share parameters,
 * message digests and code checks. The class has no fields, and each method works only from its
 * arguments, the clock and the default locale, so none depends on another being called first.
 * Parse failures fall back to fixed defaults instead of throwing.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {
    private static long getGiftCoinCost(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }
    private boolean isSystemConversation(String friendId) {
        if (friendId == null || friendId.isEmpty()) {
            return false;
        }
        // System conversations are ids with a fixed prefix or one fixed id, compared exactly; null
        // or empty is never one.
        return friendId.startsWith("official_") || "10000".equals(friendId);
    }
    private boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only while expiry lies ahead by at most three days; an already expired time gives a
        // diff of 0 or less and false.
        return diff > 0 && diff <= 3L * 24L * 60L * 60L * 1000L;
    }
    private String formatConversationTime(long lastTime) {
        long diff = System.currentTimeMillis() - lastTime;
        if (diff < 60L * 1000) {
            return "just now";
        }
        if (diff < 60L * 60 * 1000) {
            return (diff / (60L * 1000)) + " min ago";
        }
        if (diff < 24L * 60 * 60 * 1000) {
            return (diff / (60L * 60 * 1000)) + " h ago";
        }
        // Under a day the text is relative and floored, so 125 min gives "2 h ago"; older times
        // show month, day and time without the year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastTime));
    }
    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        // Unlike the PromiseReporter version, the parameter name added here is inviteCode.
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }
    /**
     * Blank, non-numeric or out-of-int-range input returns 1 rather than throwing.
     */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }
    private int resolveClosenessLevel(int score) {
        // Thresholds must stay ascending because the loop stops at the first one not reached:
        // score 60 passes 10 and 51 but fails 220, giving level 2; 1314 or more gives 5.
        int[] thresholds = new int[]{10, 51, 220, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    private int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long day = 24L * 60L * 60L * 1000L;
        // Ceiling division counts any part day as a whole one: 1 ms left gives 1, exactly 24 h
        // gives 1, and 24 h plus 1 ms gives 2.
        return (int) ((diff + day - 1) / day);
    }
    private String appendImageResizeParam(String url, int size) {
        // Returns the url unchanged, null included, when there is nothing to add.
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + size;
    }
    public static String resolveMessageDigest(int type) {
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
    public static int getNextPageOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }
    /**
     * Unlike PromiseReporter's version, zero or negative returns an empty string instead of "0".
     */
    protected String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    private int calculateNextOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cuts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cuts[index]) {
            index += 1;
        }
        return signs[index % 12];
    }
    public String buildShareLink(String baseUrl, String from) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (from == null || from.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + from;
    }
    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // Previews keep 13 characters plus "...", at most 16.
        if (text.length() > 13) {
            return text.substring(0, 13) + "...";
        }
        return text;
    }
    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }
    public static int parseGiftCount(String input) {
        // Returns 0 for blank, non-numeric or out-of-range input; negative numbers pass through.
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }
    private boolean canLoadMore(int currentCount, int pageSize) {
        if (pageSize <= 0) {
            return false;
        }
        return currentCount >= pageSize;
    }
}
