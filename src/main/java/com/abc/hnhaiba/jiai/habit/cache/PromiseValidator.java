/*
 * Validates and formats chat and call data: phone masking and checks, activity and chat time
 * labels, call durations and per-minute charges, discounts, preview cuts and recall windows. No
 * state is kept. Each method works only from its arguments, and the time labels and recall checks
 * also read System.currentTimeMillis(). Several rules come in pairs with the same logic but
 * different thresholds, such as the 3- and 5-minute divider gaps and the 20- and 16-character
 * preview cuts.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {

    /** Keeps the first 3 and last 4 characters and masks the middle. */
    protected String formatDisplayPhone(String phone) {
        if (phone != null && phone.length() >= 7) {
            // For example, 13812345678 becomes 138****5678. At length 7 the two kept parts cover
            // the whole input, and shorter strings and null come back unchanged.
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long timeDiff = now - lastActiveTime;
        // Minutes are floored: under 5 reads Online, under an hour gives minutes, under a day
        // gives whole hours, and a day or more reads Offline.
        long minutes = timeDiff / (1000 * 60);
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 60 * 24) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Applies a discount percentage clamped to 0..100.
     */
    public int calculateDiscountPrice(int originalPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        // The product is taken in int before dividing, so 999 at 85 gives 84915 / 100 = 849, with
        // the fraction dropped.
        return originalPrice * safeDiscount / 100;
    }

    public static boolean checkMobileNumber(String phone) {
        // The whole string must be 11 digits, starting with 1 followed by a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String formatCallDuration(int durationSeconds) {
        // The value is widened to long before the divisions, and negatives are clamped to 0; 3725
        // gives 1:02:05 and 59 gives 00:59.
        long totalSeconds = Math.max(durationSeconds, 0);

        int hours = (int) (totalSeconds / 3600);

        int minutes = (int) ((totalSeconds % 3600) / 60);

        int seconds = (int) (totalSeconds % 60);

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    public String formatCharmValue(long value){
        String real;
        if (value < 1000) {
            // Negative values print as 0.
            real = String.valueOf(Math.max(value,0));
        } else if (value < 1000000) {
            real = String.format(Locale.US, "%.1fk", value / 1000D);
        } else {
            real = String.format(Locale.US, "%.1fm", value / 1000000D);
        }
        return real;
    }

    protected String calculateMonthlyAverage(int totalCount, int totalMonths) {
        if (totalMonths <= 0) {
            return "0";
        }

        // The float cast keeps the fraction, so 7 over 2 gives 3.5.
        return String.format(Locale.US, "%.1f", (float)totalCount / totalMonths);
    }

    private int calculateNextOffset(int currentOffset, int limit) {
        // Negative inputs are treated as zero before adding.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /** Charges per started minute. */
    private long getMinuteCharge(int durationSeconds,int gold) {
        if (durationSeconds <= 0|| gold <= 0) {
            return 0L;
        }
        // 59 s counts as one minute and 61 s as two.
        int durationMin = (durationSeconds + 59) / 60;
        return (long) durationMin * gold;
    }

    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // The absolute gap is used, so the order of the two times does not matter. Times exactly
        // 180000 ms apart show no divider, while one more millisecond does.
        long interval = Math.abs(currentTime - previousTime);
        return interval > 3 * 60 * 1000; // 3 minutes
    }

    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String cleanContent = content.replace("\n", " ").trim();
        // After line feeds become spaces and the ends are trimmed, the text is cut to 20
        // characters plus ....
        if (cleanContent.length() > 20) {
            return cleanContent.substring(0, 20) + "...";
        }
        return cleanContent;
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        // The digest limit is 16 characters.
        if (clean.length() > 16) {
            return clean.substring(0, 16) + "...";
        }
        return clean;
    }

    private boolean needShowMessageTime(long prevTime, long currentTime) {
        if (prevTime <= 0L) {
            return true;
        }
        // Same rule as shouldShowTimeDivider but with a 300000 ms threshold.
        long diff = Math.abs(currentTime - prevTime);
        return diff > 5 * 60 * 1000;
    }

    public static String getChatTimeLabel(long time) {
        long now = System.currentTimeMillis();
        // A future time gives a negative diff and reads as just now. Otherwise the label is
        // floored minutes, then floored hours, then an absolute MM-dd HH:mm stamp from one day on.
        long diff = now - time;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(time));
        }
    }

    /**
     * A message can be recalled within two minutes of sending.
     */
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        final long maxLimit = 120000L;
        // Only a non-positive send time is rejected. A send time in the future gives a negative
        // difference and counts as recallable, and exactly 120000 ms after sending still does.
        return System.currentTimeMillis() - sendTime <= maxLimit;
    }

    public boolean isMessageRecallable(long time) {
        // Applies the same two-minute rule as canRecallMessage.
        if (time <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - time;
        return diff <= 120000L;
    }

    protected int getImageGridSpan(int count) {
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] constellations = {
                "Capricorn",
                "Aquarius",
                "Pisces",
                "Aries",
                "Taurus",
                "Gemini",
                "Cancer",
                "Leo",
                "Virgo",
                "Libra",
                "Scorpio",
                "Sagittarius",
        };

        // Day in each month on which the next sign begins
        final int[] DD = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int monthIndex;
        // A day strictly before the split day keeps the month's own index, and a later day moves
        // to the next one. So June 21 gives Gemini and June 22 gives Cancer.
        if (day < DD[month - 1]) {
            monthIndex = month - 1;
        } else {
            monthIndex = month;
        }

        return constellations[monthIndex % 12];
    }

    public static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        } else if (distance < 1000) {
            // The cast truncates, so 850.7 gives 850m, and 1530 gives 1.5km.
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    /**
     * Converts cents to a price text, dropping a ".00" ending.
     */
    public String formatPriceText(long price) {
        String result = String.format(Locale.US, "%.2f", price / 100.0);

        // Only an exact .00 ending is dropped; 1050 gives 10.50.
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }
}
