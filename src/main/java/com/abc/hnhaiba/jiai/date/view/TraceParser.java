/*
 * Stateless helpers that format profile, wallet and chat values for display, such as expiry dates,
 * tag lists, fan and wealth counts, money, durations and unread badges. They also validate
 * nicknames, verification codes and system conversation ids. There are no fields. The clock-based
 * methods read the current time, and the Calendar and SimpleDateFormat ones also use the default
 * time zone and locale. Each method stands alone.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceParser {
    /**
     * A non-positive expiry gives an empty string. Otherwise the date is formatted in the default
     * time zone with dots, such as "Expires on " followed by year.month.day.
     */
    private static String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpireTime));
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // This variant treats the exact id "10001", not "10000", as a system conversation, besides
        // the "system_" prefix.
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    /**
     * Skips null and blank entries, trims the rest, joins them with " | " and stops once five are
     * kept. So {" a ", "", "b"} gives "a | b".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String item : tags) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(item.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * With no usable previous time the timestamp is always shown. Otherwise it is shown only when
     * the gap in either direction exceeds 10 minutes, so a gap of exactly 600000 ms returns false.
     */
    public boolean needShowMessageTime(long previousTimeMs, long currentTimeMs) {
        if (previousTimeMs <= 0) {
            return true;
        }
        return Math.abs(currentTimeMs - previousTimeMs) > 10 * 60 * 1000L;
    }

    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Zero or negative gives an empty string, not "0". The thresholds and "k"/"w" suffixes are
     * otherwise the same as the praise text: 15500 gives "1.6w".
     */
    protected String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private long calculateGiftTotal(int giftPrice, int giftCount) {
        // A negative price becomes 0 and a count below 1 becomes 1, and the product is computed in
        // long.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.DAY_OF_MONTH);

        // One year is taken off when today's month and day are before the birth month and day; a negative
        // result clamps to 0.
        if (nowMonth < birthMonth || (nowMonth == birthMonth && nowDay < birthDay)) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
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
     * Allows 1 to 16 trimmed characters from letters, digits and underscore, so a single "a" is
     * legal here.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1
                && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Null, blank or unparsable text falls back to 1, and trimmed numbers parse as they are.
     */
    protected int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Null and strings shorter than 7 come back unchanged. Longer ones keep the first 3 and last 4
     * characters around exactly four stars, so "13812345678" gives "138****5678".
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String formatCentToYuan(long cent) {
        // Divides by 100 in double and keeps two decimals, then drops a trailing ".00". So 1500
        // gives "15", 1550 gives "15.50" and -5 gives "-0.05".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public static int calculateVipLeftDays(long vipExpireTime) {
        // Rounds any partial day up, so 1 ms left gives 1 and 48 h gives 2. An expired or
        // non-positive time gives 0.
        long leftMs = vipExpireTime - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }
        return (int) ((leftMs + 24L * 60L * 60L * 1000L - 1L) / (24L * 60L * 60L * 1000L));
    }

    /**
     * Negative seconds clamp to 0, so -5 gives "00:00" and 3600 gives "1:00:00".
     */
    public String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Negative values show as "0". Rounding can produce "1000.0k" for 999999, and 2500000 gives
     * "2.5m".
     */
    private static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Needs exactly six characters, each accepted by Character.isDigit, which also accepts Unicode
     * digits outside ASCII.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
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
     * Here the online threshold is 3 minutes. Past 24 hours the label is "Offline".
     */
    private String formatLastActiveTime(long lastActiveMs) {
        long diff = System.currentTimeMillis() - lastActiveMs;
        long minutes = diff / (60 * 1000);

        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Zero or negative gives no badge, and above 999 the label caps at "999+".
     */
    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Returns 1 column for at most one image, 2 for exactly 2 or 4, and 3 otherwise.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
