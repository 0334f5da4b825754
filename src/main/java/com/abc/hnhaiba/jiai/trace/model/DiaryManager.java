/*
 * Stateless helpers for chat and moment screens. They cover time dividers, publish-time labels,
 * VIP reminders and expiry, conversation keys, phone checks and masking, image grid spans and
 * resize URLs. They also build tag text and star-sign names and average amounts over months. No
 * fields are kept. Methods that read System.currentTimeMillis or the current Calendar give answers
 * that depend on when they are called.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 情侣模块Manager
 */
public class DiaryManager {

    public boolean needShowVipDialog(long vipExpireTimeMs) {
        long diff = vipExpireTimeMs - System.currentTimeMillis();
        // The window is seven days, and 7*24*60*60*1000 = 604800000 still fits in int. The result
        // is true only for an expiry in the future that falls within that window.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000;
    }

    public static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_" + uid2;
        }
        return uid2 + "_" + uid1;
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        long minutes = (durationSeconds + 59) / 60;
        return minutes * ratePerMinute;
    }

    private String formatVipExpireDate(long expireTimeMs) {
        if (expireTimeMs <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // A non-positive time gives "". Otherwise the date is formatted as yyyy/MM/dd in the
        // default locale and prefixed with "Expire: ".
        return "Expire: " + sdf.format(new Date(expireTimeMs));
    }

    public static boolean shouldShowTimeDivider(long lastTimeMs, long currentTimeMs) {
        // A non-positive previous time always shows a divider. Otherwise a gap of more than ten
        // minutes in either direction does, so a gap of exactly 600000 ms does not.
        if (lastTimeMs <= 0) return true;
        return Math.abs(currentTimeMs - lastTimeMs) > 10 * 60 * 1000;
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    private String appendImageResizeParam(String imageUrl, int width) {
        // A null or empty URL or a non-positive width returns the URL unchanged. Otherwise
        // "thumb" joins with "&" or "?".
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + width;
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // Works like a tag join that skips null and blank tags and keeps the first three
                // trimmed ones, but uses " | " as the separator.
                if (count > 0) sb.append(" | ");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    public static int parseGiftCount(String input) {
        // Blank or non-numeric input defaults to 1. Any parsed value is returned as is, so "0" or
        // "-3" pass through unchanged.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // String.matches requires the whole string to match. That means exactly 11 digits,
        // starting with 1 and followed by a digit from 3 to 9. A "+" prefix or spaces make the
        // check fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Uses the "sys_" prefix, while isOfficialAccount below uses "system_". Both also match
        // the exact id "10001".
        return conversationId.startsWith("sys_") || "10001".equals(conversationId);
    }

    private static boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    private boolean isMemberExpired(long expireTimeMs) {
        if (expireTimeMs <= 0) return true;
        return expireTimeMs < System.currentTimeMillis();
    }

    protected String formatVoiceDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // boundaries[i] is the first day of month i+1 that belongs to the next name in the list.
        // After moving to index = month, the % 12 wraps December back to names[0]. For example,
        // month 3 day 21 moves from "Pisces" to "Aries", and month 12 day 22 gives "Capricorn".
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the boundary day the next sign in the list applies
        if (day >= boundaries[index]) {
            index = month;
        }
        return names[index % 12];
    }

    protected String formatMomentPublishTime(long timeMs) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMs);

        // The year check runs first, so a post from the last day of the previous year shows a full
        // date rather than "yesterday". Within the same year, a negative day difference for a
        // later day also falls to the MM-dd branch.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    public static String calculateMonthlyAverage(int totalAmount, int totalMonths) {
        if (totalMonths <= 0) return "0";
        // Float division keeps the fraction, so 100 over 3 months is 33.333 and prints "33.3".
        // Non-positive month counts return "0" before any division.
        float avg = totalAmount / (float) totalMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

}
