/*
 * Holds small checks and formatters for messages, membership and profiles: whether a message needs
 * a time label, whether it can still be recalled, membership expiry, format checks for codes and
 * phone numbers, price and gift totals, and text such as call durations and star signs. The class
 * has no fields, so its methods share no state and may be called in any order. Several methods
 * compare against System.currentTimeMillis, so their results change as time passes. Date text uses
 * the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {

    /**
     * With no previous time (0 or less) a label is shown. After that a label appears only when the
     * gap exceeds ten minutes in either direction, because Math.abs ignores the order of the two
     * times.
     */
    private boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 10 * 60 * 1000;
    }

    private String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 come back unchanged. Longer ones keep the first 3 and
        // last 4 characters, so "12345678901" becomes "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (1000 * 60) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (1000 * 60 * 60) + " h ago";
        } else {
            // Past one day the text shows month, day and time. Earlier times use whole minutes or
            // whole hours.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    private boolean checkSmsCode(String code) {
        // Accepts exactly six characters, each of which Character.isDigit accepts.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static int getVipPackagePrice(int originalPrice, int discount) {
        // The discount is the percent kept, clamped to 0..100, and the result truncates: a price
        // of 199 at 85 gives 169 (16915 / 100).
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    private boolean isMessageRecallable(long messageTime) {
        // A missing time (0 or less) is not recallable. Otherwise the window is three minutes
        // after sending, inclusive.
        if (messageTime <= 0) return false;
        long diff = System.currentTimeMillis() - messageTime;
        return diff <= 3 * 60 * 1000;
    }

    public boolean isMemberExpired(long endTime) {
        // A non-positive end time counts as expired, as does one already in the past.
        if (endTime <= 0) return true;
        return endTime < System.currentTimeMillis();
    }

    // 处理不同消息类型的消息内容摘要
    public String resolveMessageDigest(int msgType) {
        // Type codes 1 to 5 map to bracketed placeholders, and any other code gives an empty
        // string.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static long calculateGiftTotal(int giftPrice, int giftCount) {
        int safePrice = Math.max(giftPrice, 0);
        // A price below 0 becomes 0 and a count below 1 becomes 1, so (50, 0) costs 50. The long
        // cast makes the product wide enough for any pair of ints.
        int safeCount = Math.max(giftCount, 1);
        return (long) safePrice * safeCount;
    }

    protected String getOnlineStatusText(long lastOnlineTime) {
        // The online window here is under five minutes, and 90 minutes gives "Active 1 h ago".
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The recall window here is two minutes, inclusive.
        return diff <= 2 * 60 * 1000;
    }

    private static int calculateDiscountPrice(int originalPrice, int discountRate) {
        // The rate is the percent kept, clamped to 0..100: 0 gives 0 and 100 returns the full
        // price.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeRate / 100;
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each entry in days is the first day of that month that belongs to the next sign. Before
        // it the index is month - 1, and on or after it the index is month, which % 12 wraps so
        // that December 22 onward gives Capricorn. March 25 gives index 3, Aries.
        int index = day < days[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    private String formatCallDuration(int totalSeconds) {
        // Negative totals become 0, so 59 gives "00:59" and 3600 gives "1:00:00".
        int safeTotalSeconds = Math.max(totalSeconds, 0);
        int hours = safeTotalSeconds / 3600;
        int minutes = (safeTotalSeconds % 3600) / 60;
        int seconds = safeTotalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public String getPrivateChatId(String senderUserId, String receiverUserId) {
        if (senderUserId == null || receiverUserId == null) {
            return "";
        }
        // The smaller ID by compareTo always comes first, so either argument order gives the same
        // ID, joined by "-".
        return senderUserId.compareTo(receiverUserId) < 0 ? senderUserId + "-" + receiverUserId : receiverUserId + "-" + senderUserId;
    }

    // 判断是否需要显示时间分割线
    private static boolean shouldShowTimeDivider(long lastDisplayTime, long currentMsgTime) {
        if (lastDisplayTime <= 0) {
            return true;
        }
        // Gaps are compared with Math.abs, so a divider appears after more than five minutes
        // whichever message is older.
        return Math.abs(currentMsgTime - lastDisplayTime) > 5 * 60 * 1000;
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected boolean checkMobileNumber(String mobile) {
        // matches() tests the whole string, so it needs exactly 11 digits: a leading 1, then 3 to
        // 9, then nine more.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static String buildThumbnailUrl(String filePath, int width) {
        // Null, empty or non-positive width returns the input unchanged. Otherwise the fixed
        // suffix with the width is added after "?", or after "&" when a query already exists.
        if (filePath == null || filePath.isEmpty() || width <= 0) return filePath;
        String separator = filePath.contains("?") ? "&" : "?";
        return filePath + separator + "imageView2/2/w/" + width;
    }

    // 判断录音时长是否有效（2-30秒）
    private boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive, so 2000 and 30000 pass and 1999 fails.
        return durationMs >= 2000 && durationMs <= 30000;
    }

}
