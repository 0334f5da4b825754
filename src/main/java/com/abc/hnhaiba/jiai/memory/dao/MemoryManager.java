/*
 * Stateless helpers for message recall windows, chat and moment time text, previews, profile tags
 * and checks, conversation keys, VIP expiry and price text. No fields are declared, so the methods
 * are independent and can be called in any order. Methods involving time read the current clock
 * and the default time zone on each call. getGenderText and resolveSexLabel return the same
 * labels. The two recall checks use different windows (3 and 2 minutes), and the two trims use
 * different lengths (19 and 24 characters).
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // A send time of 0 or less is never recallable; otherwise recall is allowed up to and
        // including 3 minutes after sending.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Formats in the default locale and time zone; an expiry of zero or less gives empty text.
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String formatMomentPublishTime(long timestamp) {
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
        // Reached only within the same year, so 31 December viewed on 1 January takes the
        // full-date branch above, not "yesterday"; a later time this year gives a negative
        // difference and shows month-day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
    }

    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // Newlines become spaces, and text longer than 19 characters is cut to 19 plus "...".
        return normalized.length() > 19 ? normalized.substring(0, 19) + "..." : normalized;
    }

    public static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and don't count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            // Stops once 5 tags are kept, so any further tags are dropped.
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    public boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        return phone.matches("1[3-9]\\d{9}");
    }

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String buildConversationKey(String user1, String user2) {
        if (user1 == null || user2 == null) {
            return "";
        }
        // smaller id first, so both participants get the same key
        if (user1.compareTo(user2) < 0) {
            return user1 + "_" + user2;
        }
        return user2 + "_" + user1;
    }

    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Uses float division with one decimal, so 10 over 4 months gives "2.5"; zero or negative
        // months give "0".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    public boolean isVipExpired(long vipExpireTime) {
        // An expiry of 0 or less counts as expired; an expiry exactly equal to now does not yet.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // Same trimming as the message preview, but the cut is at 24 characters.
        return normalized.length() > 24 ? normalized.substring(0, 24) + "..." : normalized;
    }

    public static String resolveMessageDigest(int msgType) {
        switch (msgType) {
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
                // Any code outside 1 to 5 gets empty text.
                return "";
        }
    }

    private String formatPriceText(long priceFen) {
        String text = String.format(Locale.US, "%.2f", priceFen / 100.0);
        // Divides by 100 and strips only a trailing ".00", so 2000 gives "20", 1999 gives "19.99",
        // and 1050 keeps "10.50".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private int calculateProfileCompletion(String nickname, String avatar, String intro, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        // The score tops out at 100.
        return Math.min(score, 100);
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length is checked on the trimmed text: 1 to 12 ASCII letters, digits or underscores.
        // Spaces around the input are therefore accepted.
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Same as the 3-minute recall check above, but with a 2-minute window.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            // 1000 or more shows "999+"; zero or negative shows nothing.
            return "999+";
        }
        return String.valueOf(count);
    }

    private boolean canAffordGift(long userCoin, int giftCount, int price) {
        // Widening to long before multiplying keeps large counts times price from overflowing int.
        long total = (long) giftCount * price;
        return userCoin >= total;
    }
}
