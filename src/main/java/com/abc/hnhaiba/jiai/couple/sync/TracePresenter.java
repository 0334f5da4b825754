/*
 * Formats prices, counts, durations, post and message times and online status into display
 * strings. It also applies small input checks such as nickname and phone patterns and balance
 * sufficiency. There are no fields, so each method works from its arguments plus, for the
 * time-based ones, the system clock, default time zone and default locale. No method calls
 * another.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TracePresenter {
  // @formatter:on

  // @formatter:off
  public static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        // Only a ".00" ending is removed: 1999 cents gives "19.99" and 500 gives "5".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }
    
    
    
    /**
     * Null and strings shorter than seven characters come back unchanged; longer ones keep their
     * first three and last four characters around four asterisks.
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    
    
    
    /**
     * A true liked adds one; false removes one but never goes below zero.
     */
    public static int computeLikeCountAfterToggle(int count, boolean liked) {
        if (liked) {
            return count + 1;
        } else {
            return Math.max(0, count - 1);
        }
    }
    
    
    
    /**
     * The length check and the pattern both apply to the trimmed name, so surrounding spaces are
     * ignored. It must be 2 to 12 ASCII letters, digits or underscores.
     */
    public static boolean checkNicknameLegal(String name) {
        if (name == null) return false;
        String trimmed = name.trim();
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }
    
    

    // @formatter:on
    // @formatter:off
    public String limitNicknameLength(String name, int limit) {
        if (name == null) return "";
        // A non-positive limit disables truncation. "abcdef" with limit 3 gives "abc...", so the
        // output can exceed the limit by three characters.
        if (limit <= 0 || name.length() <= limit) return name;
        return name.substring(0, limit) + "...";
    }
    
    
    /**
     * Negative seconds count as zero; 3725 gives "1:02:05" and 65 gives "01:05".
     */
    private String formatVoiceDuration(int sec) {
        int total = Math.max(sec, 0);
        int h = total / 3600;
        int m = total % 3600 / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
    
    

    public static boolean isVipExpired(long expireTs) {
        // A non-positive timestamp counts as already expired.
        if (expireTs <= 0) return true;
        return expireTs < System.currentTimeMillis();
    }

    // @formatter:off
    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction: 10 over 4 months gives "2.5".
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }
    
    
    private static String formatPriceText(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }
    
    

    public static String formatVisitorCount(int count) {
        // Zero or negative counts give an empty string; 1500 gives "1.5k" and 12345 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // @formatter:off
    private static boolean isOfficialAccount(String threadKey) {
        // Null or empty keys never match; otherwise either the prefix or the one fixed key does.
        if (threadKey == null || threadKey.isEmpty()) {
            return false;
        }
        return threadKey.startsWith("official_") || "10000".equals(threadKey);
    }
    
    

    /**
     * A missing previous timestamp always shows the time. Otherwise a gap over three minutes in
     * either direction does, since abs is taken.
     */
    private boolean needShowMessageTime(long baseTs, long currTs) {
        if (baseTs <= 0) {
            return true;
        }
        return Math.abs(currTs - baseTs) > 3 * 60 * 1000;
    }
    
    

    public static String getMessageTypeLabel(int type) {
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
    
    

    private String getOnlineStatusText(long lastActive) {
        // Counts whole minutes since lastActive: 150 gives "Active 2 h ago" by integer division. A
        // lastActive in the future makes span negative and reads "Online".
        long span = (System.currentTimeMillis() - lastActive) / 60000L;
        if (span < 5) return "Online";
        if (span < 60) return "Active " + span + " min ago";
        if (span < 24 * 60) return "Active " + (span / 60) + " h ago";
        return "Offline";
    }
    
    

    public static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // matches needs the whole string: eleven digits, with 1 first and then 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }
    
    

    /**
     * Compares calendar fields, not elapsed time. A different year prints the full date, the same
     * day a clock time, the previous day of the year "yesterday", and anything else month and day.
     * A post on a year's last day viewed the next day takes the year branch.
     */
    public static String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMillis);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }
    
    

    private static int getVipPackagePrice(int basePrice, int discount) {
        // The discount is clamped to a 0..100 percentage; 999 at 85 truncates to 849.
        int d = Math.max(0, Math.min(100, discount));
        return basePrice * d / 100;
    }
    
    
// @formatter:off
    public String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMillis);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }
    // @formatter:on

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }


    private static boolean isBalanceEnough(long balance, int price, int total) {
        // Widening price to long before multiplying keeps the total from overflowing int.
        return balance >= (long) price * total;
    }
}
