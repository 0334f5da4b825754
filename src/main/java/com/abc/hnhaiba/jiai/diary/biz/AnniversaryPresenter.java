/*
 * Display helpers for anniversary pages: message times and digests, intimacy levels, badges, body
 * text, SMS-code and conversation checks, paging, experience percent, age and membership expiry.
 * Nothing is stored between calls and no method calls another. Time-dependent methods read the
 * current clock, default time zone and default locale. Many methods mirror ones in
 * AnniversaryManager and the api classes with their own constants, such as a 999 badge cap,
 * six-digit SMS codes and different intimacy thresholds.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 纪念日展示辅助类。
 */
public class AnniversaryPresenter {

    private static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        // Same truncating ranges as AnniversaryManager.formatMessageTime: 90 minutes gives "1 h
        // ago", and a day or more shows month, day and time.
        long diff = now - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }

    }
    private int getIntimacyLevel(int intimacyValue) {
        // The second threshold differs from AnniversaryManager's, so a value of 80 gives level 1
        // here but level 2 there.
        int[] thresholds = {10, 92, 230, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    private String formatDisplayPhone(String phone){
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0,3) + "****" + phone.substring(phone.length() - 4);
    }
    private int getVipPackagePrice(int realPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // Percentage is clamped to 0..100 and applied with integer division, so 199 at 85 gives
        // 169.
        return realPrice * safeDiscount / 100;
    }
    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // The cap is 999 rather than the 99 used by getUnreadBadgeText, so 1,000 shows "999+".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    private int updatePraiseCount(int currentCount, boolean isPraise) {
        // Unliking stops at 0, while liking adds 1 with no upper bound.
        return isPraise ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The ", " separator appears only when a height was written, so (0, 60) gives "60kg".
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private boolean checkSmsCode(String smsCode) {
        // Exactly six characters are required, each accepted by Character.isDigit.
        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean shouldShowTimeDivider(long lastMessageTime, long currentTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        // A missing previous time always shows a divider. Otherwise the absolute gap must exceed
        // 300,000 ms.
        return Math.abs(currentTime - lastMessageTime) > 5 *60 * 1000;
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negatives are reset to zero before adding, so (-10, 20) returns 20.
        if (currentOffset < 0) {
            currentOffset = 0;
        }
        if (pageSize < 0) {
            pageSize = 0;
        }
        return currentOffset + pageSize;
    }

    public String resolveMessageDigest(int messageType) {
        // Types outside 1 to 5 yield an empty digest; getMessageTypeLabel maps the same codes.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            // Text is trimmed before parsing. Blank input or anything Integer.parseInt rejects,
            // such as "1.5" or "abc", gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        // Progress is computed in long and clamped to 0..100, so min 0, max 400 and current 100
        // give 25. A current value below the minimum gives 0.
        return (int) Math.max(0, Math.min(100, (currentExp - minExp) * 100 / (maxExp - minExp)));
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // An id counts as a system conversation when it starts with "system_" or equals the single
        // literal id; null and empty ids never do.
        return conversationId.startsWith("system_") ||
                "10001".equals(conversationId);
    }
    public static int calculateAge(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }
        // The age drops by one until this year's birth month and day are reached, so a December
        // birth checked in June of the next year gives 0.
        Calendar todayCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);
        int age = todayCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtract a year while today's month and day are still before the birth month and day;
        // non-positive times and future births give 0.
        if (todayCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (todayCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && todayCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
    public static boolean isMemberExpired(long memberExpireTime) {
        // Zero or negative times count as expired, while a time equal to now does not.
        if (memberExpireTime <= 0) {
            return true;
        }
        return memberExpireTime < System.currentTimeMillis();
    }

    public static String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default:
                return "";
        }
    }
    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // The summary is one line with newlines turned into spaces, cut at 29 characters plus
        // "...".
        int maxChar = 29;

        if (text.length() > maxChar) {
            return text.substring(0, maxChar) + "...";
        }
        return text;
    }
    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        // Zero and negatives give an empty string. For example, 1,500 reads "1.5k" and 12,345
        // reads "1.2w".
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", likeCount / 10000f);
        }
    }

    protected boolean canLoadMore(int lastVisibleIndex, int totalCount) {
        if(totalCount <= 0){
            return false;
        }
        // True only once the index reaches the last item; an empty list never loads more.
        return lastVisibleIndex >= totalCount - 1;
    }

}
