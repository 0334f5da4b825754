/*
 * Limits greetings, builds conversation keys and resized image URLs, parses counts, and formats
 * distances, averages, cent amounts, durations, tag lists, times, gender and online status. It
 * also masks phone numbers, checks 4-digit codes, extracts hashtags and computes level progress.
 * The class has no fields, so each method uses only its arguments and, for the time-based ones,
 * the system clock and default locale. Several match like-named methods in the sibling classes,
 * differing only where noted, such as the 4-digit code and the 5-minute online window.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceReporter {
    /**
     * Ten or more greetings always block, whatever the time. Below that, at least 60,000 ms must
     * have passed, so a lastGreetTime of 0 passes.
     */
    private static boolean canSendGreeting(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60000L;
    }

    /**
     * Sorts the pair with compareTo so both sides share one key. A null id gives "".
     */
    private String buildConversationKey(String userId, String targetId) {
        if (userId == null || targetId == null) {
            return "";
        }
        if (userId.compareTo(targetId) < 0) {
            return userId + ":" + targetId;
        }
        return targetId + ":" + userId;
    }

    /**
     * Returns the URL unchanged, null included, when it is empty or the width is non-positive.
     * Otherwise it appends "thumb" after "?" or "&".
     */
    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return (url.contains("?") ? url + "&" : url + "?") + "thumb=" + width;
    }

    /**
     * Null, blank or non-integer text gives 0; this covers "3x" and values outside int range.
     * Negative numbers such as "-2" come back as they are.
     */
    private int parseGiftCount(String count) {
        if (count == null || count.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Truncates meters below 1000 and shows one-decimal km from 1000 up.
     */
    private static String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Non-positive months give "0" with no decimal, but 0 over 3 gives "0.0". Float division
     * rounds to one decimal, so 10 over 3 gives "3.3".
     */
    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        float value = (float) total / (float) months;
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * 150 gives "1.50" and 200 gives "2". Only a ".00" ending is dropped, so a trailing zero after
     * another digit stays. -250 gives "-2.50".
     */
    private String formatCentToYuan(long cent) {
        String result = String.format(Locale.US, "%.2f", cent / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * Negative seconds count as zero. Unpadded hours appear only when nonzero.
     */
    private String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remain = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    /**
     * Skips null or blank tags, trims the rest and stops after four, so ["a", " ", "b"] gives "a /
     * b". The separator goes before every tag but the first.
     */
    private String buildUserTagText(String[] tags) {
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

    /**
     * Exactly four chars, each passing Character.isDigit.
     */
    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    /**
     * 1 gives "VIP", 2 gives "SVIP", higher levels append the number, and 0 or below gives "".
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Null or shorter than 7 chars comes back unchanged. Otherwise it keeps the first 3 and last 4
     * chars and puts four stars between them, whatever the middle length. So "1234567" gives
     * "123****4567", which is longer than the input.
     */
    public String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * Same skipping, trimming and four-tag limit as buildUserTagText, joined with ", ".
     */
    private String joinProfileTags(String[] tags) {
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
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Count clamps at 0 and price is raised to at least 1 before a long multiply.
     */
    private long getGiftCoinCost(int count, int price) {
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    /**
     * Same minute and hour thresholds as TraceManager's version, but the fallback date uses MM-dd
     * HH:mm.
     */
    private static String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / 60000L + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / 3600000L + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Matches "M" or "F" in either case. Null or any other text gives "Unknown".
     */
    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Charges the clamped percent of the price with truncating integer division: 999 at 85 gives
     * 849.
     */
    private static int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }

    /**
     * Like formatLastActiveTime in TraceController, but "Online" lasts only under 5 minutes.
     * Future times also give "Online".
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Returns the word after each "#" made of ASCII letters, digits or underscores, in order and
     * with duplicates kept.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * An empty or inverted range gives 100. Otherwise the percent is truncated and clamped to
     * 0–100.
     */
    public static int getLevelProgress(long exp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        long percent = (exp - levelStart) * 100L / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }
}
