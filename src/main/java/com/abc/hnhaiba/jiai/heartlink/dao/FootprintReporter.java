/*
 * Formats profile, chat and feed values for display, and decides a few yes/no rules such as
 * greeting cooldowns, paging and system conversations. The class has no fields, and no method
 * calls another, so calls may come in any order. Time-based methods read System.currentTimeMillis
 * or Calendar.getInstance on every call, so their results follow the current clock, default locale
 * and default time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintReporter {

    /**
     * Whole years from the birthday to now, less one while today's month and day are still before the
     * birthday's month and day. Zero or negative timestamps give 0, and the result is never below 0.
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based on both sides, so the comparison still holds; for a
        // birthday in month 8 day 15 seen on month 8 day 14, the year difference drops by one.
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Same rule as calculateAge: the year difference, less one before the birthday's month and day,
     * never below 0.
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public String buildConversationKey(String fromUserId, String toUserId) {
        // Either id null gives an empty key; ordering uses String.compareTo by character code, so
        // ids "9" and "10" give "10:9", and equal ids give "a:a".
        if (fromUserId == null || toUserId == null) return "";
        // 始终按字符串自然序排列，保证双方算出一样的 key
        if (fromUserId.compareTo(toUserId) < 0) {
            return fromUserId + ":" + toUserId;
        } else {
            return toUserId + ":" + fromUserId;
        }
    }

    private String getConstellation(int month, int day) {
        // Only the month is range-checked; the day is just compared with that month's cutoff, so
        // any day at or above it picks the next sign.
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // For month 1 day 25, index 0 has cutoff 20, so index becomes 1 and the sign is
        // "Aquarius"; for month 12 day 25, index becomes 12 and the modulo wraps it to
        // "Capricorn".
        if (day >= cutoff[index]) index = month;
        return signs[index % 12];
    }

    /**
     * 系统会话：sys_ 前缀或系统数字ID 10000
     */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // The prefix test is case-sensitive, and "10000" must match the whole id.
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    /**
     * 格式化消息时间
     */
    public static String formatConversationTime(
            long sentTime) {
        long now = System.currentTimeMillis();
        long diff = now - sentTime;
        // Timestamps in the future give a negative diff and also return "just now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            // Integer division truncates: 90 seconds gives "1 min ago", and 90 minutes falls to
            // the next branch as "1 h ago".
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // From one day old the label shows month, day and time, without the year.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sentTime));
    }

    /**根据图片数量计算图片展示格式*/
    protected int getImageGridSpan(int count) {
        // Two or four images use two columns, giving one row of two or a two-by-two grid; one or
        // fewer use one, and three or five and up use three.
        if (count <= 1)  return 1;
        if (count == 2)  return 2;
        if (count == 4)  return 2;
        return 3;
    }

    public static String getPostTimeText(long timestamp) {
        Calendar now    = Calendar.getInstance();
        Calendar posted  = Calendar.getInstance();
        posted.setTimeInMillis(timestamp);

        // Both calendars use the default time zone, so year and day boundaries are local ones.
        boolean isThisYear = now.get(Calendar.YEAR) == posted.get(Calendar.YEAR);

        if (!isThisYear) {
            // 不同年份：2022-03-15
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }

        // The day-of-year difference only counts within one year, so a post from the last day of
        // the previous year takes the yyyy-MM-dd form, not "yesterday", and a future time this
        // year gives a negative difference that falls to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            // 今天：14:30
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "yesterday";
        } else {
            // 同年其它日期：08-15
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
        }
    }

    /** 计算可显示的列数 */
    private int calculateGridColumns(int imageCount) {
        // Same mapping as getImageGridSpan: 1 for up to one image, 2 for two or four, 3 otherwise.
        if (imageCount <= 1) return 1;
        if (imageCount == 2) return 2;
        if (imageCount == 4) return 2;
        return 3;
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int currentGreetCount) {
        // The count cap is checked first, so at 10 or more greetings the result is false however
        // long ago the last one was; otherwise at least 60 seconds must have passed, inclusive.
        if (currentGreetCount >= 10) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 60 * 1000;
    }

    // true=可以打招呼，false=还在冷却中
    private boolean canSendGreeting(long lastClickTime, int clickCount) {
        // Same shape as isGreetCooldownFinished, but with a cap of 5 clicks and a 10 second gap.
        if (clickCount >= 5) return false;
        long now = System.currentTimeMillis();
        return (now - lastClickTime) >= 10 * 1000;
    }

    // 格式化浏览量
    public String formatVisitorCount(int count) {
        // Zero and negative counts both show "0".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Float division to one decimal: 1500 gives "1.5k", and 9999 rounds to "10.0k";
            // Locale.US keeps the decimal point a dot.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // From 10000 the base is ten thousand with suffix "w", so 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal lets a null gender fall through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public String ellipsizeNickname(String name, int maxLen) {
        if (name == null) {
            return "";
        }
        // A maxLen of zero or less turns truncation off; otherwise the first maxLen chars are kept
        // and "..." is added, so the result can be three chars longer than maxLen.
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "...";
        }
        return name;
    }

    // 图片 URL 缩略图参数追加
    private static String buildThumbnailUrl(String url, int size) {
        // Null, empty url or non-positive size returns the url as given, null included.
        if (url == null || url.isEmpty() || size <= 0) return url;
        // "a.jpg" with size 200 becomes "a.jpg?imageView2/2/w/200"; a url that already has a query
        // gets "&" instead.
        return url + (url.contains("?") ? "&" : "?")
                + "imageView2/2/w/" + size;
    }

    /**
     * VIP 包月/包季折扣计算
     * @param originalPrice 原价
     * @param discount 折扣（如 85 表示 8.5 折）
     */
    public static int getVipPackagePrice(int originalPrice, int discount) {
        // The discount is clamped to 0..100 first; 3000 at 85 gives 255000 / 100 = 2550, and
        // integer division drops any fraction.
        discount = Math.max(0, Math.min(100, discount));
        return originalPrice * discount / 100;
    }

    private static String formatCharmValue(long value) {
        if (value < 1000) {
            // Negative values show "0".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000_000) {
            // 1500 gives "1.5k" and 2500000 gives "2.5m", rounded to one decimal by String.format.
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000_000.0);
    }

    public static String formatWealthValue(long value) {
        // Same thresholds and suffixes as formatCharmValue.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000_000.0);
    }

    private static String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Any other type gives an empty label.
            default: return "";
        }
    }

    /**
     * 判断是否可以加载下一页（本次拉取数量达到每页数量）
     */
    protected boolean canLoadMore(int loadedCount, int pageSize) {
        // A full page allows loading more; a short page or a non-positive pageSize stops paging.
        return pageSize > 0 && loadedCount >= pageSize;
    }

}
