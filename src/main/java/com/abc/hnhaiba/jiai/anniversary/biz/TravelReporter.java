/*
 * Stateless helpers that turn raw counts, durations, money amounts, timestamps and profile fields
 * into display strings, and apply small counter and threshold rules. No method reads or writes
 * shared state, so calls can come in any order. Only getOnlineStatusText reads the clock, and only
 * formatVipExpireDate depends on the default locale. Number formatting pins Locale.US so the
 * decimal separator is always a dot.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelReporter {

    /**
     * Splits seconds into h/m/s, and shows the hour field only when it is nonzero: 3725 gives
     * "1:02:05" and 125 gives "02:05". Negative input is clamped to 0, so it gives "00:00".
     */
    public String formatVoiceDuration(int durationSeconds) {
        int secs = Math.max(durationSeconds, 0);
        int hours = secs / 3600;
        int minutes = (secs % 3600) / 60;
        int seconds = secs % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * A previousTime of 0 or less means there is no earlier message, so a divider is forced.
     * Math.abs makes the result the same whichever of the two times is later.
     */
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L; // >3minutes
    }

    /**
     * Keeps the first 3 and last 4 characters around a fixed "****", so "12345678901" becomes
     * "123****8901". Null or strings shorter than 7 are returned unchanged.
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Float division gives one decimal: 10 moments over 3 months gives "3.3". A months value of
     * zero or less returns "0" instead of dividing.
     */
    private String calculateMonthlyAverage(int totalMoments, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = (float) totalMoments / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Decrements stop at 0 so an unlike on a zero count never goes negative. Increments are not
     * capped.
     */
    private int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Whole minutes since lastActiveTime pick the label: under 5 is Online, under 60 shows
     * minutes, and under 1440 (one day) shows hours, so 90 minutes gives "Active 1 h ago". A
     * future lastActiveTime makes the difference negative and reads as Online.
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 1440) {
            return "Active " + minutes / 60 + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * A non-positive expiry yields an empty string rather than a date near the epoch. The date
     * uses the default locale.
     */
    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
     * Any started minute is billed in full through ceiling division: 61 seconds becomes (61+59)/60
     * = 2 minutes, so at price 3 the charge is 6.
     */
    protected long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (duration + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Trailing ".00" is dropped for whole amounts, so 1500 cents gives "15". Other amounts keep
     * both decimals, so 1550 gives "15.50".
     */
    private String formatCentToYuan(long cents) {
        double yuan = cents / 100.0;
        String str = String.format(Locale.US, "%.2f", yuan);
        if (str.endsWith(".00")) {
            return str.substring(0, str.length() - 3);
        }
        return str;
    }

    private static boolean canAffordGift(long balance, int giftPrice, int count) {
        // The product is taken in long so a large price times a large count cannot wrap around
        // int.
        long total = (long) giftPrice * count;
        return balance >= total;
    }

    /**
     * One decimal with a k or m suffix: 1500 gives "1.5k" and 2,500,000 gives "2.5m". Negative
     * values print as "0".
     */
    private String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
        }
    }

    // 4位纯数字验证码
    private static boolean checkSmsCode(String code) {
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Below 1000 the exact count is shown. Below 10,000 it is divided by 1000 with a "k" suffix
     * (1234 gives "1.2k"). At 10,000 and above it is divided by 10,000 with a "w" suffix (12345
     * gives "1.2w").
     */
    public static String formatLikeCount(int count) {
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

    /**
     * Zero or negative hides the badge with an empty string, and anything above 99 collapses to
     * "99+".
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Blank and null tags are skipped without counting toward the limit. Up to 4 trimmed tags are
     * joined with ", ".
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(", ");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 4) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Uses the same thresholds and suffixes as formatLikeCount.
     */
    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * The comparison is case-insensitive. Calling equalsIgnoreCase on the literal makes null fall
     * through to "Unknown".
     */
    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Uses the same k/w thresholds as formatLikeCount.
     */
    public String formatVisitorCount(int count) {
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

    /**
     * Applies the same 3-plus-4 masking as maskPhoneNumber.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * The count is floored at 0 on unlike, as in updatePraiseCount.
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

}
