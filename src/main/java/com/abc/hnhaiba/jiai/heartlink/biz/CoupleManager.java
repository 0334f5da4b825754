/*
 * Display and arithmetic helpers for posts, chat, prices, phone numbers, membership, age, levels,
 * call cost and body measurements. The class has no fields, so calls share no state and need no
 * order. Methods that use the clock, the default time zone or the default locale give results that
 * depend on when and where they run.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * HeartLink 业务扩展
 */
public class CoupleManager {

    /**
     * The day gap uses day-of-year, so it only applies within one calendar year; a post from the
     * last day of the previous year takes the full-date branch. The same day shows the time, a gap
     * of one shows yesterday, and any other gap, including a future post, shows month and day.
     */
    private String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int dayGap = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayGap == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Divides fen by 100 to two decimals and drops a trailing .00, so 1990 gives 19.90 and 2000
     * gives 20; Locale.US keeps the point a dot.
     */
    public String formatPriceText(long fen) {
        String yuan = String.format(Locale.US, "%.2f", fen / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * True only while the remaining time is above zero and at most one day.
     */
    private static boolean needShowVipDialog(long vipExpireMs) {
        long leftMills = vipExpireMs - System.currentTimeMillis();
        return leftMills > 0L && leftMills <= 24L * 60L * 60L * 1000L;
    }

    /**
     * A non-positive lastTime always gets a divider. Otherwise a divider appears when the two
     * times are more than three minutes apart in either direction.
     */
    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 3L * 60L * 1000L;
    }

    /**
     * Keeps the first three and last four characters around four stars, so 13812345678 gives
     * 138****5678. For a 7-character string nothing is hidden, and null or shorter input comes
     * back unchanged.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private int calculateAge(long birthTime) {
        if (birthTime <= 0L) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Null, blank or non-numeric text falls back to level 1, while a parsed zero or negative value
     * is returned as is.
     */
    public int parseUserLevel(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Orders the two ids lexically so both sides build the same key; for example a with b and b
     * with a both give a-b. A null id gives an empty string.
     */
    public String getPrivateChatId(String selfId, String targetId) {
        if (selfId == null || targetId == null) {
            return "";
        }
        return selfId.compareTo(targetId) < 0 ? (selfId + "-" + targetId) : (targetId + "-" + selfId);
    }

    private static String formatVipExpireDate(long vipExpireMs) {
        if (vipExpireMs <= 0L) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(vipExpireMs));
    }

    protected String getMemberExpireText(long vipExpireMs) {
        if (vipExpireMs <= 0L) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireMs));
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * A negative price counts as 0, and a count below 1 counts as 1.
     */
    private long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * No months gives 0; otherwise one decimal, so 100 over 3 gives 33.3.
     */
    public String calculateMonthlyAverage(int pay, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", pay / (float) months);
    }

    protected boolean isMemberExpired(long endMs) {
        return endMs <= 0L || endMs < System.currentTimeMillis();
    }

    private String formatVoiceDuration(int second) {
        int value = Math.max(second, 0);
        int h = value / 3600;
        int m = (value % 3600) / 60;
        int s = value % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static String getChatTimeLabel(long msgTime) {
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60L * 1000L) {
            return "just now";
        }
        if (diff < 60L * 60L * 1000L) {
            return (diff / (60L * 1000L)) + " min ago";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            return (diff / (60L * 60L * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }

    /**
     * Zero or less gives an empty string; otherwise the same k and w scale as the other count
     * formatters.
     */
    protected String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // every started minute is billed
        long minutes = (durationSeconds + 59) / 60;
        // For example 61 s at 10 per minute bills 2 minutes, for a cost of 20.
        return minutes * pricePerMinute;
    }

    /**
     * Each part appears only when positive, joined by a comma and a space, so both missing gives
     * an empty string.
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }
}
