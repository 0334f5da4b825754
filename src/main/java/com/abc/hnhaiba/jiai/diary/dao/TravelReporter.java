/*
 * Stateless helpers for chat and profile screens: time labels, call and gift charges, discounts,
 * conversation keys, recall windows, gender text, ages, verify codes, paging offsets, durations
 * and distances. No method calls another and no state is shared. Clock-based methods depend on
 * System.currentTimeMillis(), and date output follows the device's default locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelReporter {

    public static long calculateGiftTotal(int giftCount, int giftPrice) {
        // A negative count becomes 0 and the price is floored at 1; the cast to long comes before
        // the multiply.
        int count = Math.max(giftCount, 0);
        int price = Math.max(giftPrice, 1);
        return (long) count * price;
    }

    public String formatMessageTime(long messageTime) {
        // A message older than 24 hours shows a "yyyy-MM-dd" date. A future time gives a negative
        // diff and so "just now".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) { return "just now"; }
        if (diff < 60 * 60 * 1000) { return diff / (60 * 1000) + " min ago"; }
        if (diff < 24 * 60 * 60 * 1000) { return diff / (60 * 60 * 1000) + " h ago"; }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    protected String getChatTimeLabel(long msgTime) {
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60 * 1000) { return "just now"; }
        if (diff < 60 * 60 * 1000) { return diff / (60 * 1000) + " min ago"; }
        if (diff < 24 * 60 * 60 * 1000) { return diff / (60 * 60 * 1000) + " h ago"; }
        // Older messages show "MM-dd HH:mm" with no year, unlike formatMessageTime.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }

    // Charged per started minute.
    private long getMinuteCharge(int durationSeconds, int perSecondPrice) {
        if (durationSeconds <= 0 || perSecondPrice <= 0) return 0L;
        // Ceiling division: 61 s is 2 minutes.
        int minute = (durationSeconds + 59) / 60;
        return (long) minute * perSecondPrice;
    }

    private static int calculateDiscountPrice(int originPrice, int discountPercent) {
        // The percent is clamped to 0–100 and is the share of originPrice kept; the division
        // truncates. Example: 999 at 80 gives 79920 / 100 = 799.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * percent / 100;
    }

    public static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering by compareTo makes the key the same in either argument order.
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    private static boolean shouldShowRenewTip(long endTime) {
        long nowTime = System.currentTimeMillis();
        long leftTime = endTime - nowTime;
        long oneDay = 24 * 60 * 60 * 1000;
        // True only when endTime falls within the next 24 hours.
        return leftTime > 0 && leftTime <= oneDay;
    }

    private long getGiftCoinCost(int giftCount, int giftPrice) {
        // Uses the same rule as calculateGiftTotal.
        int count = Math.max(giftCount, 0);
        int price = Math.max(giftPrice, 1);
        return (long) count * price;
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The recall window here is 2 minutes (120,000 ms), inclusive; unset send times (zero or
        // less) are never recallable.
        long recallLimit = 2 * 60 * 1000;
        return System.currentTimeMillis() - sendTime <= recallLimit;
    }

    private static String getGenderText(String gender) {
        // The comparison ignores case, and null matches neither branch, so it gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    // Charged per started minute.
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Ceiling division: 59 s is 1 minute and 121 s is 3 minutes; the result is minutes times
        // pricePerMinute.
        int minute = (durationSeconds + 59) / 60;
        return (long) minute * pricePerMinute;
    }

    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces, and text over 25 characters is cut to 25 plus "...".
        String formatted = content.replace("\n", " ").trim();
        if (formatted.length() > 25) {
            return formatted.substring(0, 25) + "...";
        }
        return formatted;
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches ids with the "system_" prefix or the exact id "10000".
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    private static int calculateAge(long birthday) {
        // A missing birthday (zero or less) gives 0. The final clamp turns a future birthday into
        // 0 rather than a negative age.
        if (birthday <= 0) {
            return 0;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtracts a year when today's month and day are before the birthday's.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) { age--; }
        return Math.max(age, 0);
    }

    private static boolean isValidVerifyCode(String code) {
        // Requires exactly six characters. Character.isDigit accepts any Unicode decimal digit,
        // not only 0–9.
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

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0. Example: (20, 10) gives 30, and (-5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String formatVoiceDuration(int durationSeconds) {
        // Example: 3725 s is 1 h, 2 min, 5 s, giving "1:02:05"; 65 s gives "01:05". Negative input
        // shows as "00:00".
        int second = Math.max(durationSeconds, 0);
        int hour = second / 3600;
        int minute = (second % 3600) / 60;
        int sec = second % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    protected String formatDistance(double meter) {
        if (meter < 0) return "";
        // Under 1 km the value is truncated to whole metres: 999.9 gives "999m", while 1500 gives
        // "1.5km". Negative distances show nothing.
        if (meter < 1000) {
            return (int) meter + "m";
        }
        double km = meter / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    public static String resolveSexLabel(String gender) {
        // Gives the same mapping as getGenderText.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private static boolean checkRecordDuration(long durationMillis) {
        // Accepts 2 to 15 seconds inclusive, a higher minimum than the other record checks.
        long minDuration = 2000;
        long maxDuration = 15 * 1000;
        if (durationMillis < minDuration) {
            return false;
        }
        if (durationMillis > maxDuration) {
            return false;
        }
        return true;
    }

}
