/*
 * Formats counts, badges, distances, activity and expiry texts, and computes discounted prices,
 * call costs, averages and remaining membership days. It also parses gift counts and hashtags,
 * resolves zodiac signs and labels, and appends parameters to URLs. There are no fields, so the
 * methods are independent and take no call order. The time-based methods read the clock and the
 * default locale at call time. Invalid numbers map to empty strings, zero or fixed defaults rather
 * than exceptions.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryManager {

    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Non-positive counts give an empty string, and counts above 99 give "99+".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The discount percent is clamped to 0–100, and integer division truncates the result.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    public String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        } else if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    public String formatLastActiveTime(long lastActiveTime) {
        // Floors to whole minutes; under 3 minutes, including future times, reads "Online", and
        // from a day on reads "Offline".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // A null or empty URL becomes an empty string; a missing code leaves the URL as it was.
        return url + (url.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    protected int computeLikeCountAfterToggle(int count, boolean liked) {
        // liked is the state after the toggle; the count floors at zero.
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    public static int parseGiftCount(String text) {
        // Blank, non-numeric or out-of-range text defaults to 1 gift.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            // Level 3 gives "SVIP3"; non-positive levels give no badge.
            return "SVIP" + vipLevel;
        }
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Formats in the default locale and time zone; a non-positive time gives an empty string.
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private boolean canLoadMore(int currentSize, int totalCount) {
        // An unknown or zero total means nothing more to load, and loading stops once the current
        // size reaches the total.
        return totalCount > 0 && currentSize < totalCount;
    }

    protected String joinProfileTags(String[] tags) {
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
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            // Null or blank tags are skipped, and at most five trimmed tags are joined.
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    protected String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // 1500 gives "1.5k" and 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    protected long calculateCallCost(int callDurationSeconds, int personalPriceMinute) {
        if (callDurationSeconds <= 0 || personalPriceMinute <= 0) {
            return 0;
        }
        // Partial minutes bill as whole ones: 61 seconds at 10 per minute costs 20.
        return (long) ((callDurationSeconds + 59) / 60) * personalPriceMinute;
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches the "sys_" prefix or exactly "10000".
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's cutoff keeps index month - 1, and otherwise takes index month;
        // the % 12 wraps late December to "Capricorn".
        int sign = day < cutoffDays[month - 1] ? month - 1 : month;
        return signs[sign % 12];
    }

    public static String resolveSexLabel(String sex) {
        // Null and unrecognized values give "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private String calculateMonthlyAverage(int totalIncome, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Uses float division to one decimal: 1000 over 3 months gives "333.3".
        return String.format(Locale.US, "%.1f", (float) totalIncome / monthCount);
    }

    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    // Remaining days, rounded up to whole days
    private static int getVipRemainDays(long expireTime) {
        long delta = expireTime - System.currentTimeMillis();
        if (delta <= 0) {
            return 0;
        }
        // 25 hours left gives (25 h + 24 h - 1 ms) / 24 h = 2 days, and 1 ms left gives 1; the day
        // constant fits in int, and the sum is long because delta is long.
        return (int) ((delta + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }
}
