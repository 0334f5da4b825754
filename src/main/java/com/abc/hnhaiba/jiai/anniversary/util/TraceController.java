/*
 * Turns counts, timestamps and ids into short display text and simple checks: "ago" labels, counts
 * with k or w suffixes, capped badges, VIP names, star signs, grid columns and paging. The class
 * holds no state, and its methods do not call one another. Time-based results read the system
 * clock on each call, and dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceController {

    /**
     * A negative price becomes 0 and a count of 0 or less becomes 1. Multiplying in long keeps
     * large products from wrapping, so price 50 with count 0 costs 50.
     */
    protected long getGiftCoinCost(int price, int count) {
        if (price < 0) {
            price = 0;
        }
        if (count <= 0) {
            count = 1;
        }
        return (long) price * count;
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int boundaryDay = boundaryDays[index];
        // Before its boundary day a month keeps its own sign, and from that day on it takes the
        // next one. Month 3, day 25 passes boundary 21 and picks Aries. Month 12, day 25 gives
        // index 12, which the modulo wraps to Capricorn. The day is not range-checked.
        int nameIndex = day < boundaryDay ? index : month;
        return names[nameIndex % 12];
    }

    protected String getChatTimeLabel(long time) {
        // A future time gives a negative diff and so "just now". Division truncates, so 150000 ms
        // shows "2 min ago".
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private boolean canSendGreeting(long lastSendTime, int sentCount) {
        // Ten sends block further greetings. Below that, 60 seconds must pass since the last send.
        if (sentCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 60000L;
    }

    protected int getIntimacyLevel(int score) {
        int[] levels = new int[]{10, 53, 234, 520, 1314};
        int level = 0;
        // The level is the number of thresholds reached, from 0 to 5. A score of 300 passes 10, 53
        // and 234, so it gives 3.
        for (int threshold : levels) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (1000 * 60);
        // Future times also count as online. 90 minutes shows "Active 1 h ago".
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    protected String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Rounding to one decimal can show 9999 as "10.0k". From 10000 the divisor changes, so
        // 25000 gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "8888".equals(userId);
    }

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

    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // With width 200, "a.jpg" becomes "a.jpg?imageView2/2/w/200". A url that already holds "?"
        // is joined with "&" instead.
        String split = url.contains("?") ? "&" : "?";
        return url + split + "imageView2/2/w/" + width;
    }

    /**
     * 格式化点赞数（1.2k, 2.5w）
     */
    protected String formatLikeCount(int count) {
        // Unlike the visitor count, zero or less shows "0" rather than an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatVipExpireDate(long expireAt) {
        if (expireAt <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireAt));
    }

    private String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * 构建 badge 文本（未读数）
     */
    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private String getPostTimeText(long timestamp) {
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);

        // 跨年
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }

        // 同一天
        int dayOffset = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        }

        // 昨天
        if (dayOffset == 1) {
            return "yesterday";
        }

        // 最近几天但不足一年
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
    }

    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // A total of 10 over 3 months formats as "3.3".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // The whole string must match: 11 digits, a leading 1, then a digit from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    public static String getMemberExpireText(long expireAt) {
        if (expireAt <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireAt));
    }

    private static int calculateGridColumns(int imageCount) {
        // Two or four images get two columns. Three, five and any larger count get three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean hasMoreData(int offset, int total) {
        // A total of zero or less means false. Otherwise the result is true only while offset is
        // below total.
        if (total <= 0) {
            return false;
        }
        return offset < total;
    }
}
