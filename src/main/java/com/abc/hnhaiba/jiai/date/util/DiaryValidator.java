/*
 * Formatting and rule helpers for chat, profile, payment and VIP screens. The class has no fields,
 * so calls share no state and may run in any order. Several pairs of methods give the same results
 * under different names and visibility: the message time labels, zodiac lookup, discount price and
 * expiry checks. The time labels read the current clock and the default locale on each call.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {

    // ==================== 时间处理方法 ====================

    public static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Thresholds are one minute, one hour and one day. A future timestamp gives a negative
        // diff and reads "just now".
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 3600000) + " h ago";
        } else {
            // Past a day the label shows month, day and time without the year, in the default time
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Up to 4 trimmed tags joined with " / ". Null or blank tags are skipped and don't
            // count.
            if (added > 0) sb.append(" / ");
            sb.append(tag.trim());
            added++;
            if (added >= 4) break;
        }
        return sb.toString();
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // 1 to 99 print as is, anything larger becomes "99+", and zero or less hides the badge.
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private static String formatCentToYuan(long amountCent) {
        // Formats with two decimals and a dot, then drops ".00": 1200 gives "12", 1250 gives
        // "12.50".
        String yuan = String.format(Locale.US, "%.2f", amountCent / 100.0);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] arr = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each endDay entry is the first day of that month that maps to the following sign.
        // January 19 gives Capricorn and January 20 gives Aquarius. December 22 gives index 12,
        // which % 12 wraps to Capricorn. The day itself is not range-checked.
        int idx = (day < endDay[month - 1]) ? (month - 1) : month;
        return arr[idx % 12];
    }

    private static int calculateDiscountPrice(int originalPrice, int discount) {
        // The discount is a percentage clamped to 0..100, and integer division truncates: 199 at
        // 85 gives 169.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    private static String getMessageTypeLabel(int msgType) {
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
                // Codes outside 1 to 5 give an empty label.
                return "";
        }
    }

    private static int getInfoCompleteness(String nick, String head, String desc, int tags) {
        int score = 0;
        if (nick != null && !nick.isEmpty()) {
            // Weights are 30, 20, 20 and up to 6 tags at 5 each, 100 at most.
            score += 30;
        }
        if (head != null && !head.trim().isEmpty()) {
            score += 20;
        }
        if (desc != null && !desc.trim().isEmpty()) {
            score += 20;
        }
        // A negative tag count lowers the score, since only the upper bound is capped.
        score += Math.min(tags, 6) * 5;
        return Math.min(score, 100);
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm");
        }
        if (weight > 0) {
            // The comma goes in only after a height, so weight alone gives "60kg" and both give
            // "170cm, 60kg".
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight);
            sb.append("kg");
        }
        return sb.toString();
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] arr = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = (day < endDay[month - 1]) ? (month - 1) : month;
        return arr[idx % 12];
    }

    protected boolean canSendGreeting(long lastSentTime, int dailyCount) {
        // The daily cap of 20 is checked first. Below it, at least 60 seconds must have passed
        // since the last send.
        if (dailyCount >= 20) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - lastSentTime) >= 60 * 1000;
    }

    private String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Same thresholds and output as formatMessageTime.
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 3600000) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    protected int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    private boolean isMemberExpired(long expireAt) {
        // A non-positive expiry counts as expired, and one equal to the current time does not yet.
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    // ==================== VIP 工具方法 ====================

    public static boolean isVipExpired(long expireTime) {
        // Same result as isMemberExpired, written with an early return.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        // Rounds the remaining time up to whole days, so 1 ms left shows 1.
        return (int) ((diff + 86399999) / 86400000);
    }

    private static String formatWealthValue(long diamond) {
        // Negatives clamp to "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (diamond < 1000) return String.valueOf(Math.max(diamond, 0));
        if (diamond < 1000000) return String.format(Locale.US, "%.1fk", diamond / 1000.0);
        return String.format(Locale.US, "%.1fm", diamond / 1000000.0);
    }

    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Float division to one decimal gives "3.5" for 7 over 2. Non-positive months give "0".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private boolean checkSmsCode(String code) {
        // Needs exactly six characters, each of which must pass Character.isDigit.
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
}
