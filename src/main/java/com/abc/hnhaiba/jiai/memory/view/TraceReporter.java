/*
 * Stateless display and rule helpers for praise counts, membership badges, prices, masked phone
 * numbers, durations, call cost, content limits, badge counts and message previews. Each method
 * works only from its arguments, plus the system clock for the time-based checks, and none depends
 * on another being called first. All number formatting uses Locale.US, and only the absolute
 * timestamp in formatMessageTime uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceReporter {

    /**
     * A like adds one. An unlike subtracts one but never goes below zero, so a count of 0 stays 0.
     */
    private int updatePraiseCount(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Level 1 gives "VIP" and level 2 gives "SVIP". Higher levels append the number, so 3 gives
     * "SVIP3", and non-positive levels give an empty string.
     */
    protected String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * Allows a send only below 10 per day and at least 60 seconds after the last one.
     */
    private static boolean canSendGreeting(long lastSendTime, int dailyCount) {
        long currentTime = System.currentTimeMillis();
        if (dailyCount >= 10) return false;
        if ((currentTime - lastSendTime) < 60l * 1000) return false;
        return true;
    }

    /**
     * Joins the positive parts with ", ", so (170, 60) gives "170cm, 60kg".
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Cents are shown with two decimals, and an exact ".00" is dropped. So 1990 gives "19.90",
     * 2000 gives "20", and 1950 keeps "19.50".
     */
    private String formatPriceText(long priceCent) {
        double cent = priceCent / 100.0;
        String formatted = String.format(Locale.US, "%.2f", cent);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * Null or strings under 7 chars come back unchanged. Otherwise the first 3 and last 4 chars
     * frame "****", so "13812345678" gives "138****5678".
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Negative input is treated as 0. Hours appear only when non-zero, so 65 gives "01:05" and
     * 3725 gives "1:02:05".
     */
    public String formatVoiceDuration(int durationSec) {
        int total = Math.max(durationSec, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Any started minute is billed in full: 61 seconds at 5 coins per minute is 2 minutes, so 10.
     * The product is computed in long.
     */
    public long calculateCallCost(int durationSec, int minuteCoin) {
        if (durationSec <= 0 || minuteCoin <= 0) return 0;
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * minuteCoin;
    }

    /**
     * Whitespace-only text passes only with images; other text passes up to 300 chars after
     * trimming.
     */
    private static boolean isMomentContentValid(String text, int imageCount) {
        String content = (text == null ? "" : text.trim());
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 300;
    }

    /**
     * True only when the remaining time is more than zero and at most seven days. Expired
     * memberships give false.
     */
    public static boolean needShowVipDialog(long vipEndTime) {
        long now = System.currentTimeMillis();
        long day = 7 * 24 * 3600 * 1000L;
        long left = vipEndTime - now;
        return (left > 0 && left <= day);
    }

    /**
     * Unlike the presenter's version, non-positive counts give "0" here, not an empty string.
     */
    private String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * matches needs the whole string to be 11 digits, starting with 1 and with a second digit from
     * 3 to 9.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Counts above 99 are capped as "99+", and non-positive counts hide the badge with an empty
     * string.
     */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Same tiers as the presenter's conversation time, but the absolute fallback is written MM/dd
     * HH:mm.
     */
    public String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String resolveSexLabel(String sexCode) {
        if ("M".equalsIgnoreCase(sexCode)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sexCode)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * The discount is clamped to the range 0 to 100 and treated as a percentage, and integer
     * division truncates. So 99 at 85 gives 8415 / 100 = 84.
     */
    private static int getVipPackagePrice(int originPrice, int discount) {
        discount = Math.max(0, Math.min(100, discount));
        return originPrice * discount / 100;
    }

    /**
     * Newlines become spaces before trimming, so the preview stays on one line. Text over 27 chars
     * keeps 27 and gets "...".
     */
    protected String getLastMessageDigest(String msg) {
        if (msg == null) {
            return "";
        }
        String clean = msg.replace("\n", " ").trim();
        if (clean.length() > 27) {
            return clean.substring(0, 27) + "...";
        }
        return clean;
    }

    public static String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Same clamp and truncating percentage as getVipPackagePrice: 100 at 150 is clamped to 100
     * percent, giving 100.
     */
    public static int calculateDiscountPrice(int originPrice, int discount) {
        discount = Math.max(0, Math.min(100, discount));
        return originPrice * discount / 100;
    }

    /**
     * True within two minutes inclusive of a positive send time; non-positive times are rejected.
     */
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long allowTime = 2 * 60 * 1000;
        return (now - sendTime) <= allowTime;
    }

}
