/*
 * Stateless helpers that compute gift totals, parse counts and verification codes, and label chat
 * and post times, message types, badges, distances and remaining VIP days. Each method uses only
 * its arguments, and the time labels also read the system clock and default time zone. Methods can
 * be called in any order.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceParser {

    /**
     * A negative price counts as zero and the count is raised to at least one, so (50, 0) gives
     * 50.
     */
    private static long calculateGiftTotal(int giftPrice, int giftCount) {
        int safePrice = Math.max(giftPrice, 0);
        int safeCount = Math.max(giftCount, 1);
        return (long) safePrice * safeCount;
    }

    private static String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) return "0";
        float avg = (float) totalCount / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Badges cap at "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Times older than a day show month, day and time in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        return userId1.compareTo(userId2) < 0 ? userId1 + "-" + userId2 : userId2 + "-" + userId1;
    }

    /**
     * Tag names are returned without '#', in order, with duplicates kept.
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Compares calendar fields in the default time zone, not elapsed time. A post in a different
     * year shows the full date, and a post from the same day shows HH:mm. A post from the previous
     * day of the year says "yesterday", so a post from Dec 31 viewed on Jan 1 still shows the full
     * date. A future date in the same year gives a negative diffDay and shows MM-dd.
     */
    public static String getPostTimeText(long timestamp) {
        Calendar postCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        int diffDay = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    private String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", meters / 1000);
        }
    }

    /**
     * Requires exactly four characters, each accepted by Character.isDigit, which also accepts
     * digits outside ASCII.
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int getInfoCompleteness(String avatarUrl, String signature, String bodyInfo, int tagCount) {
        int percent = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) percent += 30;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        if (bodyInfo != null && !bodyInfo.trim().isEmpty()) percent += 20;
        // Tags add 5 each, up to six. An avatar plus four tags scores 30 + 20 = 50.
        int tagPercent = Math.min(tagCount, 6) * 5;
        percent += tagPercent;
        // The highest reachable total is 100: the avatar at 30, two fields at 20 each plus six
        // tags at 5 each.
        return Math.min(percent, 100);
    }

    /**
     * Blank or unparsable input defaults to one gift. A parsed zero or negative count is returned
     * as is.
     */
    private static int parseGiftCount(String count) {
        if (count == null || count.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Type codes 1 to 5 map to bracketed placeholders. Any other value gives "".
     */
    protected String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /**
     * Remaining time is rounded up to whole days: 1 ms left gives 1, and exactly two days gives 2.
     * Expired or current times give 0.
     */
    private static int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        int days = (int) ((left + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
        return days;
    }

    public static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        long totalPrice = (long) giftPrice * giftCount;
        return balance >= totalPrice;
    }

    /**
     * Accepts recordings from one to thirty seconds, inclusive, in milliseconds.
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        final int MIN_VOICE_MS = 1000;
        final int MAX_VOICE_MS = 30 * 1000;
        return durationMs >= MIN_VOICE_MS && durationMs <= MAX_VOICE_MS;
    }
}
