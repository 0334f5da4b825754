/*
 * Checks and formats values for message lists and profiles. It covers preview truncation, time
 * dividers, relative times, recall windows, VIP expiry, sign lookup from month and day, phone
 * pattern, tag joining, compact counts and grid columns. Every method depends only on its
 * arguments and, for the time checks, on System.currentTimeMillis. There are no fields, so calls
 * may come in any order.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {

    /**
     * Newlines become spaces before trimming and measuring. A 30-character message gives its first
     * 24 characters plus "...", 27 in all.
     */
    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() <= 24) {
            return text;
        }
        return text.substring(0, 24) + "...";
    }

    public boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * A non-positive previousTime always shows a divider. Math.abs makes the order of the two
     * times irrelevant, and a gap of exactly ten minutes shows none.
     */
    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // 超过10分钟显示一条时间分隔
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    /**
     * The month's day threshold picks that month's index or the one before. Jan 25 gives index 1
     * (Aquarius) and Jan 5 gives index 0 (Capricorn). Dec 25 gives 12, which % 12 wraps back to
     * Capricorn. The day itself is not range-checked.
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] dayLine = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] sign = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int index = day >= dayLine[month - 1] ? month : month - 1;
        return sign[index % 12];
    }

    protected int parseUserLevel(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public int calculateNextOffset(int currentOffset, int count) {
        return Math.max(currentOffset, 0) + Math.max(count, 0);
    }

    /**
     * A future sendTime gives a negative difference and so counts as recallable.
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // 发送后2分钟内可撤回
        long limit = 2 * 60 * 1000;
        return System.currentTimeMillis() - sendTime <= limit;
    }

    /**
     * The smaller id goes first, joined by "-", so either argument order yields the same id. A
     * null id gives "".
     */
    private static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        }
        return uid2 + "-" + uid1;
    }

    /**
     * Examples: 1550 gives "15.50", 1500 gives "15" and -1500 gives "-15".
     */
    public String formatCentToYuan(long cent) {
        String s = String.format(Locale.US, "%.2f", cent / 100.0);
        return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s;
    }

    /**
     * The count floors at 0 and the price at 1, so (3, 0) gives 3.
     */
    protected long calculateGiftTotal(int count, int unitPrice) {
        int num = Math.max(count, 0);
        int price = Math.max(unitPrice, 1);
        return (long) num * price;
    }

    public String buildUserTagText(String[] tags) {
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
                builder.append(" | ");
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
     * Blank, non-numeric or out-of-range text gives 1, not 0.
     */
    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String getAveragePerMonth(int count, int months) {
        if (months <= 0) {
            return "0";
        }
        float value = (float) count / months;
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * matches requires the whole string to fit: eleven digits, a leading 1, then a digit from 3 to
     * 9. Surrounding spaces fail.
     */
    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Uses the same tiers as other relative labels, but a day or more shows MM/dd HH:mm.
     */
    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 3600000) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Uses the same table and wrap as resolveZodiacSign, so Dec 25 also gives Capricorn.
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] dayLine = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] zodiac = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int index = day >= dayLine[month - 1] ? month : month - 1;
        return zodiac[index % 12];
    }

    protected int calculateExpPercent(long exp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        long progress = (exp - minExp) * 100L / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 9999 gives "10.0k" after rounding, and zero or below gives "".
     */
    private String formatCommentCount(int count) {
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
     * 0 or 1 items give one column, and 2 or 4 give two. Three, and five or more, give three.
     */
    protected int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * True only when a positive pageSize has been reached, so (20, 20) is true.
     */
    public boolean hasMoreData(int currentSize, int pageSize) {
        return pageSize > 0 && currentSize >= pageSize;
    }
}
