/*
 * Stateless formatters and checks for feed, profile and membership screens: distance, counts,
 * prices, relative post and message times, remaining VIP days, zodiac signs and image-grid layout.
 * No method uses a field or calls another, so they are independent and can run in any order. The
 * time-based methods read the system clock. Calendar and SimpleDateFormat also follow the default
 * time zone and locale, so the same timestamp can print differently on different devices.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryParser {

    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates toward zero, so 999.9 shows as "999m".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }


    public int calculateDiscountPrice(int price, int discount) {
        // The discount is clamped to 0 to 100, then the result is floored by integer division. For
        // example, 99 at 50 gives 49.
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    private String buildThumbnailUrl(String imageUrl, int targetWidth) {
        // A resize width parameter is appended after "&" or "?", depending on whether a query
        // exists. A null or empty URL, or a non-positive width, returns the input unchanged.
        return (imageUrl != null && !imageUrl.isEmpty() && targetWidth > 0) ? imageUrl + (imageUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + targetWidth : imageUrl;
    }

    private String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal tolerates null, which falls through to
        // "Unknown", as does any other value.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Non-positive counts show "0". Thousands and above are shortened with one decimal and a "k"
     * or "w" suffix.
     */
    private String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatVisitorCount(int visitorCount) {
        // Unlike getPraiseText, a zero or negative count gives an empty string instead of "0".
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    protected int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        // Adding oneDay - 1 before dividing rounds up to whole days. So 1 ms left counts as 1 day
        // and 25 hours left as 2. A past or current time gives 0.
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    protected int resolveClosenessLevel(int score) {
        // These thresholds differ from the controller's: a score of 212 already reaches level 3
        // here.
        int[] levelScoreIncreases = new int[]{10, 51, 212, 520, 1314};
        int level = 0;
        for (int threshold : levelScoreIncreases) {
            if (score < threshold) {
                break;
            }
            level++;
        }
        return level;
    }

    public static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        // Day-of-year is compared only within one calendar year. So a post from 31 Dec seen on 1
        // Jan shows the full date, not "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }

        if (dayOfYearDiff == 1) {
            return "yesterday";
        }

        // This also covers future times in the same year, whose day difference is negative.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // The "Online" window here is 3 minutes. Hours are truncated, so 119 minutes gives "Active
        // 1 h ago".
        long minute = diff / (1000 * 60);
        if (minute < 3) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }

    public String formatCentToYuan(long cent) {
        // Cents are turned into a two-decimal string and only a ".00" tail is removed: 500 gives
        // "5", and 505 gives "5.05".
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    public String formatMessageTime(long sendTime) {
        // Minutes and hours are truncated, so 90 minutes ago gives "1 h ago". A future send time
        // has a negative difference and shows "just now".
        long diff = System.currentTimeMillis() - sendTime;

        if (diff < 60 * 1000L) {
            return "just now";
        }

        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }

        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sendTime));
    }

    protected String resolveMessageDigest(int msgType) {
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
                break;
        }
        return "";
    }

    private static String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        // Newlines become spaces before trimming. The digest is capped at 20 characters plus
        // "...".
        String msg = lastMsg.replace("\n", " ").trim();
        if (msg.length() > 20) {
            return msg.substring(0, 20) + "...";
        }
        return msg;
    }

    /**
     * Unlike parseSafeInt, blank or unparsable input falls back to 0.
     */
    public static int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean shouldShowRenewTip(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // True only inside the window (0, 3 days]. An already expired time returns false.
        return left > 0 && left <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Each month's boundary day starts the next sign: the index is month when day >= boundary,
     * else month - 1. The % 12 wraps December back to the start: 12/25 gives index 12, which
     * becomes 0, "Capricorn"; 3/21 gives "Aries". The day itself is not range-checked.
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius",};
        int boundaryDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22,}[month - 1];
        int index = (day >= boundaryDay) ? month : month - 1;
        return signs[index % 12];
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Here system ids use the "official_" prefix or the literal "10000".
        return conversationId.startsWith("official_") || "10000".equals(conversationId);
    }

    // A page filled up to the page size means more items may follow.
    private static boolean canLoadMore(int pageCount, int pageSize) {
        return pageSize > 0 && pageCount >= pageSize;
    }

    /**
     * 0 or 1 image uses one column, 2 or 4 images use two (so four form two rows of two), and any
     * other count uses three.
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
