/*
 * Formats and checks small values: prices in cents, counts, message previews, relative times,
 * nicknames, phone numbers, zodiac signs, closeness levels and voice lengths. The class has no
 * fields, and its methods do not call one another, so they can be called in any order. The methods
 * that compare against the system clock read it on each call, so their result for the same
 * argument changes as time passes.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {
    /**
     * Divides by 100 and prints two decimals with US separators, then drops a trailing ".00": 1250
     * gives "12.50" and 1200 gives "12".
     */
    private static String formatPriceText(long cents) {
        String text = String.format(Locale.US, "%.2f", Double.valueOf(cents / 100.0));
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    protected String getLastMessageDigest(String text) {
        if (text == null) {
            return "";
        }
        String flat = text.replace("\n", " ").trim();
        // Newlines become spaces before the length check, so the 16-character limit counts the
        // flattened, trimmed text; 20 characters give the first 16 plus "...".
        return flat.length() > 16 ? flat.substring(0, 16) + "..." : flat;
    }

    private boolean isValidPhone(String phone) {
        // matches() needs the whole string to fit: exactly 11 digits, starting with 1 and then a
        // digit from 3 to 9, so spaces or a country prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Null, blank or unparseable text, including numbers outside the int range, gives 1 rather
     * than 0; surrounding whitespace is ignored.
     */
    public static int parseSafeInt(String text) {
        if (text != null && !text.trim().isEmpty()) {
            try {
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                return 1;
            }
        }
        return 1;
    }

    private String getConstellation(int month, int day) {
        if (month >= 1 && month <= 12) {
            String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                    "Libra", "Scorpio", "Sagittarius"};
            int index = month - 1;
            // Each entry is the first day of the month that belongs to the next sign
            return names[(day < (new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22})[index] ? index : month) % 12];
        }
        // Months outside 1..12 give an empty string, and the day itself is not range-checked.
        return "";
    }

    private String formatDisplayPhone(String phone) {
        // Keeps the first three and last four characters with four asterisks between, so
        // "12345678901" gives "123****8901"; null or shorter input is returned unchanged.
        return phone != null && phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Requires 1 to 12 characters after trimming, made only of ASCII letters, digits and
        // underscores.
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // From 1000 to 9999 the count is shown in thousands with one decimal, so 2345 gives
            // "2.3k". From 10000 up it is divided by ten thousand with suffix "w", so 25000 gives
            // "2.5w".
            return String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0F));
    }

    protected boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0L) {
            return true;
        }
        // A label is needed for the first message (no previous time) or when two messages are more
        // than five minutes (300000 ms) apart, in either order.
        return Math.abs(currentTime - previousTime) > 300000L;
    }

    private int updatePraiseCount(int count, boolean liked) {
        if (liked) {
            return count + 1;
        }
        // Unliking at zero stays at zero.
        return Math.max(0, count - 1);
    }

    protected String formatConversationTime(long time) {
        // A time in the future gives a negative difference and so reads "just now". From one day
        // on, month, day and time are printed in the default locale.
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min ago";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public boolean checkPostContent(String content, int imageCount) {
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty()) {
            // A post with no text passes only with at least one image. With text, only the
            // 300-character limit on the trimmed text applies, whatever the image count.
            return imageCount > 0;
        }
        return trimmed.length() <= 300;
    }

    private boolean isMessageRecallable(long sentTime) {
        if (sentTime <= 0L) {
            return false;
        }
        // The recall window is five minutes here, while canRecallMessage uses two minutes.
        return System.currentTimeMillis() - sentTime <= 300000L;
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        // Minutes are truncated. Under 5 minutes is "Online", and under a day is shown in whole
        // hours, so 150 minutes gives "Active 2 h ago"; a day or more is "Offline".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 5L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440L) {
            return "Active " + minutes / 60L + " h ago";
        }
        return "Offline";
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // Same steps as formatLastActiveTime, but "Online" lasts up to 10 minutes instead of 5.
        if (minutes < 10L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440L) {
            return "Active " + minutes / 60L + " h ago";
        }
        return "Offline";
    }

    private boolean canRecallMessage(long sentTime) {
        if (sentTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 120000L;
    }

    public static int resolveClosenessLevel(int score) {
        // The level counts thresholds reached in order and stops at the first one missed, giving 0
        // to 5. A score of 300 passes 10, 64 and 214 but not 520, so the level is 3.
        int[] thresholds = {10, 64, 214, 520, 1314};
        int level = 0;
        for (int index = 0; index < 5 && score >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    private static boolean canLoadMore(int count, int limit) {
        // More may exist only when the last page came back full; a limit of zero or less means no
        // more.
        return limit > 0 && count >= limit;
    }

    private static boolean isBalanceEnough(long balance, int price, int quantity) {
        // Widening the price to long before multiplying keeps large price times quantity products
        // from overflowing int.
        return balance >= (long) price * quantity;
    }

    public static boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 1 to 60 seconds, both ends inclusive.
        return durationMillis >= 1000L && durationMillis <= 60000L;
    }
}
