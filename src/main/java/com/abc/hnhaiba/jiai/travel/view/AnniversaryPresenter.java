/*
 * Stateless formatting helpers for chat and post times, large counts, wealth, VIP badges and
 * expiry, profile text, chat ids, prices and experience progress. No fields are kept and no method
 * calls another. Time helpers read System.currentTimeMillis() or a fresh default Calendar and
 * format with the default locale. Invalid input becomes an empty string, zero, a clamped value or
 * a fixed label instead of an exception.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryPresenter {

    private static String getChatTimeLabel(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // Thresholds are in milliseconds. Under 60000 reads "just now", under 3600000 gives whole
        // minutes, under 86400000 gives whole hours, and anything older shows the month and day
        // with slashes, plus the time.
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            long min = diff / 60000;
            return min + " min ago";
        }
        if (diff < 86400000) {
            long hour = diff / 3600000;
            return hour + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    public String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Compares calendar fields, not elapsed time. A different year shows the full date, the same
     * day of year shows only the time, the day before shows "yesterday", and any other day shows
     * month-day. A later day in the same year gives a negative difference and so also shows
     * month-day. 1 January against 31 December of the year before shows a full date, not
     * "yesterday".
     */
    public static String formatMomentPublishTime(long pTime) {
        Calendar cal = Calendar.getInstance();
        int todayDay = cal.get(Calendar.DAY_OF_YEAR);
        int todayYear = cal.get(Calendar.YEAR);

        Calendar pCal = Calendar.getInstance();
        pCal.setTimeInMillis(pTime);
        if (todayYear != pCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pCal.getTime());
        }

        int diffDay = todayDay - pCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pCal.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pCal.getTime());
    }

    private String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    public String formatWealthValue(long val) {
        if (val < 1000) {
            // Negative values print as "0".
            return String.valueOf(Math.max(val, 0));
        }
        if (val < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", val / 1000.0);
        }
        // For example, 1500 gives "1.5k" and 2500000 gives "2.5m".
        return String.format(Locale.US, "%.1fm", val / (1000.0 * 1000.0));
    }

    protected String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    public String getLastMessageDigest(String raw) {
        if (raw == null) return "";
        String txt = raw.replace("\n", " ").trim();
        // After newlines become spaces, text over 25 characters is cut to 25 with "..." added.
        return txt.length() > 25 ? txt.substring(0, 25) + "..." : txt;
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        return count > 999 ? "999+" : String.valueOf(count);
    }

    public static boolean shouldShowRenewTip(long expireTime) {
        long diff = (long) expireTime - System.currentTimeMillis();
        // True only while the expiry is ahead and at most 24 hours away.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    private String getPrivateChatId(String id1, String id2) {
        if (id1 == null || id2 == null) return "";
        // Ordering the ids with compareTo makes the result the same whichever order they are
        // passed in, so ("b","a") and ("a","b") both give "a:b".
        if (id1.compareTo(id2) < 0) {
            return id1 + ":" + id2;
        }
        return id2 + ":" + id1;
    }

    protected String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private static String resolveSexLabel(String sex) {
        // The match ignores case; null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public boolean canAffordGift(long myCoinBalance, int count, int giftPrice) {
        // Here the count comes before the price. Widening to long keeps the product from
        // overflowing int.
        return myCoinBalance >= (long) count * giftPrice;
    }

    protected int calculateDiscountPrice(int original, int discount) {
        int finalPercent = Math.max(0, Math.min(100, discount));
        return original * finalPercent / 100;
    }

    public static int calculateExpPercent(long current, long minExp, long maxExp) {
        // An empty or inverted range counts as fully complete.
        if (maxExp <= minExp) {
            return 100;
        }
        // For example, 150 between 100 and 300 gives 50 × 100 / 200 = 25. Values outside the range
        // are clamped to 0 or 100.
        long percent = ((current - minExp) * 100) / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    protected String formatVipExpireDate(long expireTime) {
        long expire = expireTime;
        if (expire <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expire));
    }

    private String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String res = String.format(Locale.US, "%.2f", yuan);
        // A whole amount drops ".00", so 200 cents gives "2" while 150 gives "1.50".
        if (res.endsWith(".00")) {
            res = res.substring(0, res.length() - 3);
        }
        return res;
    }

    protected int calculateVipLeftDays(long expireTime) {
        long diff = (long) expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds any partial day up.
        return (int) ((diff + 86399999) / (24 * 60 * 60 * 1000));
    }

    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 3 and last 4 characters; null and strings shorter than 7 come back
        // unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
