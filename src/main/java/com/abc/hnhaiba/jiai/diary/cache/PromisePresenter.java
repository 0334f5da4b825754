/*
 * Display and input helpers covering body measurements, gift cost, paging offsets, relative chat
 * times, recall and duration windows, tag joining, code and nickname checks, distances and compact
 * large numbers. No state is shared between methods. Time-based checks compare against
 * System.currentTimeMillis at call time, and dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {

    protected String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the comma only when both do: 170 and 60 give
        // 170cm, 60kg, while 0 and 60 give 60kg.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    private String getMemberExpireText(long memberExpireTime) {
        if (memberExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(memberExpireTime));
    }

    public static long getGiftCoinCost(int unitPrice, int num) {
        // A negative price becomes 0 and a count below one becomes 1. The long product keeps
        // 100,000 × 50,000 = 5,000,000,000 from wrapping.
        int price = Math.max(unitPrice, 0);
        int count = Math.max(num, 1);
        return (long) price * count;
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        int safeCurrent = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeCurrent + safePageSize;
    }

    protected String getChatTimeLabel(long messageTime) {
        // A future time reads as just now, and anything a day or older shows only the date.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 60 * 60_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 24 * 60 * 60_000L) {
            return (diff / (60 * 60_000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    private boolean canRecallMessage(long sendTime) {
        long diff = System.currentTimeMillis() - sendTime;
        // Recall is allowed for a positive send time at most three minutes old. A future send time
        // gives a negative difference and is also allowed.
        return sendTime > 0 && diff <= 3 * 60 * 1000L;
    }

    private String getAveragePerMonth(int accountCount, int registerMonths) {
        if (registerMonths <= 0) {
            return "0";
        }
        // Uses float division shown to one decimal, so 7 over 2 gives 3.5. Zero or negative months
        // give 0.
        float avg = accountCount / (float) registerMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without using a slot. Trimmed tags are joined, and the
        // loop stops after three, so a, blank, b, c, d gives a | b | c.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    protected boolean checkSmsCode(String smsCode) {
        if (smsCode == null) {
            return false;
        }
        if (smsCode.length() != 4) {
            return false;
        }
        // The code must be exactly four characters, each passing Character.isDigit, which also
        // accepts digits from non-Latin scripts.
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below 1000 the metres are truncated, so 999.9 shows 999m. From 1000 up one decimal
            // of kilometres is shown, so 1500 gives 1.5km.
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    private static boolean needShowMessageTime(long lastShowTime, long messageTime) {
        if (lastShowTime <= 0) {
            return true;
        }
        // A non-positive last time always shows the time. Otherwise the gap must exceed five
        // minutes in either direction.
        return Math.abs(messageTime - lastShowTime) > 5 * 60 * 1000L;
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected boolean isValidNickname(String nickName) {
        if (nickName == null) {
            return false;
        }
        String trim = nickName.trim();
        if (trim.length() < 2 || trim.length() > 20) {
            return false;
        }
        return trim.matches("[A-Za-z0-9_]+");
    }

    private static String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show 0, 1500 gives 1.5k and 2,500,000 gives 2.5m.
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000_000d);
    }

    private int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 向上取整，不足一天算一天
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches ids that begin with official_ or equal 8888. Null or empty ids are never
        // matched.
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    public long getMinuteCharge(int durationSec, int coinPerMinute) {
        if (durationSec <= 0 || coinPerMinute <= 0) {
            return 0;
        }
        // A started minute bills whole: 61 seconds rounds up to 2 minutes, so at 3 coins per
        // minute it costs 6.
        int minute = (durationSec + 59) / 60;
        return (long) minute * coinPerMinute;
    }

    private boolean isVoiceDurationValid(long duration) {
        // Both bounds are inclusive: 1,000 and 30,000 pass, while 30,001 fails.
        return duration >= 1_000 && duration <= 30_000;
    }

    public boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1_000 && durationMs <= 15_000;
    }
}
