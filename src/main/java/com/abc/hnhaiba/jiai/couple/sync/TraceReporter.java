/*
 * Builds display and request strings: thumbnail URLs, masked phones, distances, charm and comment
 * counts, relative times, sign names and conversation keys. It also checks post content, nicknames
 * and whether a balance covers a gift. There are no fields; each method reads its arguments and,
 * for time-based output, the system clock, default time zone and locale. Methods do not call one
 * another.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceReporter {
  // @formatter:on

  // @formatter:off
  public String buildThumbnailUrl(String url, int width) {
        // A null or empty URL, or a non-positive width, is returned unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // An existing query string gets "&" instead of "?". "a.jpg" with 200 gives
        // "a.jpg?thumb=200", and "a.jpg?x=1" gives "a.jpg?x=1&thumb=200".
        String split = url.contains("?") ? "&" : "?";
        return url + split + "thumb=" + width;
    }
    
    

    /**
     * Blank text is allowed only with at least one image. Non-blank text must be at most 140
     * characters after trimming, whatever the image count.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    // @formatter:off
    private static String getDistanceText(double meter) {
        // Below 1000 the meters are truncated, so 523.8 gives "523m", while 1534 gives "1.5km".
        // Negative input gives an empty string.
        if (meter < 0) {
            return "";
        }
        if (meter < 1000) {
            return (int) meter + "m";
        }
        return String.format(Locale.US, "%.1fkm", meter / 1000);
    }

    /**
     * Null stays null and anything under seven characters is returned as is. Otherwise three
     * leading and four trailing characters surround four asterisks.
     */
    public String maskPhoneNumber(String phone) {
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

    protected String getOnlineStatusText(long lastActive) {
        // Counts whole minutes by integer division: 150 gives "Active 2 h ago", and 1440 or more
        // gives "Offline".
        long span = (System.currentTimeMillis() - lastActive) / 60000;
        if (span < 5) {
            return "Online";
        } else if (span < 60) {
            return "Active " + span + " min ago";
        } else if (span < 24 * 60) {
            return "Active " + (span / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Negative values print as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    private static String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    public static String formatDisplayPhone(String phone) {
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

    protected boolean shouldShowRenewTip(long expireTs) {
        long left = expireTs - System.currentTimeMillis();
        // True only when the expiry is still ahead and at most 24 hours away.
        return left > 0 && left <= 24 * 60 * 60 * 1000;
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is written only after a height, so 0 and 60 give "60kg".
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public String getChatTimeLabel(long ts) {
        // A timestamp ahead of the clock gives a negative diff and reads "just now". 150 minutes
        // gives "2 h ago", and a day or more switches to an absolute date.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts));
    }
    
    
    
    /**
     * The trimmed name must be 2 to 16 characters long and use only ASCII letters, digits or
     * underscores.
     */
    private static boolean isValidNickname(String name) {
        if (name == null) return false;
        String nick = name.trim();
        if (nick.length() < 2 || nick.length() > 16) return false;
        return nick.matches("[A-Za-z0-9_]+");
    }
    
    

    /**
     * Calendar fields decide the output: a different year gives the full date, the same day the
     * time, the previous day "yesterday", and anything else month and day.
     */
    private static String getPostTimeText(long timeMillis) {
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
    
    

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        // Each entry is the month's cutoff day. A day before it keeps the name at index month - 1,
        // and a day at or past it moves to the next name.
        int[] monthDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] name = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // January 10 gives index 0, Capricorn. December 25 reaches index 12, which % 12 wraps back
        // to Capricorn. The day itself is not range-checked.
        int index = day < monthDays[month - 1] ? month - 1 : month;
        return name[index % 12];
    }
    
    

    public String formatCommentCount(int count) {
        // Zero or negative counts give an empty string; 12345 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    
    

    protected String getMessageTypeLabel(int type) {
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
    
    

    /**
     * Orders the two ids by String.compareTo so both argument orders give one key: ("b","a") and
     * ("a","b") both give "a-b".
     */
    public static String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        return uidA.compareTo(uidB) < 0 ? uidA + "-" + uidB : uidB + "-" + uidA;
    }
    
    

    /**
     * Non-positive timestamps and future births give 0. The year difference drops by one before
     * this year's birthday is reached.
     */
    public static int calculateAge(long birthTs) {
        if (birthTs <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
    
    

    public static String formatPriceText(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }
    
    

    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+"; zero or negative gives no badge text.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }
    
    

    protected boolean canAffordGift(long balance, int price, int count) {
        // The long cast before multiplying keeps price * count from overflowing int.
        return balance >= (long) price * count;
    }
// @formatter:on
}
