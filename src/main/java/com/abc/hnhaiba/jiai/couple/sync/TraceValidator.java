/*
 * Parses and checks user input and formats values. This covers lenient integer parsing with
 * fallback defaults, phone and account checks, greeting cooldown, call and gift costs, profile
 * completeness, VIP days left, and relative or absolute time text. No fields are kept; each method
 * reads only its arguments and, for time-based results, the system clock, default time zone and
 * locale.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {
  // @formatter:on

  // @formatter:off
  private static String formatWealthValue(long wealth) {
        // Negative values show as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }
    

    private static int parseGiftCount(String value) {
        // Blank or unparsable text falls back to 1. " 5 " parses as 5 after trimming, and "-3" is
        // returned as -3.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
    

    private static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // The whole string must match: eleven digits, with 1 first and then 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }
    

    /**
     * Uses the same fallback of 1 as parseGiftCount.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
    

    // @formatter:off
    private boolean isOfficialAccount(String accId) {
        // Null or empty ids never match; otherwise either the prefix or the one fixed id does.
        if (accId == null || accId.isEmpty()) {
            return false;
        }
        return accId.startsWith("official_") || "8888".equals(accId);
    }

    /**
     * Null stays null and anything under seven characters is returned unchanged. Otherwise three
     * leading and four trailing characters surround four asterisks.
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null) {
            return null;
        }
        if (phone.length() < 7) {
            return phone;
        }
        String head = phone.substring(0, 3);
        String tail = phone.substring(phone.length() - 4);
        return head + "****" + tail;
    }
    
    

    public static boolean isGreetCooldownFinished(long lastTime, int count) {
        // Ten or more greetings block regardless of time. Below that, at least 30 seconds must
        // have passed since lastTime.
        if (count >= 10) {
            return false;
        }
        return (System.currentTimeMillis() - lastTime) >= 30 * 1000;
    }
    

    private long calculateCallCost(int duration, int pricePerMin) {
        if (duration <= 0 || pricePerMin <= 0) {
            return 0L;
        }
        // A started minute is billed in full, so 61 seconds gives 2 minutes; the long cast keeps
        // the product in range.
        int minute = (duration + 59) / 60;
        return (long) minute * pricePerMin;
    }
    
    

    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    
    

    public long getGiftCoinCost(int count, int price) {
        // Count is floored at 0 and price is raised to at least 1, so count 2 at price 0 costs 2.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }
    
    

    public String formatConversationTime(long ts) {
        // Future timestamps read "just now" and 150 minutes gives "2 h ago"; a day or more
        // switches to the date.
        long span = System.currentTimeMillis() - ts;
        if (span < 60 * 1000) {
            return "just now";
        }
        if (span < 60 * 60 * 1000) {
            return (span / (60 * 1000)) + " min ago";
        }
        if (span < 24 * 60 * 60 * 1000) {
            return (span / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts));
    }
    
    

    private static String ellipsizeNickname(String name, int maxLen) {
        if (name == null) return "";
        // A non-positive maxLen leaves the name untouched; "abcdef" with 3 gives "abc...".
        return maxLen > 0 && name.length() > maxLen ? name.substring(0, maxLen) + "..." : name;
    }
    
    

    public static String formatFansCount(int count) {
        // 1500 gives "1.5k" and 12345 gives "1.2w"; zero or negative gives "0".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    
    

    /**
     * A non-empty name scores 30, even if it is all spaces. Card and url score 20 each if
     * non-blank, and each tag adds 5, up to six tags. The sum is capped at 100, so a name plus
     * three tags gives 45, and a negative tagCount lowers the score.
     */
    private static int getInfoCompleteness(String name, String card, String url, int tagCount) {
        int score = 0;
        if (name != null && !name.isEmpty()) score += 30;
        if (card != null && !card.trim().isEmpty()) score += 20;
        if (url != null && !url.trim().isEmpty()) score += 20;
        return Math.min(score + Math.min(tagCount, 6) * 5, 100);
    }
    
    

    public int calculateVipLeftDays(long expireTs) {
        long left = expireTs - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Rounds up to whole days: 1 ms left gives 1, exactly one day gives 1, and one day plus 1
        // ms gives 2.
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }
    
    

    public String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 999 show "999+"; zero or negative give no text.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }
    
    

    private static String formatVipExpireDate(long expireTs) {
        if (expireTs <= 0) {
            return "";
        }
        // Non-positive timestamps give an empty string; otherwise the output is a dotted
        // year.month.day in the default locale and zone.
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTs));
    }
    
    

    private static String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Calendar fields decide the output: a different year gives the full date, the same
        // day-of-year the time, one day earlier "yesterday", and anything else month and day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }
    
    
    
    private boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive, so 2000 to 15000 ms pass.
        return durationMillis >= 2 * 1000 && durationMillis <= 15 * 1000;
    }
    
    

    public boolean hasMoreData(int current, int total) {
        return total > 0 && current < total;
    }
    
    
// @formatter:on
}
