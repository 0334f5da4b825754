/*
 * Applies profile, membership, call-billing, greeting-limit and gift rules, and formats their
 * results for display. Several methods read the system clock, and those using Calendar or
 * SimpleDateFormat also depend on the default time zone and locale. Bad numeric input becomes 0,
 * an empty string or "0" instead of an error, and the count parser swallows NumberFormatException.
 * Methods hold no shared state and do not call one another.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Business rules and data mapping.
 */
public class TraceReporter {

    /**
     * A non-positive timestamp gives 0. Fields are read in the default time zone. For example, one
     * day before someone's 24th birthday, the year difference of 24 drops to 23.
     */
    private static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtracts a year while this year's month and day are still before the birthday's; the
        // result is never negative.
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Matches either the "sys_" prefix, case-sensitively, or one fixed id. Null and empty ids are
     * never official.
     */
    private static boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("sys_") || "10001".equals(uid);
    }

    /**
     * Minutes are truncated, and anything under 3 minutes counts as online, including future times
     * where the difference is negative. Under a day, whole hours are shown, e.g. 150 minutes gives
     * "Active 2 h ago".
     */
    protected String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Bills each started minute: (seconds + 59) / 60 rounds up, so 60 s costs one minute and 61 s
     * costs two. Non-positive inputs cost 0.
     */
    private static long calculateCallCost(int seconds, int pricePerMin) {
        if (seconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        long minutes = (seconds + 59) / 60;
        return minutes * pricePerMin;
    }

    /**
     * Divides in float and prints one decimal, so 10 over 3 gives "3.3". Non-positive months give
     * "0" instead of dividing by zero.
     */
    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(vipExpireTime));
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Both limits must hold: fewer than 20 greetings so far and at least 10,000 ms since the last
     * one. A lastSendAt of 0 always passes the time check.
     */
    private boolean canSendGreeting(long lastSendAt, int greetCount) {
        if (greetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendAt >= 10000L;
    }

    /**
     * Input is trimmed first, so " 3 " gives 3. Null, blank, decimal or out-of-int-range text
     * gives 0.
     */
    private int parseGiftCount(String rawCount) {
        if (rawCount == null || rawCount.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder body = new StringBuilder();
        if (height > 0) {
            body.append(height).append("cm");
        }
        if (weight > 0) {
            if (body.length() > 0) {
                body.append(" / ");
            }
            body.append(weight).append("kg");
        }
        return body.toString();
    }

    /**
     * Scales the total to a 30-day month. The float cast comes first so fractions survive, e.g. 90
     * coins over 45 days gives 90 * 30 / 45 = "60.0".
     */
    private String calculateMonthlyAverage(int totalCoins, int aliveDays) {
        if (aliveDays <= 0) {
            return "0";
        }
        float avg = (float) totalCoins * 30 / (aliveDays);
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Ceiling of the remaining days, e.g. 25 hours left gives 2; an expired time gives 0.
     */
    private int calculateVipLeftDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long day = 24L * 60 * 60 * 1000;
        return (int) ((diff + day - 1) / day);
    }

    /**
     * Divides by 100 in double precision. A whole amount such as 1,500 becomes "15", while 1,550
     * keeps both decimals as "15.50".
     */
    protected String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        // 去掉结尾的 ".00"
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    public String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    protected String ellipsizeNickname(String nickname, int maxChars) {
        if (nickname == null) return "";
        if (maxChars <= 0 || nickname.length() <= maxChars) return nickname;
        return nickname.substring(0, maxChars) + "...";
    }

    /**
     * Requires exactly six characters that each pass Character.isDigit, which also accepts digits
     * from other Unicode scripts.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Zero and negatives show nothing, and anything above 999 is capped at "999+".
     */
    public static String formatUnreadCount(int num) {
        if (num <= 0) return "";
        if (num > 999) return "999+";
        return String.valueOf(num);
    }

    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000L && durationMillis <= 60000L;
    }
}
