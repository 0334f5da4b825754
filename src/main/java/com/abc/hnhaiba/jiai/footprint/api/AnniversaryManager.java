/*
 * Stateless helpers for chat, profile, gift, call and feed display: durations, relative times,
 * counts, prices, tags, share links and paging flags. Each method depends only on its arguments.
 * The relative-time, online-status and remaining-day methods also read the current clock at call
 * time. No fields are shared and no method calls another.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.util.Locale;

public class AnniversaryManager {
    private static String formatVoiceDuration(int duration) {
        // Negative durations count as 0, and the hour part appears only once reached: 3,725 s
        // gives "1:02:05" and 65 s gives "01:05".
        int safeDuration = Math.max(duration, 0);
        int hour = safeDuration / 3600;
        int min = (safeDuration % 3600) / 60;
        int sec = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    public static String getGenderText(String gender) {
        // equalsIgnoreCase on the literal lets null fall through to "Unknown" without a separate
        // null check.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Steps from "just now" to minutes to hours, then to a date: 90,000 ms ago gives "1 min ago".
     * From 24 hours on, it shows month, day and time in the default locale.
     */
    protected String formatConversationTime(long time) { long delta = System.currentTimeMillis() - time; if (delta < 60 * 1000) return "just now"; if (delta < 60 * 60 * 1000) return (delta / (60 * 1000)) + " min ago"; if (delta < 24 * 60 * 60 * 1000) return (delta / (60 * 60 * 1000)) + " h ago"; java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()); return format.format(new java.util.Date(time)); }
    public long getGiftCoinCost(int count, int price) { return (long) Math.max(count, 0) * (long) Math.max(price, 1); }
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int limit = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every kept tag except the first. Only trimmed, non-blank
            // tags count toward the cap of five.
            if (limit > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            limit++;
            if (limit >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Below 10,000 it shows one decimal in thousands, and above that one decimal in units of
     * 10,000: 1,500 gives "1.5k" and 25,000 gives "2.5w".
     */
    protected String formatCommentCount(int count) { if (count <= 0) return ""; if (count < 1000) return String.valueOf(count); if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f); return String.format(java.util.Locale.US, "%.1fw", count / 10000f); }
    /**
     * Cents become a two-decimal amount, and a trailing ".00" is dropped: 1,250 gives "12.50" and
     * 1,200 gives "12".
     */
    protected String formatPriceText(long priceCent) { String text = String.format(java.util.Locale.US, "%.2f", priceCent / 100.0); return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text; }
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
    /**
     * Blank, non-numeric or out-of-int-range input returns 0 instead of throwing.
     */
    public static int parseSafeInt(String value) { if (value == null || value.trim().isEmpty()) return 0; try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 0; } }
    private static String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values land here and are shown as "0".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / (1000d * 1000d));
    }
    /**
     * Captures the letters, digits and underscores after each "#", without the "#", in order: "#a
     * #b_1!" gives a and b_1.
     */
    protected String[] parseHashTags(String content) { if (content == null || content.isEmpty()) return new String[0]; java.util.List<String> tags = new java.util.ArrayList<>(); java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content); while (matcher.find()) tags.add(matcher.group(1)); return tags.toArray(new String[0]); }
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
     * A missing base gives empty text. A missing code returns the base unchanged. Otherwise it
     * joins with "&" when a query string already exists.
     */
    protected String buildShareLink(String baseUrl, String inviteCode) { if (baseUrl == null || baseUrl.isEmpty()) return ""; if (inviteCode == null || inviteCode.isEmpty()) return baseUrl; return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode; }
    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            // Counts above 999 are capped as "999+".
            return "999+";
        }
        return String.valueOf(count);
    }
    private int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Partial days round up, so 1 ms left counts as one day.
        return (int) ((diff + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    public static long getMinuteCharge(int callDuration, int perPrice) {
        if (callDuration <= 0 || perPrice <= 0) {
            return 0L;
        }
        // Every started minute is billed in full: 61 s bills 2 minutes and 60 s bills 1. The long
        // cast keeps the product from wrapping.
        int minutes = (callDuration + 59) / 60;
        return (long) minutes * perPrice;
    }
    public static String getOnlineStatusText(long time) {
        long sub = System.currentTimeMillis() - time;
        long minute = sub / (60 * 1000);
        // Activity under three minutes ago counts as online. Up to a day shows whole minutes or
        // hours, and anything older is "Offline".
        if (minute < 3) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }
    /**
     * Both loaders need a positive total. canLoadMore compares the number of items loaded, while
     * hasMoreData compares page numbers.
     */
    protected boolean canLoadMore(int loadedCount, int total) { if (total <= 0) return false; return loadedCount < total; }
    public boolean hasMoreData(int currentPage, int totalPage) {
        if (totalPage <= 0) {
            return false;
        }
        return currentPage < totalPage;
    }
}
